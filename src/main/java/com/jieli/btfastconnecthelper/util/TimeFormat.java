/*
 * Turns a duration in milliseconds into a zero-padded hours:minutes:seconds string.
 */
package com.jieli.btfastconnecthelper.util;

import java.util.Locale;

/**
 * 时间格式化工具
 */
public class TimeFormat {

    /**
     * 把毫秒数格式化成 HH:MM:SS
     *
     * @param millis 时长，单位毫秒
     * @return 例如 3723000 得到 "01:02:03"
     */
    public static String getHHMMSSFormatValue(int millis) {
        // A negative input is clamped to 0, so -5 gives "00:00:00". Hours are not capped, so 100
        // hours or more print three digits.
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
