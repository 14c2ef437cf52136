/*
 * Groups an array of AdgroupType entries under one campaign id. The array is stored and returned
 * by reference, and the id reads 0 until set.
 */
package com.baidu.commonlib.melvilix.bean;

public class CampaignAdgroup {

    private long campaignId;
    private AdgroupType[] adgroupTypes;

    public AdgroupType[] getAdgroupTypes() {
        return adgroupTypes;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public void setAdgroupTypes(AdgroupType[] adgroupTypes) {
        this.adgroupTypes = adgroupTypes;
    }

    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

}
