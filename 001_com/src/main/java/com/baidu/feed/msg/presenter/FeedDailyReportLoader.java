package com.baidu.feed.msg.presenter;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.feed.msg.bean.FeedMsgResponse;

/**
 * The newest daily report (message type 101) created from startTime to endTime, for the feed home
 * page's daily report card.
 */
public class FeedDailyReportLoader extends FeedMsgPresenter {

    public static final int TYPE_DAILY_REPORT = 101;

    public FeedDailyReportLoader(NetCallBack<FeedMsgResponse> callBack) {
        super(callBack);
    }

    public void load(long startTime, long endTime) {
        loadMessages(TYPE_DAILY_REPORT, startTime, endTime, 1);
    }
}
