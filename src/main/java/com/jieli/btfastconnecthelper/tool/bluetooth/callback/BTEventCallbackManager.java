/*
 * Receives Bluetooth and RCSP events from the JL_BluetoothManager it registers with, decodes the
 * attribute payloads that devices report, and passes every resulting event on to a list of
 * registered BTEventCallback listeners. Each outgoing event is wrapped in a BtCallback and sent
 * through handleBtCallback. That method runs it on the main thread, inline when already there and
 * otherwise posted to mHandler, and BTCallbackRunnable then walks a copy of the listener list.
 * System-info commands go through parseAttrMessage to one parser per function byte; most parsers
 * read and update the DeviceInfo that BluetoothHelper caches. A small reconnect state machine,
 * built from mReConnectDev, isReConnecting and two delayed handler messages, retries a device the
 * peer asked to reconnect and hides that device's intermediate disconnects from listeners. Call
 * destroy to detach from the manager and drop pending messages.
 */
package com.jieli.btfastconnecthelper.tool.bluetooth.callback;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.VoiceData;
import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.command.GetTargetInfoCmd;
import com.jieli.bluetooth.bean.command.UpdateSysInfoCmd;
import com.jieli.bluetooth.bean.command.tws.NotifyAdvInfoCmd;
import com.jieli.bluetooth.bean.command.tws.RequestAdvOpCmd;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.bean.parameter.NotifyAdvInfoParam;
import com.jieli.bluetooth.bean.parameter.RequestAdvOpParam;
import com.jieli.bluetooth.bean.parameter.UpdateSysInfoParam;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.impl.JL_BluetoothManager;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothEventListener;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.tool.DeviceAddrManager;
import com.jieli.bluetooth.tool.DeviceStatusManager;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.bluetooth.utils.CHexConver;
import com.jieli.btfastconnecthelper.BTApplication;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.data.model.bluetooth.AlarmBean;
import com.jieli.btfastconnecthelper.data.model.bluetooth.AlarmListInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.BatteryInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.ChannelInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.DefaultAlarmBell;
import com.jieli.btfastconnecthelper.data.model.bluetooth.DevStorageInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.DeviceInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.EqInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.EqPresetInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.FileFormatInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.FmStatusInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.ID3MusicInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.MusicNameInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.MusicStatusInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.PlayModeInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.VolumeInfo;
import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothHelper;
import com.jieli.btfastconnecthelper.tool.bluetooth.alarm.AlarmNotifyHandle;
import com.jieli.btfastconnecthelper.util.UIHelper;
import com.jieli.jl_lib_set.JL_Log;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.jieli.bluetooth.utils.CHexConver.byteToInt;

/**
 * 蓝牙设备事件回调管理类
 */
public class BTEventCallbackManager implements IBluetoothEventListener {
    //=======================================================================
    public static final int MASK_REVERBERATION = 0x01;//混响参数
    public static final int MASK_DYNAMIC_LIMITER = 0x02;//限制器
    private static final String TAG = "BTEventCallbackManager";
    /**
     * Registered listeners in registration order. registerBTEventCallback filters out null and
     * duplicates, and BTCallbackRunnable reads this same list object when it dispatches.
     */
    private final List<BTEventCallback> mCallbackSet;
    /**
     * Delay in milliseconds between the reconnect target dropping and the MSG_RECONNECT_DEVICE
     * attempt.
     */
    private static final int DELAY_TIME = 1000;
    /**
     * How long, in milliseconds, one reconnect attempt may run before MSG_RECONNECT_TIMEOUT gives
     * up and reports status 0 for the target.
     */
    private static final int RECONNECT_TIMEOUT = 10000;

    /**
     * Byte length at which an ID3 text field is treated as cut short by the device. parseBtData
     * then drops the last decoded character and appends an ellipsis.
     */
    private static final int ID3_DATA_MAX_LEN = 64;
    /**
     * Message codes used only by mHandler for the delayed retry and its timeout; handleMessage
     * switches on them.
     */
    private static final int MSG_RECONNECT_DEVICE = 0x1248;
    private static final int MSG_RECONNECT_TIMEOUT = 0x1249;
    private final BluetoothHelper mBTHelper;
    /**
     * Bound to the main looper, so posted listener dispatches and both reconnect messages run on
     * the UI thread and never run at the same time as each other.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), this::handleMessage);
    /**
     * True from the moment handleMessage starts connectToDevice until the timeout fires or
     * setReConnectDev(null) runs. While true, handleConnectEvent queues no second delayed retry.
     */
    private boolean isReConnecting;
    /**
     * Device the peer asked to be reconnected. While it is non-null, disconnect statuses 0, 2 and
     * 3 for it are hidden from listeners and turned into retries.
     */
    private BluetoothDevice mReConnectDev = null;

    public BTEventCallbackManager(BluetoothHelper bluetoothHelper) {
        this.mBTHelper = bluetoothHelper;
        mCallbackSet = new ArrayList<>();
        // Registration happens at once, so platform events can arrive before any listener is
        // added. Such events are dispatched to an empty list and reach no one.
        getBluetoothManager().addEventListener(this);
    }

    private JL_BluetoothManager getBluetoothManager() {
        // Looked up through BluetoothHelper on every call rather than stored, so it follows
        // whatever manager the helper currently holds.
        return mBTHelper.getBtManager();
    }

    /**
     * 注册监听。此方法注册的监听，将会收到蓝牙相关的回调。注意，用户如需再activity销毁时，及时调用
     * {@link #unregisterBTEventCallback(BTEventCallback)}防止内存泄露。
     *
     * @param callback 回调事件监听
     */
    public void registerBTEventCallback(BTEventCallback callback) {
        // Null and already-registered listeners are ignored, so adding the same object twice still
        // gives one dispatch per event.
        if (null == callback || mCallbackSet.contains(callback)) return;
        if (mCallbackSet.add(callback)) {// 判断是否强制升级
            // A newly added listener learns at once of a pending upgrade on the connected device,
            // based on the target info cached in DeviceStatusManager.
            TargetInfoResponse deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(getBluetoothManager().getConnectedDevice());
            if (null != deviceInfo) {
                boolean isMandatoryUpgrade = deviceInfo.getMandatoryUpgradeFlag() == 1;
                // Either the mandatory flag or the request-OTA flag equal to 1 counts as an
                // upgrade. Any other value of both means no call.
                if (!isMandatoryUpgrade) {
                    isMandatoryUpgrade = deviceInfo.getRequestOtaFlag() == 1;
                }
                if (isMandatoryUpgrade) {
                    // Called directly on the registering thread, not through handleBtCallback, and
                    // only on this one listener rather than on the whole list.
                    callback.onMandatoryUpgrade(getBluetoothManager().getConnectedDevice());
                }
            }
        }
    }

    /**
     * 解绑监听。
     *
     * @param callback 注册进来的回调事件监听
     */
    public void unregisterBTEventCallback(BTEventCallback callback) {
        if (null == callback) return;
        // Safe to call while a dispatch is running, because BTCallbackRunnable iterates over a
        // copy. A listener removed mid-dispatch may still receive the current event.
        mCallbackSet.remove(callback);
    }


    /**
     * 执行BTCallback操作
     *
     * @param btCallback BTCallback对象
     */
    public void handleBtCallback(BtCallback btCallback) {
        if (null == btCallback) return;
        Runnable runnable = new BTCallbackRunnable(mCallbackSet, btCallback);
        // Compares thread ids against the main looper's thread. On the main thread the listeners
        // run synchronously before this returns. From any other thread the work is posted and runs
        // later, in queue order.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            mHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Pending reconnect messages and queued dispatches are removed first, so none fires after
        // teardown. The listener list is cleared last.
        mHandler.removeCallbacksAndMessages(null);
        getBluetoothManager().removeEventListener(this);
        mCallbackSet.clear();
    }

//====================================广播接收回调====================================================

    @Override
    public void onAdapterStatus(boolean bEnabled, boolean bHasBle) {
        // Adapter state is forwarded unchanged. Most platform events below use the same pattern of
        // capturing their arguments in a BtCallback for handleBtCallback.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onAdapterStatus(bEnabled, bHasBle);
            }
        });

    }

