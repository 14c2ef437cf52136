/*
 * Reads the deep conversion bid of the first returned plan: -1 when there is no plan, no ocpc, or
 * a deepTransType that is null or 0, and 0 when deepOcpcBid itself is null.
 */
package com.baidu.melvilix.bean;

import com.baidu.feed.plan.bean.FeedPlanInfoV2;

public class FeedPlanUpdateDeepOcpcBidResponse extends FeedPlanUpdateBidBaseResponse {

    @Override
    public double getBid() {
        double bid = -1;
        try {
            FeedPlanInfoV2 fb = getFirstObject();
            if (fb != null && fb.ocpc != null && fb.ocpc.deepTransType != null && fb.ocpc.deepTransType != 0) {
                bid = fb.ocpc.deepOcpcBid != null ? fb.ocpc.deepOcpcBid : 0;
            }
        } catch (Exception e) {
        }
        return bid;
    }
}
