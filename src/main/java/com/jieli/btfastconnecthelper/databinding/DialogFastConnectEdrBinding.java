/*
 * Binds the dialog_fast_connect_edr layout, whose RelativeLayout root holds one required child
 * with id fast_connect_dialog_layout. bind looks up that child, throws if it is absent, and wraps
 * it in a ViewProductMessageBinding. Callers then reach the child's views through
 * fastConnectDialogLayout.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class DialogFastConnectEdrBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included child, built by ViewProductMessageBinding.bind, not a plain
   * view reference.
   */
  @NonNull
  public final ViewProductMessageBinding fastConnectDialogLayout;

  private DialogFastConnectEdrBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewProductMessageBinding fastConnectDialogLayout) {
    this.rootView = rootView;
    this.fastConnectDialogLayout = fastConnectDialogLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFastConnectEdrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFastConnectEdrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's own root; the optional attach
    // follows.
    View root = inflater.inflate(R.layout.dialog_fast_connect_edr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFastConnectEdrBinding bind(@NonNull View rootView) {
    // Because there is only one required view, its id goes straight into the message with no
    // labeled block.
    View fastConnectDialogLayout = rootView.findViewById(R.id.fast_connect_dialog_layout);
    if (fastConnectDialogLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.fast_connect_dialog_layout)));
    }
    // The nested bind receives the child view, not rootView, so its lookups search only inside
    // that subtree.
    ViewProductMessageBinding binding_fastConnectDialogLayout = ViewProductMessageBinding.bind(fastConnectDialogLayout);

    return new DialogFastConnectEdrBinding((RelativeLayout) rootView, binding_fastConnectDialogLayout);
  }
}
