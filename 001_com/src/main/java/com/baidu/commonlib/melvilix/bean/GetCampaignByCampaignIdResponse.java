/*
 * Response holding the CampaignType array for the requested campaign ids, returned as stored and
 * possibly null.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetCampaignByCampaignIdResponse  {
    private CampaignType[] campaignTypes;
    
    public CampaignType[] getCampaignTypes() {
        return campaignTypes;
    }
    
    public void setCampaignTypes(CampaignType[] campaignTypes) {
        this.campaignTypes = campaignTypes;
    }
}
