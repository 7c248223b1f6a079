// Stand-in for the maker's Bluetooth SDK class TargetInfoResponse: what a device tells about itself.
package com.jieli.bluetooth.bean.response;

public class TargetInfoResponse {
    private final String edrAddr;
    private final int sdkType;
    private final String versionName;
    private final int versionCode;
    private final String authKey;
    private final String projectCode;
    private final int maxVol;
    private final boolean supportVolumeSync;
    private final int mandatoryUpgradeFlag;
    private final int requestOtaFlag;
    private final String md5;

    public TargetInfoResponse(String edrAddr, int sdkType, String versionName, int versionCode, String authKey,
                              String projectCode, int maxVol, boolean supportVolumeSync, int mandatoryUpgradeFlag,
                              int requestOtaFlag, String md5) {
        this.edrAddr = edrAddr;
        this.sdkType = sdkType;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.authKey = authKey;
        this.projectCode = projectCode;
        this.maxVol = maxVol;
        this.supportVolumeSync = supportVolumeSync;
        this.mandatoryUpgradeFlag = mandatoryUpgradeFlag;
        this.requestOtaFlag = requestOtaFlag;
        this.md5 = md5;
    }

    public String getEdrAddr() { return edrAddr; }

    public int getSdkType() { return sdkType; }

    public String getVersionName() { return versionName; }

    public int getVersionCode() { return versionCode; }

    public String getAuthKey() { return authKey; }

    public String getProjectCode() { return projectCode; }

    public int getMaxVol() { return maxVol; }

    public boolean isSupportVolumeSync() { return supportVolumeSync; }

    /** 1: the device demands an upgrade before anything else. */
    public int getMandatoryUpgradeFlag() { return mandatoryUpgradeFlag; }

    /** 1: the device asks for an upgrade. */
    public int getRequestOtaFlag() { return requestOtaFlag; }

    /** The MD5 of the firmware the device runs, or null when it tells none. */
    public String getMd5() { return md5; }
}
