/*
 * Decides whether a Swan page may appear over the lock screen, and requests an unlock when it may
 * not. The lock state comes from isPermitted on the certificate store provided by SwanAppServices.
 * couldLaunchWhenLocked compares the top page route with the launch path in the extras.
 * setShowWhenLocked applies that decision to the activity, records the lock state in the shared
 * static isLocked, and on a failed unlock finishes the current frame, as refreshTopPage also does.
 * requestScreenUnlock runs the store's checkPermission with an optional timeout and reports
 * exactly one result, and couldLaunchWhenLockedBlocking wraps it for background threads.
 */
package swan.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.swan.apps.core.fragment.SwanAppSwipeFragment;

import node.ResultCallback;

import app.scan.PermissionChecker;

import app.ApiSwitch;
import tu.AppController;

import app.AppContext;

import config.BuildFlags;

import feature.FeatureGate;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import swan.PageLifecycle;

import app.facade.SwanAppServices;

import switches.SwanSwitches;

import app.document.util.PathUtils;
import app.document.util.ThreadUtils;

import swan.embed.page.PageManager;

import swanapp.ActionExtras;
import runtime.RuntimeListener;
import swan.SwanAppRuntime;

public class LockScreenHelper implements RuntimeListener {
    public static final String LOG_TAG = "LockScreenHelper";

    public static final boolean DEBUG = BuildFlags.DEBUG;
    /**
     * Passed as timeoutMs to turn the timer off; requestScreenUnlock treats any value of zero or
     * below as no timeout.
     */
    public static final int NO_TIMEOUT = -1;
    /**
     * Timeout used by setShowWhenLocked and requestScreenUnlockAsync: with no result after 10 s
     * the callback receives false.
     */
    public static final int DELAY_TIMEOUT_MS = 10 * 1000;
    /**
     * The wait in couldLaunchWhenLockedBlocking is 13 s, longer than the 10 s unlock timeout, so
     * the timed-out false normally arrives before the wait ends.
     */
    public static final int WAIT_TIMEOUT_MS = 13 * 1000;
    /**
     * Shared mutable flag written by setShowWhenLocked from the store's isPermitted and cleared by
     * resetLockState; isScreenLocked does not read it and queries the store instead.
     */
    public static boolean isLocked;

    public static boolean isLockedFlag() {
        return isLocked;
    }

    /**
     * 判断锁屏状态下是否可以启动页面
     *
     * @param extras 扩展参数集合
     * @return 可以启动返回true
     */
    public static boolean couldLaunchWhenLocked(Bundle extras) {
        // If the screen is not locked, nothing needs showing over the lock, so the answer is
        // false.
        if (!isScreenLocked()) {
            if (DEBUG) Log.i(LOG_TAG, "couldLaunchWhenLocked: return false by is not screen locking");
            return false;
        }
        // extras must be non-null here; only a named lock-screen launch path lets a page show
        // while locked.
        String lockScreenLaunchPath = extras.getString("lockScreenLaunchPath");
        if (TextUtils.isEmpty(lockScreenLaunchPath)) {
            if (DEBUG) Log.i(LOG_TAG, "couldLaunchWhenLocked: return false by is no page launch for locking");
            return false;
        }
        // With no frame, page manager or top Swan fragment, nothing is on screen yet, so the
        // launch is allowed.
        PageLifecycle curSwanLifecycle = SwanAppRuntime.getInstance().getCurrentFrame();
        if (curSwanLifecycle == null) {
            if (DEBUG) Log.i(LOG_TAG, "couldLaunchWhenLocked: return true by is clear activity with no frameContainer");
            return true;
        }
        PageManager frameContainer = curSwanLifecycle.getPageManager();
        if (frameContainer == null) {
            if (DEBUG) Log.i(LOG_TAG, "couldLaunchWhenLocked: return true by is clear activity with no pageManager");
            return true;
        }
        SwanAppSwipeFragment topSwanFragment = frameContainer.getTopSwanFragment();
        if (topSwanFragment == null) {
            if (DEBUG) Log.i(LOG_TAG, "couldLaunchWhenLocked: return true by is clear activity with no topSwanFragment");
            return true;
        }
        // Example: top route "pages/a" and launch path "pages/b" differ, so the launch page still
        // needs loading and true is returned; a launch path equal to the separator is first
        // replaced by the normalized first page path.
        String pageStrategy = PathUtils.normalizePath(topSwanFragment.getPageParam().getRoutePath());
        if (TextUtils.isEmpty(pageStrategy)
                || !TextUtils.equals(pageStrategy, resolveLaunchPath(lockScreenLaunchPath))) {
            if (DEBUG) Log.i(LOG_TAG, "couldLaunchWhenLocked: return true by is page need load");
            return true;
        }
        // When the top Swan fragment already shows the launch page, the launch is allowed only if
        // no other fragment sits above it.
        boolean result = topSwanFragment == frameContainer.getTopFragment();
        if (DEBUG) Log.i(LOG_TAG, "couldLaunchWhenLocked: return " + result + " by isSwanFragmentOnTop status");
        return result;
    }

