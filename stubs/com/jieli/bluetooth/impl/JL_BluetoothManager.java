// Stand-in for the maker's Bluetooth SDK class JL_BluetoothManager: scans, connects and talks RCSP to the
// stand-in devices (com.jieli.standin.StandInDevice) and reports every event on the main looper.
package com.jieli.bluetooth.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetTargetInfoCmd;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.interfaces.IActionCallback;
import com.jieli.bluetooth.interfaces.OnReconnectHistoryRecordListener;
import com.jieli.bluetooth.interfaces.bluetooth.BluetoothCallbackImpl;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothEventListener;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothOperation;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.tool.DeviceAddrManager;
import com.jieli.bluetooth.tool.DeviceReConnectManager;
import com.jieli.bluetooth.tool.DeviceStatusManager;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.standin.StandInDevice;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

public class JL_BluetoothManager implements IBluetoothOperation {
    /** Milliseconds a connection attempt takes, and between two advertisements seen while scanning. */
    private static final long CONNECT_TIME = 500;
    private static final long ADV_INTERVAL = 1000;
    /** BLE payload per write (ATT MTU 247). */
    private static final int BLE_MTU = 244;
    private static final int ERR_NOT_CONNECTED = 4114;
    private static JL_BluetoothManager instance;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final BluetoothOption mOption = new BluetoothOption();
    private final List<IBluetoothEventListener> mEventListeners = new ArrayList<>();
    private final List<BluetoothCallbackImpl> mBluetoothCallbacks = new ArrayList<>();
    private final Set<String> mDiscovered = new HashSet<>();
    private boolean isScanning;
    private BluetoothDevice mConnectingDevice;
    private BluetoothDevice mBrEdrConnectingDevice;
    private BluetoothDevice mConnectedDevice;
    private StandInDevice mLinkedDevice;
    private BluetoothGatt mGatt;

