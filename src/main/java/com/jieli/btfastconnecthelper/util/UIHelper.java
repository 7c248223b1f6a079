/*
 * Static helpers for the device screens. Two predicates sort integer device types, and
 * updateTopBar fills a shared title bar. The other methods convert, merge, compare and name
 * Bluetooth advertising and device records, and mergeADVInfo folds a newer ADVInfoResponse into an
 * older one. No fields are kept, so each call depends only on its arguments and the library
 * singletons it queries.
 */
package com.jieli.btfastconnecthelper.util;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.bean.parameter.NotifyAdvInfoParam;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.tool.DeviceAddrManager;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.btfastconnecthelper.R;

/**
 *界面帮助类
 */
public class UIHelper {

    /**
     * 判断是否是能用作TWS控制功能
     * @param type 设备类型
     * true表示是
     */
    public static boolean isCanUseTwsCmd(int type){
        // True for each type from 2 through 7 inclusive and false for everything else, so types 0
        // and 1 and any negative or larger value are rejected.
        return type == 2
                || type == 3
                || type == 4
                || type == 5
                || type == 7
                || type == 6;
    }

    /**
     * 判断是否是头戴式耳机
     * @param type 设备类型
     * true表示是
     */
    public static boolean isHeadsetType(int type){
        boolean value = false;
        // Only 2 and 4 set the flag. With no default branch, every other value falls through and
        // returns false, and both of these types also pass isCanUseTwsCmd.
        switch (type){
            case 2 :
            case 4 :
                value =  true;
                break;
        }
        return value;
    }

