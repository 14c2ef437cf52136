/*
 * Carries the fields of a plan update request: the campaign id plus optional status, budget, price
 * ratio, negative words, schedule, region and advice settings, where boxed types let any of these
 * stay null.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;

import java.util.List;

/**
 * @Descrition 更新 计划
 */
public class FcUpdatePlanRequest implements INonProguard {

    // 基础数据
    public long campaignId;
    // 计划状态
    public Boolean pause;
    public Double budget;
    public Integer pcPriceRatio;

    // 计划设置
    public String[] negativeWords;
    public String[] exactNegativeWords;

    public List<ScheduleType> scheduleModels;

    // 修改 地域
    public String[] regionTarget;

    // 建议创意修改
    public Integer adviceId;
    public Integer adviceSource;
    public Integer adviceOptType;

}
