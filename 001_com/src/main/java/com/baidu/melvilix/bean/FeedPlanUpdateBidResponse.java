/*
 * Reads back the bid of the first returned plan, giving -1 when there is no plan or when reading
 * it throws.
 */
package com.baidu.melvilix.bean;

import com.baidu.feed.plan.bean.FeedPlanInfoV2;

public class FeedPlanUpdateBidResponse extends FeedPlanUpdateBidBaseResponse {
    @Override
    public double getBid() {
        double bid = -1;
        try {
            FeedPlanInfoV2 fb = getFirstObject();
            if (fb != null) {
                bid = fb.bid;
            }
        } catch (Exception e) {
        }
        return bid;
    }
}
