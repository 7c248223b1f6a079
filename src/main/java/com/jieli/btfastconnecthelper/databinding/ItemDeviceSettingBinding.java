/*
 * Wraps the item_device_setting layout, a ConstraintLayout root holding a content
 * ConstraintLayout, name, tips and value TextViews, and a divider view. inflate produces the view
 * and passes it to bind. bind looks up the five children in a fixed order and builds the binding
 * only when all of them are found, so every public field is non-null for the life of the instance.
 * Later code reads these fields instead of searching the view tree again.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class ItemDeviceSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDeviceSettingContent;

  @NonNull
  public final TextView tvDeviceSettingName;

  @NonNull
  public final TextView tvDeviceSettingTips;

  @NonNull
  public final TextView tvDeviceSettingValue;

  @NonNull
  public final View viewDeviceSettingLine;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found.
   */
  private ItemDeviceSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDeviceSettingContent, @NonNull TextView tvDeviceSettingName,
      @NonNull TextView tvDeviceSettingTips, @NonNull TextView tvDeviceSettingValue,
      @NonNull View viewDeviceSettingLine) {
    this.rootView = rootView;
    this.clDeviceSettingContent = clDeviceSettingContent;
    this.tvDeviceSettingName = tvDeviceSettingName;
    this.tvDeviceSettingTips = tvDeviceSettingTips;
    this.tvDeviceSettingValue = tvDeviceSettingValue;
    this.viewDeviceSettingLine = viewDeviceSettingLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand only when asked. A null parent combined
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_device_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first miss, so if both the name and value
    // views are absent, the error names only tv_device_setting_name.
    missingId: {
      id = R.id.cl_device_setting_content;
      ConstraintLayout clDeviceSettingContent = rootView.findViewById(id);
      if (clDeviceSettingContent == null) {
        break missingId;
      }

      id = R.id.tv_device_setting_name;
      TextView tvDeviceSettingName = rootView.findViewById(id);
      if (tvDeviceSettingName == null) {
        break missingId;
      }

      id = R.id.tv_device_setting_tips;
      TextView tvDeviceSettingTips = rootView.findViewById(id);
      if (tvDeviceSettingTips == null) {
        break missingId;
      }

      id = R.id.tv_device_setting_value;
      TextView tvDeviceSettingValue = rootView.findViewById(id);
      if (tvDeviceSettingValue == null) {
        break missingId;
      }

      // Typed as a plain View, so a view of any type with this id is accepted. In the typed
      // lookups above, a view of the wrong type would throw ClassCastException at the assignment.
      id = R.id.view_device_setting_line;
      View viewDeviceSettingLine = rootView.findViewById(id);
      if (viewDeviceSettingLine == null) {
        break missingId;
      }

      return new ItemDeviceSettingBinding((ConstraintLayout) rootView, clDeviceSettingContent,
          tvDeviceSettingName, tvDeviceSettingTips, tvDeviceSettingValue, viewDeviceSettingLine);
    }
    // id still holds the failing lookup's id, which getResourceName turns into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
