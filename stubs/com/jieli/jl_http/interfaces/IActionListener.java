/*
 * Stand-in for the maker's cloud client library interface IActionListener: the answer of a cloud
 * request, delivered on the main thread.
 */
package com.jieli.jl_http.interfaces;

public interface IActionListener<T> {

    void onSuccess(T response);

    void onError(int code, String message);
}
