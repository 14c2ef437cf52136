/*
 * Inflates a recharge-reminder card whose only wired control, the online recharge text, reports
 * taps to a listener set by the caller; the factory builds the card and attaches that listener in
 * one step.
 */
package com.baidu.zenvedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.emishulib.R;

import app.chat2.MessageListAdapter;

/**
 * emi欠费提醒卡片
 */
public class EmiRechargeView extends FrameLayout implements View.OnClickListener {
    /**
     * May be null, in which case taps are ignored; set through create or setConfigListener.
     */
    public MessageListAdapter.ItemEventListener configListener;

    public EmiRechargeView(Context context) {
        super(context);
        initView(context);
    }

    public EmiRechargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmiRechargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from every constructor, so the click handler is attached before the view can be shown.
     */
    public final void initView(Context context) {
        inflate(context, R.layout.zenvedor_recharge_view, this);
        TextView textView_repay = (TextView) findViewById(R.id.emi_recharge_online);
        textView_repay.setOnClickListener(this);
    }

    public static EmiRechargeView create(Context context, MessageListAdapter.ItemEventListener configListener) {
        EmiRechargeView rechargeView = new EmiRechargeView(context);
        rechargeView.setConfigListener(configListener);
        return rechargeView;
    }

    @Override
    public void onClick(View v) {
        // Forwards the tap with this view, two null arguments and code 0; taps on other ids do
        // nothing.
        int id = v.getId();
        if (id == R.id.emi_recharge_online) {
            if (configListener != null) {
                configListener.onItemChildClick(this, null, null, 0);
            }
        }
    }

    public void setConfigListener(MessageListAdapter.ItemEventListener configListener) {
        this.configListener = configListener;
    }
}
