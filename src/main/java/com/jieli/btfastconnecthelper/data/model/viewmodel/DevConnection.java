/*
 * Immutable pair of a device and one connection status, so each status change needs a new object;
 * the status values are those BTEventCallback.onConnection uses.
 */
package com.jieli.btfastconnecthelper.data.model.viewmodel;

import android.bluetooth.BluetoothDevice;

/**
 * Connection status of a device, as BTEventCallback.onConnection reports it
 * (0 disconnected, 1 connected, 2 failed, 3 connecting).
 */
public class DevConnection {
    private final BluetoothDevice device;
    private final int status;

    public DevConnection(BluetoothDevice device, int status) {
        this.device = device;
        this.status = status;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getStatus() {
        return status;
    }
}
