package com.baidu.commonlib.feed.bean;

/**
 * explain 更新计划
 */
public class UpdateCampaignFeedRequest {
    /**
     * 参数
     */
    public CampaignFeedType[] campaignFeedTypes;
}
