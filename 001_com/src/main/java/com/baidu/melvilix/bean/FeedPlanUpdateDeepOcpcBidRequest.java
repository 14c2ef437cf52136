/*
 * Puts the bid into ocpc.deepOcpcBid only when ocpc exists and its deepTransType is set and
 * nonzero; otherwise the call is ignored.
 */
package com.baidu.melvilix.bean;

public class FeedPlanUpdateDeepOcpcBidRequest extends FeedPlanUpdateBidBaseRequest {
    @Override
    public void setBid(double bid) {
        if (this.ocpc != null && this.ocpc.deepTransType != null && this.ocpc.deepTransType != 0) {
            this.ocpc.deepOcpcBid = bid;
        }
    }

    @Override
    public Class<? extends FcUpdateBidBaseResponse> responseClass() {
        return FeedPlanUpdateDeepOcpcBidResponse.class;
    }
}
