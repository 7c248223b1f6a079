/*
 * Holds references to the views of R.layout.activity_content: a ConstraintLayout root, a
 * FrameLayout container and an included top bar bound through ViewTopBarBinding. inflate always
 * inflates without attaching, attaches by hand when asked and then hands the root to bind. bind
 * checks both ids in order and throws a NullPointerException naming the first one that is absent.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class ActivityContentBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flContentContainer;

    @NonNull
    public final ViewTopBarBinding rlContentTopbar;

    private ActivityContentBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull FrameLayout flContentContainer, @NonNull ViewTopBarBinding rlContentTopbar) {
        this.rootView = rootView;
        this.flContentContainer = flContentContainer;
        this.rlContentTopbar = rlContentTopbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so nothing is attached and the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContentBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the layout root as the value bind receives; the parent only
        // shapes its layout params.
        View root = inflater.inflate(R.layout.activity_content, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.fl_content_container;
            FrameLayout flContentContainer = rootView.findViewById(id);
            if (flContentContainer == null) {
                break missingId;
            }

            // Checked only once the container was found; if the top bar is missing, the error
            // names rl_content_topbar.
            id = R.id.rl_content_topbar;
            View rlContentTopbar = rootView.findViewById(id);
            if (rlContentTopbar == null) {
                break missingId;
            }
            ViewTopBarBinding binding_rlContentTopbar = ViewTopBarBinding.bind(rlContentTopbar);

            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new ActivityContentBinding((ConstraintLayout) rootView, flContentContainer,
                    binding_rlContentTopbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
