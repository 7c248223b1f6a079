// Stand-in for the maker's Bluetooth SDK interface IBluetoothEventListener: adapter, discovery, connection,
// data and device-command events. Connection status: 0 disconnected, 1 connected, 2 failed, 3 connecting.
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.VoiceData;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;

public interface IBluetoothEventListener {
    void onAdapterStatus(boolean bEnabled, boolean bHasBle);

    /** bBle: BLE discovery; bStart: true when it starts, false when it ends. */
    void onDiscoveryStatus(boolean bBle, boolean bStart);

    void onDiscovery(BluetoothDevice device);

    void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage);

    void onShowDialog(BluetoothDevice device, BleScanMessage bleScanMessage);

    void onBondStatus(BluetoothDevice device, int status);

    void onConnection(BluetoothDevice device, int status);

    void onSwitchConnectedDevice(BluetoothDevice device);

    void onA2dpStatus(BluetoothDevice device, int status);

    void onHfpStatus(BluetoothDevice device, int status);

    void onSppStatus(BluetoothDevice device, int status);

    void onDeviceData(BluetoothDevice device, byte[] data);

    void onDeviceVoiceData(BluetoothDevice device, byte[] data);

    void onDeviceVoiceData(BluetoothDevice device, VoiceData voiceData);

    void onDeviceVadEnd(BluetoothDevice device);

    void onError(BaseError error);

    void onDeviceCommand(BluetoothDevice device, CommandBase command);
}
