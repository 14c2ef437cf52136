/*
 * A frame layout whose onInterceptTouchEvent always returns true, so touches go to this layout's
 * own onTouchEvent and none reach its children.
 */
package com.baidu.datareport.landscape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 拦截此层touch事件
 */
public class InterceptScrollFrameLayout extends FrameLayout {
    public long lastTouchTime;
    // 所在报表的类型，由 HorizontalListActivity 在创建行时设置
    public long reportType;
    public InterceptScrollFrameLayout(Context context) {
        super(context);
    }

    public InterceptScrollFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptScrollFrameLayout(Context context, @Nullable AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true already for the down event makes this view the touch target for the whole
     * gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
