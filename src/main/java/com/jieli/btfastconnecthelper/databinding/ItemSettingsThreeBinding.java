/*
 * Wraps the item_settings_three layout: a LinearLayout root with basics and content
 * RelativeLayouts, a divider, an icon ImageView, and title and value TextViews. The main-layout
 * field is the root itself rather than a looked-up child, so itemSettingsThreeMainLayout and
 * getRoot() return the same object. The inflate overloads create the view and hand it to bind.
 * bind resolves the six children by id in order and throws on the first one missing.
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

public final class ItemSettingsThreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout itemSettingsThreeBasicsLayout;

  @NonNull
  public final RelativeLayout itemSettingsThreeContentLayout;

  @NonNull
  public final View itemSettingsThreeDivide;

  @NonNull
  public final ImageView itemSettingsThreeIcon;

  @NonNull
  public final LinearLayout itemSettingsThreeMainLayout;

  @NonNull
  public final TextView itemSettingsThreeTitleTv;

  @NonNull
  public final TextView itemSettingsThreeValueTv;

  /**
   * Private, so instances come only from bind. rootView and itemSettingsThreeMainLayout receive
   * the same view there.
   */
  private ItemSettingsThreeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout itemSettingsThreeBasicsLayout,
      @NonNull RelativeLayout itemSettingsThreeContentLayout,
      @NonNull View itemSettingsThreeDivide, @NonNull ImageView itemSettingsThreeIcon,
      @NonNull LinearLayout itemSettingsThreeMainLayout, @NonNull TextView itemSettingsThreeTitleTv,
      @NonNull TextView itemSettingsThreeValueTv) {
    this.rootView = rootView;
    this.itemSettingsThreeBasicsLayout = itemSettingsThreeBasicsLayout;
    this.itemSettingsThreeContentLayout = itemSettingsThreeContentLayout;
    this.itemSettingsThreeDivide = itemSettingsThreeDivide;
    this.itemSettingsThreeIcon = itemSettingsThreeIcon;
    this.itemSettingsThreeMainLayout = itemSettingsThreeMainLayout;
    this.itemSettingsThreeTitleTv = itemSettingsThreeTitleTv;
    this.itemSettingsThreeValueTv = itemSettingsThreeValueTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here. The addView below does so when asked, and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_settings_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsThreeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go basics layout, content layout, divider, icon, then title and value. If the
    // divider and the title are both missing, the error names item_settings_three_divide.
    missingId: {
      id = R.id.item_settings_three_basics_layout;
      RelativeLayout itemSettingsThreeBasicsLayout = rootView.findViewById(id);
      if (itemSettingsThreeBasicsLayout == null) {
        break missingId;
      }

      id = R.id.item_settings_three_content_layout;
      RelativeLayout itemSettingsThreeContentLayout = rootView.findViewById(id);
      if (itemSettingsThreeContentLayout == null) {
        break missingId;
      }

      id = R.id.item_settings_three_divide;
      View itemSettingsThreeDivide = rootView.findViewById(id);
      if (itemSettingsThreeDivide == null) {
        break missingId;
      }

      id = R.id.item_settings_three_icon;
      ImageView itemSettingsThreeIcon = rootView.findViewById(id);
      if (itemSettingsThreeIcon == null) {
        break missingId;
      }

      // The root view itself is the main layout
      LinearLayout itemSettingsThreeMainLayout = (LinearLayout) rootView;

      // The main-layout step above sets no id and cannot break, so id moves straight from the icon
      // lookup to this title lookup.
      id = R.id.item_settings_three_title_tv;
      TextView itemSettingsThreeTitleTv = rootView.findViewById(id);
      if (itemSettingsThreeTitleTv == null) {
        break missingId;
      }

      id = R.id.item_settings_three_value_tv;
      TextView itemSettingsThreeValueTv = rootView.findViewById(id);
      if (itemSettingsThreeValueTv == null) {
        break missingId;
      }

      // The same rootView is cast twice, here and for the main layout. A root that is not a
      // LinearLayout throws ClassCastException at the first of those casts, before this line.
      return new ItemSettingsThreeBinding((LinearLayout) rootView,
          itemSettingsThreeBasicsLayout, itemSettingsThreeContentLayout, itemSettingsThreeDivide,
          itemSettingsThreeIcon, itemSettingsThreeMainLayout, itemSettingsThreeTitleTv,
          itemSettingsThreeValueTv);
    }
    // Reached only through break. The message uses the name of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
