/*
 * Holds the settings-screen state and exchanges requests with the connected device through the
 * inherited Bluetooth helper. requestAdvInfo asks the device for its advertising/settings info,
 * caches it in mADVInfo and publishes it on mADVInfoMLD. modifyDeviceName and modifyDeviceSettings
 * send a change through the inherited three-argument modifyDeviceSettings and turn the callback
 * into a result object on their own LiveData. Each result carries code 0 on success or a nonzero
 * code with a message on failure, so observers branch on the code.
 */
package com.jieli.btfastconnecthelper.ui.settings;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.tws.GetADVInfoCmd;
import com.jieli.bluetooth.bean.parameter.GetADVInfoParam;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.interfaces.IActionCallback;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.utils.CommandBuilder;
import com.jieli.btfastconnecthelper.BTApplication;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.data.model.settings.DeviceSettingsItem;
import com.jieli.btfastconnecthelper.data.model.viewmodel.ADVInfoResult;
import com.jieli.btfastconnecthelper.data.model.viewmodel.ModifyNameResult;
import com.jieli.btfastconnecthelper.data.model.viewmodel.ModifySettingResult;
import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothViewModel;

public class DeviceSettingViewModel extends BluetoothViewModel {

    public DeviceSettingsItem mSettingsItem;
    public final MutableLiveData<ModifyNameResult> mModifyNameResultMLD = new MutableLiveData<>();
    public final MutableLiveData<ModifySettingResult> mModifySettingResultMLD = new MutableLiveData<>();
    public final MutableLiveData<ADVInfoResult> mADVInfoMLD = new MutableLiveData<>();
    /**
     * Latest ADV info, set by the activity from its launch intent and replaced on each successful
     * requestAdvInfo; the activity forwards it to child setting screens.
     */
    public ADVInfoResponse mADVInfo;

    public void requestAdvInfo() {
        mBluetoothHelper.sendCommand(getConnectedBtDevice(), CommandBuilder.buildGetADVInfoCmdWithAll(), new RcspCommandCallback() {
            @Override
            public void onCommandResponse(BluetoothDevice device, CommandBase cmd) {
                // A nonzero device status is wrapped in a BaseError and routed through onErrCode,
                // so observers receive it the same way as a transport error.
                if (cmd.getStatus() != 0) {
                    BaseError error = new BaseError();
                    error.setSubCode(12296);
                    error.setMessage("Device response an bad status : "+ cmd.getStatus());
                    onErrCode(device, error);
                    return;
                }
                GetADVInfoCmd getADVInfoCmd = (GetADVInfoCmd) cmd;
                GetADVInfoParam param = getADVInfoCmd.getParam();
                // The info is published only when the returned param has mask 0xFFFFFFFF and a
                // response is attached; otherwise the callback ends silently and neither mADVInfo
                // nor the LiveData changes.
                if (param != null
                        && param.getMask() == 0xFFFFFFFF
                        && getADVInfoCmd.getResponse() != null) {
                    ADVInfoResult result = new ADVInfoResult(0);
                    result.setResponse(getADVInfoCmd.getResponse());
                    mADVInfo = getADVInfoCmd.getResponse();
                    // setValue delivers synchronously and must be called on the main thread, while
                    // the other results here use postValue, which may be called from any thread.
                    mADVInfoMLD.setValue(result);
                }
            }

            @Override
            public void onErrCode(BluetoothDevice device, BaseError error) {
                ADVInfoResult errResult = new ADVInfoResult(error.getSubCode());
                errResult.setMessage(error.getMessage());
                mADVInfoMLD.setValue(errResult);
            }
        });
    }

    public void modifyDeviceName(final String name, final boolean isImmediately) {
        // A null or empty name returns at once, with no device call and no LiveData update.
        if (TextUtils.isEmpty(name)) return;
        // function code 1: device name
        modifyDeviceSettings(1, name.getBytes(), new IActionCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                // When isImmediately is set, a reboot is requested with a null callback before the
                // success result is posted.
                if (isImmediately) {
                    rebootDevice(null);
                }
                ModifyNameResult result = new ModifyNameResult(0);
                result.setResponse(name);
                mModifyNameResultMLD.postValue(result);
            }

            @Override
            public void onError(BaseError error) {
                ModifyNameResult result = new ModifyNameResult(error.getSubCode());
                result.setMessage(error.getMessage());
                mModifyNameResultMLD.postValue(result);
            }
        });
    }

    public void modifyDeviceSettings(final int function, final byte[] data) {
        modifyDeviceSettings(function, data, new IActionCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                ModifySettingResult result;
                // The callback's integer is a device status: 0 means the change was applied, and
                // the result echoes the function and data that were sent. For example, status 1
                // yields code 1 with the game-mode failure text, while status 2 yields code 2 with
                // the generic failure text.
                if (integer == 0) {
                    result = new ModifySettingResult(0);
                    ModifySettingResult.ModifyResult modifyResult = new ModifySettingResult.ModifyResult();
                    modifyResult.setFunction(function);
                    modifyResult.setData(data);
                    result.setResponse(modifyResult);
                } else {
                    result = new ModifySettingResult(integer);
                    String msg = BTApplication.getApplication().getString(R.string.settings_failed);
                    if (integer == 1) {
                        msg = BTApplication.getApplication().getString(R.string.settings_failed_by_game_mode);
                    }
                    result.setMessage(msg);
                }
                mModifySettingResultMLD.postValue(result);
            }

            @Override
            public void onError(BaseError error) {
                ModifySettingResult errResult = new ModifySettingResult(error.getSubCode());
                errResult.setMessage(error.getMessage());
                mModifySettingResultMLD.postValue(errResult);
            }
        });
    }
}
