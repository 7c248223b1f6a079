/*
 * Gives typed access to the views of the item_upgrade_one layout. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each required child by id and fails on the
 * first one that is absent. Only after every lookup succeeds does it call the private constructor,
 * so every field of an instance is non-null, and the main layout field is the root view itself.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class ItemUpgradeOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemUpgradeOneContentTv;

  @NonNull
  public final View itemUpgradeOneLine;

  @NonNull
  public final LinearLayout itemUpgradeOneMainLayout;

  @NonNull
  public final TextView itemUpgradeOneValueTv;

  private ItemUpgradeOneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemUpgradeOneContentTv, @NonNull View itemUpgradeOneLine,
      @NonNull LinearLayout itemUpgradeOneMainLayout, @NonNull TextView itemUpgradeOneValueTv) {
    this.rootView = rootView;
    this.itemUpgradeOneContentTv = itemUpgradeOneContentTv;
    this.itemUpgradeOneLine = itemUpgradeOneLine;
    this.itemUpgradeOneMainLayout = itemUpgradeOneMainLayout;
    this.itemUpgradeOneValueTv = itemUpgradeOneValueTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpgradeOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpgradeOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the parent, if any, only supplies layout params. Attaching
    // is done separately below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_upgrade_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpgradeOneBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Each id is assigned before its lookup, so after a break it holds the id that was not found.
    // Checks run in field order and only the first missing view is reported.
    missingId: {
      id = R.id.item_upgrade_one_content_tv;
      TextView itemUpgradeOneContentTv = rootView.findViewById(id);
      if (itemUpgradeOneContentTv == null) {
        break missingId;
      }

      id = R.id.item_upgrade_one_line;
      View itemUpgradeOneLine = rootView.findViewById(id);
      if (itemUpgradeOneLine == null) {
        break missingId;
      }

      // The main layout is the root itself, not a child looked up by id. A root that is not a
      // LinearLayout makes this cast throw ClassCastException.
      LinearLayout itemUpgradeOneMainLayout = (LinearLayout) rootView;

      id = R.id.item_upgrade_one_value_tv;
      TextView itemUpgradeOneValueTv = rootView.findViewById(id);
      if (itemUpgradeOneValueTv == null) {
        break missingId;
      }

      return new ItemUpgradeOneBinding((LinearLayout) rootView, itemUpgradeOneContentTv,
          itemUpgradeOneLine, itemUpgradeOneMainLayout, itemUpgradeOneValueTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
