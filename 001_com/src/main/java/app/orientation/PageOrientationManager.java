/*
 * Static helpers that keep the activity's requested orientation, tablet portrait mode and page
 * events in step with the current swipe fragment's OrientationState. syncOrientation and
 * setActivityOrientation reapply the state through the one shared SwanPageRotator.
 * onConfigurationChanged records the new orientation and notifies the page through
 * sendOrientationChange, delayed by ROTATE_DELAY_MS when a container view exists.
 * ignoreNextRotation sets a flag that makes syncOrientation return early until
 * setActivityOrientation clears it. Two helpers map display rotation and requested orientation to
 * the names in OrientationConstants.
 */
package app.orientation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.document.util.ActivityLauncher;
import app.document.util.JsonUtils;
import app.document.util.ScreenUtils;
import app.swan.util.TabletUtils;

import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.core.fragment.SwanAppSwipeFragment;

import config.BuildFlags;

import swan.PageLifecycle;

import org.json.JSONObject;

import event.PerfEvent;

import container.ContainerType;

import tu.AppController;

import swan.SwanAppRuntime;

/**
 * 页面方向相关的事件处理
 */
public class PageOrientationManager implements OrientationConstants {
    public static final boolean DEBUG = BuildFlags.DEBUG;
    public static final String TAG = "PageOrientationManager";

    /**
     * 设置屏幕方向
     */
    public static void syncOrientation(Activity activity, OrientationState state) {
        if (activity == null) {
            return;
        }

        // A null state only updates tablet portrait mode; applyOrientation then treats it as not
        // landscape.
        if (state == null) {
            applyOrientation(activity, null);
            return;
        }

        PageLifecycle pageLifecycle = SwanAppRuntime.get().getPageLifecycle();
        if (pageLifecycle == null || pageLifecycle.getContainerType() == ContainerType.EMBED_VIEW) {
            return;
        }

        // Stays skipped for every call until setActivityOrientation resets the flag; this method
        // never clears it.
        if (state.ignoreRotation) {
            return;
        }

        applyOrientation(activity, state);

        // Only landscape or portrait can come out here, never the reverse names.
        boolean isLandscape = ScreenUtils.isLandscape();
        String orientation = isLandscape ? LANDSCAPE : PORTRAIT;
        // The first sync records a baseline without sending an event.
        if (TextUtils.isEmpty(state.lastOrientation)) {
            state.lastOrientation = orientation;

        } else {
            // An event is sent only for auto pages that are unlocked and whose orientation differs
            // from the last one, e.g. last "portrait" and now landscape sends "landscape".
            boolean notifyChanged = TextUtils.equals(state.orientation, AUTO)
                    && !state.locked
                    && !TextUtils.isEmpty(state.lastOrientation)
                    && !TextUtils.equals(orientation, state.lastOrientation);

            if (notifyChanged) {
                state.lastOrientation = orientation;
                sendOrientationChange(orientation);
            }
        }

        // Locked pages reapply the locked orientation, others their config; setOrientation also
        // disables any sensor listening in progress.
        String orientationVal = state.locked ? state.currentOrientation : state.orientation;
        getRotator().setOrientation(activity, orientationVal);
    }

