/*
 * Defines the listener for every Bluetooth event as a plain class with empty methods, so a
 * listener subclasses it and overrides only the events it needs. Adding an event here leaves
 * existing listeners compiling and working. Parsed attribute updates arrive as the model classes,
 * while raw bytes and SDK command objects arrive as they are.
 */
package com.jieli.btfastconnecthelper.tool.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.VoiceData;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.btfastconnecthelper.data.model.bluetooth.AlarmBean;
import com.jieli.btfastconnecthelper.data.model.bluetooth.AlarmListInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.BatteryInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.ChannelInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.DefaultAlarmBell;
import com.jieli.btfastconnecthelper.data.model.bluetooth.DevStorageInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.EqInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.EqPresetInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.FileFormatInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.FmStatusInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.ID3MusicInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.MusicNameInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.MusicStatusInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.PlayModeInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.VolumeInfo;

import java.util.List;

/**
 * Bluetooth events that BTEventCallbackManager hands to every registered callback, on the main
 * thread. Every method does nothing here; override the ones of interest.
 */
public class BTEventCallback {

    public void onAdapterStatus(boolean bEnabled, boolean bHasBle) {
    }

    /**
     * Status: 0 disconnected, 1 connected (reported once the device info is known), 2 failed,
     * 3 connecting.
     */
    public void onConnection(BluetoothDevice device, int status) {
    }

    /**
     * Compare the device with BluetoothHelper.isUseDevice to tell it apart from other devices.
     */
    public void onSwitchConnectedDevice(BluetoothDevice device) {
    }

    public void onDiscoveryStatus(boolean bBle, boolean bStart) {
    }

    /**
     * Two onDiscovery overloads exist, and overriding one does not cover the other, because each
     * is a separate method.
     */
    public void onDiscovery(BluetoothDevice device) {
    }

    public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
    }

    /**
     * Receives the same device and scan message pair as the two-argument onDiscovery.
     */
    public void onShowDialog(BluetoothDevice device, BleScanMessage bleScanMessage) {
    }

    public void onBondStatus(BluetoothDevice device, int status) {
    }

    public void onA2dpStatus(BluetoothDevice device, int status) {
    }

    public void onHfpStatus(BluetoothDevice device, int status) {
    }

    public void onSppStatus(BluetoothDevice device, int status) {
    }

    public void onDeviceData(BluetoothDevice device, byte[] data) {
    }

    /**
     * As with onDiscovery, the byte and VoiceData overloads are separate methods, and each must be
     * overridden on its own.
     */
    public void onDeviceVoiceData(BluetoothDevice device, byte[] data) {
    }

    public void onDeviceVoiceData(BluetoothDevice device, VoiceData voiceData) {
    }

    public void onDeviceVadEnd(BluetoothDevice device) {
    }

    /**
     * Errors here carry no device, unlike most events.
     */
    public void onError(BaseError error) {
    }

    /**
     * cmd was sent by the device; reply to it with BluetoothHelper.sendCmdResponse.
     */
    public void onDeviceCommand(BluetoothDevice device, CommandBase cmd) {
    }

    /**
     * VolumeInfo also holds maxVol, so a listener can scale the level; for example, 8 of 16 is
     * half.
     */
    public void onVolumeChange(BluetoothDevice device, VolumeInfo volume) {
    }

    public void onDeviceModeChange(BluetoothDevice device, int mode) {
    }

    /**
     * EqInfo and EqPresetInfo keep their arrays by reference, so copy the arrays before changing
     * them.
     */
    public void onEqChange(BluetoothDevice device, EqInfo eqInfo) {
    }

    public void onEqPresetChange(BluetoothDevice device, EqPresetInfo eqPresetInfo) {
    }

    public void onPhoneCallStatusChange(BluetoothDevice device, int status) {
    }

    /**
     * Status fields not set in DevStorageInfo stay 0, which reads as absent.
     */
    public void onDevStorageInfoChange(BluetoothDevice device, DevStorageInfo storageInfo) {
    }

    public void onFileFormatChange(BluetoothDevice device, FileFormatInfo fileFormatInfo) {
    }

    public void onMusicNameChange(BluetoothDevice device, MusicNameInfo nameInfo) {
    }

    public void onMusicStatusChange(BluetoothDevice device, MusicStatusInfo statusInfo) {
    }

    public void onPlayModeChange(BluetoothDevice device, PlayModeInfo playModeInfo) {
    }

    /**
     * Among its sources is the attribute read that BluetoothHelper.addDeviceInfo starts.
     */
    public void onBatteryChange(BluetoothDevice device, BatteryInfo batteryInfo) {
    }

    public void onAuxStatusChange(BluetoothDevice device, boolean isPlay) {
    }

    public void onID3MusicInfo(BluetoothDevice device, ID3MusicInfo id3MusicInfo) {
    }

    public void onFixedLenData(BluetoothDevice device, int type, byte[] data) {
    }

    public void onMandatoryUpgrade(BluetoothDevice device) {
    }

    /**
     * Each ChannelInfo is an immutable number and frequency pair.
     */
    public void onFmChannelsChange(BluetoothDevice device, List<ChannelInfo> channels) {
    }

    public void onFmStatusChange(BluetoothDevice device, FmStatusInfo fmStatusInfo) {
    }

    /**
     * AlarmListInfo stores its list as given, so to change an alarm, edit an AlarmBean.copy()
     * instead of the listed bean.
     */
    public void onAlarmListChange(BluetoothDevice device, AlarmListInfo alarmListInfo) {
    }

    /**
     * Each DefaultAlarmBell says whether it is selected, so the current choice is found by
     * scanning the list.
     */
    public void onAlarmDefaultBellListChange(BluetoothDevice device, List<DefaultAlarmBell> bells) {
    }

    public void onAlarmNotify(BluetoothDevice device, AlarmBean alarmBean) {
    }

    /**
     * Reached through AlarmNotifyHandle.onAlarmStop, which forwards to the callback manager.
     */
    public void onAlarmStop(BluetoothDevice device) {
    }

    public void onHighAndBassChange(BluetoothDevice device, int high, int bass) {
    }

    public void onRemoveHistoryDeviceSuccess(HistoryBluetoothDevice device) {
    }

    /**
     * The failure carries only the error, so a listener must remember which device it asked to
     * remove.
     */
    public void onRemoveHistoryDeviceFailed(BaseError error) {
    }

    public void onTwsStatusChange(BluetoothDevice device, boolean isTwsConnected) {
    }

    /**
     * These use the same types that DeviceInfo keeps in currentVoiceMode and voiceModeList.
     */
    public void onCurrentVoiceMode(BluetoothDevice device, VoiceMode voiceMode) {
    }

    public void onVoiceModeList(BluetoothDevice device, List<VoiceMode> voiceModes) {
    }

    public void onADVInfoNotify(BluetoothDevice device, ADVInfoResponse response) {
    }
}
