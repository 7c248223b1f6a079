/*
 * Holds typed references to the views of the activity_led_settings layout. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up each required view by id, wraps
 * the included top bar in a ViewTopBarBinding, and only then builds the instance. A missing view
 * ends in a NullPointerException that names its resource.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class ActivityLedSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ledSettingsContainView;

  @NonNull
  public final RelativeLayout ledSettingsMainLayout;

  @NonNull
  public final ViewTopBarBinding ledSettingsTopBar;

  private ActivityLedSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ledSettingsContainView, @NonNull RelativeLayout ledSettingsMainLayout,
      @NonNull ViewTopBarBinding ledSettingsTopBar) {
    this.rootView = rootView;
    this.ledSettingsContainView = ledSettingsContainView;
    this.ledSettingsMainLayout = ledSettingsMainLayout;
    this.ledSettingsTopBar = ledSettingsTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout attributes stay unapplied until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so parent still supplies
    // layout params while bind always gets the layout's own root; parent must be non-null whenever
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_led_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLedSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.led_settings_contain_view;
      RecyclerView ledSettingsContainView = rootView.findViewById(id);
      if (ledSettingsContainView == null) {
        break missingId;
      }

      id = R.id.led_settings_main_layout;
      RelativeLayout ledSettingsMainLayout = rootView.findViewById(id);
      if (ledSettingsMainLayout == null) {
        break missingId;
      }

      id = R.id.led_settings_top_bar;
      View ledSettingsTopBar = rootView.findViewById(id);
      if (ledSettingsTopBar == null) {
        break missingId;
      }
      // The top bar is an included layout, so its root is wrapped in its own binding and callers
      // reach its children through that object.
      ViewTopBarBinding binding_ledSettingsTopBar = ViewTopBarBinding.bind(ledSettingsTopBar);

      return new ActivityLedSettingsBinding((LinearLayout) rootView, ledSettingsContainView,
          ledSettingsMainLayout, binding_ledSettingsTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
