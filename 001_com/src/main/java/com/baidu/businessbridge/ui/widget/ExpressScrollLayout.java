/*
 * Keeps one child visible by setting all the others to GONE. A GestureDetector sees touches both
 * while intercepting and in onTouchEvent, and turns a fling into a setmCurScreen call. That method
 * clamps the index and tells the listener.
 */
package com.baidu.businessbridge.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The face pages side by side: one page shows at a time; a fling left or right turns to the next
 * or the previous page, and the page listener hears the new page's index.
 */
public class ExpressScrollLayout extends FrameLayout {

    public interface ExpressPageListener {
        void onPageChanged(int page);
    }

    private int mCurScreen = 0;
    private ExpressPageListener pageListener;
    private final GestureDetector detector;

    public ExpressScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A negative horizontal velocity, meaning a fling toward the left, moves to the
                // next page; any other fling moves back one page.
                setmCurScreen(velocityX < 0 ? mCurScreen + 1 : mCurScreen - 1);
                return true;
            }
        });
    }

    public void setPageListener(ExpressPageListener listener) {
        pageListener = listener;
    }

    public void setmCurScreen(int screen) {
        // With no children nothing changes and the listener is not called.
        if (getChildCount() == 0) {
            return;
        }
        // Example: with 3 pages, a fling past page 2 asks for page 3, which is clamped to 2, and
        // the listener still hears 2.
        mCurScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == mCurScreen ? View.VISIBLE : View.GONE);
        }
        if (pageListener != null) {
            pageListener.onPageChanged(mCurScreen);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children keep the touch until the detector reports a gesture as handled, as on a fling,
        // and the layout then takes the touch.
        return detector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
