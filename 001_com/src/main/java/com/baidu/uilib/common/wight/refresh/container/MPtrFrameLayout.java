/*
 * Extends the pull-to-refresh frame with setters that install a handler both as the header or
 * footer view and as a callback receiver, plus guarded wrappers for starting and ending a refresh.
 * The two post methods defer the frame call to the view's message queue, while
 * refreshCompleteDelay calls it directly.
 */
package com.baidu.uilib.common.wight.refresh.container;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 自定义加载样式的刷新控件
 */
public class MPtrFrameLayout extends PtrFrameLayout {

    public MPtrFrameLayout(Context context) {
        super(context);
    }

    public MPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 外部接口方法
     * 设置Footer加载
     */
    public void setPtrFooterViewHandler(PtrFooterHandler ptrFooterViewHandler) {
        setFooterView(ptrFooterViewHandler);
        // Registering the same object as a UI handler lets its text follow the frame's refresh
        // states, not just appear as a child.
        addPtrUIHandler(ptrFooterViewHandler);
    }

    /**
     * 外部接口方法
     * 设置Header刷新
     */
    public void setPtrHeaderViewHandler(PtrHeaderHandler ptrheaderViewHandler) {
        setHeaderView(ptrheaderViewHandler);
        addPtrUIHandler(ptrheaderViewHandler);
    }

    /**
     * 外部接口方法
     * 自动调用刷新（通过post执行）
     */
    public void postRefreshAction() {
        // The refreshing check runs at call time, before posting, so a call made during an active
        // refresh queues nothing.
        if (isRefreshing()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                autoRefresh();
            }
        });
    }

    /**
     * 外部接口方法
     * 刷新结束处理（通过post执行）
     */
    public void postRefreshComplete() {
        if (!isRefreshing()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                refreshComplete();
            }
        });
    }

    /**
     * 外部接口方法
     * 刷新结束处理
     */
    public void refreshCompleteDelay() {
        if (!isRefreshing()) {
            return;
        }
        // Runs synchronously on the caller's thread, unlike postRefreshComplete.
        refreshComplete();
    }


}
