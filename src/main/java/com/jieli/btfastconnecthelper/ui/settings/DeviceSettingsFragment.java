/*
 * Shows the choices for one device setting and sends the one the user taps to the device through
 * DeviceSettingViewModel. The starting function code and current value bytes come from the
 * arguments, together with the device's advertising info. Function 2 is drawn as key options, 3 as
 * light effects, and any other code as a plain single-value list. Each draw builds rows from
 * ProductUtil's cached lists for the device's vid, uid and pid, and marks the row whose value
 * matches the current setting. After a successful change, the list is redrawn from the function
 * and data that come back. The host activity closes when an argument is missing or the connection
 * drops.
 */
package com.jieli.btfastconnecthelper.ui.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.data.adapter.DeviceSettingsAdapter;
import com.jieli.btfastconnecthelper.data.model.settings.DevSettingBean;
import com.jieli.btfastconnecthelper.data.model.settings.DeviceSettingsItem;
import com.jieli.btfastconnecthelper.data.model.settings.KeySetting;
import com.jieli.btfastconnecthelper.data.model.settings.LightSetting;
import com.jieli.btfastconnecthelper.data.model.viewmodel.ModifySettingResult;
import com.jieli.btfastconnecthelper.databinding.FragmentDeviceSettingsBinding;
import com.jieli.btfastconnecthelper.ui.base.BaseFragment;
import com.jieli.btfastconnecthelper.util.ProductUtil;
import com.jieli.component.utils.ToastUtil;
import com.jieli.jl_http.bean.KeySettingsBean;
import com.jieli.jl_http.bean.LedSettingsBean;
import com.jieli.jl_http.bean.ValueBean;
import com.jieli.jl_lib_set.JL_Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备功能设置Fragment
 */
public class DeviceSettingsFragment extends BaseFragment {

