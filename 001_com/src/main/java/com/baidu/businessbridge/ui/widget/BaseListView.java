package com.baidu.businessbridge.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * the base class of widget ListView
 */

public abstract class BaseListView extends ListView {

    /** init the views */
    protected abstract void initView(Context c);
    
    /** init all the data */
    protected abstract void initData(Context c);
    
    /** bind all the listeners */
    protected abstract void bindListeners(Context c);
    
    /** init the handler */
    protected abstract void initHandler();
    
    protected boolean pendingRefresh = false;
    
    public BaseListView(Context context, AttributeSet attrs) {
        // The subclass hooks run inside this constructor, before the subclass's own field
        // initializers, in a fixed order: views, data, handler, listeners.
        super(context, attrs);
        initView(context);
        initData(context);
        initHandler();
        bindListeners(context);
    }
}
