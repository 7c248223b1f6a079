/*
 * Wraps the fragment_history_device layout and holds its one required child, the TextView
 * tv_remove_history, beside the LinearLayout root. Both inflate overloads end in bind, which finds
 * the child once and builds the instance. bind can also be called on a view that was inflated
 * elsewhere.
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

public final class FragmentHistoryDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRemoveHistory;

  private FragmentHistoryDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRemoveHistory) {
    this.rootView = rootView;
    this.tvRemoveHistory = tvRemoveHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so parent only supplies layout
    // params for the root. Attaching is done below by hand, and calling with attachToParent true
    // and a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_history_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_remove_history;
      TextView tvRemoveHistory = rootView.findViewById(id);
      if (tvRemoveHistory == null) {
        break missingId;
      }

      return new FragmentHistoryDeviceBinding((LinearLayout) rootView, tvRemoveHistory);
    }
    // Reached only through break, with id still holding the lookup that failed, so the message
    // ends in a resource name such as ...:id/tv_remove_history.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
