/*
 * Describes a single-plan bid change for the shared bid-update flow. Through the base class's
 * abstract methods it supplies the UniversalService/modPlans path, the campaignModels key, the
 * DR_MOBILE_V1 URL type and FcPlanUpdateBidResponse as the reply type, while setBid writes the new
 * value into campaignBid.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.umbrella.enums.UrlPreType;

public class FcPlanUpdateBidRequest extends FcUpdateBidBaseRequest{

    private static final String SUB_URL = "UniversalService/modPlans";

    public long campaignId;

    public double campaignBid;

    @Override
    public String requestUrl() {
        return SUB_URL;
    }

    @Override
    public String currentKey() {
        return "campaignModels";
    }

    @Override
    public boolean currentIsBody() {
        return false;
    }

    @Override
    public String tag() {
        return FcPlanUpdateBidRequest.class.getSimpleName();
    }

    /**
     * The caller reads the result through this class's getBid, which returns campaignBid of the
     * first returned plan.
     */
    @Override
    public Class<? extends FcUpdateBidBaseResponse> responseClass() {
        return FcPlanUpdateBidResponse.class;
    }

    @Override
    public void setBid(double bid) {
        campaignBid = bid;
    }

    @Override
    public UrlPreType urlType() {
        return UrlPreType.DR_MOBILE_V1;
    }
}
