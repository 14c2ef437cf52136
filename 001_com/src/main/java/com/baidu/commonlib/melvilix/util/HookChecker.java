/*
 * Schedules a delayed check when a login or main screen is left, and cancels it if the app returns
 * in time. delayNotify sets a shared flag and posts a 500 ms task on the main looper. removeNotify
 * clears the flag and removes the pending task. If the task runs while the flag is still set, it
 * logs and calls AntiHijackingUtil.isHook with the application context. One lazily created
 * instance holds the handler, the task and the flag for all callers.
 */
package com.baidu.commonlib.melvilix.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/**
 * The type Hook checker.
 */
public class HookChecker {

    private static final String TAG = "HookChecker";
    private static HookChecker instance = null;
    private Context mContext;
    private Handler handler;
    private Runnable hookCheckTask;

    /**
     * Set by delayNotify and cleared by removeNotify. The posted task runs its check only while
     * this is true.
     */
    private boolean isQuit = false;

    /**
     * Instantiates a new Hook checker.
     *
     * @param context the context
     */
    private HookChecker(Context context) {
        // Keeping the application context rather than the passed activity stops the long-lived
        // singleton from referencing an activity after it is destroyed.
        mContext = context.getApplicationContext();
        // Bound to the main looper, so the delayed task always runs on the UI thread, whichever
        // thread posted it.
        handler = new Handler(Looper.getMainLooper());
        hookCheckTask = new Runnable() {
            @Override
            public void run() {
                // Re-reads the flag when the task runs, so a removeNotify that slips in after
                // posting still suppresses the check.
                if (isQuit()) {
                    Log.d(TAG, "app is covered, show notify");
                    AntiHijackingUtil.isHook(mContext);
                }
            }
        };
    }


    /**
     * Gets instance.
     *
     * @param context the context
     * @return the instance
     */
    public static HookChecker getInstance(Context context) {
        if (null == instance) {
            synchronized (HookChecker.class) {
                if (null == instance) {
                    instance = new HookChecker(context);
                }
            }
        }
        // Refills the context only if it is null. Otherwise the first caller's context is kept and
        // later contexts are ignored.
        if (null == instance.mContext) {
            instance.mContext = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * Delay notify.
     *
     * @param activity the activity
     */
    public synchronized void delayNotify(Activity activity) {
        if (!isNeedNotify(activity)) {
            return;
        }
        setQuit(true);
        // Removing before posting keeps at most one pending check, so repeated calls restart the
        // 500 ms delay instead of queueing several runs.
        handler.removeCallbacks(hookCheckTask);
        handler.postDelayed(hookCheckTask, 500);
    }

    /**
     * Is need notify boolean.
     *
     * @return the boolean
     */
    public synchronized boolean isNeedNotify(Activity activity) {
        boolean bool = false;
        if (activity == null) {
            Log.w(TAG, "activity == null, not notify");
            return bool;
        }
        String activityName = activity.getClass().getName();
        if (TextUtils.isEmpty(activityName)) {
            Log.w(TAG, "activity name is null, not notify");
            return bool;
        }
        // This is a substring test on the fully qualified class name, so any activity whose name
        // contains either text qualifies, for example a.b.LoginActivityNew.
        if (activityName.contains("LoginActivity") || activityName.contains("UmbrellaMainActivity")) {
            bool = true;
        }
        return bool;
    }

    /**
     * Remove notify.
     */
    public synchronized void removeNotify() {
        // Does nothing when no check is pending, so it can be called on every return without side
        // effects.
        if (isQuit()) {
            setQuit(false);
            handler.removeCallbacks(hookCheckTask);
        }
    }

    /**
     * Shows a toast telling the user that the app has been left.
     */
    public void showHookHint() {
        if (null == mContext) {
            Log.d(TAG, "showCoveredHint---mContext == null");
            return;
        }
        Toast.makeText(mContext, "你已退出应用", Toast.LENGTH_SHORT).show();
    }

    /**
     * Is quit boolean.
     *
     * @return the boolean
     */
    public boolean isQuit() {
        return isQuit;
    }

    /**
     * Sets quit.
     *
     * @param quit the quit
     */
    public void setQuit(boolean quit) {
        isQuit = quit;
    }
}
