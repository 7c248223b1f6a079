/*
 * Stand-in for the maker's dialog library class com.jieli.jl_dialog.Jl_Dialog: a DialogFragment
 * with a title, a content text, an optional progress bar and up to two buttons, built in code.
 */
package com.jieli.jl_dialog;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jieli.component.utils.ValueUtil;

public class Jl_Dialog extends DialogFragment {
    private String title;
    private String content;
    private String leftText;
    private String rightText;
    /**
     * Button text colours; 0 keeps the default colour.
     */
    private int leftColor;
    private int rightColor;
    private OnViewClickListener leftClickListener;
    private OnViewClickListener rightClickListener;
    /**
     * Dialog width as a fraction of the screen width.
     */
    private float width = 0.8f;
    private boolean showProgressBar;
    private boolean isShow;

    /**
     * Button click listener; gets the clicked view and this dialog.
     */
    public interface OnViewClickListener {
        void onClick(View v, DialogFragment dialogFragment);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * True from show() until the dialog is dismissed.
     */
    public boolean isShow() {
        return isShow;
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        isShow = true;
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        isShow = false;
        super.dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        isShow = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        root.setPadding(padding, padding, padding, padding / 2);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = newText(title, 17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(titleView);
        }
        if (showProgressBar) {
            root.addView(new ProgressBar(requireContext()));
        }
        if (!TextUtils.isEmpty(content)) {
            TextView contentView = newText(content, 15);
            contentView.setPadding(0, padding / 2, 0, padding / 2);
            root.addView(contentView);
        }
        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        addButton(buttons, leftText, leftColor, leftClickListener);
        addButton(buttons, rightText, rightColor, rightClickListener);
        if (buttons.getChildCount() > 0) root.addView(buttons);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        getDialog().getWindow().setLayout((int) (screenWidth * width), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView newText(String text, int sizeSp) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private void addButton(LinearLayout parent, String text, int color, OnViewClickListener listener) {
        if (TextUtils.isEmpty(text)) return;
        TextView button = newText(text, 16);
        button.setPadding(0, dp(12), 0, dp(12));
        if (color != 0) button.setTextColor(color);
        button.setOnClickListener(v -> listener.onClick(v, this));
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    private int dp(int value) {
        return ValueUtil.dp2px(requireContext(), value);
    }

    /**
     * Collects the dialog's texts, colours, listeners and options; build() makes the dialog.
     */
    public static class Builder {
        private final Jl_Dialog dialog = new Jl_Dialog();

        public Builder title(String title) {
            dialog.title = title;
            return this;
        }

        public Builder content(String content) {
            dialog.content = content;
            return this;
        }

        public Builder left(String text) {
            dialog.leftText = text;
            return this;
        }

        public Builder right(String text) {
            dialog.rightText = text;
            return this;
        }

        public Builder leftColor(int color) {
            dialog.leftColor = color;
            return this;
        }

        public Builder rightColor(int color) {
            dialog.rightColor = color;
            return this;
        }

        public Builder leftClickListener(OnViewClickListener listener) {
            dialog.leftClickListener = listener;
            return this;
        }

        public Builder rightClickListener(OnViewClickListener listener) {
            dialog.rightClickListener = listener;
            return this;
        }

        /**
         * Whether back and outside touches close the dialog.
         */
        public Builder cancel(boolean cancel) {
            dialog.setCancelable(cancel);
            return this;
        }

        public Builder width(float width) {
            dialog.width = width;
            return this;
        }

        public Builder showProgressBar(boolean show) {
            dialog.showProgressBar = show;
            return this;
        }

        public Jl_Dialog build() {
            return dialog;
        }
    }
}
