/*
 * Holds direct references to the views of R.layout.activity_about, whose root is a LinearLayout.
 * Callers get an instance from inflate, which inflates the layout and optionally attaches it, or
 * from bind on a view that is already inflated. Both paths end in bind, which looks up each
 * required view by id in a fixed order and fails fast on the first one missing. The top bar is an
 * included layout wrapped in its own ViewTopBarBinding. Every public field is final and non-null
 * once construction succeeds.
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
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;

public final class ActivityAboutBinding implements ViewBinding {

    /**
     * Top-level view returned by getRoot; bind casts the view it receives to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView adbAboutDeviceVersionTv;

    @NonNull
    public final TextView advAboutCompanyTv;

    @NonNull
    public final TextView advAboutCopyrightTv;

    @NonNull
    public final ImageView advAboutLogo;

    @NonNull
    public final RelativeLayout advAboutMainLayout;

    /**
     * Nested binding for the included top bar rather than a plain View, so its children are
     * reached through the ViewTopBarBinding fields.
     */
    @NonNull
    public final ViewTopBarBinding advAboutTopBar;

    @NonNull
    public final TextView tvAboutUserFeedback;

    @NonNull
    public final TextView tvPrivacyPolicy;

    @NonNull
    public final TextView tvUserProtocol;

    /**
     * Private: the only caller is bind, after every lookup has returned non-null.
     */
    private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView adbAboutDeviceVersionTv,
                                 @NonNull TextView advAboutCompanyTv, @NonNull TextView advAboutCopyrightTv,
                                 @NonNull ImageView advAboutLogo, @NonNull RelativeLayout advAboutMainLayout,
                                 @NonNull ViewTopBarBinding advAboutTopBar, @NonNull TextView tvAboutUserFeedback,
                                 @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvUserProtocol) {
        this.rootView = rootView;
        this.adbAboutDeviceVersionTv = adbAboutDeviceVersionTv;
        this.advAboutCompanyTv = advAboutCompanyTv;
        this.advAboutCopyrightTv = advAboutCopyrightTv;
        this.advAboutLogo = advAboutLogo;
        this.advAboutMainLayout = advAboutMainLayout;
        this.advAboutTopBar = advAboutTopBar;
        this.tvAboutUserFeedback = tvAboutUserFeedback;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvUserProtocol = tvUserProtocol;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is never attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the result is the layout's own root, which
        // bind inspects; the parent is passed only so the root gets layout params that match it.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        // Attaching is done by hand here; attachToParent true with a null parent throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // id is reassigned before each lookup, so at any break it names the view just
            // searched.
            id = R.id.adb_about_device_version_tv;
            TextView adbAboutDeviceVersionTv = rootView.findViewById(id);
            if (adbAboutDeviceVersionTv == null) {
                break missingId;
            }

            id = R.id.adv_about_company_tv;
            TextView advAboutCompanyTv = rootView.findViewById(id);
            if (advAboutCompanyTv == null) {
                break missingId;
            }

            id = R.id.adv_about_copyright_tv;
            TextView advAboutCopyrightTv = rootView.findViewById(id);
            if (advAboutCopyrightTv == null) {
                break missingId;
            }

            id = R.id.adv_about_logo;
            ImageView advAboutLogo = rootView.findViewById(id);
            if (advAboutLogo == null) {
                break missingId;
            }

            id = R.id.adv_about_main_layout;
            RelativeLayout advAboutMainLayout = rootView.findViewById(id);
            if (advAboutMainLayout == null) {
                break missingId;
            }

            id = R.id.adv_about_top_bar;
            View advAboutTopBar = rootView.findViewById(id);
            if (advAboutTopBar == null) {
                break missingId;
            }
            // Built as soon as the top bar is found, before the three lookups that follow.
            ViewTopBarBinding binding_advAboutTopBar = ViewTopBarBinding.bind(advAboutTopBar);

            id = R.id.tv_about_user_feedback;
            TextView tvAboutUserFeedback = rootView.findViewById(id);
            if (tvAboutUserFeedback == null) {
                break missingId;
            }

            id = R.id.tv_privacy_policy;
            TextView tvPrivacyPolicy = rootView.findViewById(id);
            if (tvPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.tv_user_protocol;
            TextView tvUserProtocol = rootView.findViewById(id);
            if (tvUserProtocol == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type throws ClassCastException instead of
            // the missing-view error.
            return new ActivityAboutBinding((LinearLayout) rootView, adbAboutDeviceVersionTv,
                    advAboutCompanyTv, advAboutCopyrightTv, advAboutLogo, advAboutMainLayout,
                    binding_advAboutTopBar, tvAboutUserFeedback, tvPrivacyPolicy, tvUserProtocol);
        }
        // Reached only through a break. Example: if adv_about_logo is absent, the first three
        // lookups succeed and id is left at R.id.adv_about_logo. The exception message then ends
        // with that id's full resource name, ending in id/adv_about_logo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
