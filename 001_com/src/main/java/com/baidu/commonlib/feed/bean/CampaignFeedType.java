package com.baidu.commonlib.feed.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;

/**
 * explain 计划类
 */
public class CampaignFeedType implements INonProguard {
    /**
     * Boxed fields stay null when unset, unlike campaignFeedId, which defaults to 0.
     */
    public Integer bgtctltype;//计划预算总控计费方式 1.日预算 2.总预算
    public Integer status;//计划状态
    public Double budget;//当前计划预算
    public AppInfoType appInfo;//应用信息
    public String endtime;//yyyyMMdd
    public long campaignFeedId;//计划id
    public String campaignFeedName;//计划名称
    public Integer ftype;//计划flow类型
    public ScheduleType[] schedule;//投放时段设置
    public String starttime;//yyyyMMdd
    public Boolean pause;//true 暂停 false 启用
    public Integer subject;//推广方式

    /**
     * explain 应用信息
     */
    public static class AppInfoType implements INonProguard {
        public String appUrl;
        public String apkName;
        public String appName;
        public Long docId;
    }
}
