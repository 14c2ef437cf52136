/*
 * RecyclerView in which a row can be dragged left to reveal its second child, then snaps fully
 * open or shut on release. onInterceptTouchEvent watches each gesture and takes it over once the
 * motion is mainly horizontal. After that, onTouchEvent scrolls the touched row and, on release,
 * starts a Scroller animation that computeScroll plays frame by frame. slidingView,
 * slidingPosition, maxScrollX, isSliding and velocityTracker carry state between these calls. The
 * code assumes a LinearLayoutManager and rows that are ViewGroups, and it works only while
 * slideEnabled is true.
 */
package com.baidu.optcenter.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.widget.Scroller;

public class OptCenterSlideRecyclerView extends RecyclerView {

    public static final String TAG = "OptCenterSlideRecyclerView";
    public static final int NO_POSITION = -1;
    public static final int NO_VALUE = -1;
    public static final int MIN_FLING_VELOCITY = 600;

    /**
     * Row currently being dragged. It keeps pointing at the last touched row after the gesture, so
     * the next touch can close it.
     */
    public ViewGroup slidingView;
    public int touchSlop;
    public int slidingPosition;
    public float downX;
    public float downY;
    public float lastX;
    public VelocityTracker velocityTracker;
    public boolean isSliding;
    public Rect hitRect;
    public boolean slideEnabled = false;
    public Scroller scroller;
    /**
     * How far the row may scroll: the width of its second child, or NO_VALUE when the row does not
     * have exactly two children.
     */
    public int maxScrollX;

    public OptCenterSlideRecyclerView(Context context) {
        this(context, null);
    }

