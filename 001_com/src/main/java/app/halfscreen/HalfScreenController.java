/*
 * Hosts a half-screen page as an overlay inside an existing Activity instead of in a window of its
 * own. open() inflates a container that holds a SwanAppHalfScreenView and saves the window flags
 * and system UI visibility. It then attaches the container over the Activity's content view and
 * registers application-wide lifecycle and memory callbacks, which forward events for that one
 * Activity to the view. The view reports page and height events back through screenListener and
 * heightListener, which pass them on to listener lists guarded by synchronizing on each list. When
 * the page is destroyed, finish() detaches the container, unregisters the callbacks, clears the
 * listeners, drops its references and restores the saved window state, so a later open() starts
 * fresh.
 */
package app.halfscreen;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.view.SwanAppHalfScreenView;

import app.account.LoginState;
import app.facade.SwanAppServices;
import app.lannobex.SwanActivityHandler;

import app.log.SwanLog;

import config.BuildFlags;

import app.runtime.SwanAppHalfScreenConfig;

import app.result.RecommendTitleContract;

import app.style.PageStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 负责管理半屏的控制器
 */
public class HalfScreenController {
    public static final String TAG = "c";
    /**
     * DEBUG gates only the per-event info logs of the handle methods, finish and
     * getResultDispatcher; the dispatch logs in screenListener and heightListener run regardless.
     */
    public static final boolean DEBUG = BuildFlags.DEBUG;

    /**
     * 应用当前活动位面所属的 Activity
     */
    public Activity activity;
    /**
     * 应用当前活动位面为半屏化显示时需要附加的容器
     */
    public ViewGroup container;
    /**
     * 半屏视图
     */
    public SwanAppHalfScreenView halfScreenView;

    /**
     * Activity 的生命周期回调接口
     */
    public final Application.ActivityLifecycleCallbacks activityCallbacks = new ActivityLifecycleListener();
    /**
     * Application 的回调接口
     */
    public final MemoryCallbacks componentCallbacks = new MemoryCallbacks();

    //半屏状态监听列表
    public final List<SwanActivityHandler.PageLifecycleListener> screenListeners = new ArrayList<>();

    /**
     * 保存原始界面的装饰参数
     */
    public SystemUiSnapshot uiSnapshot;

    /**
     * 半屏高度变化监听列表
     */
    public final List<SwanActivityHandler.AnimationListener> heightListeners = new ArrayList<>();


    /**
     * Always returns PageStyle.DEFAULT; nothing in this class reads it.
     */
    public PageStyle getDefaultStyle() {
        return PageStyle.DEFAULT;
    }


    /**
     * 保存屏幕的状态
     */
    public class SystemUiSnapshot {
        // 是否已存储参数
        public boolean saved = false;
        // activity is original Activity
        public Activity activity;

        /**
         * Window attribute flags captured by save() and written back as they are by restore(), so
         * flags changed while the half screen was open are reverted.
         */
        public int savedFlags;
        /**
         * Decor view system UI visibility bits, captured together with savedFlags.
         */
        public int savedSystemUiVisibility;

        /**
         * The snapshot keeps its own Activity reference, which lets finish() restore the window
         * after it has already cleared the controller's activity field.
         */
        public SystemUiSnapshot(@NonNull Activity activity) {
            this.activity = activity;
        }

        @UiThread
        public void restore() {
            // A null window makes restore a no-op, and saved stays as it was.
            if (activity.getWindow() == null) {
                return;
            }
            // Without a prior save() both saved fields are 0, and writing 0 as flags would wipe
            // the window's flags, so restore runs only after a save.
            if (!saved) {
                return;
            }
            WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
            // Copying the current attributes first means only flags change; every other window
            // attribute set meanwhile is kept.
            attributes.copyFrom(activity.getWindow().getAttributes());
            attributes.flags = savedFlags;
            activity.getWindow().setAttributes(attributes);
            activity.getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
            // Clearing saved makes a second restore() a no-op until the next save().
            saved = false;
        }

        /**
         * Called once from open() when a new Activity is adopted; calling it again overwrites the
         * snapshot with whatever state is current at that time.
         */
        @UiThread
        public void save() {
            if (activity.getWindow() == null) {
                return;
            }
            savedFlags = activity.getWindow().getAttributes().flags;
            savedSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            saved = true;
        }
    }

