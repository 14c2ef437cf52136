/*
 * Inflates a row of four tab layouts, adds them to tabViews in a fixed order and reports tab taps
 * to an optional OnIndicateListener. A tap maps the clicked view's id to an index from 0 to 3.
 * Only when that index differs from selectedIndex does setIndicator move the selected state and
 * the listener get called. The index order in onClick must match the order in which initView adds
 * the tabs, because setIndicator selects by position in tabViews.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

public class FCAccountNavigationView extends LinearLayout implements View.OnClickListener {

    public static final String logTag = FCAccountNavigationView.class.getSimpleName();
    public OnIndicateListener indicateListener;
    /**
     * Starts at 0 while no tab is marked selected yet, so a first tap on the first tab changes
     * nothing and fires no callback.
     */
    public int selectedIndex = 0;
    public RelativeLayout topPlanLayout;
    public RelativeLayout topKeywordLayout;
    public RelativeLayout keywordTagLayout;
    public RelativeLayout creativeTagLayout;
    public List<View> tabViews;

    public interface OnIndicateListener {
        public void onIndicate(View v, int which);
    }

    public FCAccountNavigationView(Context context) {
        super(context);
        initView();
    }

    public FCAccountNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    /**
     * Rejects null and quietly skips any view already present by equals, so each tab keeps the
     * position of its first addition.
     */
    public void addTabView(View view) {
        if (view == null) {
            throw new RuntimeException("view must not be null");
        }
        for (int i = 0; i < tabViews.size(); i++) {
            if (view.equals(tabViews.get(i))) {
                return;
            }
        }
        tabViews.add(view);
    }

    public final void initView() {
        tabViews = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.fc_account_navigation_view, this);
        topPlanLayout = (RelativeLayout) findViewById(R.id.top_plan_layout);
        topKeywordLayout = (RelativeLayout) findViewById(R.id.top_keyword_layout);
        keywordTagLayout = (RelativeLayout) findViewById(R.id.keyword_tag_layout);
        creativeTagLayout = (RelativeLayout) findViewById(R.id.creatvie_tag_layout);
        topPlanLayout.setOnClickListener(this);
        topKeywordLayout.setOnClickListener(this);
        keywordTagLayout.setOnClickListener(this);
        creativeTagLayout.setOnClickListener(this);
        addTabView(topPlanLayout);
        addTabView(topKeywordLayout);
        addTabView(keywordTagLayout);
        addTabView(creativeTagLayout);
    }

    @Override
    public void onClick(View v) {
        // Starting from the current index makes a click on an unknown id compare equal, so it is
        // ignored.
        int tag = selectedIndex;
        int id = v.getId();
        if (id == R.id.top_plan_layout) {
            tag = 0;
        } else if (id == R.id.top_keyword_layout) {
            tag = 1;
        } else if (id == R.id.keyword_tag_layout) {
            tag = 2;
        } else if (id == R.id.creatvie_tag_layout) {
            tag = 3;
        }

        if (selectedIndex != tag) {
            setIndicator(tag);
            if (indicateListener != null) {
                indicateListener.onIndicate(v, tag);
            }
        }
    }

    /**
     * 根据tag，切换选项卡
     */
    public void setIndicator(final int tag) {
        // Negative tags are ignored; a tag at or past the tab count is still stored but leaves
        // every tab unselected, and unlike a tap this method never calls the listener.
        if (tag < 0) {
            return;
        }

        LogUtil.D(logTag, "setIndicator=" + tag);
        selectedIndex = tag;
        for (int i = 0; i < tabViews.size(); i++) {
            if (tag == i) {
                tabViews.get(i).setSelected(true);
            } else {
                tabViews.get(i).setSelected(false);
            }
        }
    }

    /**
     * @param indicateListener the indicateListener to set
     */
    public void setOnIndicateListener(OnIndicateListener indicateListener) {
        // Passing null removes the listener, and taps then only move the selection.
        this.indicateListener = indicateListener;
    }

}
