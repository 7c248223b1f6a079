/*
 * Holds references to the views of R.layout.activity_device_settings: a RelativeLayout root, a
 * ConstraintLayout container, an included top bar bound through ViewTopBarBinding and a
 * RecyclerView list. inflate always inflates without attaching, optionally adds the root to the
 * parent itself and then calls bind. bind searches the three ids in order and throws a
 * NullPointerException naming the first missing one, so a returned binding has every field set.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class ActivityDeviceSettingsBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout clDeviceSettingContainer;

    @NonNull
    public final ViewTopBarBinding rlDeviceSettingTopbar;

    @NonNull
    public final RecyclerView rvDeviceSettingList;

    /**
     * Private: bind is the only caller and passes only non-null views.
     */
    private ActivityDeviceSettingsBinding(@NonNull RelativeLayout rootView,
                                          @NonNull ConstraintLayout clDeviceSettingContainer,
                                          @NonNull ViewTopBarBinding rlDeviceSettingTopbar,
                                          @NonNull RecyclerView rvDeviceSettingList) {
        this.rootView = rootView;
        this.clDeviceSettingContainer = clDeviceSettingContainer;
        this.rlDeviceSettingTopbar = rlDeviceSettingTopbar;
        this.rvDeviceSettingList = rvDeviceSettingList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is not attached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the layout's own root as the value bind inspects; the parent
        // only shapes its layout params.
        View root = inflater.inflate(R.layout.activity_device_settings, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceSettingsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // id is set before each search, so after a break it names the view that was absent.
            id = R.id.cl_device_setting_container;
            ConstraintLayout clDeviceSettingContainer = rootView.findViewById(id);
            if (clDeviceSettingContainer == null) {
                break missingId;
            }

            // Runs only after the container was found; if the top bar is absent, the error names
            // rl_device_setting_topbar.
            id = R.id.rl_device_setting_topbar;
            View rlDeviceSettingTopbar = rootView.findViewById(id);
            if (rlDeviceSettingTopbar == null) {
                break missingId;
            }
            ViewTopBarBinding binding_rlDeviceSettingTopbar = ViewTopBarBinding.bind(rlDeviceSettingTopbar);

            // Last check. With the container and top bar present but no list, id is left at
            // R.id.rv_device_setting_list and the message ends in id/rv_device_setting_list.
            id = R.id.rv_device_setting_list;
            RecyclerView rvDeviceSettingList = rootView.findViewById(id);
            if (rvDeviceSettingList == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other type throws ClassCastException rather
            // than the missing-view error.
            return new ActivityDeviceSettingsBinding((RelativeLayout) rootView, clDeviceSettingContainer,
                    binding_rlDeviceSettingTopbar, rvDeviceSettingList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
