package com.baidu.feed.plan.bean;

import com.baidu.commonlib.INoProguard;

public class FeedPlanDetailRequest implements INoProguard {

    /**
     * Ids go as an array, so one request can cover several entries.
     */
    public long[] statIds;
    public String version;
    public int producttype;
    public String[] performanceData;
    public int materialStyle;
    public int subject;
}
