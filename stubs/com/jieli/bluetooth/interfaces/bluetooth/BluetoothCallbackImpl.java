// Stand-in for the maker's Bluetooth SDK class BluetoothCallbackImpl: link-level events (connection, BLE/SPP data,
// BLE data block size); override what is needed.
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

public class BluetoothCallbackImpl {
    public void onConnection(BluetoothDevice device, int status) {
    }

    public void onBleDataNotification(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] data) {
    }

    public void onSppDataNotification(BluetoothDevice device, byte[] data) {
    }

    public void onBleDataBlockChanged(BluetoothDevice device, int block, int status) {
    }
}
