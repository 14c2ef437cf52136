/*
 * Pairs an ad group's id and name with the id and name of its campaign as one search hit. All four
 * are plain fields behind getters and setters, and the ids are primitive longs that read 0 until
 * set.
 */
package com.baidu.commonlib.melvilix.bean;

public class AdgroupInfoForSearch {
    private long adgroupId;
    private String adgroupName;
    private long campaignId;
    private String campaignName;

    public long getAdgroupId() {
        return adgroupId;
    }

    public String getAdgroupName() {
        return adgroupName;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setAdgroupId(long adgroupId) {
        this.adgroupId = adgroupId;
    }

    public void setAdgroupName(String adgroupName) {
        this.adgroupName = adgroupName;
    }

    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

}
