/*
 * Wraps the item_history_device layout, a ConstraintLayout root with an icon ImageView, name and
 * status TextViews, and a divider view. The inflate overloads create the view and hand it to bind.
 * bind resolves the four children one by one and either returns a binding whose fields all point
 * into that view or throws naming the first child it could not find.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class ItemHistoryDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHistoryIcon;

  @NonNull
  public final TextView tvHistoryName;

  @NonNull
  public final TextView tvHistoryStatus;

  @NonNull
  public final View viewHistoryLine;

  private ItemHistoryDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHistoryIcon, @NonNull TextView tvHistoryName,
      @NonNull TextView tvHistoryStatus, @NonNull View viewHistoryLine) {
    this.rootView = rootView;
    this.ivHistoryIcon = ivHistoryIcon;
    this.tvHistoryName = tvHistoryName;
    this.tvHistoryStatus = tvHistoryStatus;
    this.viewHistoryLine = viewHistoryLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view itself. Attachment, if wanted, is done by
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_history_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Example: if tv_history_status is absent, the icon and name lookups succeed, id moves to the
    // status id, the break fires, and the exception names tv_history_status.
    missingId: {
      id = R.id.iv_history_icon;
      ImageView ivHistoryIcon = rootView.findViewById(id);
      if (ivHistoryIcon == null) {
        break missingId;
      }

      id = R.id.tv_history_name;
      TextView tvHistoryName = rootView.findViewById(id);
      if (tvHistoryName == null) {
        break missingId;
      }

      id = R.id.tv_history_status;
      TextView tvHistoryStatus = rootView.findViewById(id);
      if (tvHistoryStatus == null) {
        break missingId;
      }

      id = R.id.view_history_line;
      View viewHistoryLine = rootView.findViewById(id);
      if (viewHistoryLine == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind is given a view whose root is not a
      // ConstraintLayout, even if all four children were found.
      return new ItemHistoryDeviceBinding((ConstraintLayout) rootView, ivHistoryIcon, tvHistoryName,
          tvHistoryStatus, viewHistoryLine);
    }
    // Only reachable by break. The message is built from the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
