/*
 * Gives typed access to the single WebView in the activity_web_browser layout, whose root is a
 * LinearLayout. inflate builds the tree and bind finds the WebView by id, throwing a
 * NullPointerException with the resource name if it is absent.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class ActivityWebBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webviewUserAgreement;

  private ActivityWebBrowserBinding(@NonNull LinearLayout rootView,
      @NonNull WebView webviewUserAgreement) {
    this.rootView = rootView;
    this.webviewUserAgreement = webviewUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout attributes unresolved until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so parent can supply layout params while bind gets
    // the inflated root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_web_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBrowserBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.webview_user_agreement;
      WebView webviewUserAgreement = rootView.findViewById(id);
      if (webviewUserAgreement == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityWebBrowserBinding((LinearLayout) rootView, webviewUserAgreement);
    }
    // With only one lookup, this exit always names webview_user_agreement, as a string of the form
    // package:id/webview_user_agreement.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
