/*
 * LinearLayout that places a pull-to-refresh header above its content child. The header is added
 * as child 0 with a negative top margin that hides it, and changing that margin reveals it.
 * onInterceptTouchEvent claims a downward drag when the content at index 1 is at its top.
 * onTouchEvent then moves the header by 30% of the finger travel and swaps the hint and arrow. On
 * release it either starts a refresh or slides the header back. Animated moves run through a
 * Scroller, and computeScroll copies each value into the header margin. finishRefresh must be
 * called on the main thread to end a refresh.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.melvilix.util.Utils;

/**
 * <p>Description:Widget the parent of pull refresh Listview, to handle the listview pull refresh</p>
 */
public class PullRefreshContainer extends LinearLayout {
    /**
     * Smallest downward step, in raw pixels between two move events, that counts as a pull.
     */
    private static final float MIN_MOVE_DISTANCE = 5.0f;

    private static final String TAG = "PullRefreshContainer";
    private int lastY;
    private String pullRefreshText;
    private String releaseRefreshText;
    private String refreshingText;
    private RefreshListener refreshListener;
    private Status status = Status.NORMAL;
    /**
     * Starts as a dp value and is converted to pixels in init. The negative result is the hidden
     * top margin, the header's height with its sign flipped, and the lowest margin ever applied.
     */
    private int refreshTopHeight = -67;
    private Scroller scroller;
    private ProgressBar progressBar;
    private ImageView refreshArrowImg;
    private TextView refreshHintText;
    private TextView refreshTimeText;
    private String refreshTime; // 最后刷新时间
    // 动画
    private RotateAnimation releaseAnimation, pullAnimation;
    private View refreshHeaderLayout;
    private boolean pullable = true;
    private Context context;

    public PullRefreshContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PullRefreshContainer(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        pullable = true;
        /*
         * 设置动画
         */
        pullAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        pullAnimation.setInterpolator(new LinearInterpolator());
        pullAnimation.setDuration(250);
        pullAnimation.setFillAfter(true);
        releaseAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        releaseAnimation.setInterpolator(new LinearInterpolator());
        releaseAnimation.setDuration(250);
        releaseAnimation.setFillAfter(true);
        // Example: at density 2, -67 dp gives (int)(-134 + 0.5) = -133 px, because the cast
        // truncates toward zero.
        refreshTopHeight = dip2px(context, refreshTopHeight);
        scroller = new Scroller(context);
        /*
         * 设置LinearLayout
         */
        refreshHeaderLayout = LayoutInflater.from(context).inflate(R.layout.refresh_top_header, null);
        refreshArrowImg = (ImageView) refreshHeaderLayout.findViewById(R.id.refresh_arrow);
        progressBar = (ProgressBar) refreshHeaderLayout.findViewById(R.id.progress);
        refreshHintText = (TextView) refreshHeaderLayout.findViewById(R.id.refresh_hint);
        refreshTimeText = (TextView) refreshHeaderLayout.findViewById(R.id.refresh_time);
        // The header height equals the hidden offset, so a top margin of refreshTopHeight hides
        // the header fully and a margin of 0 shows it fully.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, -refreshTopHeight);
        params.topMargin = refreshTopHeight;
        params.gravity = Gravity.CENTER;
        addView(refreshHeaderLayout, params);
        pullRefreshText = context.getString(R.string.pull_to_refresh_pull_label);
        releaseRefreshText = context.getString(R.string.pull_to_refresh_release_label);
        refreshingText = context.getString(R.string.refreshing);
        // Restores the time saved by refreshTimeBySystem. With no saved value, the time text keeps
        // its layout visibility.
        refreshTime = Utils.getSharedPreferencesValue(context, "last_refresh_time_for_umbrella");
        if (refreshTime != null) {
            setRefreshTime(refreshTime);
        }
    }

