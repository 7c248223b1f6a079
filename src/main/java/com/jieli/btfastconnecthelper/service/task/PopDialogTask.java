/*
 * Shows a floating pop-up for nearby or just-connected devices and drives BLE scanning around it.
 * The constructor registers a Bluetooth event callback and a receiver for screen on and off.
 * Adapter and discovery events, and screen-on, post scan messages to the main-thread handler,
 * which starts a BLE scan unless a reconnect is running or a scan is already active. Scan events
 * with a matching action show or dismiss a single reused view. A connection registers a one-shot
 * callback that waits for the device's advertisement command and shows the view from it.
 * ShowTimeOutTask removes the view 30 seconds after it was attached or after the last matching
 * scan event. release undoes all registrations.
 */
package com.jieli.btfastconnecthelper.service.task;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.tws.NotifyAdvInfoCmd;
import com.jieli.bluetooth.bean.parameter.NotifyAdvInfoParam;
import com.jieli.bluetooth.tool.DeviceReConnectManager;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.btfastconnecthelper.service.ForegroundService;
import com.jieli.btfastconnecthelper.tool.bluetooth.callback.BTEventCallback;
import com.jieli.btfastconnecthelper.tool.bluetooth.product.ProductCacheManager;
import com.jieli.btfastconnecthelper.tool.bluetooth.product.popdialog.DevicePopDialogFilter;
import com.jieli.btfastconnecthelper.tool.bluetooth.product.popdialog.DevicePopDialogView;
import com.jieli.btfastconnecthelper.tool.bluetooth.product.popdialog.ProductUtil;
import com.jieli.component.ActivityManager;
import com.jieli.component.utils.SystemUtil;
import com.jieli.jl_lib_set.JL_Log;

/**
 * 窗口弹窗任务
 */
