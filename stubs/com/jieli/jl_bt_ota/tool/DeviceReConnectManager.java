// Stand-in for the maker's OTA library class DeviceReConnectManager: tells whether a connecting device is the one
// an upgrade waits to reconnect. The stand-in upgrade never drops the link, so none is awaited.
package com.jieli.jl_bt_ota.tool;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;

public class DeviceReConnectManager {
    private static final DeviceReConnectManager instance = new DeviceReConnectManager();

    public static DeviceReConnectManager getInstance(BluetoothOTAManager manager) {
        return instance;
    }

    public boolean checkIsReconnectDevice(BluetoothDevice device) {
        return false;
    }
}
