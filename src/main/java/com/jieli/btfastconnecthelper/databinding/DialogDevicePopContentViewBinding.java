/*
 * Wraps the inflated dialog_device_pop_content_view layout and holds typed references to its two
 * product containers, four quantity text views and four product images. Callers get an instance
 * from inflate, which inflates the layout and passes its root to bind, or they call bind directly
 * on an existing view. bind looks up every required child by id and either builds the object or
 * throws. Because the constructor is private and its only caller is bind, a constructed instance
 * never holds a null view.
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

public final class DialogDevicePopContentViewBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; bind casts the view it receives to
   * ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clProductLeft;

  @NonNull
  public final ConstraintLayout clProductRight;

  @NonNull
  public final TextView itemProductQuantity1;

  @NonNull
  public final TextView itemProductQuantity2;

  @NonNull
  public final TextView itemProductQuantity3;

  @NonNull
  public final TextView itemProductQuantity4;

  @NonNull
  public final ImageView ivProduct1;

  @NonNull
  public final ImageView ivProduct2;

  @NonNull
  public final ImageView ivProduct3;

  @NonNull
  public final ImageView ivProduct4;

  /**
   * Private so the only way in is bind, which has already checked each argument for null.
   */
  private DialogDevicePopContentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clProductLeft, @NonNull ConstraintLayout clProductRight,
      @NonNull TextView itemProductQuantity1, @NonNull TextView itemProductQuantity2,
      @NonNull TextView itemProductQuantity3, @NonNull TextView itemProductQuantity4,
      @NonNull ImageView ivProduct1, @NonNull ImageView ivProduct2, @NonNull ImageView ivProduct3,
      @NonNull ImageView ivProduct4) {
    this.rootView = rootView;
    this.clProductLeft = clProductLeft;
    this.clProductRight = clProductRight;
    this.itemProductQuantity1 = itemProductQuantity1;
    this.itemProductQuantity2 = itemProductQuantity2;
    this.itemProductQuantity3 = itemProductQuantity3;
    this.itemProductQuantity4 = itemProductQuantity4;
    this.ivProduct1 = ivProduct1;
    this.ivProduct2 = ivProduct2;
    this.ivProduct3 = ivProduct3;
    this.ivProduct4 = ivProduct4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDevicePopContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes cannot be turned into layout params at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDevicePopContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater uses parent only to build layout params
    // and returns the layout's own root; with true it would return parent, and the cast in bind
    // would be applied to parent instead.
    View root = inflater.inflate(R.layout.dialog_device_pop_content_view, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation, so parent has to be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDevicePopContentViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Labeled block: a failed lookup breaks out to the error path below, while success returns
    // from inside, so reaching the code after the block always means a view was missing.
    missingId: {
      id = R.id.cl_product_left;
      // findViewById searches rootView and its descendants in a fixed order; if both
      // cl_product_right and iv_product_4 are absent, only cl_product_right is reported because
      // the break happens at the first null.
      ConstraintLayout clProductLeft = rootView.findViewById(id);
      if (clProductLeft == null) {
        break missingId;
      }

      id = R.id.cl_product_right;
      ConstraintLayout clProductRight = rootView.findViewById(id);
      if (clProductRight == null) {
        break missingId;
      }

      id = R.id.item_product_quantity_1;
      TextView itemProductQuantity1 = rootView.findViewById(id);
      if (itemProductQuantity1 == null) {
        break missingId;
      }

      id = R.id.item_product_quantity_2;
      TextView itemProductQuantity2 = rootView.findViewById(id);
      if (itemProductQuantity2 == null) {
        break missingId;
      }

      id = R.id.item_product_quantity_3;
      TextView itemProductQuantity3 = rootView.findViewById(id);
      if (itemProductQuantity3 == null) {
        break missingId;
      }

      id = R.id.item_product_quantity_4;
      TextView itemProductQuantity4 = rootView.findViewById(id);
      if (itemProductQuantity4 == null) {
        break missingId;
      }

      id = R.id.iv_product_1;
      ImageView ivProduct1 = rootView.findViewById(id);
      if (ivProduct1 == null) {
        break missingId;
      }

      id = R.id.iv_product_2;
      ImageView ivProduct2 = rootView.findViewById(id);
      if (ivProduct2 == null) {
        break missingId;
      }

      id = R.id.iv_product_3;
      ImageView ivProduct3 = rootView.findViewById(id);
      if (ivProduct3 == null) {
        break missingId;
      }

      id = R.id.iv_product_4;
      ImageView ivProduct4 = rootView.findViewById(id);
      if (ivProduct4 == null) {
        break missingId;
      }

      // Every child is now known to be non-null; the cast assumes the layout's root is a
      // ConstraintLayout.
      return new DialogDevicePopContentViewBinding((ConstraintLayout) rootView, clProductLeft,
          clProductRight, itemProductQuantity1, itemProductQuantity2, itemProductQuantity3,
          itemProductQuantity4, ivProduct1, ivProduct2, ivProduct3, ivProduct4);
    }
    // This local shares its name with the label, which Java keeps in a separate namespace;
    // getResourceName turns the numeric id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