    /*
     * TouchEvent
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // During a refresh, touches are not consumed, so the header cannot be dragged until
        // finishRefresh sets the status back to NORMAL.
        if (status == Status.REFRESHING) {
            return false;
        }
        int y = (int) event.getRawY(); // 标准值
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            // The delta is measured from the previous event, not from the down point, so lastY is
            // updated after each move.
            int m = y - lastY;
            handleMove(m);
            lastY = y;
            break;
        case MotionEvent.ACTION_UP:
            doRefreshing();
            break;
        // A cancel while the header is visible does not refresh; it only slides the header back.
        case MotionEvent.ACTION_CANCEL:
            status = Status.NORMAL;
            resetHeader();
            break;
        default:
            break;
        }
        return true;
    }

    public void setPullable(boolean pullable) {
        this.pullable = pullable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception thrown while dispatching to children is swallowed, and the event is
        // reported as handled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getAction();
        int y = (int) e.getRawY();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // 坐标基准值
            lastY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            int m = y - lastY;
            lastY = y;
            // Intercepts only a downward step larger than MIN_MOVE_DISTANCE, while the content is
            // at its top and pulling is enabled. lastY is already updated, so onTouchEvent
            // measures its deltas from this point.
            if (m > MIN_MOVE_DISTANCE && isScrollable() && pullable) {
                return true;
            }
            break;
        default:
            break;
        }
        return false;
    }

    /**
     * 根据松开刷新状态调整头header到指定位置
     */
    private void doRefreshing() {
        LayoutParams params = (LayoutParams) refreshHeaderLayout.getLayoutParams();
        int topHeight = params.topMargin;
        // A margin above 0, meaning the header has been pulled past its full height, starts a
        // refresh. Anything less slides the header back.
        if (topHeight > 0) {
            status = Status.REFRESHING;
            refresh();
        } else {
            status = Status.NORMAL;
            resetHeader();
        }
    }

    /**
     * 重置刷新header位置
     */
    private void resetHeader() {
        LayoutParams params = (LayoutParams) refreshHeaderLayout.getLayoutParams();
        int topHeight = params.topMargin;
        LogUtil.I(TAG, "resetHeader -->reset header, top = " + topHeight);
        // The Scroller moves by refreshTopHeight from the current margin, and computeScroll clamps
        // each value to refreshTopHeight. From a margin of -50 with an offset of -133, the target
        // -183 is clamped to -133, which hides the header.
        scroller.startScroll(0, topHeight, 0, refreshTopHeight);
        invalidate();
    }

    /**
     * 执行刷新动作并通知监听者
     */
    public void refresh() {
        // When pulling is disabled, nothing happens and the listener is not called.
        if (pullable) {
            LogUtil.I(TAG, "refresh ----->REFRESHING");
            refreshAction();
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        }
    }

    /**
     * 刷新动作
     */
    public void refreshAction() {
        if (pullable) {
            LayoutParams params = (LayoutParams) refreshHeaderLayout.getLayoutParams();
            int topHeight = params.topMargin;
            refreshArrowImg.clearAnimation();
            refreshArrowImg.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            refreshHintText.setText(refreshingText);
            // Scrolls the margin to 0, where the header is exactly fully shown; for example, from
            // 60 it scrolls by -60.
            scroller.startScroll(0, topHeight, 0, 0 - topHeight);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller is animating, each step writes its y into the header margin, never
        // below refreshTopHeight, and posts another frame.
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            LayoutParams params = (LayoutParams) refreshHeaderLayout.getLayoutParams();
            int updateHeight = Math.max(currY, refreshTopHeight);
            params.topMargin = updateHeight;
            refreshHeaderLayout.setLayoutParams(params);
            postInvalidate();
        }
    }

