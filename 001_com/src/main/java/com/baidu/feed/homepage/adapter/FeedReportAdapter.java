package com.baidu.feed.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.feed.homepage.bean.FeedMsgDailyReportBean;
import com.baidu.feed.homepage.view.FeedDailyReportView;
import com.baidu.feed.msg.bean.FeedMsgBean;

import java.util.List;

/**
 * The rows of the report messages screen: each message of the list it is given (the screen's own
 * list, which the screen fills and then tells this adapter of) shown as a daily report card.
 */
public class FeedReportAdapter extends BaseAdapter {

    private final Context context;
    private final List<FeedMsgBean> msgs;

    public FeedReportAdapter(Context context, List<FeedMsgBean> msgs) {
        this.context = context;
        this.msgs = msgs;
    }

    @Override
    public int getCount() {
        return msgs == null ? 0 : msgs.size();
    }

    @Override
    public Object getItem(int position) {
        return msgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedDailyReportView view = convertView instanceof FeedDailyReportView
                ? (FeedDailyReportView) convertView : new FeedDailyReportView(context);
        view.setData(FeedMsgDailyReportBean.transformMsg(msgs.get(position)), null, null);
        return view;
    }
}
