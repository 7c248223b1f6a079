/*
 * Screen that lists remembered devices and newly scanned ones, and lets the user connect,
 * reconnect, disconnect or open a device, with every result arriving through DevConnectViewModel
 * LiveData observers. Once permission state allows, handleGainPermissionEvent either asks for the
 * overlay permission or binds ForegroundService. When binding completes, the service's pop-dialog
 * task starts along with a permission-checked scan. Discovery states fill the scan list, while
 * connection and reconnection results close the shared loading dialog and rebuild the history list
 * from the view model. Teardown stops the task, unbinds and stops the service, and releases the
 * model.
 */
package com.jieli.btfastconnecthelper.ui.connect;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.data.adapter.HistoryDeviceAdapter;
import com.jieli.btfastconnecthelper.data.adapter.ScanResultAdapter;
import com.jieli.btfastconnecthelper.data.model.connect.HistoryRecord;
import com.jieli.btfastconnecthelper.data.model.connect.ScanDeviceResult;
import com.jieli.btfastconnecthelper.data.model.viewmodel.DiscoveryState;
import com.jieli.btfastconnecthelper.data.model.viewmodel.HistoryConnection;
import com.jieli.btfastconnecthelper.databinding.ActivityDeviceConnectBinding;
import com.jieli.btfastconnecthelper.service.ForegroundService;
import com.jieli.btfastconnecthelper.tool.permission.PermissionUtil;
import com.jieli.btfastconnecthelper.ui.ContentActivity;
import com.jieli.btfastconnecthelper.ui.about.AboutActivity;
import com.jieli.btfastconnecthelper.ui.base.BaseActivity;
import com.jieli.btfastconnecthelper.ui.home.HomeActivity;
import com.jieli.btfastconnecthelper.util.AppUtil;
import com.jieli.btfastconnecthelper.util.UIHelper;
import com.jieli.component.utils.ToastUtil;
import com.jieli.jl_dialog.Jl_Dialog;
import com.jieli.jl_lib_set.JL_Log;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * 设备连接Activity
 */
public class DeviceConnectActivity extends BaseActivity {
    private ActivityDeviceConnectBinding mBinding;
    private DevConnectViewModel mViewModel;
    /**
     * Set only when the binding callback delivers the service; it is null before that and after
     * unbinding or an unexpected disconnection.
     */
    private ForegroundService mService;
    /**
     * True from a successful bindService call until unbindService runs. It is tracked apart from
     * mService because a binding can exist before, or after, the connection callback.
     */
    private boolean isServiceBound;

    private ScanResultAdapter mScanResultAdapter;
    private HistoryDeviceAdapter mHistoryDeviceAdapter;

