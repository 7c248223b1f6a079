// Stand-in for the maker's Bluetooth SDK interface IBluetoothOperation: the link operations of the SDK.
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.interfaces.OnReconnectHistoryRecordListener;

import java.util.UUID;

public interface IBluetoothOperation {
    BluetoothOption getBluetoothOption();

    boolean isScanning();

    BluetoothDevice getConnectedDevice();

    BluetoothDevice getConnectingDevice();

    void connectBLEDevice(BluetoothDevice device);

    void disconnectBtDevice(BluetoothDevice device);

    void reconnectHistoryBluetoothDevice(HistoryBluetoothDevice history, long timeout, OnReconnectHistoryRecordListener listener);

    BluetoothGatt getDeviceGatt(BluetoothDevice device);

    BluetoothGatt getConnectedBluetoothGatt();

    void registerBluetoothCallback(BluetoothCallbackImpl callback);

    void unregisterBluetoothCallback(BluetoothCallbackImpl callback);

    boolean isConnectedBLEDevice(BluetoothDevice device);

    boolean isConnectedSppDevice(BluetoothDevice device);

    /** Payload bytes of one BLE write (ATT MTU minus 3). */
    int getBleMtu(BluetoothDevice device);

    boolean writeDataToBLEDevice(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] data);

    boolean writeDataToSppDevice(BluetoothDevice device, byte[] data);
}
