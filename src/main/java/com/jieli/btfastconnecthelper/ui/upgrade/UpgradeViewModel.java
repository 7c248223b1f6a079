/*
 * Runs the firmware update flow for the connected device and publishes every step as an
 * UpgradeState in a single LiveData. From IDLE, dealWithOtaState looks for a local firmware file
 * or asks the HTTP client for the server's OTA message, and a newer version moves the state to
 * PREPARE. From PREPARE, an existing file or a finished download moves the state to UPGRADE. The
 * same method then calls startOTA, whose callbacks publish OTA_START, OTA_WORKING and OTA_END.
 * Each transition edits the current state object and sets it again, and every failure ends in
 * OTA_END with OTA_RES_FAILED through postOtaError.
 */
package com.jieli.btfastconnecthelper.ui.upgrade;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jieli.bluetooth.tool.DeviceStatusManager;
import com.jieli.bluetooth.tool.ParseHelper;
import com.jieli.btfastconnecthelper.data.model.bluetooth.DeviceInfo;
import com.jieli.btfastconnecthelper.data.model.viewmodel.UpgradeState;
import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothViewModel;
import com.jieli.btfastconnecthelper.tool.upgrade.OTAManager;
import com.jieli.component.utils.FileUtil;
import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_http.JL_HttpClient;
import com.jieli.jl_http.bean.OtaMessage;
import com.jieli.jl_http.interfaces.IActionListener;
import com.jieli.jl_http.interfaces.IDownloadListener;
import com.jieli.jl_lib_set.JL_Log;

public class UpgradeViewModel extends BluetoothViewModel {
    private static final String TAG = "zzc_ota";
    /**
     * Holds the current state object. Code here mutates it in place and calls setValue again so
     * that observers receive each change.
     */
    public final MutableLiveData<UpgradeState> mUpgradeStateMLD = new MutableLiveData<>();

    private final OTAManager mOTAManager;

    /**
     * A connection status of 1 replaces the state with a fresh IDLE state that carries the
     * configured firmware path. Any earlier message, progress or result is dropped.
     */
    private final BtEventCallback mBtEventCallback = new BtEventCallback() {

        @Override
        public void onConnection(BluetoothDevice device, int status) {
            if (status == 1) {
                UpgradeState state = new UpgradeState(UpgradeState.STATE_IDLE);
                state.setOtaPath(getOTAFilePath());
                mUpgradeStateMLD.setValue(state);
            }
        }

    };

    /**
     * Handles the server's OTA message: a newer version yields PREPARE, otherwise IDLE with
     * OTA_RES_SUCCESS. The message is kept in both cases so the activity can show its version and
     * notes.
     */
    private final IActionListener<OtaMessage> mOtaMessageListener = new IActionListener<OtaMessage>() {
        @Override
        public void onSuccess(OtaMessage message) {
            boolean isNeedUpgrade = judgeNeedUpgrade(getDeviceInfo(), message);
            if (isNeedUpgrade) {
                getUpgradeState().setState(UpgradeState.STATE_PREPARE);
                getUpgradeState().setOtaMessage(message);
            } else {
                getUpgradeState().setState(UpgradeState.STATE_IDLE);
                getUpgradeState().setOtaMessage(message);
                getUpgradeState().setOtaResult(UpgradeState.OTA_RES_SUCCESS);
            }
            mUpgradeStateMLD.setValue(getUpgradeState());
        }

        @Override
        public void onError(int code, String message) {
            // A failed server query ends the flow with OTA_END and OTA_RES_FAILED, the same way an
            // OTA error does.
            postOtaError(code, message);
        }
    };

    public UpgradeViewModel(Context context) {
        // The Context is used only to build the OTAManager. The manager's Bluetooth callback stays
        // registered until release.
        mOTAManager = new OTAManager(context);
        mOTAManager.registerBluetoothCallback(mBtEventCallback);
    }

    @Override
    public void release() {
        super.release();
        // The callback is unregistered before the manager itself is released.
        mOTAManager.unregisterBluetoothCallback(mBtEventCallback);
        mOTAManager.release();
    }

    public void setOtaFilePath(String otaFilePath) {
        // A path that does not point to an existing file leaves the manager's firmware path
        // unchanged.
        if (!FileUtil.checkFileExist(otaFilePath)) return;
        mOTAManager.getBluetoothOption().setFirmwareFilePath(otaFilePath);
    }

