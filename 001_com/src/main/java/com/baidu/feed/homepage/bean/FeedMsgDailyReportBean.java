/*
 * Subclass of FeedMsgBean that declares no fields of its own. It is used to copy a plain message
 * into this type.
 */
package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.feed.msg.bean.FeedMsgBean;

public class FeedMsgDailyReportBean extends FeedMsgBean implements INonProguard {
    public FeedMsgDailyReportBean() {
        super();

    }
    /**
     * Copies the fifteen listed fields one by one, and any other field of the source keeps its
     * default in the copy. A null source gives a new bean with all defaults, not null.
     */
    public static FeedMsgDailyReportBean transformMsg(FeedMsgBean feedMsgBean) {
        FeedMsgDailyReportBean feedMsgDailyReportBean = new FeedMsgDailyReportBean();
        if (feedMsgBean != null) {
            feedMsgDailyReportBean.id = feedMsgBean.id;
            feedMsgDailyReportBean.userId = feedMsgBean.userId;
            feedMsgDailyReportBean.source = feedMsgBean.source;
            feedMsgDailyReportBean.title = feedMsgBean.title;
            feedMsgDailyReportBean.content = feedMsgBean.content;
            feedMsgDailyReportBean.messageType = feedMsgBean.messageType;
            feedMsgDailyReportBean.jumpCode = feedMsgBean.jumpCode;
            feedMsgDailyReportBean.status = feedMsgBean.status;
            feedMsgDailyReportBean.webUrl = feedMsgBean.webUrl;
            feedMsgDailyReportBean.pictureUrl = feedMsgBean.pictureUrl;
            feedMsgDailyReportBean.videoUrl = feedMsgBean.videoUrl;
            feedMsgDailyReportBean.detailUrl = feedMsgBean.detailUrl;
            feedMsgDailyReportBean.createTime = feedMsgBean.createTime;
            feedMsgDailyReportBean.createTimeValue = feedMsgBean.createTimeValue;
            feedMsgDailyReportBean.remark = feedMsgBean.remark;
        }
        return feedMsgDailyReportBean;
    }
}
