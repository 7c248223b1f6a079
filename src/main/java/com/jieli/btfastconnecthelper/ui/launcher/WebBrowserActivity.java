/*
 * Displays one web page chosen by an int extra, either the user agreement or the privacy policy.
 * Each page gets a top bar with its title and a back icon that finishes the activity. Both pages
 * load an address from string resources into the same WebView.
 */
package com.jieli.btfastconnecthelper.ui.launcher;

import android.os.Bundle;
import android.webkit.WebView;

import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.ui.base.BaseActivity;
import com.jieli.btfastconnecthelper.util.UIHelper;

public class WebBrowserActivity extends BaseActivity {
    /**
     * Key under which callers put the page type, as WelcomeActivity does.
     */
    public static String WEB_BROWSER_TYPE = "web_browser_type";
    public static final int WEB_BROWSER_TYPE_NONE = -1;
    public static final int WEB_BROWSER_TYPE_USER_AGREEMENT = 1;
    public static final int WEB_BROWSER_TYPE_PRIVACY_POLICY = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        // A missing or unknown type takes the default branch, so no page is loaded and no top bar
        // is set up.
        int type = getIntent().getIntExtra(WEB_BROWSER_TYPE, WEB_BROWSER_TYPE_NONE);
        switch (type) {
            case WEB_BROWSER_TYPE_USER_AGREEMENT:
                showUserAgreementUI();
                break;
            case WEB_BROWSER_TYPE_PRIVACY_POLICY:
                showPrivacyPolicyUI();
                break;
            default:
                break;
        }
    }

    private void showUserAgreementUI() {
        UIHelper.updateTopBar(this, getString(R.string.user_agreement), R.drawable.ic_back, v -> finish(), 0, null);
        WebView mWebView = findViewById(R.id.webview_user_agreement);
        mWebView.loadUrl(getString(R.string.user_agreement_url));
    }

    private void showPrivacyPolicyUI() {
        UIHelper.updateTopBar(this, getString(R.string.privacy_policy), R.drawable.ic_back, v -> finish(), 0, null);
        WebView mWebView = findViewById(R.id.webview_user_agreement);
        mWebView.loadUrl(getString(R.string.app_privacy_policy));
    }
}
