/*
 * A ViewPager whose swipe paging can be turned off and whose setCurrentItem calls can skip the
 * scroll animation. Both flags are read on each touch or call.
 */
package com.baidu.uilib.common.wight.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可设置滚动和切换动画的ViewPager
 * 
 */
public class BaseCommonViewPager extends ViewPager {

    /**
     * True by default, so swiping behaves like a plain ViewPager until setScrollEnable(false) is
     * called.
     */
    private boolean scrollble = true;
    private boolean smoothScroll = true;

    public BaseCommonViewPager(Context context) {
        super(context);
    }

    public BaseCommonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (scrollble) {
                return super.onInterceptTouchEvent(ev);
            } else {
                // Not intercepting leaves touches to the child pages, so their own clicks and
                // scrolls still work.
                return false;
            }
        } catch (Exception e) {
            // An exception from the superclass is printed, and the event is treated as not
            // intercepted.
            e.printStackTrace();
        }
        return false;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (scrollble) {
                return super.onTouchEvent(ev);
            } else {
                // Consuming the event while disabled keeps the page still and stops parent views
                // from handling the touch.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        if (smoothScroll) {
            super.setCurrentItem(item);
        } else {
            // With false, the pager jumps straight to the page without animation.
            super.setCurrentItem(item, false);
        }
    }

    /**
     * 设置viewpager能否滚动
     *
     * @param scrollable
     */
    public void setScrollEnable(boolean scrollable) {
        this.scrollble = scrollable;
    }

    /**
     * 设置viewpager能否切换动画
     *
     * @param smoothScroll
     */
    public void setSmoothScrollEnable(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

}
