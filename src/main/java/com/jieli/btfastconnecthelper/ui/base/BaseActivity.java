/*
 * Base for the app's activities. It gives each one a tag from its runtime class name and turns on
 * the immersive status bar after the parent's onCreate runs.
 */
package com.jieli.btfastconnecthelper.ui.base;

import android.os.Bundle;

import com.jieli.component.base.Jl_BaseActivity;
import com.jieli.component.utils.SystemUtil;

public abstract class BaseActivity extends Jl_BaseActivity {
    public final String tag = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SystemUtil.setImmersiveStateBar(getWindow(), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
