/*
 * Gives typed access to the views of the item_upgrade_two layout, including a ProgressBar and two
 * RelativeLayout containers. The inflate overloads produce the tree and hand its root to bind.
 * bind finds each of the eight required children by id in a fixed order and throws on the first
 * absent one. The private constructor runs only once all eight are found, so no field of an
 * instance is null.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class ItemUpgradeTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemUpgradeTwoContentTv;

  @NonNull
  public final View itemUpgradeTwoLine;

  @NonNull
  public final RelativeLayout itemUpgradeTwoProgressLayout;

  @NonNull
  public final ProgressBar itemUpgradeTwoProgressPb;

  @NonNull
  public final TextView itemUpgradeTwoProgressTv;

  @NonNull
  public final RelativeLayout itemUpgradeTwoValueLayout;

  @NonNull
  public final TextView itemUpgradeTwoValueTips;

  @NonNull
  public final TextView itemUpgradeTwoValueTv;

  private ItemUpgradeTwoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemUpgradeTwoContentTv, @NonNull View itemUpgradeTwoLine,
      @NonNull RelativeLayout itemUpgradeTwoProgressLayout,
      @NonNull ProgressBar itemUpgradeTwoProgressPb, @NonNull TextView itemUpgradeTwoProgressTv,
      @NonNull RelativeLayout itemUpgradeTwoValueLayout, @NonNull TextView itemUpgradeTwoValueTips,
      @NonNull TextView itemUpgradeTwoValueTv) {
    this.rootView = rootView;
    this.itemUpgradeTwoContentTv = itemUpgradeTwoContentTv;
    this.itemUpgradeTwoLine = itemUpgradeTwoLine;
    this.itemUpgradeTwoProgressLayout = itemUpgradeTwoProgressLayout;
    this.itemUpgradeTwoProgressPb = itemUpgradeTwoProgressPb;
    this.itemUpgradeTwoProgressTv = itemUpgradeTwoProgressTv;
    this.itemUpgradeTwoValueLayout = itemUpgradeTwoValueLayout;
    this.itemUpgradeTwoValueTips = itemUpgradeTwoValueTips;
    this.itemUpgradeTwoValueTv = itemUpgradeTwoValueTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpgradeTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the tree is left detached, and the root's layout params are not built from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpgradeTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. The manual
    // addView below needs parent to be non-null whenever attachToParent is true, otherwise it
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_upgrade_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpgradeTwoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // id is reassigned before every lookup, so once a check breaks out of this block it names the
    // missing view. A layout missing several of these views reports only the first in this order.
    // For example, without both the progress bar and value_tips, only item_upgrade_two_progress_pb
    // is named.
    missingId: {
      id = R.id.item_upgrade_two_content_tv;
      TextView itemUpgradeTwoContentTv = rootView.findViewById(id);
      if (itemUpgradeTwoContentTv == null) {
        break missingId;
      }

      id = R.id.item_upgrade_two_line;
      View itemUpgradeTwoLine = rootView.findViewById(id);
      if (itemUpgradeTwoLine == null) {
        break missingId;
      }

      id = R.id.item_upgrade_two_progress_layout;
      RelativeLayout itemUpgradeTwoProgressLayout = rootView.findViewById(id);
      if (itemUpgradeTwoProgressLayout == null) {
        break missingId;
      }

      id = R.id.item_upgrade_two_progress_pb;
      ProgressBar itemUpgradeTwoProgressPb = rootView.findViewById(id);
      if (itemUpgradeTwoProgressPb == null) {
        break missingId;
      }

      id = R.id.item_upgrade_two_progress_tv;
      TextView itemUpgradeTwoProgressTv = rootView.findViewById(id);
      if (itemUpgradeTwoProgressTv == null) {
        break missingId;
      }

      id = R.id.item_upgrade_two_value_layout;
      RelativeLayout itemUpgradeTwoValueLayout = rootView.findViewById(id);
      if (itemUpgradeTwoValueLayout == null) {
        break missingId;
      }

      id = R.id.item_upgrade_two_value_tips;
      TextView itemUpgradeTwoValueTips = rootView.findViewById(id);
      if (itemUpgradeTwoValueTips == null) {
        break missingId;
      }

      id = R.id.item_upgrade_two_value_tv;
      TextView itemUpgradeTwoValueTv = rootView.findViewById(id);
      if (itemUpgradeTwoValueTv == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups pass. So a root that is not a LinearLayout,
      // even with every child present, still fails, with ClassCastException rather than the
      // missing-view message.
      return new ItemUpgradeTwoBinding((LinearLayout) rootView, itemUpgradeTwoContentTv,
          itemUpgradeTwoLine, itemUpgradeTwoProgressLayout, itemUpgradeTwoProgressPb,
          itemUpgradeTwoProgressTv, itemUpgradeTwoValueLayout, itemUpgradeTwoValueTips,
          itemUpgradeTwoValueTv);
    }
    // getResourceName turns the int id into its package:type/entry name, which becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
