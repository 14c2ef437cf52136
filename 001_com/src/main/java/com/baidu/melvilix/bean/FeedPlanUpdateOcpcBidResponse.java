/*
 * Returns the first returned plan's ocpc.ocpcBid, or -1 when there is no plan or no ocpc, or when
 * reading the value throws.
 */
package com.baidu.melvilix.bean;

import com.baidu.feed.plan.bean.FeedPlanInfoV2;

public class FeedPlanUpdateOcpcBidResponse extends FeedPlanUpdateBidBaseResponse {

    @Override
    public double getBid() {
        double bid = -1;
        try {
            FeedPlanInfoV2 fb = getFirstObject();
            if (fb != null && fb.ocpc != null) {
                bid = fb.ocpc.ocpcBid;
            }
        } catch (Exception e) {
        }
        return bid;
    }
}
