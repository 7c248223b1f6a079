/*
 * Debounces clicks against one static timestamp shared by all callers, and exits the app by
 * finishing activities, destroying the Bluetooth helper and ending the process.
 */
package com.jieli.btfastconnecthelper.util;

import android.app.Activity;
import android.os.SystemClock;

import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothHelper;
import com.jieli.component.ActivityManager;

import java.util.Date;

/**
 * App相关工具
 */
public class AppUtil {
    private static final long DOUBLE_CLICK_INTERVAL = 2000;
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DOUBLE_CLICK_INTERVAL);
    }

    public static boolean isFastDoubleClick(long timeInterval) {
        long time = new Date().getTime();
        // The timestamp is updated on every call, so with the 2000 ms default, two calls 1500 ms
        // apart return true; the first call ever is compared against 0 and returns false.
        boolean flag = (time - lastClickTime) <= timeInterval;
        lastClickTime = time;
        return flag;
    }

    public static void exitApp(Activity activity){
        if(null != activity){
            activity.finish();
        }
        if(BluetoothHelper.getInstance() != null){
            BluetoothHelper.getInstance().destroy();
        }
        ActivityManager.getInstance().popAllActivity();
        SystemClock.sleep(100);
        System.exit(0);
    }
}
