/*
 * Immutable pair of a history device and its reconnect status, both fixed at construction; only
 * the status has a getter.
 */
package com.jieli.btfastconnecthelper.data.model.viewmodel;

import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;

/**
 * Reconnect status of a history device (0 failed, 1 connected, 3 reconnecting).
 */
public class HistoryConnection {
    private final HistoryBluetoothDevice device;
    private final int status;

    public HistoryConnection(HistoryBluetoothDevice device, int status) {
        this.device = device;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