    /**
     * 处理OTA升级状态
     */
    public void dealWithOtaState() {
        JL_Log.w(TAG, "-dealWithOtaState- " + getUpgradeState());
        // Branches on the current state. IDLE checks for an update, PREPARE obtains the file, and
        // UPGRADE starts the OTA. Download and OTA states ignore the tap.
        switch (getUpgradeState().getState()) {
            case UpgradeState.STATE_IDLE:
                String otaFilePath = getOTAFilePath();
                checkUpgradeFile(otaFilePath);
                break;
            case UpgradeState.STATE_PREPARE:
                // The download target is the OTA path held by the state. That path starts as the
                // manager's configured firmware path.
                String newVersionOtaFile = getUpgradeState().getOtaPath();
                if (FileUtil.checkFileExist(newVersionOtaFile)) { //文件已存在，开始升级
                    getUpgradeState().setState(UpgradeState.STATE_UPGRADE);
                    getUpgradeState().setOtaPath(newVersionOtaFile);
                    mUpgradeStateMLD.setValue(getUpgradeState());

                    // The state is now UPGRADE, so this second pass reaches startOTA with the same
                    // path.
                    dealWithOtaState();
                } else { //下载文件，升级
                    OtaMessage otaMessage = getUpgradeState().getOtaMessage();
                    if (otaMessage == null || newVersionOtaFile == null) {
                        // Without a server message or a target path there is nothing to download,
                        // so the flow ends as failed with code 4097.
                        postOtaError(4097, "OTA parameter is error.");
                    } else {
                        downloadOtaFile(otaMessage.getUrl(), newVersionOtaFile);
                    }
                }
                break;
            case UpgradeState.STATE_DOWNLOAD:
                //禁止操作
                break;
            case UpgradeState.STATE_UPGRADE:
                // This case has no break, but the cases that follow only break, so nothing else
                // runs after startOTA.
                startOTA(getUpgradeState().getOtaPath());
            case UpgradeState.STATE_OTA_START:
            case UpgradeState.STATE_OTA_WORKING:
            case UpgradeState.STATE_OTA_END:
            default:
                break;
        }
    }

    /**
     * 判断OTA文件是否已经存在
     *
     * @param otaFilePath ota文件
     */
    public void checkUpgradeFile(String otaFilePath) {
        checkLocalUpgradeFile(otaFilePath);
    }

    /**
     * 下载OTA文件
     *
     * @param otaUrl      下载路径
     * @param otaFilePath ota文件保存路径
     */
    public void downloadOtaFile(String otaUrl, String otaFilePath) {
        // Null arguments are only logged. No state is published, so the screen keeps whatever it
        // last showed.
        if (otaUrl == null || otaFilePath == null) {
            JL_Log.w(TAG, "-downloadOtaFile- param is error.");
            return;
        }
        JL_HttpClient.getInstance().downloadFile(otaUrl, otaFilePath, new IDownloadListener() {
            @Override
            public void onStart(String jlFileUrlPath) {
                // Start and progress both publish STATE_DOWNLOAD. The start passes 0 so the bar
                // begins empty.
                postDownloadEvent(0f);
            }

            @Override
            public void onProgress(float progress) {
                postDownloadEvent(progress);
            }

            @Override
            public void onStop(String jlFileUrlPath) {
                // When the download stops, the path reported by the client becomes the OTA path
                // and the state moves to UPGRADE. The recursive call then starts the OTA.
                getUpgradeState().setState(UpgradeState.STATE_UPGRADE);
                getUpgradeState().setOtaPath(jlFileUrlPath);
                mUpgradeStateMLD.setValue(getUpgradeState());
                dealWithOtaState();
            }

            @Override
            public void onError(int code, String message) {
                postOtaError(code, message);
            }
        });
    }

    public boolean isOTA() {
        return mOTAManager.isOTA();
    }

    public long getOtaTotalTime() {
        return mOTAManager.getTotalTime();
    }

    /**
     * 开始OTA
     *
     * @param otaFilePath ota文件路径
     */
    public void startOTA(String otaFilePath) {
        // The file must exist, and a state already in OTA_START or OTA_WORKING refuses a second
        // start with code 4113. Both refusals publish OTA_END as failed.
        if (!FileUtil.checkFileExist(otaFilePath)) {
            postOtaError(4097, "OTA file path is not exist.");
            return;
        }
        if (mUpgradeStateMLD.getValue() != null
                && (mUpgradeStateMLD.getValue().getState() == UpgradeState.STATE_OTA_START || mUpgradeStateMLD.getValue().getState() == UpgradeState.STATE_OTA_WORKING)) {
            postOtaError(4113, "OTA is in progress.");
            return;
        }
        // OTA_START is published before the manager is started, so the activity switches to its
        // waiting label at once.
        getUpgradeState().setState(UpgradeState.STATE_OTA_START);
        getUpgradeState().setOtaPath(otaFilePath);
        mUpgradeStateMLD.setValue(getUpgradeState());

        // The firmware path is written into the manager's option before startOTA is called.
        mOTAManager.getBluetoothOption().setFirmwareFilePath(otaFilePath);

        mOTAManager.startOTA(new IUpgradeCallback() {
            @Override
            public void onStartOTA() {
            }

            @Override
            public void onNeedReconnect(String address) {
            }

            @Override
            public void onProgress(int otaType, float progress) {
                // Every progress callback republishes OTA_WORKING with the OTA type and the raw
                // progress. The activity floors and caps that progress for display.
                getUpgradeState().setState(UpgradeState.STATE_OTA_WORKING);
                getUpgradeState().setOtaType(otaType);
                getUpgradeState().setProgress(progress);
                mUpgradeStateMLD.setValue(getUpgradeState());
            }

            @Override
            public void onStopOTA() {
                // Stop maps to success and cancel maps to OTA_RES_CANCEL. Both end in OTA_END,
                // which the activity shows as a result dialog.
                getUpgradeState().setState(UpgradeState.STATE_OTA_END);
                getUpgradeState().setOtaResult(UpgradeState.OTA_RES_SUCCESS);
                mUpgradeStateMLD.setValue(getUpgradeState());
            }

            @Override
            public void onCancelOTA() {
                getUpgradeState().setState(UpgradeState.STATE_OTA_END);
                getUpgradeState().setOtaResult(UpgradeState.OTA_RES_CANCEL);
                mUpgradeStateMLD.setValue(getUpgradeState());
            }

            @Override
            public void onError(BaseError error) {
                // The library error's sub code and message become the failed state's code and
                // message.
                postOtaError(error.getSubCode(), error.getMessage());
            }
        });
    }

