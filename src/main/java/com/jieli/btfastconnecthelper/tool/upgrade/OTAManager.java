/*
 * Adapts the library's OTA upgrade manager to the app's shared Bluetooth connection, so a firmware
 * upgrade runs over whatever BLE or SPP link the app already holds. The anonymous Bluetooth
 * callback is the inbound path: it forwards notifications from the tracked target device into the
 * library, reports connection changes and MTU sizes, and keeps mTargetDevice current. Outbound,
 * the overridden connect, disconnect and send methods delegate to the shared helper and its
 * operation object. The constructor registers the callback and writes the OTA configuration, and
 * release() must be called to unregister it.
 */
package com.jieli.btfastconnecthelper.tool.upgrade;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.interfaces.bluetooth.BluetoothCallbackImpl;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothOperation;
import com.jieli.bluetooth.tool.DeviceAddrManager;
import com.jieli.bluetooth.tool.DeviceStatusManager;
import com.jieli.bluetooth.tool.ParseHelper;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.bluetooth.utils.CHexConver;
import com.jieli.btfastconnecthelper.BTApplication;
import com.jieli.btfastconnecthelper.data.model.bluetooth.DeviceInfo;
import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothHelper;
import com.jieli.component.utils.FileUtil;
import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.tool.DeviceReConnectManager;
import com.jieli.jl_http.bean.OtaMessage;
import com.jieli.jl_lib_set.JL_Log;

import java.util.UUID;

public class OTAManager extends BluetoothOTAManager {

    public final static String ACTION_FAST_CONNECT = "com.jieli.btsmart.fast_connect";
    public static final String FIRMWARE_UPGRADE_FILE = "updata.bfu";
    public static final String FIRMWARE_UPGRADE_FILE_AC693 = "update.ufw";
    public static final String DIR_UPDATE = "upgrade";

    /**
     * The device the upgrade works against; null means there is no target, and it is only changed
     * through setTargetDevice.
     */
    private BluetoothDevice mTargetDevice;
    private final BluetoothHelper mBluetoothHelper = BluetoothHelper.getInstance();
    private final IBluetoothOperation mBluetoothOperation = mBluetoothHelper.getBtOperation();
    /**
     * Inbound link from the shared Bluetooth layer into this manager; it is registered in the
     * constructor and unregistered in release().
     */
    private final BluetoothCallbackImpl mBluetoothCallback = new BluetoothCallbackImpl() {
        @Override
        public void onBleDataNotification(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] data) {
            JL_Log.d(TAG, "onBleDataNotification ::: device : " + BluetoothUtil.printBtDeviceInfo(device)
                    + ", data : " + CHexConver.byte2HexStr(data));
            // Other connected devices also notify through the shared callback, so only data from
            // the device matching the target reaches the OTA parser.
            if (DeviceAddrManager.getInstance().isMatchDevice(mTargetDevice, device)) {
                onReceiveDeviceData(device, data);
            }
        }

        @Override
        public void onSppDataNotification(BluetoothDevice device, byte[] data) {
            JL_Log.d(TAG, "onSppDataNotification ::: device : " + BluetoothUtil.printBtDeviceInfo(device)
                    + ", data : " + CHexConver.byte2HexStr(data));
            if (DeviceAddrManager.getInstance().isMatchDevice(mTargetDevice, device)) {
                onReceiveDeviceData(device, data);
            }
        }

        @Override
        public void onConnection(BluetoothDevice device, int status) {
            JL_Log.i(TAG, "onConnection ::: device : " + BluetoothUtil.printBtDeviceInfo(device)
                    + ", status : " + status);
            // 1: connected
            if (status == 1) {
                // A connection is adopted as the target only when none is set or the reconnect
                // manager expects this device, so an unrelated connection cannot take over a
                // running upgrade.
                if (null == mTargetDevice || DeviceReConnectManager.getInstance(OTAManager.this).checkIsReconnectDevice(device)) {
                    setTargetDevice(device);
                }
                if (mBluetoothOperation.isConnectedBLEDevice(device)) {
                    int mtu = mBluetoothOperation.getBleMtu(device);
                    if (mBluetoothOperation.getDeviceGatt(device) != null) {
                        // The library is told the MTU as the reported value plus 3; a reported 20
                        // is passed on as 23.
                        onMtuChanged(mBluetoothOperation.getDeviceGatt(device), (mtu + 3), BluetoothGatt.GATT_SUCCESS);
                    }
                }
            }
            if (BluetoothUtil.deviceEquals(device, mTargetDevice)) {
                // The status is forwarded before the target is cleared below; clearing it first
                // would make this comparison fail, and the library would never see the disconnect.
                onBtDeviceConnection(device, status);
            }
            // 2: connection failed, 0: disconnected
            if ((status == 2 || status == 0)
                    && BluetoothUtil.deviceEquals(device, mTargetDevice)) {
                setTargetDevice(null);
            }
        }