    /**
     * 更新顶部标题
     *
     * @param activity      activity
     * @param resTitleId    标题
     * @param resLeftId     左边图片资源ID
     * @param leftListener  左边监听
     * @param resRightId    右边图片资源ID
     * @param rightListener 右边监听
     */
    public static void updateTopBar(Activity activity, String resTitleId, int resLeftId, View.OnClickListener leftListener,
                                    int resRightId, View.OnClickListener rightListener) {
        // A null activity is ignored. Each view lookup below is null-checked separately, so a
        // layout missing any of the three view ids just skips that part.
        if (null == activity) return;
        ImageView ivLeft = activity.findViewById(R.id.top_left_view);
        ImageView ivRight = activity.findViewById(R.id.top_right_view);
        TextView tvTitle = activity.findViewById(R.id.top_center_tv);
        if (null != tvTitle) {
            // A null or empty title leaves the text view's current text and visibility unchanged
            // rather than hiding it, unlike the images below.
            if (null != resTitleId && !TextUtils.isEmpty(resTitleId)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(resTitleId);
            }
        }
        if (null != ivLeft) {
            // Resource id 0 hides the image with GONE, and a null listener keeps whatever click
            // listener the view already had.
            if (resLeftId != 0) {
                ivLeft.setVisibility(View.VISIBLE);
                ivLeft.setImageResource(resLeftId);
                if (null != leftListener) {
                    ivLeft.setOnClickListener(leftListener);
                }
            } else {
                ivLeft.setVisibility(View.GONE);
            }
        }
        if (null != ivRight) {
            if (resRightId != 0) {
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setImageResource(resRightId);
                if (null != rightListener) {
                    ivRight.setOnClickListener(rightListener);
                }
            } else {
                ivRight.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 从{@link BleScanMessage } 中创建{@link ADVInfoResponse }
     * @param msg msg
     * @return 新创建的ADVInfoResponse
     */
    public static ADVInfoResponse convertADVInfoFromBleScanMessage(BleScanMessage msg){
        // Copies only vid, uid and pid plus the battery levels and charging flags; a null message
        // yields null.
        if(null == msg )return null;
        ADVInfoResponse info = new ADVInfoResponse();
        info.setVid(msg.getVid());
        info.setUid(msg.getUid());
        info.setPid(msg.getPid());
        info.setLeftDeviceQuantity(msg.getLeftDeviceQuantity());
        info.setLeftCharging(msg.isLeftCharging());
        info.setRightDeviceQuantity(msg.getRightDeviceQuantity());
        info.setRightCharging(msg.isRightCharging());
        info.setChargingBinQuantity(msg.getChargingBinQuantity());
        info.setDeviceCharging(msg.isDeviceCharging());
        return info;
    }
    /**
     * 从{@link NotifyAdvInfoParam }中创建{@link BleScanMessage}
     */
    public static BleScanMessage convertBleScanMsgFromNotifyADVInfo(NotifyAdvInfoParam params){
        if(null == params) return null;
        // Builds the message through chained setters. Unlike the ADVInfoResponse converters, it
        // also carries seq, action, EDR address, device type and version.
        return new BleScanMessage()
                .setSeq(params.getSeq())
                .setAction(params.getAction())
                .setVid(params.getVid())
                .setUid(params.getUid())
                .setPid(params.getPid())
                .setEdrAddr(params.getEdrAddr())
                .setDeviceType(params.getDeviceType())
                .setVersion(params.getVersion())
                .setLeftCharging(params.isLeftCharging())
                .setLeftDeviceQuantity(params.getLeftDeviceQuantity())
                .setRightCharging(params.isRightCharging())
                .setRightDeviceQuantity(params.getRightDeviceQuantity())
                .setDeviceCharging(params.isDeviceCharging())
                .setChargingBinQuantity(params.getChargingBinQuantity());
    }

    /**
     * 从{@link NotifyAdvInfoParam}中创建{@link ADVInfoResponse}
     * @param msg msg
     * @return 新创建的ADVInfoResponse
     */
    public static ADVInfoResponse convertADVInfoFromNotifyADVInfo(NotifyAdvInfoParam msg){
        // Same field copy as convertADVInfoFromBleScanMessage, but reading from the notification
        // parameters; null input returns null.
        if(null == msg )return null;
        ADVInfoResponse info = new ADVInfoResponse();
        info.setVid(msg.getVid());
        info.setUid(msg.getUid());
        info.setPid(msg.getPid());
        info.setLeftDeviceQuantity(msg.getLeftDeviceQuantity());
        info.setLeftCharging(msg.isLeftCharging());
        info.setRightDeviceQuantity(msg.getRightDeviceQuantity());
        info.setRightCharging(msg.isRightCharging());
        info.setChargingBinQuantity(msg.getChargingBinQuantity());
        info.setDeviceCharging(msg.isDeviceCharging());
        return info;
    }

    /**
     * 合并两个广播信息
     * @param source 源广播
     * @param newData 需要合并的新的广播数据
     * @return 返回合并后的广播数据
     */
    public static ADVInfoResponse mergeADVInfo(ADVInfoResponse source, ADVInfoResponse newData){
        // If both arguments are null the result is null; otherwise a single non-null argument is
        // returned as is.
        if(null == source){
            return  newData;
        }
        if(null == newData){
            return source;
        }
        // Each check copies a differing value from newData into source, so source is changed in
        // place and returned. For example, a left quantity of 50 against 60 leaves source at 60.
        // Vid, uid and pid are never merged and stay as in source.
        if(source.isLeftCharging() != newData.isLeftCharging()){
            source.setLeftCharging(newData.isLeftCharging());
        }
        if(source.getLeftDeviceQuantity() != newData.getLeftDeviceQuantity()){
            source.setLeftDeviceQuantity(newData.getLeftDeviceQuantity());
        }
        if(source.isRightCharging() != newData.isRightCharging()){
            source.setRightCharging(newData.isRightCharging());
        }
        if(source.getRightDeviceQuantity() != newData.getRightDeviceQuantity()){
            source.setRightDeviceQuantity(newData.getRightDeviceQuantity());
        }
        if(source.isDeviceCharging() != newData.isDeviceCharging()){
            source.setDeviceCharging(newData.isDeviceCharging());
        }
        if(source.getChargingBinQuantity() != newData.getChargingBinQuantity()){
            source.setChargingBinQuantity(newData.getChargingBinQuantity());
        }
        return source;
    }

    /**
     * 判断两个广播数据是否相等
     * @param oneMsg 广播数据1
     * @param twoMsg 广播数据2
     * @return ture 表示是
     */
    public static boolean compareBleScanMessage(BleScanMessage oneMsg, BleScanMessage twoMsg){
        // Either argument being null, including both, gives false. EDR address, device type and
        // version are not compared, so messages that differ only in those fields count as equal.
        return null != oneMsg && null != twoMsg && oneMsg.getVid() == twoMsg.getVid() &&
                oneMsg.getUid() == twoMsg.getUid() &&
                oneMsg.getPid() == twoMsg.getPid() &&
                oneMsg.getAction() == twoMsg.getAction() &&
                oneMsg.getSeq() == twoMsg.getSeq() &&
                oneMsg.getLeftDeviceQuantity() == twoMsg.getLeftDeviceQuantity() &&
                oneMsg.isLeftCharging() == twoMsg.isLeftCharging() &&
                oneMsg.getRightDeviceQuantity() == twoMsg.getRightDeviceQuantity() &&
                oneMsg.isRightCharging() == twoMsg.isRightCharging() &&
                oneMsg.getChargingBinQuantity() == twoMsg.getChargingBinQuantity() &&
                oneMsg.isDeviceCharging() == twoMsg.isDeviceCharging();
    }

    /**
     * 获取设备名
     */
    public static String getDevName(BluetoothDevice device){
        // A null device gives null, and a device whose name is null or empty is reported by its
        // address instead.
        String name = null;
        if(device != null){
            name = device.getName();
            if(TextUtils.isEmpty(name)){
                name =  device.getAddress();
            }
        }
        return name;
    }

    /**
     * 获取历史连接记录的设备名称
     */
    public static String getCacheDeviceName(HistoryBluetoothDevice device){
        // The device is dereferenced at once, so it must not be null. The stored history name is
        // the fallback result.
        String deviceName = device.getName();
        // The live lookup runs only for type 1 records and only once DeviceAddrManager has been
        // initialised, after mapping the history address through it.
        if(device.getType() == 1
                && DeviceAddrManager.isInit()){
            BluetoothDevice btDevice = BluetoothUtil.getRemoteDevice(DeviceAddrManager.getInstance().getDeviceAddr(device.getAddress()));
            // The live name replaces the stored one only when the device exists and its name is
            // non-empty.
            if((btDevice != null && !TextUtils.isEmpty(btDevice.getName()))){
                deviceName = btDevice.getName();
            }
        }
        return deviceName;
    }
}
