/*
 * Holds references to the views of R.layout.activity_feed_back: a ConstraintLayout root and
 * container, two EditText inputs, a LinearLayout row, several TextView labels and a commit
 * TextView, plus an included top bar bound through ViewTopBarBinding. Instances come only from
 * bind. inflate calls it after inflating without attaching and, if asked, adding the root to the
 * parent by hand. bind looks up eleven views in a fixed order and throws a NullPointerException
 * naming the first id it cannot find, so no field of a returned binding is null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class ActivityFeedBackBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clFeedbackContainer;

    @NonNull
    public final EditText etFeedbackContactWay;

    @NonNull
    public final EditText etFeedbackContent;

    /**
     * Declared as a TextView, so the view with this id may be any TextView subclass; a type
     * outside TextView makes the lookup's implicit cast throw ClassCastException.
     */
    @NonNull
    public final TextView etFeedbackType;

    @NonNull
    public final LinearLayout llFeedbackType;

    @NonNull
    public final ViewTopBarBinding rlFeedbackTopBar;

    @NonNull
    public final TextView tvFeedbackCommit;

    @NonNull
    public final TextView tvFeedbackContactWay;

    @NonNull
    public final TextView tvFeedbackContentTips;

    @NonNull
    public final TextView tvFeedbackTextNum;

    @NonNull
    public final TextView tvFeedbackType;

    /**
     * Private: bind calls it once every lookup has returned a non-null view.
     */
    private ActivityFeedBackBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ConstraintLayout clFeedbackContainer,
                                    @NonNull EditText etFeedbackContactWay,
                                    @NonNull EditText etFeedbackContent,
                                    @NonNull TextView etFeedbackType,
                                    @NonNull LinearLayout llFeedbackType,
                                    @NonNull ViewTopBarBinding rlFeedbackTopBar,
                                    @NonNull TextView tvFeedbackCommit,
                                    @NonNull TextView tvFeedbackContactWay,
                                    @NonNull TextView tvFeedbackContentTips,
                                    @NonNull TextView tvFeedbackTextNum,
                                    @NonNull TextView tvFeedbackType) {
        this.rootView = rootView;
        this.clFeedbackContainer = clFeedbackContainer;
        this.etFeedbackContactWay = etFeedbackContactWay;
        this.etFeedbackContent = etFeedbackContent;
        this.etFeedbackType = etFeedbackType;
        this.llFeedbackType = llFeedbackType;
        this.rlFeedbackTopBar = rlFeedbackTopBar;
        this.tvFeedbackCommit = tvFeedbackCommit;
        this.tvFeedbackContactWay = tvFeedbackContactWay;
        this.tvFeedbackContentTips = tvFeedbackContentTips;
        this.tvFeedbackTextNum = tvFeedbackTextNum;
        this.tvFeedbackType = tvFeedbackType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: nothing is attached and the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the value is the layout root itself, which bind
        // needs; attaching happens only below.
        View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
        // attachToParent true needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedBackBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Each step sets id before searching, so after a break id names the view that was not
            // found.
            id = R.id.cl_feedback_container;
            ConstraintLayout clFeedbackContainer = rootView.findViewById(id);
            if (clFeedbackContainer == null) {
                break missingId;
            }

            id = R.id.et_feedback_contact_way;
            EditText etFeedbackContactWay = rootView.findViewById(id);
            if (etFeedbackContactWay == null) {
                break missingId;
            }

            id = R.id.et_feedback_content;
            EditText etFeedbackContent = rootView.findViewById(id);
            if (etFeedbackContent == null) {
                break missingId;
            }

            id = R.id.et_feedback_type;
            TextView etFeedbackType = rootView.findViewById(id);
            if (etFeedbackType == null) {
                break missingId;
            }

            id = R.id.ll_feedback_type;
            LinearLayout llFeedbackType = rootView.findViewById(id);
            if (llFeedbackType == null) {
                break missingId;
            }

            id = R.id.rl_feedback_top_bar;
            View rlFeedbackTopBar = rootView.findViewById(id);
            if (rlFeedbackTopBar == null) {
                break missingId;
            }
            // Built as soon as the top bar exists, before the remaining five lookups.
            ViewTopBarBinding binding_rlFeedbackTopBar = ViewTopBarBinding.bind(rlFeedbackTopBar);

            id = R.id.tv_feedback_commit;
            TextView tvFeedbackCommit = rootView.findViewById(id);
            if (tvFeedbackCommit == null) {
                break missingId;
            }

            id = R.id.tv_feedback_contact_way;
            TextView tvFeedbackContactWay = rootView.findViewById(id);
            if (tvFeedbackContactWay == null) {
                break missingId;
            }

            id = R.id.tv_feedback_content_tips;
            TextView tvFeedbackContentTips = rootView.findViewById(id);
            if (tvFeedbackContentTips == null) {
                break missingId;
            }

            id = R.id.tv_feedback_text_num;
            TextView tvFeedbackTextNum = rootView.findViewById(id);
            if (tvFeedbackTextNum == null) {
                break missingId;
            }

            id = R.id.tv_feedback_type;
            TextView tvFeedbackType = rootView.findViewById(id);
            if (tvFeedbackType == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; another type throws ClassCastException instead
            // of the missing-view error.
            return new ActivityFeedBackBinding((ConstraintLayout) rootView, clFeedbackContainer,
                    etFeedbackContactWay, etFeedbackContent, etFeedbackType, llFeedbackType,
                    binding_rlFeedbackTopBar, tvFeedbackCommit, tvFeedbackContactWay,
                    tvFeedbackContentTips, tvFeedbackTextNum, tvFeedbackType);
        }
        // Only the break path gets here. Example: if tv_feedback_text_num is missing, the first
        // nine lookups pass and id stays at R.id.tv_feedback_text_num. The message then ends in
        // id/tv_feedback_text_num.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
