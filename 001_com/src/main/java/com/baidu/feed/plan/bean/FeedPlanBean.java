/*
 * Serializable bean for one feed campaign, with its id, name, start and end dates, budget,
 * schedule list and pause flag. bstype, campaignType and subject start at 1 unless set.
 */
package com.baidu.feed.plan.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;

import java.io.Serializable;
import java.util.List;

public class FeedPlanBean implements INonProguard, Serializable {
    public long campaignFeedId;

    public String campaignFeedName;

    //投放开始日期
    public String starttime;

    //投放结束日期
    public String endtime;

    /**
     * 预算
     */
    public double budget;

    public int bstype = 1;

    public int campaignType = 1;

    /*
    日程设置
     */
    public List<ScheduleType> schedule;

    public int subject = 1;

    /**
     * Boxed Boolean, so it can stay null instead of false.
     */
    public Boolean pause;
}
