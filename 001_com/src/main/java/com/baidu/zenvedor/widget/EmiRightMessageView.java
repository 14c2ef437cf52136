/*
 * A chat list row that shows the text of one sent message, with a resend button beside it. Each
 * constructor inflates the layout into this view. bind then stores the message bean and the
 * adapter's event listener, and shows the button only while the message has not succeeded. Tapping
 * the button passes this view and the stored bean to that listener.
 */
package com.baidu.zenvedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat2.MessageListAdapter;
import com.baidu.zenvedor.bean.EmiRightMessageBean;
import com.baidu.emishulib.R;

public class EmiRightMessageView extends RelativeLayout implements MessageListAdapter.ItemBinder {
    private TextView content;
    private ImageView resendButton;
    private EmiRightMessageBean messageBean;
    private MessageListAdapter.ItemEventListener resendListener;

    public EmiRightMessageView(Context context) {
        super(context);
        initView(context);
    }

    public EmiRightMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmiRightMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors end here, so the child views exist before bind can run.
     */
    private void initView(Context context) {
        inflate(context, R.layout.zenvedor_right_text_view, this);
        content = (TextView) findViewById(R.id.message_content);
        resendButton = (ImageView) findViewById(R.id.resend_button);
        resendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the first bind do nothing; after that, the most recently bound
                // message is the one resent.
                if (resendListener != null && messageBean != null) {
                    resendListener.onItemChildClick(EmiRightMessageView.this, null, messageBean, 3);
                }
            }
        });
    }


    @Override
    public void bind(Object data, int position, MessageListAdapter adapter, MessageListAdapter.ItemEventListener l) {
        // Other data types are ignored, so the view keeps the text, message and listener from its
        // last bind.
        if (!(data instanceof EmiRightMessageBean)) {
            return;
        }
        resendListener = l;
        messageBean = (EmiRightMessageBean) data;
        content.setText(messageBean.content);
        // Both visibilities are set so that a view bound again, e.g. first to a failed message and
        // then to a successful one, hides the button it showed before.
        if (messageBean.isSuccess()) {
            resendButton.setVisibility(GONE);
        } else {
            resendButton.setVisibility(VISIBLE);
        }
    }
}
