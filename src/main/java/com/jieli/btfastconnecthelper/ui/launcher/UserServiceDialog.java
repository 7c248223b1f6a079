/*
 * Shows a centred prompt that asks the user to accept the service terms, with the user agreement
 * and privacy policy phrases in its text made tappable. onCreateView removes the dialog title,
 * sizes the window to its content on a transparent background, then inflates the layout and builds
 * the text in initView. Every tap, whether on a link or on the agree or exit button, goes to the
 * single registered OnUserServiceListener and is ignored when none is set. Back and outside
 * touches cannot close it, so only the two buttons end it, through the listener.
 */
package com.jieli.btfastconnecthelper.ui.launcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.databinding.DialogUserServiceBinding;
import com.jieli.btfastconnecthelper.ui.base.BaseDialogFragment;
import com.jieli.component.utils.SystemUtil;

public class UserServiceDialog extends BaseDialogFragment {
    private DialogUserServiceBinding mBinding;
    private OnUserServiceListener mOnUserServiceListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window settings are applied here, before the view is returned, because
        // requestWindowFeature must run before content is set.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getDialog().getWindow();
            if (window != null) {
                // Zero decor padding with WRAP_CONTENT lets the layout's own size decide the
                // dialog size, without the default window inset.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                lp.windowAnimations = R.style.MyDialogTheme;
                window.setAttributes(lp);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        View view = inflater.inflate(R.layout.dialog_user_service, container, false);
        mBinding = DialogUserServiceBinding.bind(view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Dispatches on the view id; a null view or any other view does nothing.
     */
    public void onViewClicked(View view){
        if (view == null) return;
        if (view.getId() == R.id.tv_user_service_agree){
            onAgree();
        }else if(view.getId() == R.id.tv_user_service_exit){
            onExit();
        }
    }

    public void setOnUserServiceListener(OnUserServiceListener onUserServiceListener){
        this.mOnUserServiceListener = onUserServiceListener;
    }

    private void initView(){
        Context context = getContext();
        // When detached, the text and click handlers are not set up, so the buttons have no
        // listeners.
        if (context == null) return;
        String appName = SystemUtil.getAppName(context);
        String str = getString(R.string.user_service_tips, appName);
        String str2 = getString(R.string.user_service_tips2, appName);
        String userProtocol = getString(R.string.user_agreement);
        String privacyProtocol = getString(R.string.privacy_policy);
        // The plain tip is shown first, then str2 is appended with spans over the first occurrence
        // of each phrase. Example: for str2 "Read User Agreement" and userProtocol "User
        // Agreement", index is 5 and the span covers 5 to 19.
        int index = str2.indexOf(userProtocol);
        int length = userProtocol.length();
        SpannableString spannableString = new SpannableString(str2);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                onUserService();
            }
        }, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A colour span over the same range draws the phrase in the accent colour.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int index2 = str2.indexOf(privacyProtocol);
        int length2 = privacyProtocol.length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                onPrivacyPolicy();
            }
        }, index2, index2 + length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), index2, index2 + length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = mBinding.tvUserServiceContent;
        textView.setText(str);
        textView.append(spannableString);
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.tvUserServiceAgree.setOnClickListener(this::onViewClicked);
        mBinding.tvUserServiceExit.setOnClickListener(this::onViewClicked);
    }

    private void onUserService(){
        if (mOnUserServiceListener != null) {
            mOnUserServiceListener.onUserService();
        }
    }

    private void onPrivacyPolicy(){
        if (mOnUserServiceListener != null) {
            mOnUserServiceListener.onPrivacyPolicy();
        }
    }

    private void onExit(){
        if (mOnUserServiceListener != null) {
            mOnUserServiceListener.onExit(this);
        }
    }

    private void onAgree(){
        if (mOnUserServiceListener != null) {
            mOnUserServiceListener.onAgree(this);
        }
    }

    /**
     * The first two callbacks come from the links in the text and the last two from the buttons;
     * the last two receive the dialog so the host can dismiss it.
     */
    public interface OnUserServiceListener {
        void onUserService();
        void onPrivacyPolicy();
        void onExit(DialogFragment fragment);
        void onAgree(DialogFragment fragment);
    }
}
