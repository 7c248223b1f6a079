/*
 * Exposes the shared BluetoothHelper singleton to the UI. Connection events reach observers
 * through mDevConnectionMLD, and two commands go to the connected device: a reboot and a settings
 * write. The constructor registers mBTEventCallback with the singleton, and release() must be
 * called to remove it again. Each command reply is sorted the same way: status 0 counts as
 * success, and any other status is turned into a BaseError. That error is passed to the same
 * onErrCode used for transport errors, so the caller's IActionCallback has a single error path.
 */
package com.jieli.btfastconnecthelper.tool.bluetooth;

import android.bluetooth.BluetoothDevice;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.ota.RebootDeviceCmd;
import com.jieli.bluetooth.bean.command.tws.SetADVInfoCmd;
import com.jieli.bluetooth.bean.parameter.RebootDeviceParam;
import com.jieli.bluetooth.interfaces.IActionCallback;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.bluetooth.utils.CommandBuilder;
import com.jieli.bluetooth.utils.ParseDataUtil;
import com.jieli.btfastconnecthelper.data.model.bluetooth.DeviceInfo;
import com.jieli.btfastconnecthelper.data.model.viewmodel.DevConnection;
import com.jieli.btfastconnecthelper.tool.bluetooth.callback.BTEventCallback;

public class BluetoothViewModel extends ViewModel {
    /**
     * Same singleton the constructor and release() use, so queries here read the state that
     * connection events come from.
     */
    protected final BluetoothHelper mBluetoothHelper = BluetoothHelper.getInstance();
    /**
     * Written with postValue, so events may arrive from any thread and observers get them on the
     * main thread. If several posts land before that thread runs, observers see only the latest
     * one.
     */
    public final MutableLiveData<DevConnection> mDevConnectionMLD = new MutableLiveData<>();

    private final BTEventCallback mBTEventCallback = new BTEventCallback() {

        @Override
        public void onConnection(BluetoothDevice device, int status) {
            // A new DevConnection is wrapped for each event, so observers get the device together
            // with its status.
            mDevConnectionMLD.postValue(new DevConnection(device, status));
        }
    };

    /**
     * Registration happens in the constructor, so every instance stays registered until release()
     * runs.
     */
    public BluetoothViewModel() {
        BluetoothHelper.getInstance().registerBTEventCallback(mBTEventCallback);
    }

    /**
     * Must be called before the ViewModel is dropped. This class does not override onCleared, and
     * until this runs the singleton keeps a reference to mBTEventCallback and through it to this
     * ViewModel.
     */
    public void release() {
        BluetoothHelper.getInstance().unregisterBTEventCallback(mBTEventCallback);
    }

    public BluetoothDevice getConnectedBtDevice() {
        return mBluetoothHelper.getConnectedDevice();
    }

    public boolean isConnected() {
        return mBluetoothHelper.isDevConnected();
    }

    /**
     * If no device is connected, the && short-circuits and returns false without comparing, so a
     * null connected device is never passed to deviceEquals.
     */
    public boolean isUseDevice(BluetoothDevice device) {
        return isConnected() && BluetoothUtil.deviceEquals(getConnectedBtDevice(), device);
    }

    public DeviceInfo getDeviceInfo() {
        return mBluetoothHelper.getDeviceInfo();
    }

    /**
     * Looks up info for the given device, while the no-argument overload leaves the choice of
     * device to the helper.
     */
    public DeviceInfo getDeviceInfo(BluetoothDevice device) {
        return mBluetoothHelper.getDeviceInfo(device);
    }

    /**
     * The command always targets the device connected at call time. A null callback is allowed,
     * and the outcome is then dropped.
     */
    public void rebootDevice(IActionCallback<Boolean> callback) {
        mBluetoothHelper.sendCommand(getConnectedBtDevice(),
                new RebootDeviceCmd(new RebootDeviceParam(0)),
                new RcspCommandCallback() {
                    @Override
                    public void onCommandResponse(BluetoothDevice device, CommandBase command) {
                        // Only status 0 counts as success, and the callback then always receives
                        // true.
                        if (command.getStatus() == 0) {
                            if (callback != null) {
                                callback.onSuccess(true);
                            }
                        } else {
                            // 12296: bad status error code, 231: reboot command op code
                            BaseError error = new BaseError(12296,
                                    "Device response an bad status : " + command.getStatus());
                            error.setOpCode(231);
                            // Calls this anonymous class's own onErrCode, so bad-status replies
                            // and transport errors both reach callback.onError.
                            onErrCode(device, error);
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

    /**
     * The tag and value are packed into one LTV packet, and that packet becomes the payload of the
     * set-ADV-info command.
     */
    public void modifyDeviceSettings(int tag, byte[] value, IActionCallback<Integer> callback) {
        mBluetoothHelper.sendCommand(getConnectedBtDevice(),
                CommandBuilder.buildSetADVInfoCmd(ParseDataUtil.packLTVPacket(tag, value)),
                new RcspCommandCallback() {
                    @Override
                    public void onCommandResponse(BluetoothDevice device, CommandBase command) {
                        if (command.getStatus() == 0) {
                            // The cast relies on the reply being the SetADVInfoCmd built in this
                            // method.
                            SetADVInfoCmd cmd = (SetADVInfoCmd) command;
                            if (callback != null) {
                                // The integer result from the device's response is what the caller
                                // receives, not a boolean.
                                callback.onSuccess(cmd.getResponse().getResult());
                            }
                        } else {
                            // 12296: bad status error code, 192: set ADV info command op code
                            BaseError error = new BaseError(12296,
                                    "Device response an bad status : " + command.getStatus());
                            error.setOpCode(192);
                            onErrCode(device, error);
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
