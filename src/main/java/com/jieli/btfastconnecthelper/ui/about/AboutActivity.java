package com.jieli.btfastconnecthelper.ui.about;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.ui.base.BaseActivity;
import com.jieli.btfastconnecthelper.ui.launcher.WebBrowserActivity;
import com.jieli.btfastconnecthelper.util.UIHelper;

import java.util.Calendar;

/**
 * 关于页面
 */

public class AboutActivity extends BaseActivity {

    private TextView mVersionTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        initView();

        updateVersionUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mVersionTv = findViewById(R.id.adb_about_device_version_tv);

        // The back button sets RESULT_OK before finishing, so a caller that started this screen
        // for a result gets a normal result rather than a cancel.
        UIHelper.updateTopBar(this, getString(R.string.about), R.drawable.ic_back, v -> {
            setResult(RESULT_OK);
            finish();
        }, 0, null);

        TextView copyrightTv = findViewById(R.id.adv_about_copyright_tv);
        copyrightTv.setText(String.format(getString(R.string.copyright), Calendar.getInstance().get(Calendar.YEAR)));

        View userProtocolTv = findViewById(R.id.tv_user_protocol);
        View privacyPolicyTv = findViewById(R.id.tv_privacy_policy);
        // WebBrowserActivity receives the type under WEB_BROWSER_TYPE.
        userProtocolTv.setOnClickListener(v -> toWebFragment(WebBrowserActivity.WEB_BROWSER_TYPE_USER_AGREEMENT));
        privacyPolicyTv.setOnClickListener(v -> toWebFragment(WebBrowserActivity.WEB_BROWSER_TYPE_PRIVACY_POLICY));
        findViewById(R.id.tv_about_user_feedback).setOnClickListener(this::toFeedBackActivity);
    }

    private void toFeedBackActivity(View view){
        Intent intent = new Intent(this, FeedBackActivity.class);
        startActivity(intent);
    }

    /**
     * Starts WebBrowserActivity and passes the page type as an int extra, so both links share one
     * path and differ only in the constant.
     */
    private void toWebFragment(int type) {
        Intent intent = new Intent(this, WebBrowserActivity.class);
        intent.putExtra(WebBrowserActivity.WEB_BROWSER_TYPE, type);
        startActivity(intent);
    }

    /**
     * 更新版本
     */
    private void updateVersion(String version) {
        // The null check stops a crash if this runs before initView has bound the view or if the
        // layout has no such view.
        if(mVersionTv != null) {
            mVersionTv.setText(version);
        }
    }
    //更新界面
    private void updateVersionUI() {
        try {
            // Flag 0 asks only for basic package info. If the lookup of the app's own package
            // throws, the error is only printed and the version view keeps its layout text.
            final String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            updateVersion(getString(R.string.app_version_name, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
