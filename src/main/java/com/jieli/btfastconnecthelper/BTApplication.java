/*
 * Application subclass that prepares shared helpers when the process starts and keeps a static
 * handle to itself. onCreate hands this instance to CommonUtil, ToastUtil, ActivityManager and
 * NetworkDetectionHelper, stores it for getApplication, and turns off logging and log-file saving.
 * finalize repeats the logging shutdown and stops ForegroundService.
 */
package com.jieli.btfastconnecthelper;

import android.app.Application;
import android.content.Intent;

import com.jieli.bluetooth.utils.CommonUtil;
import com.jieli.btfastconnecthelper.service.ForegroundService;
import com.jieli.btfastconnecthelper.tool.network.NetworkDetectionHelper;
import com.jieli.component.ActivityManager;
import com.jieli.component.utils.ToastUtil;
import com.jieli.jl_lib_set.JL_Log;

public class BTApplication extends Application {
    private static BTApplication mMainContext;

    @Override
    public void onCreate() {
        super.onCreate();
        CommonUtil.setMainContext(this);
        // Sometimes context needs all the time. So It need save here.
        ToastUtil.init(this);
        ActivityManager.init(this);
        NetworkDetectionHelper.init(this);
        mMainContext = this;
        JL_Log.setLog(false);
        JL_Log.setIsSaveLogFile(false, this);
    }

    @Override
    protected void finalize() throws Throwable {
        JL_Log.setLog(false);
        JL_Log.setIsSaveLogFile(false, this);
        stopService(new Intent(getApplicationContext(), ForegroundService.class));
        super.finalize();
    }

    /**
     * Returns null until onCreate has run and stored the instance.
     */
    public static BTApplication getApplication() {
        return mMainContext;
    }
}
