// Stand-in for the maker's Bluetooth SDK class CommonUtil: holds the application context the SDK works with.
package com.jieli.bluetooth.utils;

import android.content.Context;

public class CommonUtil {
    private static Context sMainContext;

    public static void setMainContext(Context context) {
        sMainContext = context.getApplicationContext();
    }

    public static Context getMainContext() {
        return sMainContext;
    }
}
