/*
 * Lets a ListView scroll inside a ScrollView: on touch down the list asks its registered parent to
 * stop intercepting, and on up or cancel it allows interception again, so vertical drags go to the
 * list while a finger is on it.
 */
package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

import com.baidu.commonlib.melvilix.dao.LogUtil;

/**
 * 用作父控件是scrollview时，子控件ListView
 * 
 */
public class ScrollListView extends ListView {

    /**
     * Stays null until setParentScrollView is called; while null, touch handling is unchanged.
     */
    private ScrollView parentScrollView = null;

    private static final String TAG = ScrollListView.class.getSimpleName();

    /**
     * constructor
     * 
     * @param context
     * @param attrs
     */
    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * constructor
     * 
     * @param context
     */
    public ScrollListView(Context context) {
        super(context);
    }

    /**
     * constructor
     * 
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置是否可以滚动
     * 
     * @param flag 标识
     */
    private void setParentScrollAble(boolean flag) {
        // The flag is inverted for the request: false means the parent must not intercept.
        LogUtil.D(TAG, "setParentScrollAble flag:" + flag);
        if (parentScrollView != null) {
            parentScrollView.requestDisallowInterceptTouchEvent(!flag);
        }
    }

    /**
     * 按下时请求父scrollview不拦截事件，抬起或取消时恢复拦截
     * 
     * @param ev 触摸事件
     * @return 是否拦截
     */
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

            }
        }
        // Only the parent request changes; this list's own intercept decision still comes from
        // ListView.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 设置父scrollview
     * 
     * @param parentScrollView 父scrollview
     */
    public void setParentScrollView(ScrollView parentScrollView) {
        // Must be the ScrollView whose touch handling should be suspended; null disables the
        // behavior.
        this.parentScrollView = parentScrollView;
    }

}
