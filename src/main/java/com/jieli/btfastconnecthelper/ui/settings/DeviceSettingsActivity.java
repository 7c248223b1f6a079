/*
 * Shows the connected device's settings as a list built from the ADVInfoResponse passed in the
 * launch intent, and routes each row click by function code. Code 1 opens a rename dialog, code 3
 * opens the LED screen, FUNC_TYPE_OTA starts the upgrade activity, and any other code opens a
 * generic settings fragment. Returning from a child screen launched with
 * REQUEST_CODE_DEVICE_SETTINGS calls requestAdvInfo, whose result reaches the mADVInfoMLD observer
 * and rebuilds the list. Renaming goes through an input dialog, then a dialog that chooses whether
 * the device reboots, and then the ViewModel. The activity finishes when the launch intent carries
 * no info or the connection status changes from connected.
 */
package com.jieli.btfastconnecthelper.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.data.adapter.DeviceSettingsAdapter;
import com.jieli.btfastconnecthelper.data.model.settings.DevSettingBean;
import com.jieli.btfastconnecthelper.data.model.settings.DeviceSettingsItem;
import com.jieli.btfastconnecthelper.databinding.ActivityDeviceSettingsBinding;
import com.jieli.btfastconnecthelper.ui.ContentActivity;
import com.jieli.btfastconnecthelper.ui.base.BaseActivity;
import com.jieli.btfastconnecthelper.ui.upgrade.UpgradeActivity;
import com.jieli.btfastconnecthelper.ui.widget.InputTextDialog;
import com.jieli.btfastconnecthelper.util.ProductUtil;
import com.jieli.component.utils.ToastUtil;
import com.jieli.jl_dialog.Jl_Dialog;
import com.jieli.jl_lib_set.JL_Log;

import java.util.ArrayList;
import java.util.List;

public class DeviceSettingsActivity extends BaseActivity {
    /**
     * Bundle keys: KEY_ADV_INFO is read from this activity's own intent and also passed to child
     * screens, and KEY_DEVICE_SETTINGS carries the clicked row to the generic fragment.
     */
    public static final String KEY_ADV_INFO = "adv_info";
    public static final String KEY_DEVICE_SETTINGS = "device_settings";

    /**
     * Marks launches of child setting screens, so their return triggers a refresh in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_DEVICE_SETTINGS = 1247;
    private ActivityDeviceSettingsBinding mBinding;
    private DeviceSettingViewModel mViewModel;
    private DeviceSettingsAdapter mAdapter;

    private InputTextDialog mInputTextDialog;
    /**
     * Byte limit for a new name as measured by String.getBytes(); on Android's UTF-8 default, four
     * 3-byte CJK characters (12 bytes) pass while five (15 bytes) are rejected.
     */
    private static final int LIMIT_DEV_NAME_LEN = 12;

