/*
 * Snapshot of one discovery step. It pairs a fixed int state, compared against STATE_IDLE,
 * STATE_WORKING and STATE_FOUND, with a BluetoothDevice and a BleScanMessage. Those two start as
 * null and are filled only through their setters after construction; nothing checks that state is
 * one of the three constants.
 */
package com.jieli.btfastconnecthelper.data.model.viewmodel;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BleScanMessage;

public class DiscoveryState {

    public static final int STATE_IDLE = 0;
    public static final int STATE_WORKING = 1;
    public static final int STATE_FOUND = 2;

    /**
     * Final, so a change of state needs a new instance, while device and message can still be
     * swapped on the same one.
     */
    private final int state;
    private BluetoothDevice device;
    private BleScanMessage message;

    public DiscoveryState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BleScanMessage getMessage() {
        return message;
    }

    public void setMessage(BleScanMessage message) {
        this.message = message;
    }

    /**
     * A device or message that was never set prints as null.
     */
    @Override
    public String toString() {
        return "DiscoveryState{" +
                "state=" + state +
                ", device=" + device +
                ", message=" + message +
                '}';
    }
}
