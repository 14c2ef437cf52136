/*
 * Hosts an embedded app inside a host activity as a FrameLayout, keeping its pages in a child
 * content layer and an optional error page in a separate layer. A launch goes through loadApp,
 * launchApp, or a runtime launch event matched by this view's embed id. Each launch path binds
 * this view to the shared frame manager, obtains a frame, applies frameConfig and launches it.
 * Host lifecycle calls and visibility changes are forwarded to the frame, to the error page's
 * controller and to the frame's page container keyed by the embed id. Detaching from the window
 * finishes the app and marks it for reload when the view is attached again.
 */
package com.baidu.swan.apps.embed.view;

import a40.ActivityResultListener;
import a40.ResultCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import bh.ActionRequest;

import cj.LifecycleCallbackImpl;

import com.baidu.swan.api.models.SwanAppLifecycleEvent;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;

import en.SwanLog;

import config.BuildFlags;

import ms.SwanAppFrameConfig;

import qq.SwanAppFrame;
import qq.SwanAppFrameManager;

import rq.EmbedLifecycle;

import s00.SwanAppLauncher;

import swan.embed.page.LifecycleState;
import swan.embed.page.PageController;
import swan.embed.page.PageTransaction;
import swan.embed.page.TransactionExecutor;

import vz.Logger;
import vz.RecommendTitleContract;
import vz.SwanAppRuntime;

import wg.ResultDispatcher;

import wq.IdGenerator;

/**
 * view for app embedment
 */

public class SwanAppEmbedView extends FrameLayout implements EmbedLifecycle {
    public static final String TAG = "SwanAppEmbedView";
    public static final boolean DEBUG = BuildFlags.DEBUG;

    /**
     * Set by loadApp, launchApp or the launch event path. While it is null, addPage and
     * addErrorPage refuse, and the launch event filter rejects every event.
     */
    public Activity activity;
    public LifecycleCallbackImpl embedCallback;
    /**
     * Generated once in the constructor and never changed. It is what launch events are matched
     * against and the key sent with container notifications.
     */
    public String embedId;
    /**
     * Created per addErrorPage and nulled by removeErrorPage. hasErrorPage treats this field and
     * errorPageFragment together as the error-page state.
     */
    public FrameLayout errorView;
    public SwanAppBaseFragment errorPageFragment;
    public SwanAppFrameConfig frameConfig;

    /**
     * Set by onDestroy and cleared when a launch starts. While it is true, addPage and
     * addErrorPage refuse and a second onDestroy does nothing.
     */
    public boolean destroyed;
    /**
     * Kept so that onAttachedToWindow can reload the same app after a detach.
     */
    public String appUrl;
    public Bundle launchBundle;
    public SwanAppFrame appFrame;

    /**
     * Holds page views only; the error layer is a sibling added later, so FrameLayout draws it
     * above this one.
     */
    public FrameLayout contentView;
    /**
     * Non-null exactly while registered with the runtime; unsubscribeLaunchEvent nulls it so the
     * next subscribeLaunchEvent registers a fresh one.
     */
    public RecommendTitleContract launchSubscription;
    public TransactionExecutor pageTransactExecutor = new TransactionExecutor();
    /**
     * Set by onDetachedFromWindow and consumed by the next onAttachedToWindow.
     */
    public boolean pendingReload;

    public SwanAppEmbedView(@NonNull Context context) {
        this(context, null);
    }

