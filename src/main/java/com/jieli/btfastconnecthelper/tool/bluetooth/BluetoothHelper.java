/*
 * Wraps one JL_BluetoothManager behind a lazily created singleton and routes commands, scans,
 * connections and history removal through it. It also caches a DeviceInfo per device address:
 * addDeviceInfo stores one from a TargetInfoResponse and then sends a GetSysInfoCmd whose reply
 * reaches GetSysCommandCallback together with the callback manager. destroy tears everything down
 * and clears the singleton, so the next getInstance builds a fresh helper.
 */
package com.jieli.btfastconnecthelper.tool.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.bean.command.GetTargetInfoCmd;
import com.jieli.bluetooth.bean.command.SyncTimeCmd;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.impl.JL_BluetoothManager;
import com.jieli.bluetooth.interfaces.IActionCallback;
import com.jieli.bluetooth.interfaces.bluetooth.CommandCallback;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothOperation;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.tool.DeviceAddrManager;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.bluetooth.utils.CommonUtil;
import com.jieli.btfastconnecthelper.data.model.bluetooth.DeviceInfo;
import com.jieli.btfastconnecthelper.tool.bluetooth.callback.BTEventCallback;
import com.jieli.btfastconnecthelper.tool.bluetooth.callback.BTEventCallbackManager;
import com.jieli.btfastconnecthelper.tool.bluetooth.callback.GetSysCommandCallback;
import com.jieli.btfastconnecthelper.tool.bluetooth.callback.OnHistoryBtDeviceCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 蓝牙操作帮助类: the single way screens and services reach the device, over the SDK's
 * JL_BluetoothManager. Device events reach the registered BTEventCallbacks through the
 * BTEventCallbackManager it owns.
 */
public class BluetoothHelper {
    /**
     * Milliseconds one BLE scan lasts.
     */
    private static final int SCAN_TIMEOUT = 10 * 1000;
    /**
     * Created on the first getInstance and reset to null by destroy; both paths lock on the class.
     */
    private static BluetoothHelper instance;
    private final JL_BluetoothManager mBtManager;
    private final BTEventCallbackManager mCallbackManager;
    /**
     * Keyed by BluetoothDevice.getAddress(), so a lookup finds an entry only through the same
     * address that addDeviceInfo stored it under.
     */
    private final Map<String, DeviceInfo> mDeviceInfoMap = new HashMap<>();

    private BluetoothHelper() {
        mBtManager = JL_BluetoothManager.getInstance(CommonUtil.getMainContext());
        mCallbackManager = new BTEventCallbackManager(this);
    }

    public static synchronized BluetoothHelper getInstance() {
        // Checked inside the synchronized method, so concurrent first calls create only one
        // helper.
        if (instance == null) {
            instance = new BluetoothHelper();
        }
        return instance;
    }

    /**
     * Releases the SDK; the next getInstance() starts a new helper.
     */
    public void destroy() {
        // Releases the callbacks first, then the SDK manager, then the cached infos; the singleton
        // is cleared last, so getInstance calls made during teardown still return this instance.
        mCallbackManager.destroy();
        mBtManager.destroy();
        mDeviceInfoMap.clear();
        // Locks the same monitor as the static synchronized getInstance, so clearing cannot
        // interleave with its check-and-create.
        synchronized (BluetoothHelper.class) {
            instance = null;
        }
    }

    public void registerBTEventCallback(BTEventCallback callback) {
        mCallbackManager.registerBTEventCallback(callback);
    }

    public void unregisterBTEventCallback(BTEventCallback callback) {
        mCallbackManager.unregisterBTEventCallback(callback);
    }

    public BTEventCallbackManager getCallbackManager() {
        return mCallbackManager;
    }

    public JL_BluetoothManager getBtManager() {
        return mBtManager;
    }

    public IBluetoothOperation getBtOperation() {
        return mBtManager;
    }

    public BluetoothDevice getConnectedDevice() {
        return mBtManager.getConnectedDevice();
    }

    public boolean isDevConnected() {
        return getConnectedDevice() != null;
    }

    /**
     * True when the device is the connected one, by its BLE or its EDR address.
     */
    public boolean isConnectedDevice(BluetoothDevice device) {
        // Unlike isUseDevice, this matches across the two addresses; for example, a device passed
        // by its EDR address matches a connection made over BLE.
        return isMatchDevice(getConnectedDevice(), device);
    }

    /**
     * True only for the connected device itself.
     */
    public boolean isUseDevice(BluetoothDevice device) {
        // Compares with BluetoothUtil.deviceEquals, so a related address that isConnectedDevice
        // accepts can return false here.
        return BluetoothUtil.deviceEquals(getConnectedDevice(), device);
    }

