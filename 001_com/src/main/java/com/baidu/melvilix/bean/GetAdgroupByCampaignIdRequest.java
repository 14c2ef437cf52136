package com.baidu.melvilix.bean;

/**
 * Body of the call that lists the units of the given plans.
 */
public class GetAdgroupByCampaignIdRequest {

    private long[] campaignIds;

    public long[] getCampaignIds() {
        return campaignIds;
    }

    public void setCampaignIds(long[] campaignIds) {
        this.campaignIds = campaignIds;
    }
}
