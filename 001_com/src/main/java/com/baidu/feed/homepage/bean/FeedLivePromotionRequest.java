package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.INoProguard;

public class FeedLivePromotionRequest implements INoProguard {
    /**
     * liveType takes one of these two values. They equal the FeedLivePromotion field names shows
     * and clks.
     */
    public static final String LIVE_TYPE_SHOW = "shows";
    public static final String LIVE_TYPE_CLICK = "clks";
    public String liveType;
}
