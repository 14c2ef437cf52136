/*
 * Has the same endpoint, projectTypes key, URL type and reply class as FcProjectUpdateBidRequest.
 * The only difference is that setBid writes ocpcDeepBid instead of ocpcBid.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.umbrella.enums.UrlPreType;

public class FcProjectUpdateDeepBidRequest extends FcUpdateBidBaseRequest{

    private static final String SUB_URL = "FcProjectService/updateProject";

    public long projectId;

    public double ocpcDeepBid;

    @Override
    public String requestUrl() {
        return SUB_URL;
    }

    @Override
    public String currentKey() {
        return "projectTypes";
    }

    @Override
    public boolean currentIsBody() {
        return false;
    }

    @Override
    public String tag() {
        return FcProjectUpdateBidRequest.class.getSimpleName();
    }

    /**
     * The reply's getBid always returns -1.0, so the new deep bid is not confirmed through the
     * base-class contract.
     */
    @Override
    public Class<? extends FcUpdateBidBaseResponse> responseClass() {
        return FcProjectUpdateBidResponse.class;
    }

    @Override
    public void setBid(double bid) {
        ocpcDeepBid = bid;
    }

    @Override
    public UrlPreType urlType() {
        return UrlPreType.DR_MOBILE_V1;
    }
}
