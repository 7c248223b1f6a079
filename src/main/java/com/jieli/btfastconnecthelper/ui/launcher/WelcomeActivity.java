/*
 * Runs the launch flow: on first run it waits for the terms to be accepted, then asks for
 * permissions, and when any permission result arrives it opens DeviceConnectActivity after a
 * delay. LauncherViewModel supplies network status and permission results as LiveData. Losing the
 * network raises a dialog that offers Wi-Fi settings, and a permission result of either outcome
 * leads on to the connect screen, with a toast when permissions are denied. The agree button
 * stores the agreement, and the start button then re-enters initAgreementUi(true), which starts
 * the permission check.
 */
package com.jieli.btfastconnecthelper.ui.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.jieli.bluetooth.tool.DeviceAddrManager;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.databinding.ActivityWelcomeBinding;
import com.jieli.btfastconnecthelper.ui.base.BaseActivity;
import com.jieli.btfastconnecthelper.ui.connect.DeviceConnectActivity;
import com.jieli.btfastconnecthelper.util.AppUtil;
import com.jieli.component.utils.ToastUtil;
import com.jieli.jl_dialog.Jl_Dialog;
import com.jieli.jl_lib_set.JL_Log;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {
    private static final int MSG_TO_MAIN_ACTIVITY = 0x2222;
    private static final int LAUNCHER_TIME = 1500;

    private ActivityWelcomeBinding mBinding;
    private LauncherViewModel mViewModel;
    /**
     * Target of the delayed hand-off; it drops the message if the activity is finishing or
     * destroyed, so a late message cannot launch the connect screen from a dead activity.
     */
    private final Handler handler = new Handler(message -> {
        if (isDestroyed() || isFinishing()) return false;
        if (message.what == MSG_TO_MAIN_ACTIVITY) {
            startActivity(new Intent(this, DeviceConnectActivity.class));
            finish();
        }
        return false;
    });

    private UserServiceDialog mUserServiceTipsDialog;
    private final UserServiceDialog.OnUserServiceListener mOnUserServiceListener = new UserServiceDialog.OnUserServiceListener() {
        @Override
        public void onUserService() {
            toWebFragment(WebBrowserActivity.WEB_BROWSER_TYPE_USER_AGREEMENT);
        }

        @Override
        public void onPrivacyPolicy() {
            toWebFragment(WebBrowserActivity.WEB_BROWSER_TYPE_PRIVACY_POLICY);
        }

        @Override
        public void onExit(DialogFragment fragment) {
            dismissUserServiceTipsDialog();
            AppUtil.exitApp(WelcomeActivity.this);
        }

        @Override
        public void onAgree(DialogFragment fragment) {
            JL_Log.i(tag, " ==================== onAgree ==================");
            dismissUserServiceTipsDialog();
            // Agreeing stores the flag and enables the start button. Ticking the checkbox can also
            // enable the button, but a click still checks the stored flag.
            mViewModel.agreeProtocol();
            mBinding.startButton.setEnabled(true);
            mBinding.startButton.setBackgroundResource(R.drawable.bg_blue_gradient);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        if (!DeviceAddrManager.isInit()) { //设备地址管理类初始化
            DeviceAddrManager.init(getApplicationContext());
        }
        mViewModel = new ViewModelProvider(this, new LauncherViewModel.LauncherFactory(this)).get(LauncherViewModel.class);
        mViewModel.mNetworkStatusMLD.observe(this, status -> {
            if (!status.isAvailable()) {
                showOpenNetworkDialog();
            }
        });

        mViewModel.mPermissionResultMLD.observe(this, permissionResult -> {
            // Denied permissions still continue to the connect screen; only a toast marks the
            // refusal.
            if (!permissionResult.isResult()) {
                ToastUtil.showToastShort(R.string.user_denied);
            }
            toMainActivity();
        });
        // Runs after both observers are attached, so results triggered by checkAppPermissions
        // reach them.
        initAgreementUi(mViewModel.isAgreeProtocol());
    }

    @Override
    public void onDestroy() {
        // Drops any pending hand-off before teardown; release() then unregisters the model from
        // the detector.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        mViewModel.release();
        // The model holds this activity, so a screen recreated after a configuration change makes
        // its own instead of reusing this released one.
        getViewModelStore().clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The agreed branch shows the launcher image and starts the permission check. The other branch
     * shows the agreement layout, keeps the start button disabled until the checkbox is ticked,
     * and opens the terms dialog.
     */
    private void initAgreementUi(boolean isAgree) {
        if (isAgree) {
            findViewById(R.id.agreement_layout).setVisibility(View.GONE);
            findViewById(R.id.iv_launcher).setVisibility(View.VISIBLE);
            mViewModel.checkAppPermissions();
        } else {
            findViewById(R.id.iv_launcher).setVisibility(View.GONE);
            findViewById(R.id.agreement_layout).setVisibility(View.VISIBLE);
            ImageView ivShowCustomLogo = findViewById(R.id.iv_user_agree_logo);
            ivShowCustomLogo.setImageResource(R.mipmap.ic_app_logo);
            mBinding.startButton.setEnabled(false);
            CheckBox checkBox = findViewById(R.id.agreement_checkbox);
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                mBinding.startButton.setEnabled(isChecked);
                int res = isChecked ? R.drawable.bg_blue_gradient : R.drawable.bg_gray_gradient;
                mBinding.startButton.setBackgroundResource(res);
            });
            mBinding.startButton.setOnClickListener(v -> {
                // A ticked checkbox is not enough: the button moves on only once the dialog's
                // agree button has stored the flag; otherwise it just clears its selected state.
                if (mViewModel.isAgreeProtocol()) {
                    initAgreementUi(true);
                } else {
                    v.setSelected(false);
                }
            });
            showUserServiceTipsDialog();
        }
    }

    private void toMainActivity() {
        JL_Log.d(tag, "toMainActivity");
        // Removing first keeps at most one pending hand-off, so a repeated permission result
        // restarts the 1500 ms wait instead of queuing several launches.
        handler.removeMessages(MSG_TO_MAIN_ACTIVITY);
        handler.sendEmptyMessageDelayed(MSG_TO_MAIN_ACTIVITY, LAUNCHER_TIME);
    }

    private void showUserServiceTipsDialog() {
        // One dialog instance is reused, and the isShow() check keeps it from being shown twice.
        if (mUserServiceTipsDialog == null) {
            mUserServiceTipsDialog = new UserServiceDialog();
            mUserServiceTipsDialog.setOnUserServiceListener(mOnUserServiceListener);
        }
        if (!mUserServiceTipsDialog.isShow()) {
            mUserServiceTipsDialog.show(getSupportFragmentManager(), "user_service");
        }
    }

    private void toWebFragment(int type) {
        Intent intent = new Intent(this, WebBrowserActivity.class);
        intent.putExtra(WebBrowserActivity.WEB_BROWSER_TYPE, type);
        startActivity(intent);
    }

    private void dismissUserServiceTipsDialog() {
        if (mUserServiceTipsDialog != null && mUserServiceTipsDialog.isShow()) {
            mUserServiceTipsDialog.dismiss();
        }
    }

    private void showOpenNetworkDialog() {
        // A new non-cancelable dialog is built each time the network becomes unavailable; the left
        // button only dismisses it, while the right one also opens Wi-Fi settings.
        Jl_Dialog.builder().title(getString(R.string.tips))
                .content(getString(R.string.none_network_tip))
                .left(getString(R.string.cancel))
                .leftColor(getResources().getColor(R.color.black_434343))
                .right(getString(R.string.to_setting))
                .rightColor(getResources().getColor(R.color.user_agreement_color))
                .cancel(false)
                .leftClickListener((view, fragment) -> fragment.dismiss())
                .rightClickListener((view, fragment) -> {
                    fragment.dismiss();
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }).build()
                .show(getSupportFragmentManager(), "open_network_dialog");
    }
}