    /**
     * Created in onCreateView and set to null in onDestroy, so it is only usable between those two
     * calls.
     */
    private FragmentDeviceSettingsBinding mBinding;
    private DeviceSettingsAdapter mAdapter;
    /**
     * Holds the advertising info and the starting item so they are available to the result
     * observer and to the click handler.
     */
    private DeviceSettingViewModel mViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentDeviceSettingsBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBinding.rvDeviceSettingFuncList.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new DeviceSettingsAdapter();
        // Sends the tapped row's function code and value bytes unchanged. mViewModel is assigned
        // further down, but rows only exist after the first updateDeviceSettings call, which runs
        // after that assignment.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DeviceSettingsItem item = ((DeviceSettingsAdapter)adapter).getItem(position);
            if (item == null) return;
            mViewModel.modifyDeviceSettings(item.getFunCode(), item.getValueCode());
        });
        mBinding.rvDeviceSettingFuncList.setAdapter(mAdapter);
        // Both arguments are required. If either is missing, the activity finishes before the view
        // model is created, which is why onDestroy checks mViewModel for null.
        DeviceSettingsItem item = null;
        ADVInfoResponse advInfo = null;
        if (getArguments() != null) {
            item = getArguments().getParcelable(DeviceSettingsActivity.KEY_DEVICE_SETTINGS);
            advInfo = getArguments().getParcelable(DeviceSettingsActivity.KEY_ADV_INFO);
        }
        if (item == null || advInfo == null) {
            requireActivity().finish();
            return;
        }
        mViewModel = new ViewModelProvider(this).get(DeviceSettingViewModel.class);
        mViewModel.mADVInfo = advInfo;
        mViewModel.mSettingsItem = item;
        // Any status other than connected closes the host activity.
        mViewModel.mDevConnectionMLD.observe(getViewLifecycleOwner(), devConnection -> {
            // 1: connected
            if (devConnection.getStatus() != 1) {
                requireActivity().finish();
            }
        });
        // Code 0 with a response redraws the list from the function and data in that response.
        // Code 1 shows the message sent with the result. Any other code shows the generic
        // settings_failed text.
        mViewModel.mModifySettingResultMLD.observe(getViewLifecycleOwner(), result -> {
            if (result.getCode() == 0) {
                ModifySettingResult.ModifyResult mr = result.getResponse();
                if (mr == null) return;
                JL_Log.i(tag, "-ModifySetting- modify success. result = " + mr);
                updateDeviceSettings(mViewModel.mADVInfo, mr.getFunction(), mr.getData());
            } else {
                JL_Log.e(tag, "-ModifySetting- modify failed. code = " + result.getCode() + ", message = " + result.getMessage());
                if (result.getCode() == 1) {
                    ToastUtil.showToastShort(result.getMessage());
                } else {
                    ToastUtil.showToastShort(getString(R.string.settings_failed));
                }
            }
        });
        // The first draw uses the item passed in, so the current selection shows before any change
        // is made.
        updateDeviceSettings(advInfo, item.getFunCode(), item.getValueCode());
    }

    @Override
    public void onDestroy() {
        JL_Log.i(tag, "-onDestroy-");
        super.onDestroy();
        if (mViewModel != null) {
            mViewModel.release();
        }
        mBinding = null;
    }

    /**
     * Returns early on null data or when the fragment is detached. Otherwise it picks a parser by
     * function code: 2 for key, 3 for light, and DevSettingBean for any other code.
     */
    private void updateDeviceSettings(ADVInfoResponse advInfoResponse, int function, byte[] data) {
        if (advInfoResponse == null || data == null || isDetached() || !isAdded()) return;
        switch (function) {
            case 2: { // key settings
                updateKeySettings(advInfoResponse, KeySetting.parseBean(data));
            } break;

            case 3: { // light settings
                updateLightSettings(advInfoResponse, LightSetting.parseBean(data));
            } break;

            default: {
                updateSettings(advInfoResponse, function, DevSettingBean.parseBean(data));
            } break;
        }
    }

    /**
     * The caption shows the action name and is hidden when that name is empty. The rows are the
     * key functions cached for this vid, uid and pid; with no cache entry the list is empty.
     */
    private void updateKeySettings(final ADVInfoResponse advInfoResponse, final KeySetting setting) {
        if (advInfoResponse == null || setting == null || isDetached() || !isAdded() || null == mAdapter) return;
        String actionName = ProductUtil.getKeySettingsName(requireContext(),
                advInfoResponse.getVid(), advInfoResponse.getUid(),
                advInfoResponse.getPid(), 2, setting.getAction());
        mBinding.tvDeviceSettingAction.setVisibility((TextUtils.isEmpty(actionName) ? View.GONE : View.VISIBLE));
        mBinding.tvDeviceSettingAction.setText(actionName);
        KeySettingsBean keySettingsBean = ProductUtil.getCacheKeySettings(requireContext(),
                advInfoResponse.getVid(), advInfoResponse.getUid(), advInfoResponse.getPid());
        List<ValueBean> items = new ArrayList<>();
        if (keySettingsBean != null) {
            // Copies the cached functions into a new list before the loop walks it.
            items = new ArrayList<>(keySettingsBean.getKeyFunctions());
        }
        List<DeviceSettingsItem> datas = new ArrayList<>();
        String selectedName = null;
        if (!items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                ValueBean vb = items.get(i);
                String valueName = ProductUtil.getValue(vb);
                DeviceSettingsItem settingsItem = DeviceSettingsItem.createStyleOne();
                settingsItem.setName(valueName);
                settingsItem.setFunCode(2);
                // Three bytes: key id, action, then the option value. For example, key 1, action 2
                // and option 5 give {1, 2, 5}. Each (byte) cast keeps only the low 8 bits.
                settingsItem.setValueCode(new byte[]{(byte) setting.getKeyId(), (byte) setting.getAction(), (byte) vb.getValue()});
                // The last row hides its separator line.
                if (i == (items.size() - 1)) {
                    settingsItem.setShowLine(false);
                }
                datas.add(settingsItem);
                // The row whose value equals the device's current function is selected. If several
                // rows match, the last one wins; if none match, selectedName stays null.
                if (vb.getValue() == setting.getFunction()) {
                    selectedName = valueName;
                }
            }
        }
        // Replaces every row at once, then marks the selection by display name rather than by
        // position.
        mAdapter.setNewInstance(datas);
        mAdapter.setSelectedName(selectedName);
    }

    /**
     * The rows are the LED effects cached for this device, and the caption is hidden. Each row's
     * value is {scene, effect}; for example, scene 3 with option 4 gives {3, 4}.
     */
    private void updateLightSettings(final ADVInfoResponse advInfoResponse, final LightSetting setting) {
        if (advInfoResponse == null || setting == null || isDetached() || !isAdded() || null == mAdapter) return;
        mBinding.tvDeviceSettingAction.setVisibility(View.GONE);
        LedSettingsBean ledSettingsBean = ProductUtil.getCacheLedSettings(requireContext(),
                advInfoResponse.getVid(), advInfoResponse.getUid(), advInfoResponse.getPid());
        List<ValueBean> items = new ArrayList<>();
        if (ledSettingsBean != null) {
            items = new ArrayList<>(ledSettingsBean.getEffects());
        }
        List<DeviceSettingsItem> datas = new ArrayList<>();
        String selectedName = null;
        if (!items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                ValueBean vb = items.get(i);
                String valueName = ProductUtil.getValue(vb);
                DeviceSettingsItem settingsItem = DeviceSettingsItem.createStyleOne();
                settingsItem.setName(valueName);
                settingsItem.setFunCode(3);
                settingsItem.setValueCode(new byte[]{(byte) setting.getScene(), (byte) vb.getValue()});
                if (i == (items.size() - 1)) {
                    settingsItem.setShowLine(false);
                }
                datas.add(settingsItem);
                if (vb.getValue() == setting.getEffect()) {
                    selectedName = valueName;
                }
            }
        }
        mAdapter.setNewInstance(datas);
        mAdapter.setSelectedName(selectedName);
    }

    /**
     * The rows come from the cached list for this function code. Each row carries one byte, the
     * option value, and is selected when that value equals the device's current value.
     */
    private void updateSettings(final ADVInfoResponse advInfoResponse, int funcCode, final DevSettingBean setting) {
        if (advInfoResponse == null || setting == null || isDetached() || !isAdded() || null == mAdapter) return;
        mBinding.tvDeviceSettingAction.setVisibility(View.GONE);
        List<ValueBean> list = ProductUtil.getCacheList(requireContext(),
                advInfoResponse.getVid(), advInfoResponse.getUid(), advInfoResponse.getPid(), funcCode);
        List<DeviceSettingsItem> datas = new ArrayList<>();
        String selectedName = null;
        // A null or empty cached list still calls setNewInstance, so the adapter is cleared and
        // nothing is selected.
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                ValueBean vb = list.get(i);
                String valueName = ProductUtil.getValue(vb);
                DeviceSettingsItem item = DeviceSettingsItem.createStyleOne();
                item.setName(valueName);
                item.setFunCode(funcCode);
                item.setValueCode(new byte[]{(byte) vb.getValue()});
                if (i == (list.size() -1)) {
                    item.setShowLine(false);
                }
                datas.add(item);
                if (vb.getValue() == setting.getValue()) {
                    selectedName = valueName;
                }
            }
        }
        mAdapter.setNewInstance(datas);
        mAdapter.setSelectedName(selectedName);
    }

}
