/*
 * Wraps a CampaignType array behind a getter and setter; the field stays null until
 * setCampaignTypes is called.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.CampaignType;

public class GetAllCampaignResponse {
    protected CampaignType[] campaignTypes;

    public CampaignType[] getCampaignTypes() {
        return campaignTypes;
    }

    public void setCampaignTypes(CampaignType[] value) {
        this.campaignTypes = value;
    }
}
