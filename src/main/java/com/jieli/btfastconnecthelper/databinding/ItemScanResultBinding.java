/*
 * Wraps the item_scan_result layout, a ConstraintLayout root holding a loading indicator from the
 * com.wang.avi library, a device-name TextView and a divider view. inflate builds the view and
 * passes it to bind. bind resolves the three children in turn and builds a binding only when all
 * three are present, so each public field is non-null.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ItemScanResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avScanDeviceLoading;

  @NonNull
  public final TextView tvScanDeviceName;

  @NonNull
  public final View viewScanDeviceLine;

  /**
   * Private, so the only way to get an instance is through bind's checked lookups.
   */
  private ItemScanResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AVLoadingIndicatorView avScanDeviceLoading, @NonNull TextView tvScanDeviceName,
      @NonNull View viewScanDeviceLine) {
    this.rootView = rootView;
    this.avScanDeviceLoading = avScanDeviceLoading;
    this.tvScanDeviceName = tvScanDeviceName;
    this.viewScanDeviceLine = viewScanDeviceLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. The addView below does, only for attachToParent true,
    // and it requires a non-null parent.
    View root = inflater.inflate(R.layout.item_scan_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanResultBinding bind(@NonNull View rootView) {
    int id;
    // Indicator, then name, then divider. A break from any step skips the rest and lands on the
    // throw after the block.
    missingId: {
      id = R.id.av_scan_device_loading;
      AVLoadingIndicatorView avScanDeviceLoading = rootView.findViewById(id);
      if (avScanDeviceLoading == null) {
        break missingId;
      }

      id = R.id.tv_scan_device_name;
      TextView tvScanDeviceName = rootView.findViewById(id);
      if (tvScanDeviceName == null) {
        break missingId;
      }

      id = R.id.view_scan_device_line;
      View viewScanDeviceLine = rootView.findViewById(id);
      if (viewScanDeviceLine == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if bind gets a view with a root of
      // another type.
      return new ItemScanResultBinding((ConstraintLayout) rootView, avScanDeviceLoading,
          tvScanDeviceName, viewScanDeviceLine);
    }
    // id still names the lookup that broke out, so the exception reports exactly that missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
