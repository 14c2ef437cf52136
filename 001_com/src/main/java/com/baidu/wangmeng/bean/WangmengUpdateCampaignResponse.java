/*
 * Response bean holding an array of WangmengCampaignType; the field has package access besides its
 * public getter and setter.
 */
package com.baidu.wangmeng.bean;

public class WangmengUpdateCampaignResponse {
    WangmengCampaignType [] campaignTypes;

    public WangmengCampaignType[] getCampaignTypes() {
        return campaignTypes;
    }

    public void setCampaignTypes(WangmengCampaignType[] campaignTypes) {
        this.campaignTypes = campaignTypes;
    }
}
