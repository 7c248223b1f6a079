/*
 * Immutable pairing of a scanned BluetoothDevice with the BleScanMessage received for it. Adapters
 * read the device for display and connection matching. Both references are final, but the objects
 * they point to are shared, not copied.
 */
package com.jieli.btfastconnecthelper.data.model.connect;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BleScanMessage;

/**
 * 扫描设备结果对象
 */
public class ScanDeviceResult {
    private final BluetoothDevice device;
    private final BleScanMessage scanMessage;

    public ScanDeviceResult(BluetoothDevice device, BleScanMessage scanMessage) {
        this.device = device;
        this.scanMessage = scanMessage;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public BleScanMessage getScanMessage() {
        return scanMessage;
    }

    @Override
    public String toString() {
        return "ScanDeviceResult{" +
                "device=" + device +
                ", scanMessage=" + scanMessage +
                '}';
    }
}