    private String getOTAFilePath() {
        return mOTAManager.getBluetoothOption().getFirmwareFilePath();
    }

    private void checkLocalUpgradeFile(String otaFilePath) {
        JL_Log.i(TAG, "-checkLocalUpgradeFile- filePath = " + otaFilePath);
        // An existing local file skips the server query and goes straight to PREPARE with that
        // path.
        if (FileUtil.checkFileExist(otaFilePath)) { //本地存在OTA文件
            getUpgradeState().setState(UpgradeState.STATE_PREPARE); //给予新版本提示
            getUpgradeState().setOtaPath(otaFilePath);
            mUpgradeStateMLD.setValue(getUpgradeState());
        } else { // 本地没有，检查在线OTA文件
            // setOtaFilePath stores only paths of existing files, and this branch runs only when
            // the file is missing, so the configured path is left as it was before the server
            // query.
            setOtaFilePath(otaFilePath);
            checkServiceUpgradeFile();
        }
    }

    private void checkServiceUpgradeFile() {

        DeviceInfo deviceInfo = getDeviceInfo();
        // Without device info no request is sent and no state is published.
        if (deviceInfo == null) return;
        String authKey = deviceInfo.getAuthKey();
        String projectCode = deviceInfo.getProjectCode();
        String otaFileType = "firmware";
        String md5 = DeviceStatusManager.getInstance().getDevMD5(getConnectedBtDevice());
        // The device MD5 from DeviceStatusManager picks the request: a non-empty MD5 is sent with
        // requestOTAFileByV2, otherwise the plain request is used. Both report to
        // mOtaMessageListener.
        if (!TextUtils.isEmpty(md5)) {
            JL_HttpClient.getInstance().requestOTAFileByV2(authKey, projectCode, otaFileType, md5, mOtaMessageListener);
        } else {
            JL_HttpClient.getInstance().requestOTAFile(authKey, projectCode, otaFileType, mOtaMessageListener);
        }
    }

    /**
     * Compares the device version code with the server version string as converted by ParseHelper.
     * Device 3 against 5 needs an update, 5 against 5 does not, and a converted value of 0 always
     * counts as needing one. A null device or message means no update.
     */
    private boolean judgeNeedUpgrade(DeviceInfo device, OtaMessage otaMessage) {
        boolean isNeedUpgrade = false;
        if (device != null && otaMessage != null) {
            int versionCode = device.getVersionCode();
            int newVersionCode = ParseHelper.convertVersionByString(otaMessage.getVersion());
            if (versionCode < newVersionCode || newVersionCode == 0) {
                isNeedUpgrade = true;
            }
        }
        return isNeedUpgrade;
    }

    private UpgradeState getUpgradeState() {
        // Returns the published state, or a new IDLE state with the configured firmware path when
        // nothing has been published. A new object is not stored until a caller passes it to
        // setValue.
        UpgradeState state = mUpgradeStateMLD.getValue();
        if (state == null) {
            state = new UpgradeState(UpgradeState.STATE_IDLE);
            state.setOtaPath(getOTAFilePath());
        }
        return state;
    }

    /**
     * Serves both the start and the progress of the download.
     */
    private void postDownloadEvent(float progress) {
        getUpgradeState().setState(UpgradeState.STATE_DOWNLOAD);
        getUpgradeState().setProgress(progress);
        mUpgradeStateMLD.setValue(getUpgradeState());
    }

    /**
     * Common end for every failure: OTA_END with OTA_RES_FAILED plus the given code and message,
     * which the activity appends to its failure text.
     */
    private void postOtaError(int code, String message) {
        getUpgradeState().setState(UpgradeState.STATE_OTA_END);
        getUpgradeState().setOtaResult(UpgradeState.OTA_RES_FAILED);
        getUpgradeState().setCode(code);
        getUpgradeState().setMessage(message);
        mUpgradeStateMLD.setValue(getUpgradeState());
    }

    /**
     * Builds the view model with the given Context. create ignores the requested class and always
     * returns an UpgradeViewModel.
     */
    public static class UpgradeVMFactory implements ViewModelProvider.Factory {
        private final Context mContext;

        public UpgradeVMFactory(Context context) {
            mContext = context;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new UpgradeViewModel(mContext);
        }
    }
}
