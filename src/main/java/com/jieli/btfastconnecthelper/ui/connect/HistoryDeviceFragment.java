/*
 * Confirmation screen for removing one remembered device. It reads a HistoryBluetoothDevice from
 * its arguments, stores it on RemoveHistoryViewModel, and finishes the hosting activity when
 * removal succeeds. The remove button opens a confirm dialog whose confirm side calls
 * removeHistoryBtDevice. Finishing is left to the state observer, so the screen stays open if
 * removal reports a failure.
 */
package com.jieli.btfastconnecthelper.ui.connect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.databinding.FragmentHistoryDeviceBinding;
import com.jieli.btfastconnecthelper.ui.base.BaseFragment;
import com.jieli.jl_dialog.Jl_Dialog;

/**
 * 移除历史设备界面
 */
public class HistoryDeviceFragment extends BaseFragment {
    /**
     * DeviceConnectActivity stores the device under this key when it opens the screen.
     */
    public static final String KEY_HISTORY_DEVICE = "history_device";

    private FragmentHistoryDeviceBinding mBinding;
    private RemoveHistoryViewModel mViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentHistoryDeviceBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBinding.tvRemoveHistory.setOnClickListener(v -> showNotifyDialog());
        HistoryBluetoothDevice historyDevice = getArguments() != null ?
                getArguments().getParcelable(KEY_HISTORY_DEVICE) : null;
        // Without a device there is nothing to remove, so the host closes before any view model is
        // created.
        if (null == historyDevice) {
            requireActivity().finish();
            return;
        }
        mViewModel = new ViewModelProvider(this).get(RemoveHistoryViewModel.class);
        // The device is kept on the model, and the confirm handler reads it from there.
        mViewModel.historyDevice = historyDevice;
        mViewModel.mRemoveHistoryStateMLD.observe(getViewLifecycleOwner(), removeHistoryState -> {
            // Success here needs only state 0 and code 0; the list screen also requires a non-null
            // response before it refreshes.
            if (removeHistoryState.getState() == 0
                    && removeHistoryState.getCode() == 0) {
                requireActivity().finish();
            }
        });
    }

    private void showNotifyDialog() {
        Jl_Dialog jl_dialog = Jl_Dialog.builder()
                .title(getString(R.string.tips))
                .content(getString(R.string.remove_history_device_tips))
                .cancel(false)
                .left(getString(R.string.cancel)).leftColor(getResources().getColor(R.color.text_settings_value)).leftClickListener((v, dialog) -> dialog.dismiss())
                .right(getString(R.string.confirm)).rightColor(getResources().getColor(R.color.blue_text_color)).rightClickListener((v, dialog) -> {
                    dialog.dismiss();
                    mViewModel.removeHistoryBtDevice(mViewModel.historyDevice);
                })
                .build();
        // The dialog is shown only while the fragment is attached, since it needs a fragment
        // manager.
        if (!jl_dialog.isShow() && !this.isDetached()) {
            jl_dialog.show(getFragmentManager(), "notify_dialog");
        }
    }
}
