/*
 * Linear layout that passes each size change, after the framework has recorded it, to one optional
 * listener with the new and old width and height.
 */
package com.baidu.uilib.melvilix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根布局：尺寸变化（如软键盘弹出或收起）时通知监听者
 */
public class ModifyCreativeRootLayout extends LinearLayout {

    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }

    private OnResizeListener onResizeListener;

    public ModifyCreativeRootLayout(Context context) {
        super(context);
    }

    public ModifyCreativeRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        onResizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without a listener size changes are dropped; the first size after attach is also
        // reported, with old width and height 0.
        if (onResizeListener != null) {
            onResizeListener.onResize(w, h, oldw, oldh);
        }
    }
}
