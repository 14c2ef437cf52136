/*
 * Feed plan record as found in detail data, with name, dates, app info, pause flag, budget,
 * creative and group counts, and a schedule. It extends FeedBaseBean and answers getId from its id
 * field. The schedule is stored in the melvilix.bean ScheduleType form but handed out converted to
 * the interfacev4 form through UpdateCampaignPresenter. Static constants name the known plan,
 * subject, placement and status codes.
 */
package com.baidu.feed.plan.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.ScheduleType;
import com.baidu.commonlib.melvilix.presenter.UpdateCampaignPresenter;
import com.baidu.feed.base.FeedBaseBean;

import java.util.List;

public class FeedPlanInfo extends FeedBaseBean implements INonProguard {

    public long id;

    public String name;

    public String startTime;

    public String endTime;

    public String[] appInfo;

    public boolean pause;

    //新的日程
    public List<ScheduleType> schedule;

    public double budget;

    public int creativeNum;

    public int adGroupNum;

    public int subject;

    /**
     * Starts at -1 rather than the int default 0, so an unassigned value can be told apart from a
     * real 0.
     */
    public int bgtctltype = -1;

    public static final int PLAN_NORMAL = 1;

    public static final int PLAN_SHANTOU = 3;

    //  内容形态, 1-单图文，2-物料编辑
    public int ftype;

    // 推广类型: 1.intelligent_feed信息流; 2.intelligent_meizhuang美妆信息流; 3.intelligent_taoshen淘身信息流; 4.ltp工具提升计划; 6.spt 应用提升计划;

    public int bstype;

    /**
     * Subject codes numbered 1 through 7.
     */
    public static final int WEB_SUBJECT = 1;

    public static final int IOS_SUBJECT = 2;

    public static final int ANDROID_SUBJECT = 3;

    public static final int MINI_PROGRAM = 4;

    public static final int OFFLINE_SUBJECT = 5;

    public static final int STORE_SUBJECT = 6;

    public static final int ESHOP_SUBJECT = 7;

    public static final int BAIDU_HOME_TYPE = 1;

    public static final int BAIDU_TIEBA_TYPE = 2;

    public static final int BAIDU_BROWSER_TYPE = 3;

    /**
     * Status codes are not contiguous: 0 to 4, then 11, 20, 23 and 24.
     */
    public static final int PLAN_INFO_STATUS_ON = 0;
    /*
    计划不在推广时段
     */
    public static final int PLAN_INFO_STATUS_IN_PAUSE_SCHEDULE_TIME = 1;
    /*
    用户暂停
     */
    public static final int PLAN_INFO_STATUS_PAUSED = 2;
    /*
    预算不足
     */
    public static final int PLAN_INFO_STATUS_NOT_ENOUGH_PLAN_BUDGET = 3;
    /*
    账户不活跃
     */
    public static final int PLAN_INFO_STATUS_ACCOUNT_INACTIVE = 4;
    /*
    账户余额为0
     */
    public static final int PLAN_INFO_STATUS_BALANCE_ZERO = 20;
    /*
    账户余额不足
     */
    public static final int PLAN_INFO_STATUS_NOT_ENOUGH_ACCOUNT_BUDGET = 11;
    /*
    app未审核
     */
    public static final int PLAN_INFO_STATUS_APP_NO = 24;
    /*
    账户流量封禁
     */
    public static final int PLAN_INFO_STATUS_FLOW_FORBID = 23;

    /**
     * Supplies the id for FeedBaseBean from the plan id field.
     */
    @Override
    public long getId() {
        return id;
    }

    /**
     * Takes the older melvilix.bean ScheduleType list, not the interfacev4 type that the getter
     * returns.
     */
    public void setSchedule(List<ScheduleType> schedule) {
        this.schedule = schedule;
    }

    /**
     * Converts the stored list on every call, so the setter and getter work with different
     * ScheduleType classes.
     */
    public List<com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType> getSchedule(){
        return UpdateCampaignPresenter.convertToNewScheduleType(schedule);
    }
}
