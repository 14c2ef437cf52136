/*
 * Wraps a CampaignType array; the setter keeps the caller's array reference, so later edits to
 * that array show through the getter.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.CampaignType;

public class GetCampaignByCampaignIdResponse {
    private CampaignType[] campaignTypes;

    public CampaignType[] getCampaignTypes() {
        return campaignTypes;
    }

    public void setCampaignTypes(CampaignType[] campaignTypes) {
        this.campaignTypes = campaignTypes;
    }

}
