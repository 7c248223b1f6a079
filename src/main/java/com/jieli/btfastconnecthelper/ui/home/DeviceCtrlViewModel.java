/*
 * Device-control view model that exposes network status, device ADV info and device-requested
 * operations through three LiveData fields. The constructor subscribes to network detection and
 * Bluetooth events, and release removes both listeners, so release must be called for updates to
 * stop. ADV info arrives three ways: a full query through requestAdvInfo, ADV notify events, and
 * command 194 sent by the device. The last two are merged into the stored response with
 * UIHelper.mergeADVInfo rather than replacing it. Command 196 either triggers a full query (op 0)
 * or forwards op 1 to mDevOpMLD.
 */
package com.jieli.btfastconnecthelper.ui.home;

import android.bluetooth.BluetoothDevice;

import androidx.lifecycle.MutableLiveData;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.tws.GetADVInfoCmd;
import com.jieli.bluetooth.bean.command.tws.NotifyAdvInfoCmd;
import com.jieli.bluetooth.bean.command.tws.RequestAdvOpCmd;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.bean.parameter.GetADVInfoParam;
import com.jieli.bluetooth.bean.parameter.NotifyAdvInfoParam;
import com.jieli.bluetooth.bean.parameter.RequestAdvOpParam;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.utils.CommandBuilder;
import com.jieli.btfastconnecthelper.data.model.viewmodel.ADVInfoResult;
import com.jieli.btfastconnecthelper.data.model.viewmodel.NetworkStatus;
import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothViewModel;
import com.jieli.btfastconnecthelper.tool.bluetooth.callback.BTEventCallback;
import com.jieli.btfastconnecthelper.tool.network.NetworkDetectionHelper;
import com.jieli.btfastconnecthelper.util.UIHelper;

/**
 * @package com.jieli.btfastconnecthelper.ui.home
 * @description: 设备控制
 */
public class DeviceCtrlViewModel extends BluetoothViewModel implements NetworkDetectionHelper.OnNetworkListener {
    // 网络状态
    public final MutableLiveData<NetworkStatus> mNetworkStatusMLD = new MutableLiveData<>();
    // 设备状态信息
    public final MutableLiveData<ADVInfoResult> mADVInfoMLD = new MutableLiveData<>();
    // 配置设备
    public final MutableLiveData<Integer> mDevOpMLD = new MutableLiveData<>();

    public HistoryBluetoothDevice history;

    /**
     * When a device is already connected at construction, it runs the same time sync and
     * set-notify-ADV command (argument 0) that onConnection runs on status 1. This covers a link
     * that existed before the event callback was registered.
     */
    public DeviceCtrlViewModel() {
        NetworkDetectionHelper.getInstance().addOnNetworkDetectionListener(this);
        mBluetoothHelper.registerBTEventCallback(mBTEventCallback);
        if (mBluetoothHelper.isDevConnected()) {
            mBluetoothHelper.updateDevTime();
            // A null callback means the command's response is not handled here.
            mBluetoothHelper.sendCommand(getConnectedBtDevice(), CommandBuilder.buildSetDeviceNotifyADVInfoCmd(0), null);
        }
    }

    @Override
    public void release() {
        NetworkDetectionHelper.getInstance().removeOnNetworkDetectionListener(this);
        mBluetoothHelper.unregisterBTEventCallback(mBTEventCallback);
    }