public class PopDialogTask {
    private final String tag = PopDialogTask.class.getSimpleName();
    /**
     * One view serves every device; its activated flag is the showing state, its fields record the
     * device and message, and its tag holds the WindowManager it was added to.
     */
    private final DevicePopDialogView root;
    private ScreenEventReceiver mReceiver;
    /**
     * Waits for the connected device's advertisement info; replaced on each connection and
     * removed at release.
     */
    private BTEventCallback mAdvInfoCallback;
    private final ForegroundService mService;
    private final PowerManager mPowerManager;
    private static final int MSG_SCAN_DEVICE = 0x9654;
    /**
     * Runs on the main looper. A reconnect in progress skips the scan, and an active scan is left
     * alone, so repeated messages never restart a running scan.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == MSG_SCAN_DEVICE) {
            DeviceReConnectManager reconnect = DeviceReConnectManager.getInstance(PopDialogTask.this.mService.mBluetoothHelper.getBtOperation());
            if (reconnect.isDeviceReconnecting()) {//设备回连中，不进行搜索
                JL_Log.i(tag, "回连中，暂不搜索");
                return false;
            }
            if (!PopDialogTask.this.mService.mBluetoothHelper.getBtOperation().isScanning()) {
                PopDialogTask.this.mService.mBluetoothHelper.startBleScan();
            }
        }
        return true;
    });
    public PopDialogTask(ForegroundService service) {
        mService = service;
        // The product cache set up here is released again in release.
        ProductCacheManager.getInstance().init(service.getApplicationContext());
        service.mBluetoothHelper.registerBTEventCallback(mBTEventCallback);
        // The field is always null in the constructor, so the receiver is always registered here.
        if (mReceiver == null) {
            mReceiver = new ScreenEventReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            service.registerReceiver(mReceiver, intentFilter);
        }
        root = new DevicePopDialogView(service);
        // Marks the view as not showing until showDialog activates it.
        root.setActivated(false);
        // The timeout listener follows attach and detach, so its timer starts each time the view
        // is added to a window.
        root.addOnAttachStateChangeListener(new ShowTimeOutTask(root));
        mPowerManager = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
    }

    public boolean isShowing() {
        return root.isActivated();
    }

    public void release() {
        if (isShowing()) {
            // Dismisses using the message the view was shown for, so the match in dismissDialog is
            // made against the view's own message.
            dismissDialog(root.bleScanMessage);
        }
        if (mReceiver != null) {
            mService.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        mService.mBluetoothHelper.unregisterBTEventCallback(mBTEventCallback);
        mService.mBluetoothHelper.unregisterBTEventCallback(mAdvInfoCallback);
        ProductCacheManager.getInstance().release();
    }

    private boolean shouldIgnore(BleScanMessage msg) {
        return DevicePopDialogFilter.getInstance().shouldIgnore(msg);
    }

    private void dismissDialog(BleScanMessage msg) {
        JL_Log.i(tag, "-dismissDialog-  showing = " + isShowing());
        // Only the message the view is showing can dismiss it, so events from other devices leave
        // the pop-up open.
        if (msg == null || !msg.baseEquals(root.bleScanMessage)) {
            return;
        }
        if (isShowing()) {
            root.dismiss();
        }
    }

    private void showDialog(BluetoothDevice device, BleScanMessage msg) {
        //是否有悬浮窗权限
        boolean isFloatWindow = SystemUtil.isCanDrawOverlays(mService.getApplicationContext());
        // Only one view at a time: while one is showing, and for messages the filter rejects,
        // nothing happens.
        if (!isShowing() && !shouldIgnore(msg)) {
            // Activated is set before the window lookup and reset when no activity can host the
            // view, so isShowing stays false on that path.
            root.setActivated(true);
            root.bleScanMessage = msg;
            root.device = device;
            boolean isPost = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
            WindowManager manager;
            // With overlay permission the application's window manager is used; without it the
            // view is attached over the top activity's window.
            if (isFloatWindow) {
                manager = (WindowManager) mService.getApplicationContext().getSystemService(Service.WINDOW_SERVICE);
            } else {
                Activity activity = ActivityManager.getInstance().getTopActivity();
                if (activity == null) { // no activity's window to show it over
                    root.setActivated(false);
                    return;
                }
                manager = (WindowManager) activity.getSystemService(Service.WINDOW_SERVICE);
            }
            WindowManager.LayoutParams option = new WindowManager.LayoutParams();
            // FLAG_NOT_TOUCH_MODAL lets touches outside the view reach the windows behind it.
            option.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            option.format = PixelFormat.RGBA_8888;
            if (isFloatWindow) {
                // Android O and later require TYPE_APPLICATION_OVERLAY for overlay windows; older
                // versions use TYPE_PHONE.
                option.type = isPost ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                option.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            }
            manager.addView(root, option);
            // The tag stores the manager so the timeout task removes the view from the same
            // manager it was added to.
            root.setTag(manager);
        }
    }

    private final BTEventCallback mBTEventCallback = new BTEventCallback() {

        @Override
        public void onAdapterStatus(boolean bEnabled, boolean isBLE) {
            // Enabling the adapter scans at once, but only while the screen is interactive;
            // disabling it closes any shown view.
            if (bEnabled) {
                //伪唤醒BLE，只有在开屏的情况下才能搜索到BLE广播，否则将不停的唤醒
                if (mPowerManager.isInteractive()) { //只有亮屏才进行广播搜索
                    mUIHandler.sendEmptyMessage(MSG_SCAN_DEVICE);
                }
            } else {
                if (isShowing()) {
                    root.dismiss();
                }
            }
        }

        @Override
        public void onDiscoveryStatus(boolean bEnabled, boolean bBle) {
            // Only enabled status reports matter; for a non-BLE report any queued scan is replaced
            // by one 3000 ms later, again only while the screen is interactive.
            if (!bEnabled) return;
            JL_Log.d(tag, "-onDiscoveryStatus-  bStart = " + bBle);
            if (!bBle) {
                mUIHandler.removeMessages(MSG_SCAN_DEVICE);
                //伪唤醒BLE，只有在开屏的情况下才能搜索到BLE广播，否则将不停的唤醒
                if (mPowerManager.isInteractive()) {//只有亮屏才进行广播搜索
                    mUIHandler.sendEmptyMessageDelayed(MSG_SCAN_DEVICE, 3000);
                }
            }
        }

        @Override
        public void onShowDialog(BluetoothDevice device, BleScanMessage msg) {
            JL_Log.d(tag, "-onShowDialog-  device = " + device + ",\t" + msg);
            if (msg == null) return;
            // Actions 2, 3 and 4 show the view, 0 dismisses it if the message matches, 1 closes
            // the current view while a connection is in progress, and other actions are ignored.
            switch (msg.getAction()) {
                case 2:
                case 3:
                case 4:
                    showDialog(device, msg);
                    break;
                case 0:
                    dismissDialog(msg);
                    break;
                case 1:
                    //当前有设备正在连接
                    if (isDevConnecting() && isShowing()) {
                        dismissDialog(root.bleScanMessage);
                    }
                    break;
            }
        }

        @Override
        public void onConnection(BluetoothDevice device, int status) {
            // Only status 1 is handled; any other status is ignored here.
            switch (status) {
                case 1:
                    // A view already shown for the same device stays open, and no new waiter is
                    // registered.
                    if (isShowing() && BluetoothUtil.deviceEquals(device, root.device)) { //同一个设备
                        return;
                    }
                    //关掉之前的弹框
                    if (isShowing()) {
                        dismissDialog(root.bleScanMessage);
                    }
                    //监听配置信息同步
                    mService.mBluetoothHelper.unregisterBTEventCallback(mAdvInfoCallback);
                    mService.mBluetoothHelper.registerBTEventCallback(mAdvInfoCallback = new BTEventCallback() {
                        @Override
                        public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
                            if (command.getId() == 194 && command instanceof NotifyAdvInfoCmd) {
                                NotifyAdvInfoParam param = ((NotifyAdvInfoCmd) command).getParam();
                                // The waiter unregisters itself on the first matching command, so
                                // it shows the view at most once per connection.
                                mService.mBluetoothHelper.unregisterBTEventCallback(this);
                                BleScanMessage msg = ProductUtil.convertBleScanMsgFromNotifyAdvInfoParam(param);
                                // A conversion that returns null shows nothing.
                                if (msg != null) {
                                    showDialog(device, msg);
                                }
                            }
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Registered for Bluetooth events only while the view is attached, so it hears scan events
     * only during display.
     */
    private class ShowTimeOutTask extends BTEventCallback implements View.OnAttachStateChangeListener {

