/*
 * Base response for the feed plan bid updates; data holds the returned plans, and subclasses read
 * a bid from its first entry.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.plan.bean.FeedPlanInfoV2;

import java.util.List;

public class FeedPlanUpdateBidBaseResponse extends FcUpdateBidBaseResponse {

    public List<FeedPlanInfoV2> data;

    /**
     * Yields data's first plan, or null when data is empty or the read throws; the subclasses'
     * getBid builds on this.
     */
    public FeedPlanInfoV2 getFirstObject() {
        FeedPlanInfoV2 object = null;
        try {
            if (EmptyUtils.notEmpty(data)) {
                object = data.get(0);
            }
        } catch (Exception e) {
        }
        return object;
    }

    @Override
    public double getBid() {
        return -1;
    }
}
