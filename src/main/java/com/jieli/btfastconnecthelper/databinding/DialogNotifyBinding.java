/*
 * Binds the dialog_notify layout: a CardView root plus eight required children, namely two linear
 * layouts, a RelativeLayout, three text views, a close ImageView and a line view. The inflate
 * overloads inflate the layout and pass it to bind, so every path goes through the same checks.
 * bind looks the children up in order and either constructs the holder or throws with the first
 * missing id.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class DialogNotifyBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to CardView, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout dialogNotifyBottomLayout;

  @NonNull
  public final TextView dialogNotifyBottomLeftTv;

  /**
   * Bound as plain View; bind only requires that it exists.
   */
  @NonNull
  public final View dialogNotifyBottomLine;

  @NonNull
  public final LinearLayout dialogNotifyMainLayout;

  @NonNull
  public final TextView dialogNotifyMessageTv;

  @NonNull
  public final RelativeLayout dialogNotifyTopBar;

  @NonNull
  public final ImageView dialogNotifyTopClose;

  @NonNull
  public final TextView dialogNotifyTopTitle;

  /**
   * Private; only bind constructs instances, after every lookup has succeeded.
   */
  private DialogNotifyBinding(@NonNull CardView rootView,
      @NonNull LinearLayout dialogNotifyBottomLayout,
      @NonNull TextView dialogNotifyBottomLeftTv, @NonNull View dialogNotifyBottomLine,
      @NonNull LinearLayout dialogNotifyMainLayout, @NonNull TextView dialogNotifyMessageTv,
      @NonNull RelativeLayout dialogNotifyTopBar, @NonNull ImageView dialogNotifyTopClose,
      @NonNull TextView dialogNotifyTopTitle) {
    this.rootView = rootView;
    this.dialogNotifyBottomLayout = dialogNotifyBottomLayout;
    this.dialogNotifyBottomLeftTv = dialogNotifyBottomLeftTv;
    this.dialogNotifyBottomLine = dialogNotifyBottomLine;
    this.dialogNotifyMainLayout = dialogNotifyMainLayout;
    this.dialogNotifyMessageTv = dialogNotifyMessageTv;
    this.dialogNotifyTopBar = dialogNotifyTopBar;
    this.dialogNotifyTopClose = dialogNotifyTopClose;
    this.dialogNotifyTopTitle = dialogNotifyTopTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes cannot be turned into layout params at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from returning parent, so bind always receives this layout's own
    // root.
    View root = inflater.inflate(R.layout.dialog_notify, parent, false);
    if (attachToParent) {
      // The manual attach means parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotifyBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the error path knows which id failed.
    int id;
    // A null lookup breaks out of this block to the exception; full success returns from inside
    // it.
    missingId: {
      id = R.id.dialog_notify_bottom_layout;
      LinearLayout dialogNotifyBottomLayout = rootView.findViewById(id);
      if (dialogNotifyBottomLayout == null) {
        break missingId;
      }

      id = R.id.dialog_notify_bottom_left_tv;
      TextView dialogNotifyBottomLeftTv = rootView.findViewById(id);
      if (dialogNotifyBottomLeftTv == null) {
        break missingId;
      }

      id = R.id.dialog_notify_bottom_line;
      View dialogNotifyBottomLine = rootView.findViewById(id);
      if (dialogNotifyBottomLine == null) {
        break missingId;
      }

      id = R.id.dialog_notify_main_layout;
      LinearLayout dialogNotifyMainLayout = rootView.findViewById(id);
      if (dialogNotifyMainLayout == null) {
        break missingId;
      }

      id = R.id.dialog_notify_message_tv;
      TextView dialogNotifyMessageTv = rootView.findViewById(id);
      if (dialogNotifyMessageTv == null) {
        break missingId;
      }

      // If dialog_notify_top_bar is missing, id equals R.id.dialog_notify_top_bar at the break,
      // and the message names that entry even if later views are also missing.
      id = R.id.dialog_notify_top_bar;
      RelativeLayout dialogNotifyTopBar = rootView.findViewById(id);
      if (dialogNotifyTopBar == null) {
        break missingId;
      }

      id = R.id.dialog_notify_top_close;
      ImageView dialogNotifyTopClose = rootView.findViewById(id);
      if (dialogNotifyTopClose == null) {
        break missingId;
      }

      id = R.id.dialog_notify_top_title;
      TextView dialogNotifyTopTitle = rootView.findViewById(id);
      if (dialogNotifyTopTitle == null) {
        break missingId;
      }

      // All eight children are non-null here; the cast requires the root to be a CardView.
      return new DialogNotifyBinding((CardView) rootView, dialogNotifyBottomLayout,
          dialogNotifyBottomLeftTv, dialogNotifyBottomLine, dialogNotifyMainLayout,
          dialogNotifyMessageTv, dialogNotifyTopBar, dialogNotifyTopClose, dialogNotifyTopTitle);
    }
    // getResourceName yields the package:type/name form of the id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
