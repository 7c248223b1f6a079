/*
 * Stand-in for the maker's cloud client library interface IDownloadListener: the events of a file
 * download, delivered on the main thread.
 */
package com.jieli.jl_http.interfaces;

public interface IDownloadListener {

    void onStart(String path);

    /**
     * @param progress percent written, 0 to 100
     */
    void onProgress(float progress);

    void onStop(String path);

    void onError(int code, String message);
}
