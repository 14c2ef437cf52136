/*
 * Holds which live metric to ask for. The two constants are "shows" and "clks", the same as the
 * count field names in FeedLivePromotion.
 */
package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FeedLivePromotionRequest implements INonProguard {
    public static final String LIVE_TYPE_SHOW = "shows";
    public static final String LIVE_TYPE_CLICK = "clks";
    public String liveType;
}
