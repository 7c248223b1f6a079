/*
 * Lazily creates one shared handler with double-checked locking on a volatile field, and forwards
 * alarm stop events to the callback manager of the current BluetoothHelper.
 */
package com.jieli.btfastconnecthelper.tool.bluetooth.alarm;

import android.bluetooth.BluetoothDevice;

import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothHelper;

/**
 * Handles device alarm events.
 */
public class AlarmNotifyHandle {
    private static volatile AlarmNotifyHandle instance;

    private AlarmNotifyHandle() {
    }

    public static AlarmNotifyHandle getInstance() {
        if (null == instance) {
            synchronized (AlarmNotifyHandle.class) {
                if (null == instance) {
                    instance = new AlarmNotifyHandle();
                }
            }
        }
        return instance;
    }

    /**
     * Tells the registered callbacks that the device's alarm stopped.
     */
    public void onAlarmStop(BluetoothDevice device) {
        // Fetches the helper at call time, so after a destroy it reaches the newly created
        // helper's callback manager.
        BluetoothHelper.getInstance().getCallbackManager().onAlarmStop(device);
    }
}
