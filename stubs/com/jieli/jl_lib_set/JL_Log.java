/*
 * Stand-in for the maker's logging class com.jieli.jl_lib_set.JL_Log: writes to android.util.Log
 * while logging is on.
 */
package com.jieli.jl_lib_set;

import android.content.Context;
import android.util.Log;

public class JL_Log {
    private static boolean isLog = true;

    public static void setLog(boolean log) {
        isLog = log;
    }

    /**
     * Saving logs to a file is not provided here; the app only ever turns it off.
     */
    public static void setIsSaveLogFile(boolean isSave, Context context) {
    }

    public static void d(String tag, String msg) {
        if (isLog) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isLog) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (isLog) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isLog) Log.e(tag, String.valueOf(msg));
    }
}
