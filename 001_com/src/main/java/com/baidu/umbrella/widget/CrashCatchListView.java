/*
 * A ListView whose dispatchDraw catches any exception thrown by the normal drawing. It then sets
 * its adapter again to rebuild the list. It also records a statistics event naming the top
 * activity's class, this view's id and the user name.
 */
package com.baidu.umbrella.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.StatWrapper;
import com.baidu.melvilix.util.Utils;

public class CrashCatchListView extends ListView {

    public CrashCatchListView(Context context) {
        super(context);
    }
  
    public CrashCatchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrashCatchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            try {
                ListAdapter adapter = getAdapter();
                // A header/footer wrapper is unwrapped so that setAdapter gets the inner adapter.
                if (adapter instanceof HeaderViewListAdapter) {
                    adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                }
                setAdapter(adapter);
                Activity act = UmbrellaApplication.getTopActivity();
                // Stays empty when there is no top activity; otherwise the Class object's string
                // form is appended.
                String sourceCls = "";
                if (act != null) {
                    sourceCls += act.getClass();
                }
                StatWrapper.onEvent(UmbrellaApplication.getInstance(),
                        UmbrellaApplication.getInstance().getString(R.string.pull_to_refresh_load_more_crash),
                        "CrashCatchListView:"+ sourceCls + ":" + this.getId() + ":" +
                        Utils.getUserName(this.getContext()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
