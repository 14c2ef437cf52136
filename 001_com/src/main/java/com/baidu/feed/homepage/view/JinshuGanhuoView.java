/*
 * Shows an article card with title, date, content, source and a read count in units of ten
 * thousand, and opens the article's web URL in a detail activity on tap. setData stores the bean
 * and logs an exposure event. The click listener built in initView reads that bean, logs a click
 * event, and only then checks that a URL exists. Text fields are set only when non-empty, so empty
 * values leave what a recycled view already shows.
 */
package com.baidu.feed.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.commonlib.adapter.ConfigAdapter;
import com.baidu.feed.homepage.bean.GanhuoBean;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.baidu.wolf.jsapi.JSApi.JSModel;

import app.display.DateDisplayUtils;

public class JinshuGanhuoView extends LinearLayout implements ConfigAdapter.ConfigItem {
    public TextView titleView;
    public TextView dateView;
    public TextView contentView;
    public TextView readCountView;
    public TextView sourceView;
    public LinearLayout itemLayout;
    public GanhuoBean bean;
    public Context context;


    public JinshuGanhuoView(Context context) {
        super(context);
        initView(context);
    }

    public JinshuGanhuoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JinshuGanhuoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LinearLayout.inflate(context, R.layout.feed_home_jinshu_ganhuo_layout, this);
        this.context = context;
        titleView = findViewById(R.id.ganhuo_title);
        dateView = findViewById(R.id.ganhuo_date);
        contentView = findViewById(R.id.ganhuo_content);
        readCountView = findViewById(R.id.ganhuo_read_count);
        sourceView = findViewById(R.id.ganhuo_source);
        itemLayout = findViewById(R.id.ganhuo_item);
        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                // The click is logged before the URL check, so taps on cards without a web URL
                // still count as clicks.
                StatsFengxi.getInstance().onManualEvent(context.getString(R.string.feed_jinshu_ganhuo_click), bean.getFXLogStr(), null);

                if (TextUtils.isEmpty(bean.webUrl)) {
                    return;
                }

                Intent intent = new Intent();
                intent.setClassName(context, "com.baidu.webapp.activity.WebAppFeedJinShuDetailActivity");
                intent.putExtra("flag", new JSModel(bean.webUrl, "", null));
                Bundle sapiBundle = new Bundle();
                sapiBundle.putString("pageDistinguishIdentifier", bean.getFXLogStr());
                intent.putExtra("intent_fengxi_stop_bundle", sapiBundle);

                context.startActivity(intent);
            }
        });
    }

    public final void setTextIfNotEmpty(TextView textView, String text) {
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    @Override
    public void setData(Object object, ConfigAdapter adapter, ConfigAdapter.ConfigListener listener) {
        if (object instanceof GanhuoBean) {
            bean = (GanhuoBean) object;
            StatsFengxi.getInstance().onManualEvent(context.getString(R.string.feed_jinshu_ganhuo_show), bean.getFXLogStr(), null);
            setTextIfNotEmpty(titleView, bean.title);
            setTextIfNotEmpty(dateView, DateDisplayUtils.formatTime(bean.time));
            setTextIfNotEmpty(contentView, bean.content);
            // The source line shows the bean's productType.
            setTextIfNotEmpty(sourceView, bean.productType);
            // An empty read count is replaced by "1" in the bean itself, so later binds of the
            // same bean also see "1", and Float.valueOf below never receives an empty string.
            if (TextUtils.isEmpty(bean.readCount)) {
                bean.readCount = "1";
            }
            // read count is shown in units of ten thousand
            try {
                // A non-numeric readCount makes Float.valueOf throw NumberFormatException, which
                // the catch turns into the same "1万" text used for an empty result.
                String s = DateDisplayUtils.formatRatio(Float.valueOf(bean.readCount), 10000, "1", 1);
                // An empty formatted ratio falls back to "1万" rather than showing the unit on its
                // own.
                if (TextUtils.isEmpty(s)) {
                    s = "1万";
                }else {
                    s += "万";
                }
                setTextIfNotEmpty(readCountView, context.getString(R.string.feed_jinshu_ganhuo_look_count, s));
            }catch (Exception e) {
                setTextIfNotEmpty(readCountView, context.getString(R.string.feed_jinshu_ganhuo_look_count, "1万"));
                e.printStackTrace();
            }
        }
    }
}
