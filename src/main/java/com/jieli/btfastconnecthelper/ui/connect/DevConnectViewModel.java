/*
 * Connects the shared BluetoothHelper singleton to the UI through four LiveData streams: discovery
 * state, connection state of scanned devices, history reconnection, and history removal. The
 * constructor registers a BTEventCallback with the singleton, and release must be called to stop
 * scanning and unregister it. Most public calls first check base permissions through the activity
 * held by LauncherViewModel. Connect calls post status 3 before starting; while that value stands,
 * a second connectDevice is dropped and a second connectHistory only re-posts without a new
 * attempt. Scan results of device type 8 and devices already in history are never published.
 */
package com.jieli.btfastconnecthelper.ui.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.interfaces.OnReconnectHistoryRecordListener;
import com.jieli.bluetooth.tool.DeviceAddrManager;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.btfastconnecthelper.data.model.viewmodel.DevConnection;
import com.jieli.btfastconnecthelper.data.model.viewmodel.DiscoveryState;
import com.jieli.btfastconnecthelper.data.model.viewmodel.HistoryConnection;
import com.jieli.btfastconnecthelper.data.model.viewmodel.RemoveHistoryState;
import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothHelper;
import com.jieli.btfastconnecthelper.tool.bluetooth.callback.BTEventCallback;
import com.jieli.btfastconnecthelper.tool.permission.PermissionUtil;
import com.jieli.btfastconnecthelper.ui.launcher.LauncherViewModel;
import com.jieli.jl_lib_set.JL_Log;

import java.util.List;

/**
 * 设备连接ViewModel
 */
public class DevConnectViewModel extends LauncherViewModel {
    private final String tag = DevConnectViewModel.class.getSimpleName();
    private final BluetoothHelper mBluetoothHelper = BluetoothHelper.getInstance();

    public final MutableLiveData<DiscoveryState> mDiscoveryStateMLD = new MutableLiveData<>();

    /**
     * The status values used here are 3 while connecting and whatever status onConnection later
     * reports for the device.
     */
    public final MutableLiveData<DevConnection> mDevConnectionMLD = new MutableLiveData<>();

    public final MutableLiveData<HistoryConnection> mHistoryConnectionMLD = new MutableLiveData<>();

    public final MutableLiveData<RemoveHistoryState> mRemoveHistoryStateMLD = new MutableLiveData<>();

    private final BTEventCallback mBTEventCallback = new BTEventCallback() {

        @Override
        public void onAdapterStatus(boolean bEnabled, boolean bHasConnectedDevice) {
        }

        @Override
        public void onDiscoveryStatus(boolean bBle, boolean bStart) {
            JL_Log.d(tag, "-onDiscoveryStatus- bBle = " + bBle + ", bStart = " + bStart);
            // setValue, unlike the postValue used in onConnection, must run on the main thread,
            // and it updates observers at once rather than merging rapid changes.
            mDiscoveryStateMLD.setValue(new DiscoveryState(bStart ? DiscoveryState.STATE_WORKING : DiscoveryState.STATE_IDLE));
        }

        @Override
        public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
            JL_Log.i(tag, "-onDiscovery- device = " + device + ", bleScanMessage = " + bleScanMessage);
            if (bleScanMessage != null && bleScanMessage.getDeviceType() == 8) {//手表类型，需要忽略
                JL_Log.d(tag, "-onDiscovery- 手表类型，忽略..");
                return;
            }
            // Without permission the list is null, and hasDeviceRecord treats null as no record,
            // so the device is still published.
            if (hasDeviceRecord(getHistoryBtDeviceList(), device)) {
                return;//历史记录有的，就不展示
            }
            DiscoveryState discoveryState = new DiscoveryState(DiscoveryState.STATE_FOUND);
            discoveryState.setDevice(device);
            discoveryState.setMessage(bleScanMessage);
            mDiscoveryStateMLD.setValue(discoveryState);
        }

        @Override
        public void onConnection(BluetoothDevice device, int status) {
            mDevConnectionMLD.postValue(new DevConnection(device, status));
        }

