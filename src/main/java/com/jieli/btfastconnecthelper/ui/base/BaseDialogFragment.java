/*
 * Base for the app's dialog fragments. show commits at once, isShow reports whether the dialog
 * window is on screen, and setWindowWidth sizes the window. setWindowWidth needs the dialog to
 * exist, so the subclasses call it in onStart.
 */
package com.jieli.btfastconnecthelper.ui.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 对话框基类
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Runs the add at once, so isShow() is true as soon as show() returns and a second show()
     * cannot add the same fragment twice.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
        // Without this, the add would wait in the fragment manager's queue, and getDialog stays
        // null until it runs.
        manager.executePendingTransactions();
    }

    /**
     * 是否正在显示
     */
    public boolean isShow() {
        Dialog dialog = getDialog();
        // False before the dialog exists and after it is hidden or dismissed.
        return dialog != null && dialog.isShowing();
    }

    /**
     * Gives the window a transparent background and a width of widthRatio times the screen width.
     */
    protected void setWindowWidth(float widthRatio) {
        // getDialog is null before the dialog is created, so this must run after creation, e.g. in
        // onStart.
        Window window = getDialog().getWindow();
        // Replaces the default window background with a transparent one, so only the layout's own
        // background is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: ratio 0.9 on a 1080-pixel-wide screen gives 972 pixels; the cast drops any
        // fraction.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * widthRatio);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
