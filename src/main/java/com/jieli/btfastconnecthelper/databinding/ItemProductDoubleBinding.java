/*
 * Wraps the item_product_double layout: a LinearLayout root carrying two side-by-side pairs, each
 * an ImageView and a quantity TextView. inflate creates the view, optionally attaches it, and
 * passes it to bind. bind finds the left pair and then the right pair and stores all four in final
 * fields. A binding exists only if every lookup succeeded, so the caller can fill either side
 * without null checks.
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

public final class ItemProductDoubleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemProductLeftDesign;

  @NonNull
  public final TextView itemProductLeftQuantity;

  @NonNull
  public final ImageView itemProductRightDesign;

  @NonNull
  public final TextView itemProductRightQuantity;

  /**
   * Private, so every instance passes through bind's lookups first.
   */
  private ItemProductDoubleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemProductLeftDesign, @NonNull TextView itemProductLeftQuantity,
      @NonNull ImageView itemProductRightDesign, @NonNull TextView itemProductRightQuantity) {
    this.rootView = rootView;
    this.itemProductLeftDesign = itemProductLeftDesign;
    this.itemProductLeftQuantity = itemProductLeftQuantity;
    this.itemProductRightDesign = itemProductRightDesign;
    this.itemProductRightQuantity = itemProductRightQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with false and attached separately, so parent only shapes layout
    // params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_product_double, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductDoubleBinding bind(@NonNull View rootView) {
    int id;
    // Order is left design, left quantity, right design, right quantity. With the whole right pair
    // missing, the error names item_product_right_design and never reaches the quantity lookup.
    missingId: {
      id = R.id.item_product_left_design;
      ImageView itemProductLeftDesign = rootView.findViewById(id);
      if (itemProductLeftDesign == null) {
        break missingId;
      }

      id = R.id.item_product_left_quantity;
      TextView itemProductLeftQuantity = rootView.findViewById(id);
      if (itemProductLeftQuantity == null) {
        break missingId;
      }

      id = R.id.item_product_right_design;
      ImageView itemProductRightDesign = rootView.findViewById(id);
      if (itemProductRightDesign == null) {
        break missingId;
      }

      id = R.id.item_product_right_quantity;
      TextView itemProductRightQuantity = rootView.findViewById(id);
      if (itemProductRightQuantity == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if bind is handed a view whose root is not a
      // LinearLayout.
      return new ItemProductDoubleBinding((LinearLayout) rootView, itemProductLeftDesign,
          itemProductLeftQuantity, itemProductRightDesign, itemProductRightQuantity);
    }
    // The thrown message carries the resource name of the id from the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
