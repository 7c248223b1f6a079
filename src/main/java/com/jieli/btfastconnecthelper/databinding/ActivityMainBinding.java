/*
 * Gives screen code typed handles to every view in the activity_main layout. This covers three
 * container layouts, three name/quantity text pairs with a matching image each, a product image,
 * two status texts, a RecyclerView and an included top bar. inflate builds the tree and bind
 * resolves each id in a fixed order before calling the private constructor. No instance can exist
 * with a view left unresolved. Failure is reported through one shared exit that names the first id
 * not found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHomeLeft;

  @NonNull
  public final ConstraintLayout clHomeMessage;

  @NonNull
  public final ConstraintLayout clHomeRight;

  @NonNull
  public final ImageView ivHomeP1Quantity;

  @NonNull
  public final ImageView ivHomeP2Quantity;

  @NonNull
  public final ImageView ivHomeP3Quantity;

  @NonNull
  public final ImageView ivHomeProduct;

  /**
   * A binding, not a view: bind finds the included layout's root by id and wraps it, so the top
   * bar's own children are reached through this field.
   */
  @NonNull
  public final ViewTopBarBinding rlHomeTopbar;

  @NonNull
  public final RecyclerView rvHomeDeviceSettings;

  @NonNull
  public final TextView tvHomeDeviceStatus;

  @NonNull
  public final TextView tvHomeNoNetwork;

  @NonNull
  public final TextView tvHomeP1Name;

  @NonNull
  public final TextView tvHomeP1Quantity;

  @NonNull
  public final TextView tvHomeP2Name;

  @NonNull
  public final TextView tvHomeP2Quantity;

  @NonNull
  public final TextView tvHomeP3Name;

  @NonNull
  public final TextView tvHomeP3Quantity;

  /**
   * Only bind calls this, passing views already checked non-null; many parameters share a type
   * (nine TextViews, four ImageViews), so a swapped argument in the call at the end of bind would
   * still compile and silently bind the wrong view.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHomeLeft, @NonNull ConstraintLayout clHomeMessage,
      @NonNull ConstraintLayout clHomeRight, @NonNull ImageView ivHomeP1Quantity,
      @NonNull ImageView ivHomeP2Quantity, @NonNull ImageView ivHomeP3Quantity,
      @NonNull ImageView ivHomeProduct, @NonNull ViewTopBarBinding rlHomeTopbar,
      @NonNull RecyclerView rvHomeDeviceSettings, @NonNull TextView tvHomeDeviceStatus,
      @NonNull TextView tvHomeNoNetwork, @NonNull TextView tvHomeP1Name,
      @NonNull TextView tvHomeP1Quantity, @NonNull TextView tvHomeP2Name,
      @NonNull TextView tvHomeP2Quantity, @NonNull TextView tvHomeP3Name,
      @NonNull TextView tvHomeP3Quantity) {
    this.rootView = rootView;
    this.clHomeLeft = clHomeLeft;
    this.clHomeMessage = clHomeMessage;
    this.clHomeRight = clHomeRight;
    this.ivHomeP1Quantity = ivHomeP1Quantity;
    this.ivHomeP2Quantity = ivHomeP2Quantity;
    this.ivHomeP3Quantity = ivHomeP3Quantity;
    this.ivHomeProduct = ivHomeProduct;
    this.rlHomeTopbar = rlHomeTopbar;
    this.rvHomeDeviceSettings = rvHomeDeviceSettings;
    this.tvHomeDeviceStatus = tvHomeDeviceStatus;
    this.tvHomeNoNetwork = tvHomeNoNetwork;
    this.tvHomeP1Name = tvHomeP1Name;
    this.tvHomeP1Quantity = tvHomeP1Quantity;
    this.tvHomeP2Name = tvHomeP2Name;
    this.tvHomeP2Quantity = tvHomeP2Quantity;
    this.tvHomeP3Name = tvHomeP3Name;
    this.tvHomeP3Quantity = tvHomeP3Quantity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout attributes are not resolved against any
    // container until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and the view is added by hand afterwards, so parent still supplies
    // layout params and bind always receives the inflated root; with attachToParent true and a
    // null parent, addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Every lookup sets id before searching, which is what the exit after the block relies on:
      // if the three container layouts are found but iv_home_p1_quantity is not, the break leaves
      // id equal to R.id.iv_home_p1_quantity.
      id = R.id.cl_home_left;
      // findViewById searches the whole subtree, including the root itself, so a view nested at
      // any depth passes the check.
      ConstraintLayout clHomeLeft = rootView.findViewById(id);
      if (clHomeLeft == null) {
        break missingId;
      }

      id = R.id.cl_home_message;
      ConstraintLayout clHomeMessage = rootView.findViewById(id);
      if (clHomeMessage == null) {
        break missingId;
      }

      id = R.id.cl_home_right;
      ConstraintLayout clHomeRight = rootView.findViewById(id);
      if (clHomeRight == null) {
        break missingId;
      }

      id = R.id.iv_home_p1_quantity;
      ImageView ivHomeP1Quantity = rootView.findViewById(id);
      if (ivHomeP1Quantity == null) {
        break missingId;
      }

      id = R.id.iv_home_p2_quantity;
      ImageView ivHomeP2Quantity = rootView.findViewById(id);
      if (ivHomeP2Quantity == null) {
        break missingId;
      }

      id = R.id.iv_home_p3_quantity;
      ImageView ivHomeP3Quantity = rootView.findViewById(id);
      if (ivHomeP3Quantity == null) {
        break missingId;
      }

      id = R.id.iv_home_product;
      ImageView ivHomeProduct = rootView.findViewById(id);
      if (ivHomeProduct == null) {
        break missingId;
      }

      id = R.id.rl_home_topbar;
      View rlHomeTopbar = rootView.findViewById(id);
      if (rlHomeTopbar == null) {
        break missingId;
      }
      // The top bar binding is made as soon as its root is found, before the later lookups; if one
      // of those fails, the exception still propagates and this binding is dropped.
      ViewTopBarBinding binding_rlHomeTopbar = ViewTopBarBinding.bind(rlHomeTopbar);

      id = R.id.rv_home_device_settings;
      RecyclerView rvHomeDeviceSettings = rootView.findViewById(id);
      if (rvHomeDeviceSettings == null) {
        break missingId;
      }

      id = R.id.tv_home_device_status;
      TextView tvHomeDeviceStatus = rootView.findViewById(id);
      if (tvHomeDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tv_home_no_network;
      TextView tvHomeNoNetwork = rootView.findViewById(id);
      if (tvHomeNoNetwork == null) {
        break missingId;
      }

      id = R.id.tv_home_p1_name;
      TextView tvHomeP1Name = rootView.findViewById(id);
      if (tvHomeP1Name == null) {
        break missingId;
      }

      id = R.id.tv_home_p1_quantity;
      TextView tvHomeP1Quantity = rootView.findViewById(id);
      if (tvHomeP1Quantity == null) {
        break missingId;
      }

      id = R.id.tv_home_p2_name;
      TextView tvHomeP2Name = rootView.findViewById(id);
      if (tvHomeP2Name == null) {
        break missingId;
      }

      id = R.id.tv_home_p2_quantity;
      TextView tvHomeP2Quantity = rootView.findViewById(id);
      if (tvHomeP2Quantity == null) {
        break missingId;
      }

      id = R.id.tv_home_p3_name;
      TextView tvHomeP3Name = rootView.findViewById(id);
      if (tvHomeP3Name == null) {
        break missingId;
      }

      id = R.id.tv_home_p3_quantity;
      TextView tvHomeP3Quantity = rootView.findViewById(id);
      if (tvHomeP3Quantity == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, clHomeLeft, clHomeMessage,
          clHomeRight, ivHomeP1Quantity, ivHomeP2Quantity, ivHomeP3Quantity, ivHomeProduct,
          binding_rlHomeTopbar, rvHomeDeviceSettings, tvHomeDeviceStatus, tvHomeNoNetwork,
          tvHomeP1Name, tvHomeP1Quantity, tvHomeP2Name, tvHomeP2Quantity, tvHomeP3Name,
          tvHomeP3Quantity);
    }
    // getResourceName turns the numeric id into a string of the form package:id/entry, so the
    // message ends with the entry name, for example id/tv_home_p3_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
