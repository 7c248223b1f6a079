/*
 * Handles the result of removing a history device. On success, the wrapped callback is told first.
 * The device's address is then cleared from DeviceAddrManager, and the manager is notified. On
 * failure, the error goes to both listeners.
 */
package com.jieli.btfastconnecthelper.tool.bluetooth.callback;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.interfaces.IActionCallback;
import com.jieli.bluetooth.tool.DeviceAddrManager;

public class OnHistoryBtDeviceCallback implements IActionCallback<HistoryBluetoothDevice> {
    private final IActionCallback<HistoryBluetoothDevice> mCallback;
    private final BTEventCallbackManager mCallbackManager;

    public OnHistoryBtDeviceCallback(BTEventCallbackManager callbackManager, IActionCallback<HistoryBluetoothDevice> callback) {
        this.mCallbackManager = callbackManager;
        this.mCallback = callback;
    }

    @Override
    public void onSuccess(HistoryBluetoothDevice device) {
        if (mCallback != null) mCallback.onSuccess(device);
        final DeviceAddrManager manager = DeviceAddrManager.getInstance();
        // The device must not be null here, or getAddress throws after the wrapped callback has
        // already run.
        String address = device.getAddress();
        // If the removed address matches the cached BLE address, the cached entry is cleared.
        // Otherwise only this address's own record is removed.
        boolean isMatchDevice = manager.isMatchDevice(manager.getCacheBleDeviceAddr(), address);
        if (isMatchDevice) {
            manager.removeCacheBluetoothDeviceAddr();
        } else {
            manager.removeDeviceAddr(address);
        }

        if (mCallbackManager != null) {
            mCallbackManager.onRemoveHistoryDeviceSuccess(device);
        }
    }

    @Override
    public void onError(BaseError error) {
        if (mCallback != null) mCallback.onError(error);
        // Failure clears no address state and only reports the error.
        if (mCallbackManager != null) {
            mCallbackManager.onRemoveHistoryDeviceFailed(error);
        }

    }
}
