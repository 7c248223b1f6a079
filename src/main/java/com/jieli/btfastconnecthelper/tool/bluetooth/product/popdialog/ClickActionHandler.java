/*
 * Carries out the actions of a device popup for one scanned Bluetooth device and its scan message.
 * Each action asks the shared BluetoothHelper singleton whether the device is connected. If it is
 * not, connectDeviceAndHandler registers a one-shot event callback, starts the connection, and
 * runs the action only after a successful connection. Both finish and info end by opening
 * HomeActivity, and info attaches the device's history record.
 */
package com.jieli.btfastconnecthelper.tool.bluetooth.product.popdialog;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothHelper;
import com.jieli.btfastconnecthelper.tool.bluetooth.callback.BTEventCallback;
import com.jieli.btfastconnecthelper.ui.home.HomeActivity;
import com.jieli.component.ActivityManager;
import com.jieli.component.utils.SystemUtil;
import com.jieli.jl_lib_set.JL_Log;

/**
 * 点击处理事件
 */
public class ClickActionHandler {
    private final BluetoothDevice device;
    private final BleScanMessage message;
    private final BluetoothHelper mBluetoothHelper = BluetoothHelper.getInstance();

    public ClickActionHandler(BluetoothDevice device, BleScanMessage message) {
        this.device = device;
        this.message = message;
    }

    /**
     * Brings HomeActivity forward only when the device is connected and the app is in the
     * background. Otherwise it connects first and calls itself again, which then takes the
     * connected branch; a failed connection runs nothing.
     */
    public void finish(Context context) {
        if (mBluetoothHelper.isConnectedDevice(device)) {
            if (!SystemUtil.isAppInForeground(context)) {
                //跳转到主页面
                if (ActivityManager.getInstance().getTopActivity() != null) {
                    ActivityManager.getInstance().getTopActivity().startActivity(new Intent(ActivityManager.getInstance().getTopActivity(), HomeActivity.class));
                } else {
                    // Starting an activity from the application context needs NEW_TASK, since
                    // there is no activity task to join.
                    context.getApplicationContext().startActivity(new Intent(context.getApplicationContext(), HomeActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        } else {
            connectDeviceAndHandler(() -> {
                finish(context);
            });
        }
    }

    /**
     * An unconnected device is connected first only if the scan message allows it; otherwise
     * nothing happens.
     */
    public void info(Context context) {
        if (mBluetoothHelper.isConnectedDevice(device)) {
            if (SystemUtil.isAppInForeground(context)) {
                enterDevSettingsActivity(context);
            } else {
                enterDevSettingsActivity(context);
            }
        } else if (message.isEnableConnect()) {
            connectDeviceAndHandler(() -> {
                JL_Log.e("sen","============ 跳转到设置页面==========");
                enterDevSettingsActivity(context);

            });
        }
    }

    /**
     * When the scan message forbids a direct connection, this connects over classic profiles to
     * the device at the message's EDR address instead.
     */
    public void connect() {
        if (message.isEnableConnect()) {
            mBluetoothHelper.connectToDevice(device, message);
        } else {
            BluetoothDevice remoteDevice = BluetoothUtil.getRemoteDevice(message.getEdrAddr());
            mBluetoothHelper.getBtManager().startConnectByBreProfiles(remoteDevice);
        }
    }

    /**
     * The callback is registered before the connection starts so that no event is missed. It
     * ignores other devices by comparing its shadowing parameter with the field, and removes
     * itself on the first final status, so the handler runs at most once.
     */
    private void connectDeviceAndHandler(IHandler handler) {
        mBluetoothHelper.registerBTEventCallback(new BTEventCallback() {

            @Override
            public void onConnection(BluetoothDevice device, int status) {
                if (mBluetoothHelper.isMatchDevice(device, ClickActionHandler.this.device)) {
                    // 3: still connecting, keep waiting
                    if (status != 3) {
                        // 1: connected
                        if (status == 1) {
                            if (handler != null) {
                                handler.onHandle();
                            }
                        }
                        mBluetoothHelper.unregisterBTEventCallback(this);
                    }
                }
            }

        });
        mBluetoothHelper.connectToDevice(device, message);
    }

    private void enterDevSettingsActivity(Context context) {
        Activity topActivity = ActivityManager.getInstance().getTopActivity();
        // With no activity the page starts from the application, in a task of its own.
        Context from = topActivity != null ? topActivity : context.getApplicationContext();
        Intent intent = new Intent(from, HomeActivity.class);
        if (topActivity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The page receives the history record that the helper finds for this device.
        intent.putExtra(HomeActivity.KEY_HISTORY_DEVICE, mBluetoothHelper.findHistoryByDevice(device));
        from.startActivity(intent);
    }

    /**
     * Deferred action, run only after a successful connection.
     */
    private interface IHandler {
        void onHandle();
    }
}
