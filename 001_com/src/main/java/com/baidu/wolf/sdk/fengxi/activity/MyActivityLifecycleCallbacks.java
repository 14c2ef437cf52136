/*
 * Receives lifecycle events for every activity in the application and hands them to the
 * FengxiActivityManager singleton. Start, resume, pause and stop are each logged and then
 * forwarded to the matching handler. Create and destroy are only logged, and saving instance state
 * does nothing.
 */
package com.baidu.wolf.sdk.fengxi.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.wolf.sdk.fengxi.utils.LogUtil;

/**
 * Application.ActivityLifecycleCallbacks first appears in API level 14, so this class needs that
 * platform level.
 */
@TargetApi(14)
public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static String TAG = MyActivityLifecycleCallbacks.class.getSimpleName();

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        LogUtil.d(TAG, "onActivityCreated");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil.d(TAG, "onActivityDestroyed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtil.d(TAG, "onActivityPaused");
        FengxiActivityManager.getInstance().handleActivityPause(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtil.d(TAG, "onActivityResumed");
        FengxiActivityManager.getInstance().handleActivityResume(activity);
    }

    /**
     * Nothing is logged or forwarded here, and the bundle is left untouched.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtil.d(TAG, "onActivityStarted");
        FengxiActivityManager.getInstance().handleActivityStart(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtil.d(TAG, "onActivityStopped");
        FengxiActivityManager.getInstance().handleActivityStop(activity);
    }
}
