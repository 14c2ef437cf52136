/*
 * LinearLayout that takes touch events away from its children when the gesture starts within 50 px
 * of the screen's left edge, or while MenuHorizontalScrollView.menuOut is set.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 主窗口 解决滑动点击时,拦截左滑显示的事件和滑动事件
 *
 */
public class SlidingLinearLayout extends LinearLayout {
    /**
     * 记录按下的x
     */
    private float lastMotionX = -1;
    public MenuHorizontalScrollView me;

    public SlidingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        me = new MenuHorizontalScrollView(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        super.onInterceptTouchEvent(event);
        /**
         * 记录按下的位置
         */
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw X is relative to the screen, so the 50 px test below measures from the display
            // edge, not from this layout.
            lastMotionX = (int) event.getRawX();
        }

        // 拦截滑动事件，由SlidingMenu自己滑动
        if (lastMotionX < 50 || MenuHorizontalScrollView.menuOut) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

}
