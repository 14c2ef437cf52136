/*
 * Adds pull-to-refresh to a LinearLayout whose first child is a header inflated here and whose
 * second child is the scrollable content. The header is hidden by a negative top margin equal to
 * its height; onInterceptTouchEvent takes over downward drags while the content is at its top,
 * onTouchEvent moves that margin through handleMove, and doRefreshing decides on release. Settling
 * moves go through the Scroller, which computeScroll turns into a new top margin on each frame.
 * status tracks the phase; refresh shows the progress state and calls the RefreshListener, and
 * finishRefresh must then be called on the main thread to hide the header again and store the
 * refresh time.
 */
package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.melvilix.util.Utils;

/**
 * 下拉刷新控件
 */
public class PullRefreshContainer extends LinearLayout {

    /**
     * 常量定义值，非layout参数ID
     */
    private static final int DELAYED_TIME = 1000;  //延时时间
    /**
     * Compared with the pixel step of a single move event, not with the total drag.
     */
    private static final float MIN_MOVE_DISTANCE = 5;
    private static final String TAG = "PullRefreshContainer";

    /**
     * 动画
     */
    private RotateAnimation pullAnimation; //下拉向上箭头的动画
    private RotateAnimation releaseAnimation; //上拉向下箭头的动画
    private Scroller scroller;

    /**
     * 下拉头布局
     */
    private View refreshHeaderLayout; // 下拉头布局
    private ImageView refreshArrowImg; // 下拉头布局的箭头图片控件
    private ImageView refreshCircleImg; // 下拉头布局的圆圈图片控件
    private ProgressBar progressBar; //下拉头部 刷新图标
    private TextView refreshHintText;// 下拉头部 刷新文字提示
    private TextView refreshTimeText; // 下拉头部 刷新时间文字
    /**
     * Replaced by the headerRes attribute when given; the ids refresh_arrow, progress,
     * refresh_hint and refresh_time are looked up in whichever layout is used.
     */
    private int refreshHeaderRes = R.layout.refresh_top_header;

    /**
     * 刷新文字提示类型
     */
    private String pullRefreshText; // 下拉刷新文字提示
    private String releaseRefreshText; // 释放刷新文字提示
    private String refreshingText; // 刷新中文字提示
    private String refreshSuccess; // 刷新成功文字提示
    private String refreshTime; // 上次刷新时间
    private Context context;// 获取Resource资源必传

    /**
     * Shared by onInterceptTouchEvent and onTouchEvent, so the first move handled after
     * interception is measured from the last intercepted position.
     */
    private int lastY;

    /**
     * 监听器接口
     */
    private RefreshListener refreshListener;

    /**
     * 状态值-枚举类
     */
    private Status status = Status.NORMAL;// 标记当前所处刷新状态，默认为普通状态
    public enum Status {
        NORMAL, // 普通状态
        PULL_TO_REFRESH,// 正在下拉，显示下拉刷新文字
        RELEASE_TO_REFRESH,// 下拉头完全显示，显示释放刷新文字
        REFRESHING // 正在刷新
    }

    /**
     * 标记，控制下拉头部内容
     */
    private int refreshTopHeight = -67; //dp
    /**
     * True for any custom header resource; it caps the pulled margin at 0, enables the circle
     * image and the delayed success display in finishRefresh.
     */
    private boolean isNewHeader = false; //新头部标识符

    /**
     * 是否有效标识
     */
    private boolean pullable = true;
    /**
     * Appended to the user id to form the preference key for the last refresh time; empty until
     * setTag is called.
     */
    private String tag = "";

    public PullRefreshContainer(Context context) {
        super(context);
        this.context = context;
        init(null, 0);
    }

