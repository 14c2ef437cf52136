/*
 * Writes the ordinary bid straight into the bid field and pairs the request with
 * FeedPlanUpdateBidResponse.
 */
package com.baidu.melvilix.bean;

public class FeedPlanUpdateBidRequest extends FeedPlanUpdateBidBaseRequest {
    @Override
    public void setBid(double bid) {
        this.bid = bid;
    }

    @Override
    public Class<? extends FcUpdateBidBaseResponse> responseClass() {
        return FeedPlanUpdateBidResponse.class;
    }
}
