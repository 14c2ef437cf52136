/*
 * Builds a horizontal row of equal-width text tabs, one per adapter page, and keeps the adapter's
 * current page and the highlighted tab in step. setViewAdapter creates the tabs, fills their
 * titles through refreshTabText and then selects the adapter's current item. Each tab's click goes
 * through select, which pushes the position to the adapter and recolours every tab. The number of
 * tabs is fixed when the adapter is set, so a change in page count needs another setViewAdapter
 * call.
 */
package com.baidu.uilib.common.smarttab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.uilib.R;

/**
 * 一行等宽的标签，点中的标签高亮，并让 adapter 切到对应的页。
 */
public class CustomSmartTabLayout extends LinearLayout {

    private ICustomSmartTabAdapter adapter;

    public CustomSmartTabLayout(Context context) {
        this(context, null);
    }

    public CustomSmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds one tab per page and opens the adapter's current page.
     */
    public void setViewAdapter(ICustomSmartTabAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of the loop index, so each click listener keeps its own tab position.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    getResources().getDisplayMetrics());
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly, e.g. three tabs in a 300px row get
            // 100px each.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        refreshTabText();
        // A current item outside 0 to count-1 is ignored by select, leaving every tab
        // unhighlighted; a valid one also makes the adapter's setCurrentItem run once during
        // setup.
        select(adapter.getCurrentItem());
    }

    /**
     * Shows the adapter's current titles, e.g. after a tab's count changed.
     */
    public void refreshTabText() {
        if (adapter == null) {
            return;
        }
        // Both bounds guard against the page count having changed since the tabs were built: extra
        // pages get no tab, and extra tabs keep their old text.
        for (int i = 0; i < getChildCount() && i < adapter.getCount(); i++) {
            ((TextView) getChildAt(i)).setText(adapter.getPageTitle(i));
        }
    }

    private void select(int position) {
        // Out-of-range positions and a missing adapter change nothing, neither the adapter's page
        // nor the colours.
        if (adapter == null || position < 0 || position >= getChildCount()) {
            return;
        }
        // The adapter is told first, then every tab is recoloured, so exactly one tab ends up
        // selected.
        adapter.setCurrentItem(position);
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.color_333333 : R.color.color_999999));
        }
    }
}
