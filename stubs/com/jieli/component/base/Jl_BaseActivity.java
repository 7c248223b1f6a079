/*
 * Stand-in for the maker's UI component library class com.jieli.component.base.Jl_BaseActivity:
 * an AppCompatActivity that can show a fragment in a container.
 */
package com.jieli.component.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class Jl_BaseActivity extends AppCompatActivity {

    /**
     * Shows the fragment in the container under the tag, replacing what the container held.
     */
    public void changeFragment(int containerViewId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerViewId, fragment, tag)
                .commit();
    }
}
