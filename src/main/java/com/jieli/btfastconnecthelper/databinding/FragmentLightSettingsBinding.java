/*
 * Wraps the fragment_light_settings layout, whose root must be a ConstraintLayout, and holds its
 * RecyclerView rv_light_settings_list. The one-argument inflate delegates with no parent. The
 * three-argument one inflates and may attach the view. Both pass the view to bind, which finds the
 * list and constructs the instance.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class FragmentLightSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvLightSettingsList;

  private FragmentLightSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLightSettingsList) {
    this.rootView = rootView;
    this.rvLightSettingsList = rvLightSettingsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLightSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, so
    // whoever adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLightSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_light_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLightSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the throw after it, skipping the
    // return.
    missingId: {
      id = R.id.rv_light_settings_list;
      RecyclerView rvLightSettingsList = rootView.findViewById(id);
      if (rvLightSettingsList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a view whose root is not a
      // ConstraintLayout.
      return new FragmentLightSettingsBinding((ConstraintLayout) rootView, rvLightSettingsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
