/*
 * Query for ad units by plan or unit ids, with a list of unit fields to return; FEED_NEW_AD_GET is
 * a ready-made full field list.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.ArrayList;
import java.util.List;

public class FeedUnitGetRequest implements INonProguard {

    /**
     * Holds nine unit fields, then the 16 targeting names, then atpFeedId and ocpc, for 27 names
     * in all.
     */
    public static final List<String> FEED_NEW_AD_GET = new ArrayList<String>() {
        {
            add("campaignFeedId");
            add("adgroupFeedId");
            add("adgroupFeedName");
            add("ftypes");
            add("pause");
            add("status");
            add("bidtype");
            add("bid");
            add("producttypes");
            addAll(FeedNewAdUnitInfo.FEED_NEW_AD_TARGETING);
            add("atpFeedId");
            add("ocpc");
        }
    };

    /**
     * 0 计划id，1 授权号id
     */
    public int idType;

    /**
     * Both lists start empty and non-null, so callers can add to them without creating them first.
     */
    public List<Long> ids = new ArrayList<>();

    public List<String> adgroupFeedFields = new ArrayList<>();

}