    /**
     * Function code for the firmware-update row; here it is used only to route that row's click to
     * UpgradeActivity.
     */
    private static final int FUNC_TYPE_OTA = 0xFE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityDeviceSettingsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.rlDeviceSettingTopbar.topLeftView.setImageResource(R.drawable.ic_back);
        mBinding.rlDeviceSettingTopbar.topLeftView.setOnClickListener(v -> finish());
        mBinding.rlDeviceSettingTopbar.topCenterTv.setText(getString(R.string.more_setting));
        mBinding.rvDeviceSettingList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new DeviceSettingsAdapter();
        // mViewModel is read inside the listener only at click time, so it may be assigned after
        // the adapter is set up below.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DeviceSettingsItem item = ((DeviceSettingsAdapter) adapter).getItem(position);
            if (item == null) return;
            Bundle data = new Bundle();
            switch (item.getFunCode()) {
                case 1:{ //设备名
                        showInputTextDialog(item.getValue());
                    }
                    break;
                case 3: { //LED灯设置
                    // The LED screen gets only the cached ADV info, since its row carries no value
                    // of its own.
                    data.putParcelable(KEY_ADV_INFO, mViewModel.mADVInfo);
                    ContentActivity.startActivityForRequest(this, REQUEST_CODE_DEVICE_SETTINGS,
                            LightSettingsFragment.class.getCanonicalName(), item.getName(), data);
                } break;
                case FUNC_TYPE_OTA:
                    startActivity(new Intent(getApplicationContext(), UpgradeActivity.class));
                    break;
                default: {
                    // The generic screen gets both the ADV info and the clicked row, whose funCode
                    // and valueCode describe the setting to edit.
                    data.putParcelable(KEY_ADV_INFO, mViewModel.mADVInfo);
                    data.putParcelable(KEY_DEVICE_SETTINGS, item);
                    ContentActivity.startActivityForRequest(this, REQUEST_CODE_DEVICE_SETTINGS,
                            DeviceSettingsFragment.class.getCanonicalName(), item.getName(), data);
                }break;
            }
        });
        mBinding.rvDeviceSettingList.setAdapter(mAdapter);

        mViewModel = new ViewModelProvider(this).get(DeviceSettingViewModel.class);
        // Any status other than connected closes the screen, because every action here needs a
        // live device.
        mViewModel.mDevConnectionMLD.observe(this, devConnection -> {
            // 1: connected
            if (devConnection.getStatus() != 1) {
                finish();
            }
        });
        // The list is rebuilt on success; on failure only a toast is shown and the current rows
        // stay.
        mViewModel.mADVInfoMLD.observe(this, advInfoResult -> runOnUiThread(() -> {
            if (advInfoResult.getCode() == 0) {
                updateDeviceSetting(advInfoResult.getResponse());
            } else {
                ToastUtil.showToastShort(advInfoResult.getMessage());
            }
        }));
        ADVInfoResponse advInfo = null;
        if (getIntent() != null) {
            advInfo = getIntent().getParcelableExtra(KEY_ADV_INFO);
        }
        // Without launch info the activity finishes before filling the list, so
        // mViewModel.mADVInfo stays unset.
        if (advInfo == null) {
            finish();
            return;
        }
        // Cached in the ViewModel so click handlers can forward it and a later requestAdvInfo can
        // replace it.
        mViewModel.mADVInfo = advInfo;
        updateDeviceSetting(advInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewModel.release();
        mBinding = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A refresh is requested for every return from a child settings screen, whatever its
        // resultCode.
        if (REQUEST_CODE_DEVICE_SETTINGS == requestCode) {
            mViewModel.requestAdvInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds the whole list, adding a row only when its field is present, in this order: name,
     * work mode, mic channel, LED, firmware update. For example, info with workModel 0 and
     * micChannel 2 gives no work-mode row but does give a mic-channel row.
     */
    private void updateDeviceSetting(ADVInfoResponse advInfo) {
        // The mAdapter check also lets the method ignore results that arrive before the adapter
        // exists.
        if (advInfo == null || mAdapter == null) return;
        JL_Log.i(tag, "-updateDeviceSetting- advInfo = " + advInfo);
        List<DeviceSettingsItem> settingsList = new ArrayList<>();
        //设备名
        if (!TextUtils.isEmpty(advInfo.getDeviceName())) {
            DeviceSettingsItem settingsItem = DeviceSettingsItem.createStyleTwo(null);
            settingsItem.setFunCode(1);
            settingsItem.setName(getString(R.string.named));
            settingsItem.setValue(advInfo.getDeviceName());
            // valueCode keeps the raw bytes of the current value next to its display text.
            settingsItem.setValueCode(advInfo.getDeviceName().getBytes());
            settingsList.add(settingsItem);
        }

        if (advInfo.getWorkModel() > 0) { //工作模式
            DeviceSettingsItem settingsItem = DeviceSettingsItem.createStyleTwo(new int[]{0, 30, 0, 0});
            settingsItem.setFunCode(5);
            settingsItem.setName(getString(R.string.work_mode));
            String workModeName = ProductUtil.getWorkModeName(getApplicationContext(), advInfo.getVid(), advInfo.getUid(), advInfo.getPid(), advInfo.getWorkModel());
            settingsItem.setValue(workModeName);
            // The display text comes from ProductUtil for this vid/uid/pid, while the raw code is
            // built from the numeric mode.
            settingsItem.setValueCode(new DevSettingBean(advInfo.getWorkModel()).toRawData());
            settingsList.add(settingsItem);
        }
        if (advInfo.getMicChannel() > 0) {//MIC通道设置
            DeviceSettingsItem settingsItem = DeviceSettingsItem.createStyleTwo(new int[]{0, 30, 0, 0});
            settingsItem.setFunCode(4);
            settingsItem.setName(getString(R.string.mic_channel));
            String micChName = ProductUtil.getMicChannelName(getApplicationContext(), advInfo.getVid(), advInfo.getUid(), advInfo.getPid(), advInfo.getMicChannel());

            settingsItem.setValue(micChName);
            settingsItem.setValueCode(new DevSettingBean(advInfo.getMicChannel()).toRawData());
            settingsList.add(settingsItem);
        }
        // The LED row shows no value; its details travel as the full ADV info when the row is
        // clicked.
        if (advInfo.getLedSettingsList() != null && !advInfo.getLedSettingsList().isEmpty()) { //LED灯设置
            DeviceSettingsItem settingsItem = DeviceSettingsItem.createStyleTwo(new int[]{0, 30, 0, 0});
            settingsItem.setFunCode(3);
            settingsItem.setName(getString(R.string.led_settings));
            settingsList.add(settingsItem);
        }
        // The upgrade row depends on the product identifiers, not on any setting value.
        if (ProductUtil.isNeedOta(getApplicationContext(), advInfo.getVid(), advInfo.getUid(), advInfo.getPid())) {// 升级
            DeviceSettingsItem settingsItem = DeviceSettingsItem.createStyleTwo(new int[]{0, 30, 0, 0});
            settingsItem.setFunCode(FUNC_TYPE_OTA);
            settingsItem.setName(getString(R.string.firmware_update));
            settingsList.add(settingsItem);
        }
        // Replaces the adapter's data with the new list instead of merging it.
        mAdapter.setNewInstance(settingsList);
    }

    private void showInputTextDialog(final String deviceName) {
        // No dialog is shown for an empty current name or once the activity is closing.
        if (isDestroyed() || isFinishing() || TextUtils.isEmpty(deviceName)) return;
        // The dialog and its listener capture deviceName when built; dismissInputTextDialog clears
        // the field after an accepted name, so the next open builds a fresh dialog with the
        // current name.
        if (null == mInputTextDialog) {
            mInputTextDialog = new InputTextDialog.Builder()
                    .setWidth(0.9f)
                    .setCancelable(false)
                    .setTitle(getString(R.string.named))
                    .setInputText(deviceName)
                    .setLeftText(getString(R.string.cancel))
                    .setLeftColor(getResources().getColor(R.color.text_settings_value))
                    .setRightText(getString(R.string.confirm))
                    .setRightColor(getResources().getColor(R.color.colorPrimaryDark))
                    .setOnInputTextListener(new InputTextDialog.OnInputTextListener() {
                        @Override
                        public void onInputFinish(final String inputText) {
                            JL_Log.w(tag, "set name : " + inputText);
                            byte[] bytes = inputText.getBytes();
                            // The byte-length check runs before the unchanged-name check, so an
                            // overlong name is rejected even if it equals the current one.
                            if (bytes.length > LIMIT_DEV_NAME_LEN) {
                                ToastUtil.showToastShort(R.string.device_name_over_limit);
                                return;
                            }
                            if (inputText.equals(deviceName)) {
                                ToastUtil.showToastShort(R.string.device_name_not_change);
                                return;
                            }
                            // The input dialog is closed and dropped before the reboot choice, so
                            // the new name is sent only after the user picks an option.
                            dismissInputTextDialog();
                            showRebootDialog(inputText);
                        }

                        @Override
                        public void onInputText(String str) {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    }).create();
        }
        if (!mInputTextDialog.isShow()) {
            mInputTextDialog.show(getSupportFragmentManager(), "input_text_dialog");
        } else {
            mInputTextDialog.updateEditText();
            mInputTextDialog.updateDialog();
        }
    }

    private void dismissInputTextDialog() {
        if (null != mInputTextDialog) {
            if (mInputTextDialog.isShow()) {
                mInputTextDialog.dismiss();
            }
            // Clearing the field forces the next showInputTextDialog call to build a new dialog
            // with the name it is given.
            mInputTextDialog = null;
        }
    }

    /**
     * Both buttons send the same name; only the right one passes isImmediately true, which makes
     * the ViewModel request a reboot after the device accepts it.
     */
    private void showRebootDialog(String name) {
        Jl_Dialog.builder()
                .width(0.9f)
                .cancel(false)
                .title(getString(R.string.tips))
                .content(getString(R.string.device_name_change_tips))
                .left(getString(R.string.not_immediately_effective))
                .leftColor(getResources().getColor(R.color.text_settings_value))
                .leftClickListener((v, dialog) -> {
                    // The dialog is dismissed before the request is sent; its outcome is published
                    // on mModifyNameResultMLD, which this activity does not observe.
                    dialog.dismiss();
                    mViewModel.modifyDeviceName(name, false);
                })
                .right(getString(R.string.immediately_effective))
                .rightColor(getResources().getColor(R.color.colorPrimaryDark))
                .rightClickListener((v, dialog) -> {
                    dialog.dismiss();
                    mViewModel.modifyDeviceName(name, true);
                })
                .build()
                .show(getSupportFragmentManager(), "reboot_dialog");
    }

}
