/*
 * Keeps one device's description in two layers. The constructor copies the identity values from a
 * TargetInfoResponse into final fields, which never change afterwards. The EQ, voice mode, ID3 and
 * alarm fields start null or zero and are filled by setters as attribute updates arrive. toString
 * prints both layers for logging but leaves authKey out.
 */
package com.jieli.btfastconnecthelper.data.model.bluetooth;

import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;

import java.util.List;

/**
 * 设备信息: what the device reported about itself (TargetInfoResponse) plus the state parsed from
 * its attribute updates.
 */
public class DeviceInfo {
    private final int sdkType;
    private final String versionName;
    private final int versionCode;
    private final String authKey;
    private final String projectCode;
    private final int maxVol;
    private final boolean supportVolumeSync;
    private EqPresetInfo eqPresetInfo;
    private EqInfo soundCardEqInfo;
    /**
     * currentVoiceMode and voiceModeList are set separately, so nothing checks that the current
     * mode is in the list.
     */
    private VoiceMode currentVoiceMode;
    private List<VoiceMode> voiceModeList;
    private ID3MusicInfo id3MusicInfo;
    /**
     * alarmVersion is stored apart from alarmListInfo; setting one does not update the version
     * held inside the other.
     */
    private int alarmVersion;
    private AlarmListInfo alarmListInfo;
    /**
     * Kept as the byte given, with no interpretation here.
     */
    private byte alarmExpandFlag;

    /**
     * Reads every final field once; response must not be null, since each getter is called on it
     * directly.
     */
    public DeviceInfo(TargetInfoResponse response) {
        sdkType = response.getSdkType();
        versionName = response.getVersionName();
        versionCode = response.getVersionCode();
        authKey = response.getAuthKey();
        projectCode = response.getProjectCode();
        maxVol = response.getMaxVol();
        supportVolumeSync = response.isSupportVolumeSync();
    }

    public int getSdkType() {
        return sdkType;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public int getMaxVol() {
        return maxVol;
    }

    public boolean isSupportVolumeSync() {
        return supportVolumeSync;
    }

    public EqPresetInfo getEqPresetInfo() {
        return eqPresetInfo;
    }

    public void setSoundCardEqInfo(EqInfo soundCardEqInfo) {
        this.soundCardEqInfo = soundCardEqInfo;
    }

    public void setCurrentVoiceMode(VoiceMode currentVoiceMode) {
        this.currentVoiceMode = currentVoiceMode;
    }

    public void setVoiceModeList(List<VoiceMode> voiceModeList) {
        this.voiceModeList = voiceModeList;
    }

    public ID3MusicInfo getId3MusicInfo() {
        return id3MusicInfo;
    }

    public void setId3MusicInfo(ID3MusicInfo id3MusicInfo) {
        this.id3MusicInfo = id3MusicInfo;
    }

    public int getAlarmVersion() {
        return alarmVersion;
    }

    public void setAlarmVersion(int alarmVersion) {
        this.alarmVersion = alarmVersion;
    }

    public AlarmListInfo getAlarmListInfo() {
        return alarmListInfo;
    }

    public void setAlarmListInfo(AlarmListInfo alarmListInfo) {
        this.alarmListInfo = alarmListInfo;
    }

    public void setAlarmExpandFlag(byte alarmExpandFlag) {
        this.alarmExpandFlag = alarmExpandFlag;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, and EqInfo and EqPresetInfo print their
        // arrays element by element; null fields print as null.
        return "DeviceInfo{sdkType=" + sdkType + ", versionName='" + versionName + "', versionCode=" + versionCode
                + ", projectCode='" + projectCode + "', maxVol=" + maxVol + ", supportVolumeSync=" + supportVolumeSync
                + ", eqPresetInfo=" + eqPresetInfo + ", soundCardEqInfo=" + soundCardEqInfo
                + ", currentVoiceMode=" + currentVoiceMode + ", voiceModeList=" + voiceModeList
                + ", id3MusicInfo=" + id3MusicInfo + ", alarmVersion=" + alarmVersion
                + ", alarmListInfo=" + alarmListInfo + ", alarmExpandFlag=" + alarmExpandFlag + '}';
    }
}
