/*
 * Dialog with a title, an edit box and two buttons, configured by a Builder. create puts the
 * builder into a new dialog, and onCreateView applies it through updateDialog and updateEditText.
 * The builder's listener hears each text change, the right button press and every dismiss. The
 * dialog keeps the builder object itself, so a caller holding it can change fields and call
 * updateDialog or updateEditText to redraw.
 */
package com.jieli.btfastconnecthelper.ui.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jieli.btfastconnecthelper.databinding.DialogInputTextBinding;
import com.jieli.btfastconnecthelper.ui.base.BaseDialogFragment;

/**
 * 输入文本对话框
 * <p>
 * The right button hands the edited text to onInputFinish and leaves closing to the caller; the
 * left button dismisses.
 */
public class InputTextDialog extends BaseDialogFragment {
    private DialogInputTextBinding mBinding;
    /**
     * Used when the dialog is built without create, e.g. when the framework recreates the fragment
     * with the no-argument constructor; it has no listener.
     */
    private Builder mBuilder = new Builder();

    public InputTextDialog() {
        // No title style, so only the layout's own title view shows.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DialogInputTextBinding.inflate(inflater, container, false);
        mBinding.dialogInputTextLeftTv.setOnClickListener(v -> dismiss());
        mBinding.dialogInputTextRightTv.setOnClickListener(v -> {
            if (mBuilder.listener != null) {
                // The text is read at click time.
                mBuilder.listener.onInputFinish(mBinding.dialogInputTextEdit.getText().toString());
            }
        });
        // Both run before the watcher is added, so putting in the initial text does not fire
        // onInputText.
        updateDialog();
        updateEditText();
        mBinding.dialogInputTextEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mBuilder.listener != null) {
                    mBuilder.listener.onInputText(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart because the dialog window exists by then; the builder's default is
        // 0.9 of the screen width.
        setWindowWidth(mBuilder.width);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mBuilder.listener != null) {
            // Fires for the left button, for a cancel when cancelable, and for any dismiss the
            // caller makes.
            mBuilder.listener.onDismiss();
        }
    }

    /**
     * Puts the builder's input text back in the edit box, with the cursor at its end.
     */
    public void updateEditText() {
        // Before onCreateView there is no view to fill; onCreateView calls this again later.
        if (mBinding == null) return;
        // A null text gives an empty box with the cursor at 0; otherwise the cursor goes after the
        // last character, e.g. "abc" puts it at 3.
        String text = mBuilder.inputText == null ? "" : mBuilder.inputText;
        mBinding.dialogInputTextEdit.setText(text);
        mBinding.dialogInputTextEdit.setSelection(text.length());
    }

    /**
     * Applies the builder's title, buttons and cancelable flag to the dialog.
     */
    public void updateDialog() {
        // Set even without a view, since cancelable belongs to the fragment rather than the
        // layout.
        setCancelable(mBuilder.cancelable);
        if (mBinding == null) return;
        mBinding.dialogInputTextTitleTv.setText(mBuilder.title);
        mBinding.dialogInputTextLeftTv.setText(mBuilder.leftText);
        mBinding.dialogInputTextLeftTv.setTextColor(mBuilder.leftColor);
        mBinding.dialogInputTextRightTv.setText(mBuilder.rightText);
        mBinding.dialogInputTextRightTv.setTextColor(mBuilder.rightColor);
    }

    public static class Builder {
        private float width = 0.9f;
        private boolean cancelable = true;
        private String title;
        private String inputText;
        private String leftText;
        private int leftColor;
        private String rightText;
        private int rightColor;
        private OnInputTextListener listener;

        /**
         * @param width 对话框宽度占屏幕宽度的比例
         */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setInputText(String inputText) {
            this.inputText = inputText;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setLeftColor(int leftColor) {
            this.leftColor = leftColor;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setRightColor(int rightColor) {
            this.rightColor = rightColor;
            return this;
        }

        public Builder setOnInputTextListener(OnInputTextListener listener) {
            this.listener = listener;
            return this;
        }

        public InputTextDialog create() {
            InputTextDialog dialog = new InputTextDialog();
            // The builder itself is handed over, not a copy, so later setter calls reach this
            // dialog.
            dialog.mBuilder = this;
            return dialog;
        }
    }

    public interface OnInputTextListener {
        /**
         * 点击确定，输入完成
         */
        void onInputFinish(String inputText);

        /**
         * 输入内容变化
         */
        void onInputText(String str);

        void onDismiss();
    }
}
