/*
 * Hosts an embedded page in a panel that slides up from the bottom over a dimming mask and follows
 * drag gestures. The panel's position is its FrameLayout topMargin: it rests at mHalfTopMargin in
 * half status, at 0 in full status, and leaves by sliding down. Attaching the view runs
 * showWithAnimation, which recomputes sizes from the activity and mConfig, slides the panel in and
 * sets half status. For touches, onInterceptTouchEvent decides whether to take a gesture,
 * onTouchEvent moves the panel through moveByDelta, and handleTouchRelease picks a snap target or
 * closes. initWithActivity and setRuntimeConfig are meant to run before attachment, because
 * showWithAnimation reads mActivity and mConfig.
 */
package com.baidu.swan.apps.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.swan.api.models.SwanAppLifecycleEvent;
import com.baidu.swan.apps.R;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.core.fragment.SwanAppSwipeFragment;

import app.AppContext;
import attacher.SwanAppViewAttacher;
import config.BuildFlags;
import controller.AppController;
import app.display2.DisplayInfo;
import embedapi.SwanAppEmbedListener;
import embedcallback.LifecycleCallbackImpl;
import fragmentmanager.SwanAppFragmentManager;
import gesture.SwanAppGestureConfig;
import halfconfig.SwanAppHalfScreenConfig;
import halfscreen.HalfScreenCallbacks.AnimationEvent;
import halfscreen.HalfScreenCallbacks.PageLifecycleListener;
import halfscreen.HalfScreenCallbacks.ViewChangeCallback;
import interpolator.BezierInterpolator;
import log.SwanLog;
import message.EventBus;
import message.EventMessage;
import page.PageLifecycle;
import page.SwanAppFrameConfig;
import runtime.SwanAppRuntime;
import app.document.util.ScreenUtils;
import app.document.util.ThreadUtils;
import serviceinfo.ServiceInfoHolder;
import app.facade.SwanAppServices;
import swanevent.SwanAppEventBus;
import app.swan.util.TabletUtils;
import topbar.SwanAppTopBarHelper;
import touch.SwanAppTouchManager;

/**
 * 全屏二楼容器，实现页面打开或关闭等动画，并承载二楼页面
 */
public class SwanAppHalfScreenView extends SwanAppEmbedWrapperView implements SwanAppEmbedListener {
    /**
     * Gates only the Log.d output in this class.
     */
    public static final boolean DEBUG = BuildFlags.DEBUG;
    public static final String TAG = "SwanAppHalfScreenView";

    /**
     * The switch is read once, when the class is initialised, so DISABLE_GESTURE_SWITCH keeps that
     * value for as long as the class stays loaded.
     */
    public static final String DISABLE_GESTURE_KEY = "swan_disable_half_screen_gesture";
    /** 是否禁用半屏中打开子页面的时候的手势,禁用之后只能滑动标题栏关闭小程序 */
    public static final boolean DISABLE_GESTURE_SWITCH =
            SwanAppServices.provideSessionStore().getSwitch(DISABLE_GESTURE_KEY, false);

    /**
     * Mode values are compared with mMode. In MODE_ONE, clampTopMargin never lets topMargin go
     * above mHalfTopMargin, and a release snaps to half or closes. MODE_TWO can also snap to full
     * at topMargin 0.
     */
    public static final String MODE_ONE = "1";
    public static final String MODE_TWO = "2";

    public static final String PROPERTY_ALPHA = "alpha";
    /**
     * Values held in mStatus; changeStatus fires its events only when the stored value actually
     * changes.
     */
    public static final String STATUS_FULL = "full";
    public static final String STATUS_HALF = "half";
    public static final String STATUS_OPEN = "open";
    public static final String STATUS_CLOSE = "close";

    /**
     * Raw pixels, not dp. A move must pass this distance before it is intercepted or applied to
     * the position.
     */
    public static final int SCROLL_SLOP = 8;

    /** 半屏中的header的状态栏偏移，7dp */
    public static final int TOP_MARGIN_OFFSET = ScreenUtils.dpToPx(7f);
    public static final int DEFAULT_OFFSET = 0;
    /**
     * Scales the base width into the half-position top. With a width of 1080 and a status bar of
     * 80, mHalfTopMargin = 80 + (int)(1080 * 0.5128205) = 80 + 553 = 633.
     */
    public static final float HALF_SCREEN_RATIO = 0.5128205F;
    public static final float CORNER_RADIUS = ScreenUtils.dpToPxFloat(18f);
    /**
     * Compared with VelocityTracker output computed over 1000 ms, so the unit is pixels per
     * second.
     */
    public static final float FLING_VELOCITY = ScreenUtils.dpToPx(3500f);
    public static final int STATUS_BAR_HEIGHT = ScreenUtils.getStatusBarOffset();
    /**
     * Visible panel height used by setContainerHeight when config.heightMode is MODE_ONE.
     */
    public static final int COLLAPSED_HEIGHT = ScreenUtils.dpToPx(261f);
    /**
     * Raw pixels measured from this view's left side with event.getX(); touches this close to the
     * edge and below the top bar count as edge touches.
     */
    public static final int EDGE_WIDTH = 20;
    /**
     * Durations in milliseconds: SHORT for animateTo snaps, LONG for the slide-in, MEDIUM for the
     * slide-out.
     */
    public static final int ANIMATION_DURATION_SHORT = 160;
    public static final int ANIMATION_DURATION_LONG = 240;
    public static final int ANIMATION_DURATION_MEDIUM = 160;

    /** 窗口关闭时，延时300毫秒主动通知小程序销毁 */
    public static final int CLOSE_DELAY = 300;

    /**
     * mMaskAlphaStart is the mask alpha at the half position and mMaskAlphaEnd is the alpha at
     * full position. setMaskAlpha interpolates between them, and setRuntimeConfig replaces both
     * when the config pair passes isValidRatio.
     */
    public float mMaskAlphaStart = 0.5f;
    public float mMaskAlphaEnd = 0.5f;

    public int mScreenWidth = ScreenUtils.getScreenWidth(AppContext.getContext());
    /**
     * All geometry is in pixels. mHalfHeight is mScreenHeight minus mHalfTopMargin, the part
     * visible in half status. mContainerHeight adds 30dp to that and is later replaced by the
     * measured height in updateTopMargin.
     */
    public int mScreenHeight;
    public int mFullHeight;
    public int mHalfTopMargin;
    public int mHalfHeight;
    /**
     * Reference point for interception decisions; it is moved to the current point each time a
     * move passes the slop, so later deltas are measured from there.
     */
    public float mDownRawY;
    public float mDownRawX;
    /**
     * Mirrors which outline provider is installed, so setOutlineEnabled swaps providers only when
     * the value changes.
     */
    public boolean mOutlineRounded;
    /**
     * Header offset: TOP_MARGIN_OFFSET in MODE_TWO and 0 otherwise. It is written to
     * frameConfig.offset in half status and is used by setActionBarTopMargin.
     */
    public int mTitleOffset;

