/*
 * Connects the launcher screen to network detection and runtime permission checks, and turns their
 * callbacks into LiveData that the activity observes. The constructor initialises the shared
 * network detector once and registers this model as its listener. It also sets up a permissions
 * helper whose success path starts the foreground service when the base permissions are allowed.
 * Results are posted rather than set, so callbacks from any thread reach observers on the main
 * thread. The owner must call release() to unregister the listener and destroy the helper, and the
 * user-agreement flag is kept in shared preferences.
 */
package com.jieli.btfastconnecthelper.ui.launcher;

import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jieli.btfastconnecthelper.data.model.viewmodel.NetworkStatus;
import com.jieli.btfastconnecthelper.data.model.viewmodel.PermissionResult;
import com.jieli.btfastconnecthelper.service.ForegroundService;
import com.jieli.btfastconnecthelper.tool.network.NetworkDetectionHelper;
import com.jieli.btfastconnecthelper.tool.permission.PermissionUtil;
import com.jieli.btfastconnecthelper.tool.permission.PermissionsHelper;
import com.jieli.component.utils.PreferencesHelper;
import com.jieli.jl_lib_set.JL_Log;

public class LauncherViewModel extends ViewModel implements NetworkDetectionHelper.OnNetworkListener {
    public final MutableLiveData<NetworkStatus> mNetworkStatusMLD = new MutableLiveData<>();
    public final MutableLiveData<PermissionResult> mPermissionResultMLD = new MutableLiveData<>();
    /**
     * Used for preference access and for starting the service, so the model holds a reference to
     * the activity for its whole life.
     */
    protected final AppCompatActivity mActivity;

    private final NetworkDetectionHelper mDetectionHelper;
    private final PermissionsHelper mHelper;

    public LauncherViewModel(AppCompatActivity activity) {
        this.mActivity = activity;
        // Initialised only on first use with the application context, so later launcher models
        // reuse the same detector.
        if (!NetworkDetectionHelper.isInit()) {
            NetworkDetectionHelper.init(activity.getApplicationContext());
        }
        mDetectionHelper = NetworkDetectionHelper.getInstance();
        mDetectionHelper.addOnNetworkDetectionListener(this);

        mHelper = new PermissionsHelper(activity);
        mHelper.setOnPermissionListener(new PermissionsHelper.OnPermissionListener() {
            @Override
            public void onPermissionsSuccess(String[] permissions) {
                // Success means only that the requested set was granted. The service starts only
                // if the base permission set is also allowed, but the success result is posted
                // either way.
                if (PermissionUtil.checkBasePermissionsIsAllow(mActivity.getApplicationContext())){
                    startForegroundService();
                }
                PermissionResult result = new PermissionResult(true);
                result.setPermissions(permissions);
                mPermissionResultMLD.postValue(result);
            }

            @Override
            public void onPermissionFailed(String permission) {
                PermissionResult result = new PermissionResult(false);
                result.setMessage(permission);
                mPermissionResultMLD.postValue(result);
            }
        });
    }

    /**
     * Undoes the constructor's registration; without it the shared detector keeps calling this
     * model after the screen is gone.
     */
    public void release(){
        mDetectionHelper.removeOnNetworkDetectionListener(this);
        mHelper.destroy();
    }

    public void checkAppPermissions(){
        mHelper.checkAppRequestPermissions();
    }

    public boolean isAgreeProtocol(){
        // Defaults to false, so a first launch with no stored key reads as not agreed.
        return PreferencesHelper.getSharedPreferences(mActivity).getBoolean("user_agree", false);
    }

    public void agreeProtocol(){
        PreferencesHelper.putBooleanValue(mActivity, "user_agree", true);
    }

    @Override
    public void onNetworkStateChange(int type, boolean available) {
        NetworkStatus status = new NetworkStatus(type, available);
        mNetworkStatusMLD.postValue(status);
    }

    public static class LauncherFactory implements ViewModelProvider.Factory{

        private final AppCompatActivity activity;
        public LauncherFactory(AppCompatActivity activity) {
            this.activity = activity;
        }
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Unchecked cast: this always builds a LauncherViewModel whatever class is requested,
            // so the factory suits only this model.
            return (T) new LauncherViewModel(activity);
        }
    }

    private void startForegroundService() {
        JL_Log.d("zzc", "-startForegroundService-");
        Intent intent = new Intent(mActivity.getApplicationContext(), ForegroundService.class);
        // From API 26 a service started from the background must go through
        // startForegroundService; older versions use plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mActivity.startForegroundService(intent);
        } else {
            mActivity.startService(intent);
        }
    }

}