    public OptCenterSlideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptCenterSlideRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.scroller = new Scroller(context);
    }

    private void setSlideEnable(boolean enable) {
        this.slideEnabled = enable;
    }

    public void resetSlide() {
        if (slidingView != null && slidingView.getScrollX() != 0) {
            slidingView.scrollTo(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // While sliding is disabled, the list behaves as a plain RecyclerView.
        if (!slideEnabled) {
            return super.onInterceptTouchEvent(e);
        }
        int x = (int) e.getX();
        int y = (int) e.getY();
        addVelocityTrackerEvent(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any snap animation still running, so the row stays where it is
                // instead of jumping.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = lastX = x;
                downY = y;
                slidingPosition = findChildPosition(x, y);
                if (slidingPosition != NO_POSITION) {
                    ViewGroup oldSlidingView = slidingView;
                    // Converts the adapter position back to a child index by subtracting the first
                    // visible position, since getChildAt counts only laid-out children.
                    slidingView = (ViewGroup) getChildAt(slidingPosition
                            - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
                    // Only one row may be open: touching a different row scrolls the previously
                    // opened one back to 0.
                    if (oldSlidingView != null && (oldSlidingView != slidingView)
                            && oldSlidingView.getScrollX() != 0) {
                        oldSlidingView.scrollTo(0, 0);
                    }
                    if (slidingView.getChildCount() == 2) {
                        maxScrollX = slidingView.getChildAt(1).getWidth();
                    } else {
                        maxScrollX = NO_VALUE;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Units of 1000 give velocity in pixels per second, the same scale as
                // MIN_FLING_VELOCITY.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float velocityY = velocityTracker.getYVelocity();
                // The gesture is taken over when it is a horizontal-dominant fling faster than 600
                // px/s, or when the finger has moved at least touchSlop sideways and more sideways
                // than vertically. For example, with a slop of 16, a move of 20 px sideways and 5
                // px down is taken.
                if (Math.abs(velocityX) > MIN_FLING_VELOCITY && (Math.abs(velocityX) > Math.abs(velocityY))) {
                    isSliding = true;
                    return true;
                } else {
                    if ((Math.abs(x - downX) >= touchSlop) && (Math.abs(x - downX) > Math.abs(y - downY))) {
                        isSliding = true;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!slideEnabled) {
            return super.onTouchEvent(e);
        }
        // Row handling runs only for gestures taken over here on a row. Any other gesture closes
        // the open row and falls through to normal list scrolling.
        if (isSliding && slidingPosition != NO_POSITION) {
            float x = e.getX();
            addVelocityTrackerEvent(e);
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (maxScrollX != NO_VALUE) {
                        // Positive when the finger moves left. The step is applied only if it
                        // keeps scrollX within (0, maxScrollX], otherwise it is dropped. lastX
                        // still advances, so a dropped step is not replayed later.
                        float offsetX = lastX - x;
                        if (slidingView.getScrollX() + offsetX <= maxScrollX
                                && slidingView.getScrollX() + offsetX > 0) {
                            slidingView.scrollBy((int)offsetX, 0);
                        }
                        lastX = x;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (maxScrollX != NO_VALUE) {
                        int startScrollX = slidingView.getScrollX();
                        velocityTracker.computeCurrentVelocity(1000);
                        // A leftward fling faster than 600 px/s opens the row fully, and a
                        // rightward one closes it. Otherwise the row snaps to the nearer end. The
                        // duration in milliseconds equals the distance in pixels: with maxScrollX
                        // 200 and scrollX 120, 120 >= 100, so the row scrolls 80 px more over 80
                        // ms.
                        if (velocityTracker.getXVelocity() < -MIN_FLING_VELOCITY) {
                            scroller.startScroll(startScrollX, 0, maxScrollX - startScrollX, 0,
                                    Math.abs(maxScrollX - startScrollX));
                        } else if (velocityTracker.getXVelocity() >= MIN_FLING_VELOCITY) {
                            scroller.startScroll(startScrollX, 0, -startScrollX, 0,
                                    Math.abs(startScrollX));
                        } else {
                            if (startScrollX >= maxScrollX / 2) {
                                scroller.startScroll(startScrollX, 0, maxScrollX - startScrollX, 0,
                                        Math.abs(maxScrollX - startScrollX));
                            } else {
                                scroller.startScroll(startScrollX, 0, -startScrollX, 0,
                                        Math.abs(startScrollX));
                            }
                        }
                        // Triggers a redraw so that computeScroll starts playing the animation.
                        invalidate();
                    }
                    // Clears the gesture state so the next touch has to be detected again.
                    // slidingView is kept so that a later touch can still close this row.
                    maxScrollX = NO_VALUE;
                    isSliding = false;
                    slidingPosition = NO_POSITION;
                    recycleVelocityTracker();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture snaps the row shut at once, without animating.
                    resetSlide();
                    maxScrollX = NO_VALUE;
                    isSliding = false;
                    slidingPosition = NO_POSITION;
                    recycleVelocityTracker();
                    break;
                default:
                    break;
            }
            // Consumes every event of a row drag so the list itself does not scroll vertically at
            // the same time.
            return true;
        } else {
            resetSlide();
            recycleVelocityTracker();
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void computeScroll() {
        // Moves the row to each frame of the Scroller, and each invalidate asks for another call
        // until the animation ends.
        if (scroller.computeScrollOffset()) {
            slidingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    public final void addVelocityTrackerEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Setting the field to null lets addVelocityTrackerEvent obtain a fresh tracker for the next
     * gesture.
     */
    public final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Returns the adapter position of the visible child under (x, y), or NO_POSITION. Children are
     * scanned from last to first, so where children overlap the one drawn on top wins. hitRect is
     * reused so that no new Rect is allocated on each touch.
     */
    public int findChildPosition(int x, int y) {
        int firstVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        Rect rect = hitRect;
        if (rect == null) {
            rect = new Rect();
            hitRect = rect;
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() == View.VISIBLE) {
                child.getHitRect(rect);
                if (rect.contains(x, y)) {
                    return firstVisiblePosition + i;
                }
            }
        }
        return NO_POSITION;
    }
}