    private JL_BluetoothManager(Context context) {
        mContext = context.getApplicationContext();
        DeviceAddrManager.init(mContext);
        mContext.registerReceiver(mAdapterReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public static synchronized JL_BluetoothManager getInstance(Context context) {
        if (instance == null) instance = new JL_BluetoothManager(context);
        return instance;
    }

    public void destroy() {
        stopScan();
        disconnectBtDevice(mConnectedDevice);
        mContext.unregisterReceiver(mAdapterReceiver);
        mHandler.removeCallbacksAndMessages(null);
        mEventListeners.clear();
        mBluetoothCallbacks.clear();
        synchronized (JL_BluetoothManager.class) {
            instance = null;
        }
    }

    //================================ listeners ================================

    public void addEventListener(IBluetoothEventListener listener) {
        if (!mEventListeners.contains(listener)) mEventListeners.add(listener);
    }

    public void removeEventListener(IBluetoothEventListener listener) {
        mEventListeners.remove(listener);
    }

    @Override
    public void registerBluetoothCallback(BluetoothCallbackImpl callback) {
        if (!mBluetoothCallbacks.contains(callback)) mBluetoothCallbacks.add(callback);
    }

    @Override
    public void unregisterBluetoothCallback(BluetoothCallbackImpl callback) {
        mBluetoothCallbacks.remove(callback);
    }

    /** Runs the event for every listener registered when it runs, on the main looper. */
    private void dispatch(Consumer<IBluetoothEventListener> event) {
        mHandler.post(() -> {
            for (IBluetoothEventListener listener : new ArrayList<>(mEventListeners)) event.accept(listener);
        });
    }

    private void notifyConnection(BluetoothDevice device, int status) {
        mHandler.post(() -> {
            for (BluetoothCallbackImpl callback : new ArrayList<>(mBluetoothCallbacks)) callback.onConnection(device, status);
            for (IBluetoothEventListener listener : new ArrayList<>(mEventListeners)) listener.onConnection(device, status);
        });
    }

    private final BroadcastReceiver mAdapterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                boolean enabled = state == BluetoothAdapter.STATE_ON;
                if (!enabled) {
                    stopScan();
                    disconnectBtDevice(mConnectedDevice);
                }
                dispatch(l -> l.onAdapterStatus(enabled, true));
            }
        }
    };

    //================================ scan ================================

    @Override
    public boolean isScanning() {
        return isScanning;
    }

    /** BLE scan for timeout ms (a running scan ends and a new one starts): each advertising device is reported
     *  once by onDiscovery, and by onShowDialog for every advertisement seen. */
    public boolean startBLEScan(long timeout) {
        if (!BluetoothUtil.isBluetoothEnable()) return false;
        stopScan();
        isScanning = true;
        mDiscovered.clear();
        dispatch(l -> l.onDiscoveryStatus(true, true));
        mHandler.post(mScanTask);
        mHandler.postDelayed(mScanTimeout, timeout);
        return true;
    }

    public void stopScan() {
        if (!isScanning) return;
        isScanning = false;
        mHandler.removeCallbacks(mScanTask);
        mHandler.removeCallbacks(mScanTimeout);
        dispatch(l -> l.onDiscoveryStatus(true, false));
    }

    private final Runnable mScanTimeout = this::stopScan;

    private final Runnable mScanTask = new Runnable() {
        @Override
        public void run() {
            for (StandInDevice standIn : StandInDevice.getDevices()) {
                if (!standIn.isAdvertising()) continue;
                BluetoothDevice device = BluetoothUtil.getRemoteDevice(standIn.getBleAddr());
                BleScanMessage message = standIn.getAdvertisement();
                if (mDiscovered.add(standIn.getBleAddr())) dispatch(l -> l.onDiscovery(device, message));
                dispatch(l -> l.onShowDialog(device, message));
            }
            mHandler.postDelayed(this, ADV_INTERVAL);
        }
    };

    //================================ connection ================================

    @Override
    public BluetoothDevice getConnectedDevice() {
        return mConnectedDevice;
    }

    @Override
    public BluetoothDevice getConnectingDevice() {
        return mConnectingDevice;
    }

    /** One device links at a time, so only the connected device can be the one in use. */
    public boolean switchConnectedDevice(BluetoothDevice device) {
        return BluetoothUtil.deviceEquals(device, mConnectedDevice);
    }

    public boolean isConnecting() {
        return mConnectingDevice != null;
    }

    public boolean isBrEdrConnecting() {
        return mBrEdrConnectingDevice != null;
    }

    /** Status 3, then 1 once linked, or 2 when the device is not advertising (out of range or linked elsewhere). */
    @Override
    public void connectBLEDevice(BluetoothDevice device) {
        if (device == null || BluetoothUtil.deviceEquals(device, mConnectingDevice)) return;
        if (BluetoothUtil.deviceEquals(device, mConnectedDevice)) {
            notifyConnection(device, 1);
            return;
        }
        if (mConnectingDevice != null) {
            notifyConnection(device, 2);
            return;
        }
        mConnectingDevice = device;
        notifyConnection(device, 3);
        mHandler.postDelayed(() -> {
            mConnectingDevice = null;
            StandInDevice standIn = StandInDevice.find(device.getAddress());
            if (standIn == null || !standIn.isAdvertising()) {
                notifyConnection(device, 2);
                return;
            }
            disconnectBtDevice(mConnectedDevice);
            mLinkedDevice = standIn;
            mConnectedDevice = device;
            standIn.link(mLink);
            mGatt = device.connectGatt(mContext, false, new BluetoothGattCallback() {
            });
            DeviceAddrManager addrManager = DeviceAddrManager.getInstance();
            addrManager.addHistory(new HistoryBluetoothDevice(standIn.getName(), device.getAddress(), 0));
            addrManager.setCacheBleDeviceAddr(device.getAddress());
            notifyConnection(device, 1);
        }, CONNECT_TIME);
    }

    /** Connects the classic profiles (A2DP) of the device with this EDR address, then its RCSP link over BLE. */
    public void startConnectByBreProfiles(BluetoothDevice edrDevice) {
        if (edrDevice == null || mBrEdrConnectingDevice != null) return;
        mBrEdrConnectingDevice = edrDevice;
        mHandler.postDelayed(() -> {
            mBrEdrConnectingDevice = null;
            StandInDevice standIn = StandInDevice.find(edrDevice.getAddress());
            boolean ok = standIn != null && standIn.isAdvertising();
            dispatch(l -> l.onA2dpStatus(edrDevice, ok ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED));
            if (ok) connectBLEDevice(BluetoothUtil.getRemoteDevice(standIn.getBleAddr()));
        }, CONNECT_TIME);
    }

    @Override
    public void disconnectBtDevice(BluetoothDevice device) {
        if (device == null || !BluetoothUtil.deviceEquals(device, mConnectedDevice)) return;
        mLinkedDevice.unlink();
        onLinkLost();
    }

    private void onLinkLost() {
        BluetoothDevice device = mConnectedDevice;
        mConnectedDevice = null;
        mLinkedDevice = null;
        if (mGatt != null) mGatt.close();
        mGatt = null;
        DeviceStatusManager.getInstance().clear(device);
        notifyConnection(device, 0);
    }

    @Override
    public void reconnectHistoryBluetoothDevice(HistoryBluetoothDevice history, long timeout, OnReconnectHistoryRecordListener listener) {
        DeviceReConnectManager.getInstance(this).startReconnect(history, timeout, listener);
    }

    public List<HistoryBluetoothDevice> getHistoryBluetoothDeviceList() {
        return DeviceAddrManager.getInstance().getHistoryList();
    }

    /** Forgets the record (disconnecting the device first when it is connected). */
    public void removeHistoryDevice(HistoryBluetoothDevice history, IActionCallback<HistoryBluetoothDevice> callback) {
        mHandler.post(() -> {
            if (history != null) disconnectBtDevice(BluetoothUtil.getRemoteDevice(history.getAddress()));
            boolean removed = history != null && DeviceAddrManager.getInstance().removeHistory(history.getAddress());
            if (removed) {
                callback.onSuccess(history);
            } else {
                callback.onError(new BaseError(4097, "no such history device"));
            }
        });
    }

    //================================ data ================================

    /** The device's answer reaches the callback; onErrCode when the device is not connected. */
    public void sendRcspCommand(BluetoothDevice device, CommandBase command, RcspCommandCallback callback) {
        mHandler.post(() -> {
            if (mLinkedDevice == null || !BluetoothUtil.deviceEquals(device, mConnectedDevice)) {
                if (callback != null) callback.onErrCode(device, new BaseError(ERR_NOT_CONNECTED, "device is not connected."));
                return;
            }
            mLinkedDevice.onCommand(command);
            if (command instanceof GetTargetInfoCmd && command.getStatus() == 0) {
                TargetInfoResponse info = ((GetTargetInfoCmd) command).getResponse();
                DeviceStatusManager.getInstance().updateDeviceTargetInfo(device, info);
                DeviceAddrManager.getInstance().saveDeviceAddr(device.getAddress(), info.getEdrAddr());
            }
            if (callback != null) callback.onCommandResponse(device, command);
        });
    }

    /** The app's answer to a command the device sent. */
    public void sendCommandResponse(BluetoothDevice device, CommandBase command) {
        mHandler.post(() -> {
            if (mLinkedDevice != null && BluetoothUtil.deviceEquals(device, mConnectedDevice)) mLinkedDevice.onResponse(command);
        });
    }

    @Override
    public BluetoothOption getBluetoothOption() {
        return mOption;
    }

    @Override
    public BluetoothGatt getDeviceGatt(BluetoothDevice device) {
        return BluetoothUtil.deviceEquals(device, mConnectedDevice) ? mGatt : null;
    }

    @Override
    public BluetoothGatt getConnectedBluetoothGatt() {
        return mGatt;
    }

    @Override
    public boolean isConnectedBLEDevice(BluetoothDevice device) {
        return BluetoothUtil.deviceEquals(device, mConnectedDevice);
    }

    /** The stand-in devices link over BLE only. */
    @Override
    public boolean isConnectedSppDevice(BluetoothDevice device) {
        return false;
    }

    /**
     * In this stub the size is fixed at 244 bytes for the connected device and 20 for any other,
     * while the SDK reports the payload size from the MTU negotiated with the device.
     */
    @Override
    public int getBleMtu(BluetoothDevice device) {
        return isConnectedBLEDevice(device) ? BLE_MTU : 20;
    }

    @Override
    public boolean writeDataToBLEDevice(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] data) {
        if (!isConnectedBLEDevice(device) || data == null || data.length > BLE_MTU) return false;
        StandInDevice standIn = mLinkedDevice;
        mHandler.post(() -> {
            if (standIn == mLinkedDevice) standIn.onData(data);
        });
        return true;
    }

    /**
     * In this stub this always returns false and sends nothing, while the SDK writes the data to a
     * device that is connected over SPP.
     */
    @Override
    public boolean writeDataToSppDevice(BluetoothDevice device, byte[] data) {
        return false;
    }

    /** What the linked stand-in device sends. */
    private final StandInDevice.Link mLink = new StandInDevice.Link() {
        @Override
        public void onCommand(StandInDevice device, CommandBase command) {
            BluetoothDevice bt = mConnectedDevice;
            dispatch(l -> l.onDeviceCommand(bt, command));
        }

        @Override
        public void onData(StandInDevice device, byte[] data) {
            BluetoothDevice bt = mConnectedDevice;
            mHandler.post(() -> {
                for (BluetoothCallbackImpl callback : new ArrayList<>(mBluetoothCallbacks)) {
                    callback.onBleDataNotification(bt, mOption.getBleServiceUUID(), mOption.getBleNotificationUUID(), data);
                }
            });
        }

        @Override
        public void onDrop(StandInDevice device) {
            if (device == mLinkedDevice) onLinkLost();
        }
    };
}
