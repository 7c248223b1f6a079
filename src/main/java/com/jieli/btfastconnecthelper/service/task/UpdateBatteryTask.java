/*
 * Polls the connected device for ADV info over RCSP commands and forwards each response to the
 * helper's callback manager. A connection callback starts polling for status 1 and stops it for
 * every other status. start posts the first message; the handler sends a query, and on success
 * forwards the response and queues the next message. mPendingQuery ties each response to the query
 * that is current, so a response that arrives after stop or after a newer query no longer drives
 * the loop. release stops polling and unregisters the connection callback.
 */
package com.jieli.btfastconnecthelper.service.task;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.tws.GetADVInfoCmd;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.interfaces.IActionCallback;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.utils.CommandBuilder;
import com.jieli.btfastconnecthelper.data.model.bluetooth.DeviceInfo;
import com.jieli.btfastconnecthelper.service.ForegroundService;
import com.jieli.btfastconnecthelper.tool.bluetooth.callback.BTEventCallback;
import com.jieli.btfastconnecthelper.util.UIHelper;
import com.jieli.jl_lib_set.JL_Log;

/**
 * 更新电量值任务
 */
public class UpdateBatteryTask {
    private static final String TAG = UpdateBatteryTask.class.getSimpleName();
    private static final int MSG_UPDATE_DEVICE_BATTERY = 0x1234;
    /**
     * Delay in ms between a successful response and the next query.
     */
    private static final int UPDATE_TIME = 1000;
    private final ForegroundService mService;
    /**
     * The callback of the query that waits for its response; null when none does or polling was
     * stopped since it was sent.
     */
    private IActionCallback<ADVInfoResponse> mPendingQuery;
    /**
     * Each message sends one query. A success reports the result and, unless polling was stopped
     * meanwhile, queues the next query UPDATE_TIME (1000 ms) later, so polling runs every second
     * plus response time. An error queues nothing, so the loop ends.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == MSG_UPDATE_DEVICE_BATTERY && msg.obj instanceof BluetoothDevice) {
            BluetoothDevice device = (BluetoothDevice) msg.obj;
            queryDevBattery(device, mPendingQuery = new IActionCallback<ADVInfoResponse>() {
                @Override
                public void onSuccess(ADVInfoResponse message) {
                    mService.mBluetoothHelper.getCallbackManager().onADVInfoNotify(device, message);
                    // The response is forwarded before this check, so a stale one is still
                    // reported but cannot queue a further query.
                    if (mPendingQuery != this) return;
                    mPendingQuery = null;
                    mUIHandler.sendMessageDelayed(mUIHandler.obtainMessage(MSG_UPDATE_DEVICE_BATTERY, device), UPDATE_TIME);
                }

                @Override
                public void onError(BaseError error) {
                    JL_Log.w(TAG, "-queryDevBattery- " + error);
                    // A stale error leaves a newer pending query in place, so isTaskRunning keeps
                    // reporting it.
                    if (mPendingQuery == this) mPendingQuery = null;
                }
            });
        }
        return true;
    });
    private final BTEventCallback mBTEventCallback = new BTEventCallback() {
        @Override
        public void onConnection(BluetoothDevice device, int status) {
            // Status 1 starts polling and any other status stops it, so a disconnect ends the
            // loop.
            if (status == 1) {
                start();
            } else {
                stop();
            }
        }
    };
    public UpdateBatteryTask(ForegroundService service) {
        mService = service;
        // Stays registered for the task's lifetime; release removes it.
        service.mBluetoothHelper.registerBTEventCallback(mBTEventCallback);
    }

    /**
     * True while a query is queued or waits for its response.
     */
    public boolean isTaskRunning() {
        return mUIHandler.hasMessages(MSG_UPDATE_DEVICE_BATTERY) || mPendingQuery != null;
    }

    /**
     * Polling starts only for a connected device that accepts the command, and only when no query
     * is already queued or waiting.
     */
    public void start() {
        if (!mService.mBluetoothHelper.isDevConnected()) {
            return;
        }
        BluetoothDevice device = mService.mBluetoothHelper.getConnectedDevice();
        // Devices that cannot take the command are rejected before the running check, so no
        // message is ever queued for them.
        if (isCanNotUseTws(mService.mBluetoothHelper.getConnectedDevice())) return;
        if (isTaskRunning()) {
            return;
        }
        mUIHandler.sendMessage(mUIHandler.obtainMessage(MSG_UPDATE_DEVICE_BATTERY, device));
    }

    public void stop() {
        if (isTaskRunning()) {
            mUIHandler.removeMessages(MSG_UPDATE_DEVICE_BATTERY);
            // Clearing the pending callback means a response still in flight fails the check in
            // onSuccess and does not reschedule.
            mPendingQuery = null;
        }
    }

    public void release() {
        stop();
        mService.mBluetoothHelper.unregisterBTEventCallback(mBTEventCallback);
        // Drops any message or callback still queued on this handler after stop.
        mUIHandler.removeCallbacksAndMessages(null);
    }

    private boolean isCanNotUseTws(BluetoothDevice device) {
        // The default is true; it becomes false only for a non-null connected device with known
        // info whose SDK type passes isCanUseTwsCmd and is greater than 2, so SDK type 2 stays
        // true even when isCanUseTwsCmd accepts it.
        boolean isCanNotUseTws = true;
        if (device != null && mService.mBluetoothHelper.isConnectedDevice(device)) {
            DeviceInfo deviceInfo = mService.mBluetoothHelper.getDeviceInfo(device);
            if (deviceInfo != null && UIHelper.isCanUseTwsCmd(deviceInfo.getSdkType())) {
                isCanNotUseTws = (deviceInfo.getSdkType() <= 2);
            }
        }
        return isCanNotUseTws;
    }

    private void queryDevBattery(BluetoothDevice device, IActionCallback<ADVInfoResponse> callback) {
        // Checked again when the message is handled; a device that can no longer take the command
        // fails through onError, so no next query is queued and the loop ends.
        if (isCanNotUseTws(device)) {
            if (callback != null) {
                callback.onError(new BaseError(4097, "Device not support to update battery"));
            }
            return;
        }
        mService.mBluetoothHelper.sendCommand(device, CommandBuilder.buildGetADVInfoCmd(1), new RcspCommandCallback() {
            @Override
            public void onCommandResponse(BluetoothDevice device, CommandBase command) {
                // A nonzero status becomes an error carrying the command id as its op code and
                // goes through onErrCode, so both failure paths reach callback.onError.
                if (command.getStatus() != 0) {
                    BaseError error = new BaseError(12296, "Device response an bad status. " + command.getStatus());
                    error.setOpCode(command.getId());
                    onErrCode(device, error);
                } else {
                    if (callback != null) {
                        callback.onSuccess(((GetADVInfoCmd) command).getResponse());
                    }
                }
            }

            @Override
            public void onErrCode(BluetoothDevice device, BaseError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }
}
