/*
 * ScrollView that passes every scroll change to an optional listener and reports reaching the
 * bottom or the top to an optional border listener. The bottom check compares the first child's
 * measured height with scrollY plus the view's height. The top is reported only when the bottom
 * test fails and scrollY is 0. Both reports repeat on every scroll change that meets them, not
 * just once.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObserverScrollView extends ScrollView {
    private OnScrollChangedListener scrollChangedListener;//滚动监听
    private OnBorderListener borderListener;//到达边界监听

    public ObserverScrollView(Context context) {
        super(context);
    }

    public ObserverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            // Called after the base ScrollView has handled the change, with the same four values.
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
        if (borderListener != null) {
            //触底事件
            if (getChildAt(0) != null && getChildAt(0).getMeasuredHeight() <= getScrollY()
                    + getHeight()) {
                // For example, a 2000 px child in an 800 px view is at the bottom once scrollY
                // reaches 1200. A child no taller than the view is at the bottom even at scrollY
                // 0, so it never reports the top.
                borderListener.onBottomReached();
            } else if (getScrollY() == 0) {
                //顶部事件
                borderListener.onTopReached();
            }
        }
    }

    /**
     * Keeps one listener. A new one replaces the old, and null stops the callbacks.
     */
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    /**
     * Keeps one border listener. A new one replaces the old, and null stops the border checks.
     */
    public void setOnBorderListener(OnBorderListener listener) {
        borderListener = listener;
    }

    public interface OnBorderListener {
        public void onBottomReached();

        public void onTopReached();
    }

    public interface OnScrollChangedListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