//====================================设备连接状态回调==========================================================

    @Override
    public void onConnection(BluetoothDevice device, int status) {
        // Connection events are not forwarded directly, because handleConnectEvent may delay,
        // replace or hide them.
        handleConnectEvent(device, status);
    }

    @Override
    public void onSwitchConnectedDevice(final BluetoothDevice device) {
        // Listeners first learn of the switch. If the status manager flags the new device for a
        // mandatory upgrade, a separate onMandatoryUpgrade dispatch follows.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onSwitchConnectedDevice(device);
            }
        });
        if (DeviceStatusManager.getInstance().isMandatoryUpgrade(device)) {
            onMandatoryUpgrade(device);
        }
    }

    @Override
    public void onDiscoveryStatus(boolean bBle, boolean bStart) {
        // Scan start and stop for both BLE and classic discovery are forwarded as reported.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onDiscoveryStatus(bBle, bStart);
            }
        });
    }

    @Override
    public void onDiscovery(final BluetoothDevice device) {
        // Two discovery overloads exist: this one carries only the device, and the next one also
        // carries the parsed BLE scan message.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onDiscovery(device);
            }
        });
    }

    @Override
    public void onDiscovery(final BluetoothDevice device, final BleScanMessage bleScanMessage) {
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onDiscovery(device, bleScanMessage);
            }
        });

    }

    @Override
    public void onShowDialog(final BluetoothDevice bluetoothDevice, final BleScanMessage bleScanMessage) {
        // Only events with a scan message and an RSSI above -80 reach listeners. For example, -65
        // passes while -80 and -85 are dropped.
        if (null != bleScanMessage && bleScanMessage.getRssi() > -80) {
            handleBtCallback(new BtCallback() {
                @Override
                public void onCallback(BTEventCallback callback) {
                    callback.onShowDialog(bluetoothDevice, bleScanMessage);
                }
            });
        }
    }

    @Override
    public void onBondStatus(final BluetoothDevice device, final int status) {
        // Bond state changes are forwarded with the platform's status value unchanged.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onBondStatus(device, status);
            }
        });
    }

    @Override
    public void onA2dpStatus(final BluetoothDevice device, final int status) {
        // A status of 0 on the reconnect target queues the timeout message at once. handleMessage
        // then reports status 0 for the target and clears the reconnect state without waiting
        // RECONNECT_TIMEOUT. The A2DP event itself is still forwarded.
        if (BluetoothUtil.deviceEquals(device, mReConnectDev) && status == 0) {
            mHandler.sendEmptyMessage(MSG_RECONNECT_TIMEOUT);
        }
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onA2dpStatus(device, status);
            }
        });
    }

    @Override
    public void onHfpStatus(final BluetoothDevice device, final int status) {
        // HFP and SPP status changes below are pure pass-throughs with no reconnect handling.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onHfpStatus(device, status);
            }
        });
    }

    @Override
    public void onSppStatus(final BluetoothDevice device, final int status) {
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onSppStatus(device, status);
            }
        });
    }

//============================数据接收回调===============================================================

    @Override
    public void onDeviceData(final BluetoothDevice device, final byte[] data) {
        // Every listener receives the same byte array object, so a listener that modifies it
        // affects those called after it.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onDeviceData(device, data);
            }
        });
    }

    @Override
    public void onDeviceVoiceData(final BluetoothDevice device, final byte[] data) {
        // Raw voice bytes and the structured VoiceData form arrive through separate overloads and
        // reach separate listener methods.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onDeviceVoiceData(device, data);
            }
        });
    }

    @Override
    public void onDeviceVoiceData(final BluetoothDevice device, final VoiceData voiceData) {
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onDeviceVoiceData(device, voiceData);
            }
        });
    }

    @Override
    public void onDeviceVadEnd(final BluetoothDevice device) {
        // End-of-speech detection is forwarded with no state change here.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onDeviceVadEnd(device);
            }
        });
    }

    @Override
    public void onError(final BaseError error) {
        // Library errors are forwarded only; no reconnect or cached state is touched.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onError(error);
            }
        });
    }

