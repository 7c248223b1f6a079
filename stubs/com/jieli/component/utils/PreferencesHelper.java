/*
 * Stand-in for the maker's UI component library class com.jieli.component.utils.PreferencesHelper:
 * reads and writes the app's one shared preferences file.
 */
package com.jieli.component.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper {
    private static final String PREFERENCES_NAME = "jl_preferences";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void putBooleanValue(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