    public PullRefreshContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs, 0);
    }

    public PullRefreshContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs, defStyle);
    }


    /**
     * 初始化方法
     */
    private void init(AttributeSet attrs, int defStyle) {
        pullable = true;
        // 初始化动画
        pullAnimation = new RotateAnimation(-180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        pullAnimation.setInterpolator(new LinearInterpolator());
        pullAnimation.setDuration(250);
        pullAnimation.setFillAfter(true);
        releaseAnimation = new RotateAnimation(0f, -180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        releaseAnimation.setInterpolator(new LinearInterpolator());
        releaseAnimation.setDuration(250);
        releaseAnimation.setFillAfter(true);
        //初始化头部 并设置头部头部scrollerView显示
        refreshTopHeight = dip2px(context, refreshTopHeight);
        scroller = new Scroller(context);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullRefreshContainer, defStyle, 0);
            refreshHeaderRes = a.getResourceId(R.styleable.PullRefreshContainer_headerRes, R.layout.refresh_top_header);
            a.recycle();
        }

        if (refreshHeaderRes != R.layout.refresh_top_header) {
            isNewHeader  = true;
        }

        // 创建下拉头部容器布局
        refreshHeaderLayout = LayoutInflater.from(context).inflate(refreshHeaderRes, null);
        refreshArrowImg = (ImageView) refreshHeaderLayout.findViewById(R.id.refresh_arrow);
        progressBar = (ProgressBar) refreshHeaderLayout.findViewById(R.id.progress);
        refreshHintText = (TextView) refreshHeaderLayout.findViewById(R.id.refresh_hint);
        refreshTimeText = (TextView) refreshHeaderLayout.findViewById(R.id.refresh_time);

        if (isNewHeader) {
            refreshCircleImg = (ImageView) refreshHeaderLayout.findViewById(R.id.refresh_circle);
        }

        //创建下拉头部容器 布局容器
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -refreshTopHeight);
        headerParams.topMargin = refreshTopHeight;
        headerParams.gravity = Gravity.CENTER;

        this.addView(refreshHeaderLayout, headerParams);

        // 获取刷新文字提示
        pullRefreshText = context.getString(R.string.pull_to_refresh_pull_label);
        releaseRefreshText = context.getString(R.string.pull_to_refresh_release_label);
        refreshingText = context.getString(R.string.refreshing);
        refreshSuccess = context.getString(R.string.pull_refresh_header_success);
        refreshTime = "";
    }

    /**
     * datatransform2Pixel (DIP->px)
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values; for negative values such as the header height the
        // cast truncates toward zero after the shift.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 捕获分发过程中的异常，视为已消费
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception thrown while dispatching is dropped and the event is reported as consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 判断是否可以被滑动
     */
    private boolean isScrollable() {
        // Index 0 is the header added in init, so index 1 is the content; with no content, or
        // content that is neither a ListView nor a ScrollView, a pull never starts.
        if (this.getChildCount() > 1) {
            View scrollableView = this.getChildAt(1);
            if (scrollableView instanceof ListView) {
                View firstView = ((ListView) scrollableView).getChildAt(0);
                // A list with no rows counts as being at its top.
                if (firstView == null) {
                    return true;
                }
                // Up to 2 px between the first row's top and the list's top padding still counts
                // as scrolled to the top.
                return Math.abs(firstView.getTop() - ((ListView) scrollableView).getListPaddingTop()) < 3
                        && ((ListView) scrollableView).getFirstVisiblePosition() == 0;
            } else if (scrollableView instanceof ScrollView) {
                return ((ScrollView) scrollableView).getScrollY() == 0;
            }
        }
        return false;
    }

    /**
     * 事件拦截操作,判断是否拦截事件
     * 条件<p></p>
     * 1.移动距离大于5
     * 2.IsScrollable判断是否可被滑动
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = y - lastY;
                lastY = y;
                /**
                 * 当第一项在顶部或者往下滑动,并且上一次Move 距离大于最小距离l & 可以被下拉才进入
                 */
                if (dy > MIN_MOVE_DISTANCE && isScrollable() && pullable) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false; //向子类分发，中断滑动事件
    }

    /**
     * 若在下拉事件中，则不处理触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While refreshing, touches are refused, so the header cannot be dragged until
        // finishRefresh resets status.
        if (status == Status.REFRESHING) {
            return false;
        }
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveDistance = rawY - lastY;
                this.handleMove(moveDistance);
                lastY = rawY;
                break;

            case MotionEvent.ACTION_UP:
                this.doRefreshing();
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never refreshes; the header just slides back.
                this.status = Status.NORMAL;
                this.resetHeader();
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * 根据滑动事件处理
     * 根据滑动触摸事件的移动距离设置上下拉API的状态
     */
    private void handleMove(final int moveDistance) {
        // 设置下拉头部下滑距离(与拖动距离不成比例，此处设置为0.3,更接近原生下拉头效果)
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) this.refreshHeaderLayout.getLayoutParams();
        // Only 0.3 of the drag reaches the margin: with refreshTopHeight -133 and topMargin -133,
        // a 100 px drag gives -133 + 30 = -103, and dragging upward cannot push the margin below
        // -133.
        int forApression = Math.max((int) (headerParams.topMargin + moveDistance * 0.3f), refreshTopHeight);
        if (isNewHeader) {
            // The new header stops once fully shown, while the default header can be pulled past
            // 0.
            headerParams.topMargin = (forApression>0)? 0:forApression;
        } else {
            headerParams.topMargin = forApression;
        }

        if (refreshArrowImg.getVisibility() == View.GONE) {
            refreshArrowImg.setVisibility(View.VISIBLE);
        }
        if (refreshCircleImg != null) {
            if (refreshCircleImg.getVisibility() != View.VISIBLE) {
                refreshCircleImg.setVisibility(View.VISIBLE);
            }
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        //重新赋予新的参数到布局
        this.refreshHeaderLayout.setLayoutParams(headerParams);
        this.refreshHeaderLayout.invalidate();
        this.invalidate();
        // Status changes only when the margin crosses 0, so each arrow animation starts once per
        // crossing and not on every move event.
        if (headerParams.topMargin >= 0
                && this.status != Status.RELEASE_TO_REFRESH) {
            // 完全显示了。 从下滑变为上拉释放刷新
            this.status = Status.RELEASE_TO_REFRESH;
            this.refreshHintText.setText(releaseRefreshText);
            refreshArrowImg.clearAnimation();
            refreshArrowImg.startAnimation(releaseAnimation); //箭头动画
        } else if (headerParams.topMargin < 0
                && this.status != Status.PULL_TO_REFRESH) {
            // 没有 显示完全。 从上拉变为下滑刷新
            this.status = Status.PULL_TO_REFRESH;
            this.refreshHintText.setText(pullRefreshText);
            refreshArrowImg.clearAnimation();
            refreshArrowImg.startAnimation(pullAnimation); // 箭头动画
        }
    }

    /**
     * 判断刷新头部距离真实需不需要 刷新
     * 当前刷新头部SrollerView的TopMarigin
     */
    private void doRefreshing() {
        // 根据API下拉头部当前距离顶部的值来判断
        // 当前距离顶部的值距离大于等于0时候，改变标志位。
        int topMargin = ((LinearLayout.LayoutParams) this.refreshHeaderLayout.getLayoutParams()).topMargin;
        // Release with the header fully shown starts a refresh; otherwise it slides back to
        // hidden.
        if (topMargin >= 0) {
            this.status = Status.REFRESHING;
            this.refresh();
        } else {
            this.status = Status.NORMAL;
            this.resetHeader();
        }
    }

    /**
     * 重新计算的缓慢滑动方法调用
     */
    @Override
    public void computeScroll() {
        // Runs on each draw while the Scroller is active; the margin is clamped so the header
        // never moves further up than fully hidden.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) refreshHeaderLayout.getLayoutParams();
            headerParams.topMargin = Math.max(y, refreshTopHeight);
            refreshHeaderLayout.setLayoutParams(headerParams);
            this.postInvalidate();
        }
    }

    /**
     * 重置头部到原始时候的位置
     */
    private void resetHeader() {
        int topMargin = ((LinearLayout.LayoutParams) refreshHeaderLayout.getLayoutParams()).topMargin;
        LogUtil.I(TAG, "resetHeader -->reset header, top = " + topMargin);
        // The delta is refreshTopHeight, so the scroll ends at topMargin + refreshTopHeight: from
        // 0 with -133 it ends at -133, and from -50 the target -183 is held at -133 by
        // computeScroll. With no duration given, the Scroller uses its default.
        scroller.startScroll(0, topMargin, 0,  refreshTopHeight);
        invalidate();
    }

    /**
     * 刷新操作，若外部设置了监听给监听刷新
     */
    public void refresh() {
        // Can also be called directly to show the refreshing state without a drag; it does not set
        // status to REFRESHING itself.
        if (pullable) {
            LogUtil.I(TAG, "refresh ----->REFRESHING");
            refreshAction();
            if (refreshListener != null) {
                // The listener is called after the header has started moving to 0 and is expected
                // to call finishRefresh when done.
                refreshListener.onRefresh(this);
            }
        }
    }

    public void refreshAction() {
        if (pullable) {
            int topMargin = ((LinearLayout.LayoutParams) refreshHeaderLayout.getLayoutParams()).topMargin;
            refreshArrowImg.clearAnimation();
            refreshArrowImg.setVisibility(View.GONE);
            if (refreshCircleImg != null) {
                refreshCircleImg.setVisibility(View.INVISIBLE);
            }
            progressBar.setVisibility(View.VISIBLE);
            refreshHintText.setText(refreshingText);
            // Scrolls from the current margin to 0 so the whole header shows; from 25 the delta is
            // -25, from -40 it is 40.
            scroller.startScroll(0, topMargin, 0, 0 - topMargin);
            invalidate();
        }
    }

    /**
     * 外部通知刷新完成，需要重置
     */
    public void finishRefresh() {
        LogUtil.I(TAG, "PullRefreshContainer" + "------->finishRefresh()");
        // Calls from other threads are only logged and change nothing, status included.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            LogUtil.D(TAG, "finishRefresh function is not UI Thread!");
            return;
        }
        // Stores the current time under the same key that setTag reads, then shows it.
        refreshTimeBySystem();
        progressBar.setVisibility(View.GONE);
        if (isNewHeader) {
            if (refreshArrowImg != null) {
                refreshArrowImg.setVisibility(VISIBLE);
                refreshArrowImg.setImageResource(R.drawable.refresh_header_tick);
            }

            if (refreshCircleImg != null) {
                refreshCircleImg.setVisibility(VISIBLE);
                refreshCircleImg.setImageResource(R.drawable.refresh_header_circle);
            }

            if (refreshHintText != null) {
                refreshHintText.setText(refreshSuccess);
            }
            //新刷新头，延时
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetHeader();
                    if (refreshArrowImg != null) {
                        // Puts back the arrow and circle images that the next pull shows.
                        refreshArrowImg.setImageResource(R.drawable.refresh_header_arrow_down);
                    }
                    if (refreshCircleImg != null) {
                        refreshCircleImg.setImageResource(R.drawable.refresh_header_circle_hole);
                    }
                }
            }, DELAYED_TIME);
        } else {
            resetHeader();
        }

        // Set at once, before the delayed reset of the new header, so touches are accepted again
        // during that delay.
        this.status = Status.NORMAL;
    }

    /**
     * 设置刷新监听
     */
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 刷新监听接口
     */
    public interface RefreshListener {
        void onRefresh(PullRefreshContainer view);
    }

    public void setRefreshTime(String time) {
        // Always makes the time line visible and adds a fixed label before the given text.
        refreshTimeText.setVisibility(View.VISIBLE);
        refreshTimeText.setText("最后更新:" + time);
    }

    public void setTag(String tag) {
        // A String argument selects this overload over View.setTag(Object), so the view's own tag
        // object is not changed; null is ignored.
        if (tag != null) {
            this.tag = tag;
            // The key joins the user id with the tag, so each tag keeps its own time; a missing
            // stored value hides the time line.
            refreshTime = Utils.getSharedPreferencesValue(context, "last_refresh_time_for_umbrella", Utils.getUcid(context) + this.tag);
            if (refreshTime != null) {
                setRefreshTime(refreshTime);
            } else {
                refreshTimeText.setVisibility(View.GONE);
            }
        }
    }

    public void setPullable(boolean pullable) {
        this.pullable = pullable;
    }

    private void refreshTimeBySystem() {
        String refreshTime = DateUtil.toMinuteFormat();
        Utils.saveSharedPreferencesValue(context, "last_refresh_time_for_umbrella", Utils.getUcid(context) + tag, refreshTime);
        setRefreshTime(refreshTime);
    }

    public void setRefreshHeaderBackground(int resId) {
        refreshHeaderLayout.setBackgroundResource(resId);
    }
}
