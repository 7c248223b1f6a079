/*
 * Static helpers for a product pop-up flow. They check whether a classic Bluetooth address is
 * among the adapter's bonded devices, compare two scan messages field by field, and copy
 * advertisement notification parameters into scan-message or ADV-info response objects. The
 * methods share no state and need no call order, and both converters return null for null input.
 */
package com.jieli.btfastconnecthelper.tool.bluetooth.product.popdialog;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.parameter.NotifyAdvInfoParam;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;

import java.util.Set;

/**
 * 产品弹窗相关的工具方法
 */
public class ProductUtil {

    /**
     * 判断EDR设备是否已经配对
     *
     * @param address EDR地址
     * @return true：已配对，false：未配对
     */
    public static boolean isContainsBoundedEdrList(String address) {
        // The default adapter is null on hardware without Bluetooth, so the method reports not
        // bonded instead of failing.
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null == bluetoothAdapter) {
            return false;
        }
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        // A malformed address (for example one with lowercase hex letters) fails
        // checkBluetoothAddress, so the method returns false without scanning the bonded set; the
        // later equals is case-sensitive too.
        if (null != bondedDevices && BluetoothAdapter.checkBluetoothAddress(address)) {
            for (BluetoothDevice device : bondedDevices) {
                //跳过仅支持BLE的设备
                if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                    continue;
                }
                if (address.equals(device.getAddress())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 比较两个BleScanMessage 的数据
     */
    public static boolean compareBleScanMessage(BleScanMessage first, BleScanMessage second) {
        // Either argument being null gives false, even when both are null. EDR address, device
        // type and version are not compared, so messages that differ only there count as equal.
        return first != null && second != null
                && first.getVid() == second.getVid()
                && first.getUid() == second.getUid()
                && first.getPid() == second.getPid()
                && first.getAction() == second.getAction()
                && first.getSeq() == second.getSeq()
                && first.getLeftDeviceQuantity() == second.getLeftDeviceQuantity()
                && first.isLeftCharging() == second.isLeftCharging()
                && first.getRightDeviceQuantity() == second.getRightDeviceQuantity()
                && first.isRightCharging() == second.isRightCharging()
                && first.getChargingBinQuantity() == second.getChargingBinQuantity()
                && first.isDeviceCharging() == second.isDeviceCharging();
    }

    /**
     * 把NotifyAdvInfoParam 的数据转换成BleScanMessage
     */
    public static BleScanMessage convertBleScanMsgFromNotifyAdvInfoParam(NotifyAdvInfoParam param) {
        if (param == null) return null;
        // Unlike the ADV-info conversion, this also carries sequence, action, EDR address, device
        // type and version.
        return new BleScanMessage().setSeq(param.getSeq()).setAction(param.getAction()).setVid(param.getVid())
                .setUid(param.getUid()).setPid(param.getPid()).setEdrAddr(param.getEdrAddr()).setDeviceType(param.getDeviceType())
                .setVersion(param.getVersion()).setLeftCharging(param.isLeftCharging()).setLeftDeviceQuantity(param.getLeftDeviceQuantity())
                .setRightCharging(param.isRightCharging()).setRightDeviceQuantity(param.getRightDeviceQuantity()).setDeviceCharging(param.isDeviceCharging())
                .setChargingBinQuantity(param.getChargingBinQuantity());
    }

    /**
     * 把NotifyAdvInfoParam 的数据转换成ADVInfoResponse
     */
    public static ADVInfoResponse convertADVInfoFromNotifyAdvInfoParam(NotifyAdvInfoParam param) {
        if (null == param) return null;
        // Only the IDs and the battery and charging fields are copied; sequence, action, address,
        // type and version are dropped.
        ADVInfoResponse response = new ADVInfoResponse();
        response.setVid(param.getVid());
        response.setUid(param.getUid());
        response.setPid(param.getPid());
        response.setLeftDeviceQuantity(param.getLeftDeviceQuantity());
        response.setLeftCharging(param.isLeftCharging());
        response.setRightDeviceQuantity(param.getRightDeviceQuantity());
        response.setRightCharging(param.isRightCharging());
        response.setChargingBinQuantity(param.getChargingBinQuantity());
        response.setDeviceCharging(param.isDeviceCharging());
        return response;
    }

    /**
     * 判断是否耳机
     *
     * @param type 设备类型
     * @return true:设备类型为2或3，其他的都false
     */
    public static boolean isHeadsetByDeviceType(int type) {
        // For example, type 2 or 3 returns true, while 1 or 4 returns false.
        return (type == 2 ||
                type == 3);
    }
}
