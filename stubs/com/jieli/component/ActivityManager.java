/*
 * Stand-in for the maker's UI component library class com.jieli.component.ActivityManager: follows
 * the app's activities through the application's activity lifecycle callbacks.
 */
package com.jieli.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static ActivityManager instance;
    private Application mApplication;
    /**
     * Live activities; the last one is the most recently started or resumed.
     */
    private final List<Activity> mActivities = new ArrayList<>();
    private int mStartedCount;

    /**
     * Starts following the activities of the given application. A new application (e.g. the next
     * test run in the same process) replaces the previous one.
     */
    public static void init(Context context) {
        Application application = (Application) context.getApplicationContext();
        ActivityManager manager = getInstance();
        if (manager.mApplication == application) return;
        if (manager.mApplication != null) {
            manager.mApplication.unregisterActivityLifecycleCallbacks(manager);
        }
        manager.mActivities.clear();
        manager.mStartedCount = 0;
        manager.mApplication = application;
        application.registerActivityLifecycleCallbacks(manager);
    }

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * The resumed activity, or else the last started one; null when there is none.
     */
    public Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * Whether any activity of the app is started (visible).
     */
    public boolean isForeground() {
        return mStartedCount > 0;
    }

    public void popAllActivity() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        mActivities.clear();
    }

    private void moveToTop(Activity activity) {
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        moveToTop(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
        moveToTop(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        moveToTop(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mStartedCount > 0) mStartedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }
}
