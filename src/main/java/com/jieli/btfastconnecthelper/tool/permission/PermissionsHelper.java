/*
 * Asks for coarse and fine location and reports the outcome to one listener.
 * checkAppRequestPermissions reports success at once when both are held; otherwise it launches the
 * system request, whose answer reaches onResult. destroy drops the listener, so a result arriving
 * afterwards is ignored.
 */
package com.jieli.btfastconnecthelper.tool.permission;

import android.Manifest;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

/**
 * 申请App所需权限（扫描设备需要的位置权限）
 * <p>
 * Must be constructed before the activity is started: the request is registered with the
 * activity-result API in the constructor.
 */
public class PermissionsHelper {
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private final AppCompatActivity mActivity;
    private final ActivityResultLauncher<String[]> mLauncher;
    private OnPermissionListener mListener;

    public PermissionsHelper(AppCompatActivity activity) {
        mActivity = activity;
        // The launcher routes the system's answer to onResult through a reference to this helper.
        mLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
    }

    public void setOnPermissionListener(OnPermissionListener listener) {
        mListener = listener;
    }

    /**
     * Asks the user only when some permission is missing.
     */
    public void checkAppRequestPermissions() {
        for (String permission : PERMISSIONS) {
            // One missing permission is enough to request the whole array.
            if (!PermissionUtil.isHasPermission(mActivity, permission)) {
                mLauncher.launch(PERMISSIONS);
                return;
            }
        }
        if (mListener != null) {
            mListener.onPermissionsSuccess(PERMISSIONS);
        }
    }

    public void destroy() {
        mListener = null;
    }

    private void onResult(Map<String, Boolean> result) {
        // No listener means the answer is discarded, e.g. after destroy.
        if (mListener == null) return;
        for (String permission : PERMISSIONS) {
            // A permission absent from the result counts as denied, and only the first denied one
            // in array order is reported, e.g. coarse granted and fine denied gives
            // onPermissionFailed for fine.
            if (!Boolean.TRUE.equals(result.get(permission))) {
                mListener.onPermissionFailed(permission);
                return;
            }
        }
        mListener.onPermissionsSuccess(PERMISSIONS);
    }

    public interface OnPermissionListener {
        void onPermissionsSuccess(String[] permissions);

        void onPermissionFailed(String permission);
    }
}
