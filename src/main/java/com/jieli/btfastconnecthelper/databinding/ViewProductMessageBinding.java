/*
 * Gives typed access to the views of the view_product_message layout, with one child wrapped in
 * its own DialogDevicePopContentViewBinding instead of a plain view. The inflate overloads produce
 * the tree and hand its root to bind. bind looks up each required child in field order, stops at
 * the first absent one and reports its resource name. The private constructor is called only after
 * all lookups pass and the nested binding is built from the child found under ib_content_back1, so
 * every field of an instance is non-null.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class ViewProductMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clProductBottom;

  /**
   * Binding built over the ib_content_back1 child, which serves as the nested binding's root. Its
   * own views are reached through this object, not through fields here.
   */
  @NonNull
  public final DialogDevicePopContentViewBinding ibContentBack1;

  @NonNull
  public final TextView productMessageCheckTv;

  @NonNull
  public final ImageView productMessageClose;

  @NonNull
  public final TextView productMessageConnectBtn;

  @NonNull
  public final Group productMessageFinishLayout;

  @NonNull
  public final TextView productMessageFinishTv;

  @NonNull
  public final ConstraintLayout productMessageMainLayout;

  @NonNull
  public final TextView productMessageTipsTv;

  @NonNull
  public final TextView productMessageTitle;

  private ViewProductMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clProductBottom,
      @NonNull DialogDevicePopContentViewBinding ibContentBack1,
      @NonNull TextView productMessageCheckTv, @NonNull ImageView productMessageClose,
      @NonNull TextView productMessageConnectBtn, @NonNull Group productMessageFinishLayout,
      @NonNull TextView productMessageFinishTv,
      @NonNull ConstraintLayout productMessageMainLayout, @NonNull TextView productMessageTipsTv,
      @NonNull TextView productMessageTitle) {
    this.rootView = rootView;
    this.clProductBottom = clProductBottom;
    this.ibContentBack1 = ibContentBack1;
    this.productMessageCheckTv = productMessageCheckTv;
    this.productMessageClose = productMessageClose;
    this.productMessageConnectBtn = productMessageConnectBtn;
    this.productMessageFinishLayout = productMessageFinishLayout;
    this.productMessageFinishTv = productMessageFinishTv;
    this.productMessageMainLayout = productMessageMainLayout;
    this.productMessageTipsTv = productMessageTipsTv;
    this.productMessageTitle = productMessageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent only supplies layout params. The addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_product_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductMessageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. Only the first
    // missing view in this order is reported.
    missingId: {
      id = R.id.cl_product_bottom;
      ConstraintLayout clProductBottom = rootView.findViewById(id);
      if (clProductBottom == null) {
        break missingId;
      }

      id = R.id.ib_content_back1;
      // Looked up as a plain View because it only serves as the root handed to the nested binding.
      // The null check runs before the nested bind, so a missing child is reported here with this
      // layout's id.
      View ibContentBack1 = rootView.findViewById(id);
      if (ibContentBack1 == null) {
        break missingId;
      }
      DialogDevicePopContentViewBinding binding_ibContentBack1 = DialogDevicePopContentViewBinding.bind(ibContentBack1);

      id = R.id.product_message_check_tv;
      TextView productMessageCheckTv = rootView.findViewById(id);
      if (productMessageCheckTv == null) {
        break missingId;
      }

      id = R.id.product_message_close;
      ImageView productMessageClose = rootView.findViewById(id);
      if (productMessageClose == null) {
        break missingId;
      }

      id = R.id.product_message_connect_btn;
      TextView productMessageConnectBtn = rootView.findViewById(id);
      if (productMessageConnectBtn == null) {
        break missingId;
      }

      id = R.id.product_message_finish_layout;
      // Group is a ConstraintLayout helper, not a container: setting its visibility changes the
      // views it references.
      Group productMessageFinishLayout = rootView.findViewById(id);
      if (productMessageFinishLayout == null) {
        break missingId;
      }

      id = R.id.product_message_finish_tv;
      TextView productMessageFinishTv = rootView.findViewById(id);
      if (productMessageFinishTv == null) {
        break missingId;
      }

      // The main layout is the root itself, not found by id. A root that is not a ConstraintLayout
      // makes this cast throw ClassCastException before the remaining lookups run.
      ConstraintLayout productMessageMainLayout = (ConstraintLayout) rootView;

      id = R.id.product_message_tips_tv;
      TextView productMessageTipsTv = rootView.findViewById(id);
      if (productMessageTipsTv == null) {
        break missingId;
      }

      id = R.id.product_message_title;
      TextView productMessageTitle = rootView.findViewById(id);
      if (productMessageTitle == null) {
        break missingId;
      }

      return new ViewProductMessageBinding((ConstraintLayout) rootView, clProductBottom,
          binding_ibContentBack1, productMessageCheckTv, productMessageClose,
          productMessageConnectBtn, productMessageFinishLayout, productMessageFinishTv,
          productMessageMainLayout, productMessageTipsTv, productMessageTitle);
    }
    // getResourceName converts the int id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
