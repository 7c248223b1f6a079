/*
 * Wraps the item_settings_two layout, a LinearLayout root holding an action TextView, a divider,
 * an icon ImageView, a main RelativeLayout, and title and value TextViews. The main layout is a
 * child found by id, distinct from the root. inflate produces the view and passes it to bind. bind
 * checks all six children in a fixed order and only then builds the binding, so every public field
 * refers to a view inside this root.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class ItemSettingsTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemSettingsTwoActionTv;

  @NonNull
  public final View itemSettingsTwoDivide;

  @NonNull
  public final ImageView itemSettingsTwoIcon;

  @NonNull
  public final RelativeLayout itemSettingsTwoMainLayout;

  @NonNull
  public final TextView itemSettingsTwoTitleTv;

  @NonNull
  public final TextView itemSettingsTwoValueTv;

  /**
   * Private, so every instance comes from bind with all six views already found.
   */
  private ItemSettingsTwoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemSettingsTwoActionTv, @NonNull View itemSettingsTwoDivide,
      @NonNull ImageView itemSettingsTwoIcon,
      @NonNull RelativeLayout itemSettingsTwoMainLayout, @NonNull TextView itemSettingsTwoTitleTv,
      @NonNull TextView itemSettingsTwoValueTv) {
    this.rootView = rootView;
    this.itemSettingsTwoActionTv = itemSettingsTwoActionTv;
    this.itemSettingsTwoDivide = itemSettingsTwoDivide;
    this.itemSettingsTwoIcon = itemSettingsTwoIcon;
    this.itemSettingsTwoMainLayout = itemSettingsTwoMainLayout;
    this.itemSettingsTwoTitleTv = itemSettingsTwoTitleTv;
    this.itemSettingsTwoValueTv = itemSettingsTwoValueTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps parent to supplying layout params only. The view is attached separately, and
    // only when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.item_settings_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsTwoBinding bind(@NonNull View rootView) {
    int id;
    // Order is action, divider, icon, main layout, title, value. For example, a layout lacking
    // both the icon and the value view fails on the icon and names item_settings_two_icon.
    missingId: {
      id = R.id.item_settings_two_action_tv;
      TextView itemSettingsTwoActionTv = rootView.findViewById(id);
      if (itemSettingsTwoActionTv == null) {
        break missingId;
      }

      id = R.id.item_settings_two_divide;
      View itemSettingsTwoDivide = rootView.findViewById(id);
      if (itemSettingsTwoDivide == null) {
        break missingId;
      }

      id = R.id.item_settings_two_icon;
      ImageView itemSettingsTwoIcon = rootView.findViewById(id);
      if (itemSettingsTwoIcon == null) {
        break missingId;
      }

      // The main layout is a RelativeLayout found by its own id, not the root. A view with this id
      // of another type throws ClassCastException at this assignment.
      id = R.id.item_settings_two_main_layout;
      RelativeLayout itemSettingsTwoMainLayout = rootView.findViewById(id);
      if (itemSettingsTwoMainLayout == null) {
        break missingId;
      }

      id = R.id.item_settings_two_title_tv;
      TextView itemSettingsTwoTitleTv = rootView.findViewById(id);
      if (itemSettingsTwoTitleTv == null) {
        break missingId;
      }

      id = R.id.item_settings_two_value_tv;
      TextView itemSettingsTwoValueTv = rootView.findViewById(id);
      if (itemSettingsTwoValueTv == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout throws ClassCastException
      // after all six lookups have passed.
      return new ItemSettingsTwoBinding((LinearLayout) rootView, itemSettingsTwoActionTv,
          itemSettingsTwoDivide, itemSettingsTwoIcon, itemSettingsTwoMainLayout,
          itemSettingsTwoTitleTv, itemSettingsTwoValueTv);
    }
    // id still holds the failed lookup, and getResourceName turns it into the text reported by the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
