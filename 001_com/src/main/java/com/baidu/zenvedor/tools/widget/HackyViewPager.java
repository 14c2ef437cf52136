/*
 * Adds a lock flag to a ViewPager. While it is locked, the pager neither intercepts nor handles
 * touches, so swiping does nothing and children receive every event.
 */
package com.baidu.zenvedor.tools.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that can be locked against touch paging and that swallows the
 * IllegalArgumentException super.onInterceptTouchEvent may throw, treating it
 * as "not intercepted".
 */

public class HackyViewPager extends ViewPager {

    /**
     * Read by both touch overrides on every event, so a change takes effect on the next
     * MotionEvent. It starts unlocked.
     */
    public boolean locked = false;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void toggleLock() {
        locked = !locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!locked) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                // Reporting the event as not intercepted leaves the gesture with the child instead
                // of letting the exception escape dispatch.
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuits: when locked, super.onTouchEvent is never called and the event is
        // reported as unconsumed.
        return !locked && super.onTouchEvent(ev);
    }
}