    /**
     * 移除监听半屏的
     *
     * @return true if operation success.
     */
    public boolean removeScreenListener(SwanActivityHandler.PageLifecycleListener screenCallBack) {
        // A null listener counts as nothing to remove and reports success; a listener that was
        // never added yields false.
        if (screenCallBack == null) {
            return true;
        }

        // Locks the list itself, the same monitor that the dispatchers, addScreenListener and
        // finish() use.
        synchronized (screenListeners) {
            return screenListeners.remove(screenCallBack);
        }
    }

    /**
     * 移除拉起半屏高度变化监听
     *
     * @return true if operation success.
     */
    public boolean removeHeightListener(SwanActivityHandler.AnimationListener HeightListener) {
        // Same rules as removeScreenListener, applied to the height list.
        if (HeightListener == null) {
            return true;
        }
        synchronized (heightListeners) {
            return heightListeners.remove(HeightListener);
        }
    }

    /**
     * *监听activity的生命周期
     */
    public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

        /**
         * Creation and save-state events are ignored; setup for the Activity is done in
         * onActivityPostCreated.
         */
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable
                Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            // The callbacks are registered on the whole Application, so events from every Activity
            // arrive here; only the Activity that hosts the half screen is forwarded.
            if (activity != HalfScreenController.this.activity) {
                return;
            }
            handleResume();
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            if (activity != HalfScreenController.this.activity) {
                return;
            }
            handleStart();
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            if (activity != HalfScreenController.this.activity) {
                return;
            }
            handleStop();
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity,
                                                @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            if (activity != HalfScreenController.this.activity) {
                return;
            }
            handleDestroy();
        }

        /**
         * onActivityPostCreated is a default method of ActivityLifecycleCallbacks that the
         * platform dispatches only on API 29 and above.
         */
        @Override
        public void onActivityPostCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            if (activity != HalfScreenController.this.activity) {
                return;
            }
            handlePostCreate();
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            if (activity != HalfScreenController.this.activity) {
                return;
            }
            handlePause();
        }
    }

    /**
     * 监听应用内存与配置变化
     */
    public class MemoryCallbacks implements ComponentCallbacks2 {

        @Override
        public void onTrimMemory(int level) {
            // Trim-memory and configuration events are not filtered by Activity; the handle
            // methods do nothing while no view exists.
            handleTrimMemory(level);
        }

        @Override
        public void onConfigurationChanged(@NonNull Configuration newConfig) {
            handleConfigurationChanged(newConfig);
        }

        @Override
        public void onLowMemory() {
        }
    }

    /**
     * 分发半屏状态变化
     */
    public final SwanActivityHandler.PageLifecycleListener screenListener = new SwanActivityHandler.PageLifecycleListener() {
        // Passes the view's show event to each registered listener while holding the list lock.
        @Override
        public void onPageShow() {
            SwanLog.info(TAG, "onFullScreen");
            synchronized (screenListeners) {
                for (SwanActivityHandler.PageLifecycleListener callback : screenListeners) {
                    SwanLog.info(TAG, "onFullScreen:: callback: " + callback);
                    callback.onPageShow();
                }
            }
        }

        @Override
        public void onPageHide() {
            SwanLog.info(TAG, "onHalfScreen");
            synchronized (screenListeners) {
                for (SwanActivityHandler.PageLifecycleListener callback : screenListeners) {
                    SwanLog.info(TAG, "onHalfScreen:: callback: " + callback);
                    callback.onPageHide();
                }
            }
        }

        @Override
        public void onPageDestroy() {
            SwanLog.info(TAG, "onScreenClosed");

            // The listeners are copied before finish() because finish() clears screenListeners.
            // Notifying from the copy lets each listener still get onPageDestroy after the view is
            // released and the window restored: with two listeners, the copy holds 2, finish()
            // empties the list, and both are still called.
            final List<SwanActivityHandler.PageLifecycleListener> cacheList;

            synchronized (screenListeners) {
                cacheList = new ArrayList<>(screenListeners);
            }

            finish();

            for (SwanActivityHandler.PageLifecycleListener callback : cacheList) {
                SwanLog.info(TAG, "onScreenClosed:: callback: " + callback);
                callback.onPageDestroy();
            }
        }
    };

    /**
     * 分发半屏高度变化
     */
    public final SwanActivityHandler.AnimationListener heightListener = new SwanActivityHandler.AnimationListener() {
        // defHeight and curHeight are passed unchanged to each height listener, in registration
        // order, under the list lock.
        @Override
        public void onHeightChanged(int defHeight, int curHeight) {
            SwanLog.info(TAG, "onHeightDrag:: defHeight: " + defHeight + ",curHeight: " + curHeight);
            synchronized (heightListeners) {
                for (SwanActivityHandler.AnimationListener cb : heightListeners) {
                    SwanLog.info(TAG, "onHeightDrag::: callback:: " + cb + ", defHeight: " + defHeight
                            + ",curHeight: " + curHeight);
                    cb.onHeightChanged(defHeight, curHeight);
                }
            }
        }

        // Animation events follow the same path as height changes.
        @Override
        public void onAnimationEvent(SwanActivityHandler.AnimationEvent event) {
            SwanLog.info(TAG, "onHeightAnimation:: event: " + event);

            synchronized (heightListeners) {
                for (SwanActivityHandler.AnimationListener callback : heightListeners) {
                    SwanLog.info(TAG, "onHeightAnimation::: callback: " + callback + ", event: " + event);
                    callback.onAnimationEvent(event);
                }
            }
        }
    };

    /**
     * 添加界面显示与隐藏的监听
     *
     * @return true if add success
     */
    public boolean addScreenListener(SwanActivityHandler.PageLifecycleListener screenCallBack) {
        // A null listener is a successful no-op, and a listener already present returns true
        // without a second entry, so each listener receives every event at most once.
        if (screenCallBack == null) {
            return true;
        }

        synchronized (screenListeners) {
            if (screenListeners.contains(screenCallBack)) {
                return true;
            }
            return screenListeners.add(screenCallBack);
        }
    }

    /**
     * 添加高度变化动画监听
     *
     * @return true if add success.
     */
    public boolean addHeightListener(SwanActivityHandler.AnimationListener listener) {
        // Same null and duplicate rules as addScreenListener, applied to the height list.
        if (listener == null) {
            return true;
        }

        synchronized (heightListeners) {
            if (heightListeners.contains(listener)) {
                return true;
            }
            return heightListeners.add(listener);
        }
    }


    /**
     * 将容器添加到 Activity 的内容视图中
     */
    public final boolean addContainer() {
        // The container is added to android.R.id.content at MATCH_PARENT, so it covers the
        // Activity's existing content.
        final View root = activity.getWindow().getDecorView();
        if (root == null) {
            return false;
        }

        final View content = root.findViewById(android.R.id.content);
        // A missing content view, or one that is not a ViewGroup, leaves the container unattached
        // and returns false.
        if (!(content instanceof ViewGroup)) {
            return false;
        }
        ((ViewGroup) content)
                .addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }

    /**
     * 释放半屏并恢复窗口状态
     */
    public void finish() {
        // Order matters: detachContainer() needs container still set, so references are cleared
        // only after it, and the window snapshot is restored last through its own Activity
        // reference.
        if (DEBUG) {
            SwanLog.info(TAG, "finish");
        }
        // 从容器卸载
        detachContainer();
        // 注销事件监听
        SwanAppServices.getApplication().unregisterActivityLifecycleCallbacks(activityCallbacks);
        SwanAppServices.getApplication().unregisterComponentCallbacks(componentCallbacks);
        // 移除回调
        synchronized (heightListeners) {
            heightListeners.clear();
        }
        synchronized (screenListeners) {
            screenListeners.clear();
        }
        // clear variables
        activity = null;
        container = null;
        halfScreenView = null;
        // Nulling uiSnapshot after the restore makes any later finish() skip the restore step.
        if (uiSnapshot != null) {
            uiSnapshot.restore();
            uiSnapshot = null;
        }
    }

    /**
     * The runtime config travels as JSON in the _baiduboxapp query parameter, under the key
     * runtimeConfig. A key with no query string gives a null parameter and returns null. Malformed
     * JSON throws JSONException, which is logged and also yields null. optString gives an empty
     * string when runtimeConfig is absent, and that string is passed to
     * SwanAppHalfScreenConfig.parse as it is.
     */
    public final SwanAppHalfScreenConfig parseRuntimeConfig(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Uri.parse does no validation; getQueryParameter throws UnsupportedOperationException for
        // an opaque URI, and the catch below turns that into a null result.
        Uri uri = Uri.parse(url);
        try {
            String data = uri.getQueryParameter("_baiduboxapp");
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            JSONObject json = new JSONObject(data);
            return SwanAppHalfScreenConfig.parse(json.optString("runtimeConfig"));
        } catch (Exception e) {
            SwanLog.error(TAG, Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * 将容器从父视图中移除
     */
    public final boolean detachContainer() {
        // A null container means nothing is attached and counts as success; false means the
        // container exists without a ViewGroup parent, as after a failed addContainer().
        if (container == null) {
            return true;
        }

        final ViewParent parent = container.getParent();
        if (!(parent instanceof ViewGroup)) {
            return false;
        }
        ((ViewGroup) parent).removeView(container);
        return true;
    }


    /**
     * 获取结果分发器
     */
    public RecommendTitleContract getResultDispatcher() {
        // Returns null until open() has built the view and again after finish().
        if (DEBUG) {
            SwanLog.info(TAG, "getResultDispatcher");
        }
        if (halfScreenView == null) {
            return null;
        }
        return halfScreenView.getResultDispatcher();
    }

    /**
     * 打开半屏页面
     */
    public void open(Activity openActivity, String key, JSONObject extraParams) {
        // A null Activity, window or decor view, or an empty key, ends the call without any change
        // of state.
        if (openActivity == null || openActivity.getWindow() == null ||
                openActivity.getWindow().getDecorView() == null || TextUtils.isEmpty(key)) {
            return;
        }
        // Only one Activity is served at a time: opening on another Activity tears down the
        // current half screen first, which nulls activity so the branch below rebuilds everything.
        if (activity != openActivity && activity != null) {
            finish();
        }

        // On the first open for an Activity, the window is snapshotted before anything changes it,
        // the layout is inflated without a parent, and the view's callbacks are wired before
        // attaching.
        if (activity == null) {
            activity = openActivity;
            uiSnapshot = new SystemUiSnapshot(activity);
            uiSnapshot.save();
            container = (ViewGroup) activity.getLayoutInflater()
                    .inflate(R.layout.swanapp_half_screen_activity, null);
            halfScreenView = container.findViewById(R.id.swan_app_half_screen_container);
            halfScreenView.setLifecycleCallback(screenListener);
            halfScreenView.setViewChangeCallback(heightListener);
            halfScreenView.X(activity, container.findViewById(R.id.swan_app_half_activity_mask));
            // The config parsed from the key's query string is combined with extraParams by
            // mergeRuntimeConfig.
            halfScreenView.setRuntimeConfig(mergeRuntimeConfig(extraParams, parseRuntimeConfig(key)));
            // If attaching fails, the method returns before registering callbacks and before N is
            // called. The fields stay set, so a later open() on the same Activity takes the else
            // branch.
            if (!addContainer()) {
                return;
            }
            SwanAppServices.getApplication().registerActivityLifecycleCallbacks(activityCallbacks);
            SwanAppServices.getApplication().registerComponentCallbacks(componentCallbacks);
        } else {
            // Reopening on the same Activity reuses the existing view and only replaces its
            // runtime config.
            halfScreenView.setRuntimeConfig(mergeRuntimeConfig(extraParams, parseRuntimeConfig(key)));
        }
        // Both branches reach this call, which hands the key and the Activity to the view.
        halfScreenView.N(key, activity);
    }

    /**
     * Three cases: without extras, the URL config is returned unchanged (possibly null); with
     * extras but no URL config, one is built from the extras alone; when both exist,
     * SwanAppHalfScreenConfig.merge combines them.
     */
    public final SwanAppHalfScreenConfig mergeRuntimeConfig(JSONObject extraParams,
                                                            SwanAppHalfScreenConfig runtimeConfig) {
        if (extraParams == null) {
            return runtimeConfig;
        }
        if (runtimeConfig == null) {
            return SwanAppHalfScreenConfig.create(extraParams);
        } else {
            return SwanAppHalfScreenConfig.merge(extraParams, runtimeConfig);
        }
    }

    public boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (DEBUG) {
            SwanLog.info(TAG, "onActivityResult:: requestCode: " + requestCode + ", resultCode: "
                    + resultCode + ", data: " + data);
        }

        // Returns false while no half screen is open, so the caller can handle the result itself.
        if (halfScreenView == null) {
            return false;
        }
        return halfScreenView.a(requestCode, resultCode, data);
    }

    public boolean handleBackPressed() {
        if (DEBUG) {
            SwanLog.info(TAG, "onBackPressed");
        }

        if (halfScreenView == null) {
            return false;
        }
        // The view gets the first chance to consume back; if it declines, G() is called on the
        // view and back is still reported as handled, so with a view present this always returns
        // true.
        if (halfScreenView.onBackPressed()) {
            return true;
        }

        halfScreenView.G();
        return true;
    }

    public void handleConfigurationChanged(@NonNull Configuration newConfig) {
        if (DEBUG) {
            SwanLog.info(TAG, "onConfigurationChanged:: newConfig: " + newConfig);
        }
        if (halfScreenView == null) {
            return;
        }
        halfScreenView.onConfigurationChanged(newConfig);
    }

    public void handleDestroy() {
        if (DEBUG) {
            SwanLog.info(TAG, "onDestroy");
        }
        // Only the view is told; unlike onPageDestroy, this path does not call finish(), so the
        // controller keeps its references.
        if (halfScreenView != null) {
            halfScreenView.onDestroy();
        }
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (DEBUG) {
            SwanLog.info(TAG, "onKeyDown:: keyCode: " + keyCode + ", event: " + event);
        }
        if (halfScreenView == null) {
            return false;
        }
        // The view sees the key first; an unconsumed back key falls through to
        // handleBackPressed(), and any other key returns false.
        if (halfScreenView.onKeyDown(keyCode, event)) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return handleBackPressed();
        }

        return false;
    }

    public void handlePause() {
        if (DEBUG) {
            SwanLog.info(TAG, "onPause");
        }
        if (halfScreenView != null) {
            halfScreenView.onPause();
        }
    }

    public void handlePostCreate() {
        // The no-login flag is read from the key-value store and stored in LoginState before any
        // view check, so LoginState is updated even when no half screen exists.
        boolean noLogin = SwanAppServices.provideKeyValueStore().isNoLogin();
        LoginState.setNoLogin(noLogin);
        if (halfScreenView != null) {
            // The view's result is not passed on; it receives the flag together with false.
            halfScreenView.c0(noLogin, false);
        }
    }

    public void handleRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
        if (DEBUG) {
            SwanLog.info(TAG, "onRequestPermissionsResult:: requestCode: " + requestCode
                    + ", permissions: " + Arrays.toString(permissions) + ", grantResults: "
                    + Arrays.toString(grantResults));
        }
        if (halfScreenView == null) {
            return;
        }
        halfScreenView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void handleResume() {
        if (DEBUG) {
            SwanLog.info(TAG, "onResume");
        }
        if (halfScreenView != null) {
            halfScreenView.onResume();
        }
    }

    public void handleStart() {
        if (DEBUG) {
            SwanLog.info(TAG, "onStart");
        }
        if (halfScreenView != null) {
            halfScreenView.onStart();
        }
    }

    public void handleStop() {
        if (DEBUG) {
            SwanLog.info(TAG, "onStop");
        }
        if (halfScreenView != null) {
            halfScreenView.onStop();
        }
    }

    public void handleTrimMemory(int level) {
        if (DEBUG) {
            SwanLog.info(TAG, "onTrimMemory:: level:" + level);
        }

        // Trim levels reach the view unchanged and only while a view exists.
        if (halfScreenView == null) {
            return;
        }
        halfScreenView.onTrimMemory(level);
    }
}
