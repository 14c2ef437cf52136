/*
 * Holds one advertising plan as a flat record of public fields: its settings such as budget,
 * regions, schedule and bids, plus its report metrics. FcPlanListResponse returns it as list
 * items, and both plan bid-update responses read campaignBid or campaignOcpcBid from the first
 * such item. FcPlanInfoV2 extends it with report maps, and Serializable lets instances pass
 * through Java serialization.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;

import java.io.Serializable;
import java.util.List;

public class FcPlanInfo implements INonProguard, Serializable{
    /**
     * Plan status codes run from 21 to 27; the unit codes in FcUnitInfo start at 31, so the two
     * sets never overlap.
     */
    public static final int PLAN_INFO_STATUS_ON = 21;
    public static final int PLAN_INFO_STATUS_IN_PAUSE_SCHEDULE_TIME = 22;
    public static final int PLAN_INFO_STATUS_PAUSED = 23;
    public static final int PLAN_INFO_STATUS_NOT_ENOUGH_PLAN_BUDGET = 24;
    public static final int PLAN_INFO_STATUS_NOT_ENOUGH_ACCOUNT_BUDGET = 25;
    public static final int PLAN_INFO_STATUS_LEARN_FAILED = 26;
    public static final int PLAN_INFO_STATUS_LEARNING = 27;
    
    public long campaignId;     /*计划ID*/
    public String campaignName; /*计划名称*/
    public boolean useProjectRegion; /*是否使用方案投放区域*/
    public List<Integer> regionTarget; /*投放地域*/
    public double budget;       /*预算*/
    public int device;          /*设备偏好*/
    public int status;          /*状态*/
    public boolean activeStatus;/*是否有效，false-无效，true-有效*/
    public boolean pause;       /*推广状态，true-暂停推广，false-正在推广*/
    public int bidPrefer;       /*出价方式*/
    public double campaignBid;  /*计划出价*/
    public List<String> negativeWords; /*广泛匹配否定词*/
    public List<String> exactNegativeWords; /*精确匹配否定词*/
    public List<ScheduleType> scheduleModels; /*投放时间表*/
    public long impression;     /*展现*/
    public long click;          /*点击*/
    public double cost;         /*消费*/
    public double ctr;          /*点击率*/
    public double cpc;          /*平均点击价格*/
    public long conversion;     /*动态转化量,0表示没有转化*/
    public long bridgeConversion; /*转际转化量,0表示没有转化*/
    public long phoneConversion; /*电话转化量,0表示没有转化*/
    public long totalConversion; /*总转化*/
    public int semiManaged;     /*托管状态,0-未托管,1-托管,2-预下线*/
    public int budgetType;      /*预算类型 1-共享预算 0-普通预算*/
    public int campaignBidType; /*出价方式 1-分类出价 0-普通出价*/
    public int adType;          /*计划类型，非移动1和移动2*/
    public double sharedBudget; /*共享预算*/
    public long sharedBudgetId; /*共享预算id*/
    public String sharedBudgetName; /*共享预算名称*/
    public String campaignBusiness; /*投放业务*/
    public String businessPointName; /*投放到的网站链接*/
    /**
     * Starts at -1.0 rather than 0, so an instance whose value is never assigned reads -1.0. This
     * matches the -1.0 that FcPlanUpdateOcpcBidResponse.getBid returns when it finds no plan.
     */
    public double campaignOcpcBid = -1.0; /*优化目标出价*/
    public int campaignOcpcBidType; /*优化目标类型,1-点击，2-转换*/
    public int marketingTargetId;
    /**
     * Although it is only local UI state, it is not transient, so it is serialized along with the
     * server fields.
     */
    public boolean checked; /*是否选中,本地临时变量*/
    public int equipmentType; /*设备类型*/
}
