/*
 * Targeting package record, as listed by FeedNewAdDirectionalResponse, plus the field-name list
 * used to request one.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedDirectionalPkg implements INonProguard, Serializable {

    /**
     * Lists the four package fields first, then all 16 names from
     * FeedNewAdUnitInfo.FEED_NEW_AD_TARGETING, for 20 entries in add order.
     */
    public static final List<String> FEED_NEW_AD_TARGETING_PKG = new ArrayList<String>() {
        {
            add("atpFeedId");
            add("atpFeedName");
            add("subject");
            add("ftypes");
            addAll(FeedNewAdUnitInfo.FEED_NEW_AD_TARGETING);
        }
    };

    /**
     * 百青藤创建的定向包ID
     */
    public long atpFeedId;

    /**
     * 百青藤创建的定向包描述
     */
    public String atpFeedName;

    /**
     * 是否支持授权号 1:支持 2:不支持
     */
    public int subject;

    public int[] ftypes;

    /**
     * 定向包依附的授权号
     */
    public FeedNewAdUnitInfo.Audience audience;

}
