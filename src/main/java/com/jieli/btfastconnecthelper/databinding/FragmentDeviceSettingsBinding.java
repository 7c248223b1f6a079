/*
 * Binds the fragment_device_settings layout: a ConstraintLayout root with a RecyclerView and a
 * TextView. The inflate overloads inflate the layout and hand its root to bind. bind requires both
 * children and throws a NullPointerException naming the first missing id.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class FragmentDeviceSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the widget reference is held; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView rvDeviceSettingFuncList;

  @NonNull
  public final TextView tvDeviceSettingAction;

  private FragmentDeviceSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvDeviceSettingFuncList, @NonNull TextView tvDeviceSettingAction) {
    this.rootView = rootView;
    this.rvDeviceSettingFuncList = rvDeviceSettingFuncList;
    this.tvDeviceSettingAction = tvDeviceSettingAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return this layout's root and not parent, which bind then casts.
    View root = inflater.inflate(R.layout.fragment_device_settings, parent, false);
    if (attachToParent) {
      // Attaching afterwards requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is checked first, so if both views are absent the message names
      // rv_device_setting_func_list.
      id = R.id.rv_device_setting_func_list;
      RecyclerView rvDeviceSettingFuncList = rootView.findViewById(id);
      if (rvDeviceSettingFuncList == null) {
        break missingId;
      }

      id = R.id.tv_device_setting_action;
      TextView tvDeviceSettingAction = rootView.findViewById(id);
      if (tvDeviceSettingAction == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a ConstraintLayout or the cast
      // throws.
      return new FragmentDeviceSettingsBinding((ConstraintLayout) rootView,
          rvDeviceSettingFuncList, tvDeviceSettingAction);
    }
    // Converts the failing id to its package:type/name string so the exception identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