    // 请求设备状态信息
    public void requestAdvInfo() {
        mBluetoothHelper.sendCommand(getConnectedBtDevice(), CommandBuilder.buildGetADVInfoCmdWithAll(), new RcspCommandCallback() {
            @Override
            public void onCommandResponse(BluetoothDevice device, CommandBase cmd) {
                // A non-zero device status is wrapped in a BaseError with sub-code 12296 and
                // routed through onErrCode. Observers then receive it in the same form as
                // transport errors.
                if (cmd.getStatus() != 0) { //如果返回状态失败
                    BaseError error = new BaseError();
                    error.setSubCode(12296);
                    error.setMessage("Device response an bad status : " + cmd.getStatus());
                    onErrCode(device, error);
                    return;
                }
                GetADVInfoParam param = ((GetADVInfoCmd) cmd).getParam();
                // Only a response whose param mask has all bits set is published, and it replaces
                // the stored result entirely with code 0. Any other response is dropped without
                // updating observers.
                if (param != null && param.getMask() == 0xFFFFFFFF && ((GetADVInfoCmd) cmd).getResponse() != null) {
                    ADVInfoResult result = new ADVInfoResult(0);
                    result.setResponse(((GetADVInfoCmd) cmd).getResponse());
                    // setValue, unlike the postValue used elsewhere, must be called on the main
                    // thread, so this path depends on the callback arriving there.
                    mADVInfoMLD.setValue(result);
                }
            }

            @Override
            public void onErrCode(BluetoothDevice device, BaseError error) {
                // The error's sub-code becomes the result code, and this new result replaces
                // whatever ADV info the LiveData held before.
                ADVInfoResult result = new ADVInfoResult(error.getSubCode());
                result.setMessage(error.getMessage());
                mADVInfoMLD.setValue(result);
            }
        });
    }

    @Override
    public void onNetworkStateChange(int network, boolean enabled) {
        // postValue lets this listener be called from any thread.
        mNetworkStatusMLD.postValue(new NetworkStatus(network, enabled));
    }

    private final BTEventCallback mBTEventCallback = new BTEventCallback() {
        @Override
        public void onConnection(BluetoothDevice device, int status) {
            // Only status 1 triggers the time sync and notify setup; other statuses are ignored
            // here.
            if (status == 1) {
                mBluetoothHelper.updateDevTime();
                mBluetoothHelper.sendCommand(getConnectedBtDevice(), CommandBuilder.buildSetDeviceNotifyADVInfoCmd(0), null);
            }
        }

        @Override
        public void onADVInfoNotify(BluetoothDevice device, ADVInfoResponse response) {
            if (response == null) return;
            ADVInfoResult result = mADVInfoMLD.getValue();
            // The stored response is merged with the incoming one, and the merge receives null
            // when nothing is stored yet. The existing result object is then updated in place and
            // set again so observers are notified.
            ADVInfoResponse ret = UIHelper.mergeADVInfo((result == null ? null : result.getResponse()), response);
            if (result == null) {
                result = new ADVInfoResult(0);
            }
            result.setResponse(ret);
            mADVInfoMLD.setValue(result);
        }

        @Override
        public void onDeviceCommand(BluetoothDevice device, CommandBase cmd) {
            if (cmd == null) return;
            switch (cmd.getId()) {
                // Command 194 carries partial ADV info. It is converted to an ADVInfoResponse and
                // merged into the stored response, as in onADVInfoNotify.
                case 194: {
                    NotifyAdvInfoParam param = ((NotifyAdvInfoCmd) cmd).getParam();
                    if (param == null) return;
                    ADVInfoResponse oriResponse = mADVInfoMLD.getValue() == null ? null : mADVInfoMLD.getValue().getResponse();
                    ADVInfoResponse response = UIHelper.convertADVInfoFromNotifyADVInfo(param);
                    ADVInfoResponse ret = UIHelper.mergeADVInfo(oriResponse, response);
                    ADVInfoResult result = mADVInfoMLD.getValue();
                    if (result == null) {
                        result = new ADVInfoResult(0);
                    }
                    result.setResponse(ret);
                    mADVInfoMLD.setValue(result);
                }
                break;
                case 196: {
                    RequestAdvOpParam param = ((RequestAdvOpCmd) cmd).getParam();
                    if (param == null) return;
                    // Op 0 starts a full requestAdvInfo query and op 1 is posted to observers of
                    // mDevOpMLD. Any other op is ignored.
                    switch (param.getOp()) {
                        case 0: { // 获取一下状态信息
                            requestAdvInfo();
                        }
                        break;
                        case 1: {
                            mDevOpMLD.postValue(param.getOp());
                        }
                        break;
                        default:
                            break;
                    }
                }
                break;
            }
        }
    };
}
