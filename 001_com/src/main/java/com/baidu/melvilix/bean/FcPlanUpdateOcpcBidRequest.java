/*
 * Has the same path, key and URL type as FcPlanUpdateBidRequest. The two differ only in which
 * field setBid fills (here campaignOcpcBid) and which response class reads the result back.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.umbrella.enums.UrlPreType;

public class FcPlanUpdateOcpcBidRequest extends FcUpdateBidBaseRequest{

    private static final String SUB_URL = "UniversalService/modPlans";

    public long campaignId;

    public double campaignOcpcBid;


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
        return FcPlanUpdateOcpcBidRequest.class.getSimpleName();
    }

    /**
     * FcPlanUpdateOcpcBidResponse reads campaignOcpcBid from the first returned plan, matching the
     * field that setBid wrote.
     */
    @Override
    public Class<? extends FcUpdateBidBaseResponse> responseClass() {
        return FcPlanUpdateOcpcBidResponse.class;
    }

    @Override
    public void setBid(double bid) {
        campaignOcpcBid = bid;
    }

    @Override
    public UrlPreType urlType() {
        return UrlPreType.DR_MOBILE_V1;
    }
}
