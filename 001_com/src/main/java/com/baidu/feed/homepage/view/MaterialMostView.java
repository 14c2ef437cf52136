/*
 * Renders one ConfigAdapter list item summarising a single creative: its title, its formatted
 * time, and a body drawn by MaterialMostItemView. setData stores the bean and logs an exposure
 * event. Tapping the item logs a click event and opens FeedCreateDetailActivity for that creative.
 * Both event names are a string resource with the bean's messageType appended.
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
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.feed.creative.FeedCreateDetailActivity;
import com.baidu.feed.homepage.bean.MasterialMostBean;
import com.baidu.feed.homepage.utils.FeedDateUtils;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

/**
 * Function: 我的创意报告组件
 */


public class MaterialMostView extends LinearLayout implements ConfigAdapter.ConfigItem {
    private Context context;
    private TextView title;
    private MaterialMostItemView materialItemView;
    private TextView date;
    private MasterialMostBean materialBean;
    private LinearLayout materialLayout;
    /**
     * Set through setImageLoader; setData passes whatever value it holds at that moment, which is
     * null if it was never set.
     */
    private ImageLoader imageLoader;

    public MaterialMostView(Context context) {
        super(context);
        initView(context);
    }

    public MaterialMostView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MaterialMostView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors; it inflates the layout into this view and wires the tap
     * handler.
     */
    private void initView(final Context context) {
        this.context = context;
        inflate(context, R.layout.custom_feed_home_masterial, this);
        title = (TextView) findViewById(R.id.feed_materail_title);
        materialItemView = (MaterialMostItemView) findViewById(R.id.materailItem);
        date = (TextView) findViewById(R.id.feed_materail_time);
        materialLayout = (LinearLayout) findViewById(R.id.materailMost_layout);
        materialLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before any bean is bound do nothing.
                if (materialBean == null) return;
                StatsFengxi.getInstance().onManualEvent(context.getString(R.string.feed_home_click_my_creative) + materialBean.messageType, materialBean.getFXLogStr(), null);
                Intent intent = new Intent(context, FeedCreateDetailActivity.class);
                // The creative id travels under the "feed_plan_id" extra key.
                intent.putExtra("feed_plan_id", materialBean.creativeId);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void setData(Object object, ConfigAdapter scanAdapter, ConfigAdapter.ConfigListener listener) {
        // Other object types are ignored, leaving the previous content.
        if (object instanceof MasterialMostBean) {
            materialBean = (MasterialMostBean) object;
            // Logged on every bind, so each call to setData with a bean counts as one exposure.
            StatsFengxi.getInstance().onManualEvent(context.getString(R.string.feed_home_my_creative) + materialBean.messageType, materialBean.getFXLogStr(), null);
            setTextIfNotEmpty(title, materialBean.title);
            setTextIfNotEmpty(date, FeedDateUtils.formatDate(materialBean.time));
            materialItemView.bindData(materialBean, imageLoader);
        }
    }

    /**
     * Empty strings, including an empty formatted date, leave the previous text.
     */
    private void setTextIfNotEmpty(TextView textView, String data) {
        if (textView == null || TextUtils.isEmpty(data)) return;
        textView.setText(data);
    }

    /**
     * Needs to be called before setData for the item view to receive a loader.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
