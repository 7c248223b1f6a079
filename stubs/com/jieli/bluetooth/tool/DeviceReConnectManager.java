// Stand-in for the maker's Bluetooth SDK class DeviceReConnectManager: reconnects a history device, connecting
// whenever it is found advertising, until it is connected or the time is up.
package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.interfaces.OnReconnectHistoryRecordListener;
import com.jieli.bluetooth.interfaces.bluetooth.BluetoothCallbackImpl;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothOperation;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.standin.StandInDevice;

public class DeviceReConnectManager {
    private static final long RETRY_INTERVAL = 1000;
    private static DeviceReConnectManager instance;
    private final IBluetoothOperation mOperation;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private HistoryBluetoothDevice mHistory;
    private OnReconnectHistoryRecordListener mListener;
    private long mDeadline;

    private DeviceReConnectManager(IBluetoothOperation operation) {
        mOperation = operation;
    }

    public static synchronized DeviceReConnectManager getInstance(IBluetoothOperation operation) {
        if (instance == null || instance.mOperation != operation) instance = new DeviceReConnectManager(operation);
        return instance;
    }

    public boolean isDeviceReconnecting() {
        return mHistory != null;
    }

    public void startReconnect(HistoryBluetoothDevice history, long timeout, OnReconnectHistoryRecordListener listener) {
        if (history == null) return;
        if (isDeviceReconnecting()) {
            if (listener != null) listener.onFailed(history, new BaseError(4113, "a reconnection is in progress"));
            return;
        }
        mHistory = history;
        mListener = listener;
        mDeadline = SystemClock.uptimeMillis() + timeout;
        mOperation.registerBluetoothCallback(mConnectionCallback);
        mHandler.post(mTryConnect);
    }

    private BluetoothDevice getTarget() {
        return mHistory == null ? null : BluetoothUtil.getRemoteDevice(mHistory.getAddress());
    }

    private final Runnable mTryConnect = new Runnable() {
        @Override
        public void run() {
            BluetoothDevice target = getTarget();
            if (target == null) return;
            if (BluetoothUtil.deviceEquals(mOperation.getConnectedDevice(), target)) {
                finish(true);
            } else if (SystemClock.uptimeMillis() >= mDeadline) {
                finish(false);
            } else {
                StandInDevice device = StandInDevice.find(target.getAddress());
                // Connect once the device is found advertising; otherwise look again later.
                if (device != null && device.isAdvertising() && mOperation.getConnectingDevice() == null) {
                    mOperation.connectBLEDevice(target);
                } else {
                    mHandler.postDelayed(this, RETRY_INTERVAL);
                }
            }
        }
    };

    private final BluetoothCallbackImpl mConnectionCallback = new BluetoothCallbackImpl() {
        @Override
        public void onConnection(BluetoothDevice device, int status) {
            if (!BluetoothUtil.deviceEquals(device, getTarget())) return;
            if (status == 1) {
                finish(true);
            } else if (status == 2) {
                mHandler.removeCallbacks(mTryConnect);
                mHandler.postDelayed(mTryConnect, RETRY_INTERVAL);
            }
        }
    };

    private void finish(boolean success) {
        HistoryBluetoothDevice history = mHistory;
        OnReconnectHistoryRecordListener listener = mListener;
        mHistory = null;
        mListener = null;
        mHandler.removeCallbacks(mTryConnect);
        mOperation.unregisterBluetoothCallback(mConnectionCallback);
        if (listener == null) return;
        if (success) {
            listener.onSuccess(history);
        } else {
            listener.onFailed(history, new BaseError(4101, "reconnect timeout"));
        }
    }
}