    /**
     * One loading dialog shared by the connect and reconnect flows. Its text is fixed when it is
     * built, so a new text only appears after dismissLoadingDialog has cleared it.
     */
    private Jl_Dialog mLoadingDialog;
    /**
     * Set when the rationale dialog is shown, so that the next never-ask-again callback is skipped
     * once and the flag cleared.
     */
    private boolean isUserNeverAskAgain = false;
    /**
     * Main-thread handler for the refresh reset and discovery updates; onDestroy removes
     * everything still pending on it.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityDeviceConnectBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.rvConnectMyDeviceList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvConnectUsableDeviceList.setLayoutManager(new LinearLayoutManager(this));
        //历史设备列表
        mHistoryDeviceAdapter = new HistoryDeviceAdapter();
        // Status 1 asks for confirmation and then disconnects; status 0 reconnects from the stored
        // history; any other status ignores the click.
        mHistoryDeviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            HistoryRecord item = mHistoryDeviceAdapter.getItem(position);
            if (item == null) return;
            if (item.getStatus() == 1) { //断开连接
                Jl_Dialog.builder().cancel(false).width(0.85f)
                        .title(getString(R.string.dialog_tips))
                        .content(getString(R.string.disconnect_device_tips))
                        .left(getString(R.string.cancel)).leftClickListener((v, jl_dialog) -> jl_dialog.dismiss())
                        .right(getString(R.string.confirm))
                        .rightClickListener((view1, jl_dialog) -> {
                            jl_dialog.dismiss();
                            mViewModel.disconnectDevice(item.getDevice());
                        })
                        .build().show(getSupportFragmentManager(), "tips_dialog");
            } else if (item.getStatus() == 0) { //连接设备
                mViewModel.connectHistory(item.getHistory());
            }
        });
        // The child view opens the home screen for a status 1 record, or the removal screen for a
        // status 0 record.
        mHistoryDeviceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            HistoryRecord item = mHistoryDeviceAdapter.getItem(position);
            if (item == null) return;
            if (item.getStatus() == 1) { //进入主页
                toHomeActivity(item.getHistory());
            } else if (item.getStatus() == 0) { //移除历史设备
                Bundle bundle = new Bundle();
                // The key must match the one HistoryDeviceFragment reads, or that screen finishes
                // at once.
                bundle.putParcelable(HistoryDeviceFragment.KEY_HISTORY_DEVICE, item.getHistory());
                ContentActivity.startActivity(this, HistoryDeviceFragment.class.getCanonicalName(),
                        getString(R.string.remove_history_device), bundle);
            }
        });
        mBinding.rvConnectMyDeviceList.setAdapter(mHistoryDeviceAdapter);

        //扫描结果列表
        mScanResultAdapter = new ScanResultAdapter();
        mScanResultAdapter.setOnItemClickListener((adapter, view, position) -> {
            ScanDeviceResult item = mScanResultAdapter.getItem(position);
            if (item == null) return;
            // The device being connected is ignored, so a second connect is not issued for it; the
            // connection observer sets and clears this marker.
            if (!mScanResultAdapter.isConnectingDev(item.getDevice())) { //正在连接不响应
                mViewModel.connectDevice(item.getDevice(), item.getScanMessage());
            }
        });
        mBinding.rvConnectUsableDeviceList.setAdapter(mScanResultAdapter);

        //scan refresh layout
        mBinding.srlConnectUsableDeviceList.setColorSchemeColors(getResources().getColor(android.R.color.black),
                getResources().getColor(android.R.color.darker_gray), getResources().getColor(android.R.color.black),
                getResources().getColor(android.R.color.background_light));
        mBinding.srlConnectUsableDeviceList.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mBinding.srlConnectUsableDeviceList.setSize(SwipeRefreshLayout.DEFAULT);
        mBinding.srlConnectUsableDeviceList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Guards against repeated pulls. The first pull starts a scan, and any pull in the
            // next 800 ms returns at once. After that the spinner is hidden whether or not the
            // scan has finished.
            private boolean isRefresh = false;

            @Override
            public void onRefresh() {
                if (isRefresh) return;
                isRefresh = true;
                mBinding.srlConnectUsableDeviceList.setRefreshing(true);
                // Goes through the dispatcher, so the scan only starts once the location
                // permissions are held.
                DeviceConnectActivityPermissionsDispatcher.startDevScanWithPermissionCheck(DeviceConnectActivity.this);
                mUIHandler.postDelayed(() -> {
                    isRefresh = false;
                    mBinding.srlConnectUsableDeviceList.setRefreshing(false);
                }, 800);
            }
        });

        mViewModel = new ViewModelProvider(this, new DevConnectViewModel.DevConnectFactory(this))
                .get(DevConnectViewModel.class);
        // Only positive results count, and even then the flow continues only if the model no
        // longer reports a missing permission.
        mViewModel.mPermissionResultMLD.observe(this, permissionResult -> {
            if (!permissionResult.isResult()) return;
            if (!mViewModel.isNotAllowPermission()) {
                handleGainPermissionEvent();
            }
        });
        mViewModel.mDiscoveryStateMLD.observe(this, this::updateDiscoveryState);
        // Status 3 marks the device as connecting. Any other status ends that state: it closes the
        // dialog, clears the marker, rebuilds the history, rescans, and shows the back button only
        // for status 1.
        mViewModel.mDevConnectionMLD.observe(this, devConnection -> {
            if (devConnection.getStatus() == 3) { //连接中
                if (mScanResultAdapter != null) mScanResultAdapter.setConnectingDev(devConnection.getDevice());
                showLoadingDialog(getString(R.string.bt_connecting));
            } else {
                dismissLoadingDialog();
                if (mScanResultAdapter != null) mScanResultAdapter.setConnectingDev(null);
                updateHistoryList(mViewModel.getHistoryBtDeviceList());
                DeviceConnectActivityPermissionsDispatcher.startDevScanWithPermissionCheck(this);
                updateTopBarUI(devConnection.getStatus() == 1);
            }
        });
        mViewModel.mHistoryConnectionMLD.observe(this, this::updateConnectHistoryState);
        // The history is rebuilt only when removal reports state 0, code 0 and a non-null
        // response.
        mViewModel.mRemoveHistoryStateMLD.observe(this, removeHistoryState -> {
            if (removeHistoryState.getState() == 0
                    && removeHistoryState.getCode() == 0
                    && removeHistoryState.getResponse() != null) {
                updateHistoryList(mViewModel.getHistoryBtDeviceList());
            }
        });

        // The initial UI is built from the model's current state, before any LiveData update
        // arrives.
        updateTopBarUI(mViewModel.isDevConnected());
        updateHistoryList(mViewModel.getHistoryBtDeviceList());
        if (!mViewModel.isNotAllowPermission()) {
            handleGainPermissionEvent();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the pop-dialog task if the service is bound but the task is not running, for
        // example after onServiceConnected started it and something later stopped it.
        if (mService != null && !mService.isInitPopDialogTask()) {
            mService.startPopDialogTask();
        }
    }

    @Override
    public void onDestroy() {
        // The task is stopped before unbinding, because unbindService clears mService.
        if (mService != null && mService.isInitPopDialogTask()) {
            mService.stopPopDialogTask();
        }
        unbindService();
        stopService(new Intent(getApplicationContext(), ForegroundService.class));
        // Drops the pending 800 ms refresh reset and queued discovery updates, so they do not
        // touch views after destruction.
        mUIHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        mViewModel.release();
        // The model holds this activity, so a screen recreated after a configuration change makes
        // its own instead of reusing this released one.
        getViewModelStore().clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to DeviceConnectActivityPermissionsDispatcher
        DeviceConnectActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1345 is the request code that showRequestPopDialog passes when it opens the overlay
        // settings. The permission check runs again whatever the result, so a refused overlay
        // brings the prompt back.
        if (requestCode == 1345) {
            handleGainPermissionEvent();
        }
    }

    @Override
    public void onBackPressed() {
        // A single press only shows a toast. A press that AppUtil.isFastDoubleClick treats as a
        // quick repeat disconnects the connected device and exits the app.
        if (!AppUtil.isFastDoubleClick()) {
            ToastUtil.showToastShort(getString(R.string.bt_not_connect_device) + "," + getString(R.string.double_tap_to_exit));
        } else {
            mViewModel.disconnectDevice(mViewModel.getConnectedDevice());
            setResult(RESULT_OK);
            AppUtil.exitApp(this);
        }
    }

    /**
     * Called by the dispatcher once the location permissions are held.
     */
    public void startDevScan() {
        mViewModel.startDevScan();
    }

