/*
 * Request bean wrapping an array of WangmengCampaignType, stored and returned by reference through
 * its setter and getter.
 */
package com.baidu.wangmeng.bean;

public class UpdateWangMengCampaignRequest {
    private WangmengCampaignType [] campaignTypes;

    public WangmengCampaignType[] getCampaignTypes() {
        return campaignTypes;
    }

    public void setCampaignTypes(WangmengCampaignType[] campaignTypes) {
        this.campaignTypes = campaignTypes;
    }
}
