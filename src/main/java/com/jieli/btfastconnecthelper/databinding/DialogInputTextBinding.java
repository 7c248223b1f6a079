/*
 * Holds typed references to the views of the dialog_input_text layout: a CardView root, several
 * linear layouts, an EditText, title, tip, left and right text views, and two divider views.
 * inflate creates the view tree and hands its root to bind. bind looks up the eleven required
 * children by id in a fixed order and builds the object only if all are found. Otherwise it throws
 * a NullPointerException naming the first absent id.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class DialogInputTextBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts it to CardView, so a layout whose root is another type fails with
   * ClassCastException before construction.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout dialogInputTextBottomLayout;

  @NonNull
  public final LinearLayout dialogInputTextContainerLayout;

  /**
   * Typed as EditText, so callers can read or change the input without casting.
   */
  @NonNull
  public final EditText dialogInputTextEdit;

  @NonNull
  public final LinearLayout dialogInputTextEditLayout;

  /**
   * Typed as plain View, so only generic View methods such as visibility are available without a
   * cast; the vertical divider is bound the same way.
   */
  @NonNull
  public final View dialogInputTextHorizontalDivide;

  @NonNull
  public final TextView dialogInputTextLeftTv;

  @NonNull
  public final LinearLayout dialogInputTextMainLayout;

  @NonNull
  public final TextView dialogInputTextRightTv;

  @NonNull
  public final TextView dialogInputTextTipTv;

  @NonNull
  public final TextView dialogInputTextTitleTv;

  @NonNull
  public final View dialogInputTextVerticalDivide;

  /**
   * Private; bind is its only caller and passes only views it has checked for null.
   */
  private DialogInputTextBinding(@NonNull CardView rootView,
      @NonNull LinearLayout dialogInputTextBottomLayout,
      @NonNull LinearLayout dialogInputTextContainerLayout, @NonNull EditText dialogInputTextEdit,
      @NonNull LinearLayout dialogInputTextEditLayout,
      @NonNull View dialogInputTextHorizontalDivide, @NonNull TextView dialogInputTextLeftTv,
      @NonNull LinearLayout dialogInputTextMainLayout, @NonNull TextView dialogInputTextRightTv,
      @NonNull TextView dialogInputTextTipTv, @NonNull TextView dialogInputTextTitleTv,
      @NonNull View dialogInputTextVerticalDivide) {
    this.rootView = rootView;
    this.dialogInputTextBottomLayout = dialogInputTextBottomLayout;
    this.dialogInputTextContainerLayout = dialogInputTextContainerLayout;
    this.dialogInputTextEdit = dialogInputTextEdit;
    this.dialogInputTextEditLayout = dialogInputTextEditLayout;
    this.dialogInputTextHorizontalDivide = dialogInputTextHorizontalDivide;
    this.dialogInputTextLeftTv = dialogInputTextLeftTv;
    this.dialogInputTextMainLayout = dialogInputTextMainLayout;
    this.dialogInputTextRightTv = dialogInputTextRightTv;
    this.dialogInputTextTipTv = dialogInputTextTipTv;
    this.dialogInputTextTitleTv = dialogInputTextTitleTv;
    this.dialogInputTextVerticalDivide = dialogInputTextVerticalDivide;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes cannot be turned into layout params at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root and not parent; parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.dialog_input_text, parent, false);
    if (attachToParent) {
      // Attaching afterwards requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputTextBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, on a break, it still holds the id that failed.
    int id;
    // Leaving this block by break is the only way to reach the exception below; full success
    // returns from inside it.
    missingId: {
      id = R.id.dialog_input_text_bottom_layout;
      LinearLayout dialogInputTextBottomLayout = rootView.findViewById(id);
      if (dialogInputTextBottomLayout == null) {
        break missingId;
      }

      id = R.id.dialog_input_text_container_layout;
      LinearLayout dialogInputTextContainerLayout = rootView.findViewById(id);
      if (dialogInputTextContainerLayout == null) {
        break missingId;
      }

      // Order matters only for reporting: if both dialog_input_text_edit and
      // dialog_input_text_tip_tv are absent, the break at the edit lookup means the message names
      // dialog_input_text_edit.
      id = R.id.dialog_input_text_edit;
      EditText dialogInputTextEdit = rootView.findViewById(id);
      if (dialogInputTextEdit == null) {
        break missingId;
      }

      id = R.id.dialog_input_text_edit_layout;
      LinearLayout dialogInputTextEditLayout = rootView.findViewById(id);
      if (dialogInputTextEditLayout == null) {
        break missingId;
      }

      id = R.id.dialog_input_text_horizontal_divide;
      View dialogInputTextHorizontalDivide = rootView.findViewById(id);
      if (dialogInputTextHorizontalDivide == null) {
        break missingId;
      }

      id = R.id.dialog_input_text_left_tv;
      TextView dialogInputTextLeftTv = rootView.findViewById(id);
      if (dialogInputTextLeftTv == null) {
        break missingId;
      }

      id = R.id.dialog_input_text_main_layout;
      LinearLayout dialogInputTextMainLayout = rootView.findViewById(id);
      if (dialogInputTextMainLayout == null) {
        break missingId;
      }

      id = R.id.dialog_input_text_right_tv;
      TextView dialogInputTextRightTv = rootView.findViewById(id);
      if (dialogInputTextRightTv == null) {
        break missingId;
      }

      id = R.id.dialog_input_text_tip_tv;
      TextView dialogInputTextTipTv = rootView.findViewById(id);
      if (dialogInputTextTipTv == null) {
        break missingId;
      }

      id = R.id.dialog_input_text_title_tv;
      TextView dialogInputTextTitleTv = rootView.findViewById(id);
      if (dialogInputTextTitleTv == null) {
        break missingId;
      }

      id = R.id.dialog_input_text_vertical_divide;
      View dialogInputTextVerticalDivide = rootView.findViewById(id);
      if (dialogInputTextVerticalDivide == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new DialogInputTextBinding((CardView) rootView, dialogInputTextBottomLayout,
          dialogInputTextContainerLayout, dialogInputTextEdit, dialogInputTextEditLayout,
          dialogInputTextHorizontalDivide, dialogInputTextLeftTv, dialogInputTextMainLayout,
          dialogInputTextRightTv, dialogInputTextTipTv, dialogInputTextTitleTv,
          dialogInputTextVerticalDivide);
    }
    // Converts the numeric id to its package:type/name form so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
