/*
 * Response holding an array of CampaignAdgroup entries, returned as stored, so it may be null.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetAdgroupByCampaignIdResponse  {
    private CampaignAdgroup[] campaignAdgroups;
    
    public CampaignAdgroup[] getCampaignAdgroups() {
        return campaignAdgroups;
    }
    
    public void setCampaignAdgroups(CampaignAdgroup[] campaignAdgroups) {
        this.campaignAdgroups = campaignAdgroups;
    }
}
