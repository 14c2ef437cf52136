/*
 * Shows a message's type number as plain text when bound to a FeedMsgBean through the config
 * adapter; any other data is ignored.
 */
package com.baidu.feed.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.commonlib.adapter.ConfigAdapter;
import com.baidu.feed.msg.bean.FeedMsgBean;

public class SubTextView extends TextView implements ConfigAdapter.ConfigItem {

    public SubTextView(Context context) {
        super(context);
    }

    public SubTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setData(Object o, ConfigAdapter configAdapter, ConfigAdapter.ConfigListener configListener) {
        if(o instanceof FeedMsgBean){
            FeedMsgBean msg = (FeedMsgBean) o;
            setText(String.valueOf(msg.messageType));
            // Each bind replaces the layout params with full width and a fixed 200 pixel height,
            // discarding any params the parent set.
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        }
    }
}
