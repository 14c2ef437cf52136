/*
 * Stores the bid in ocpc.ocpcBid when ocpc is present and otherwise drops it; replies are parsed
 * as FeedPlanUpdateOcpcBidResponse.
 */
package com.baidu.melvilix.bean;

public class FeedPlanUpdateOcpcBidRequest extends FeedPlanUpdateBidBaseRequest {

    @Override
    public void setBid(double bid) {
        if (this.ocpc != null) {
            this.ocpc.ocpcBid = bid;
        }
    }

    @Override
    public Class<? extends FcUpdateBidBaseResponse> responseClass() {
        return FeedPlanUpdateOcpcBidResponse.class;
    }
}
