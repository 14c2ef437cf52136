/*
 * Request body holding a list of CampaignType items and an int extended value.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.ArrayList;
import java.util.List;

public class UpdateCampaignRequest {

    public List<CampaignType> campaignTypes;
    /**
     * Private, unlike campaignTypes, so it is reached only through its accessors; defaults to 0.
     */
    private int extended;

    /**
     * Replaces a null list with a new empty ArrayList stored in the field, so the result is never
     * null and adding to it changes the request.
     */
    public List<CampaignType> getCampaignTypes() {
        if (campaignTypes == null) {
            campaignTypes = new ArrayList<>();
        }
        return campaignTypes;
    }

    public int getExtended() {
        return extended;
    }

    public void setCampaignTypes(List<CampaignType> campaignTypes) {
        this.campaignTypes = campaignTypes;
    }

    public void setExtended(int extended) {
        this.extended = extended;
    }

}
