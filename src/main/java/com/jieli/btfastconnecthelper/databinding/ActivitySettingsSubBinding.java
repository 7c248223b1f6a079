/*
 * Gives typed access to the activity_settings_sub layout: a FrameLayout container and an included
 * top bar wrapped in its own ViewTopBarBinding. inflate builds the tree and hands its root to
 * bind. bind checks both ids in order, throws a NullPointerException naming the first one absent,
 * and otherwise builds the instance.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class ActivitySettingsSubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout settingsSubContainer;

  @NonNull
  public final ViewTopBarBinding settingsSubTopBar;

  private ActivitySettingsSubBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout settingsSubContainer,
      @NonNull ViewTopBarBinding settingsSubTopBar) {
    this.rootView = rootView;
    this.settingsSubContainer = settingsSubContainer;
    this.settingsSubTopBar = settingsSubTopBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsSubBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout attributes unresolved until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView lets parent provide layout params while bind
    // still gets the inflated root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsSubBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The container is looked up first, so if both views are absent the message names
      // settings_sub_container.
      id = R.id.settings_sub_container;
      FrameLayout settingsSubContainer = rootView.findViewById(id);
      if (settingsSubContainer == null) {
        break missingId;
      }

      id = R.id.settings_sub_top_bar;
      View settingsSubTopBar = rootView.findViewById(id);
      if (settingsSubTopBar == null) {
        break missingId;
      }
      // The included top bar's root is wrapped so its children are reached through a binding
      // rather than raw lookups.
      ViewTopBarBinding binding_settingsSubTopBar = ViewTopBarBinding.bind(settingsSubTopBar);

      return new ActivitySettingsSubBinding((RelativeLayout) rootView, settingsSubContainer,
          binding_settingsSubTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
