/*
 * Holds the request body for an account-tree query, an id plus a numeric kind, with a factory that
 * builds a feed-kind request for a plan id.
 */
package com.baidu.feed.acctree.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FeedAccountTreeRequest implements INonProguard {
    public static final int TYPE_FEED = 1;
    public static final int TYPE_UNIT = 2;
    public Long id;
    public Integer idType;

    public static FeedAccountTreeRequest createPlanRequest(long planId) {
        FeedAccountTreeRequest request = new FeedAccountTreeRequest();
        request.id = planId;
        request.idType = TYPE_FEED;
        return request;
    }
}
