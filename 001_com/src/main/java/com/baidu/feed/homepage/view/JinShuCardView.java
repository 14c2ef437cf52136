/*
 * Shows a card with a picture, title, product type and push date, and opens its home page in a web
 * detail activity on tap. setData binds the bean, logs an exposure event and loads the picture,
 * falling back to a default drawable when there is no picture URL. The click listener set up in
 * initView reads that bean, so taps before setData, or for a bean without a home page, do nothing.
 */
package com.baidu.feed.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.adapter.ConfigAdapter;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.feed.homepage.bean.JinShuCardBean;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.baidu.wolf.jsapi.JSApi.JSModel;

import app.display.DateDisplayUtils;

public class JinShuCardView extends LinearLayout implements ConfigAdapter.ConfigItem{
    public Context context;
    public TextView titleView;
    public TextView typeView;
    public TextView pushDateView;
    public ImageView picView;
    /**
     * May be injected through setImageLoader. Otherwise setData creates one the first time a
     * picture URL appears and keeps it for later binds.
     */
    public ImageLoader imageLoader;
    public JinShuCardBean bean;
    public View itemLayout;
    public JinShuCardView(Context context) {
        super(context);
        initView(context);
    }

    public JinShuCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JinShuCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        LinearLayout.inflate(context, R.layout.feed_home_jinshu_view, this);
        itemLayout = findViewById(R.id.jinshu_layout);
        titleView = findViewById(R.id.jinshu_title);
        typeView = findViewById(R.id.jinshu_type);
        pushDateView = findViewById(R.id.jinshu_push_date);
        picView = findViewById(R.id.jinshu_pic);
        // The picture is sized once at construction from a computed item width and a fixed aspect
        // value, not again per bean.
        int width = DateDisplayUtils.calcItemWidth(context, 17, 17, 8, 3, false);
        DateDisplayUtils.setImageAspectSize(picView, width, context, 0.6545f);

        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bean == null || TextUtils.isEmpty(bean.homePage)) {
                    return;
                }
                StatsFengxi.getInstance().onManualEvent(context.getString(R.string.feed_home_click_jinshu), bean.getFXLogStr(), null);
                JSModel mModel = new JSModel(bean.homePage, "", null);
                Intent in = new Intent();
                // The activity is named by string against the DataManager context, while the
                // launch below uses this view's context. A launch failure is caught and printed.
                in.setClassName(DataManager.getInstance().getContext(), "com.baidu.webapp.activity.WebAppFeedJinShuDetailActivity");
                in.putExtra("flag", mModel);
                Bundle sapiBundle = new Bundle();
                sapiBundle.putString("pageDistinguishIdentifier", bean.getFXLogStr());
                in.putExtra("intent_fengxi_stop_bundle", sapiBundle);
                try {
                    context.startActivity(in);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setData(Object object, ConfigAdapter adapter, ConfigAdapter.ConfigListener listener) {
        // Other object types are ignored and leave the previous bean bound.
        if (!(object instanceof JinShuCardBean)) {
            return;
        }

        this.bean = (JinShuCardBean) object;
        StatsFengxi.getInstance().onManualEvent(context.getString(R.string.feed_home_jinshu), bean.getFXLogStr(), null);
        if (!TextUtils.isEmpty(bean.picUrl)) {
            if (imageLoader == null) {
                imageLoader = new ImageLoader(getContext());
            }
            imageLoader.displayImage(getContext(), bean.picUrl, picView);
        }else {
            picView.setImageResource(R.drawable.feed_home_default);
        }
        // Unlike the other two card views, the three texts here are always overwritten, so a
        // recycled card never keeps text from an earlier bean.
        titleView.setText(bean.title+" "+bean.desc);
        typeView.setText(bean.productType);
        pushDateView.setText(DateDisplayUtils.formatMonthDay(bean.pushDate));
    }

    public void setImageLoader(ImageLoader loader) {
        this.imageLoader = loader;
    }
}
