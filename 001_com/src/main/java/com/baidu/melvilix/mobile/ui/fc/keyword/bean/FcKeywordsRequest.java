/*
 * Request body for fetching keywords; number defaults to 1000 and every other field stays at its
 * zero or null default until the caller sets it.
 */
package com.baidu.melvilix.mobile.ui.fc.keyword.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * 获取关键词列表
 */
public class FcKeywordsRequest implements INonProguard {
    public int device;
    public int number = 1000;
    public String startDate;
    public String endDate;
    public String[] campaignIds;
    public int platform; // 默认传3
    public String version;
    /**
     * 计划下未删除单元对应的关键词总数，版本v1
     */
    public int subject;
    /**
     * 根据PK值筛选关键词，版本v2
     */
    public String[] performanceData;
}