    public boolean isMatchDevice(BluetoothDevice device1, BluetoothDevice device2) {
        return DeviceAddrManager.getInstance().isMatchDevice(device1, device2);
    }

    public boolean isConnecting() {
        return mBtManager.isConnecting();
    }

    public boolean isBrEdrConnecting() {
        return mBtManager.isBrEdrConnecting();
    }

    public DeviceInfo getDeviceInfo() {
        // Returns null when nothing is connected, since the overload below turns a null device
        // into null.
        return getDeviceInfo(getConnectedDevice());
    }

    public DeviceInfo getDeviceInfo(BluetoothDevice device) {
        if (device == null) return null;
        return mDeviceInfoMap.get(device.getAddress());
    }

    /**
     * Keeps the device's info, then reads its public attributes (battery), which the callback
     * manager parses.
     */
    public void addDeviceInfo(BluetoothDevice device, TargetInfoResponse response) {
        if (device == null || response == null) return;
        // Replaces any earlier entry for the same address, so a reconnect starts from a fresh
        // DeviceInfo and loses the state set on the old one.
        mDeviceInfoMap.put(device.getAddress(), new DeviceInfo(response));
        // toRcspCallback drops the device argument from the reply; GetSysCommandCallback receives
        // the callback manager and null.
        sendCommand(device, new GetSysInfoCmd((byte) 0xFF, 0x01),
                toRcspCallback(new GetSysCommandCallback(mCallbackManager, null)));
    }

    public void requestDeviceInfo(BluetoothDevice device, RcspCommandCallback callback) {
        sendCommand(device, new GetTargetInfoCmd(), callback);
    }

    /**
     * Every command passes through here to sendRcspCommand; updateDevTime passes a null callback
     * when it awaits no reply.
     */
    public void sendCommand(BluetoothDevice device, CommandBase command, RcspCommandCallback callback) {
        mBtManager.sendRcspCommand(device, command, callback);
    }

    /**
     * 回复设备的命令
     */
    public void sendCmdResponse(BluetoothDevice device, CommandBase command) {
        mBtManager.sendCommandResponse(device, command);
    }

    /**
     * 同步设备时间
     */
    public void updateDevTime() {
        // Does nothing without a connection, so no time command is sent to a null device.
        if (!isDevConnected()) return;
        sendCommand(getConnectedDevice(), new SyncTimeCmd(), null);
    }

    public void startBleScan() {
        // Passes SCAN_TIMEOUT, 10 000 ms, as the scan length; stopScan can end a scan sooner.
        mBtManager.startBLEScan(SCAN_TIMEOUT);
    }

    public void stopScan() {
        mBtManager.stopScan();
    }

    public void connectToDevice(BluetoothDevice device) {
        mBtManager.connectBLEDevice(device);
    }

    /**
     * A device whose advertisement refuses a BLE connection is connected over its EDR address.
     */
    public void connectToDevice(BluetoothDevice device, BleScanMessage message) {
        // A null message, or one that allows connection, takes the plain BLE path; only a message
        // whose isEnableConnect() is false switches to startConnectByBreProfiles on its EDR
        // address.
        if (message != null && !message.isEnableConnect()) {
            mBtManager.startConnectByBreProfiles(BluetoothUtil.getRemoteDevice(message.getEdrAddr()));
        } else {
            connectToDevice(device);
        }
    }

    public void disconnectDevice() {
        mBtManager.disconnectBtDevice(getConnectedDevice());
    }

    public void switchConnectedDevice(BluetoothDevice device) {
        mBtManager.switchConnectedDevice(device);
    }

    public void removeHistoryBtDevice(HistoryBluetoothDevice device, IActionCallback<HistoryBluetoothDevice> callback) {
        // Wraps the caller's callback together with the callback manager in
        // OnHistoryBtDeviceCallback.
        mBtManager.removeHistoryDevice(device, new OnHistoryBtDeviceCallback(mCallbackManager, callback));
    }

    public HistoryBluetoothDevice findHistoryByDevice(BluetoothDevice device) {
        return DeviceAddrManager.getInstance().findHistoryBluetoothDevice(device);
    }

    /**
     * Adapts a CommandCallback, which has no device parameter, to the SDK's RcspCommandCallback by
     * dropping the device argument on both response and error.
     */
    private static RcspCommandCallback toRcspCallback(CommandCallback callback) {
        // callback must not be null, since both methods call it directly.
        return new RcspCommandCallback() {
            @Override
            public void onCommandResponse(BluetoothDevice device, CommandBase command) {
                callback.onCommandResponse(command);
            }

            @Override
            public void onErrCode(BluetoothDevice device, BaseError error) {
                callback.onErrCode(error);
            }
        };
    }
}
