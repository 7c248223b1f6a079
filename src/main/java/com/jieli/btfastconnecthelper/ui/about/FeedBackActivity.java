/*
 * Collects feedback text and a contact number, checks them, and posts both as a form to the URL in
 * the system property "feedback.url", or a fixed default when that property is unset. A text
 * watcher caps the content at 200 characters and keeps the counter label current. commit checks
 * the fields in order and only then calls postAsynsRequest. The request runs asynchronously, and
 * its callbacks return to the main thread to show a toast, and to close the page on success.
 */
package com.jieli.btfastconnecthelper.ui.about;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.databinding.ActivityFeedBackBinding;
import com.jieli.btfastconnecthelper.ui.base.BaseActivity;
import com.jieli.component.utils.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 意见反馈页面
 */
public class FeedBackActivity extends BaseActivity {
    private ActivityFeedBackBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityFeedBackBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.rlFeedbackTopBar.topCenterTv.setText(getString(R.string.feedback));
        mBinding.rlFeedbackTopBar.topLeftView.setImageResource(R.drawable.ic_back);
        mBinding.rlFeedbackTopBar.topLeftView.setOnClickListener(v -> {
            finish();
        });
        mBinding.tvFeedbackCommit.setOnClickListener(v -> commit());
        // The counter starts at zero before any text is typed, so the label is filled even if the
        // watcher never fires.
        mBinding.tvFeedbackTextNum.setText(getString(R.string.feedback_info_limit, 0));
        mBinding.etFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) return;
                // For example, pasting 250 characters gives a length of 250, so the else branch
                // shows the over-limit toast and keeps only the first 200 characters.
                if (s.length() <= 200) {
                    mBinding.tvFeedbackTextNum.setText(getString(R.string.feedback_info_limit, s.length()));
                } else {
                    ToastUtil.showToastShort(R.string.feedback_info_over_limit);
                    String content = s.subSequence(0, 200).toString();
                    // setText re-enters this watcher with length 200, which takes the first branch
                    // and updates the counter, so the truncation does not loop. The selection is
                    // then moved to the end so the cursor is not reset to the start.
                    mBinding.etFeedbackContent.setText(content);
                    mBinding.etFeedbackContent.setSelection(content.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void postAsynsRequest(String content, String phone) {
        // A new client is built for each submit and is used only for this single call.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("feedbackContent", content);
        builder.add("feedbackPhone", phone);
        Request request = new Request.Builder()
                .url(System.getProperty("feedback.url", "https://www.vendor.example/"))
                .post(builder.build()).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp delivers callbacks on its own thread, so the toast is posted to the UI
                // thread.
                runOnUiThread(() -> ToastUtil.showToastShort(getString(R.string.feedback_err_network)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only a success status means the server took the feedback; on another the page
                // stays for a retry.
                boolean sent = response.isSuccessful();
                // The status is read into a local before the response is closed, and closing
                // releases the connection even though the body is never read.
                response.close();
                runOnUiThread(() -> {
                    ToastUtil.showToastShort(getString(sent ? R.string.feedback_success : R.string.feedback_err_network));
                    if (sent) finish();
                });
            }
        });
    }

    private void commit() {
        String content = mBinding.etFeedbackContent.getText().toString();
        String phone = mBinding.etFeedbackContactWay.getText().toString();
        // Checks run in order: empty content, then empty phone, then a phone length other than 11.
        // For example, "12345" passes the first two checks but gets the correct-number tip. Only
        // the length is checked here, not the characters.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastShort(R.string.tips_input_feedback);
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastShort(R.string.tips_input_phone);
        } else if (phone.length() != 11) {
            ToastUtil.showToastShort(R.string.tips_input_right_phone);
        } else {
            postAsynsRequest(content, phone);
        }
    }
}
