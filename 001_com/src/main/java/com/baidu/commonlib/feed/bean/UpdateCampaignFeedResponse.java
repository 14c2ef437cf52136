/*
 * Holds the updated plans as an array; null until filled.
 */
package com.baidu.commonlib.feed.bean;

/**
 * explain 更新计划
 */
public class UpdateCampaignFeedResponse {
    public CampaignFeedType[] data;
}
