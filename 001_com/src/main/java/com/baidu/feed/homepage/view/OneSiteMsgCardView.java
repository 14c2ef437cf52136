/*
 * Shows an out-of-budget message card with a title, time, content and an action button, and sends
 * the user to a budget settings screen when the button is tapped. setData stores the plan id from
 * the bean and logs a show event. The click listener reads that id to choose between the plan
 * budget screen (id above zero) and the account budget screen (zero or below). Both screens are
 * started by class-name strings resolved against the shared application context.
 */
package com.baidu.feed.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.adapter.ConfigAdapter;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.feed.homepage.bean.FeedMsgOneSiteBean;
import com.baidu.fengchaolib.R;

import app.display.DateDisplayUtils;

/**
 * @className OneSiteMsgCardView
 * 一站式消息卡片
 */
public class OneSiteMsgCardView extends LinearLayout implements ConfigAdapter.ConfigItem {
    public TextView titleView;
    public TextView timeView;
    public TextView contentView;
    public Button button;
    /**
     * Defaults to 0, so a tap before setData goes to the account branch.
     */
    public long planId;
    public Context context;

    public OneSiteMsgCardView(Context context) {
        super(context);
        initView(context);
    }

    public OneSiteMsgCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OneSiteMsgCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        inflate(context, R.layout.feed_home_onesite_view, this);
        this.context = context;
        titleView = (TextView) findViewById(R.id.msg_title);
        timeView = (TextView) findViewById(R.id.msg_time);
        contentView = (TextView) findViewById(R.id.msg_content);
        button = (Button) findViewById(R.id.msg_btn);
        button.setOnClickListener(clickListener);
    }

    /**
     * Field initializers run after super() returns and before the constructor calls initView, so
     * this listener is already non-null when the button gets it.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (planId > 0) {
                //预算不足计划
                Utils.statEvent(context, context.getString(R.string.feed_home_plan_offline_update_budget));
                Intent intent = new Intent();
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.melvilix.mobile.ui.FeedPlanBudgetSettingView");
                // The plan id goes under a string key, and the target screen must read it under
                // the same name.
                intent.putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_ID", planId);
                context.startActivity(intent);
            } else {
                //预算不足账户
                Utils.statEvent(context, context.getString(R.string.feed_home_account_offline_update_budget));
                Intent intent = new Intent();
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.umbrella.ui.activity.AccountBudgetSettingActivity");
                // Only these two boolean extras are sent to the account screen; no id is passed.
                intent.putExtra("key_product_type", false);
                intent.putExtra("key_is_get_feed_budget", true);
                context.startActivity(intent);
            }
        }
    };

    @Override
    public void setData(Object o, ConfigAdapter configAdapter, ConfigAdapter.ConfigListener configListener) {
        if (o instanceof FeedMsgOneSiteBean) {
            FeedMsgOneSiteBean msgBean = (FeedMsgOneSiteBean) o;
            titleView.setText(msgBean.title);
            timeView.setText(DateDisplayUtils.formatTime(msgBean.time));
            contentView.setText(msgBean.content);
            button.setText(msgBean.btnTxt);
            planId = msgBean.planId;
            // The show event uses the same plan/account split as the click, so each show event has
            // a matching click event.
            if (planId > 0) {
                Utils.statEvent(context, context.getString(R.string.feed_home_plan_offline));
            } else {
                Utils.statEvent(context, context.getString(R.string.feed_home_account_offline));
            }
        }
    }
}
