/*
 * A refresh frame layout whose setOnTouchListener stores the listener instead of passing it to the
 * base view. Its dispatchTouchEvent calls that listener for every event before normal dispatch.
 * The listener's return value is ignored, so it observes touches without consuming them.
 */
package com.baidu.datareport.landscape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;

public class CustomMPtrFrameLayout extends MPtrFrameLayout {
    public OnTouchListener touchListener;

    public CustomMPtrFrameLayout(Context context) {
        super(context);
    }

    public CustomMPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        touchListener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
