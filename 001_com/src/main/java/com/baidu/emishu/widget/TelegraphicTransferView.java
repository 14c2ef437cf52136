package com.baidu.emishu.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat2.MessageListAdapter;

import com.baidu.emishulib.R;
import com.baidu.zenvedor.bean.DivDefaultBean;

/**
 * The telegraphic-transfer card of a secretary answer (div service 23). Tapping it hands the card
 * to the chat's item listener, which opens the telegraphic transfer page.
 */
public class TelegraphicTransferView extends LinearLayout {

    public TelegraphicTransferView(Context context, final DivDefaultBean bean,
                                   final MessageListAdapter.ItemEventListener listener) {
        super(context);
        TextView text = new TextView(context);
        text.setText(R.string.emi_telegraphic_transfer);
        text.setTextColor(getResources().getColor(R.color.color_0088fe));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(text);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(TelegraphicTransferView.this, bean);
                }
            }
        });
    }
}
