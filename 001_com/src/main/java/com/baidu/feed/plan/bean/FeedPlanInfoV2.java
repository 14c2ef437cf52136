package com.baidu.feed.plan.bean;

import android.text.TextUtils;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.feed.unit.bean.OCPC;

import java.io.Serializable;

public class FeedPlanInfoV2 implements INonProguard, Serializable {

    // 用来区分是否为单品计划、通投计划
    public int campaignType = 1;

    public int bstype;

    // 服务器返回的是long类型
    public Long starttime;
    public Long endtime;

    public String planname;
    public long planid;

    public boolean newCampaign;

    //日预算
    public double budget;

    //预算控制模式（0 均衡投放，2 展现优先，其余为标准投放）；-1 表示服务端未返回
    public int bgtctltype = -1;

    //状态
    public int planstat;

    //投放时段
    public String cycdetail;

    public String getSchedule() {
        return cycdetail;
    }

    public void setSchedule(String cycdetail) {
        this.cycdetail = cycdetail;
    }

    // 任一时段含0即不是全时段投放
    public boolean isAllTime() {
        // Every segment split by a comma is checked, including a single segment with no comma.
        // Input "1111,1101" or "110" gives false. Empty segments are skipped, so null, an empty
        // value or ",," gives true.
        if (!TextUtils.isEmpty(cycdetail)) {
            String[] timelist = cycdetail.split(",");
            for (String week : timelist) {
                if (TextUtils.isEmpty(week)) {
                    continue;
                }
                char[] times = week.toCharArray();
                for (char hour : times) {
                    if ('0' == hour) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    //根据endtime是否有值判断
    public boolean isLongTime() {
        // A null or non-positive end time means the plan has no end date.
        return endtime == null || endtime <= 0;
    }

    public int pausestat;
//    1-周期内暂停推广
//    2-暂停推广
//    3-扣费日预算受限
//    4-账户不活跃
//    11-账户余额不足
//    20-账户余额为零


    public double paysum;

    public double showpay;
    //点击单价
    public double avgprice;

    //计算机出价or移动端出价bidontime
    public double bid;
    //移动出价比例,
    public double bidMod;

    //1：auto,2:手动
    public int bidtype;

    //点击率
    public double clkrate;

    //展现量
    public int shows;
    //点击量
    public int clks;

    //是否是操作计划
    public boolean checked;
    /**
     * These values match the constants in FeedPlanInfo, so keep both sets in step.
     */
    public static final int ANDROID_SUBJECT = 3;

    public static final int IOS_SUBJECT = 2;

    public static final int MINI_PROGRAM = 4;

    public static final int WEB_SUBJECT = 1;

    public static final int OFFLINE_SUBJECT = 5;
    public static final int ESHOP_SUBJECT = 7;
    public static final int PLAN_NORMAL = 1;
    public static final int PLAN_SHANTOU = 3;
    public static final int STORE_SUBJECT = 6;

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
    /*
    app审核中
     */
    public static final int PLAN_INFO_STATUS_APP_CHECKING = 25;

    //投放目标 1-吸引新客，3-维护老客 4-提醒复购
    public int objective;

    public int planType;

    public int subjectType;

    public int unefficientCampaign;// 如果unefficientCampain的第零位为1，则两端不同预算，第一位为1则为同预算

    public OCPC ocpc;
//    1	待开通
//    2	已开通
//    3	已创建校验出错

    public int campaignOcpxStatus;

}
