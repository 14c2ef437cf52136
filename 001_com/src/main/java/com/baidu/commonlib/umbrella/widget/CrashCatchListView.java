/*
 * A list view that catches any Exception thrown while drawing its children, recovers by setting
 * its adapter again, and records a statistics event. The event label joins the top activity's
 * class, this view's id and the user name.
 */
package com.baidu.commonlib.umbrella.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;

public class CrashCatchListView extends ListView {
    public CrashCatchListView(Context context) {
        super(context);
    }

    public CrashCatchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrashCatchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            try {
                // ListView.setAdapter wraps the adapter again itself when headers or footers
                // exist, so the inner adapter is taken out first to avoid wrapping it twice.
                ListAdapter adapter = getAdapter();
                if (adapter instanceof HeaderViewListAdapter) {
                    adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                }
                // Setting the adapter again makes the list rebuild its rows from the adapter on
                // the next layout.
                setAdapter(adapter);
                // With no top activity the page part of the label is left empty.
                String tag = "";
                Activity activity = DataManager.getTopActivity();
                if (activity != null) {
                    tag = tag + activity.getClass();
                }
                //统计：页面、控件id、用户名
                StatWrapper.onEvent(DataManager.getInstance().getContext(), getContext().getString(R.string.pull_to_refresh_load_more_crash), "CrashCatchListView:" +
                        tag + ":" + getId() + ":" + Utils.getUserName(getContext()));
            } catch (Exception e1) {
                // Failures during recovery or reporting are only printed, so no Exception leaves
                // dispatchDraw.
                e1.printStackTrace();
            }
        }
    }
}