    public Activity mActivity;
    /**
     * Obtained in onAttachedToWindow and recycled in onDetachedFromWindow, so it is null outside
     * that span and every use checks it.
     */
    public VelocityTracker mVelocityTracker;
    public View mMaskView;
    /**
     * Action bar cached by setMenuBtnAlpha during a drag. It is cleared on the next ACTION_DOWN,
     * after its menu alpha is restored to mMenuBaseAlpha.
     */
    public ShadowRoundRectView mLineView;
    public SwanAppActionBar mActionBar;

    /** 是否启用顶部滑动关闭 */
    public boolean mEnableTopSlide = true;
    /** 是否启用内容区滑动关闭 */
    public boolean mEnableContentSlide = true;
    /** 是否启用左边缘滑动手势关闭小程序 */
    public boolean mEnableEdgeGesture = true;
    /**
     * mStatus starts as "open", so the first changeStatus to half after the slide-in is a real
     * change and fires its events.
     */
    public String mMode = MODE_ONE;
    public String mStatus = STATUS_OPEN;
    /**
     * When this equals "1", taps on the mask are ignored.
     */
    public String mPageId;

    /** 触摸时，下滑关闭竖项游标 */
    public float mDownY = -1f;
    public float mDownX = -1f;
    /**
     * Created lazily by updateAttachedState.
     */
    public SwanAppViewAttacher mViewAttacher = null;
    /**
     * Full-strength alpha of the right menu, captured from the action bar when it is cached, and
     * used as the top of every menu-alpha ramp.
     */
    public float mMenuBaseAlpha = 1f;

    // onInterceptTouchEvent 中判定的是否拦截结果，未判定时为 null
    public Boolean mHandledTouch;
    public int mContainerHeight;
    /**
     * Both callbacks may stay null; every use is null-checked.
     */
    public PageLifecycleListener mLifecycleCallback;
    public ViewChangeCallback mViewChangeCallback;
    /** 记录刚触摸下的点是否在header区 */
    public boolean mTouchInTopBar;
    /** 记录刚触摸下的点是否在边缘，边缘区域触摸手势进行处理 */
    public boolean mTouchInEdge;
    /** 记录刚触摸下的点是否在内容区 */
    public boolean mTouchInContent;
    /**
     * Snapshot taken when a gesture is accepted. dispatchStatusEvent posts it as the old state
     * next to a fresh snapshot.
     */
    public DisplayInfo mSlideState;

    /** 为 true 时，内容区只在上滑时拦截手势 */
    public boolean mSlideCloseEnabled = false;

    /** 半屏时禁止下滑手势关闭 */
    public boolean mDisallowDownClose = false;

    public SwanAppHalfScreenView(Context context) {
        this(context, null);
    }