    /**
     * 根据触摸手势调整刷新头位置和状态
     */
    private void handleMove(int moveY) {
        LayoutParams params = (LayoutParams) refreshHeaderLayout.getLayoutParams();
        // Damps the pull to 30% of finger travel, so a 100 px drag moves the header 30 px. The
        // margin never goes above the hidden position (never below refreshTopHeight).
        float newTopHeight = params.topMargin + moveY * 0.3f;
        params.topMargin = Math.max((int) newTopHeight, refreshTopHeight);
        // Shows the arrow and hides the spinner again, since a drag can follow a finished refresh.
        if (refreshArrowImg.getVisibility() == View.GONE) {
            refreshArrowImg.setVisibility(View.VISIBLE);
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        refreshHeaderLayout.setLayoutParams(params);
        refreshHeaderLayout.invalidate();
        invalidate();
        // Status changes only when the margin crosses 0, so each arrow animation starts once per
        // crossing. A margin of exactly 0 changes nothing.
        if (params.topMargin > 0 && status != Status.RELEASE_TO_REFRESH) {
            status = Status.RELEASE_TO_REFRESH;
            refreshHintText.setText(releaseRefreshText);
            refreshArrowImg.clearAnimation();
            refreshArrowImg.startAnimation(releaseAnimation);
        } else if (params.topMargin < 0 && status != Status.PULL_TO_REFRESH) {
            status = Status.PULL_TO_REFRESH;
            refreshHintText.setText(pullRefreshText);
            refreshArrowImg.clearAnimation();
            refreshArrowImg.startAnimation(pullAnimation);
        }
    }

    /**
     * 设置更新时间
     */
    public void setRefreshTime(String time) {
        refreshTimeText.setVisibility(VISIBLE);
        refreshTimeText.setText("最后更新:" + time);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Saves the current time under the same key that init reads, so a later instance shows it.
     */
    private void refreshTimeBySystem() {
        String refreshTime = DateUtil.toMinuteFormat();
        Utils.saveSharedPreferencesValue(context, "last_refresh_time_for_umbrella", refreshTime);
        setRefreshTime(refreshTime);
    }

    /**
     * 是否可以下拉刷新
     */
    private boolean isScrollable() {
        // Child 0 is the header, so the content is looked up at index 1. Only a ListView or
        // ScrollView there can allow a pull.
        if (getChildCount() > 1) {
            View childView = getChildAt(1);
            if (childView instanceof ListView) {
                // An empty list counts as being at the top.
                if (((ListView) childView).getChildAt(0) == null) {
                    return true;
                }
                int top = ((ListView) childView).getChildAt(0).getTop();
                int pad = ((ListView) childView).getListPaddingTop();
                // At the top when the first visible position is 0 and its row top is within 3 px
                // of the list's top padding.
                if ((Math.abs(top - pad) < 3 && ((ListView) childView).getFirstVisiblePosition() == 0)) {
                    return true;
                } else {
                    return false;
                }
            } else if (childView instanceof ScrollView) {
                if (((ScrollView) childView).getScrollY() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 刷新状态
     */
    enum Status {
        NORMAL, // 初始状态
        PULL_TO_REFRESH, // 下拉刷新状态
        RELEASE_TO_REFRESH, // 松开刷新状态
        REFRESHING // 正在刷新状态
    }

    /**
     * 刷新回调
     */
    public interface RefreshListener {
        void onRefresh(PullRefreshContainer distanceView);
    }

    /**
     * 根据手机分辨率从dp转成px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before the cast, which rounds positive values to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 刷新完成
     */
    public void finishRefresh() {
        LogUtil.I(TAG, "PullRefreshContainer------->finishRefresh()");
        // Off the main thread nothing changes, so the status stays REFRESHING and touches are
        // still ignored.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            LogUtil.D(TAG, "finishRefresh function is not UI Thread!");
            return;
        }
        LayoutParams params = (LayoutParams) refreshHeaderLayout.getLayoutParams();
        int topHeight = params.topMargin;
        refreshTimeBySystem();
        progressBar.setVisibility(View.GONE);
        // Slides the header up by its own height from the current margin. Starting from 0, it ends
        // at refreshTopHeight, fully hidden.
        scroller.startScroll(0, topHeight, 0, refreshTopHeight);
        invalidate();
        // Status returns to NORMAL at once, before the slide finishes, so a new drag can begin
        // during it.
        status = Status.NORMAL;
    }

}
