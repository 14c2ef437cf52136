package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

/**
 * 计划详细信息
 * 
 */
public class FcPlanInfo implements INonProguard, Serializable {
	
	/**
	 * Codes for the status field, from 21 to 27; pause is kept separately as a boolean.
	 */
	public static final int PLAN_INFO_STATUS_ON = 21;//计划推广中
	public static final int PLAN_INFO_STATUS_IN_PAUSE_SCHEDULE_TIME = 22;//计划暂停时段内
	public static final int PLAN_INFO_STATUS_PAUSED = 23;//计划已暂停
	public static final int PLAN_INFO_STATUS_NOT_ENOUGH_PLAN_BUDGET = 24;//计划可用余额不足
	public static final int PLAN_INFO_STATUS_NOT_ENOUGH_ACCOUNT_BUDGET = 25;//账户可用余额不足
	public static final int PLAN_INFO_STATUS_LEARN_FAILED = 26;//计划学习期未通过
	public static final int PLAN_INFO_STATUS_LEARNING = 27;//计划学习中
	
	public long campaignId;//计划ID
	public String campaignName;//计划名称
	public boolean pause;//计划状态
	public int bidPrefer;
	public int adType;//计划类型 
	public boolean activeStatus;//是否激活
	public int status;//计划状态
	public double cost;//总花费 （单位：元）
	public int campaignType;//单品计划类型
	public double budget;//预算
	public int budgetType;//预算类型
	public double sharedBudget;//共享预算
	public long sharedBudgetId;//共享预算Id
	public String sharedBudgetName;//共享预算Name
	public float pcPriceRatio;//PC出价比例 （单位：%）
	public float priceRatio;//移动出价比例 （单位：%）
	public long impression;//展现数
	public long click;//点击数
	public long phoneConversion;//电话转化
	public long conversion;//网站转化
	public long bridgeConversion;//通桥转化
	public long totalConversion;//总转化 [唤起app调起电话网站]
	public double cpc;//平均点击费用（单位：元）
	public double ctr;//平均点击率 （单位：%）
	public String businessPointName;
	public int marketingTargetId;
	public int device;
	public long unitCount;//单元数
	public long wordCount;//关键词数
	public List<String> negativeWords;
	public List<String> exactNegativeWords;
	/**
	 * ScheduleType elements must be serializable too, or serializing a plan with schedules fails.
	 */
	public List<ScheduleType> scheduleModels;
	public List<Integer> regionTarget;
	
    /**
     * Not transient, so the selection flag is serialized along with the plan data.
     */
    public boolean checked;//是否被选中
    
}
