/*
 * Static helpers that answer Android permission and system-setting questions for a given Context
 * or activity, so callers can decide whether to request permissions or prompt the user. Most
 * checks funnel into isHasPermission, which wraps ActivityCompat.checkSelfPermission, and most
 * methods return false rather than throw when their input is null.
 */
package com.jieli.btfastconnecthelper.tool.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class PermissionUtil {

    /**
     * check base permission,must open location permission.
     * @param context context
     * @return true is permission is allow.
     */
    public static boolean checkBasePermissionsIsAllow(Context context) {
        if (context == null) {
            return false;
        }
        // The base check only requires coarse location, so an app holding coarse but not fine
        // location still passes.
        return isHasLocationPermission(context);
    }

    /**
     * 检查是否有位置权限
     *
     * @param context context
     * @return 是否含有位置权限
     */
    public static boolean isHasLocationPermission(Context context) {
        return isHasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }


    /**
     * 检查是否有存储权限
     *
     * @return 是否有存储权限
     */
    public static boolean isHasStoragePermission(Context context) {
        // Both write and read storage must be granted; if write is missing, the read check is
        // skipped by short-circuit evaluation.
        return isHasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                isHasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 检查是否有录音权限
     *
     * @param context context
     * @return 是否含有录音权限
     */
    public static boolean isRecordPermission(Context context) {
        return isHasPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 判断是否拥有权限
     *
     * @param context
     * @param permission
     * @return true or false
     */
    public static boolean isHasPermission(Context context, String permission) {

        if (context == null) {
            return false;
        } else {
            // Any result other than PERMISSION_GRANTED, such as PERMISSION_DENIED, yields false.
            int result = ActivityCompat.checkSelfPermission(context, permission);
            return result == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 检查gps的开启状态
     *
     * @param context context
     * @return true代表开启
     */
    public static boolean checkGpsProviderEnable(Context context) {
        if (context == null) {
            return false;
        }
        // Stays false when the location service is unavailable, and only the GPS provider is
        // consulted, so network-based location being on does not count.
        boolean isGpsProvider = false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return isGpsProvider;
    }

    /**
     * 判断权限是否应该弹出提示
     *
     * @param activity
     * @param permission 检查的权限名
     */
    public static boolean checkPermissionShouldShowDialog(AppCompatActivity activity, String permission) {
        if (permission == null) {
            return false;
        }
        // A null permission returns false before this call, but the activity itself is not
        // null-checked.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static boolean isCanDrawOverlays(Context context) {
        // Below API 23 there is no runtime overlay check, so true is returned without consulting
        // Settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            return true;
        }
    }
}
