/*
 * Gives typed access to the views of the view_top_bar layout: a RelativeLayout, a TextView and two
 * ImageViews. The inflate overloads build the tree and pass its root to bind. bind checks the four
 * children by id in field order and calls the private constructor only when all are present, so no
 * field of an instance is null.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class ViewTopBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout topCenterLayout;

  @NonNull
  public final TextView topCenterTv;

  @NonNull
  public final ImageView topLeftView;

  @NonNull
  public final ImageView topRightView;

  private ViewTopBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout topCenterLayout, @NonNull TextView topCenterTv,
      @NonNull ImageView topLeftView, @NonNull ImageView topRightView) {
    this.rootView = rootView;
    this.topCenterLayout = topCenterLayout;
    this.topCenterTv = topCenterTv;
    this.topLeftView = topLeftView;
    this.topRightView = topRightView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Attaching happens via addView below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopBarBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // id is set before each lookup so that, after a break, it names the first view in this order
    // that was not found.
    missingId: {
      id = R.id.top_center_layout;
      RelativeLayout topCenterLayout = rootView.findViewById(id);
      if (topCenterLayout == null) {
        break missingId;
      }

      id = R.id.top_center_tv;
      TextView topCenterTv = rootView.findViewById(id);
      if (topCenterTv == null) {
        break missingId;
      }

      id = R.id.top_left_view;
      ImageView topLeftView = rootView.findViewById(id);
      if (topLeftView == null) {
        break missingId;
      }

      id = R.id.top_right_view;
      ImageView topRightView = rootView.findViewById(id);
      if (topRightView == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups pass. So a root that is not a
      // RelativeLayout fails with ClassCastException, not with the missing-view message.
      return new ViewTopBarBinding((RelativeLayout) rootView, topCenterLayout, topCenterTv,
          topLeftView, topRightView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
