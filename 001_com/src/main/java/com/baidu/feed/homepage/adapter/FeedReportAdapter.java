package com.baidu.feed.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.feed.homepage.bean.FeedMsgDailyReportBean;
import com.baidu.feed.homepage.view.FeedDailyReportView;
import com.baidu.feed.msg.bean.FeedMsgBean;

import java.util.List;

/**
 * The rows of the report messages screen: each message of the list it is given (the screen's own
 * list, which the screen fills and then tells this adapter of) shown as a daily report card.
 */
public class FeedReportAdapter extends UmbrellaBaseAdapter<FeedMsgBean> {

    private final Context context;

    public FeedReportAdapter(Context context, List<FeedMsgBean> msgs) {
        this.context = context;
        this.listData = msgs;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedDailyReportView view = convertView instanceof FeedDailyReportView
                ? (FeedDailyReportView) convertView : new FeedDailyReportView(context);
        view.setData(FeedMsgDailyReportBean.transformMsg(getItem(position)), null, null);
        return view;
    }
}
