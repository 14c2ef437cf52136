/*
 * Shows a day time stamp row in the message list: bind takes the text from an EmiTimeBean and
 * writes it into the single TextView found when the layout is inflated.
 */
package com.baidu.zenvedor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.zenvedor.bean.EmiTimeBean;
import com.baidu.emishulib.R;

import app.chat2.MessageListAdapter;

/**
 * day time stamp
 */
public class EmiTimeView extends LinearLayout implements MessageListAdapter.ItemBinder {
    /**
     * Last bean bound; it is kept but only read inside bind.
     */
    public EmiTimeBean timeBean;
    public TextView timeText;

    public EmiTimeView(Context context) {
        super(context);
        initView(context);
    }

    public EmiTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmiTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void bind(Object bean, int position, MessageListAdapter adapter,
                     MessageListAdapter.ItemEventListener callback) {
        // Other bean types are ignored, leaving whatever text the view showed before.
        if (!(bean instanceof EmiTimeBean)) {
            return;
        }
        timeBean = (EmiTimeBean) bean;
        String time = timeBean.time;
        // An empty or null time clears the previous text, which on a reused view belongs to an
        // earlier row.
        if (!TextUtils.isEmpty(time)) {
            timeText.setText(time);
        } else {
            timeText.setText("");
        }
    }

    /**
     * Called from each constructor, so timeText is set before any bind call.
     */
    public final void initView(Context context) {
        inflate(context, R.layout.emi_time_view, this);
        timeText = (TextView) findViewById(R.id.time_stamp);
    }
}
