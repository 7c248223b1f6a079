/*
 * Reports network state to registered listeners. init builds the singleton and registers a
 * receiver for connectivity broadcasts on the application context. Each broadcast queries the
 * active network again and passes its type and connected flag to every listener. getInstance
 * returns null until init, which isInit reports; calling init again builds a new instance with its
 * own receiver and no listeners.
 */
package com.jieli.btfastconnecthelper.tool.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jieli.jl_lib_set.JL_Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态监听
 * <p>
 * Watches ConnectivityManager.CONNECTIVITY_ACTION and tells every listener the active network's
 * type (-1 when none) and whether it is connected. A listener added gets the current state at once.
 */
public class NetworkDetectionHelper {
    private static final String TAG = NetworkDetectionHelper.class.getSimpleName();
    private static volatile NetworkDetectionHelper instance;

    private final ConnectivityManager mConnectivityManager;
    private final List<OnNetworkListener> mListeners = new ArrayList<>();

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) return;
            // Iterates over a copy, so a listener may add or remove listeners during its callback
            // without a ConcurrentModificationException.
            for (OnNetworkListener listener : new ArrayList<>(mListeners)) {
                notifyState(listener);
            }
        }
    };

    private NetworkDetectionHelper(Context context) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The receiver stays registered for the life of this instance; nothing here unregisters
        // it.
        context.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void init(Context context) {
        instance = new NetworkDetectionHelper(context.getApplicationContext());
    }

    public static boolean isInit() {
        return instance != null;
    }

    public static NetworkDetectionHelper getInstance() {
        return instance;
    }

    public void addOnNetworkDetectionListener(OnNetworkListener listener) {
        // Null and duplicate listeners are skipped; a new one is told the current state at once,
        // e.g. with no active network it receives type -1 and available false.
        if (listener == null || mListeners.contains(listener)) return;
        mListeners.add(listener);
        notifyState(listener);
    }

    public void removeOnNetworkDetectionListener(OnNetworkListener listener) {
        mListeners.remove(listener);
    }

    private void notifyState(OnNetworkListener listener) {
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        // State is queried on every call, never cached, so each listener gets the state at the
        // moment it is notified; available needs a connected network, not just an active one.
        int type = info == null ? -1 : info.getType();
        boolean available = info != null && info.isConnected();
        JL_Log.d(TAG, "-onNetworkStateChange- type = " + type + ", available = " + available);
        listener.onNetworkStateChange(type, available);
    }

    public interface OnNetworkListener {
        /**
         * @param type      网络类型，ConnectivityManager.TYPE_*，无网络时为-1
         * @param available 是否可用
         */
        void onNetworkStateChange(int type, boolean available);
    }
}
