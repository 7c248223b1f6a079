/*
 * Stand-in for the maker's UI component library class com.jieli.component.base.Jl_BaseFragment:
 * the base androidx Fragment of the app's screens.
 */
package com.jieli.component.base;

import androidx.fragment.app.Fragment;

public class Jl_BaseFragment extends Fragment {
}
