/*
 * Base fragment that gives each subclass a tag equal to its runtime class's simple name.
 */
package com.jieli.btfastconnecthelper.ui.base;

import android.content.Context;

import com.jieli.component.base.Jl_BaseFragment;

public class BaseFragment extends Jl_BaseFragment {
    protected final String tag = getClass().getSimpleName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