    /**
     * The passed requestOrientation is used only when there is no page or state; otherwise the
     * state decides.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void setActivityOrientation(@NonNull Activity activity, int requestOrientation) {
        PageLifecycle pageLifecycle = SwanAppRuntime.get().getPageLifecycle();
        // 没有页面或为嵌入视图时直接设置 Activity 的方向
        if (pageLifecycle == null || pageLifecycle.getContainerType() == ContainerType.EMBED_VIEW) {
            activity.setRequestedOrientation(requestOrientation);
            return;
        }

        SwanAppSwipeFragment fragment = AppController.getInstance().getSwipeFragment();
        OrientationState state = (fragment != null) ? fragment.getOrientationState() : null;
        // 没有 state，直接设置 Activity 的方向
        if (state == null) {
            activity.setRequestedOrientation(requestOrientation);
            return;
        }

        String orientation = state.locked ? state.currentOrientation : state.orientation;

        // 重置忽略旋转的标记
        state.ignoreRotation = false;
        getRotator().setOrientation(activity, orientation);
    }

    /**
     * 是否使用横屏
     */
    public static boolean shouldUseLandscape(@NonNull Activity activity, OrientationState state) {
        // A null state always means not landscape.
        if (state == null) {
            return false;
        }
        boolean result;
        // Locked: landscape only when the locked orientation is landscape or reverseLandscape.
        // Unlocked: true when the activity requests landscape or reverse landscape, or when the
        // config is auto or landscape. So an auto page reports true even while shown in portrait.
        if (state.locked) {
            // 方向锁定时，取锁定的方向
            result = TextUtils.equals(state.currentOrientation, LANDSCAPE) || TextUtils.equals(state.currentOrientation, REVERSE_LANDSCAPE);
        } else {
            // 请求的方向为横屏
            result = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;

            // 配置为自动或横屏时同样使用横屏
            if (TextUtils.equals(state.orientation, AUTO)
                    || TextUtils.equals(state.orientation, LANDSCAPE)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 屏幕旋转事件分发
     *
     * @param fragment  页面
     * @param newConfig 配置
     */
    public static void onConfigurationChanged(@NonNull final SwanAppBaseFragment fragment, Configuration newConfig) {
        // An undefined orientation and pages whose delegate is not rotatable are ignored.
        if (newConfig == null || newConfig.orientation == Configuration.ORIENTATION_UNDEFINED) {
            return;
        }
        if (!fragment.getPageDelegate().isRotatable()) {
            return;
        }
        if (DEBUG) {
            Log.d(TAG, "onConfigurationChanged:" + newConfig.orientation);
        }
        // Any value other than landscape, i.e. portrait, maps to "portrait".
        final boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        final String orientationName = isLandscape ? LANDSCAPE : PORTRAIT;

        OrientationState state = fragment.getPageOrientationState();
        if (state != null) {
            // Recording the value here means a later syncOrientation sees no difference and does
            // not send the same change again.
            state.lastOrientation = orientationName;
        }

        applyOrientation(fragment.getHostActivity(), state);

        // With a container view the event is posted ROTATE_DELAY_MS later on that view; otherwise
        // it is sent at once.
        View container = AppController.getInstance().getContainerView(fragment.getPageId());
        if (container != null) {
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendOrientationChange(orientationName);
                }
            }, ROTATE_DELAY_MS);
        } else {
            sendOrientationChange(orientationName);
        }
    }

    /**
     * 忽略下一次的旋转事件
     */
    public static void ignoreNextRotation() {
        // Embedded views and a missing state leave nothing flagged.
        PageLifecycle pageLifecycle = SwanAppRuntime.get().getPageLifecycle();
        if (pageLifecycle == null || pageLifecycle.getContainerType() == ContainerType.EMBED_VIEW) {
            return;
        }
        SwanAppSwipeFragment fragment = AppController.getInstance().getSwipeFragment();
        OrientationState state = (fragment != null) ? fragment.getOrientationState() : null;
        if (state != null) {
            state.ignoreRotation = true;
        }
    }

    /**
     * 应用屏幕方向
     *
     * @param orientationState the OrientationState
     */
    public static void applyOrientation(Activity activity, OrientationState orientationState) {
        if (activity == null) {
            return;
        }

        // Non-tablets are untouched. Near-square tablets follow shouldUseLandscape, and other
        // tablets always have portrait mode turned off.
        if (TabletUtils.isTabletDevice()) {
            if (TabletUtils.isNearSquareScreen(activity)) {
                boolean isPortrait = !shouldUseLandscape(activity, orientationState);
                ScreenUtils.setPortraitMode(activity, isPortrait);
            } else {
                ScreenUtils.setPortraitMode(activity, false);
            }
        }
    }

    public static boolean isRotationBlocked(Activity activity) {
        // A non-running activity is never blocked.
        if (!ActivityLauncher.isActivityRunning(activity)) {
            return false;
        }

        SwanAppSwipeFragment fragment = AppController.getInstance().getSwipeFragment();
        // A missing fragment or activity counts as not landscape, so rotation is blocked; e.g. an
        // auto page gives landscape, so not blocked.
        boolean isLandscape = fragment != null && activity != null
                && shouldUseLandscape(activity, fragment.getOrientationState());
        return !isLandscape;
    }

