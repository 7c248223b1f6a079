// Stand-in for the maker's OTA library class BtEventCallback: connection events of the OTA manager.
package com.jieli.jl_bt_ota.interfaces;

import android.bluetooth.BluetoothDevice;

public class BtEventCallback {
    /** status: 0 disconnected, 1 connected, 2 failed, 3 connecting. */
    public void onConnection(BluetoothDevice device, int status) {
    }
}
