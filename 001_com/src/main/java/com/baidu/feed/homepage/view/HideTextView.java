/*
 * Acts as an almost invisible list row: whatever data arrives, setData resizes the view to full
 * width and one pixel high, using the AbsListView layout params that list views expect for their
 * children.
 */
package com.baidu.feed.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.TextView;

import com.baidu.commonlib.adapter.ConfigAdapter;

public class HideTextView extends TextView implements ConfigAdapter.ConfigItem{

    public HideTextView(Context context) {
        super(context);
    }

    public HideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HideTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setData(Object object, ConfigAdapter adapter, ConfigAdapter.ConfigListener listener) {
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
    }
}
