/*
 * Stand-in for the maker's UI component library class com.jieli.component.utils.ToastUtil: shows
 * short android.widget.Toast messages with the application context.
 */
package com.jieli.component.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void showToastShort(String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastShort(int resId) {
        showToastShort(sContext.getString(resId));
    }
}
