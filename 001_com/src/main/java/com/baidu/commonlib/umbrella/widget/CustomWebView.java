/*
 * A WebView that passes scroll offset changes and touch events on to optional listeners. A scroll
 * change reaches the listener after the WebView has handled it. A touch event is handled by the
 * WebView first, then offered to the touch listener, and it counts as consumed if either of them
 * returns true.
 */
package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * CustomWebView
 * 提供滑动和触摸事件的回调
 */
public class CustomWebView extends WebView {

    /**
     * Stays null until it is set, and no scroll callback is made while it is null.
     */
    private OnScrollChangedListener onScrollChangedListener;

    private OnTouchEventListener onTouchEventListener;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        //在这里回调滚动事件监听器的相应方法
        if(onScrollChangedListener != null){
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The WebView always handles the event first, so the listener cannot stop scrolling or
        // link taps. It can only mark the event as consumed.
        boolean flag = super.onTouchEvent(ev);
        //在这里回调触摸事件监听器的相应方法
        if(null != onTouchEventListener){
            // The listener is called on the left of the ||, so it runs even when flag is already
            // true.
            return onTouchEventListener.onTouchEvent(ev)||flag;
        }
        return flag;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }


    /**
     * Receives the new and previous horizontal and vertical scroll offsets in pixels. For example,
     * t=120 with oldt=80 means the page scrolled down by 40.
     */
    public interface OnScrollChangedListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }


    public interface OnTouchEventListener {
        public boolean onTouchEvent(MotionEvent ev);
    }
}
