/*
 * Response carrying a CampaignType array, exposed both as a public field and through accessors.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetAllCampaignResponse  {
    public CampaignType[] campaignTypes;
    
    public CampaignType[] getCampaignTypes() {
        return campaignTypes;
    }
    
    public void setCampaignTypes(CampaignType[] campaignTypes) {
        this.campaignTypes = campaignTypes;
    }
    
}
