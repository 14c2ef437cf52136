/*
 * Requests the column index of one report. The caller copies one of the report type constants into
 * reportType, and withNewCategory defaults to true. Several constants share a value, so a
 * reportType cannot always be mapped back to a single constant.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * 获取报表栏目api请求对象
 */
public class ReportIndexRequest implements INonProguard {

    public static final long FC_OVERVIEW_REPORT_TYPE = 2208157; // 账户报告
    public static final long FC_PLAN_REPORT_TYPE = 155050; // 计划报告
    public static final long FC_UNIT_REPORT_TYPE = 162019; // 单元报告
    public static final long FC_KEYWORD_REPORT_TYPE = 180363; // 关键词报告

    public static final long FC_CREATIVE_REPORT_TYPE = 172966; // 创意报告

    public static final long FC_PROJECT_REPORT_TYPE = 970338; // 项目报告
    public static final long FC_OCPC_REPORT_TYPE = 1000000; // OCPC转化类目

    /**
     * Same value as FC_OVERVIEW_REPORT_TYPE and ACCOUNT_REGION_REPORT_TYPE, so these three produce
     * identical requests.
     */
    public static final long FC_DETAIL_OVERVIEW_REPORT_TYPE = 2208157; // 账户报告
    public static final long FC_DETAIL_PLAN_REPORT_TYPE = 2290316; // 计划报告
    public static final long FC_DETAIL_UNIT_REPORT_TYPE = 2284618; // 单元报告
    public static final long FC_DETAIL_KEYWORD_REPORT_TYPE = 2602783; // 关键词报告

    public static final long FC_DETAIL_CREATIVE_REPORT_TYPE = 2665235; // 创意报告

    public static final long FC_DETAIL_PROJECT_REPORT_TYPE = 970650 ; // 项目报告

    public static final long CC_OVERVIEW_REPORT_TYPE = 1743965; // 账户报告，效果转化f-crm渠道服务报告id
    /**
     * Equals CC_OVERVIEW_REPORT_TYPE; ICRM_NEW_OVERVIEW_REPORT_TYPE below differs from it by only
     * one.
     */
    public static final long CC_DETAIL_OVERVIEW_REPORT_TYPE = 1743965; // 账户总览，效果转化f-crm渠道服务报告id

    /**
     * Has no default, so it stays 0 unless a constant is assigned.
     */
    public long reportType;
    public boolean withNewCategory = true;
    public static final long FEED_OVERVIEW_REPORT_TYPE = 2149145; // Feed账户报告
    public static final long FEED_PLAN_REPORT_TYPE = 2276038; // Feed计划报告
    public static final long FEED_UNIT_REPORT_TYPE = 196139; // Feed单元报告
    public static final long FEED_CREATIVE_REPORT_TYPE = 2094816; // Feed创意报告

    /**
     * The Feed detail ids for overview, plan and creative repeat the non-detail ids; only the unit
     * detail id differs.
     */
    public static final long FEED_DETAIL_OVERVIEW_REPORT_TYPE = 2149145; // Feed账户详情报告
    public static final long FEED_DETAIL_PLAN_REPORT_TYPE = 2276038; // Feed计划详情报告
    public static final long FEED_DETAIL_UNIT_REPORT_TYPE = 2330652; // Feed单元详情报告

    public static final long FEED_DETAIL_CREATIVE_REPORT_TYPE = 2094816; // Feed创意详情报告

    //账户维度报告
    public static final long ACCOUNT_OVERVIEW_REPORT_TYPE = 1783967;

    //账户详情报告
    public static final long ACCOUNT_DETAIL_OVERVIEW_REPORT_TYPE = 1783967;

    //地域维度报告
    public static final long ACCOUNT_REGION_REPORT_TYPE = 2208157;

    //搜索词报告
    public static final long ACCOUNT_SEARCH_KEY_REPORT_TYPE = 2307838;

    // 新渠道账户报告
    public static final long ICRM_NEW_OVERVIEW_REPORT_TYPE = 1743966;
}
