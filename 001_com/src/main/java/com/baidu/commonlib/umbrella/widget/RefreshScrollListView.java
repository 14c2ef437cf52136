/*
 * Adds coordination with an enclosing ScrollView to the refreshing list: when a gesture goes down
 * inside the list, the parent is asked not to intercept touches, and the request is lifted on up
 * or cancel. Nothing changes until setParentScrollView supplies the parent.
 */
package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.baidu.commonlib.melvilix.dao.LogUtil;

/**
 * 带刷新功能的listview
 *
 */
public class RefreshScrollListView extends RefreshAndLoadListView {

    private ScrollView parentScrollView = null;

    private static final String TAG = RefreshScrollListView.class.getSimpleName();

    /**
     * constructor
     * @param context
     * @param attrs
     * @param defStyle
     */
    public RefreshScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * constructor
     * @param context
     * @param attrs
     */
    public RefreshScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * constructor
     * @param context
     */
    public RefreshScrollListView(Context context) {
        super(context);

    }

    /**
     * 设置是否可以滚动
     * @param flag
     */
    private void setParentScrollAble(boolean flag) {
        // True lets the parent intercept again; false asks it to leave touches to this list.
        // Without a parent it only logs.
        LogUtil.D(TAG, "setParentScrollAble flag:" + flag);
        if (parentScrollView != null) {
            parentScrollView.requestDisallowInterceptTouchEvent(!flag);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 将父控件的滚动事件拦截
                    setParentScrollAble(false);
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // 将父控件的滚动事件拦截解除
                    setParentScrollAble(true);
                    break;

                case MotionEvent.ACTION_MOVE:
                    break;

                default:
                    break;
            }
        }
        // The parent request is a side effect only; whether this list intercepts is still decided
        // by the superclass.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 设置父scrollview
     * @param parentScrollView
     */
    public void setParentScrollView(ScrollView parentScrollView) {
        // Passing null turns the parent coordination off again.
        this.parentScrollView = parentScrollView;
    }

}
