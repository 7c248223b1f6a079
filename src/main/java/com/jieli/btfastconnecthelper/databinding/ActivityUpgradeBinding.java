/*
 * Gives typed handles to all views of the activity_upgrade layout. These include four container
 * layouts, two ConstraintLayout Groups, an image, a progress bar, several texts, a plain divider
 * view and an included top bar. Either inflate overload builds the tree and calls bind, which
 * resolves every id in a fixed order. It then passes the results to the private constructor, so an
 * instance only exists once all views were found. The first absent id is reported by name through
 * a NullPointerException.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class ActivityUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUpgradeContainer;

  @NonNull
  public final ConstraintLayout clUpgradeFunc;

  @NonNull
  public final ConstraintLayout clUpgradeImg;

  @NonNull
  public final ConstraintLayout clUpgradeList;

  /**
   * A Group is a view of its own found by id like the others; it refers to other views in the same
   * ConstraintLayout rather than containing them.
   */
  @NonNull
  public final Group groupUpgradeProgress;

  @NonNull
  public final Group groupUpgradeState;

  @NonNull
  public final ImageView ivUpgradeLogo;

  @NonNull
  public final ProgressBar pbUpgradeDownload;

  /**
   * A binding, not a view: bind wraps the included top bar's root so its children are reached
   * through this field.
   */
  @NonNull
  public final ViewTopBarBinding rlUpgradeTopbar;

  @NonNull
  public final TextView tvUpgradeDevVersion;

  @NonNull
  public final TextView tvUpgradeDevVersionValue;

  @NonNull
  public final TextView tvUpgradeDownloadProgress;

  @NonNull
  public final TextView tvUpgradeFirmware;

  @NonNull
  public final TextView tvUpgradeNewVersion;

  @NonNull
  public final TextView tvUpgradeState;

  /**
   * Typed as plain View because bind looks it up without a narrower cast, so any view class with
   * this id satisfies it.
   */
  @NonNull
  public final View viewUpgradeDivider;

  /**
   * Only bind calls this, with every argument already checked non-null; six parameters are
   * TextViews and four are ConstraintLayouts, so reordering the call at the end of bind would
   * still compile yet bind the wrong views.
   */
  private ActivityUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUpgradeContainer, @NonNull ConstraintLayout clUpgradeFunc,
      @NonNull ConstraintLayout clUpgradeImg, @NonNull ConstraintLayout clUpgradeList,
      @NonNull Group groupUpgradeProgress, @NonNull Group groupUpgradeState,
      @NonNull ImageView ivUpgradeLogo, @NonNull ProgressBar pbUpgradeDownload,
      @NonNull ViewTopBarBinding rlUpgradeTopbar, @NonNull TextView tvUpgradeDevVersion,
      @NonNull TextView tvUpgradeDevVersionValue, @NonNull TextView tvUpgradeDownloadProgress,
      @NonNull TextView tvUpgradeFirmware, @NonNull TextView tvUpgradeNewVersion,
      @NonNull TextView tvUpgradeState, @NonNull View viewUpgradeDivider) {
    this.rootView = rootView;
    this.clUpgradeContainer = clUpgradeContainer;
    this.clUpgradeFunc = clUpgradeFunc;
    this.clUpgradeImg = clUpgradeImg;
    this.clUpgradeList = clUpgradeList;
    this.groupUpgradeProgress = groupUpgradeProgress;
    this.groupUpgradeState = groupUpgradeState;
    this.ivUpgradeLogo = ivUpgradeLogo;
    this.pbUpgradeDownload = pbUpgradeDownload;
    this.rlUpgradeTopbar = rlUpgradeTopbar;
    this.tvUpgradeDevVersion = tvUpgradeDevVersion;
    this.tvUpgradeDevVersionValue = tvUpgradeDevVersionValue;
    this.tvUpgradeDownloadProgress = tvUpgradeDownloadProgress;
    this.tvUpgradeFirmware = tvUpgradeFirmware;
    this.tvUpgradeNewVersion = tvUpgradeNewVersion;
    this.tvUpgradeState = tvUpgradeState;
    this.viewUpgradeDivider = viewUpgradeDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes are not resolved against a container until
    // the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false and the view is added afterwards, so parent supplies layout params while
    // bind always gets the inflated root; if attachToParent is true, parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Each lookup stores its id before searching, so a break leaves id on the first failure: if
      // the four containers and group_upgrade_progress are found but group_upgrade_state is not,
      // id ends as R.id.group_upgrade_state.
      id = R.id.cl_upgrade_container;
      // findViewById searches the whole subtree, the root included, so nesting depth does not
      // matter.
      ConstraintLayout clUpgradeContainer = rootView.findViewById(id);
      if (clUpgradeContainer == null) {
        break missingId;
      }

      id = R.id.cl_upgrade_func;
      ConstraintLayout clUpgradeFunc = rootView.findViewById(id);
      if (clUpgradeFunc == null) {
        break missingId;
      }

      id = R.id.cl_upgrade_img;
      ConstraintLayout clUpgradeImg = rootView.findViewById(id);
      if (clUpgradeImg == null) {
        break missingId;
      }

      id = R.id.cl_upgrade_list;
      ConstraintLayout clUpgradeList = rootView.findViewById(id);
      if (clUpgradeList == null) {
        break missingId;
      }

      id = R.id.group_upgrade_progress;
      Group groupUpgradeProgress = rootView.findViewById(id);
      if (groupUpgradeProgress == null) {
        break missingId;
      }

      id = R.id.group_upgrade_state;
      Group groupUpgradeState = rootView.findViewById(id);
      if (groupUpgradeState == null) {
        break missingId;
      }

      id = R.id.iv_upgrade_logo;
      ImageView ivUpgradeLogo = rootView.findViewById(id);
      if (ivUpgradeLogo == null) {
        break missingId;
      }

      id = R.id.pb_upgrade_download;
      ProgressBar pbUpgradeDownload = rootView.findViewById(id);
      if (pbUpgradeDownload == null) {
        break missingId;
      }

      id = R.id.rl_upgrade_topbar;
      View rlUpgradeTopbar = rootView.findViewById(id);
      if (rlUpgradeTopbar == null) {
        break missingId;
      }
      // Built as soon as the top bar root is found; if a later lookup fails, the exception
      // propagates and this binding is discarded.
      ViewTopBarBinding binding_rlUpgradeTopbar = ViewTopBarBinding.bind(rlUpgradeTopbar);

      id = R.id.tv_upgrade_dev_version;
      TextView tvUpgradeDevVersion = rootView.findViewById(id);
      if (tvUpgradeDevVersion == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_dev_version_value;
      TextView tvUpgradeDevVersionValue = rootView.findViewById(id);
      if (tvUpgradeDevVersionValue == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_download_progress;
      TextView tvUpgradeDownloadProgress = rootView.findViewById(id);
      if (tvUpgradeDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_firmware;
      TextView tvUpgradeFirmware = rootView.findViewById(id);
      if (tvUpgradeFirmware == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_new_version;
      TextView tvUpgradeNewVersion = rootView.findViewById(id);
      if (tvUpgradeNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_state;
      TextView tvUpgradeState = rootView.findViewById(id);
      if (tvUpgradeState == null) {
        break missingId;
      }

      id = R.id.view_upgrade_divider;
      View viewUpgradeDivider = rootView.findViewById(id);
      if (viewUpgradeDivider == null) {
        break missingId;
      }

      return new ActivityUpgradeBinding((ConstraintLayout) rootView, clUpgradeContainer,
          clUpgradeFunc, clUpgradeImg, clUpgradeList, groupUpgradeProgress, groupUpgradeState,
          ivUpgradeLogo, pbUpgradeDownload, binding_rlUpgradeTopbar, tvUpgradeDevVersion,
          tvUpgradeDevVersionValue, tvUpgradeDownloadProgress, tvUpgradeFirmware,
          tvUpgradeNewVersion, tvUpgradeState, viewUpgradeDivider);
    }
    // getResourceName yields a string of the form package:id/entry, so the message ends with the
    // entry name, for example id/view_upgrade_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
