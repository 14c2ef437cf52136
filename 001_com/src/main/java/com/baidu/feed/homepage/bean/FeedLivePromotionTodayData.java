package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.INoProguard;

/**
 * Today's totals: shows, clks and paysum.
 */
public class FeedLivePromotionTodayData implements INoProguard {
    public long shows;
    public long clks;
    public double paysum;
}