        @Override
        public void onBleDataBlockChanged(BluetoothDevice device, int block, int status) {
            // A data-block change is reported as an MTU change using the same plus-3 rule as on
            // connection.
            onMtuChanged(mBluetoothOperation.getDeviceGatt(device), (block + 3), status);
        }
    };


    public OTAManager(Context context) {
        super(context);
        // The callback is registered before the existing link is checked, so no connection event
        // can fall between the two steps.
        mBluetoothOperation.registerBluetoothCallback(mBluetoothCallback);
        configureOTA();
        // If a device is already connected, the same steps as a connection event are replayed,
        // because that event fired before this object existed.
        if (mBluetoothHelper.isDevConnected()) {
            BluetoothDevice device = mBluetoothHelper.getConnectedDevice();
            setTargetDevice(device);
            onBtDeviceConnection(device, 1);
            if (mBluetoothOperation.isConnectedBLEDevice(device)) {
                onMtuChanged(mBluetoothOperation.getDeviceGatt(device), (mBluetoothOperation.getBleMtu(device) + 3), BluetoothGatt.GATT_SUCCESS);
            }
        }
    }

    @Override
    public void errorEventCallback(BaseError error) {

    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return mTargetDevice;
    }

    @Override
    public BluetoothGatt getConnectedBluetoothGatt() {
        return mBluetoothOperation.getConnectedBluetoothGatt();
    }

    @Override
    public void connectBluetoothDevice(BluetoothDevice device) {
        mBluetoothHelper.connectToDevice(device);
    }

    @Override
    public void disconnectBluetoothDevice(BluetoothDevice device) {
        mBluetoothOperation.disconnectBtDevice(device);
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        boolean ret = false;
        // BLE is tried before SPP; if the device has neither link, the result is false and nothing
        // is written.
        if (mBluetoothOperation.isConnectedBLEDevice(device)) {
            ret = mBluetoothOperation.writeDataToBLEDevice(device, mBluetoothOperation.getBluetoothOption().getBleServiceUUID()
                    , mBluetoothOperation.getBluetoothOption().getBleWriteUUID(), data);
        } else if (mBluetoothOperation.isConnectedSppDevice(device)) {
            ret = mBluetoothOperation.writeDataToSppDevice(device, data);
        }
        return ret;
    }

    @Override
    public void startOTA(IUpgradeCallback callback) {
        // The target is refreshed from the helper's current device right before starting, in case
        // it changed since construction.
        setTargetDevice(mBluetoothHelper.getConnectedDevice());
        super.startOTA(callback);
    }

    @Override
    public void release() {
        super.release();
        mBluetoothOperation.unregisterBluetoothCallback(mBluetoothCallback);
    }

    /**
     * Returns true when the server firmware is newer than the device's version, or when the server
     * version parses to 0; for example, device 5 and server 6 gives true, and device 6 and server
     * 6 gives false.
     */
    public boolean judgeDeviceNeedToOta(BluetoothDevice device, OtaMessage message) {
        if (null == device || null == message) return false;
        boolean ret = false;
        TargetInfoResponse info = DeviceStatusManager.getInstance().getDeviceInfo(device);
        // Device info is only available for a device whose status has been received; without it
        // the check fails rather than guessing a version.
        if (null == info) {
            // 4114: device not connected
            errorEventCallback(new BaseError(4114, "device is not connected."));
            return false;
        }

        int curVersion = info.getVersionCode();
        int svrVersion = ParseHelper.convertVersionByString(message.getVersion());
        JL_Log.i(TAG, "judgeDeviceNeedToOta:: versionCode : " + curVersion + ", sever firmware version : " + svrVersion);
        if (curVersion < svrVersion || svrVersion == 0) {
            ret = true;
        }
        return ret;
    }

    private void configureOTA() {
        Context context = BTApplication.getApplication();
        BluetoothOTAConfigure configure = BluetoothOTAConfigure.createDefault();
        // Reconnection and device authentication are turned off here, so the library does not run
        // those steps itself.
        configure.setPriority(1)
                .setMtu(20)
                .setUseReconnect(false)
                .setUseAuthDevice(false);

        String filePath = FileUtil.splicingFilePath(context, context.getPackageName(), DIR_UPDATE, null, null);
        DeviceInfo deviceInfo = mBluetoothHelper.getDeviceInfo();
        // An SDK type below 2 selects the .bfu file; any other type, or no device info at all,
        // selects the .ufw file.
        if (null != deviceInfo && deviceInfo.getSdkType() < 2) {
            filePath = filePath + "/" + FIRMWARE_UPGRADE_FILE;
        } else {
            filePath = filePath + "/" + FIRMWARE_UPGRADE_FILE_AC693;
        }
        configure.setFirmwareFilePath(filePath);
        configure(configure);
    }

    /**
     * Records the target and, when it is the helper's connected device, makes the helper switch to
     * it; passing null only clears the target.
     */
    private void setTargetDevice(BluetoothDevice device) {
        this.mTargetDevice = device;
        if (null != mTargetDevice && BluetoothUtil.deviceEquals(mTargetDevice, mBluetoothHelper.getConnectedDevice())) {
            mBluetoothHelper.switchConnectedDevice(device);
        }
    }
}