        private final DevicePopDialogView mView;
        private final Runnable task = new Runnable() {
            @Override
            public void run() {
                // A null tag means the view was already removed, which also makes a second run a
                // no-op; clearing the tag afterwards keeps it that way.
                WindowManager manager = (WindowManager) mView.getTag();
                if (null == manager)
                    return;
                manager.removeViewImmediate(mView);
                mView.setTag(null);
            }
        };

        ShowTimeOutTask(DevicePopDialogView view) {
            mView = view;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            mService.mBluetoothHelper.registerBTEventCallback(this);
            // 30 * 1000 gives a 30000 ms display limit from the moment of attachment.
            mView.postDelayed(task, 30 * 1000);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            mService.mBluetoothHelper.unregisterBTEventCallback(this);
            // Detaching by any path cancels the pending removal so it cannot run on a view that is
            // already gone.
            mView.removeCallbacks(task);
        }

        @Override
        public void onShowDialog(BluetoothDevice device, BleScanMessage msg) {
            // Each matching scan event re-arms the timer, so the view stays while the device keeps
            // reporting and disappears 30 s after the last report.
            if (msg != null && msg.baseEquals(mView.bleScanMessage)) {
                mView.removeCallbacks(task);
                mView.postDelayed(task, 30 * 1000);
            }
        }
    }

    private boolean isDevConnecting() {
        // A connection counts as in progress when either the helper's general connecting state or
        // the classic BR/EDR connecting state is set.
        boolean isConnecting = mService.mBluetoothHelper.isConnecting();
        if (!isConnecting) { //经典蓝牙是否正在连接
            isConnecting = mService.mBluetoothHelper.isBrEdrConnecting();
        }
        return isConnecting;
    }

    private class ScreenEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null action is ignored; ACTION_USER_PRESENT is registered but matches no case, so
            // it does nothing.
            if (intent.getAction() == null) return;
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_ON:
                    JL_Log.d(tag, "phone screen on....");
                    // Screen on scans at once, while screen off cancels queued scans and stops any
                    // running scan.
                    mUIHandler.sendEmptyMessage(MSG_SCAN_DEVICE);
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    JL_Log.i(tag, "phone screen off....");
                    mUIHandler.removeMessages(MSG_SCAN_DEVICE);
                    mService.mBluetoothHelper.stopScan();
                    break;
            }
        }
    }
}