    public SwanAppEmbedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The embed id must exist before the subscription is registered, because its filter compares
     * events against it. contentView becomes the first child.
     */
    public SwanAppEmbedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
        ensureLayoutParams();
        initEmbedId();
        subscribeLaunchEvent();
        createContentView();
    }

    /**
     * Called from both the constructor and onAttachedToWindow; the null check keeps it to one
     * registration per attach.
     */
    public final void subscribeLaunchEvent() {
        if (this.launchSubscription != null) {
            return;
        }

        this.launchSubscription = new RecommendTitleContract();
        launchSubscription.filter(new ActivityResultListener<Logger.Event, Boolean>() {
            @Override
            public Boolean apply(Logger.Event event) {
                // Rejects events for other embed ids and events arriving when the activity is
                // missing, finishing or destroyed, so no frame is launched into a dead activity.
                return TextUtils.equals(event.getString("embed_id"), getEmbedId())
                        && activity != null
                        && !activity.isFinishing()
                        && !activity.isDestroyed();
            }
        }).subscribe(new ResultCallback<Logger.Event>() {
            @Override
            public void onResult(Logger.Event event) {
                // Does the same work as launchApp, and also starts and resumes the frame unless it
                // reports being in the background.
                destroyed = false;
                Bundle launchBundle = event.toBundle();
                SwanLog.info(TAG, "launchApp:" + launchBundle);

                SwanAppEmbedView.this.launchBundle = launchBundle;
                SwanAppFrameManager.get().bindEmbedView(SwanAppEmbedView.this);

                // The frame comes from the shared manager; setFrameConfig must run before a launch
                // for its config to be applied here.
                appFrame = SwanAppFrameManager.get().obtainFrame();
                appFrame.setFrameConfig(frameConfig);
                appFrame.launch(launchBundle, activity);

                if (!appFrame.isBackground()) {
                    onStart();
                    onResume();
                }
            }
        }, "event_launch_embed");

        SwanAppRuntime.getInstance().addSubscription(this.launchSubscription);
    }

    /**
     * Also called by onDestroy, because removeAllViews drops the previous content layer along with
     * every other child.
     */
    public final void createContentView() {
        contentView = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(contentView, layoutParams);
    }

    /**
     * Drives the page controller by hand through attach, create, create-view and view-created. It
     * starts and resumes the page only when this view is shown and the frame is in the foreground;
     * otherwise later lifecycle dispatches do that.
     */
    public void addPage(SwanAppBaseFragment fragment, int showAnimResId) {
        if (DEBUG) {
            Log.d(TAG, "addPage:" + getEmbedId() + ",mIsDestroyed:" + destroyed);
        }
        if (destroyed || activity == null || fragment == null || appFrame == null || appFrame.isReleased()) {
            return;
        }
        PageController pageController = fragment.getPageController();
        // An already added controller is left alone, which prevents attaching it twice.
        if (pageController.isAdded()) {
            return;
        }
        pageController.attachActivity(activity);
        pageController.onCreate(null);
        // The view is inflated against this view as parent but is then added to contentView, not
        // to this view.
        View view = pageController.performCreateView(LayoutInflater.from(getContext()), this, null);
        if (view != null) {
            Animation animation = loadAnimation(showAnimResId);
            if (animation != null) {
                view.startAnimation(animation);
            }
            contentView.addView(view);
        }

        if (DEBUG) {
            Log.d(TAG, "mContentView addPage:" + getEmbedId());
        }
        // Runs even when no view was created, so the controller always completes its creation
        // sequence.
        pageController.onViewCreated(view, null);
        if (view != null && isShown() && !appFrame.isBackground()) {
            pageController.onStart();
            pageController.onResume();
        }
    }

    /**
     * Tears a page down in the reverse order of addPage: pause, stop and destroy-view, then the
     * view leaves contentView, then destroy and detach. Null or not-added fragments are ignored.
     */
    public void removePage(SwanAppBaseFragment fragment, int removeAnimResId) {
        if (DEBUG) {
            Log.d(TAG, "removePage:" + getEmbedId());
        }
        if (fragment == null) {
            return;
        }
        PageController pageController = fragment.getPageController();
        if (!pageController.isAdded()) {
            return;
        }
        pageController.onPause();
        pageController.onStop();
        pageController.onDestroyView();
        View view = pageController.getView();
        if (view != null) {
            Animation animation = loadAnimation(removeAnimResId);
            if (animation != null) {
                view.startAnimation(animation);
            }
            contentView.removeView(view);
        }

        if (DEBUG) {
            Log.d(TAG, "mContentView removePage:" + getEmbedId());
        }
        pageController.onDestroy();
        pageController.detach();
    }

    /**
     * Only restores visibility and clears the hidden flag; no lifecycle callbacks are sent. A page
     * that is not hidden is left untouched.
     */
    public void showPage(SwanAppBaseFragment fragment, int showAnimResId) {
        if (fragment == null) {
            return;
        }
        PageController pageController = fragment.getPageController();
        if (!pageController.isHidden()) {
            return;
        }
        View view = pageController.getView();
        if (view != null) {
            Animation animation = loadAnimation(showAnimResId);
            if (animation != null) {
                view.startAnimation(animation);
            }
            view.setVisibility(VISIBLE);
        }

        pageController.setHidden(false);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden page also takes no layout space. Lifecycle state
     * is left unchanged.
     */
    public void hidePage(SwanAppBaseFragment fragment, int removeAnimResId) {
        if (fragment == null) {
            return;
        }
        PageController pageController = fragment.getPageController();
        if (pageController.isHidden()) {
            return;
        }
        View view = pageController.getView();
        if (view != null) {
            Animation animation = loadAnimation(removeAnimResId);
            if (animation != null) {
                view.startAnimation(animation);
            }
            view.setVisibility(GONE);
        }

        pageController.setHidden(true);
    }

    /**
     * A resource id of 0 means no animation. A load failure is logged and yields null, so callers
     * skip the animation instead of failing.
     */
    public final Animation loadAnimation(@AnimRes int animResId) {
        if (animResId == 0) {
            return null;
        }
        Animation animation = null;
        try {
            animation = AnimationUtils.loadAnimation(getContext(), animResId);
        } catch (Exception e) {
            SwanLog.info(TAG, Log.getStackTraceString(e));
        }
        return animation;
    }

    public final void initEmbedId() {
        this.embedId = IdGenerator.nextId();
    }

    /**
     * 启动当前embedView
     */
    @Override
    public void loadApp(String url, Activity activity) {
        // Does not create a frame itself. It builds an "inside" request with loading hidden and
        // gives the launcher this view's embed id, the same id the launch event filter matches.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Any stale error page is cleared first so it cannot cover the newly launched app.
        removeErrorPage();
        SwanLog.info(TAG, "loadApp:" + url);
        this.activity = activity;
        this.appUrl = url;
        ActionRequest request = new ActionRequest(Uri.parse(url), "inside");
        request.setShowLoading(false);
        SwanAppLauncher.launchEmbed(null, request, null, getEmbedId());
    }

    @Override
    public void launchApp(Bundle launchBundle, Activity activity) {
        // A direct, synchronous launch. Unlike the event path, it does not call onStart or
        // onResume afterwards.
        if (activity == null || launchBundle == null) {
            return;
        }
        removeErrorPage();
        SwanLog.info(TAG, "loadApp:" + launchBundle);
        this.destroyed = false;
        this.activity = activity;
        this.launchBundle = launchBundle;

        SwanAppFrameManager.get().bindEmbedView(this);
        this.appFrame = SwanAppFrameManager.get().obtainFrame();
        this.appFrame.setFrameConfig(this.frameConfig);
        appFrame.launch(this.launchBundle, this.activity);
    }

    @Override
    public boolean onBackPressed() {
        if (this.errorPageFragment != null) {
            return this.errorPageFragment.handleBackPressed();
        } else if (appFrame != null) {
            return appFrame.onBackPressed();
        } else {
            return false;
        }
    }

    public String getLaunchAppId() {
        // Returns "" before any launch; Bundle.getString yields null if the bundle lacks the key.
        if (this.launchBundle == null) {
            return "";
        }
        return this.launchBundle.getString("mAppId");
    }

    @Override
    public void removeAllViews() {
        if (appFrame != null && appFrame.getPageContainer() != null) {
            appFrame.getPageContainer().beginTransaction().setCustomAnimations(0, 0).removeAllPages().commit();
        }
        removeErrorPage();
        super.removeAllViews();
    }

    @UiThread
    public boolean removeErrorPage() {
        if (DEBUG) {
            Log.d(TAG, "removeErrorPage:" + getEmbedId());
        }
        if (this.errorPageFragment == null || this.errorView == null) {
            return false;
        }
        PageController pageController = this.errorPageFragment.getPageController();
        if (!pageController.isAdded()) {
            return false;
        }
        pageController.onPause();
        pageController.onStop();
        pageController.onDestroyView();
        View view = pageController.getView();
        if (view != null) {
            this.errorView.removeView(view);
        }
        this.removeView(this.errorView);
        this.errorView = null;
        this.errorPageFragment = null;

        if (DEBUG) {
            Log.d(TAG, "removeErrorPage:" + getEmbedId());
        }
        pageController.onDestroy();
        pageController.detach();
        return true;
    }

    public boolean hasErrorPage() {
        return this.errorView != null && this.errorPageFragment != null;
    }

    @UiThread
    public boolean addErrorPage(SwanAppBaseFragment fragment) {
        if (DEBUG) {
            Log.d(TAG, "addErrorPage:" + getEmbedId() + ",mIsDestroyed:" + destroyed);
        }
        if (destroyed || activity == null || fragment == null || appFrame == null || appFrame.isReleased()) {
            return false;
        }
        PageController pageController = fragment.getPageController();
        if (pageController.isAdded()) {
            return false;
        }

        removeErrorPage();
        this.errorPageFragment = fragment;
        this.errorView = new FrameLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(this.errorView, layoutParams);

        pageController.attachActivity(activity);
        pageController.onCreate(null);
        View view = pageController.performCreateView(LayoutInflater.from(getContext()), this, null);
        if (view != null) {
            this.errorView.addView(view);
        }
        this.errorView.setVisibility(VISIBLE);
        if (DEBUG) {
            Log.d(TAG, "addErrorPage:" + getEmbedId());
        }
        pageController.onViewCreated(view, null);
        if (view != null && isShown() && !appFrame.isBackground()) {
            pageController.onStart();
            pageController.onResume();
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (DEBUG) {
            Log.d(TAG, "onConfigurationChanged:" + getEmbedId());
        }
        if (appFrame != null && appFrame.getPageContainer() != null) {
            appFrame.getPageContainer().notifyConfigurationChanged(getEmbedId(), newConfig);
        }
        if (this.errorPageFragment != null) {
            this.errorPageFragment.getPageController().onConfigurationChanged(newConfig);
        }
        if (appFrame != null) {
            this.appFrame.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (DEBUG) {
            Log.d(TAG, "onRestoreInstanceState:" + getEmbedId());
        }
        super.onRestoreInstanceState(state);
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        if (DEBUG) {
            Log.d(TAG, "onSaveInstanceState:" + getEmbedId());
        }
        return super.onSaveInstanceState();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        if (DEBUG) {
            Log.d(TAG, "onRequestPermissionsResult:" + getEmbedId() + ";requestCode:" + requestCode);
        }
        if (this.appFrame != null) {
            this.appFrame.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (DEBUG) {
            Log.d(TAG, "onActivityResult:" + getEmbedId() + ",requestCode:" + requestCode);
        }
        if (this.appFrame != null) {
            return this.appFrame.dispatchActivityResult(requestCode, resultCode, data);
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without a frame the key is reported as not handled.
        return this.appFrame != null && this.appFrame.onKeyDown(keyCode, event);
    }

    @Override
    public void onTrimMemory(int level) {
        if (DEBUG) {
            Log.d(TAG, "onTrimMemory:" + getEmbedId());
        }
        if (this.appFrame != null) {
            this.appFrame.onTrimMemory(level);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (DEBUG) {
            Log.d(TAG, "onAttachedToWindow:" + getEmbedId());
        }
        subscribeLaunchEvent();
        if (pendingReload) {
            loadApp(appUrl, activity);
        }
        // Cleared whether or not a reload ran, so one detach causes at most one reload.
        pendingReload = false;
    }

    @Override
    public void onStart() {
        if (DEBUG) {
            Log.d(TAG, "onStart:" + getEmbedId());
        }
        // The frame starts before pages and the error page receive START; onPause and onStop run
        // in the reverse order, dispatching first and then reaching the frame.
        if (this.appFrame != null) {
            this.appFrame.onStart();
        }
        dispatchLifecycleState(LifecycleState.START);
    }

    @Override
    public void onDestroy() {
        // Runs once per launch, because only a launch clears destroyed.
        if (destroyed) return;
        if (DEBUG) {
            Log.d(TAG, "onDestroy removeAllViews:" + getEmbedId());
        }

        destroyed = true;

        // Pages and the error page are removed while appFrame is still set, because removeAllViews
        // reaches the pages through it.
        removeAllViews();
        SwanAppFrameManager.get().unbindEmbedView(this);
        SwanAppFrameManager.get().releaseFrame();

        // removeAllViews took the old content layer away, so a new empty one is added for a later
        // launch. appFrame is then nulled, and lifecycle forwarding turns into a no-op.
        createContentView();
        this.appFrame = null;
        if (embedCallback != null) {
            // The exit event carries the app id from launchBundle, which is still set at this
            // point.
            embedCallback.onLifecycleEvent(new SwanAppLifecycleEvent(getLaunchAppId(), "onAppExit"));
        }
    }

    /**
     * Sends the full pause, stop and destroy sequence in order, even if the app was never resumed.
     */
    public void finish() {
        if (DEBUG) {
            Log.d(TAG, "finish:" + getEmbedId());
        }
        onPause();
        onStop();
        onDestroy();
    }

    @Override
    public void onPause() {
        if (DEBUG) {
            Log.d(TAG, "onPause:" + getEmbedId());
        }
        dispatchLifecycleState(LifecycleState.PAUSE);
        if (this.appFrame != null) {
            this.appFrame.onPause();
        }
    }

    @Override
    public void onResume() {
        if (DEBUG) {
            Log.d(TAG, "onResume:" + getEmbedId());
        }
        if (this.appFrame != null) {
            this.appFrame.onResume();
        }
        // Pages receive RESUME only while this view and all of its ancestors are visible; the
        // frame is resumed in either case.
        if (isShown()) {
            dispatchLifecycleState(LifecycleState.RESUME);
        }
    }

    @Override
    public void onStop() {
        if (DEBUG) {
            Log.d(TAG, "onStop:" + getEmbedId());
        }
        dispatchLifecycleState(LifecycleState.STOP);
        if (this.appFrame != null) {
            this.appFrame.onStop();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The subscription is removed before finish so a launch event cannot restart the app
        // mid-teardown. pendingReload lets a later attach bring the app back.
        super.onDetachedFromWindow();
        if (DEBUG) {
            Log.d(TAG, "onDetachedFromWindow:" + getEmbedId());
        }

        unsubscribeLaunchEvent();
        finish();
        pendingReload = true;
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (DEBUG) {
            Log.d(TAG, "onVisibilityChanged:" + getEmbedId() + ",changedView:" + changedView + ",visibility:" + visibility);
        }

        if (visibility == VISIBLE) {
            dispatchLifecycleState(LifecycleState.START);
            dispatchLifecycleState(LifecycleState.RESUME);
        } else {
            dispatchLifecycleState(LifecycleState.PAUSE);
            dispatchLifecycleState(LifecycleState.STOP);
        }
    }

    public final void unsubscribeLaunchEvent() {
        if (this.launchSubscription != null) {
            SwanAppRuntime.getInstance().removeSubscription(launchSubscription);
            this.launchSubscription = null;
        }
    }

    @Override
    @Nullable
    public ResultDispatcher getResultDispatcher() {
        if (appFrame != null) {
            return appFrame.getResultDispatcher();
        }

        return null;
    }

    /**
     * Gives a view created in code a match-parent size when no layout params exist yet; params
     * already supplied are kept.
     */
    public final void ensureLayoutParams() {
        if (this.getLayoutParams() == null) {
            this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public String getEmbedId() {
        return embedId;
    }

    public LifecycleCallbackImpl getEmbedCallback() {
        return embedCallback;
    }

    public void setEmbedCallback(LifecycleCallbackImpl embedCallback) {
        this.embedCallback = embedCallback;
    }

    public TransactionExecutor getPageTransactExecutor() {
        return pageTransactExecutor;
    }

    public PageTransaction createTransactor() {
        return new PageTransaction(this);
    }

    /**
     * Does nothing without a frame. The error page receives the state first, then the page
     * container is notified with this view's embed id.
     */
    public final void dispatchLifecycleState(LifecycleState state) {
        if (state == null || appFrame == null) {
            return;
        }

        dispatchLifecycle(state);

        if (appFrame.getPageContainer() == null) {
            return;
        }
        appFrame.getPageContainer().notifyLifecycleState(getEmbedId(), state);
    }

    /**
     * START, RESUME, PAUSE and STOP call the matching callback directly. DESTROY runs the full
     * teardown only if the controller is still added, and it leaves errorPageFragment and
     * errorView set.
     */
    public final void dispatchLifecycle(LifecycleState state) {
        if (errorPageFragment == null) {
            return;
        }

        switch (state) {
            case START:
                errorPageFragment.getPageController().onStart();
                break;
            case RESUME:
                errorPageFragment.getPageController().onResume();
                break;
            case PAUSE:
                errorPageFragment.getPageController().onPause();
                break;
            case STOP:
                errorPageFragment.getPageController().onStop();
                break;
            case DESTROY:
                PageController pageController = errorPageFragment.getPageController();
                if (pageController.isAdded()) {
                    pageController.onPause();
                    pageController.onStop();
                    pageController.onDestroyView();
                    pageController.onDestroy();
                    pageController.detach();
                }
                break;

        }
    }

    public void setFrameConfig(SwanAppFrameConfig config) {
        frameConfig = config;
    }
}
