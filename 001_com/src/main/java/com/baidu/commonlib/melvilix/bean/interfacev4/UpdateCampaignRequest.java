/*
 * Carries the typed campaign records to update, one CampaignType each.
 */
package com.baidu.commonlib.melvilix.bean.interfacev4;

/**
 * 更新推广计划-请求包装
 */
public class UpdateCampaignRequest {

    public CampaignType[] campaignTypes;
}
