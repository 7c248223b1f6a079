/*
 * Stand-in for the maker's UI component library class com.jieli.component.utils.SystemUtil: window,
 * app name and app state helpers.
 */
package com.jieli.component.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.jieli.component.ActivityManager;

public class SystemUtil {

    /**
     * Makes the status bar transparent over the window background; with lightBar its icons turn
     * dark for a light background.
     */
    public static void setImmersiveStateBar(Window window, boolean lightBar) {
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (lightBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * True while one of the app's activities is started (see ActivityManager).
     */
    public static boolean isAppInForeground(Context context) {
        return ActivityManager.getInstance().isForeground();
    }

    /**
     * Below Android 6 drawing over other apps needs no runtime grant.
     */
    public static boolean isCanDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
