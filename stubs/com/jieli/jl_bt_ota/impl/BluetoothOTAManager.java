// Stand-in for the maker's OTA library class BluetoothOTAManager: sends a firmware file to the connected device
// in MTU-sized blocks through the subclass's sendDataToDevice, in the OTA frames the stand-in device takes
// (com.jieli.standin.StandInDevice.OTA_*), and reports its course on the main looper.
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.standin.StandInDevice;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public abstract class BluetoothOTAManager {
    private static final int ERR_FILE = 4097;
    private static final int ERR_IN_PROGRESS = 4113;
    private static final int ERR_NOT_CONNECTED = 4114;
    private static final int ERR_DEVICE = 4115;
    protected final String TAG = getClass().getSimpleName();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BtEventCallback> mCallbacks = new ArrayList<>();
    private BluetoothOTAConfigure mConfigure = BluetoothOTAConfigure.createDefault();
    private int mBlockSize = mConfigure.getMtu();
    private IUpgradeCallback mUpgradeCallback;
    private BluetoothDevice mOtaDevice;
    private byte[] mFirmware;
    private int mOffset;
    private long mStartTime;
    private long mStopTime;

    public BluetoothOTAManager(Context context) {
    }

    public abstract void errorEventCallback(BaseError error);

    public abstract BluetoothDevice getConnectedDevice();

    public abstract BluetoothGatt getConnectedBluetoothGatt();

    public abstract void connectBluetoothDevice(BluetoothDevice device);

    public abstract void disconnectBluetoothDevice(BluetoothDevice device);

    public abstract boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    public void configure(BluetoothOTAConfigure configure) {
        mConfigure = configure;
        mBlockSize = configure.getMtu();
    }

    public BluetoothOTAConfigure getBluetoothOption() {
        return mConfigure;
    }

    public void registerBluetoothCallback(BtEventCallback callback) {
        if (!mCallbacks.contains(callback)) mCallbacks.add(callback);
    }

    public void unregisterBluetoothCallback(BtEventCallback callback) {
        mCallbacks.remove(callback);
    }

    /** Posted, so a callback registered right after this call still gets the event. */
    public void onBtDeviceConnection(BluetoothDevice device, int status) {
        mHandler.post(() -> {
            for (BtEventCallback callback : new ArrayList<>(mCallbacks)) callback.onConnection(device, status);
        });
        if (isOTA() && status != 1 && status != 3 && device != null && device.equals(mOtaDevice)) {
            fail(ERR_NOT_CONNECTED, "the device link was lost during the upgrade");
        }
    }

    /** mtu: ATT MTU; a block takes mtu - 3 bytes. */
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS && mtu > 3) mBlockSize = mtu - 3;
    }

    public boolean isOTA() {
        return mUpgradeCallback != null;
    }

    /** Milliseconds the running (or the last) upgrade took. */
    public long getTotalTime() {
        if (mStartTime == 0) return 0;
        return (isOTA() ? SystemClock.uptimeMillis() : mStopTime) - mStartTime;
    }

    public void startOTA(IUpgradeCallback callback) {
        if (isOTA()) {
            mHandler.post(() -> callback.onError(new BaseError(ERR_IN_PROGRESS, "OTA is in progress.")));
            return;
        }
        BluetoothDevice device = getConnectedDevice();
        String path = mConfigure.getFirmwareFilePath();
        byte[] firmware = null;
        try {
            if (path != null && new File(path).isFile()) firmware = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseError error = device == null ? new BaseError(ERR_NOT_CONNECTED, "device is not connected.")
                : firmware == null || firmware.length == 0 ? new BaseError(ERR_FILE, "firmware file not found: " + path) : null;
        if (error != null) {
            mHandler.post(() -> callback.onError(error));
            return;
        }
        mUpgradeCallback = callback;
        mOtaDevice = device;
        mFirmware = firmware;
        mOffset = 0;
        mStartTime = SystemClock.uptimeMillis();
        mHandler.post(callback::onStartOTA);
        int len = firmware.length;
        send(new byte[]{StandInDevice.OTA_BEGIN, (byte) (len >> 24), (byte) (len >> 16), (byte) (len >> 8), (byte) len});
    }

    /** Frames from the device: {op, result}; result 0 acknowledges. */
    public void onReceiveDeviceData(BluetoothDevice device, byte[] data) {
        if (!isOTA() || data == null || data.length < 2) return;
        if (data[1] != 0) {
            fail(ERR_DEVICE, "the device refused the firmware (op " + data[0] + ")");
        } else if (data[0] == StandInDevice.OTA_END) {
            IUpgradeCallback callback = mUpgradeCallback;
            finish();
            mHandler.post(() -> {
                callback.onProgress(1, 100f);
                callback.onStopOTA();
            });
        } else if (data[0] == StandInDevice.OTA_BEGIN || data[0] == StandInDevice.OTA_BLOCK) {
            IUpgradeCallback callback = mUpgradeCallback;
            float progress = mOffset * 100f / mFirmware.length;
            mHandler.post(() -> callback.onProgress(1, progress));
            int end = Math.min(mOffset + Math.max(1, mBlockSize - 1), mFirmware.length);
            byte[] block = new byte[end - mOffset + 1];
            block[0] = StandInDevice.OTA_BLOCK;
            System.arraycopy(mFirmware, mOffset, block, 1, end - mOffset);
            mOffset = end;
            send(block);
        }
    }

    public void release() {
        finish();
        mCallbacks.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void send(byte[] data) {
        if (!sendDataToDevice(mOtaDevice, data)) fail(ERR_NOT_CONNECTED, "cannot send data to the device.");
    }

    private void fail(int code, String message) {
        IUpgradeCallback callback = mUpgradeCallback;
        finish();
        BaseError error = new BaseError(code, message);
        errorEventCallback(error);
        if (callback != null) mHandler.post(() -> callback.onError(error));
    }

    private void finish() {
        if (isOTA()) mStopTime = SystemClock.uptimeMillis();
        mUpgradeCallback = null;
        mOtaDevice = null;
        mFirmware = null;
    }
}
