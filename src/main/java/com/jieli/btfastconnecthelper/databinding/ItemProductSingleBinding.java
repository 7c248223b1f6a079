/*
 * Wraps the item_product_single layout, a LinearLayout root with one ImageView and one quantity
 * TextView. The inflate overloads produce the view and call bind, which finds both children and
 * returns a binding holding them, or throws naming the first child it could not find.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class ItemProductSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemProductDesign;

  @NonNull
  public final TextView itemProductQuantity;

  private ItemProductSingleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemProductDesign, @NonNull TextView itemProductQuantity) {
    this.rootView = rootView;
    this.itemProductDesign = itemProductDesign;
    this.itemProductQuantity = itemProductQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here. Attaching is done by the addView below
    // when requested, which fails on a null parent.
    View root = inflater.inflate(R.layout.item_product_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductSingleBinding bind(@NonNull View rootView) {
    int id;
    // The design image is looked up before the quantity text, so if both are absent the error
    // names item_product_design.
    missingId: {
      id = R.id.item_product_design;
      ImageView itemProductDesign = rootView.findViewById(id);
      if (itemProductDesign == null) {
        break missingId;
      }

      id = R.id.item_product_quantity;
      TextView itemProductQuantity = rootView.findViewById(id);
      if (itemProductQuantity == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when bind gets a view whose root is not a
      // LinearLayout.
      return new ItemProductSingleBinding((LinearLayout) rootView, itemProductDesign,
          itemProductQuantity);
    }
    // id is left at the failed lookup, and getResourceName turns it into the name shown in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
