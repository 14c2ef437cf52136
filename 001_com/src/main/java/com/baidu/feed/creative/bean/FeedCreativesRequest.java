/*
 * Filter for listing creatives by plan and unit ids, subject, style, device, platform and date
 * range, with the performance columns to return. The number field starts at 1000, the stated
 * maximum, and nothing here rejects a larger value.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FeedCreativesRequest implements INonProguard {

    /**
     * Plan and unit ids are sent as string arrays, not numbers.
     */
    public String[] campaignIds;
    public String[] adGroupIds;

    //总账户=0. 所有账户=-1.其他为计划ID
    public int subject;

    //所有创意样式=-1，否则为创意样式ID
    public int materialStyle;

    //最大1000
    public int number = 1000;


    /**
     * Separate from platform below, which holds the -1, 0 or 1 device scope.
     */
    public int device;

    public String[] performanceData;

    public String startDate;
    public String endDate;

    /**
     * device平台 all = -1, mobile = 0, pc = 1
     */
    public int platform;

    /**
     * 客户端名字，凤巢为 “aaad", 熊掌号为”feed"
     */
    public String version;
}
