/*
 * Notice dialog with an optional title bar, a message and one bottom button, drawn once in
 * onCreateView from the Builder passed in by create. Zero color and gravity values leave the
 * layout's own. The window is sized in onStart. The bottom button passes this dialog to the
 * builder's listener, and dismissal is left to that listener.
 */
package com.jieli.btfastconnecthelper.ui.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jieli.btfastconnecthelper.databinding.DialogNotifyBinding;
import com.jieli.btfastconnecthelper.ui.base.BaseDialogFragment;

/**
 * 提示对话框
 * <p>
 * The top bar shows only with a title or a close button, the bottom only with a left text.
 */
public class NotifyDialog extends BaseDialogFragment {
    /**
     * Used when the dialog is built without create, e.g. when the framework recreates the
     * fragment.
     */
    private Builder mBuilder = new Builder();

    public NotifyDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogNotifyBinding binding = DialogNotifyBinding.inflate(inflater, container, false);
        // With the default true, back and outside touches close the dialog.
        setCancelable(mBuilder.cancel);
        boolean hasTitle = !TextUtils.isEmpty(mBuilder.title);
        // Example: no title and no close button hide the whole bar; a close button alone shows the
        // bar with only the close icon.
        binding.dialogNotifyTopBar.setVisibility(hasTitle || mBuilder.hasCloseBtn ? View.VISIBLE : View.GONE);
        binding.dialogNotifyTopTitle.setText(mBuilder.title);
        binding.dialogNotifyTopTitle.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        binding.dialogNotifyTopClose.setVisibility(mBuilder.hasCloseBtn ? View.VISIBLE : View.GONE);
        binding.dialogNotifyTopClose.setOnClickListener(v -> dismiss());

        binding.dialogNotifyMessageTv.setText(mBuilder.message);
        // Zero means unset, so the color from the layout stays.
        if (mBuilder.messageColor != 0) {
            binding.dialogNotifyMessageTv.setTextColor(mBuilder.messageColor);
        }
        // Zero means unset, so the layout's gravity stays.
        if (mBuilder.messageGravity != 0) {
            binding.dialogNotifyMessageTv.setGravity(mBuilder.messageGravity);
        }

        // The button row and its divider depend only on leftText; an empty text hides both.
        boolean hasBottom = !TextUtils.isEmpty(mBuilder.leftText);
        binding.dialogNotifyBottomLayout.setVisibility(hasBottom ? View.VISIBLE : View.GONE);
        binding.dialogNotifyBottomLine.setVisibility(hasBottom ? View.VISIBLE : View.GONE);
        binding.dialogNotifyBottomLeftTv.setText(mBuilder.leftText);
        if (mBuilder.leftTextColor != 0) {
            binding.dialogNotifyBottomLeftTv.setTextColor(mBuilder.leftTextColor);
        }
        // The listener is read at click time and receives this dialog so it can dismiss it.
        binding.dialogNotifyBottomLeftTv.setOnClickListener(v -> mBuilder.leftClickListener.onClick(this, v));
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowWidth(mBuilder.width);
    }

    public static class Builder {
        private float width = 0.9f;
        private boolean cancel = true;
        private String title;
        private String message;
        private int messageColor;
        private int messageGravity;
        private boolean hasCloseBtn;
        private String leftText;
        private int leftTextColor;
        private OnViewClickListener leftClickListener;

        /**
         * @param width 对话框宽度占屏幕宽度的比例
         */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setCancel(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageColor(int messageColor) {
            this.messageColor = messageColor;
            return this;
        }

        public Builder setMessageGravity(int messageGravity) {
            this.messageGravity = messageGravity;
            return this;
        }

        public Builder setHasCloseBtn(boolean hasCloseBtn) {
            this.hasCloseBtn = hasCloseBtn;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setLeftTextColor(int leftTextColor) {
            this.leftTextColor = leftTextColor;
            return this;
        }

        public Builder setLeftClickListener(OnViewClickListener leftClickListener) {
            this.leftClickListener = leftClickListener;
            return this;
        }

        public NotifyDialog create() {
            NotifyDialog dialog = new NotifyDialog();
            // The builder is kept as is, but it is read only when the view is created, so later
            // changes do not show on a view already drawn.
            dialog.mBuilder = this;
            return dialog;
        }
    }

    public interface OnViewClickListener {
        void onClick(NotifyDialog dialog, View view);
    }
}