        @Override
        public void onRemoveHistoryDeviceSuccess(HistoryBluetoothDevice device) {
            RemoveHistoryState removeHistoryState = new RemoveHistoryState();
            removeHistoryState.setResponse(device);
            // State 0 marks a successful removal; the removed device is carried as the response.
            removeHistoryState.setState(0);
            mRemoveHistoryStateMLD.postValue(removeHistoryState);
        }
    };

    public DevConnectViewModel(AppCompatActivity activity){
        super(activity);
        // Registration happens at construction, so the singleton holds this callback, and through
        // it this model, until release unregisters it.
        mBluetoothHelper.registerBTEventCallback(mBTEventCallback);
    }

    @Override
    public void release() {
        super.release();
        // The scan is stopped before unregistering, and without a permission check, so a scan
        // started here does not keep running after release.
        stopDevScan();
        mBluetoothHelper.unregisterBTEventCallback(mBTEventCallback);
    }

    /**
     * 获取历史设备列表
     */
    public List<HistoryBluetoothDevice> getHistoryBtDeviceList(){
        // Returns null, not an empty list, when permission is missing, so callers must handle
        // null.
        if (isNotAllowPermission()) return null;
        return mBluetoothHelper.getBtManager().getHistoryBluetoothDeviceList();
    }

    /**
     * 获取已连接的设备记录
     *
     * @return 历史记录设备
     */
    public HistoryBluetoothDevice getConnectedHistory() {
        BluetoothDevice connectedDevice = getConnectedDevice();
        if (connectedDevice == null) return null;
        List<HistoryBluetoothDevice> bluetoothDeviceList = getHistoryBtDeviceList();
        if (bluetoothDeviceList == null || bluetoothDeviceList.isEmpty()) return null;
        for (HistoryBluetoothDevice device : bluetoothDeviceList) {
            // An exact address string comparison is used here, unlike hasDeviceRecord, which asks
            // DeviceAddrManager to match.
            if (device.getAddress() != null && device.getAddress().equals(connectedDevice.getAddress()))
                return device;
        }
        return null;
    }

    public BluetoothDevice getConnectedDevice(){
        return mBluetoothHelper.getConnectedDevice();
    }

    public boolean isNotAllowPermission(){
        return !PermissionUtil.checkBasePermissionsIsAllow(mActivity);
    }

    public boolean isDevConnected(){
        if (isNotAllowPermission()) return false;
        return mBluetoothHelper.isDevConnected();
    }

    /**
     * 是否在扫描
     */
    public boolean isScanning(){
        if (isNotAllowPermission()) return false;
        return mBluetoothHelper.getBtOperation().isScanning();
    }

    /**
     * 开始设备扫描
     */
    public void startDevScan() {
        // Each guard asks for permission or enables Bluetooth and then returns without scanning,
        // so the caller must call again once the request succeeds.
        if (isNotAllowPermission()) {
            checkAppPermissions();
            return;
        }
        if (!BluetoothUtil.isBluetoothEnable()) {
            BluetoothUtil.enableBluetooth();
            return;
        }
        mBluetoothHelper.startBleScan();
    }

    /**
     * 停止设备扫描
     */
    public void stopDevScan() {
        mBluetoothHelper.stopScan();
    }

    /**
     * 获取设备的连接状态
     *
     * @param devMac 设备的蓝牙Mac地址
     *
     * @return 设备连接状态
     */
    public int getDeviceStatus(String devMac){
        // Returns 0 for an invalid address, an unknown device, or no match. It returns 1 when
        // DeviceAddrManager matches the device to the connected one, and 3 when it equals the
        // device the helper is connecting. For example, "abc" fails the address check and gives 0.
        if (!BluetoothAdapter.checkBluetoothAddress(devMac)) return 0;
        BluetoothDevice device = BluetoothUtil.getRemoteDevice(devMac);
        JL_Log.i(tag, "-getDeviceStatus- device = " + device);
        if (device == null) return 0;
        boolean isMatch = DeviceAddrManager.getInstance().isMatchDevice(mBluetoothHelper.getConnectedDevice(), device);
        JL_Log.i(tag, "-getDeviceStatus- isMatch = "+isMatch+", connectedDevice = "+BluetoothUtil.printBtDeviceInfo(mBluetoothHelper.getConnectedDevice()));
        if (isMatch) {
            return 1;
        } else if(BluetoothUtil.deviceEquals(mBluetoothHelper.getBtOperation().getConnectingDevice(), device)){
            return 3;
        }
        return 0;
    }

    /**
     * 在记录中连接设备
     *
     * @param historyDevice 历史记录中的设备
     */
    public void connectHistory(HistoryBluetoothDevice historyDevice){
        if (isNotAllowPermission()) {
            JL_Log.e(tag, "-connectHistory- isNotAllowPermission,");
            return;
        }
        // While an attempt is marked 3, the newly tapped record is posted as connecting, but no
        // second reconnect starts and the earlier attempt continues.
        if (mHistoryConnectionMLD.getValue() != null && mHistoryConnectionMLD.getValue().getStatus() == 3) {
            JL_Log.i(tag, "-connectHistory- connecting...");
            mHistoryConnectionMLD.postValue(new HistoryConnection(historyDevice, 3));
            return;
        }
        mHistoryConnectionMLD.postValue(new HistoryConnection(historyDevice, 3));
        // The timeout is 40 * 1000L = 40000 ms. Both listener outcomes replace status 3, with 1
        // for success and 0 for failure, which lets the next call proceed.
        mBluetoothHelper.getBtOperation().reconnectHistoryBluetoothDevice(historyDevice, 40 * 1000L, new OnReconnectHistoryRecordListener() {
            @Override
            public void onSuccess(HistoryBluetoothDevice historyBluetoothDevice) {
                JL_Log.w(tag, "-connectHistory- onSuccess. " + historyBluetoothDevice);
                mHistoryConnectionMLD.postValue(new HistoryConnection(historyBluetoothDevice, 1));
            }

            @Override
            public void onFailed(HistoryBluetoothDevice historyBluetoothDevice, BaseError error) {
                JL_Log.e(tag, "-connectHistory- onFailed. " + error);
                mHistoryConnectionMLD.postValue(new HistoryConnection(historyBluetoothDevice, 0));
            }
        });
    }

    /**
     * 连接设备
     *
     * @param device 设备
     * @param bleScanMessage    设备扫描信息
     */
    public void connectDevice(BluetoothDevice device, BleScanMessage bleScanMessage){
        if (isNotAllowPermission()) return;
        // Here a repeat request posts nothing. Status 3 is replaced only when onConnection posts a
        // new status for the device.
        if (mDevConnectionMLD.getValue() != null && mDevConnectionMLD.getValue().getStatus() == 3) {
            JL_Log.i(tag, "-connectDevice- connecting...");
            return;
        }
        mDevConnectionMLD.postValue(new DevConnection(device, 3));
        mBluetoothHelper.connectToDevice(device, bleScanMessage);
    }

    public void disconnectDevice(BluetoothDevice device) {
        if (isNotAllowPermission()) return;
        // The argument is only checked for null; the helper call takes no device.
        if (device == null) return;
        mBluetoothHelper.disconnectDevice();
    }

    /**
     * 判断是否存在记录
     *
     * @param devList 记录列表
     * @param device       设备
     */
    private boolean hasDeviceRecord(List<HistoryBluetoothDevice> devList, BluetoothDevice device) {
        if (devList == null || devList.isEmpty() || device == null) return false;
        // If DeviceAddrManager is not initialised, no match can be made, so every found device
        // counts as new.
        if (!DeviceAddrManager.isInit()) return false;
        for (HistoryBluetoothDevice historyDevice : devList) {
            if (DeviceAddrManager.getInstance().isMatchDevice(historyDevice.getAddress(), device.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes the activity into the model. create ignores modelClass and always builds a
     * DevConnectViewModel, so this factory should only be asked for that class.
     */
    public static class DevConnectFactory implements ViewModelProvider.Factory {
        private final AppCompatActivity activity;

        public DevConnectFactory(AppCompatActivity activity) {
            this.activity = activity;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new DevConnectViewModel(activity);
        }
    }
}
