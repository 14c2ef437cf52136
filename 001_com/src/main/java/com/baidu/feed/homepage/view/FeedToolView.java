/*
 * Shows two tool entries, live and report, and forwards taps on them to the adapter's listener as
 * card clicks carrying a type code. setData only stores the listener, so taps before the first
 * setData, or with a null view, do nothing.
 */
package com.baidu.feed.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.commonlib.adapter.ConfigAdapter;
import com.baidu.fengchaolib.R;

public class FeedToolView extends LinearLayout implements ConfigAdapter.ConfigItem {

    public FeedToolView(Context context) {
        super(context);
        initView(context);
    }

    public FeedToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Passed as the third argument of onCardClick so the listener can tell the two entries apart.
     */
    public static final int TYPE_LIVE = 0;
    public static final int TYPE_REPORT = 1;
    public final void initView(Context context) {
        LinearLayout.inflate(context, R.layout.feed_msg_tool, this);
        View live = findViewById(R.id.feed_tool_live);
        View report = findViewById(R.id.feed_tool_report);
        report.setOnClickListener(clickListener);
        live.setOnClickListener(clickListener);
    }

    public ConfigAdapter.ConfigListener listener;
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView attaches it to both entries.
     */
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == null || listener == null) {
                return;
            }

            int viewId = v.getId();
            if (viewId == R.id.feed_tool_report) {
                listener.onCardClick(null, 0, TYPE_REPORT);
            }else if (viewId == R.id.feed_tool_live) {
                listener.onCardClick(null, 0, TYPE_LIVE);
            }

        }
    };

    @Override
    public void setData(Object object, ConfigAdapter adapter, ConfigAdapter.ConfigListener listener) {
        this.listener = listener;
    }
}