    public static void resetLockState() {
        isLocked = false;
    }

    /**
     * 锁屏状态下, 当前页面不是启动页时请求解锁, 解锁失败则关闭页面
     *
     * @param baseContext 当前上下文
     */
    public static void refreshTopPage(final Activity baseContext) {
        // Nothing happens when the screen is unlocked, when the current page path is empty, or
        // when it already equals the launch path of the current extras.
        if (!isScreenLocked()) {
            return;
        }
        String launchCurrentPath = AppController.getInstance().getCurrentPagePath();
        String launchTopPath = PathUtils
                .normalizePath(launchCurrentPath);
        if (TextUtils.isEmpty(launchTopPath)) {
            return;
        }
        if (TextUtils.equals(launchTopPath, getLaunchPath(ActionExtras.getCurrent()))) {
            return;
        }
        // With NO_TIMEOUT and the API switch bypassed, the request waits without a limit; a false
        // result finishes the current frame.
        requestScreenUnlock(baseContext, NO_TIMEOUT, true, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean isResumeLocking) {
                if (!isResumeLocking) {
                    PageLifecycle curLifecycle = SwanAppRuntime.getInstance().getCurrentFrame();
                    if (curLifecycle != null) {
                        curLifecycle.finish(true, 0);
                    }
                }
            }
        });

    }

    /**
     * 设置能够在锁屏状态显示
     *
     * @param activity    当前swan页面
     * @param extras      页面扩展参数
     */
    public static void setShowWhenLocked(final SwanAppActivity activity,
                                          final Bundle extras) {
        // Finishing or destroyed activities are skipped.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final PermissionChecker lockScreenStore = SwanAppServices.provideCertificateStore();
        // Showing over the lock is turned on or off according to couldLaunchWhenLocked; result
        // holds the store's outcome of that call.
        boolean should = couldLaunchWhenLocked(extras);
        boolean result = should
                ? lockScreenStore.showWhenLocked(activity)
                : lockScreenStore.hideWhenLocked(activity);
        boolean locking = lockScreenStore.isPermitted(activity);
        // The store's current lock state is copied into the static flag.
        isLocked = locking;
        if (DEBUG) Log.i(LOG_TAG, "setShowWhenLocked: locking=" + locking
                + " should=" + should + " result=" + result);
        // If the page must not show, or showing failed, while the screen is still locked, an
        // unlock is requested with the 10 s timeout; a false or timed-out result finishes the
        // current frame.
        if ((!should || !result) && lockScreenStore.isPermitted(activity)) {
            if (DEBUG) Log.i(LOG_TAG, "setShowWhenLocked: try unlock case by !(should && result) && isLocked");
            requestScreenUnlock(activity, DELAY_TIMEOUT_MS, true, new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean isUnlocked) {
                    if (isDebug()) Log.i(LOG_TAG, "setShowWhenLocked: try unlock onCallback => " + isUnlocked);
                    if (!isUnlocked) {
                        PageLifecycle curLifecycle = SwanAppRuntime.getInstance().getCurrentFrame();
                        if (curLifecycle != null) {
                            curLifecycle.finish(true, 0);
                        }
                    }
                }
            });
        }
    }

    /**
     * Maps the root separator to the normalized first page path; any other path, including null,
     * is returned unchanged.
     */
    public static String resolveLaunchPath(@Nullable String path) {
        if (TextUtils.equals(path, File.separator)) {
            return PathUtils.normalizePath(AppController.getInstance().getFirstPagePath());
        }
        return path;
    }

    public static String getLaunchPath(@Nullable ActionExtras extras) {
        // Null extras give a null path, which resolveLaunchPath passes through unchanged.
        String path = extras != null ? extras.getLaunchInfo().getLaunchPage() : null;
        return resolveLaunchPath(path);
    }

    /**
     * 判断屏幕是否已锁定
     *
     * @return 是否已锁定
     */
    public static boolean isScreenLocked() {
        // The store is queried with the application context on every call; true means the screen
        // counts as locked.
        PermissionChecker store = SwanAppServices.provideCertificateStore();
        return store.isPermitted(AppContext.getAppContext());
    }

    /**
     * 判断是否处于debug模式,下边会用到
     *
     * @return 是否处于debug模式
     */
    public static boolean isDebug() {
        return DEBUG;
    }

    /**
     * 异步请求解锁, 结果通过回调返回
     *
     * @param context  上下文
     * @param onResolved 解锁结果回调
     */
    public static void requestScreenUnlockAsync(@Nullable final Context context,
                                                      @NonNull final ResultCallback<Boolean> onResolved) {
        // Uses the 10 s timeout and keeps the unlock API switch in force.
        requestScreenUnlock(context, DELAY_TIMEOUT_MS, false, onResolved);
    }

    /**
     * 检测锁屏状态并请求解锁
     *
     * @param context 上下文
     * @param onCallback 解锁结果回调
     */
    public static void requestScreenUnlock(@Nullable final Context context,
                                                    final int timeoutMs,
                                                    boolean ignoreApiSwitch,
                                                    @NonNull final ResultCallback<Boolean> onCallback) {
        // Already unlocked: reports true at once, on the calling thread.
        final PermissionChecker store = SwanAppServices.provideCertificateStore();
        if (!store.isPermitted(context)) {
            onCallback.onResult(true);
            return;
        }

        // A non-activity context falls back to the runtime's current activity; if there is none,
        // the request reports false.
        Activity flag = null;
        if (context instanceof Activity) {
            flag = (Activity) context;
        } else {
            SwanAppRuntime runtime = SwanAppRuntime.getInstance();
            flag = runtime.getActivity();
        }
        if (flag == null) {
            onCallback.onResult(false);
            return;
        }
        // Unless bypassed, FeatureGate chooses which switch decides whether the unlock API is
        // enabled; a disabled API reports false.
        if (!ignoreApiSwitch) {
            boolean isApiEnabled;
            if (FeatureGate.isActive()) {
                isApiEnabled = SwanSwitches.isUnlockEnabled();
            } else {
                isApiEnabled = ApiSwitch.getInstance().isEnabled();
            }
            if (!isApiEnabled) {
                onCallback.onResult(false);
                return;
            }
        }

        // the timeout and the unlock result both try to report; only the first one is delivered
        final AtomicBoolean onHandled = new AtomicBoolean(false);

        // A timeout of zero or below gets no timer, so only the store's callback can report.
        final Runnable timeout = timeoutMs <= 0 ? null : new Runnable() {
            @Override
            public void run() {
                // The timer and the store callback both claim the flag; whichever comes second
                // returns silently, so onCallback runs at most once.
                if (onHandled.getAndSet(true)) {
                    return;
                }
                // Posted on the main handler, so a timeout result is delivered on the main thread.
                onCallback.onResult(false);
            }
        };
        if (timeout != null) {
            ThreadUtils.getMainHandler().postDelayed(timeout, timeoutMs);
        }

        SwanAppServices.provideCertificateStore().checkPermission(flag, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean isUnlocked) {
                if (onHandled.getAndSet(true)) {
                    return;
                }
                // The store answered first, so the pending timer is cancelled.
                if (timeout != null) {
                    ThreadUtils.getMainHandler().removeCallbacks(timeout);
                }

                // A null result from the store counts as not unlocked.
                final boolean isReallySuccess = isUnlocked != null && isUnlocked;

                // The result is delivered on the UI thread, matching the thread the timeout path
                // uses.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCallback.onResult(isReallySuccess);
                    }
                });
            }
        });
    }

    /**
     * Returns true at once when unlocked; on the main thread it returns false without asking,
     * because waiting there would block the very thread that must run the request.
     */
    public static boolean couldLaunchWhenLockedBlocking(@Nullable final Context flag) {
        if (!isScreenLocked()) {
            return true;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return false;
        }
        // The latch is released by the unlock result; result stays false if the wait ends or is
        // interrupted first.
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicBoolean result = new AtomicBoolean(false);

        // The request starts on the UI thread while this background thread waits.
        ThreadUtils.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestScreenUnlockAsync(flag, new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean status) {
                        result.set(status);
                        latch.countDown();
                    }
                });
            }
        });

        try {
            // The return value of await is not checked; after at most 13 s whatever result holds,
            // false unless set, is returned.
            latch.await(WAIT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        }
        return result.get();
    }
}
