// Stand-in for the maker's Bluetooth SDK class DeviceStatusManager: what the SDK knows of each connected device.
package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;

import java.util.HashMap;
import java.util.Map;

public class DeviceStatusManager {
    private static final DeviceStatusManager instance = new DeviceStatusManager();
    private final Map<String, TargetInfoResponse> mTargetInfos = new HashMap<>();
    private final Map<String, ADVInfoResponse> mAdvInfos = new HashMap<>();

    public static DeviceStatusManager getInstance() {
        return instance;
    }

    public TargetInfoResponse getDeviceInfo(BluetoothDevice device) {
        return device == null ? null : mTargetInfos.get(device.getAddress());
    }

    /** Kept by the SDK when a device answers GetTargetInfoCmd. */
    public void updateDeviceTargetInfo(BluetoothDevice device, TargetInfoResponse info) {
        if (device != null) mTargetInfos.put(device.getAddress(), info);
    }

    public boolean isMandatoryUpgrade(BluetoothDevice device) {
        TargetInfoResponse info = getDeviceInfo(device);
        return info != null && info.getMandatoryUpgradeFlag() == 1;
    }

    public ADVInfoResponse getAdvInfo(BluetoothDevice device) {
        return device == null ? null : mAdvInfos.get(device.getAddress());
    }

    public void updateDeviceAdvInfo(BluetoothDevice device, ADVInfoResponse advInfo) {
        if (device != null) mAdvInfos.put(device.getAddress(), advInfo);
    }

    /** The MD5 of the device's firmware, as its info tells, or null. */
    public String getDevMD5(BluetoothDevice device) {
        TargetInfoResponse info = getDeviceInfo(device);
        return info == null ? null : info.getMd5();
    }

    /** Forgets a device whose link is gone. */
    public void clear(BluetoothDevice device) {
        mTargetInfos.remove(device.getAddress());
        mAdvInfos.remove(device.getAddress());
    }
}
