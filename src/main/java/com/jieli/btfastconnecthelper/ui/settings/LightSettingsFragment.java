/*
 * Lists each ambient light scene from the device's advertising info, showing the scene name next
 * to its current effect name. Tapping a scene opens DeviceSettingsFragment inside ContentActivity,
 * passing the advertising info and the tapped row. When that screen returns under
 * REQUEST_CODE_LIGHT_SETTINGS, the view model is asked for fresh advertising info. The mADVInfoMLD
 * observer then redraws the list from it. The host activity closes when the info is missing, the
 * device disconnects or there are no LED settings.
 */
package com.jieli.btfastconnecthelper.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.btfastconnecthelper.data.adapter.DeviceSettingsAdapter;
import com.jieli.btfastconnecthelper.data.model.settings.DeviceSettingsItem;
import com.jieli.btfastconnecthelper.data.model.settings.LightSetting;
import com.jieli.btfastconnecthelper.databinding.FragmentLightSettingsBinding;
import com.jieli.btfastconnecthelper.ui.ContentActivity;
import com.jieli.btfastconnecthelper.ui.base.BaseFragment;
import com.jieli.btfastconnecthelper.util.ProductUtil;
import com.jieli.component.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 氛围灯设置Fragment
 */
public class LightSettingsFragment extends BaseFragment {

    private FragmentLightSettingsBinding mBinding;
    private DeviceSettingsAdapter mAdapter;
    private DeviceSettingViewModel mViewModel;
    /**
     * Marks the launch of the effect screen so onActivityResult can recognise its return.
     */
    private static final int REQUEST_CODE_LIGHT_SETTINGS = 0x457;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentLightSettingsBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBinding.rvLightSettingsList.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new DeviceSettingsAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The row passed on has function code 3 and a valueCode from LightSetting.toRawData,
            // so the opened fragment takes its light branch.
            DeviceSettingsItem item = ((DeviceSettingsAdapter)adapter).getItem(position);
            if (item == null) return;
            Bundle args = new Bundle();
            args.putParcelable(DeviceSettingsActivity.KEY_ADV_INFO, mViewModel.mADVInfo);
            args.putParcelable(DeviceSettingsActivity.KEY_DEVICE_SETTINGS, item);
            // Opens DeviceSettingsFragment for the tapped scene. The keys must match the ones that
            // fragment reads, or it closes at once.
            ContentActivity.startActivityForRequest(this, REQUEST_CODE_LIGHT_SETTINGS, DeviceSettingsFragment.class.getCanonicalName(), item.getName(), args);
        });
        mBinding.rvLightSettingsList.setAdapter(mAdapter);
        ADVInfoResponse advInfo = null;
        if (getArguments() != null) {
            advInfo = getArguments().getParcelable(DeviceSettingsActivity.KEY_ADV_INFO);
        }
        // Without advertising info there is nothing to list, so the activity finishes before the
        // view model is created.
        if (advInfo == null) {
            requireActivity().finish();
            return;
        }
        mViewModel = new ViewModelProvider(this).get(DeviceSettingViewModel.class);
        mViewModel.mADVInfo = advInfo;
        mViewModel.mDevConnectionMLD.observe(getViewLifecycleOwner(), devConnection -> {
            // 1: connected
            if (devConnection.getStatus() != 1) {
                requireActivity().finish();
            }
        });
        // Receives the info requested in onActivityResult. Code 0 redraws the list; any other code
        // shows the message sent with the result.
        mViewModel.mADVInfoMLD.observe(getViewLifecycleOwner(), result -> {
              if (result.getCode() == 0) {
                  updateLightSettings(result.getResponse());
              } else {
                  ToastUtil.showToastShort(result.getMessage());
              }
        });
        // The first draw uses the info passed in the arguments.
        updateLightSettings(advInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onActivityCreated finished the activity early.
        if (mViewModel != null) {
            mViewModel.release();
        }
        mBinding = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_CODE_LIGHT_SETTINGS) {
            // Runs for every resultCode, so coming back without a change also triggers a refresh.
            mViewModel.requestAdvInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateLightSettings(ADVInfoResponse advInfoResponse) {
        if (advInfoResponse == null || isDetached() || !isAdded() ||  null == mAdapter) return;
        List<ADVInfoResponse.LedSettings> list = advInfoResponse.getLedSettingsList();
        // An empty or missing LED list closes the screen instead of showing an empty list.
        if (list == null || list.isEmpty()) {
            requireActivity().finish();
            return;
        }
        List<DeviceSettingsItem> datas = new ArrayList<>();
        DeviceSettingsItem item;
        for (int i = 0; i < list.size(); i++) {
            ADVInfoResponse.LedSettings ledSettings = list.get(i);
            // Scene and effect are packed into the row's raw value, which the effect screen later
            // decodes.
            LightSetting setting = new LightSetting(ledSettings.getScene(), ledSettings.getEffect());
            // type 1: scene name, type 2: effect name
            String sceneName = ProductUtil.getLedSettingsName(requireContext(), advInfoResponse.getVid(), advInfoResponse.getUid(),
                    advInfoResponse.getPid(), 1, ledSettings.getScene());
            String effectName = ProductUtil.getLedSettingsName(requireContext(), advInfoResponse.getVid(), advInfoResponse.getUid(),
                    advInfoResponse.getPid(), 2, ledSettings.getEffect());
            // The first row passes null to createStyleTwo, and every later row passes the same
            // four-value array.
            if (i == 0) {
                item = DeviceSettingsItem.createStyleTwo(null);
            } else {
                item = DeviceSettingsItem.createStyleTwo(new int[]{0, 35, 0 ,0});
            }
            item.setName(sceneName);
            item.setValue(effectName);
            item.setFunCode(3);
            item.setValueCode(setting.toRawData());
            datas.add(item);
        }
        // Replaces every row; unlike the effect screen, no row is marked as selected.
        mAdapter.setNewInstance(datas);
    }

}
