/*
 * Renders one ConfigAdapter list item showing how many times a creative was shown and clicked
 * since the bean's last baseline, with its start-to-end date range. setData hides the block when
 * there are no new clicks; otherwise it fills the texts and logs a show event. Tapping the click
 * area logs a click event and opens FeedLivePromotionActivity.
 */
package com.baidu.feed.homepage.view;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.adapter.ConfigAdapter;
import com.baidu.feed.homepage.FeedLivePromotionActivity;
import com.baidu.feed.homepage.bean.CreativeClickHintBean;
import com.baidu.feed.homepage.utils.FeedDateUtils;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

/**
 * Function: 推广中的创意展现与点击数据Layout
 */


public class CreativeClickHintView extends LinearLayout implements ConfigAdapter.ConfigItem {

    /**
     * Kept from construction for string lookups, statistics event names and starting the activity.
     */
    private Context context;
    private LinearLayout creativeHintLayout;
    private TextView durationView;
    private TextView time;
    private TextView showCountView;
    private TextView clickCountView;
    private LinearLayout clickHintLayout;
    private CreativeClickHintBean hintBean;

    public CreativeClickHintView(Context context) {
        super(context);
        initView(context);
    }

    public CreativeClickHintView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CreativeClickHintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors; it inflates the layout into this view itself, so the
     * lookups below search its own children.
     */
    private void initView(final Context context) {
        this.context = context;
        inflate(context, R.layout.creative_click_hint_layout, this);
        creativeHintLayout = (LinearLayout) findViewById(R.id.creative_click_hint_layout);
        durationView = (TextView) findViewById(R.id.duration);
        clickHintLayout = (LinearLayout) findViewById(R.id.click_hint_layout);
        time = (TextView) findViewById(R.id.show_time);
        showCountView = (TextView) findViewById(R.id.creative_show_count);
        clickCountView = (TextView) findViewById(R.id.creative_click_count);
        clickHintLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event needs the bean's log string, so it is logged only after setData
                // has stored a bean; the activity opens either way.
                if (hintBean != null) {
                    StatsFengxi.getInstance().onManualEvent(context.getString(R.string.feed_home_live_click), hintBean.getFXLogStr(), null);
                }
                Intent liveIntent = new Intent(context, FeedLivePromotionActivity.class);
                context.startActivity(liveIntent);

            }
        });
    }

    @Override
    public void setData(Object object, ConfigAdapter scanAdapter, ConfigAdapter.ConfigListener listener) {
        // Other objects are ignored, and the view keeps whatever it showed before.
        if (object instanceof CreativeClickHintBean) {
            hintBean = (CreativeClickHintBean) object;
            // Counts are deltas from the last values: clickNum 15 with lastClickNum 12 gives 3.
            final long clickNum = hintBean.clickNum - hintBean.lastClickNum;
            final long showNum = hintBean.showNum - hintBean.lastShowNum;

            // Only the click delta decides visibility; zero or a negative delta hides the block
            // and logs no show event.
            if (clickNum <= 0) {
                creativeHintLayout.setVisibility(GONE);
            } else {
                StatsFengxi.getInstance().onManualEvent(context.getString(R.string.feed_home_live_show), hintBean.getFXLogStr(), null);
                creativeHintLayout.setVisibility(VISIBLE);
                // Both dates go through FeedDateUtils.formatDate into the title string resource.
                final String duration = context.getString(R.string.feed_creative_title_duration, FeedDateUtils.formatDate(hintBean.startTime), FeedDateUtils.formatDate(hintBean.endTime));
                setTextIfNotEmpty(durationView, duration);
                setTextIfNotEmpty(time, FeedDateUtils.formatDate(hintBean.endTime));
                setTextIfNotEmpty(showCountView, showNum + "");
                setTextIfNotEmpty(clickCountView, clickNum + "");
            }
        }
    }

    /**
     * Leaves the old text in place for an empty string; the counts, built by appending "", are
     * never empty.
     */
    private void setTextIfNotEmpty(TextView textView, String data) {
        if (textView == null || TextUtils.isEmpty(data)) return;
        textView.setText(data);
    }
}
