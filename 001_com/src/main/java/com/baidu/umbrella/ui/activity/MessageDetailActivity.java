/*
 * Shows a single message, fetched by its id, in a layout built in code. onCreate checks the id,
 * builds a scrolling column of a time text and a content text, shows a waiting dialog and asks
 * MessageDetailPresenter for the message, with this screen as the NetCallBack. The two callbacks
 * hide the dialog again. They fill the views from the first message in the answer, or put a
 * not-found or failure text into the content view.
 */
package com.baidu.umbrella.ui.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.accountMessage.Message;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.GetMessageDetailResponse;

import java.util.Date;

import app.presenter.MessageDetailPresenter;

/**
 * Shows one message (time, content), fetched by the id in the extra key_push_msg_id. A
 * missing or non-positive id closes the screen.
 */
public class MessageDetailActivity extends UmbrellaBaseActiviy implements NetCallBack<GetMessageDetailResponse> {

    public TextView timeView;
    public TextView contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null intent and a missing extra both give 0, so both close the screen.
        long msgId = getIntent() == null ? 0 : getIntent().getLongExtra("key_push_msg_id", 0);
        if (msgId <= 0) {
            finish();
            return;
        }
        // 16dp in pixels, for example 32 px at density 2; it is used around the column and as the
        // gap above the content.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        timeView = new TextView(this);
        contentView = new TextView(this);
        contentView.setPadding(0, padding, 0, 0);
        content.addView(timeView);
        content.addView(contentView);
        ScrollView scrollView = new ScrollView(this);
        // A ScrollView takes one child, hence the column, and lets long content scroll.
        scrollView.addView(content);
        setContentView(scrollView);
        setTitleText("消息详情");
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);

        // Shown before the request; both callbacks hide it.
        showWaitingDialog();
        new MessageDetailPresenter(this).requestMessageDetail(msgId);
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        finish();
    }

    @Override
    public void onReceivedData(GetMessageDetailResponse data) {
        hideWaitingDialog();
        // A null answer, an empty list or a null first entry all give the not-found text, and the
        // time view then stays empty.
        if (data == null || EmptyUtils.isEmpty(data.data) || data.data.get(0) == null) {
            contentView.setText("没有查询到相对应的消息");
            return;
        }
        Message message = data.data.get(0);
        // The event time is taken as milliseconds by Date and formatted with the shared Utils
        // format.
        timeView.setText(Utils.DATA_FORMAT_YYYYMMDDHHMM.format(new Date(message.getEventTime())));
        contentView.setText(message.getContent());
    }

    @Override
    public void onReceivedDataFailed(long code) {
        hideWaitingDialog();
        // The failure code is appended to the text, so a code of 500 shows "消息加载失败 500".
        contentView.setText("消息加载失败 " + code);
    }
}
