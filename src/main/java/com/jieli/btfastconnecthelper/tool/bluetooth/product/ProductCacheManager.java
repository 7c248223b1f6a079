/*
 * Caches the cloud's answer for each product, keyed by vid, uid and pid. A Bluetooth event
 * callback is registered by init and removed by release. It turns every scan result, pop-dialog
 * event and ADV info into a call to requestProduct, which sends each product to the HTTP client at
 * most once between init and release. Successful answers are written to shared preferences.
 * getProduct and getProductUrl parse them back, so readers see answers saved in earlier runs
 * before any new request returns. Without init there is no context, so requests are skipped and
 * getProductUrl returns null.
 */
package com.jieli.btfastconnecthelper.tool.bluetooth.product;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothHelper;
import com.jieli.btfastconnecthelper.tool.bluetooth.callback.BTEventCallback;
import com.jieli.jl_http.JL_HttpClient;
import com.jieli.jl_http.interfaces.IActionListener;
import com.jieli.jl_lib_set.JL_Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * 产品信息缓存
 * <p>
 * From init until release, every product (vid, uid, pid) seen advertising or connected is asked
 * from the cloud once, and the answer (pictures, settings names, OTA offer) is kept as JSON text
 * in the shared preferences "product_cache" under the key "vid_uid_pid", so it holds across starts.
 */
public class ProductCacheManager {
    private static final String TAG = "ProductCacheManager";
    private static volatile ProductCacheManager instance;
    private Context mContext;
    // Products asked since init; each is asked once, whatever the answer.
    private final Set<String> mRequested = new HashSet<>();

    /**
     * Feeds every product the Bluetooth helper reports into requestProduct; a null scan message or
     * null ADV response is skipped.
     */
    private final BTEventCallback mBTEventCallback = new BTEventCallback() {
        @Override
        public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
            if (bleScanMessage != null) {
                requestProduct(bleScanMessage.getVid(), bleScanMessage.getUid(), bleScanMessage.getPid());
            }
        }

        @Override
        public void onShowDialog(BluetoothDevice device, BleScanMessage bleScanMessage) {
            // A pop-dialog event carries the same scan data, so it takes the discovery path.
            onDiscovery(device, bleScanMessage);
        }

        @Override
        public void onADVInfoNotify(BluetoothDevice device, ADVInfoResponse response) {
            if (response != null) {
                requestProduct(response.getVid(), response.getUid(), response.getPid());
            }
        }
    };

    /**
     * Double-checked locking on a volatile field, so concurrent first calls still build one
     * instance.
     */
    public static ProductCacheManager getInstance() {
        if (instance == null) {
            synchronized (ProductCacheManager.class) {
                if (instance == null) {
                    instance = new ProductCacheManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton
        // holds no activity.
        mContext = context.getApplicationContext();
        BluetoothHelper.getInstance().registerBTEventCallback(mBTEventCallback);
    }

    public void release() {
        BluetoothHelper.getInstance().unregisterBTEventCallback(mBTEventCallback);
        // Clearing the set means that after a later init every product is asked again.
        mRequested.clear();
    }

    /**
     * @param type picture kind, a ProductModel value
     * @return the cached picture URL, or null when unknown
     */
    public String getProductUrl(int uid, int pid, int vid, String type) {
        // Each step falls back to null, e.g. no cached answer, no "pictures" object or an empty
        // URL string all give null.
        JSONObject product = mContext == null ? null : getProduct(mContext, vid, uid, pid);
        JSONObject pictures = product == null ? null : product.optJSONObject("pictures");
        String url = pictures == null ? null : pictures.optString(type);
        return TextUtils.isEmpty(url) ? null : url;
    }

    /**
     * @return the cached cloud answer for the product, or null when there is none
     */
    public static JSONObject getProduct(Context context, int vid, int uid, int pid) {
        // The key joins the numbers with underscores, e.g. vid 5, uid 2 and pid 7 give "5_2_7".
        String json = getCache(context).getString(key(vid, uid, pid), null);
        if (json == null) return null;
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            JL_Log.w(TAG, "-getProduct- " + e);
            return null;
        }
    }

    private static String key(int vid, int uid, int pid) {
        return vid + "_" + uid + "_" + pid;
    }

    private static SharedPreferences getCache(Context context) {
        return context.getSharedPreferences("product_cache", Context.MODE_PRIVATE);
    }

    private void requestProduct(int vid, int uid, int pid) {
        final String key = key(vid, uid, pid);
        // Set.add returns false for a key already present, so a product is asked once per init
        // even when that request failed; with no context the key is not marked, so it can still be
        // asked after init.
        if (mContext == null || !mRequested.add(key)) return;
        JL_HttpClient.getInstance().requestProductMessage(vid, uid, pid, new IActionListener<String>() {
            @Override
            public void onSuccess(String response) {
                // The raw response text is stored unchanged and parsed only when read; apply
                // updates the in-memory preferences at once and writes to disk in the background.
                getCache(mContext).edit().putString(key, response).apply();
                JL_Log.i(TAG, "-requestProduct- saved " + key);
            }

            @Override
            public void onError(int code, String message) {
                // A failed request is only logged; its key stays in mRequested, so the product is
                // not asked again until release.
                JL_Log.w(TAG, "-requestProduct- " + key + " code = " + code + ", message = " + message);
            }
        });
    }
}
