/*
 * Drives the home screen for one connected device, identified by the history device passed in the
 * launching intent. It observes DeviceCtrlViewModel live data for the connection status, the ADV
 * info result, the network status and device-operation events. It renders the product logo,
 * battery levels and key-setting list from each successful ADV info response. Tapping a list row
 * opens a settings screen for a result, and on return ADV info is requested again, which refreshes
 * the screen through the same observer. A bound ForegroundService runs a battery update task while
 * the screen is resumed. A disconnect or back press returns to the connect screen and finishes
 * this one.
 */
package com.jieli.btfastconnecthelper.ui.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.data.adapter.DeviceSettingsAdapter;
import com.jieli.btfastconnecthelper.data.model.bluetooth.DeviceInfo;
import com.jieli.btfastconnecthelper.data.model.settings.DeviceSettingsItem;
import com.jieli.btfastconnecthelper.data.model.settings.KeySetting;
import com.jieli.btfastconnecthelper.data.model.viewmodel.ADVInfoResult;
import com.jieli.btfastconnecthelper.data.model.viewmodel.DevConnection;
import com.jieli.btfastconnecthelper.databinding.ActivityMainBinding;
import com.jieli.btfastconnecthelper.service.ForegroundService;
import com.jieli.btfastconnecthelper.tool.bluetooth.product.DefaultResFactory;
import com.jieli.btfastconnecthelper.tool.bluetooth.product.ProductCacheManager;
import com.jieli.btfastconnecthelper.ui.ContentActivity;
import com.jieli.btfastconnecthelper.ui.base.BaseActivity;
import com.jieli.btfastconnecthelper.ui.connect.DeviceConnectActivity;
import com.jieli.btfastconnecthelper.ui.settings.DeviceSettingsActivity;
import com.jieli.btfastconnecthelper.ui.settings.DeviceSettingsFragment;
import com.jieli.btfastconnecthelper.util.ProductUtil;
import com.jieli.btfastconnecthelper.util.UIHelper;
import com.jieli.component.ActivityManager;
import com.jieli.jl_dialog.Jl_Dialog;
import com.jieli.jl_http.bean.ProductModel;
import com.jieli.jl_lib_set.JL_Log;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {
    /**
     * Function code of the trailing "more" row; key-setting rows use code 2, so 0xFF keeps the two
     * kinds apart in the click handler.
     */
    private static final int FUNC_TYPE_MORE_SETTINGS = 0xFF;
    public static final String KEY_HISTORY_DEVICE = "history_device";
    /**
     * Both settings destinations share this request code, so onActivityResult refreshes ADV info
     * whichever one returns.
     */
    private static final int REQUEST_CODE_MODIFY_DEV_SETTINGS = 1110;
    private DeviceCtrlViewModel mViewModel;
    private ActivityMainBinding mBinding;
    private DeviceSettingsAdapter mAdapter;
    /**
     * Non-null only between onServiceConnected and either onServiceDisconnected or unbindService;
     * battery calls check it, so they do nothing before binding completes.
     */
    private ForegroundService mService;
    /**
     * Holds bindService's return value, so unbindService is only called for a binding that
     * actually succeeded.
     */
    private boolean isServiceBound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.tvHomeNoNetwork.setOnClickListener(v ->
                showOpenNetworkDialog() //点击按钮以打开网络
        );
        mBinding.rvHomeDeviceSettings.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new DeviceSettingsAdapter();
        // Clicks do nothing until an ADV info response is cached, because both destinations
        // receive it under KEY_ADV_INFO.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DeviceSettingsItem item = ((DeviceSettingsAdapter) adapter).getItem(position);
            if (item == null) return;
            ADVInfoResult result = mViewModel.mADVInfoMLD.getValue();
            if (result == null || result.getResponse() == null) return;
            // The "more" row opens DeviceSettingsActivity; every other row is a key setting and
            // opens DeviceSettingsFragment inside ContentActivity, titled with the row name and
            // given the row itself.
            if (item.getFunCode() == FUNC_TYPE_MORE_SETTINGS) {
                //更多设置
                Intent intent = new Intent(getApplicationContext(), DeviceSettingsActivity.class);
                intent.putExtra(DeviceSettingsActivity.KEY_ADV_INFO, result.getResponse());
                startActivityForResult(intent, REQUEST_CODE_MODIFY_DEV_SETTINGS);
                return;
            }
            Bundle params = new Bundle();
            params.putParcelable(DeviceSettingsActivity.KEY_ADV_INFO, result.getResponse());
            params.putParcelable(DeviceSettingsActivity.KEY_DEVICE_SETTINGS, item);
            ContentActivity.startActivityForRequest(this,
                    REQUEST_CODE_MODIFY_DEV_SETTINGS, DeviceSettingsFragment.class.getCanonicalName(), item.getName(), params);
        });
        mBinding.rvHomeDeviceSettings.setAdapter(mAdapter);
        HistoryBluetoothDevice history = null;
        if (getIntent() != null) {
            history = getIntent().getParcelableExtra(KEY_HISTORY_DEVICE);
        }
        // With no history device there is nothing to show, and returning also skips creating the
        // view model, registering observers and binding the service.
        if (history == null) {
            finish();
            return;
        }
        //点击返回
        mBinding.rlHomeTopbar.topLeftView.setImageResource(R.drawable.ic_back_black);
        mBinding.rlHomeTopbar.topLeftView.setOnClickListener(v -> toConnectActivity()); //点击返回回到连接界面
        mBinding.rlHomeTopbar.topCenterTv.setText(UIHelper.getCacheDeviceName(history));
        mBinding.rlHomeTopbar.topCenterTv.setTextColor(getResources().getColor(R.color.black_434343));

        // The view model is scoped to this activity; history is assigned before any view model
        // call below.
        mViewModel = new ViewModelProvider(this).get(DeviceCtrlViewModel.class);
        mViewModel.history = history;
        mViewModel.mDevConnectionMLD.observe(this, new Observer<DevConnection>() {
            @Override
            public void onChanged(DevConnection devConnection) {
                // Any status other than 1 ends the screen, so a single disconnect event is enough
                // to return to the connect screen.
                if (devConnection.getStatus() != 1 /*Connected*/) { //设备断开，回到连接界面
                    toConnectActivity();
                }
            }
        });
        mViewModel.mADVInfoMLD.observe(this, result -> runOnUiThread(() -> {
            // Code 0 means the request succeeded; on failure only a warning is logged, and the
            // screen keeps whatever it showed before.
            if (result.getCode() == 0) {
                updateAdvInfo(mViewModel.getDeviceInfo(), result.getResponse());
            } else {
                JL_Log.w(tag, "获取信息失败, 原因：" + result.getMessage());
            }
        }));

        mViewModel.mNetworkStatusMLD.observe(this,
                networkStatus -> mBinding.tvHomeNoNetwork// 根据网络情况变更ui显示
                        .setVisibility(networkStatus.isAvailable() ? View.GONE : View.VISIBLE));

        mViewModel.mDevOpMLD.observe(this, integer -> {
            // Only value 1 triggers the reboot prompt; other device-operation values are ignored.
            if (integer == 1) {
                showRebootDialog();
            }
        });

        // Observers are already registered, but binding and the first ADV request happen only for
        // a connected device.
        if (!mViewModel.isConnected()) { //设备状态异常，回到上级页面
            finish();
            return;
        }
        bindService();
        mBinding.tvHomeDeviceStatus.setText(getString(R.string.device_status_connected));
        // The response arrives through the mADVInfoMLD observer, which calls updateAdvInfo.
        mViewModel.requestAdvInfo(); //请求广播信息
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first onResume mService is still null, because binding completes asynchronously;
        // onServiceConnected starts the task in that case.
        startUpdateBattery();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops battery polling while the screen is not in the foreground.
        stopUpdateBattery();
    }

    @Override
    public void onDestroy() {
        // Unbinds before super.onDestroy, while the connection object is still in use.
        unbindService();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous activity; it always goes to the connect screen.
        toConnectActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_MODIFY_DEV_SETTINGS) {
            // resultCode is ignored, so returning without a change still triggers a refresh.
            mViewModel.requestAdvInfo(); //更新设置后需要重新发送获取设备信息请求
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void toConnectActivity() {
        startActivity(new Intent(getApplicationContext(), DeviceConnectActivity.class)); //回到连接界面
        // Finishing after the start keeps this screen off the back stack.
        finish();
    }

    /**
     * An empty or null url shows the default resource. GIFs are loaded without disk caching, other
     * images with DiskCacheStrategy.ALL, and def serves as the placeholder while loading.
     */
    private void updateProductLogo(ImageView ivLogo, String url, int def) {
        if (ivLogo == null) return;
        if (!TextUtils.isEmpty(url)) {
            if (ProductUtil.isGifFile(url)) {
                Glide.with(getApplicationContext())
                        .setDefaultRequestOptions(new RequestOptions().placeholder(def))
                        .asGif().load(url)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(ivLogo);
            } else {
                Glide.with(getApplicationContext())
                        .setDefaultRequestOptions(new RequestOptions().placeholder(def))
                        .asBitmap().load(url)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .into(ivLogo);
            }
        } else {
            ivLogo.setImageResource(def);
        }
    }

    private void updateQuantity(TextView label, TextView tvQuantity, ImageView ivQuantity, String name, boolean charging, int quantity) {
        // A level of zero or below hides the label, text and icon of the row.
        if (quantity <= 0) {
            if (label != null) label.setVisibility(View.GONE);
            if (tvQuantity != null) tvQuantity.setVisibility(View.GONE);
            if (ivQuantity != null) ivQuantity.setVisibility(View.GONE);
        } else {
            // A null or empty name leaves the label's text and visibility unchanged.
            if (label != null && !TextUtils.isEmpty(name)) {
                label.setVisibility(View.VISIBLE);
                label.setText(name);
            }
            // Levels above 100 are clamped, so 120 displays as "100%" with the full icon.
            int qua = quantity > 100 ? 100 : quantity;
            if (tvQuantity != null) {
                String quaString = qua + "%";
                tvQuantity.setVisibility(View.VISIBLE);
                tvQuantity.setText(quaString);
            }

            // Charging overrides the level. Otherwise, for example, 30 fails "< 20", passes "<=
            // 35" and selects ic_battery_25, while 19 selects ic_battery_0.
            int res = charging ? R.drawable.ic_battery_charging :
                    qua < 20 ? R.drawable.ic_battery_0 :
                            qua <= 35 ? R.drawable.ic_battery_25 :
                                    qua <= 50 ? R.drawable.ic_battery_50 :
                                            qua <= 75 ? R.drawable.ic_battery_75 : R.drawable.ic_battery_100;
            if (ivQuantity != null) {
                ivQuantity.setVisibility(View.VISIBLE);
                ivQuantity.setImageResource(res);
            }
        }
    }

    private void updateBatteryInfo(DeviceInfo info, ADVInfoResponse advInfo) {
        if (advInfo == null || info == null) {
            return;
        }
        String left, right, bin;
        // Headsets label the rows left, right and charging bin. Other devices label them first and
        // second and pass a null name for the third row, which then only gets text and icon
        // updates.
        if (UIHelper.isHeadsetType(info.getSdkType())) {
            left = getString(R.string.headset_left);
            right = getString(R.string.headset_right);
            bin = getString(R.string.headset_charging_bin);
        } else {
            left = getString(R.string.sound_box_first);
            right = getString(R.string.sound_box_second);
            bin = null;
        }
        updateQuantity(mBinding.tvHomeP1Name, mBinding.tvHomeP1Quantity, mBinding.ivHomeP1Quantity, left,
                advInfo.isLeftCharging(), advInfo.getLeftDeviceQuantity());
        updateQuantity(mBinding.tvHomeP2Name, mBinding.tvHomeP2Quantity, mBinding.ivHomeP2Quantity, right,
                advInfo.isRightCharging(), advInfo.getRightDeviceQuantity());
        updateQuantity(mBinding.tvHomeP3Name, mBinding.tvHomeP3Quantity, mBinding.ivHomeP3Quantity, bin,
                advInfo.isDeviceCharging(), advInfo.getChargingBinQuantity());
    }

    /**
     * True only for an item with function code 2 whose decoded value has the given action; any
     * other code returns false, so only key-setting rows are matched.
     */
    private boolean hasKeyItem(List<DeviceSettingsItem> items, int code, int raw) {
        if (items == null) return false;
        for (DeviceSettingsItem item : items) {
            if (item.getFunCode() == code && code == 2 &&
                    KeySetting.parseBean(item.getValueCode()).getAction() == raw) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the whole list from the response: one row per key setting, whose key number, action
     * and function names are looked up with categories 1, 2 and 3 respectively.
     */
    private void updateFunctionList(ADVInfoResponse response) {
        if (response == null || mAdapter == null) return;
        List<ADVInfoResponse.KeySettings> settings = response.getKeySettingsList();
        List<DeviceSettingsItem> list = new ArrayList<>();
        if (settings != null && !settings.isEmpty()) {
            for (ADVInfoResponse.KeySettings s : settings) {
                KeySetting ks = new KeySetting(s.getKeyNum(), s.getAction(), s.getFunction());
                String num = ProductUtil.getKeySettingsName(getApplicationContext(), response.getVid(),
                        response.getUid(), response.getPid(), 1, s.getKeyNum());
                String tab = ProductUtil.getKeySettingsName(getApplicationContext(), response.getVid(),
                        response.getUid(), response.getPid(), 2, s.getAction());
                String func = ProductUtil.getKeySettingsName(getApplicationContext(), response.getVid(),
                        response.getUid(), response.getPid(), 3, s.getFunction());
                DeviceSettingsItem item;
                // Groups rows by action. For actions A, A, B, the first A row and the B row get
                // the action name as tips plus a line, while the second A row is plain.
                if (hasKeyItem(list, 2, s.getAction())) {
                    item = DeviceSettingsItem.createStyleTwo(null);
                } else {
                    item = DeviceSettingsItem.createStyleTwo(new int[]{0, 15, 0, 0});
                    item.setTips(tab);
                    item.setShowLine(true);
                }
                item.setFunCode(2);
                // The row value is the raw KeySetting data, which hasKeyItem decodes again to
                // compare actions.
                item.setValueCode(ks.toRawData());
                item.setName(num);
                item.setValue(func);
                list.add(item);
            }
        }
        // The "more" row is appended even when the key-setting list is null or empty, so every
        // list built here has at least one row.
        DeviceSettingsItem item = DeviceSettingsItem.createStyleTwo(new int[]{0, 15, 0, 20});
        item.setName(getString(R.string.more));
        item.setFunCode(FUNC_TYPE_MORE_SETTINGS);
        list.add(item);
        // Replaces the adapter data instead of merging with the previous list.
        mAdapter.setNewInstance(list);
    }

    private void updateAdvInfo(DeviceInfo info, ADVInfoResponse advInfo) {
        JL_Log.d(tag, "-updateAdvInfo- " + info + ", \n" + advInfo);
        if (advInfo == null || info == null) return;
        // Logo URL comes from the product cache keyed by uid, pid and vid; the fallback image
        // depends on the SDK type.
        String url = ProductCacheManager.getInstance().getProductUrl(advInfo.getUid(), advInfo.getPid(), advInfo.getVid(), ProductModel.MODEL_PRODUCT_LOGO.getValue()); //获取产品Logo
        int res = DefaultResFactory.createBySdkType(info.getSdkType()).getLogoImg();
        updateProductLogo(mBinding.ivHomeProduct, url, res);
        updateBatteryInfo(info, advInfo); //更新电量信息
        updateFunctionList(advInfo);      //更新功能列表
    }

    /**
     * 展示开启网络配置的对话框
     */
    private void showOpenNetworkDialog() {
        // Skips showing a dialog on a finishing or destroyed activity.
        if (isDestroyed() || isFinishing()) return;
        Jl_Dialog dialog = Jl_Dialog.builder()
                .cancel(false)
                .width(0.90f)
                .title(getString(R.string.tips))
                .content(getString(R.string.none_network_tip))
                .left(getString(R.string.cancel))
                .leftColor(getResources().getColor(R.color.black_434343))
                .right(getString(R.string.to_setting))
                .rightColor(getResources().getColor(R.color.user_agreement_color))
                .leftClickListener((v, d) -> d.dismiss())
                .rightClickListener((v, d) -> {
                    d.dismiss();
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }).build();
        dialog.show(getSupportFragmentManager(), "open_network_dialog");
    }

    /**
     * 展示重新启动对话框
     */
    private void showRebootDialog() {
        if (isDestroyed() || isFinishing()) return;
        AppCompatActivity activity = this;
        // When another activity is on top, for example a settings screen that just changed a
        // setting, the dialog is shown there so it is visible; that activity is cast to
        // AppCompatActivity.
        Activity act = ActivityManager.getInstance().getTopActivity();
        if (act != null) {
            if (!(act instanceof HomeActivity)) {
                activity = (AppCompatActivity) act;
            }
        }
        Jl_Dialog dialog = Jl_Dialog.builder()
                .cancel(false)
                .width(0.9f)
                .title(getString(R.string.download_tips))
                .content(getString(R.string.device_configure_update_tip))
                .left(getString(R.string.not_immediately_effective))
                .leftColor(getResources().getColor(R.color.text_settings_value))
                .leftClickListener((v, d) -> d.dismiss())
                .right(getString(R.string.immediately_effective))
                .rightColor(getResources().getColor(R.color.colorPrimaryDark))
                .rightClickListener((v, d) -> {
                    d.dismiss();
                    // The outcome is only logged by RebootCallback; nothing on screen changes
                    // here.
                    mViewModel.rebootDevice(new RebootCallback(this)); //发送重新启动设备的请求
                }).build();
        dialog.show(activity.getSupportFragmentManager(), "reboot_dialog");
    }

    private void startUpdateBattery() {
        // Checks whether the task is already running so it is not started twice when both onResume
        // and onServiceConnected reach here.
        if (mService != null && !mService.isUpdateBatteryTaskRunning()) {
            mService.startUpdateBatteryTask();
        }
    }

    private void stopUpdateBattery() {
        if (mService != null) {
            mService.stopUpdateBatteryTask();
        }
    }

    /**
     * 绑定前台服务
     */
    private void bindService() {
        // Binds only when no service is held yet.
        if (mService == null) {
            JL_Log.d(tag, "-bindService- start ");
            Intent foregroundServiceIntent = new Intent(getApplicationContext(), ForegroundService.class);
            // BIND_AUTO_CREATE creates the service if needed; a false result leaves isServiceBound
            // false, so unbindService is skipped later.
            isServiceBound = bindService(foregroundServiceIntent, bindForegroundService, Context.BIND_AUTO_CREATE);
        }
    }

    private void unbindService() {
        // Unbinds whenever bound, also before onServiceConnected or after onServiceDisconnected.
        if (isServiceBound) {
            unbindService(bindForegroundService);
            isServiceBound = false;
            mService = null;
        }
    }

    private final ServiceConnection bindForegroundService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            JL_Log.d(tag, "-onServiceConnected- service = " + service);
            // The cast relies on the binder being ForegroundService's own ForegroundBinder.
            ForegroundService.ForegroundBinder binder = (ForegroundService.ForegroundBinder) service;
            mService = binder.getService();
            startUpdateBattery();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            JL_Log.i(tag, "-onServiceDisconnected-  " + name);
            // isServiceBound stays true after a disconnect, so onDestroy still releases the
            // binding.
            stopUpdateBattery();
            mService = null;
        }
    };
}
