/*
 * Gives typed handles to the views of the activity_welcome layout: a checkbox and its
 * LinearLayout, two images, a button and a text view. It also holds a second reference to the root
 * under its own field. inflate builds the tree and passes the root to bind, which checks six ids
 * in order. bind then builds the instance or throws a NullPointerException naming the first id not
 * found.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox agreementCheckbox;

  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final ImageView ivLauncher;

  @NonNull
  public final ImageView ivUserAgreeLogo;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView userAgreementText;

  /**
   * Not looked up by id: bind assigns the root view itself here, so it and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout welcomeBg;

  /**
   * Only bind calls this; the two ImageView parameters are adjacent and share a type, so swapping
   * them in the call would compile but bind each field to the other image.
   */
  private ActivityWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox agreementCheckbox, @NonNull LinearLayout agreementLayout,
      @NonNull ImageView ivLauncher, @NonNull ImageView ivUserAgreeLogo,
      @NonNull Button startButton, @NonNull TextView userAgreementText,
      @NonNull RelativeLayout welcomeBg) {
    this.rootView = rootView;
    this.agreementCheckbox = agreementCheckbox;
    this.agreementLayout = agreementLayout;
    this.ivLauncher = ivLauncher;
    this.ivUserAgreeLogo = ivUserAgreeLogo;
    this.startButton = startButton;
    this.userAgreementText = userAgreementText;
    this.welcomeBg = welcomeBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against a container until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false and addView follows, so parent provides layout params while bind always gets
    // the inflated root; a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // id is set before each search, so a break leaves it on the first miss: if
      // agreement_checkbox and agreement_layout are found but iv_launcher is not, id ends as
      // R.id.iv_launcher and the message ends with id/iv_launcher.
      id = R.id.agreement_checkbox;
      CheckBox agreementCheckbox = rootView.findViewById(id);
      if (agreementCheckbox == null) {
        break missingId;
      }

      id = R.id.agreement_layout;
      LinearLayout agreementLayout = rootView.findViewById(id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.iv_launcher;
      ImageView ivLauncher = rootView.findViewById(id);
      if (ivLauncher == null) {
        break missingId;
      }

      id = R.id.iv_user_agree_logo;
      ImageView ivUserAgreeLogo = rootView.findViewById(id);
      if (ivUserAgreeLogo == null) {
        break missingId;
      }

      id = R.id.start_button;
      Button startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.user_agreement_text;
      TextView userAgreementText = rootView.findViewById(id);
      if (userAgreementText == null) {
        break missingId;
      }

      // The root is not checked like the other views, because it is the view bind was given; a
      // root that is not a RelativeLayout fails with a ClassCastException here rather than the
      // missing-view exception.
      RelativeLayout welcomeBg = (RelativeLayout) rootView;

      return new ActivityWelcomeBinding((RelativeLayout) rootView, agreementCheckbox,
          agreementLayout, ivLauncher, ivUserAgreeLogo, startButton, userAgreementText, welcomeBg);
    }
    // Reached only through a break, so id always holds the one lookup that found nothing;
    // getResourceName turns it into a string of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
