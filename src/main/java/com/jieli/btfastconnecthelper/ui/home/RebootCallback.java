/*
 * Receives the result of a device reboot request and only logs success or failure under the home
 * screen's log tag.
 */
package com.jieli.btfastconnecthelper.ui.home;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.interfaces.IActionCallback;
import com.jieli.jl_lib_set.JL_Log;

class RebootCallback implements IActionCallback<Boolean> {
    final HomeActivity homeActivity;

    RebootCallback(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        JL_Log.i(homeActivity.tag, "Reboot device.");
    }

    @Override
    public void onError(BaseError error) {
        // Failures are logged at info level, the same level as success.
        JL_Log.i(homeActivity.tag, "Failed to reboot device. " + error.getMessage());
    }
}
