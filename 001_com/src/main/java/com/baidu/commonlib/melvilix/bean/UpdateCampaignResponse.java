/*
 * Response holder for a list of CampaignType items.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.ArrayList;
import java.util.List;

public class UpdateCampaignResponse {

    public List<CampaignType> campaignTypes;

    /**
     * Never returns null: a null list is replaced by an empty ArrayList kept in the field, so
     * later calls return that same list.
     */
    public List<CampaignType> getCampaignTypes() {
        if (campaignTypes == null) {
            campaignTypes = new ArrayList<>();
        }
        return campaignTypes;
    }

    public void setCampaignTypes(List<CampaignType> campaignTypes) {
        this.campaignTypes = campaignTypes;
    }

}
