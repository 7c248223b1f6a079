// Stand-in for the maker's Bluetooth SDK class TargetInfoResponse: what a device tells about itself.
package com.jieli.bluetooth.bean.response;

public class TargetInfoResponse {
    private final String edrAddr;
    private final int sdkType;
    private final String versionName;
    private final int versionCode;
    private final String authKey;
    private final String projectCode;

    public TargetInfoResponse(String edrAddr, int sdkType, String versionName,
                              int versionCode, String authKey, String projectCode) {
        this.edrAddr = edrAddr;
        this.sdkType = sdkType;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.authKey = authKey;
        this.projectCode = projectCode;
    }

    public String getEdrAddr() { return edrAddr; }

    public int getSdkType() { return sdkType; }

    public String getVersionName() { return versionName; }

    public int getVersionCode() { return versionCode; }

    public String getAuthKey() { return authKey; }

    public String getProjectCode() { return projectCode; }

    /** The stand-in devices have no volume control. */
    public int getMaxVol() { return 0; }

    public boolean isSupportVolumeSync() { return false; }

    /** The stand-in devices never demand or request an upgrade. */
    public int getMandatoryUpgradeFlag() { return 0; }

    public int getRequestOtaFlag() { return 0; }
}
