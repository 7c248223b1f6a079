/*
 * Stand-in for the maker's cloud client library class JL_HttpClient: asks the stand-in cloud
 * server (base URL in the system property jl_http.server) over HTTP with OkHttp and delivers every
 * answer on the main looper. Transport failures are answered with code -1, server refusals with
 * the HTTP status and the server's text.
 */
package com.jieli.jl_http;

import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_http.bean.OtaMessage;
import com.jieli.jl_http.interfaces.IActionListener;
import com.jieli.jl_http.interfaces.IDownloadListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class JL_HttpClient {
    private static volatile JL_HttpClient instance;
    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private interface Parser<T> {
        T parse(String body) throws JSONException;
    }

    public static JL_HttpClient getInstance() {
        if (instance == null) {
            synchronized (JL_HttpClient.class) {
                if (instance == null) {
                    instance = new JL_HttpClient();
                }
            }
        }
        return instance;
    }

    public void requestOTAFile(String authKey, String projectCode, String type, IActionListener<OtaMessage> listener) {
        requestOTAFileByV2(authKey, projectCode, type, null, listener);
    }

    /**
     * Asks for the newest firmware of the project; md5 (may be null) names the firmware the device runs.
     */
    public void requestOTAFileByV2(String authKey, String projectCode, String type, String md5, IActionListener<OtaMessage> listener) {
        HttpUrl.Builder builder = serverUrl("ota")
                .addQueryParameter("authKey", authKey)
                .addQueryParameter("projectCode", projectCode)
                .addQueryParameter("type", type);
        if (md5 != null) builder.addQueryParameter("md5", md5);
        get(builder.build(), listener, body -> {
            JSONObject json = new JSONObject(body);
            return new OtaMessage(json.getString("version"), json.optString("explain"), json.optString("url"));
        });
    }

    /**
     * Asks for a product's data: a JSON object with "pictures" (picture kind to URL), "ota"
     * (whether it offers firmware updates), "keySettings" {keyNums, keyActions, keyFunctions},
     * "ledSettings" {scenes, effects}, "workModes" and "micChannels", each list made of
     * {value, name}. The answer is the JSON text.
     */
    public void requestProductMessage(int vid, int uid, int pid, IActionListener<String> listener) {
        HttpUrl url = serverUrl("product")
                .addQueryParameter("vid", String.valueOf(vid))
                .addQueryParameter("uid", String.valueOf(uid))
                .addQueryParameter("pid", String.valueOf(pid))
                .build();
        get(url, listener, body -> new JSONObject(body).toString());
    }

    /**
     * Downloads url into the file at path: onStart, onProgress up to 100, then onStop(path), or onError.
     */
    public void downloadFile(String url, String path, IDownloadListener listener) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null || path == null) {
            mHandler.post(() -> listener.onError(-1, "Bad download parameter: " + url));
            return;
        }
        mHandler.post(() -> listener.onStart(path));
        mClient.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(() -> listener.onError(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        mHandler.post(() -> listener.onError(response.code(), "Download failed: " + response.code()));
                        return;
                    }
                    File file = new File(path);
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            done += len;
                            if (total > 0 && done < total) {
                                float progress = done * 100f / total;
                                mHandler.post(() -> listener.onProgress(progress));
                            }
                        }
                    }
                    mHandler.post(() -> {
                        listener.onProgress(100f);
                        listener.onStop(path);
                    });
                } catch (IOException e) {
                    mHandler.post(() -> listener.onError(-1, String.valueOf(e.getMessage())));
                }
            }
        });
    }

    private HttpUrl.Builder serverUrl(String path) {
        // Without the jl_http.server property, the OTA and product requests built from this URL go
        // to port 8086 on this machine rather than to the maker's cloud servers the library's
        // client uses, while downloadFile still fetches whatever URL it is given.
        return HttpUrl.get(System.getProperty("jl_http.server", "http://127.0.0.1:8086"))
                .newBuilder().addPathSegment(path);
    }

    private <T> void get(HttpUrl url, IActionListener<T> listener, Parser<T> parser) {
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(() -> listener.onError(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    if (response.isSuccessful()) {
                        T result = parser.parse(text);
                        mHandler.post(() -> listener.onSuccess(result));
                    } else {
                        mHandler.post(() -> listener.onError(response.code(), text));
                    }
                } catch (IOException | JSONException e) {
                    mHandler.post(() -> listener.onError(-1, String.valueOf(e.getMessage())));
                }
            }
        });
    }
}