    public SwanAppHalfScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Takes a first geometry from the fragment holder's screen size; initSizes recomputes it from
     * the activity before the panel is shown.
     */
    public SwanAppHalfScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScreenHeight = (int) AppController.getFragmentHolder().getScreenSize().second;
        mFullHeight = TabletUtils.getAdjustedWidth(mScreenWidth, mScreenHeight);
        mHalfTopMargin = STATUS_BAR_HEIGHT + (int) ((TabletUtils.isTabletDevice() ?
                mFullHeight : mScreenWidth) * HALF_SCREEN_RATIO);
        mHalfHeight = mScreenHeight - mHalfTopMargin;
        // The container is 30dp taller than the visible half height.
        mContainerHeight = mHalfHeight + ScreenUtils.dpToPx(30f);
        // Starts with rounded, clipped corners so the panel shows them from the first frame.
        setOutlineEnabled(true);
        setClipToOutline(true);
    }

    /**
     * This method can only turn gestures off: content slide is disabled by the global switch or by
     * config, and it is never re-enabled here. The side-slide and down-slide flags take effect
     * only with the scope permission. For example, disableSideSlideClose true with the permission
     * denied leaves mEnableEdgeGesture true.
     */
    public void setGestureConfig(@NonNull SwanAppGestureConfig config) {
        mSlideCloseEnabled = config.slideCloseEnabled;
        boolean disableContentSlideEnabled = config.disableContentSlide;
        if (DISABLE_GESTURE_SWITCH || disableContentSlideEnabled) {
            /* 禁用内容区滑动，只能通过滑动 header 关闭 */
            mEnableContentSlide = false;
        }

        boolean disableGestureEnabled = config.disableSideSlideClose;
        boolean disableDownEnabled = config.disableDownSlideClose;
        boolean hasDisableGesturePermission = false;

        /* 需要有权限才能禁用手势 */
        if (disableGestureEnabled || disableDownEnabled) {
            // The permission is checked only when one of the two disabling flags is requested.
            hasDisableGesturePermission = SwanAppRuntime.getRuntimeHolder().getConfigHolder()
                    .getPermissionSettings().isScopeAllowed("scope_disable_embedded_gesture_close");
        }
        // The edge gesture stays enabled unless both the permission and the request are present;
        // the down-close block needs the same pair.
        mEnableEdgeGesture = !(hasDisableGesturePermission && disableGestureEnabled);
        mDisallowDownClose = hasDisableGesturePermission && disableDownEnabled;

        if (DEBUG) {
            Log.d(TAG, "禁止侧滑或下滑手势关闭权限:" + hasDisableGesturePermission
                    + "，禁止侧滑手势关闭:" + disableGestureEnabled + "，禁止下滑手势关闭:" + disableDownEnabled);
        }
    }

    /**
     * Recomputes sizes from the bound activity, overriding the constructor's values.
     * setContainerHeight may then replace mHalfTopMargin and the heights from config.
     */
    public final void initSizes() {
        mScreenWidth = ScreenUtils.getScreenWidth(AppContext.getContext());
        mScreenHeight = (int) ScreenUtils.getScreenSize(mActivity).second;
        mFullHeight = TabletUtils.getAdjustedWidth(mScreenWidth, mScreenHeight);
        // 半屏时容器距顶部的距离
        mHalfTopMargin = STATUS_BAR_HEIGHT + (int) ((TabletUtils.isTabletDevice() ?
                mFullHeight : mScreenWidth) * HALF_SCREEN_RATIO);
        mHalfHeight = mScreenHeight - mHalfTopMargin;
        mContainerHeight = mHalfHeight + ScreenUtils.dpToPx(30f);
    }

    /**
     * 初始化小程序回调接口
     */
    public final void initEmbedCallback() {
        // Requires the inflated layout to contain the embed view id.
        mEmbedView = findViewById(R.id.swan_app_embed_view);
        // Exit, relaunch and launch all slide the panel out. A bounds change attaches or detaches
        // this view, and the line-background event recolours the line view.
        mEmbedView.setEmbedCallback(new LifecycleCallbackImpl() {
            @Override
            public void onExit(SwanAppLifecycleEvent event) {
                animateClose();
            }

            @Override
            public void onLineBgChanged(SwanAppLifecycleEvent event) {
                setLineViewBg(event.lightLine);
            }

            @Override
            public void onRelaunch(SwanAppLifecycleEvent event) {
                animateClose();
            }

            @Override
            public void onBoundsChanged(SwanAppLifecycleEvent event) {
                updateAttachedState(event.added, event.transEvent);
            }

            @Override
            public void onLaunch(SwanAppLifecycleEvent event) {
                animateClose();
            }
        });
    }

    /**
     * 设置蒙层View，必须调用
     *
     * @param maskView   {@link android.view.View} 二楼显示时背景蒙层
     */
    public final void setMaskView(View maskView) {
        // A null mask is allowed; the show, close and alpha code then skip it.
        mMaskView = maskView;
        if (mMaskView == null) {
            return;
        }
        mMaskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A page id of "1" turns tap-to-close off.
                if (TextUtils.equals(mPageId, "1")) {
                    return;
                }
                // If the fragment manager or top fragment is missing, the panel animates closed
                // directly. Otherwise the top fragment is asked to close itself.
                SwanAppFragmentManager fm = AppController.getFragmentHolder().getSwanAppFragmentManager();
                if (fm == null) {
                    SwanLog.e(TAG, "close fail by getSwanAppFragmentManager() return null");
                    animateClose();
                    return;
                }
                SwanAppBaseFragment fragment = AppController.getFragmentHolder().getTopFragment();
                if (fragment == null) {
                    SwanLog.e(TAG, "close fail by getTopFragment() return null");
                    animateClose();
                    return;
                }
                fragment.closeFragment();
            }
        });
    }

    /**
     * 绑定 Activity 并初始化蒙层、横线和回调，必须调用
     */
    public void initWithActivity(@NonNull Activity activity, @NonNull View maskView) {
        // Order matters less than presence: initLineView and initEmbedCallback look up child
        // views, so the layout must already be inflated.
        mActivity = activity;
        setMaskView(maskView);
        initLineView();
        initEmbedCallback();
    }

    /**
     * 根据 isAdded 添加或移除当前视图
     *
     * @param isTransEvent 是否分发事件。true：分发事件；false：不分发事件
     */
    @Override
    public void updateAttachedState(boolean isAdded, boolean isTransEvent) {
        // Lazily created on the first attach or detach request.
        if (mViewAttacher == null) {
            mViewAttacher = new SwanAppViewAttacher();
        }
        if (isAdded) {
            mViewAttacher.attach(this);
        } else {
            mViewAttacher.detach(this);
        }
        if (isTransEvent) {
            // Posts an EventMessage built with code 5, only when the caller asks for event
            // dispatch.
            EventBus.getInstance().post(new EventMessage(5).build());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tracker is obtained before the show animation starts, so gestures made during or
        // after it can be measured.
        mVelocityTracker = VelocityTracker.obtain();
        showWithAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycled only once; nulling it keeps later touch events from using a recycled tracker.
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fires onScreenClosed once, since changeStatus ignores a status equal to the current one.
        changeStatus(STATUS_CLOSE, true);
        mActivity = null;
    }

    /**
     * @return true，是否捕获，代表当前控件可以转发处理触摸事件
     * 内容区向下滑动手势，激活 滑动手势跟随
     * 侧滑手势激活，捕获手势
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Multi-touch events are never intercepted.
        if (event.getPointerCount() > 1) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On down, the position is recorded, the previous decision is cleared, and the
                // touch is put into one region. The action bar height is the status bar plus the
                // base action bar dimension. Example with a height of 200: a touch at (10, 150) is
                // top bar, not edge, because the edge test requires y below 200.
                mDownRawY = event.getRawY();
                mDownRawX = event.getRawX();
                mHandledTouch = null;
                int actionBarHeight = ScreenUtils.getStatusBarHeight() +
                        SwanAppServices.getApplication().getResources()
                                .getDimensionPixelSize(com.baidu.swan.apps.ui.R.dimen.aiapps_normal_base_action_bar_height);
                mTouchInTopBar = event.getY() <= actionBarHeight;
                mTouchInEdge = event.getX() <= EDGE_WIDTH && event.getY() > actionBarHeight;
                mTouchInContent = !mTouchInTopBar && !mTouchInEdge;
                // Restores the menu alpha left by a previous drag and drops the cache, so
                // setMenuBtnAlpha fetches the current action bar again.
                if (mActionBar != null) {
                    mActionBar.setRightMenuAlpha(mMenuBaseAlpha);
                    mActionBar = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // With every gesture disabled, nothing is ever intercepted.
                if ((!mEnableContentSlide && !mEnableTopSlide) && !mEnableEdgeGesture) {
                    return false;
                }
                float moveDeltaY = event.getRawY() - mDownRawY;
                float absDeltaY = Math.abs(moveDeltaY);
                float absDeltaX = Math.abs(event.getRawX() - mDownRawX);
                boolean isScrollUp = moveDeltaY < 0;
                if (DEBUG) {
                    Log.d(TAG, "mStatus is " + mStatus + ",isScrollUp : " + isScrollUp);
                }
                /* 半屏状态下禁止下滑关闭小程序 */
                if (mDisallowDownClose && TextUtils.equals(mStatus, STATUS_HALF) && !isScrollUp) {
                    if (DEBUG) {
                        Log.d(TAG, "半屏状态时，下滑时禁止关闭小程序生效");
                    }
                    return false;
                }
                // A vertical gesture qualifies in the content area, only upward when
                // mSlideCloseEnabled is true, or in the top bar. It must also be more vertical
                // than horizontal and past the slop. Example: a move of (3, 12) qualifies; a move
                // of (12, 3) or (2, 6) does not.
                if ((mEnableContentSlide && mTouchInContent && (!mSlideCloseEnabled || isScrollUp)
                        || (mEnableTopSlide && mTouchInTopBar)) && absDeltaX < absDeltaY
                        && absDeltaY > SCROLL_SLOP) {
                    // The reference is reset and the decision is taken again on each qualifying
                    // move, so a false result can turn true later in the same gesture.
                    mDownRawY = event.getRawY();
                    mDownRawX = event.getRawX();
                    mHandledTouch = shouldHandleTouch(event, isScrollUp);
                    // 处理手势的前提是 mHandledTouch 为 true ， 才拦截原始的 move 事件
                    if (mHandledTouch) {
                        // Upward moves that are taken over also cancel the touch manager's current
                        // touch.
                        mSlideState = DisplayInfo.create();
                        if (isScrollUp) {
                            SwanAppTouchManager.getInstance().cancelTouch();
                        }
                    }
                    if (DEBUG) {
                        Log.d(TAG, "onInterceptTouchEvent mHandledTouchEvent:" + mHandledTouch);
                    }
                }
                // An edge gesture needs a mostly horizontal move past the slop. It is checked
                // after the vertical test and can overwrite its decision.
                if (mEnableEdgeGesture && mTouchInEdge && absDeltaX > absDeltaY && absDeltaX > SCROLL_SLOP) {
                    mDownRawY = event.getRawY();
                    mDownRawX = event.getRawX();
                    // shouldInterceptEdge may return null; mHandledTouch then stays undecided,
                    // which the final return treats as not intercepting.
                    mHandledTouch = shouldInterceptEdge(event);
                    if (mHandledTouch != null && mHandledTouch) {
                        mSlideState = DisplayInfo.create();
                    }
                    if (DEBUG) {
                        Log.d(TAG, "onInterceptTouchEvent mHandledTouchEvent:" + mHandledTouch);
                    }
                }
                break;
            default:
                break;
        }
        // 未判定时不拦截
        return mHandledTouch != null && mHandledTouch;
    }

    /**
     * Checks are made in order. It returns true when the embed view allows swipe, and false when
     * no page manager is found or more than one fragment is stacked. On the first page it returns
     * true if the current fragment is not a swipe fragment (null included), and false if sliding
     * is disabled. It returns true when the service info is present and either disabled or
     * slidable for this event, and null in every other case.
     */
    public final Boolean shouldInterceptEdge(MotionEvent event) {

        if (mEmbedView.isSwipeAllowed()) {
            return true;
        }

        SwanAppFragmentManager fragmentManager = null;
        SwanAppBaseFragment fragment = null;
        boolean isFirstPage = false;

        PageLifecycle page = SwanAppRuntime.getRuntimeHolder().getCurrentPage();
        if (page != null) {
            fragmentManager = page.getPageManager();
        }
        if (fragmentManager != null) {
            // A first page means at most one fragment in the page manager.
            isFirstPage = fragmentManager.getFragmentCount() <= 1;
            fragment = fragmentManager.getCurrentFragment();
        }

        if (!isFirstPage) {
            return false;
        }
        // Only reached on the first page; a null fragment fails instanceof and so returns true.
        if (!(fragment instanceof SwanAppSwipeFragment)) {
            return true;
        }
        if (!fragment.getSlideConfig().isSlideEnabled()) {
            return false;
        }
        boolean ret = false;
        ServiceInfoHolder serviceInfo = fragment.getServiceInfo();
        if ((serviceInfo != null && serviceInfo.isEnabled() && serviceInfo.isSlidable(event))
                || (serviceInfo != null && !serviceInfo.isEnabled())) {
            ret = true;
        }
        // A negative result is returned as null, not false.
        return ret ? true : null;
    }

    /**
     * 针对上滑和下滑手势，判断是否在当前容器处理。
     */
    public final boolean shouldHandleTouch(MotionEvent event, boolean isScrollUp) {

        // 1.半屏时，向上滚动手势取消，初始判定状态
        if (TextUtils.equals(mMode, MODE_ONE) && isScrollUp) {
            return false;
        }

        // 2.全屏时，向上滚动手势取消，初始判定状态
        if (TextUtils.equals(mStatus, STATUS_FULL) && isScrollUp) {
            return false;
        }

        // 3.向上滚动手势，在当前容器处理；执行滑动手势
        if (isScrollUp) {
            return true;
        }

        // Uses the view-relative Y of the current move event, compared with the same action bar
        // height computed at ACTION_DOWN.
        float downTouchY = event.getY();
        Context ctx = SwanAppServices.getApplication();
        int actionBarHeight = ScreenUtils.getStatusBarHeight() +
                ctx.getResources()
                        .getDimensionPixelSize(com.baidu.swan.apps.ui.R.dimen.aiapps_normal_base_action_bar_height);
        // 4.若滑动依旧在下滑关闭热区，滑动手势，当前容器处理；执行滑动手势
        if (downTouchY < actionBarHeight) {
            return true;
        }

        // 5.否则交由当前页面判断是否消费该手势
        SwanAppFragmentManager pageManager = AppController.getFragmentHolder().getSwanAppFragmentManager();
        if (pageManager == null) {
            return false;
        }

        SwanAppBaseFragment fragment = pageManager.getCurrentFragment();
        if (fragment == null) {
            return false;
        }
        // The result is inverted: if the current fragment consumes the downward gesture, the
        // container leaves it alone.
        return !fragment.dispatchTouch(event, isScrollUp);
    }

    /**
     * @return 是否处理当前触摸事件
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // 记录速度
        if (mVelocityTracker != null) {
            // Every event, down included, is added, so the velocity read on release covers the
            // whole gesture.
            mVelocityTracker.addMovement(event);
        }
        float y = event.getRawY();
        float x = event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = y;
                mDownX = x;
                // The down is claimed only if the region it started in has its gesture enabled.
                if ((mEnableContentSlide && mTouchInContent) || (mEnableTopSlide && mTouchInTopBar)
                        || (mEnableEdgeGesture && mTouchInEdge)) {
                    handled = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if ((mEnableContentSlide && mTouchInContent) || (mEnableTopSlide && mTouchInTopBar)) {
                    // When the gesture was taken in onInterceptTouchEvent, the first event seen
                    // here is a MOVE with the -1 sentinel still set, so that point becomes the
                    // reference.
                    if (mDownY == -1f) {
                        mDownY = y;
                    }
                    // The panel moves only when the change passes the slop, in jumps of at least 9
                    // pixels, and the reference moves along with it.
                    float dragDeltaY = y - mDownY;
                    if (Math.abs(dragDeltaY) > SCROLL_SLOP) {
                        mDownY = y;
                        moveByDelta(dragDeltaY);
                    }
                    handled = true;
                }
                if (mEnableEdgeGesture && mTouchInEdge) {
                    if (mDownX == -1f) {
                        mDownX = x;
                    }
                    // Horizontal travel is scaled into vertical travel. With a width of 1080 and
                    // mHalfHeight of 1200, a 90-pixel rightward drag moves topMargin down by 100.
                    float dragDeltaX = (x - mDownX) / mScreenWidth * mHalfHeight;
                    if (Math.abs(dragDeltaX) > SCROLL_SLOP) {
                        mDownX = x;
                        moveByDelta(dragDeltaX);
                    }
                    handled = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Sentinels are reset so the next gesture starts from its own first point.
                mDownY = -1f;
                mDownX = -1f;
                handleTouchRelease();
                handled = true;
                break;
            default:

                break;
        }

        if (DEBUG) {
            Log.d(TAG, "onTouchEvent handled:" + handled);
        }
        return handled;
    }

    /**
     * 根据delta改变容器高度值
     *
     * @param delta 位移
     */
    public final void moveByDelta(float delta) {
        // The delta is added to the current topMargin and clamped. Then the layout, mask, menu,
        // line, header offset and outline are updated from that one value, and the new visible
        // height is reported.
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) getLayoutParams();
        delta = clampTopMargin(containerParams.topMargin + delta);
        // An unchanged integer margin skips all updates and callbacks.
        if ((int) delta == containerParams.topMargin) {
            return;
        }
        containerParams.topMargin = (int) delta;
        // Below the half position, the height is fixed (measured height, or mContainerHeight
        // before layout) so the panel slides down instead of shrinking. At or above it,
        // MATCH_PARENT lets the panel fill the space that remains.
        if (containerParams.topMargin > mHalfTopMargin) {
            if (containerParams.height <= 0) {
                containerParams.height = getHeight() > 0 ? getHeight() : mContainerHeight;
                if (DEBUG) {
                    Log.d(TAG, "getHeight=" + getHeight());
                }
            }
        } else {
            containerParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        setLayoutParams(containerParams);
        setMaskAlpha(containerParams.topMargin);
        setMenuBtnAlpha(containerParams.topMargin);
        setLineViewAlpha(containerParams.topMargin);
        setActionBarTopMargin(containerParams.topMargin);
        setViewOutline(containerParams.topMargin);
        if (mViewChangeCallback != null) {
            // The reported visible height is mScreenHeight minus the clamped top.
            mViewChangeCallback.onHeightChanged(mContainerHeight, subtract(mScreenHeight, (int) delta));
        }
    }

    /**
     * 将 topMargin 限制在可移动范围内
     */
    public final float clampTopMargin(float y) {
        // The top is kept within 0 and mScreenHeight, and MODE_ONE additionally keeps it at or
        // below the half position.
        if (y < 0) {
            y = 0;
        }
        if (y > mScreenHeight) {
            y = mScreenHeight;
        }

        // 固定半屏，不允许超过半屏并上拉
        if (TextUtils.equals(mMode, MODE_ONE) && y < mHalfTopMargin) {
            y = mHalfTopMargin;
        } else if (TextUtils.equals(mMode, MODE_TWO)) {
            if (TextUtils.equals(mStatus, STATUS_FULL)) {
            }
        }
        return y;
    }

    /**
     * 处理容器位置，全屏和半屏手势处理结束时处理
     */
    public final void handleTouchRelease() {
        // Chooses what happens when a drag ends: a fling close, a snap close, a status update when
        // already in place, or an animated snap.
        int marginTop = ((FrameLayout.LayoutParams) getLayoutParams()).topMargin;
        int dstY = computeSnapPosition(marginTop);
        // A fling closes the panel only when it is below the half position and the status is half.
        if (mVelocityTracker != null && marginTop > mHalfTopMargin && TextUtils.equals(mStatus, STATUS_HALF)) {
            mVelocityTracker.computeCurrentVelocity(1000);
            float velocityY = mVelocityTracker.getYVelocity();
            float velocityX = mVelocityTracker.getXVelocity();
            boolean topGestureAvailable =
                    (mEnableContentSlide && mTouchInContent) || (mEnableTopSlide && mTouchInTopBar);
            // A fast downward fling in a vertical region closes the panel. With down-close
            // disallowed, it returns before any snapping.
            if (topGestureAvailable && velocityY > FLING_VELOCITY) {
                // 禁止下滑关闭时不关闭
                if (mDisallowDownClose) {
                    return;
                }
                animateClose();
                return;
            } else if (mEnableEdgeGesture && mTouchInEdge && velocityX > FLING_VELOCITY) {
                animateClose();
                return;
            }
        }

        // A snap target of mScreenHeight means close. With down-close disallowed, the method
        // returns without snapping.
        if (dstY == mScreenHeight) {
            // 禁止下滑关闭时不关闭
            if (mDisallowDownClose) {
                return;
            }
            animateClose();
            return;
        }
        // Already at the target, only the status changes. Otherwise animateTo sets the status when
        // its animation ends.
        if (marginTop == dstY) {
            updateStatusByPosition(dstY);
        } else {
            animateTo(dstY);
        }
    }

    /**
     * 根据半屏模型和当前释放Y，决策返回二楼半全屏位置
     * @param marginTop 当前 topMargin
     * @return 目标 topMargin
     */
    public final int computeSnapPosition(int marginTop) {
        // Example with mHalfTopMargin 600 and mHalfHeight 1400. In MODE_ONE the cut is 950: a
        // release at 1000 closes, and one at 900 snaps to 600. In MODE_TWO, up to 150 goes full
        // (0), up to 450 goes half (or full if the status is already half), up to 950 goes half,
        // and beyond that closes. Any other mode snaps to half.
        int dstY;
        if (TextUtils.equals(mMode, MODE_ONE)) {
            dstY = marginTop > (mHalfHeight / 4f + mHalfTopMargin) ? mScreenHeight : mHalfTopMargin;
        } else if (TextUtils.equals(mMode, MODE_TWO)) {
            if (marginTop <= (mHalfTopMargin / 4f)) {
                dstY = 0;
            } else if (marginTop <= (mHalfTopMargin * 3 / 4f)) {
                dstY = mHalfTopMargin;
                if (TextUtils.equals(mStatus, STATUS_HALF)) {
                    dstY = 0;
                }
            } else if (marginTop <= (mHalfTopMargin + mHalfHeight / 4f)) {
                dstY = mHalfTopMargin;
            } else {
                dstY = mScreenHeight;
            }
        } else {
            dstY = mHalfTopMargin;
        }

        return dstY;
    }

    /**
     * 根据位置更新半屏/全屏状态
     *
     * @param dstY 目标位置
     */
    public final void updateStatusByPosition(int dstY) {
        // Only the half and full positions change status; any other target, such as mScreenHeight,
        // leaves it unchanged.
        if (dstY == mHalfTopMargin) {
            changeStatus(STATUS_HALF, true);
        } else if (dstY == DEFAULT_OFFSET) {
            changeStatus(STATUS_FULL, true);
        }
    }

    public void animateTo(final int dstY) {
        final FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) getLayoutParams();
        // Animates from the current topMargin, so it continues smoothly from wherever a drag or
        // earlier animation left the panel.
        ValueAnimator animator = ValueAnimator.ofInt(containerParams.topMargin, dstY);
        animator.setInterpolator(getBezierInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                containerParams.topMargin = (Integer) animation.getAnimatedValue();
                // Applies the same height rule as moveByDelta on each frame.
                if (containerParams.topMargin > mHalfTopMargin) {
                    if (containerParams.height <= 0) {
                        containerParams.height = getHeight() > 0 ? getHeight() : mContainerHeight;
                        if (DEBUG) {
                            Log.d(TAG, "getHeight=" + getHeight());
                        }
                    }
                } else {
                    containerParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                }
                setLayoutParams(containerParams);
                setMaskAlpha(containerParams.topMargin);
                setMenuBtnAlpha(containerParams.topMargin);
                setLineViewAlpha(containerParams.topMargin);
                setActionBarTopMargin(containerParams.topMargin);
                setViewOutline(containerParams.topMargin);
                if (mViewChangeCallback != null) {
                    mViewChangeCallback.onHeightChanged(mContainerHeight,
                            subtract(mScreenHeight, (Integer) animation.getAnimatedValue()));
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancel also sets the status, so an interrupted snap still leaves the status
                // matching its intended target.
                updateStatusByPosition(dstY);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                updateStatusByPosition(dstY);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
        animator.setDuration(ANIMATION_DURATION_SHORT);
        animator.start();
    }

    public final void showWithAnimation() {
        // Sizes are recomputed and the config reapplied on each attach, before the slide-in
        // starts.
        initSizes();
        setContainerHeight(mConfig);
        // Slides from one own height below into place.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                1f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0f);
        translateAnimation.setInterpolator(getBezierInterpolator());
        translateAnimation.setDuration(ANIMATION_DURATION_LONG);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mViewChangeCallback != null) {
                    // Reports the slide-in with mContainerHeight as both height values, 0 in
                    // between, the long duration and code 0.
                    mViewChangeCallback.onAnimationEvent(new AnimationEvent(mContainerHeight, DEFAULT_OFFSET,
                            mContainerHeight, ANIMATION_DURATION_LONG, 0));
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the slide-in, the status becomes half without posting a display status
                // change event.
                changeStatus(STATUS_HALF, false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(translateAnimation);
        if (mMaskView != null) {
            // The mask fades from 0 up to mMaskAlphaStart over the same duration.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mMaskView, PROPERTY_ALPHA,
                    0f, mMaskAlphaStart);
            alpha.setInterpolator(new LinearInterpolator());
            alpha.setDuration(ANIMATION_DURATION_LONG);
            alpha.start();
        }
    }

    /**
     * Slides the panel down by its own height. fillAfter keeps it drawn off-screen afterwards,
     * since the layout params are not changed.
     */
    public void animateClose() {
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                1.0f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(getBezierInterpolator());
        translateAnimation.setDuration(ANIMATION_DURATION_MEDIUM);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mViewChangeCallback != null) {
                    FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) getLayoutParams();
                    // Reports the currently visible height as the start, 0 as the end, the medium
                    // duration and code 1.
                    mViewChangeCallback.onAnimationEvent(new AnimationEvent(mContainerHeight,
                            subtract(mScreenHeight, containerParams.topMargin),
                            0, ANIMATION_DURATION_MEDIUM, 1));
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(translateAnimation);
        if (mMaskView != null) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mMaskView, PROPERTY_ALPHA,
                    mMaskView.getAlpha(), 0f);
            alpha.setInterpolator(new LinearInterpolator());
            alpha.setDuration(ANIMATION_DURATION_MEDIUM);
            alpha.start();
        }
        // Page destruction is driven by this delay, not by the animation's end listener; each call
        // schedules its own callback.
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLifecycleCallback != null) {
                    mLifecycleCallback.onPageDestroy();
                }
            }
        }, CLOSE_DELAY);
    }

    public boolean isFixedMode() {
        return TextUtils.equals(mMode, MODE_ONE);
    }

    public boolean isFullScreen() {
        return TextUtils.equals(mStatus, STATUS_FULL);
    }

    public PageLifecycleListener getLifecycleCallback() {
        return mLifecycleCallback;
    }

    public ViewChangeCallback getViewChangeCallback() {
        return mViewChangeCallback;
    }

    public void setLifecycleCallback(PageLifecycleListener lifecycleCallback) {
        mLifecycleCallback = lifecycleCallback;
    }

    public void setViewChangeCallback(ViewChangeCallback viewChangeCallback) {
        mViewChangeCallback = viewChangeCallback;
    }

    private Interpolator getBezierInterpolator() {
        // A new interpolator with these control points is built for every animation.
        return new BezierInterpolator(0.41f, 0.05f, 0.1f, 1f);
    }

    public final int subtract(int v1, int v2) {
        return v1 - v2;
    }

    public final void changeStatus(String status, boolean showActionBarAfterClosed) {
        // Null or repeated statuses are ignored, so each event fires once per transition.
        if (status == null || TextUtils.equals(mStatus, status)) {
            return;
        }
        // The current page is read before mStatus is updated; it may be null, in which case only
        // the view-level events are sent.
        PageLifecycle swanPage = SwanAppRuntime.getRuntimeHolder().getCurrentPage();
        mStatus = status;
        switch (status) {
            case STATUS_CLOSE:
                // 窗口关闭时触发关闭事件
                dispatchEvent("onScreenClosed");
                break;
            case STATUS_FULL:
                // trigger onFullScreen
                // 全屏窗口触发全屏事件
                dispatchEvent("onFullScreen");
                if (mLifecycleCallback != null) {
                    mLifecycleCallback.onPageShow();
                }
                if (swanPage != null) {
                    SwanAppFrameConfig frameConfig = swanPage.getFrameConfig();
                    if (frameConfig != null) {
                        // In full status the header offset becomes the status bar height.
                        frameConfig.offset = STATUS_BAR_HEIGHT;
                    }
                    swanPage.dispatchScreenEvent("fullScreen");
                }
                // The display status change event is posted only when the caller asks for it.
                if (showActionBarAfterClosed) {
                    dispatchStatusEvent();
                }
                break;
            case STATUS_HALF:
                // trigger onHalfScreen
                // 半屏窗口触发半屏事件
                dispatchEvent("onHalfScreen");
                if (mLifecycleCallback != null) {
                    mLifecycleCallback.onPageHide();
                }
                if (swanPage != null) {
                    SwanAppFrameConfig frameConfig = swanPage.getFrameConfig();
                    if (frameConfig != null) {
                        // In half status the header offset goes back to mTitleOffset.
                        frameConfig.offset = mTitleOffset;
                    }
                    swanPage.dispatchScreenEvent("halfScreen");
                }
                if (showActionBarAfterClosed) {
                    dispatchStatusEvent();
                }
                break;
            default:
                break;
        }
    }

    public void dispatchStatusEvent() {
        // 发送显示状态变化事件
        DisplayInfo oldInfo = mSlideState;
        // mSlideState is passed as the old state as it stands; it is null if no gesture has been
        // accepted yet.
        DisplayInfo newInfo = DisplayInfo.create();
        SwanAppEventBus.getInstance().post(DisplayInfo.buildChangeEvent(oldInfo, newInfo));
    }

    /**
     * Returns null when either the fragment manager or its current fragment is missing.
     */
    private SwanAppActionBar getActionBar() {

        SwanAppFragmentManager fm = AppController.getFragmentHolder().getSwanAppFragmentManager();
        if (fm == null) {
            return null;
        }
        SwanAppBaseFragment fragment = fm.getCurrentFragment();
        if (fragment == null) {
            return null;
        }
        return fragment.getActionBar();
    }

    /**
     * Below the half position, the mask fades from mMaskAlphaStart to 0 over mHalfHeight. Above
     * it, the mask runs from mMaskAlphaEnd at 0 to mMaskAlphaStart at the half top. Example with
     * start 0.5, half top 600 and half height 1400: a top of 1300 gives v = 0.5 and alpha 0.25.
     */
    private void setMaskAlpha(int top) {
        if (mMaskView == null) {
            return;
        }
        float alpha;
        if (top >= mHalfTopMargin) {
            float v = (top - mHalfTopMargin) / (float) (mHalfHeight);
            alpha = mMaskAlphaStart + (0 - mMaskAlphaStart) * ((v < 0) ? 0 :
                    (v > 1f ? 1f : v));
        } else {
            float v = (top + DEFAULT_OFFSET) / (float) (mHalfTopMargin + DEFAULT_OFFSET);
            alpha = mMaskAlphaEnd + (mMaskAlphaStart - mMaskAlphaEnd) * ((v < 0) ? 0 :
                    (v > 1f ? 1f : v));
        }
        mMaskView.setAlpha(alpha);
    }

    private void setLineViewAlpha(int top) {
        if (mLineView == null) {
            return;
        }
        float alpha;
        // The line is hidden in the top quarter of the half-top range and ramps to opaque over the
        // next quarter. With a half top of 600 the threshold is 150, so a top of 225 gives alpha
        // 0.5.
        float threshold = mHalfTopMargin / 4f;
        if (top <= threshold) {
            alpha = 0f;
        } else if (top <= threshold * 2) {
            alpha = (top - threshold) / threshold;
        } else {
            alpha = 1f;
        }
        mLineView.setAlpha(alpha);
    }

    public final void initLineView() {
        mLineView = findViewById(R.id.swan_app_half_screen_line_view);
    }

    private void setLineViewBg(boolean lighten) {
        if (DEBUG) {
            Log.d(TAG, "setLineViewBg:" + lighten);
        }
        if (mLineView == null) {
            return;
        }
        if (lighten) {
            // The light variant sets both a stroke-coloured shadow and the white line colour.
            mLineView.setShadowColor(
                    AppContext.getContext().getResources().getColor(R.color.swan_app_half_screen_line_stoke));
            mLineView.setColor(
                    AppContext.getContext().getResources().getColor(R.color.swan_app_half_screen_line_white));

        } else {
            // Shadow colour 0 is fully transparent ARGB, so the dark variant has no visible
            // shadow.
            mLineView.setShadowColor(0);
            mLineView.setColor(AppContext.getContext().getResources()
                    .getColor(R.color.swan_app_half_screen_line_dark));
        }
    }

    public void expandToTop() {
        // Animates to topMargin 0; the full status is set when the animation ends.
        animateTo(DEFAULT_OFFSET);
    }

    private void setActionBarTopMargin(int top) {
        PageLifecycle swanPage = SwanAppRuntime.getRuntimeHolder().getCurrentPage();
        if (swanPage == null) {
            return;
        }
        SwanAppFrameConfig frameConfig = swanPage.getFrameConfig();
        if (frameConfig == null) {
            return;
        }
        // The header offset stays mTitleOffset until the top climbs within the status bar, and
        // then grows to cover it. Example with a status bar of 80 and mTitleOffset 20: a top of 70
        // keeps 20, a top of 30 gives 50, and a top of 0 gives 80.
        int offset = top > STATUS_BAR_HEIGHT - mTitleOffset ? mTitleOffset : STATUS_BAR_HEIGHT - top;
        // An unchanged offset skips the fragment lookups and the top bar update.
        if (frameConfig.offset == offset) {
            return;
        }
        SwanAppFragmentManager pageManager = swanPage.getPageManager();
        if (pageManager == null) {
            return;
        }
        SwanAppBaseFragment fragment = pageManager.getCurrentFragment();
        if (fragment == null) {
            return;
        }
        SwanAppTopBarHelper topBarHelper = fragment.getTopBarHelper();
        if (topBarHelper == null) {
            return;
        }
        // The offset is written only after every lookup has succeeded, so frameConfig never claims
        // an offset that was not applied.
        frameConfig.offset = offset;
        topBarHelper.setTopMargin(fragment, offset);
    }

    private void setMenuBtnAlpha(int top) {
        if (mActionBar == null) {
            // The action bar and its base alpha are fetched once per drag, then reused until the
            // next ACTION_DOWN clears the cache.
            mActionBar = getActionBar();
            if (mActionBar != null) {
                mMenuBaseAlpha = mActionBar.getAlpha();
            }
        }
        if (mActionBar == null) {
            return;
        }
        float alpha;
        // With a half top of 600 the threshold is 150. A top of 75 shows the menu at half the base
        // alpha. A top of 225 hides it at half the base alpha. Anything past 300 restores the base
        // alpha.
        float threshold = mHalfTopMargin / 4f;
        if (top <= threshold) {
            mActionBar.setMenuVisible(true);
            alpha = ((threshold - top) / threshold) * mMenuBaseAlpha;
            mActionBar.setRightMenuAlpha(alpha);
        } else if (top <= threshold * 2) {
            mActionBar.setMenuVisible(false);
            alpha = ((top - threshold) / threshold) * mMenuBaseAlpha;
            mActionBar.setRightMenuAlpha(alpha);
        } else {
            mActionBar.setRightMenuAlpha(mMenuBaseAlpha);
        }
    }

    private void setViewOutline(int top) {
        // At the very top the corners turn square. Switching back to rounded also cancels the
        // touch manager's current touch.
        if (top <= 0) {
            setOutlineEnabled(false);
        } else if (setOutlineEnabled(true)) {
            SwanAppTouchManager.getInstance().cancelTouch();
        }
    }

    public final boolean setOutlineEnabled(boolean enable) {
        // Returns true only when the outline actually changes, which setViewOutline uses to react
        // once per switch.
        if (mOutlineRounded == enable) {
            return false;
        }
        mOutlineRounded = enable;
        if (enable) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Corners use CORNER_RADIUS, applied to the view's current size each time the
                    // outline is requested.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                            CORNER_RADIUS);
                }
            });
        } else {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 0);
                }
            });
        }
        return true;
    }

    /**
     * 从Runtime配置中设置容器高度
     *
     * @param config 半屏配置
     */
    private void setContainerHeight(SwanAppHalfScreenConfig config) {
        // Heights come from the first source that applies: a fixed pixel height, then a custom
        // scale, then heightMode. Each path ends by moving the panel to the new half position.
        if (config == null) {
            return;
        }
        // 优先采用固定配置高度
        if (applyFixedHeight(config)) {
            updateTopMargin();
            return;
        }
        // 优先采用自定义比例配置
        if (applyCustomScale(config)) {
            updateTopMargin();
            return;
        }
        // 最后采用模式配置
        switch (config.heightMode) {
            case MODE_ONE:
                // MODE_ONE shows exactly COLLAPSED_HEIGHT pixels above the bottom.
                mHalfTopMargin = mScreenHeight - COLLAPSED_HEIGHT;
                mHalfHeight = mScreenHeight - mHalfTopMargin;
                break;
            case MODE_TWO:
            default:
                // Any other heightMode uses the same ratio formula as initSizes.
                mHalfTopMargin = (int) ((TabletUtils.isTabletDevice() ?
                        mFullHeight : mScreenWidth) * HALF_SCREEN_RATIO) + STATUS_BAR_HEIGHT;
                mHalfHeight = mScreenHeight - mHalfTopMargin;
                break;
        }
        mContainerHeight = mHalfHeight + ScreenUtils.dpToPx(30f);
        updateTopMargin();
    }

    /**
     * 应用自定义比例（0~1）
     */
    public final boolean applyCustomScale(SwanAppHalfScreenConfig config) {

        // An empty, unparseable, or out-of-range scale falls through to heightMode. Example: "0.6"
        // with a screen height of 2000 gives mHalfHeight 1200 and mHalfTopMargin 800.
        float scaleValue = 0f;
        if (!TextUtils.isEmpty(config.customizedScale)) {
            try {
                scaleValue = Float.parseFloat(config.customizedScale);
            } catch (NumberFormatException e) {
                scaleValue = 0f;
                if (DEBUG) {
                    Log.d(TAG, "setRuntimeConfig: illegal value passed to \"customizedScale\"");
                }
            }
        }
        if (scaleValue > 0f && scaleValue < 1f) {
            mHalfHeight = (int) (mScreenHeight * scaleValue);
            mHalfTopMargin = (int) (mScreenHeight - mHalfHeight);
            mContainerHeight = mHalfHeight + ScreenUtils.dpToPx(30f);
            updateTopMargin();
            return true;
        }
        return false;
    }

    /**
     * 从Runtime配置中设置容器高度（固定像素）
     */
    public final boolean applyFixedHeight(SwanAppHalfScreenConfig config) {

        // Accepted only within 1 to mScreenHeight pixels; anything else falls through to the next
        // source.
        if (config.fixedHeight > 0 && config.fixedHeight <= mScreenHeight) {
            mHalfHeight = config.fixedHeight;
            mHalfTopMargin = (int) (mScreenHeight - mHalfHeight);
            mContainerHeight = mHalfHeight + ScreenUtils.dpToPx(30f);
            return true;
        }
        return false;
    }

    public final void updateTopMargin() {
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) getLayoutParams();
        // Moves the panel to the half position right away.
        containerParams.topMargin = mHalfTopMargin;
        setLayoutParams(containerParams);
        // After the next layout, mContainerHeight takes the measured height if it is positive, and
        // the listener then removes itself so it runs once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = getHeight();
                if (height > 0) {
                    mContainerHeight = height;
                }
                if (DEBUG) {
                    Log.d(TAG, "mHalfHeight=" + mContainerHeight + ";CONTAINER_HEIGHT=" + mHalfHeight);
                }
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setRuntimeConfig(SwanAppHalfScreenConfig config) {
        if (config == null) {
            return;
        }
        // The config is kept so each attach's showWithAnimation applies it again.
        mConfig = config;
        mMode = config.mode;
        setContainerHeight(config);
        // mTitleOffset is set after the height update and before the frame config built from it is
        // handed to the embed view.
        mTitleOffset = TextUtils.equals(MODE_TWO, mMode) ? TOP_MARGIN_OFFSET : DEFAULT_OFFSET;
        if (mEmbedView != null) {
            SwanAppFrameConfig frameConfig = new SwanAppFrameConfig();
            frameConfig.offset = mTitleOffset;
            frameConfig.mode = mMode;
            mEmbedView.setFrameConfig(frameConfig);
        }
        if (mMaskView != null) {
            // Without maskColorEnabled the mask stays transparent, though its alpha animations
            // still run.
            if (config.maskColorEnabled) {
                mMaskView.setBackgroundColor(config.maskColor);
            } else {
                mMaskView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        if (mLineView != null) {
            // The line view is shown only in MODE_TWO.
            if (TextUtils.equals(MODE_TWO, mMode)) {
                mLineView.setVisibility(VISIBLE);
            } else {
                mLineView.setVisibility(GONE);
            }
        }
        mPageId = config.pageId;
        // Both mask alphas are replaced together, and only when isValidRatio accepts the pair.
        if (SwanAppHalfScreenConfig.isValidRatio(config.maskAlphaStart, config.maskAlphaEnd)) {
            mMaskAlphaStart = config.maskAlphaStart;
            mMaskAlphaEnd = config.maskAlphaEnd;
        }
    }
}
