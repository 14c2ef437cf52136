/*
 * Adds no behaviour of its own: the three constructors pass straight through to MPtrRecyclerView,
 * so the view can be built from code or inflated from XML, with or without a default style.
 */
package com.baidu.apprank.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;

/**
 * Pull-to-refresh keyword list of the show-rank screen (activity_app_rank.xml).
 */
public class AppRankRecyclerView extends MPtrRecyclerView {

    public AppRankRecyclerView(Context context) {
        super(context);
    }

    public AppRankRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppRankRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
