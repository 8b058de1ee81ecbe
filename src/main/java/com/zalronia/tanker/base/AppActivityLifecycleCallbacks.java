/*
 * Writes one info log line for each activity when it is created, resumed, paused and destroyed,
 * tagged ActivityLifecycle and naming the activity by its simple class name. The start, stop and
 * save-state callbacks have empty bodies, because the interface requires every method to be
 * implemented.
 */
package com.zalronia.tanker.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zalronia.tanker.utils.LogUtils;

/**
 * Registered by TankerApp in the main process; logs each activity's lifecycle.
 */
public class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ActivityLifecycle";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // getSimpleName drops the package, so an activity class named HomeActivity logs
        // "HomeActivity created".
        LogUtils.info(TAG, activity.getClass().getSimpleName() + " created");
    }

    /**
     * Starting and stopping deliberately produce no log line.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.info(TAG, activity.getClass().getSimpleName() + " resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtils.info(TAG, activity.getClass().getSimpleName() + " paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtils.info(TAG, activity.getClass().getSimpleName() + " destroyed");
    }
}
