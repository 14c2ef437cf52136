/*
 * Describes a project-level ocpc bid change for the shared bid-update flow. It targets
 * FcProjectService/updateProject under the projectTypes key with DR_MOBILE_V1, and setBid fills
 * ocpcBid.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.umbrella.enums.UrlPreType;

public class FcProjectUpdateBidRequest extends FcUpdateBidBaseRequest{

    private static final String SUB_URL = "FcProjectService/updateProject";

    public long projectId;

    public double ocpcBid;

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
     * FcProjectUpdateBidResponse.getBid always returns -1.0, so the new bid cannot be read back
     * through the base-class getBid; getData gives the raw first map instead.
     */
    @Override
    public Class<? extends FcUpdateBidBaseResponse> responseClass() {
        return FcProjectUpdateBidResponse.class;
    }

    @Override
    public void setBid(double bid) {
        ocpcBid = bid;
    }

    @Override
    public UrlPreType urlType() {
        return UrlPreType.DR_MOBILE_V1;
    }
}
