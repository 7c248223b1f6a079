/*
 * Binds the dialog_upgrade_progress layout: a CardView root holding a main LinearLayout, a
 * ProgressBar and two text views. inflate builds the tree and passes it to bind. bind checks the
 * four children in order and either builds the holder or throws, naming the first absent id.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class DialogUpgradeProgressBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout dialogUpgradeProgressMainLayout;

  /**
   * Typed as ProgressBar, so callers can set progress and max without casting.
   */
  @NonNull
  public final ProgressBar dialogUpgradeProgressPb;

  @NonNull
  public final TextView dialogUpgradeProgressTips;

  @NonNull
  public final TextView dialogUpgradeProgressTv;

  /**
   * Private; bind is the only caller and passes only views it has checked for null.
   */
  private DialogUpgradeProgressBinding(@NonNull CardView rootView,
      @NonNull LinearLayout dialogUpgradeProgressMainLayout,
      @NonNull ProgressBar dialogUpgradeProgressPb, @NonNull TextView dialogUpgradeProgressTips,
      @NonNull TextView dialogUpgradeProgressTv) {
    this.rootView = rootView;
    this.dialogUpgradeProgressMainLayout = dialogUpgradeProgressMainLayout;
    this.dialogUpgradeProgressPb = dialogUpgradeProgressPb;
    this.dialogUpgradeProgressTips = dialogUpgradeProgressTips;
    this.dialogUpgradeProgressTv = dialogUpgradeProgressTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return this layout's root while still using parent for layout
    // params.
    View root = inflater.inflate(R.layout.dialog_upgrade_progress, parent, false);
    if (attachToParent) {
      // Attaching here requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeProgressBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so after a break it names the view that was not found.
    int id;
    // Break leads to the exception below; success returns from inside the block.
    missingId: {
      id = R.id.dialog_upgrade_progress_main_layout;
      LinearLayout dialogUpgradeProgressMainLayout = rootView.findViewById(id);
      if (dialogUpgradeProgressMainLayout == null) {
        break missingId;
      }

      // If both dialog_upgrade_progress_pb and dialog_upgrade_progress_tv are absent, the break
      // here reports only dialog_upgrade_progress_pb.
      id = R.id.dialog_upgrade_progress_pb;
      ProgressBar dialogUpgradeProgressPb = rootView.findViewById(id);
      if (dialogUpgradeProgressPb == null) {
        break missingId;
      }

      id = R.id.dialog_upgrade_progress_tips;
      TextView dialogUpgradeProgressTips = rootView.findViewById(id);
      if (dialogUpgradeProgressTips == null) {
        break missingId;
      }

      id = R.id.dialog_upgrade_progress_tv;
      TextView dialogUpgradeProgressTv = rootView.findViewById(id);
      if (dialogUpgradeProgressTv == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires a CardView root.
      return new DialogUpgradeProgressBinding((CardView) rootView,
          dialogUpgradeProgressMainLayout, dialogUpgradeProgressPb, dialogUpgradeProgressTips,
          dialogUpgradeProgressTv);
    }
    // The numeric id becomes a package:type/name string so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
