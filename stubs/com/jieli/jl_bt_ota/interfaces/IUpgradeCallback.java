// Stand-in for the maker's OTA library interface IUpgradeCallback: the course of a firmware upgrade.
package com.jieli.jl_bt_ota.interfaces;

import com.jieli.jl_bt_ota.model.base.BaseError;

public interface IUpgradeCallback {
    void onStartOTA();

    void onNeedReconnect(String address);

    /** @param otaType 1 while the firmware is sent; @param progress 0 to 100 */
    void onProgress(int otaType, float progress);

    void onStopOTA();

    void onCancelOTA();

    void onError(BaseError error);
}
