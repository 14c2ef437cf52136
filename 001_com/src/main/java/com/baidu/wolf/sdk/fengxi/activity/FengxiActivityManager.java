/*
 * Singleton that turns activity lifecycle calls into StatsDataCenter events. A count of started
 * activities decides foreground and background: the first start reports foreground and the last
 * stop reports background. Resume opens a new page together with the previously resumed activity,
 * and pause closes it. Most events are forwarded only while isStart is set.
 */
package com.baidu.wolf.sdk.fengxi.activity;

import android.app.Activity;
import android.app.Application;
import android.widget.PopupWindow;

import com.baidu.wolf.sdk.fengxi.datamodel.StatsDataCenter;
import com.baidu.wolf.sdk.fengxi.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * Holds the application and the start switch of the collection, and turns activity lifecycle
 * calls into page and foreground/background records of StatsDataCenter.
 */
public class FengxiActivityManager {
    private static final String TAG = FengxiActivityManager.class.getSimpleName();

    private Application application;
    /**
     * Gates forwarding to StatsDataCenter for crash, start, resume and pause events.
     */
    private boolean isStart = false;
    private PopupWindow popupWindow;
    /**
     * Number of started activities; 0 means the app is in the background.
     */
    private int startedCount = 0;
    /**
     * Held weakly so the manager keeps no finished activity alive. It becomes the previous page on
     * the next resume.
     */
    private WeakReference<Activity> lastResumed;

    private FengxiActivityManager() {
    }

    public static FengxiActivityManager getInstance() {
        return InnerFactory.instance;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public boolean isFengxiStart() {
        return isStart;
    }

    public void setIsStart(boolean isStart) {
        this.isStart = isStart;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public boolean isAppInBackgroud() {
        return startedCount <= 0;
    }

    public void setCrashInfo(String crashInfo) {
        if (isStart) {
            StatsDataCenter.getInstance().setCrashInfo(crashInfo);
        }
    }

    public void handleActivityStart(Activity activity) {
        startedCount++;
        // Only the step from 0 to 1 counts. For example: A starts (1, foreground), B starts (2), A
        // stops (1), B stops (0, background).
        if (startedCount == 1 && isStart) {
            StatsDataCenter.getInstance().appToForeground();
        }
    }

    public void handleActivityResume(Activity activity) {
        // The previous activity is read before being replaced. It is null on the first resume or
        // once collected.
        Activity old = lastResumed == null ? null : lastResumed.get();
        lastResumed = new WeakReference<>(activity);
        if (isStart) {
            StatsDataCenter.getInstance().startNewPage(activity, old);
        }
    }

    public void handleActivityPause(Activity activity) {
        if (isStart) {
            StatsDataCenter.getInstance().stopPage(activity);
        }
    }

    public void handleActivityStop(Activity activity) {
        // The guard keeps the count from going negative when a stop arrives without a matching
        // start.
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0) {
            LogUtil.d(TAG, "app to background");
            // Also while stopped: StatsDataCenter then drops the pending record and clears the
            // stored rows.
            StatsDataCenter.getInstance().appToBackground();
        }
    }

    public static class InnerFactory {
        /**
         * Built once when InnerFactory is first initialized, which is the first getInstance call.
         */
        private static FengxiActivityManager instance = new FengxiActivityManager();

        private InnerFactory() {
        }
    }
}