    /**
     * Choosing settings calls request.proceed, which asks for the permissions again. Cancel only
     * dismisses the dialog and never calls request.cancel.
     */
    public void showLocationRationaleDialog(PermissionRequest request) {
        Jl_Dialog.builder().title(getString(R.string.permission))
                .content(getString(R.string.permissions_tips_01) + getString(R.string.permission_location))
                .right(getString(R.string.to_setting)).rightClickListener((v, dialog) -> {
                    request.proceed();
                    dialog.dismiss();
                })
                .left(getString(R.string.cancel)).leftClickListener((v, dialog) -> dialog.dismiss())
                .build().show(getSupportFragmentManager(), "showLocationRationaleDialog");
        // Set as soon as the dialog is shown, before the user answers it.
        isUserNeverAskAgain = true;
    }

    /**
     * Called by the dispatcher after a denial with no rationale to show. It is skipped once after
     * a rationale dialog; otherwise it offers this app's details page in system settings.
     */
    public void onLocationNeverAskAgain() {
        if (isUserNeverAskAgain) {
            isUserNeverAskAgain = false;
            return;
        }
        Jl_Dialog.builder().title(getString(R.string.permission))
                .content(getString(R.string.permissions_tips_01) + getString(R.string.permission_location))
                .right(getString(R.string.to_setting)).rightClickListener((view, jl_dialog) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    jl_dialog.dismiss();
                })
                .left(getString(R.string.cancel)).leftClickListener((view, jl_dialog) -> jl_dialog.dismiss())
                .build().show(getSupportFragmentManager(), "showLocationRationaleDialog");
    }

    private void handleGainPermissionEvent() {
        // On API 23 and above without overlay permission, the user is prompted first; in every
        // other case the service is bound directly.
        if (!PermissionUtil.isCanDrawOverlays(getApplicationContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showRequestPopDialog();
        } else {
            bindService();
        }
    }

    /****************************************** UI view *****************************************/
    private void updateTopBarUI(boolean isConnected) {
        if (isConnected) {
            UIHelper.updateTopBar(this, getString(R.string.device_connection), R.drawable.ic_back,
                    v -> toHomeActivity(mViewModel.getConnectedHistory()),
                    R.drawable.ic_settings_white, v -> startActivity(new Intent(getApplicationContext(), AboutActivity.class)));
        } else {
            UIHelper.updateTopBar(this, getString(R.string.device_connection), 0,
                    null, R.drawable.ic_settings_white,
                    v -> startActivity(new Intent(getApplicationContext(), AboutActivity.class)));
        }
    }

    private void updateDiscoveryState(DiscoveryState discoveryState) {
        // Posted to the main thread. WORKING clears the list and shows the loader, FOUND appends
        // one result, IDLE hides the loader, and any other state is ignored.
        mUIHandler.post(() -> {
            if (null == mScanResultAdapter) return;
            switch (discoveryState.getState()) {
                case DiscoveryState.STATE_WORKING: //开始扫描
                    mScanResultAdapter.setNewInstance(new ArrayList<>());
                    mBinding.avConnectUsableDeviceLoading.setVisibility(View.VISIBLE);
                    break;
                case DiscoveryState.STATE_FOUND: //发现设备
                    mScanResultAdapter.addData(new ScanDeviceResult(discoveryState.getDevice(), discoveryState.getMessage()));
                    break;
                case DiscoveryState.STATE_IDLE: //停止扫描
                    mBinding.avConnectUsableDeviceLoading.setVisibility(View.GONE);
                    break;
            }
        });
    }

    private void updateHistoryList(List<HistoryBluetoothDevice> deviceList) {
        // A null list is treated as empty, which hides the header and clears the adapter.
        if (null == deviceList) deviceList = new ArrayList<>();
        List<HistoryRecord> items = new ArrayList<>();
        if (!deviceList.isEmpty()) {
            for (HistoryBluetoothDevice history : deviceList) {
                HistoryRecord item = new HistoryRecord(history);
                // The status comes from the model by address. Only status 1 records get a
                // BluetoothDevice, which the disconnect dialog uses.
                item.setStatus(mViewModel.getDeviceStatus(history.getAddress()));
                if (item.getStatus() == 1) {
                    BluetoothDevice device = BluetoothUtil.getRemoteDevice(history.getAddress());
                    item.setDevice(device);
                }
                items.add(item);
            }
        }
        mBinding.tvConnectMyDevice.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        mHistoryDeviceAdapter.setNewInstance(items);
    }

    private void updateConnectHistoryState(HistoryConnection historyConnection) {
        // Success closes the dialog and rebuilds the history; status 3 shows the reconnecting
        // dialog; failure shows a toast and closes the dialog; other statuses are ignored.
        switch (historyConnection.getStatus()) {
            case 1: //回连成功
                dismissLoadingDialog();
                updateHistoryList(mViewModel.getHistoryBtDeviceList());
                break;
            case 3: //回连中
                showLoadingDialog(getString(R.string.bt_reconnecting));
                break;
            case 0: //回连失败
                ToastUtil.showToastShort(getString(R.string.bt_reconnect_failed));
                dismissLoadingDialog();
                break;
        }
    }

    private void showLoadingDialog(String content) {
        // Built only when absent, so the content passed while a dialog already exists is not
        // applied.
        if (mLoadingDialog == null) {
            mLoadingDialog = Jl_Dialog.builder()
                    .cancel(true)
                    .content(content)
                    .width(0.85f)
                    .showProgressBar(true).build();
        }
        if (!mLoadingDialog.isShow()) {
            mLoadingDialog.show(getSupportFragmentManager(), "loading_dialog");
        }
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShow()) {
                mLoadingDialog.dismiss();
            }
            // Cleared so the next showLoadingDialog builds a fresh dialog with its own text.
            mLoadingDialog = null;
        }
    }

    private void showRequestPopDialog() {
        Jl_Dialog.builder()
                .title(getString(R.string.dialog_tips))
                .content(getString(R.string.request_floating_window_permission_tips))
                .cancel(false).width(0.8f)
                .left(getString(R.string.confirm)).leftClickListener((view, jl_dialog) -> {
                    jl_dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 1345);
                })
                .right(getString(R.string.cancel)).rightClickListener((view, jl_dialog) -> {
            jl_dialog.dismiss();
            bindService();
        })
                .build().show(getSupportFragmentManager(), "requestPopDialog");
    }

    /****************************************** Others *********************************************/
    private void toHomeActivity(HistoryBluetoothDevice historyBluetoothDevice) {
        // A null history is ignored; the top-bar back action passes getConnectedHistory here,
        // which can be null.
        if (null == historyBluetoothDevice) return;
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.putExtra(HomeActivity.KEY_HISTORY_DEVICE, historyBluetoothDevice);
        startActivity(intent);
    }

    private void bindService() {
        // Binding is skipped only when a service has already been delivered. While a bind is still
        // pending, mService is still null.
        if (mService == null) {
            JL_Log.d(tag, "-bindService- start ");
            Intent intent = new Intent(getApplicationContext(), ForegroundService.class);
            isServiceBound = bindService(intent, bindForegroundService, BIND_AUTO_CREATE);
        }
    }

    private void unbindService() {
        // Only unbinds a bound connection, connected or not; unbinding one that is not bound would
        // throw.
        if (isServiceBound) {
            unbindService(bindForegroundService);
            isServiceBound = false;
            mService = null;
        }
    }

    private final ServiceConnection bindForegroundService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            JL_Log.d(tag, "-onServiceConnected- service = " + iBinder);
            // Assumes the service returns a ForegroundBinder, that is, it runs in this process.
            mService = ((ForegroundService.ForegroundBinder) iBinder).getService();
            if (!mService.isInitPopDialogTask()) {
                mService.startPopDialogTask();
            }
            // Each time the service connects, a permission-checked scan starts.
            DeviceConnectActivityPermissionsDispatcher.startDevScanWithPermissionCheck(DeviceConnectActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            JL_Log.i(tag, "-onServiceDisconnected-  " + componentName);
            // isServiceBound stays true here, so onDestroy still unbinds the connection.
            if (mService != null) {
                mService.stopPopDialogTask();
            }
            mService = null;
        }
    };
}