//============================RCSP命令数据回调===============================================================

    @Override
    public void onDeviceCommand(BluetoothDevice device, CommandBase cmd) {
        // Listeners see every raw command before the opcode-specific handling below, including
        // opcodes this method otherwise ignores.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onDeviceCommand(device, cmd);
            }
        });
        // Opcodes other than 9, 196 and 194 need no further work after the forward above.
        int opCode = cmd.getId();
        switch (opCode) {
            case 9://更新系统信息
                // Opcode 9 carries an UpdateSysInfoCmd. Its function byte picks the parser in
                // parseAttrMessage, and its attribute list is the payload.
                UpdateSysInfoParam param = ((UpdateSysInfoCmd) cmd).getParam();
                List<AttrBean> attrBeanList = param.getAttrBeanList();
                parseAttrMessage(device, param.getFunction(), attrBeanList);
                break;
            case 196://请求广播操作
                RequestAdvOpCmd requestAdvOpCmd = (RequestAdvOpCmd) cmd;
                RequestAdvOpParam advOpParam = requestAdvOpCmd.getParam();
                if (null != advOpParam) {
                    switch (advOpParam.getOp()) {
                        case 0x03:
                            // 回连
                            HistoryBluetoothDevice historyBluetoothDevice = DeviceAddrManager.getInstance().findHistoryBluetoothDevice(device);
                            // The device becomes the reconnect target only if its history record
                            // has type 0 or a GATT connection to it exists. Otherwise the request
                            // is still acknowledged, with no other action.
                            if ((null != historyBluetoothDevice && historyBluetoothDevice.getType() == 0)
                                    || BluetoothHelper.getInstance().getBtOperation().getDeviceGatt(device) != null) {
                                JL_Log.i(TAG, "reconnect device : " + BluetoothUtil.printBtDeviceInfo(device));
                                // Only records the target and cancels a queued retry. The actual
                                // reconnect starts when a later disconnect for this device reaches
                                // handleConnectEvent.
                                setReConnectDev(device);
                            }
                            break;
                        case 0x04: {
                            // 请求设备信息
                            mBTHelper.requestDeviceInfo(device, new RcspCommandCallback() {
                                @Override
                                public void onCommandResponse(BluetoothDevice device, CommandBase rcspCmd) {
                                    JL_Log.d(TAG, "requestDeviceInfo response : " + rcspCmd);
                                    if (rcspCmd.getStatus() == 0) {
                                        GetTargetInfoCmd getTargetInfoCmd = (GetTargetInfoCmd) rcspCmd;
                                        TargetInfoResponse response = getTargetInfoCmd.getResponse();
                                        if (null != response) {//更新:设备信息
                                            mBTHelper.addDeviceInfo(device, response);
                                            // Either flag equal to 1 is enough, which matches the
                                            // check made in registerBTEventCallback and
                                            // handleConnectEvent.
                                            if (response.getMandatoryUpgradeFlag() == 1
                                                    || response.getRequestOtaFlag() == 1) {
                                                onMandatoryUpgrade(device);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onErrCode(BluetoothDevice device, BaseError error) {
                                    JL_Log.w(TAG, "requestDeviceInfo error : " + error);
                                }
                            });
                            break;
                        }
                        default:
                            break;
                    }
                }
                // The request is always answered with status 0: after any handling above, for
                // unknown ops, and even when the parameter is null.
                requestAdvOpCmd.setStatus(0x00);
                mBTHelper.sendCmdResponse(device, requestAdvOpCmd);
                break;
            case 194: {//通知广播信息
                // The advertisement parameter is converted to a BleScanMessage and then to an
                // ADVInfoResponse, so it has the same form as the copy cached by
                // DeviceStatusManager.
                NotifyAdvInfoParam notifyAdvInfoParam = ((NotifyAdvInfoCmd) cmd).getParam();
                if (null == notifyAdvInfoParam) break;
                BleScanMessage bleScanMessage = UIHelper.convertBleScanMsgFromNotifyADVInfo(notifyAdvInfoParam);
                ADVInfoResponse advInfoResponse = UIHelper.convertADVInfoFromBleScanMessage(bleScanMessage);
                if (null == advInfoResponse) break;
                ADVInfoResponse cacheAdvInfo = DeviceStatusManager.getInstance().getAdvInfo(device);
                // TWS counts as connected only when both the left and right quantities are
                // positive. A missing cache counts as not connected.
                boolean isCacheTwsConnected = null != cacheAdvInfo && cacheAdvInfo.getLeftDeviceQuantity() > 0 && cacheAdvInfo.getRightDeviceQuantity() > 0;
                // Equal info is ignored. Otherwise the cache is updated first, then
                // onTwsStatusChange fires only if the connected boolean flipped. For example, a
                // cache of left 80, right 0 and new info of left 80, right 70 gives false then
                // true, so listeners get true.
                if (!advInfoResponse.equals(cacheAdvInfo)) {
                    DeviceStatusManager.getInstance().updateDeviceAdvInfo(device, advInfoResponse);
                    boolean isTwsConnected = advInfoResponse.getLeftDeviceQuantity() > 0 && advInfoResponse.getRightDeviceQuantity() > 0;
                    JL_Log.d(TAG, "-onTwsStatus- isCacheTwsConnected : " + isCacheTwsConnected + ", isTwsConnected : " + isTwsConnected);
                    if (isCacheTwsConnected != isTwsConnected) {
                        this.onTwsStatusChange(device, isTwsConnected);
                    }
                }
                break;
            }
        }
    }

    /**
     * 解析属性数据
     *
     * @param device 设备
     * @param attr   功能类型
     * @param list   数据集合
     */
    public void parseAttrMessage(BluetoothDevice device, byte attr, List<AttrBean> list) {
        // Without cached DeviceInfo nothing is parsed, even for parsers that would not read it.
        // The attr byte is signed, so case -1 matches a function byte of 0xFF.
        if (null == list || null == mBTHelper.getDeviceInfo(device))
            return;
        switch (attr) {
            case -1://公共信息
                parsePublicData(device, list);
                break;
            case 0://蓝牙
                parseBtData(device, list);
                break;
            case 1://音乐
                parseMusicData(device, list);
                break;
            case 2://RTC
                parseRTCData(device, list);
                break;
            case 4://FM
                parseFMData(device, list);
                break;
            case 3://AUX
                parseAUXData(device, list);
                break;
            default:
                break;
        }
    }


    //================================================================================================

    public void onVolumeChange(final BluetoothDevice device, final VolumeInfo volume) {
        // Dispatch helpers from here on each wrap their arguments in a BtCallback for
        // handleBtCallback. Methods in this class call most of them after decoding a payload.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onVolumeChange(device, volume);
            }
        });
    }

    public void onDeviceModeChange(final BluetoothDevice device, final int mode) {
        // The mode value is the device's first byte, passed through byteToInt without translation.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onDeviceModeChange(device, mode);
            }
        });
    }

    public void onEqChange(final BluetoothDevice device, final EqInfo eqInfo) {
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onEqChange(device, eqInfo);
            }
        });
    }

    public void onEqPresetChange(final BluetoothDevice device, final EqPresetInfo eqPresetInfo) {
        // Triggered from parsePublicData only when parseEqPresetInfo returns a non-null preset.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onEqPresetChange(device, eqPresetInfo);
            }
        });
    }

    public void onPhoneCallStatusChange(final BluetoothDevice device, final int phoneMode) {
        // phoneMode is the raw first payload byte, widened from a signed byte to an int.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onPhoneCallStatusChange(device, phoneMode);
            }
        });
    }

    public void onDevStorageInfoChange(final BluetoothDevice device, final DevStorageInfo storageInfo) {
        // Carries the presence bits and four handles built in parsePublicData case 2.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onDevStorageInfoChange(device, storageInfo);
            }
        });
    }

    public void onFileFormatChange(final BluetoothDevice device, final FileFormatInfo fileFormatInfo) {
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onFileFormatChange(device, fileFormatInfo);
            }
        });
    }

    public void onMusicNameChange(final BluetoothDevice device, final MusicNameInfo nameInfo) {
        // A MusicNameInfo may carry a null name when the payload held only the 4-byte index or
        // could not be decoded.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onMusicNameChange(device, nameInfo);
            }
        });
    }

    public void onMusicStatusChange(final BluetoothDevice device, final MusicStatusInfo statusInfo) {
        // Times in the status info were already multiplied by 1000 in parseMusicData.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onMusicStatusChange(device, statusInfo);
            }
        });
    }

    public void onPlayModeChange(final BluetoothDevice device, final PlayModeInfo playModeInfo) {
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onPlayModeChange(device, playModeInfo);
            }
        });
    }

    public void onBatteryChange(final BluetoothDevice device, final BatteryInfo batteryInfo) {
        // Battery info holds the first payload byte passed through byteToInt.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onBatteryChange(device, batteryInfo);
            }
        });
    }

    public void onAuxStatusChange(final BluetoothDevice device, final boolean isPlay) {
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onAuxStatusChange(device, isPlay);
            }
        });
    }

    public void onID3MusicInfoChange(final BluetoothDevice device, final ID3MusicInfo id3MusicInfo) {
        // Calls the listener's onID3MusicInfo with the object returned by
        // DeviceInfo.getId3MusicInfo(), after parseBtData has applied a whole batch of fields to
        // it.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onID3MusicInfo(device, id3MusicInfo);
            }
        });
    }

    public void onFixedLenData(final BluetoothDevice device, final int type, final byte[] data) {
        // Type 0 carries the 5-byte block and type 1 the 2-byte block split out by
        // parseFixedLenData.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onFixedLenData(device, type, data);
            }
        });
    }

    public void onMandatoryUpgrade(final BluetoothDevice device) {
        // Reached from connection handling, device switches and target-info replies. Each trigger
        // produces its own dispatch, so listeners may hear it more than once for one device.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onMandatoryUpgrade(device);
            }
        });

    }

    public void onFmChannelsChange(final BluetoothDevice device, final List<ChannelInfo> channels) {
        // The channel list may be empty when the payload held fewer than 4 bytes.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onFmChannelsChange(device, channels);
            }
        });

    }

    public void onFmStatusChange(final BluetoothDevice device, final FmStatusInfo fmStatusInfo) {
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onFmStatusChange(device, fmStatusInfo);
            }
        });
    }

    public void onAlarmListChange(final BluetoothDevice device, final AlarmListInfo alarmListInfo) {
        // Receives the list after it has been stored in DeviceInfo, including empty or partly
        // parsed lists.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onAlarmListChange(device, alarmListInfo);
            }
        });
    }

    private void onAlarmDefaultBellListChange(final BluetoothDevice device, final List<DefaultAlarmBell> defaultAlarmBellList) {
        // Private because only parseRTCData produces default bell lists. Each bell is created with
        // its selection flag set to false.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onAlarmDefaultBellListChange(device, defaultAlarmBellList);
            }
        });
    }

    public void onAlarmNotify(final BluetoothDevice device, final AlarmBean alarmBean) {
        // The bean is either a copy of a cached alarm or a placeholder carrying the mask and the
        // default alarm name.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onAlarmNotify(device, alarmBean);
            }
        });
    }

    public void onAlarmStop(final BluetoothDevice device) {
        // Fired for every type 3 RTC attribute, whether or not it carries data.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onAlarmStop(device);
            }
        });
    }

    public void onHandlerHighAndBassChange(final BluetoothDevice device, final int high, final int bass) {
        // The argument order changes here: the helper takes high before bass and passes them to
        // onHighAndBassChange in that same order.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onHighAndBassChange(device, high, bass);
            }
        });
    }

    public void onRemoveHistoryDeviceSuccess(final HistoryBluetoothDevice device) {
        // The history-removal helpers below are not called by the parsers in this class; they only
        // pass results through.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onRemoveHistoryDeviceSuccess(device);
            }
        });
    }

    public void onRemoveHistoryDeviceFailed(final BaseError baseError) {
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onRemoveHistoryDeviceFailed(baseError);
            }
        });
    }


    public void onTwsStatusChange(final BluetoothDevice device, final boolean isTwsConnected) {
        // Only fired by onDeviceCommand when the derived TWS-connected state flips.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onTwsStatusChange(device, isTwsConnected);
            }
        });
    }


    public void onCurrentVoiceMode(final BluetoothDevice device, final VoiceMode voiceMode) {
        // Sent after parsePublicData has cached the mode in DeviceInfo.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onCurrentVoiceMode(device, voiceMode);
            }
        });
    }

    public void onVoiceModeList(final BluetoothDevice device, final List<VoiceMode> voiceModeList) {
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onVoiceModeList(device, voiceModeList);
            }
        });
    }

    public void onADVInfoNotify(final BluetoothDevice device, final ADVInfoResponse response) {
        // Passes an advertisement response straight to listeners; unlike opcode 194 handling, it
        // neither compares it with nor stores it in the status cache.
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onADVInfoNotify(device, response);
            }
        });

    }

    //=================================================================================================

    private void setReConnectDev(BluetoothDevice reConnectDev) {
        // A non-null target cancels a queued retry but leaves a running timeout alone. Null clears
        // isReConnecting and cancels the timeout but leaves any queued retry, which then finds no
        // target in handleMessage and does nothing.
        mReConnectDev = reConnectDev;
        if (null != mReConnectDev) {
            mHandler.removeMessages(MSG_RECONNECT_DEVICE);
        } else {
            isReConnecting = false;
            mHandler.removeMessages(MSG_RECONNECT_TIMEOUT);
        }
    }

    private void parsePublicData(BluetoothDevice device, List<AttrBean> list) {
        // Each attribute is handled on its own. Null or empty payloads are skipped, and unknown
        // types fall through the switch with no effect.
        DeviceInfo deviceInfo = mBTHelper.getDeviceInfo(device);
        if (null == list || null == deviceInfo) return;
        for (AttrBean bean : list) {
            byte[] attrData = bean.getAttrData();
            if (null == attrData || attrData.length == 0) continue;
            switch (bean.getType()) {
                case 0://电量
                    onBatteryChange(device, new BatteryInfo(byteToInt(attrData[0])));
                    break;
                case 1://音量
                    // Volume combines the device's first byte with the maximum volume and the sync
                    // support already cached in DeviceInfo.
                    int max = deviceInfo.getMaxVol();
                    boolean canSync = deviceInfo.isSupportVolumeSync();
                    onVolumeChange(device, new VolumeInfo(max, byteToInt(attrData[0]), canSync));
                    break;
                case 4://EQ
                    // Bit 7 of the first byte marks a custom EQ. The mode is byteToInt of that
                    // byte with bit 7 cleared.
                    boolean isDynamic = (attrData[0] & 0x80) == 0x80;//是否为自定义EQ
                    int eqMode = byteToInt(attrData[0]) & ~0x80;//EQ模式
                    EqInfo eqInfo = new EqInfo();
                    eqInfo.setMode(eqMode);
                    eqInfo.setDynamic(isDynamic);
                    if (isDynamic) {
                        // For a custom EQ, byte 1 is the gain count, clamped to 0 through length
                        // minus 2, and the gains start at offset 2. With 12 bytes, a count of 10
                        // copies 10 bytes and a count of 20 is cut to 10. Payloads of 2 bytes or
                        // fewer give an empty array.
                        int eqValueLen = attrData.length > 2 ? Math.min(Math.max(attrData[1], 0), attrData.length - 2) : 0;
                        byte[] temp = new byte[eqValueLen];
                        System.arraycopy(attrData, 2, temp, 0, temp.length);
                        eqInfo.setValue(temp);
                        // Frequencies come from an EQ preset attribute in the same batch when one
                        // is present, and otherwise from the preset cached in DeviceInfo. If
                        // neither exists, freqs stay unset.
                        EqPresetInfo eqPresetInfo = checkAndGetEqPresetInfo(list);
                        if (eqPresetInfo == null) {
                            eqPresetInfo = deviceInfo.getEqPresetInfo();
                        }
                        if (eqPresetInfo != null) {
                            eqInfo.setFreqs(eqPresetInfo.getFreqs());
                        }
                        JL_Log.d(TAG, "eq   data  freq-->" + eqPresetInfo);
                    } else {
                        // A preset EQ takes exactly 10 gain bytes from offset 1 when more than 10
                        // bytes arrived, and an empty value array otherwise.
                        byte[] temp = new byte[0];
                        if (attrData.length > 10) {
                            temp = new byte[10];
                            System.arraycopy(attrData, 1, temp, 0, temp.length);
                        }
                        eqInfo.setValue(temp);
                    }
                    onEqChange(device, eqInfo);
                    break;
                case 6://设备模式
                    JL_Log.i(TAG, "onDeviceModeChange >> " + byteToInt(attrData[0]));
                    onDeviceModeChange(device, byteToInt(attrData[0]));
                    break;
                case 5://当前播放文件格式
                    // The format text is decoded with the platform default charset and includes
                    // every payload byte.
                    FileFormatInfo fileFormatInfo = new FileFormatInfo(new String(attrData));
                    onFileFormatChange(device, fileFormatInfo);
                    break;
                case 15://通话状态
                    JL_Log.e("sen", "通话状态变化：" + CHexConver.byte2HexStr(attrData, attrData.length));
                    onPhoneCallStatusChange(device, attrData[0]);
                    break;
                case 2://设备存储句柄
                    // The first byte holds presence bits, stored unshifted: 0x05 gives usb 1, sd0
                    // 0, sd1 4 and flash 0. Four 4-byte handles follow at offsets 1, 5, 9 and 13.
                    byte ubsStatus = 0, sd0Status = 0, sd1Status = 0, flashStatus = 0;
                    int usbHandler, sd0Handler, sd1Handler, flashHandler, index = 0;
                    ubsStatus = (byte) (attrData[0] & 0x01);
                    sd0Status = (byte) (attrData[0] & 0x02);
                    sd1Status = (byte) (attrData[0] & 0x04);
                    flashStatus = (byte) (attrData[0] & 0x08);
                    index++;

                    byte[] tmp = new byte[4];
                    // Each handle is read only when the payload extends past its end, that is
                    // lengths above 4, 8, 12 and 16. Otherwise the handle is 0.
                    if (attrData.length > 4) {
                        // index moves past the status byte and each handle read, so later copies
                        // start at 5, 9 and then 13.
                        index += tmp.length;
                        System.arraycopy(attrData, 1, tmp, 0, tmp.length);
                        usbHandler = CHexConver.bytesToInt(tmp);//USB句柄
                    } else {
                        usbHandler = 0;
                    }
                    if (attrData.length > 8) {
                        System.arraycopy(attrData, index, tmp, 0, tmp.length);
                        index += tmp.length;
                        sd0Handler = CHexConver.bytesToInt(tmp);//SD0句柄
                    } else {
                        sd0Handler = 0;
                    }
                    if (attrData.length > 12) {
                        System.arraycopy(attrData, index, tmp, 0, tmp.length);
                        index += tmp.length;
                        sd1Handler = CHexConver.bytesToInt(tmp);//SD1句柄
                    } else {
                        sd1Handler = 0;
                    }
                    if (attrData.length > 16) {
                        System.arraycopy(attrData, index, tmp, 0, tmp.length);
                        flashHandler = CHexConver.bytesToInt(tmp);//FLASH句柄
                    } else {
                        flashHandler = 0;
                    }
                    DevStorageInfo info = new DevStorageInfo();
                    info.setUbsStatus(ubsStatus);
                    info.setSd0Status(sd0Status);
                    info.setSd1Status(sd1Status);
                    info.setFlashStatus(flashStatus);
                    info.setUsbHandler(usbHandler);
                    info.setSd0Handler(sd0Handler);
                    info.setSd1Handler(sd1Handler);
                    info.setFlashHandler(flashHandler);

                    onDevStorageInfoChange(device, info);
                    break;
                case 16://定长数据
                    int dataLength = attrData.length;
                    // The whole payload is copied before it is handed to parseFixedLenData, which
                    // splits it by its flag word.
                    byte[] data = new byte[dataLength];
                    System.arraycopy(attrData, 0, data, 0, dataLength);
                    parseFixedLenData(device, data);
                    break;
                case 11: {//高低音
                    // Needs at least 8 bytes: bass comes from bytes 0 to 3 and high from bytes 4
                    // to 7, in the byte order CHexConver.bytesToInt uses. Shorter payloads are
                    // ignored.
                    if (attrData.length >= 8) {
                        int bass = CHexConver.bytesToInt(attrData, 0, 4);
                        int high = CHexConver.bytesToInt(attrData, 4, 4);
                        onHandlerHighAndBassChange(device, high, bass);
                    }
                    break;
                }
                case 12: {//EQ预设
                    JL_Log.d(TAG, "eq preset data-->" + CHexConver.byte2HexStr(attrData, attrData.length));
                    // A preset that fails the length check in parseEqPresetInfo is logged but not
                    // reported.
                    EqPresetInfo eqPresetInfo = parseEqPresetInfo(bean);
                    if (null != eqPresetInfo) {
                        onEqPresetChange(device, eqPresetInfo);
                    }
                    break;
                }
                case 17: {//声卡EQ频点
                    // Builds a custom EQ holding only frequencies. It is stored in DeviceInfo and
                    // no listener is told.
                    EqInfo eqInfoDynamic = new EqInfo();
                    eqInfoDynamic.setDynamic(true);
                    eqInfoDynamic.setMode(0);

                    // Byte 0 is a signed count n, followed by n 2-byte values, so 1 + 2n bytes are
                    // needed. For example, n = 3 needs 7 bytes. A negative count or a short
                    // payload drops the attribute.
                    int feqSize = attrData[0];
                    if (feqSize < 0 || attrData.length < 1 + 2 * feqSize) break;
                    int[] freq = new int[feqSize];
                    int indexDynamic = 1;
                    for (int i = 0; i < feqSize; i++) {
                        freq[i] = CHexConver.bytesToInt(attrData, indexDynamic, 2);
                        indexDynamic += 2;
                    }
                    eqInfoDynamic.setFreqs(freq);
                    deviceInfo.setSoundCardEqInfo(eqInfoDynamic);
                    break;
                }
                case 13: {//当前语音模式
                    // A voice mode is a fixed 9-byte record. Shorter payloads are dropped, and
                    // bytes past the ninth are not read. The mode is cached before it is
                    // dispatched.
                    if (attrData.length < 9) break;
                    byte[] voiceModeBytes = new byte[9];
                    System.arraycopy(attrData, 0, voiceModeBytes, 0, voiceModeBytes.length);
                    VoiceMode currentVoiceMode = VoiceMode.parse(voiceModeBytes);
                    deviceInfo.setCurrentVoiceMode(currentVoiceMode);
                    this.onCurrentVoiceMode(device, currentVoiceMode);
                    break;
                }
                case 14: {//语音模式列表
                    // Byte 0 is a positive count of 9-byte records, so 2 records need 19 bytes. A
                    // count of zero or less, or too few bytes, drops the attribute.
                    int size = attrData[0];
                    if (size <= 0 || attrData.length < 9 * size + 1)
                        break;
                    int tempIndex = 1;
                    byte[] voiceModeBytes = new byte[9];
                    List<VoiceMode> voiceModes = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        System.arraycopy(attrData, tempIndex, voiceModeBytes, 0, voiceModeBytes.length);
                        tempIndex += voiceModeBytes.length;
                        VoiceMode temp = VoiceMode.parse(voiceModeBytes);
                        voiceModes.add(temp);
                    }
                    // The list is cached in DeviceInfo before listeners receive it.
                    deviceInfo.setVoiceModeList(voiceModes);
                    this.onVoiceModeList(device, voiceModes);
                    break;
                }
            }
        }
    }

    private void parseBtData(BluetoothDevice device, List<AttrBean> list) {
        // ID3 fields update one ID3MusicInfo held in DeviceInfo, created on first use. A single
        // onID3MusicInfoChange fires after the whole list, and only if some known type was seen.
        DeviceInfo deviceInfo = mBTHelper.getDeviceInfo(device);
        if (null == list || null == deviceInfo) return;
        if (null == deviceInfo.getId3MusicInfo()) {
            deviceInfo.setId3MusicInfo(new ID3MusicInfo());
        }
        boolean isChanged = false;
        for (AttrBean bean : list) {
            byte[] attrData = bean.getAttrData();
            if (null == attrData || attrData.length == 0) continue;
            switch (bean.getType()) {
                case 0: {//曲目名称
                    String title = null;
                    try {
                        title = new String(attrData, 0, attrData.length, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JL_Log.i(TAG, "parseBtData id3 title: [" + CHexConver.byte2HexStr(attrData, attrData.length) + "], " + title);
                    // A field exactly ID3_DATA_MAX_LEN bytes long is treated as cut short: its
                    // last decoded character is replaced by an ellipsis, so a title ending in abc
                    // ends in ab... instead.
                    if (null != title && attrData.length == ID3_DATA_MAX_LEN) {
                        //最后一个字节不参与计算
                        title = title.substring(0, title.length() - 1) + "...";
                    }

                    // When the hex form of the payload is exactly 00, the title is cleared to null
                    // instead of being set to the decoded text.
                    if (!CHexConver.byte2HexStr(attrData).equals("00")) {
                        deviceInfo.getId3MusicInfo().setTitle(title);
                    } else {
                        deviceInfo.getId3MusicInfo().setTitle(null);
                    }

                }
                break;
                case 2: {// 专辑名
                    String album = null;
                    try {
                        album = new String(attrData, 0, attrData.length, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JL_Log.i(TAG, "parseBtData id3 album: [" + CHexConver.byte2HexStr(attrData, attrData.length) + "], " + album);
                    if (null != album && attrData.length == ID3_DATA_MAX_LEN) {
                        //最后一个字节不参与计算
                        album = album.substring(0, album.length() - 1) + "...";
                    }
                    // Album and artist below use the same truncation and 00-clearing rule as the
                    // title.
                    if (!CHexConver.byte2HexStr(attrData, attrData.length).equals("00")) {
                        deviceInfo.getId3MusicInfo().setAlbum(album);
                    } else {
                        deviceInfo.getId3MusicInfo().setAlbum(null);
                    }
                }
                break;
                case 1: {//作者
                    String artist = null;
                    try {
                        artist = new String(attrData, 0, attrData.length, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JL_Log.i(TAG, "parseBtData id3 artist: [" + CHexConver.byte2HexStr(attrData, attrData.length) + "], " + artist);
                    if (null != artist && attrData.length == ID3_DATA_MAX_LEN) {
                        //最后一个字节不参与计算
                        artist = artist.substring(0, artist.length() - 1) + "...";
                    }
                    if (!CHexConver.byte2HexStr(attrData, attrData.length).equals("00")) {
                        deviceInfo.getId3MusicInfo().setArtist(artist);
                    } else {
                        deviceInfo.getId3MusicInfo().setArtist(null);
                    }
                }
                break;
                case 3: {//当前歌曲编号
                    // Track number is the first byte passed through byteToInt. Any further bytes
                    // are ignored.
                    int number = byteToInt(attrData[0]);
                    JL_Log.i(TAG, "parseBtData id3 number: " + number);
                    deviceInfo.getId3MusicInfo().setNumber(number);
                }
                break;
                case 4: {//总歌曲数
                    // The total count needs 2 bytes. Shorter payloads set 0 rather than leaving
                    // the old value in place.
                    int num = 0;
                    if (attrData.length >= 2) {
                        num = CHexConver.bytesToInt(attrData, 0, 2);
                    }
                    JL_Log.i(TAG, "parseBtData id3 allNum: " + num);
                    deviceInfo.getId3MusicInfo().setTotal(num);
                }
                break;
                case 5: {//风格/流派
                    String genre = null;
                    try {
                        genre = new String(attrData, 0, attrData.length, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JL_Log.i(TAG, "parseBtData id3 genre: " + genre);
                    // Genre gets no truncation or clearing rule; any payload text is stored as
                    // decoded.
                    deviceInfo.getId3MusicInfo().setGenre(genre);
                }
                break;
                case 6: {//总时长
                    JL_Log.i(TAG, "id3 data: [" + CHexConver.byte2HexStr(attrData, attrData.length) + "]");
                    int allTime = 0;
                    // The total time, like the count, is read from 2 bytes only, and shorter
                    // payloads store 0.
                    if (attrData.length >= 2) {
                        allTime = CHexConver.bytesToInt(attrData, 0, 2);
                    }
                    JL_Log.i(TAG, "parseBtData id3 allTime: " + allTime);
                    deviceInfo.getId3MusicInfo().setTotalTime(allTime);
                }
                break;
                case 7: {//播放状态
                    // Only bit 0 of the first byte decides the play state, so 0x03 counts as
                    // playing and 0x02 does not.
                    boolean isPlay = (attrData[0] & 1) == 1;
                    JL_Log.i(TAG, "parseBtData id3 isPlay: " + isPlay);
                    deviceInfo.getId3MusicInfo().setPlayStatus(isPlay);
                }
                break;
                case 8: {//当前歌曲播放的时间
                    int playTime = 0;
                    if (attrData.length >= 4) {
                        // Needs 4 bytes. The value is divided by 1000 with integer division, so
                        // 183500 becomes 183.
                        playTime = CHexConver.bytesToInt(attrData, 0, 4);
                        playTime = playTime / 1000;
                    }
                    JL_Log.i(TAG, "parseBtData id3 currentTime: " + playTime);

                    deviceInfo.getId3MusicInfo().setCurrentTime(playTime);
                }
                break;
                default:
                    // Unknown types continue the loop without marking a change, so a batch of only
                    // unknown types sends no event.
                    continue;
            }
            // Reached after every handled case, so one known field is enough to trigger the single
            // notification below.
            isChanged = true;
        }
        if (isChanged) {
            onID3MusicInfoChange(device, deviceInfo.getId3MusicInfo());
        }
    }

    private void parseMusicData(BluetoothDevice device, List<AttrBean> list) {
        // Unlike most parsers this one never reads DeviceInfo. Each attribute dispatches its own
        // event at once.
        if (null == list) return;
        MusicNameInfo musicNameInfo = null;
        MusicStatusInfo musicStatusInfo;
        for (AttrBean bean : list) {
            byte[] attrData = bean.getAttrData();
            if (null == attrData || attrData.length == 0) continue;
            switch (bean.getType()) {
                case 0://音乐状态信息
                    // Layout: the play flag in bit 0 of byte 0, a 4-byte value at bytes 1 to 4 and
                    // another at bytes 5 to 8, both multiplied by 1000, then the play mode at byte
                    // 9. Each field needs every byte up to its end, so a 5-byte payload with value
                    // 3 gives 3000 and zeros after it.
                    boolean isPlay = (attrData[0] & 1) == 1;
                    int stopTime = 0, totalTime = 0, playMode = 0;
                    if (attrData.length > 4) {
                        byte[] stopTemp = new byte[4];
                        System.arraycopy(attrData, 1, stopTemp, 0, stopTemp.length);
                        stopTime = CHexConver.bytesToInt(stopTemp) * 1000;

                        if (attrData.length > 8) {
                            byte[] totalTemp = new byte[4];
                            System.arraycopy(attrData, 5, totalTemp, 0, totalTemp.length);
                            totalTime = CHexConver.bytesToInt(totalTemp) * 1000;

                            if (attrData.length > 9) {
                                playMode = byteToInt(attrData[9]);
                            }
                        }
                    }
                    musicStatusInfo = new MusicStatusInfo(isPlay, stopTime, totalTime, (byte) playMode);
                    onMusicStatusChange(device, musicStatusInfo);
                    break;
                case 1://曲目名称
                    int index = 0;
                    String name = null;
                    // Layout: a 4-byte index, a flag byte at offset 4, then the name from offset
                    // 5. A flag of 1 (Unicode) decodes the name as UTF-16LE and any other value as GBK.
                    // With exactly 4 bytes the name is null; with 3 or fewer nothing is reported.
                    if (attrData.length > 3) {
                        byte[] temp = new byte[4];
                        System.arraycopy(attrData, 0, temp, 0, temp.length);
                        index = CHexConver.bytesToInt(temp);
                        if (attrData.length > 4) {
                            boolean isUnicode = (attrData[4] & 0xFF) == 1;
                            if (attrData.length > 5) {
                                String unicode = "utf-16le"; // 默认输出小端模式
                                if (!isUnicode) unicode = "gbk";
                                try {
                                    name = new String(attrData, 5, attrData.length - 5, unicode);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Reported whenever at least 4 bytes arrived, even when the name stayed
                        // null.
                        musicNameInfo = new MusicNameInfo(index, name);
                        onMusicNameChange(device, musicNameInfo);
                    }
                    break;
                case 2: {//音乐播放模式
                    // Reuses the playMode local declared in case 0, which Java scoping allows
                    // across switch cases. Its value is assigned fresh here.
                    playMode = byteToInt(attrData[0]);
                    JL_Log.d(TAG, "parseMusicData :: music play mode : " + playMode);
                    onPlayModeChange(device, new PlayModeInfo((byte) playMode));
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void parseRTCData(BluetoothDevice device, List<AttrBean> list) {
        // The alarm version is read once from a type 4 attribute before the loop, so it applies to
        // the list attribute whether that comes before or after the version.
        DeviceInfo deviceInfo = mBTHelper.getDeviceInfo(device);
        if (null == list || null == deviceInfo) return;
        int alarmVersion = getAlarmVersion(list);
        for (AttrBean bean : list) {
            byte[] attrData = bean.getAttrData();
            // Type 3 is acted on before the empty-data check, so an alarm-stop attribute with no
            // data still fires onAlarmStop.
            if (bean.getType() == 3) {
                //闹钟停止
                onAlarmStop(device);
                continue;
            }

            if (null == attrData || attrData.length == 0) continue;
            JL_Log.d(TAG, "parseRTCData-->" + CHexConver.byte2HexStr(attrData, attrData.length));
            switch (bean.getType()) {
                case 1://闹钟列表信息
                    // Each alarm holds an index, open flag, mode, hour, minute, name length and
                    // name. Version 1 adds a bell type, device index, 4-byte bell cluster,
                    // bell-name length and bell name.
                    int alarmSize = byteToInt(attrData[0]);//当前设备一共有多少个闹钟

                    List<AlarmBean> alarmBeans = new ArrayList<>();
                    if (alarmSize > 0) {
                        int index = 1;//这是指当前索引，从1开始表示attrData数组中第几个字节
                        for (int i = 0; i < alarmSize; i++) {
                            //剩余字节数需大于5
                            if (attrData.length - index > 5) {
                                //获取返回的byte数组中的闹钟下标
                                byte bigNum = attrData[index];
                                index++;
                                //获取返回的byte数组中的是否开启的标识位
                                int open = byteToInt(attrData[index]);
                                index++;
                                //获取返回的byte数组中的闹钟模式
                                byte mode = attrData[index];
                                index++;
                                //获取返回的byte数组中闹钟的小时
                                byte hour = attrData[index];
                                index++;
                                //获取返回的byte数组中闹钟的分钟
                                byte min = attrData[index];
                                index++;
                                //获取返回的byte数组中闹钟的名字的长度值
                                int nameLength = byteToInt(attrData[index]);
                                // A name length that runs past the end stops the loop. Alarms
                                // parsed before it are still stored and reported.
                                if (attrData.length - index - 1 < nameLength) break;
                                String alarmName = null;
                                if (nameLength > 0) {
                                    try {
                                        // The alarm name uses the platform default charset, and a
                                        // length of 0 leaves the name null.
                                        alarmName = new String(attrData, index + 1, nameLength);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                index += nameLength + 1;//字符串长度加上一个字节的长度位

                                //未获取到版本号时使用设备缓存的版本
                                if (alarmVersion == 0) {
                                    alarmVersion = deviceInfo.getAlarmVersion();
                                }

                                byte bellType = 0;
                                int bellCluster = 0;
                                byte devIndex = 0;
                                String bellName = "";
                                if (alarmVersion == 1) {//v1版本附带铃声信息
                                    // Seven bytes are needed for the fixed bell fields: type,
                                    // device index, 4-byte cluster and name length. With index at
                                    // 20, the payload must be at least 27 bytes.
                                    if (attrData.length - index < 7) break;
                                    bellType = attrData[index];//铃声类型
                                    index++;

                                    devIndex = attrData[index];//设备索引
                                    index++;

                                    byte[] clusterTmp = new byte[4];
                                    System.arraycopy(attrData, index, clusterTmp, 0, clusterTmp.length);
                                    index += clusterTmp.length;
                                    bellCluster = CHexConver.bytesToInt(clusterTmp);//铃声簇

                                    nameLength = byteToInt(attrData[index]);//铃声名长度
                                    index++;
                                    // A bell name that overruns the payload stops the loop, just
                                    // as an overrunning alarm name does.
                                    if (attrData.length - index < nameLength) break;
                                    bellName = new String(attrData, index, nameLength);//铃声名称
                                    index += nameLength;
                                }

                                AlarmBean alarmBean = new AlarmBean();
                                alarmBean.setVersion(alarmVersion)
                                        .setIndex(bigNum)
                                        .setRepeatMode(mode)
                                        .setName(alarmName)
                                        .setDevIndex(devIndex)
                                        .setHour(hour)
                                        .setMin(min)
                                        .setBellCluster(bellCluster)
                                        .setBellName(bellName)
                                        .setBellType(bellType)
                                        .setOpen(open == 1);
                                alarmBeans.add(alarmBean);
                            }
                        }
                    }
                    // The list is stored and dispatched even when it is empty or partly parsed.
                    AlarmListInfo alarmListInfo = new AlarmListInfo(alarmBeans);
                    alarmListInfo.setVersion(alarmVersion);
                    deviceInfo.setAlarmListInfo(alarmListInfo);
                    onAlarmListChange(device, alarmListInfo);
                    break;
                case 4: //闹钟版本信息
                    JL_Log.d("sen", "parse alarm ver " + CHexConver.byte2HexStr(attrData));
                    // Stores the low 3 bits of the first type 4 attribute, as read by
                    // getAlarmVersion. It then either sets the same version on the cached alarm
                    // list or creates an empty list carrying it.
                    deviceInfo.setAlarmVersion(alarmVersion);
                    if (deviceInfo.getAlarmListInfo() == null) {
                        deviceInfo.setAlarmListInfo(new AlarmListInfo(alarmVersion, new ArrayList<>()));
                    } else {
                        deviceInfo.getAlarmListInfo().setVersion(alarmVersion);
                    }

                    break;
                case 2://上报闹钟的信息
                    // The first byte is used as a bit mask of alarm indexes. The first cached
                    // alarm whose index bit is set is copied and reported: 0x05 matches indexes 0
                    // and 2, and whichever comes first in the list wins.
                    int alarmIndex = byteToInt(attrData[0]);
                    AlarmBean notifyAlarmBean = new AlarmBean();
                    notifyAlarmBean.setIndex((byte) alarmIndex);
                    // Placeholder used when no alarm list is cached or no bit matches. It carries
                    // only the mask as its index and the default alarm name.
                    notifyAlarmBean.setName(BTApplication.getApplication().getString(R.string.default_alarm_name));

                    if (null != deviceInfo.getAlarmListInfo()) {
                        List<AlarmBean> temps = deviceInfo.getAlarmListInfo().getAlarmBeans();

                        List<AlarmBean> beans = new ArrayList<>();
                        if (null != temps) {
                            for (AlarmBean alarmBean : temps) {
                                if (((alarmIndex >> alarmBean.getIndex()) & 0x01) == 1) {
                                    beans.add(alarmBean.copy());
                                }
                            }
                        }
                        if (beans.size() > 0) {
                            notifyAlarmBean = beans.get(0);
                        }
                    }

                    onAlarmNotify(device, notifyAlarmBean);
                    break;
                case 5://默认铃声列表
                    JL_Log.e("sen", "parse alarm default bell " + CHexConver.byte2HexStr(attrData));
                    int bellSize = 0;
                    List<DefaultAlarmBell> bells = new ArrayList<>();
                    // The low 4 bits of byte 0 give the bell count. Each entry is a device number,
                    // a length byte and that many title bytes.
                    bellSize = attrData[0] & 0X0F;
                    int index = 1;
                    // Parsing stops at the count, when fewer than 2 bytes remain, or when a length
                    // is negative or overruns. The partial list is still dispatched.
                    while (attrData.length - index >= 2 && bells.size() < bellSize) {
                        byte devNumber = attrData[index++];
                        byte byteLen = attrData[index++];
                        if (byteLen < 0 || byteLen > attrData.length - index) break;
                        byte[] titleBuf = new byte[byteLen];
                        System.arraycopy(attrData, index, titleBuf, 0, titleBuf.length);
                        index += byteLen;
                        String bellTitle = new String(titleBuf);
                        DefaultAlarmBell defaultAlarmBell = new DefaultAlarmBell(devNumber, bellTitle, false);
                        bells.add(defaultAlarmBell);
                    }
                    onAlarmDefaultBellListChange(device, bells);
                    break;
                case 7://闹钟扩展标识
                    // Stores the raw first byte only. No listener is told.
                    deviceInfo.setAlarmExpandFlag(attrData[0]);
                    break;
                default:
                    break;
            }
        }
    }


    private void parseAUXData(BluetoothDevice device, List<AttrBean> listAux) {
        if (null == listAux) return;
        for (AttrBean bean : listAux) {
            byte[] attrData = bean.getAttrData();
            if (null == attrData || attrData.length == 0) continue;
            switch (bean.getType()) {
                case 0://AUX状态
                    // Only a first byte of exactly 1 counts as playing; 2 or 0x81 do not.
                    boolean isPlay = byteToInt(attrData[0]) == 1;
                    JL_Log.i(TAG, "onAuxStatusChange >> " + isPlay);
                    onAuxStatusChange(device, isPlay);
                    break;
                default:
                    break;
            }
        }
    }

    private void parseFMData(BluetoothDevice device, List<AttrBean> fmList) {
        if (null == fmList) return;
        FmStatusInfo fmStatusInfo;
        for (AttrBean bean : fmList) {
            byte[] attrData = bean.getAttrData();
            if (null == attrData || attrData.length == 0) continue;
            switch (bean.getType()) {
                case 0://FM状态信息
                    // Layout: stereo flag, channel, a 2-byte frequency divided by 10, then a
                    // number. Missing trailing bytes leave their defaults, so a raw frequency of
                    // 1015 gives 101.5f.
                    boolean isStereo = byteToInt(attrData[0]) == 1;
                    float freq = 0f;
                    int channel = 0, number = 0;
                    if (attrData.length > 1) {
                        channel = byteToInt(attrData[1]);
                        if (attrData.length > 3) {
                            freq = CHexConver.bytesToInt(attrData[2], attrData[3]) / 10f;
                            if (attrData.length > 4) {
                                number = byteToInt(attrData[4]);
                            }
                        }
                    }
                    fmStatusInfo = new FmStatusInfo(isStereo, channel, freq, number);
                    onFmStatusChange(device, fmStatusInfo);
                    break;
                case 1://FM信道信息
                    List<ChannelInfo> channels = new ArrayList<>();
                    // Byte 0 is skipped, and 3-byte entries follow, each a point and a 2-byte
                    // value divided by 10. A trailing 1 or 2 bytes are ignored, so 7 bytes yield
                    // two channels.
                    int index = 1;
                    while (attrData.length - index >= 3) {
                        int fmPoint = byteToInt(attrData[index++]);
                        float fmFreq = CHexConver.bytesToInt(attrData[index++], attrData[index++]) / 10.0f;
                        ChannelInfo info = new ChannelInfo(fmPoint, fmFreq);
                        channels.add(info);
                    }
                    onFmChannelsChange(device, channels);
                    break;
                default:
                    break;
            }
        }
    }

    private void parseFixedLenData(BluetoothDevice device, byte[] data) {
        JL_Log.d(TAG, "parseFixedLenData-->" + CHexConver.byte2HexStr(data));
        // Layout: a 4-byte flag word, then a 5-byte block if bit 0 is set and a 2-byte block if
        // bit 1 is set, in that order. Payloads under 4 bytes are ignored.
        if (null == data || data.length < 4) return;
        int index = 0;
        int flag = CHexConver.bytesToInt(data, index, 4);
        index += 4;
        if ((flag & 0x01) == 0x01) {
            // A short block returns at once, so the second block is never reached after it. With
            // flag 3, 11 bytes give both blocks while 9 bytes give only type 0.
            if (data.length - index < 5) return;
            byte[] temp = new byte[5];
            System.arraycopy(data, index, temp, 0, temp.length);
            index += temp.length;
            onFixedLenData(device, 0, temp);
        }

        if ((flag & 0x02) == 0x02) {
            if (data.length - index < 2) return;
            byte[] temp = new byte[2];
            System.arraycopy(data, index, temp, 0, temp.length);
            onFixedLenData(device, 1, temp);
        }
    }

    /**
     * The only path by which onConnection reaches listeners. Every connection report, including
     * the reconnect timeout's status 0, goes through here.
     */
    private void notifyConnectStatus(final BluetoothDevice device, final int status) {
        handleBtCallback(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onConnection(device, status);
            }
        });
    }

    private void handleConnectEvent(final BluetoothDevice device, final int status) {
        // For status 1, the reconnect target is cleared if it is this device. The event is then
        // reported only once device info is available, either at once from the status cache or
        // after a requestDeviceInfo round trip.
        if (status == 1) {
            if (BluetoothUtil.deviceEquals(device, mReConnectDev)) {
                setReConnectDev(null);
            }
            TargetInfoResponse deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(device);
            if (null == deviceInfo) {
                mBTHelper.requestDeviceInfo(device, new RcspCommandCallback() {
                    @Override
                    public void onCommandResponse(BluetoothDevice device, CommandBase rcspCmd) {
                        // A reply with a nonzero status still reports the original status, without
                        // caching any info.
                        if (rcspCmd.getStatus() == 0) {
                            GetTargetInfoCmd getTargetInfoCmd = (GetTargetInfoCmd) rcspCmd;
                            TargetInfoResponse response = getTargetInfoCmd.getResponse();
                            if (null != response) {//更新:设备信息
                                mBTHelper.addDeviceInfo(device, response);
                                if (response.getMandatoryUpgradeFlag() == 1
                                        || response.getRequestOtaFlag() == 1) {
                                    onMandatoryUpgrade(device);
                                }
                            }
                        }
                        notifyConnectStatus(device, status);
                    }

                    @Override
                    public void onErrCode(BluetoothDevice device, BaseError error) {
                        // A failed info request reports status 2 in place of the status 1 that
                        // arrived.
                        notifyConnectStatus(device, 2);
                    }
                });
            } else {
                // Cached info is copied into BluetoothHelper before listeners hear of the
                // connection. Here onMandatoryUpgrade follows the connection event, while in the
                // request path above it comes first.
                mBTHelper.addDeviceInfo(device, deviceInfo);
                notifyConnectStatus(device, status);
                if (deviceInfo.getMandatoryUpgradeFlag() == 1
                        || deviceInfo.getRequestOtaFlag() == 1) {
                    onMandatoryUpgrade(device);
                }
            }
        } else {
            if (BluetoothUtil.deviceEquals(device, mReConnectDev)) {
                // For the reconnect target, statuses 0, 2 and 3 are hidden and schedule one retry
                // after DELAY_TIME, unless a retry is already queued or running. Status 4 ends
                // reconnecting and is reported.
                if (status == 0
                        || status == 2
                        || status == 3) {
                    // 回连设备断开时延时重连，不上报状态
                    if (!mHandler.hasMessages(MSG_RECONNECT_DEVICE) && !isReConnecting) {
                        mHandler.sendEmptyMessageDelayed(MSG_RECONNECT_DEVICE, DELAY_TIME);
                    }
                    return;
                } else if (status == 4) {
                    setReConnectDev(null);
                }
            } else {
                if (status == 0
                        || status == 2) {
                    // For other devices, status 0 or 2 stops alarm handling when no device remains
                    // connected or when this device is the one in use.
                    if (null == mBTHelper.getConnectedDevice()
                            || mBTHelper.isUseDevice(device)) {
                        AlarmNotifyHandle.getInstance().onAlarmStop(device);
                    }
                }
            }
            // Every status not returned above is reported, including status 4 for the former
            // reconnect target.
            notifyConnectStatus(device, status);
        }
    }

    private boolean handleMessage(Message msg) {
        // Handles both reconnect messages on the main thread. Returning false lets the Handler's
        // own handleMessage run too, which does nothing for a plain Handler.
        switch (msg.what) {
            case MSG_RECONNECT_DEVICE:
                JL_Log.i(TAG, "handleMessage :: reconnect device start.");
                // A retry cancels any earlier timeout, calls connectToDevice and arms a fresh
                // RECONNECT_TIMEOUT. If the target was cleared in the meantime, it does nothing.
                mHandler.removeMessages(MSG_RECONNECT_TIMEOUT);
                if (null != mReConnectDev) {
                    mBTHelper.connectToDevice(mReConnectDev);
                    isReConnecting = true;
                    mHandler.sendEmptyMessageDelayed(MSG_RECONNECT_TIMEOUT, RECONNECT_TIMEOUT);
                }
                break;
            case MSG_RECONNECT_TIMEOUT:
                JL_Log.i(TAG, "handleMessage :: reconnect timeout.");
                // On timeout the target is reported with status 0 and the reconnect state is
                // reset. The message is ignored when no target remains.
                if (null != mReConnectDev) {
                    isReConnecting = false;
                    notifyConnectStatus(mReConnectDev, 0);
                    setReConnectDev(null);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Returns the preset parsed from the first type 12 attribute in the list, or null when there
     * is none or it fails validation. parsePublicData uses it so that a custom EQ can take
     * frequencies from a preset arriving in the same batch.
     */
    public EqPresetInfo checkAndGetEqPresetInfo(List<AttrBean> attrBeanList) {
        AttrBean targetAttrBean = null;
        for (AttrBean attrBean : attrBeanList) {
            if (attrBean.getType() == 12) {
                targetAttrBean = attrBean;
                break;
            }
        }
        if (targetAttrBean == null) return null;
        return parseEqPresetInfo(targetAttrBean);
    }

    private EqPresetInfo parseEqPresetInfo(AttrBean targetAttrBean) {
        EqPresetInfo eqPresetInfo = new EqPresetInfo();
        byte[] attrData = targetAttrBean.getAttrData();
        // Layout: a signed count n, then n big-endian 2-byte frequencies, then exactly 7 entries
        // of one mode byte and n gain bytes. The minimum length is 1 + 2n + 7(n + 1), so n = 10
        // needs 98 bytes.
        if (null == attrData || attrData.length == 0) return null;
        List<EqInfo> eqs = new ArrayList<>();
        int eqSize = attrData[0];
        if (eqSize < 0 || attrData.length < 1 + 2 * eqSize + 7 * (eqSize + 1)) return null;
        int[] freqs = new int[eqSize];
        int index = 1;
        for (int i = 0; i < eqSize; i++) {
            // Big-endian: the bytes 0x03 and 0xE8 give 1000.
            freqs[i] = (attrData[index] & 0xFF) << 8 | attrData[index + 1] & 0xFF;
            index += 2;
        }
        for (int i = 0; i < 7; i++) {
            byte[] freqValue = new byte[eqSize];
            // Bit 7 of each mode byte flags a custom entry and the low 7 bits hold the mode, so
            // 0x82 gives a dynamic entry with mode 2.
            byte mode = (byte) (attrData[index] & 0x7F);
            System.arraycopy(attrData, index + 1, freqValue, 0, freqValue.length);
            EqInfo eqInfo = new EqInfo(mode, freqValue, freqs);
            eqInfo.setDynamic((attrData[index] & 0x80) == 0x80);
            eqs.add(eqInfo);
            // Moves past the mode byte and the n gains, so entry k starts at 1 + 2n + k(n + 1).
            index += freqValue.length + 1;//跳过模式，进入下一个eq
        }
        eqPresetInfo.setNumber(eqSize);
        eqPresetInfo.setFreqs(freqs);
        eqPresetInfo.setEqInfos(eqs);
        JL_Log.e("sen", "eq--->" + eqPresetInfo.toString());
        return eqPresetInfo;
    }

    /**
     * Returns the low 3 bits of the first byte of the first type 4 attribute, so 0x09 gives 1.
     * Returns 0 when there is no such attribute or its data is empty.
     */
    private int getAlarmVersion(List<AttrBean> list) {
        AttrBean versionAttrBean = null;
        for (AttrBean attrBean : list) {
            if (attrBean.getType() == 4) {
                versionAttrBean = attrBean;
                break;
            }
        }
        if (null == versionAttrBean) return 0;
        byte[] verData = versionAttrBean.getAttrData();
        if (null == verData || verData.length == 0) return 0;
        return verData[0] & 0x07;
    }

    /**
     * BTEventCallback回调操作
     */
    public abstract static class BtCallback {
        /**
         * 操作BTEventCallback回调事件
         *
         * @param callback 回调监听
         */
        public abstract void onCallback(BTEventCallback callback);
    }

    /**
     * 处理BTEventCallback回调事件Runnable
     */
    public static class BTCallbackRunnable implements Runnable {
        /**
         * Holds the live listener list, not a copy. The copy is made in run, so it includes
         * registrations made up to the moment the runnable executes.
         */
        private final List<BTEventCallback> mCallbackSet;
        private final BtCallback mBtCallback;

        BTCallbackRunnable(final List<BTEventCallback> callbackSet, final BtCallback btCallback) {
            this.mCallbackSet = callbackSet;
            this.mBtCallback = btCallback;
        }

        @Override
        public void run() {
            if (null != mBtCallback && null != mCallbackSet) {
                // Iterating over this snapshot means a listener that registers or unregisters from
                // inside its callback cannot disturb the loop.
                List<BTEventCallback> callbackList = new ArrayList<>(mCallbackSet);
                for (BTEventCallback callback : callbackList) {
                    if (null != callback) {
                        mBtCallback.onCallback(callback);
                    }
                }
            }
        }
    }

}
