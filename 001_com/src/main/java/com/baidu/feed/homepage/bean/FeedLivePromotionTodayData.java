/*
 * Holds the day's show count, click count and pay sum.
 */
package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FeedLivePromotionTodayData implements INonProguard {
    public long shows;
    public long clks;
    public double paysum;
}
