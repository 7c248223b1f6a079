/*
 * Keeps the app running in the foreground and owns two optional background tasks that reach
 * Bluetooth through the shared helper. On creation it builds a persistent notification and calls
 * startForeground, so the service is in the foreground before any client uses it. Clients bind,
 * obtain the service from ForegroundBinder, and then create or release the pop-up dialog task and
 * the battery polling task through the start and stop methods. Each task receives this service and
 * works through mBluetoothHelper. Destroying the service releases the dialog task and removes the
 * foreground notification.
 */
package com.jieli.btfastconnecthelper.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.service.task.PopDialogTask;
import com.jieli.btfastconnecthelper.service.task.UpdateBatteryTask;
import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothHelper;
import com.jieli.btfastconnecthelper.ui.home.HomeActivity;
import com.jieli.jl_lib_set.JL_Log;

/**
 * 前台服务
 */
public class ForegroundService extends Service {
    private static final String TAG = ForegroundService.class.getSimpleName();
    public static final int NOTIFICATION_ID = 0x87;
    /**
     * Singleton shared with both tasks, which read this public field to send commands, scan and
     * register event callbacks.
     */
    public final BluetoothHelper mBluetoothHelper = BluetoothHelper.getInstance();
    /**
     * Created in onCreate, and every bind gets this same instance.
     */
    private ForegroundBinder mBinder;
    //窗口弹窗任务
    private PopDialogTask mPopDialogTask;
    //更新电量任务
    private UpdateBatteryTask mUpdateBatteryTask;

    @Override
    public void onCreate() {
        super.onCreate();
        JL_Log.d(TAG, "-onCreate-");
        mBinder = new ForegroundBinder();
        // Runs last in onCreate; the notification built here is the one removed by
        // stopForeground(true) in onDestroy.
        createNotification();
    }

    @Override
    public void onDestroy() {
        // Releasing the dialog task unregisters its screen receiver from this service and removes
        // its Bluetooth callbacks.
        stopPopDialogTask();
        super.onDestroy();
        stopForeground(true);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class ForegroundBinder extends Binder {
        /**
         * Same-process clients cast the IBinder from onBind to this class and call this to reach
         * the service object directly.
         */
        public ForegroundService getService() {
            return ForegroundService.this;
        }
    }

    public boolean isInitPopDialogTask() {
        return mPopDialogTask != null;
    }

    public boolean isPopDialogShowing() {
        // With no task created there is nothing to show, so this reports false instead of touching
        // a null task.
        if (null == mPopDialogTask) return false;
        return mPopDialogTask.isShowing();
    }

    public void startPopDialogTask() {
        // A second call keeps the existing task, so its callbacks and screen receiver are
        // registered only once.
        if (mPopDialogTask != null)
            return;
        JL_Log.d(TAG, "-startPopDialogTask-");
        mPopDialogTask = new PopDialogTask(ForegroundService.this);
    }

    public void stopPopDialogTask() {
        if (mPopDialogTask != null) {
            mPopDialogTask.release();
            // Clearing the field lets a later startPopDialogTask build a fresh task.
            mPopDialogTask = null;
        }
    }

    /**
     * Reports whether a battery query is queued or waits for its response.
     */
    public boolean isUpdateBatteryTaskRunning() {
        if (null == mUpdateBatteryTask) {
            return false;
        }
        return mUpdateBatteryTask.isTaskRunning();
    }

    /**
     * The existing task is reused, and start() is called only when no query is queued or waiting.
     */
    public void startUpdateBatteryTask() {
        if (null == mUpdateBatteryTask) {
            mUpdateBatteryTask = new UpdateBatteryTask(ForegroundService.this);
        }
        if (!mUpdateBatteryTask.isTaskRunning()) {
            mUpdateBatteryTask.start();
        }
    }

    public void stopUpdateBatteryTask() {
        if (null != mUpdateBatteryTask) {
            // release stops polling, unregisters the connection callback and drops queued
            // messages; nulling the field makes the next start construct a new task.
            mUpdateBatteryTask.release();
            mUpdateBatteryTask = null;
        }
    }

    private void createNotification() {
        // The package name serves as the channel id, and the same id is set on the builder below
        // for Android O and later.
        String NOTIFICATION_CHANNEL_ID = getPackageName();
        // Notification channels exist only from Android 8.0 (O), so earlier versions skip channel
        // creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "Channel_Two";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }
        }
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        Intent nfIntent = new Intent(getApplicationContext(), HomeActivity.class); //点击后跳转的界面，可以设置跳转数据
        builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, nfIntent, 0)) // 设置PendingIntent
                .setContentTitle(getString(R.string.app_name)) // 设置下拉列表里的标题
                .setSmallIcon(R.mipmap.ic_app_logo) // 设置状态栏内的小图标
                .setContentText(getString(R.string.app_is_running)) // 设置上下文内容
                .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
        }
        Notification notification = builder.build(); // 获取构建好的Notification
        // FLAG_NO_CLEAR keeps the user's clear-all action from removing the notification.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        startForeground(NOTIFICATION_ID, notification);
    }
}
