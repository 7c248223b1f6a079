/*
 * Wraps a fixed history record with a status and a device that change as the connection changes.
 * status starts at 0 and device at null, which matches the unconnected state.
 */
package com.jieli.btfastconnecthelper.data.model.connect;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;

/**
 * A row of the history device list: the history record, its connection status (0 unconnected,
 * 1 connected, 3 connecting) and, when connected, its Bluetooth device.
 */
public class HistoryRecord {
    private final HistoryBluetoothDevice history;
    private int status;
    /**
     * Set separately from status, so callers update both together; nothing here ties them.
     */
    private BluetoothDevice device;

    public HistoryRecord(HistoryBluetoothDevice history) {
        this.history = history;
    }

    public HistoryBluetoothDevice getHistory() {
        return history;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }
}
