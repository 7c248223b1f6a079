/*
 * Holds references to the views of R.layout.activity_device_connect: two RecyclerView lists with
 * their TextView headings, a SwipeRefreshLayout, a loading indicator, a no-network text, a
 * container and an included top bar. All construction goes through bind, reached directly or from
 * inflate. bind finds each required view by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. One field, deviceConnectBasicLayout, is not looked up at all
 * but is the root itself, so it and getRoot return the same object.
 */
package com.jieli.btfastconnecthelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.jieli.btfastconnecthelper.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityDeviceConnectBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This view comes from the AVLoadingIndicatorView library and is found like the platform
     * views; if the layout's view with this id has another class, the implicit cast from
     * findViewById throws ClassCastException.
     */
    @NonNull
    public final AVLoadingIndicatorView avConnectUsableDeviceLoading;

    @NonNull
    public final ConstraintLayout clConnectContainer;

    /**
     * Same object as rootView; bind assigns it from the root and does no lookup for it.
     */
    @NonNull
    public final ConstraintLayout deviceConnectBasicLayout;

    @NonNull
    public final ViewTopBarBinding rlConnectTopbar;

    @NonNull
    public final RecyclerView rvConnectMyDeviceList;

    @NonNull
    public final RecyclerView rvConnectUsableDeviceList;

    @NonNull
    public final SwipeRefreshLayout srlConnectUsableDeviceList;

    @NonNull
    public final TextView tvConnectMyDevice;

    @NonNull
    public final TextView tvConnectNoneNetwork;

    @NonNull
    public final TextView tvConnectUsableDevice;

    /**
     * Private: bind is the only caller and passes only non-null views.
     */
    private ActivityDeviceConnectBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull AVLoadingIndicatorView avConnectUsableDeviceLoading,
                                         @NonNull ConstraintLayout clConnectContainer,
                                         @NonNull ConstraintLayout deviceConnectBasicLayout,
                                         @NonNull ViewTopBarBinding rlConnectTopbar,
                                         @NonNull RecyclerView rvConnectMyDeviceList,
                                         @NonNull RecyclerView rvConnectUsableDeviceList,
                                         @NonNull SwipeRefreshLayout srlConnectUsableDeviceList,
                                         @NonNull TextView tvConnectMyDevice,
                                         @NonNull TextView tvConnectNoneNetwork,
                                         @NonNull TextView tvConnectUsableDevice) {
        this.rootView = rootView;
        this.avConnectUsableDeviceLoading = avConnectUsableDeviceLoading;
        this.clConnectContainer = clConnectContainer;
        this.deviceConnectBasicLayout = deviceConnectBasicLayout;
        this.rlConnectTopbar = rlConnectTopbar;
        this.rvConnectMyDeviceList = rvConnectMyDeviceList;
        this.rvConnectUsableDeviceList = rvConnectUsableDeviceList;
        this.srlConnectUsableDeviceList = srlConnectUsableDeviceList;
        this.tvConnectMyDevice = tvConnectMyDevice;
        this.tvConnectNoneNetwork = tvConnectNoneNetwork;
        this.tvConnectUsableDevice = tvConnectUsableDevice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceConnectBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attachment, so the root gets no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceConnectBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the returned view is the layout's own root, which bind
        // needs; attaching is handled just below.
        View root = inflater.inflate(R.layout.activity_device_connect, parent, false);
        // The caller must pass a non-null parent when attachToParent is true, otherwise addView
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceConnectBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Each step reassigns id before its lookup, so a break leaves id naming exactly the
            // view that was not found.
            id = R.id.av_connect_usable_device_loading;
            AVLoadingIndicatorView avConnectUsableDeviceLoading = rootView.findViewById(id);
            if (avConnectUsableDeviceLoading == null) {
                break missingId;
            }

            id = R.id.cl_connect_container;
            ConstraintLayout clConnectContainer = rootView.findViewById(id);
            if (clConnectContainer == null) {
                break missingId;
            }

            // No lookup and no null check: the root is reused and cast. A root that is not a
            // ConstraintLayout throws ClassCastException here, before the top bar is searched.
            ConstraintLayout deviceConnectBasicLayout = (ConstraintLayout) rootView;

            id = R.id.rl_connect_topbar;
            View rlConnectTopbar = rootView.findViewById(id);
            if (rlConnectTopbar == null) {
                break missingId;
            }
            // The included top bar becomes its own binding right away; later lookups can still
            // fail, and then this binding is dropped with the exception.
            ViewTopBarBinding binding_rlConnectTopbar = ViewTopBarBinding.bind(rlConnectTopbar);

            id = R.id.rv_connect_my_device_list;
            RecyclerView rvConnectMyDeviceList = rootView.findViewById(id);
            if (rvConnectMyDeviceList == null) {
                break missingId;
            }

            id = R.id.rv_connect_usable_device_list;
            RecyclerView rvConnectUsableDeviceList = rootView.findViewById(id);
            if (rvConnectUsableDeviceList == null) {
                break missingId;
            }

            id = R.id.srl_connect_usable_device_list;
            SwipeRefreshLayout srlConnectUsableDeviceList = rootView.findViewById(id);
            if (srlConnectUsableDeviceList == null) {
                break missingId;
            }

            id = R.id.tv_connect_my_device;
            TextView tvConnectMyDevice = rootView.findViewById(id);
            if (tvConnectMyDevice == null) {
                break missingId;
            }

            id = R.id.tv_connect_none_network;
            TextView tvConnectNoneNetwork = rootView.findViewById(id);
            if (tvConnectNoneNetwork == null) {
                break missingId;
            }

            id = R.id.tv_connect_usable_device;
            TextView tvConnectUsableDevice = rootView.findViewById(id);
            if (tvConnectUsableDevice == null) {
                break missingId;
            }

            // The root is cast a second time here; it is the same object already held in
            // deviceConnectBasicLayout.
            return new ActivityDeviceConnectBinding((ConstraintLayout) rootView,
                    avConnectUsableDeviceLoading, clConnectContainer, deviceConnectBasicLayout,
                    binding_rlConnectTopbar, rvConnectMyDeviceList, rvConnectUsableDeviceList,
                    srlConnectUsableDeviceList, tvConnectMyDevice, tvConnectNoneNetwork,
                    tvConnectUsableDevice);
        }
        // Only the break path arrives here. Example: if the layout lacks tv_connect_none_network,
        // the first seven lookups pass and id stays at R.id.tv_connect_none_network. The message
        // then ends with that id's full name, ending in id/tv_connect_none_network.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
