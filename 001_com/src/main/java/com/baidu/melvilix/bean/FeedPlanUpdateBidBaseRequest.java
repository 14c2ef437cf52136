/*
 * Base request for changing a feed plan's bid. It overrides the parent's hooks to return the
 * relative service path, the response class, the DRFEED URL type, a non-body flag and the key
 * campaignFeedTypes. Subclasses choose the response class and where setBid writes the value.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.feed.unit.bean.OCPC;

/**
 * feed流更新所有出价
 */

public class FeedPlanUpdateBidBaseRequest extends FcUpdateBidBaseRequest {

    private static final String SUB_URL = "CampaignFeedService/updateCampaignFeed";
    private static final String TEST_SUB_URL = "http://api.example:8910/gateway/json/mobile/v1/CampaignFeedService/updateCampaignFeed";
    public long campaignFeedId;
    public Double bid;  // 日常
    public Integer bidtype; // 0 默认出价，1 深度转化优化 22 锁定转化成本
    public OCPC ocpc;

    @Override
    public String requestUrl() {
        return SUB_URL;
    }

    @Override
    public String tag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public boolean currentIsBody() {
        return false;
    }

    @Override
    public String currentKey() {
        return "campaignFeedTypes";
    }

    @Override
    public Class<? extends FcUpdateBidBaseResponse> responseClass() {
        return FeedPlanUpdateBidBaseResponse.class;
    }

    @Override
    public UrlPreType urlType() {
        return UrlPreType.DRFEED;
    }

    /**
     * Does nothing here, so a plain instance never changes bid or ocpc; the subclasses override it
     * to fill bid, ocpc.ocpcBid or ocpc.deepOcpcBid.
     */
    @Override
    public void setBid(double bid) {
    }
}
