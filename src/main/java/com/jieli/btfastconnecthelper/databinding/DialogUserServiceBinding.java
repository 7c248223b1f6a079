/*
 * Binds the dialog_user_service layout: a RelativeLayout root with four required text views, for
 * title, content, agree and exit. inflate produces the view tree and hands it to bind. bind checks
 * the four ids in order and either builds the holder or throws a NullPointerException naming the
 * first one not found.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class DialogUserServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvUserServiceAgree;

  @NonNull
  public final TextView tvUserServiceContent;

  @NonNull
  public final TextView tvUserServiceExit;

  @NonNull
  public final TextView tvUserServiceTitle;

  /**
   * Private; only bind creates instances, after every lookup has succeeded.
   */
  private DialogUserServiceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvUserServiceAgree, @NonNull TextView tvUserServiceContent,
      @NonNull TextView tvUserServiceExit, @NonNull TextView tvUserServiceTitle) {
    this.rootView = rootView;
    this.tvUserServiceAgree = tvUserServiceAgree;
    this.tvUserServiceContent = tvUserServiceContent;
    this.tvUserServiceExit = tvUserServiceExit;
    this.tvUserServiceTitle = tvUserServiceTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_user_service, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserServiceBinding bind(@NonNull View rootView) {
    // Written before each lookup so the failing id survives the break.
    int id;
    // Any null lookup jumps past the return to the exception below.
    missingId: {
      id = R.id.tv_user_service_agree;
      TextView tvUserServiceAgree = rootView.findViewById(id);
      if (tvUserServiceAgree == null) {
        break missingId;
      }

      id = R.id.tv_user_service_content;
      TextView tvUserServiceContent = rootView.findViewById(id);
      if (tvUserServiceContent == null) {
        break missingId;
      }

      // If tv_user_service_exit and tv_user_service_title are both missing, the break here reports
      // only tv_user_service_exit.
      id = R.id.tv_user_service_exit;
      TextView tvUserServiceExit = rootView.findViewById(id);
      if (tvUserServiceExit == null) {
        break missingId;
      }

      id = R.id.tv_user_service_title;
      TextView tvUserServiceTitle = rootView.findViewById(id);
      if (tvUserServiceTitle == null) {
        break missingId;
      }

      // All four views are non-null here; the cast requires the root to be a RelativeLayout.
      return new DialogUserServiceBinding((RelativeLayout) rootView, tvUserServiceAgree,
          tvUserServiceContent, tvUserServiceExit, tvUserServiceTitle);
    }
    // getResourceName converts the id into its package:type/name string for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
