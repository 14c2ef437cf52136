/*
 * Lays its children side by side, each measured to the layout's full width and height, and lets
 * the user drag between these screens, snapping to a whole screen when the finger lifts.
 * onInterceptTouchEvent claims a gesture once it moves mostly sideways past the touch slop.
 * onTouchEvent then scrolls with the finger and, on release, picks the next screen from the fling
 * speed or, after a slow release, the nearest screen. snapToScreen starts a Scroller animation
 * that computeScroll drives frame by frame. currentScreen holds the target screen shared by
 * measuring, snapping and the listeners; the screen-change listener hears each new target, and the
 * scroll-end listener takes over when a snap aims at the last screen.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.baidu.commonlib.melvilix.dao.LogUtil;

public class ScrollLayout extends ViewGroup {

    private static final String TAG = "ScrollLayout";

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;

    //当手指在屏幕滑动，本ScrollLayout的状态分为两种状态，1: scrolling，或者：0: rest
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    // 系统认为的要执行滚动命令的"滑速"的临界值
    private static final int SNAP_VELOCITY_THRESHOLD = 600;
    // 当前的状态，默认为TOUCH_STATE_REST状态。
    private int touchState = TOUCH_STATE_REST;
    /**
     * onTouchEvent updates this on every move, so its drag deltas are incremental;
     * onInterceptTouchEvent only sets it on down, so its slop test measures from the down point.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    private int mTouchSlop;
    /**
     * The screen last scrolled or snapped to. onMeasure scrolls back to it on every pass, which
     * also restores the position after a size change.
     */
    private int currentScreen;
    private OnScreenChangeListener onScreenChangeListener = null;
    private OnScrollEndListener onScrollEndListener;

    public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mScroller = new Scroller(context);
        // The density-scaled distance a move must exceed before onInterceptTouchEvent treats it as
        // a drag.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed left to right from x 0, skipping GONE ones. Since each is one layout
        // width wide, when none is GONE screen i starts at scrollX = i * width, the position the
        // snapping code targets.
        int childLeftPosition = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE)
                continue;
            int childWidth = childView.getMeasuredWidth();
            // 为ScrollLayout中的每一个子控件在水平方向上进行布局
            childView.layout(childLeftPosition, 0, childLeftPosition + childWidth,
                    childView.getMeasuredHeight());
            childLeftPosition += childWidth;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            LogUtil.I(TAG, "onMeasure");
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // NOTE 对于每一个子控件,均是大小为一屏的大小
            final int width = MeasureSpec.getSize(widthMeasureSpec);
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // The exception is caught by the empty catch below, so with a non-exact spec the
            // method ends after super.onMeasure without measuring children or restoring the scroll
            // position.
            if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
                throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
            }

            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                // Every child gets the parent's own specs, so each is exactly one screen wide and
                // high.
                getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
            }

            // Re-applying the scroll on each measure keeps the current screen in view after a
            // width change; the screen-change listener is called on every measure pass as well.
            scrollTo(currentScreen * width, 0);
            dispatchScreenChanged(currentScreen);
        } catch (Exception e) {
        }
    }

    /**
     * 根据当前的scroll的值，找到应该处于第几屏。
     */
    public void snapToDestination() {

        // 获取控件的宽度
        final int screenWidth = getWidth();

        // 根据当前的scrollX / 屏幕宽度 ，得到应该显示第几屏，然后调用snapToScreen方法滚动到指定那一屏
        final int whichScreen = (getScrollX() + (screenWidth / 2)) / screenWidth;

        // Adding half a width rounds to the nearest screen: with width 1080, scrollX 600 gives
        // (600 + 540) / 1080 = 1 and scrollX 500 gives 0. This needs a nonzero width, so it only
        // works once the view is laid out.
        snapToScreen(whichScreen);
    }

    public void snapToScreen(int whichScreen) {
        // When the target is the last screen and an end listener is set, the listener runs instead
        // of a scroll: the content stays where the drag left it and currentScreen does not change.
        if (whichScreen == getChildCount() - 1 && onScrollEndListener != null) {
            onScrollEndListener.doAction();
            return;
        }
        LogUtil.D(TAG, "snapToScreen:" + whichScreen);

        // screen值应该在合法范围之内
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));

        // 判断，如果当前scroll的位置不是在指定屏幕位置上的话，执行scroll操作
        if (getScrollX() != (whichScreen * getWidth())) {

            // 得到scroll的距离，滑到指定位置，需要scroll多少？
            final int delta = (whichScreen * getWidth()) - getScrollX();

            // 执行scroll操作，时长为滚动距离的2倍
            mScroller.startScroll(getScrollX(), 0, delta, 0,
                    Math.abs(delta) * 2);
            // currentScreen and the listener change when the animation starts, not when it ends,
            // and neither changes if the view already sits on the target. The duration is in
            // milliseconds, so a 540-pixel snap takes 1080 ms.
            currentScreen = whichScreen;
            dispatchScreenChanged(currentScreen);
            // The requested redraw calls computeScroll, which advances the animation.
            invalidate();
        }
    }

    /**
     * Jumps without animation. Unlike snapToScreen, it never hands off to the scroll-end listener,
     * and it notifies the screen-change listener even when the screen is unchanged.
     */
    public void setToScreen(int whichScreen) {
        // screen值应该在合法范围之内
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        currentScreen = whichScreen;
        scrollTo(whichScreen * getWidth(), 0);
        dispatchScreenChanged(whichScreen);
    }

    public int getCurScreen() {
        return currentScreen;
    }

    @Override
    public void computeScroll() {

        if (mScroller.computeScrollOffset()) { // 如果动画未结束

            // Copies the Scroller's position into the view; postInvalidate requests another frame,
            // so this repeats until computeScrollOffset reports that the animation is over.
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());

            postInvalidate();
        }
    }

    /**
     * 根据移动速度来进行判断，应该滚动到的屏幕位置。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 手势速度检测
        if (mVelocityTracker == null) {
            // 首先，在屏幕滑动，手指弹起来后，根据手指滑动速度，向某个方向滚一段距离！
            // 第一步，获取一个VelocityTracker跟踪movement
            mVelocityTracker = VelocityTracker.obtain();
        }
        // 第二步：观察每个event的速度（遇到一个movement就添加到这个对象中）
        mVelocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                LogUtil.I(TAG, "onTouchEvent_down");
                // 如果动画没有执行完，则让它直接立刻完成！
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }

                // 记录摸到的位置
                mLastMotionX = x;
                break;

            case MotionEvent.ACTION_MOVE:

                LogUtil.I(TAG, "onTouchEvent_move");
                // Positive when the finger moves left: last x 300 and new x 280 raise scrollX by
                // 20, moving toward the next screen.
                final int deltaX = (int) (mLastMotionX - x);// 计算touch事件x方向的位移
                mLastMotionX = x;
                // 让内容滚动，跟着用户移动手指多少，也移动多少
                scrollBy(deltaX, 0);
                break;

            case MotionEvent.ACTION_UP:

                LogUtil.I(TAG, "onTouchEvent_up");
                // 通过当前的X轴方向滑动速度，来判断应该滚动至哪一屏。
                // 如果移动速度大于某个临界值的话，执行scroll
                final VelocityTracker velocityTracker = mVelocityTracker;
                // Units of 1000 give pixels per second, the unit SNAP_VELOCITY_THRESHOLD is meant
                // in. A fling faster than 600 pixels per second in either direction moves exactly
                // one screen, however far the content was dragged.
                velocityTracker.computeCurrentVelocity(1000);// 计算速度

                // 得到X轴方向的速度。
                int velocityX = (int) velocityTracker.getXVelocity();
                LogUtil.I(TAG, "velocityX:" + velocityX);

                // Xvelocity的值，左移是负值，右移是正值。
                if (velocityX > SNAP_VELOCITY_THRESHOLD && currentScreen > 0) {
                    // Fling enough to move left
                    // 向左滚
                    LogUtil.I(TAG, "snap left");
                    snapToScreen(currentScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY_THRESHOLD
                        && currentScreen <= (getChildCount() - 1)) {
                    // Fling enough to move right
                    LogUtil.I(TAG, "snap right");
                    // snapToScreen clamps a target past the last screen, and a target equal to the
                    // last screen goes to the scroll-end listener when one is set.
                    snapToScreen(currentScreen + 1);
                } else {
                    // 如果当前触发的并不是为快速滚动事件，则根据当前scroll位置，运行scroll滚到指定位置
                    snapToDestination();
                }

                // The tracker is released after each gesture, and onTouchEvent obtains a fresh one
                // on the next event.
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }

                touchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtil.I(TAG, "onTouchEvent_cancel");
                // A cancelled gesture ignores speed and settles on the nearest screen.
                snapToDestination();
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                touchState = TOUCH_STATE_REST;
                break;
        }

        // Consuming every event, including down, makes the following moves and the up arrive here.
        return true;
    }

    /**
     * 对于父控件使用onInterceptTouchEvent()，来判断是否要拦截某个事件。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // onInterceptTouchEvent用于拦截
        LogUtil.I(TAG, "onInterceptTouchEvent-slop:" + mTouchSlop);
        final int action = ev.getAction();
        /*
         * The only time we want to intercept motion events is if we are in the
         * drag mode.
         */
        // 如果当前状态处于 拖拽scrolling，执行拦截(意思是取消之后的事件传递，自己解决）
        // 其中MotionEvent.ACTION_MOVE表示在 完成滑动翻页之前，点击下一位置的按钮无效。
        if ((action == MotionEvent.ACTION_MOVE)
                && (touchState != TOUCH_STATE_REST)) {
            // Once a drag has started, moves go straight to onTouchEvent without being rechecked.
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.I(TAG, "onInterceptTouchEvent_down");
                // Remember location of down touch
                mLastMotionX = x;
                // A down during an unfinished snap sets the scrolling state below, so the gesture
                // is intercepted at once and onTouchEvent stops the animation instead of a child
                // getting the touch.
                mLastMotionY = y;
                // 如果上次滑动还未结束,继续 TOUCH_STATE_SCROLLING
                touchState = mScroller.isFinished() ? TOUCH_STATE_REST
                        : TOUCH_STATE_SCROLLING;
                break;

            case MotionEvent.ACTION_MOVE:

                LogUtil.I(TAG, "onInterceptTouchEvent_move");
                // xDiff>yDiff說明滑动倾向于水平方向,否则倾向于垂直方向
                final int xDiff = (int) Math.abs(mLastMotionX - x);
                // Passing the slop test means the divisor below is nonzero. k is the
                // vertical-to-horizontal ratio: with slop 16, moving 20 pixels across and 10 down
                // gives k = 0.5 and starts a drag, while 20 across and 30 down leaves the touch
                // with the child.
                if (xDiff > mTouchSlop) {
                    float yDiff = Math.abs(mLastMotionY - y);
                    float k = yDiff / Math.abs(mLastMotionX - x);
                    if (k < 1) {
                        touchState = TOUCH_STATE_SCROLLING;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogUtil.I(TAG, "onInterceptTouchEvent_up");

                // Release the drag.
                touchState = TOUCH_STATE_REST;
                break;
        }
        //如果touchState == TOUCH_STATE_REST，会继续分发事件到child view
        return touchState != TOUCH_STATE_REST;
    }

    private void dispatchScreenChanged(int index) {
        if (onScreenChangeListener != null) {
            onScreenChangeListener.doAction(index);
        }
    }

    /**
     * The listener receives the target index from onMeasure, snapToScreen and setToScreen.
     */
    public void setOnScrollToScreen(OnScreenChangeListener onScreenChangeListener) {
        this.onScreenChangeListener = onScreenChangeListener;
    }

    public void setOnSrollEndListenr(OnScrollEndListener listener) {
        onScrollEndListener = listener;
    }

    @Deprecated
    public void setDefaultScreen(int whichScreen) {
        // Only stores the index, without clamping or scrolling; the next onMeasure scrolls to it.
        currentScreen = whichScreen;
    }

    public interface OnScrollEndListener {
        public void doAction();
    }

    public interface OnScreenChangeListener {
        public void doAction(int index);
    }

}
