/*
 * Stand-in for the maker's UI component library class com.jieli.component.utils.FileUtil: folder
 * paths under the app's external files folder.
 */
package com.jieli.component.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class FileUtil {

    /**
     * Joins the non-empty parts under the app's external files folder (the internal one when no
     * external storage is there), creates that folder and returns its path.
     * Example: (context, "pkg", "upgrade", null, null) gives ".../files/pkg/upgrade".
     */
    public static String splicingFilePath(Context context, String first, String second, String third, String fourth) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) dir = context.getFilesDir();
        for (String part : new String[]{first, second, third, fourth}) {
            if (!TextUtils.isEmpty(part)) dir = new File(dir, part);
        }
        if (!dir.exists() && !dir.mkdirs()) return null;
        return dir.getPath();
    }

    public static boolean checkFileExist(String path) {
        return path != null && new File(path).exists();
    }
}
