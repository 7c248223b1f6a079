/*
 * Progress dialog for an upgrade that cannot be cancelled; it shows a text and a bar taken from
 * its Builder. A caller usually takes getBuilder, sets new text and progress, and passes the
 * builder back to updateView to redraw. Before the view exists, updateView only stores the
 * builder, and onCreateView draws it later.
 */
package com.jieli.btfastconnecthelper.ui.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jieli.btfastconnecthelper.databinding.DialogUpgradeProgressBinding;
import com.jieli.btfastconnecthelper.ui.base.BaseDialogFragment;

/**
 * 升级进度对话框，不可取消
 */
public class UpgradeProgressDialog extends BaseDialogFragment {
    private DialogUpgradeProgressBinding mBinding;
    private Builder mBuilder = new Builder();

    public UpgradeProgressDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Set in the constructor, so back and outside touches never close it, whichever builder is
        // used.
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DialogUpgradeProgressBinding.inflate(inflater, container, false);
        // Draws the text and progress stored before the view existed.
        updateView(mBuilder);
        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowWidth(mBuilder.width);
    }

    public Builder getBuilder() {
        return mBuilder;
    }

    /**
     * Takes builder as this dialog's builder and redraws the progress text and bar from it.
     */
    public void updateView(Builder builder) {
        // Stored even with no view, so onCreateView and onStart use the latest builder, including
        // its width.
        mBuilder = builder;
        if (mBinding == null) return;
        mBinding.dialogUpgradeProgressTv.setText(builder.progressText);
        // ProgressBar clamps values outside its range, so e.g. a negative progress shows an empty
        // bar.
        mBinding.dialogUpgradeProgressPb.setProgress(builder.progress);
    }

    public static class Builder {
        private float width = 0.9f;
        private String progressText;
        private int progress;

        /**
         * @param width 对话框宽度占屏幕宽度的比例
         */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setProgressText(String progressText) {
            this.progressText = progressText;
            return this;
        }

        /**
         * @param progress 进度，0-100
         */
        public Builder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        public UpgradeProgressDialog create() {
            UpgradeProgressDialog dialog = new UpgradeProgressDialog();
            dialog.mBuilder = this;
            return dialog;
        }
    }
}