    /**
     * 发送屏幕旋转事件
     *
     * @param orientationName 屏幕方向字符串
     */
    public static void sendOrientationChange(String orientationName) {
        // Screen, window and status bar sizes are converted from px to dp before going into the
        // payload.
        Pair<Integer, Integer> screenSize = AppController.getInstance().getScreenSize();
        int screenWidth = ScreenUtils.pxToDp(screenSize.first);
        int screenHeight = ScreenUtils.pxToDp(screenSize.second);

        Pair<Integer, Integer> windowSize = AppController.getInstance().getWindowSize();
        int windowWidth = ScreenUtils.pxToDp(windowSize.first);
        int windowHeight = ScreenUtils.pxToDp(windowSize.second);

        JSONObject data = new JSONObject();
        JsonUtils.put(data, STATUS_BAR_HEIGHT, ScreenUtils.pxToDp(ScreenUtils.getStatusBarHeight()));
        JsonUtils.put(data, WINDOW_WIDTH, windowWidth);
        JsonUtils.put(data, WINDOW_HEIGHT, windowHeight);
        JsonUtils.put(data, SCREEN_WIDTH, screenWidth);
        JsonUtils.put(data, SCREEN_HEIGHT, screenHeight);
        JsonUtils.put(data, ORIENTATION, orientationName);

        if (DEBUG) {
            Log.d(TAG, "sendOrientationChangeToSwanJs:" + data);
        }
        PerfEvent event = new PerfEvent(SCREEN_ORIENTATION_CHANGE);
        String slaveId = AppController.getInstance().getSlaveId();
        event.put(SLAVE_ID, slaveId);
        event.put("data", data);
        // The same event is both published and dispatched to the current page's slave id.
        AppController.getInstance().publish(event);
        AppController.getInstance().dispatchEvent(slaveId, event);
    }

    @NonNull
    public static String getDisplayOrientation(@NonNull Activity activity) {
        // Rotation 90 maps to landscape, 180 to reversPortrait and 270 to reverseLandscape; 0 or
        // any other value maps to portrait.
        WindowManager wm = activity.getWindowManager();
        int rotation = wm.getDefaultDisplay().getRotation();
        String current;
        switch (rotation) {
            case Surface.ROTATION_90: {
                current = LANDSCAPE;
                break;
            }
            case Surface.ROTATION_180: {
                current = REVERSE_PORTRAIT;
                break;
            }
            case Surface.ROTATION_270: {
                current = REVERSE_LANDSCAPE;
                break;
            }
            default: {
                current = PORTRAIT;
                break;
            }
        }
        return current;
    }

    @SuppressLint("SwitchIntDef")
    @NonNull
    public static String getRequestedOrientationName(@NonNull Activity activity) {
        String current;
        // Only portrait, landscape, reverse landscape and USER have names; USER reads as auto, and
        // every other request, e.g. SENSOR or UNSPECIFIED, reads as unknown.
        switch (activity.getRequestedOrientation()) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT: {
                current = PORTRAIT;
                break;
            }
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE: {
                current = LANDSCAPE;
                break;
            }
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE: {
                current = REVERSE_LANDSCAPE;
                break;
            }
            case ActivityInfo.SCREEN_ORIENTATION_USER: {
                current = AUTO;
                break;
            }
            default: {
                current = UNKNOWN;
            }
        }
        return current;
    }

    /**
     * One rotator shared by all pages, so its listener and pending flags are global.
     */
    public static final SwanPageRotator ROTATOR = new SwanPageRotator();

    @NonNull
    public static SwanPageRotator getRotator() {
        return ROTATOR;
    }

    public static void destroyRotator() {
        // Disables and drops the listener; the next startListening builds a new one.
        ROTATOR.release();
    }

    public static void resetRotator(Activity activity, OrientationState state) {
        // Both parameters are ignored; listening stops but the listener object is kept.
        getRotator().reset();
    }

    /**
     * Delay in milliseconds before onConfigurationChanged sends the event when a container view
     * exists.
     */
    public static final int ROTATE_DELAY_MS = 50;
}
