/*
 * Carries an array of CampaignAdgroup results; the setter stores the given array reference as is,
 * and the getter returns it, or null until set.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.CampaignAdgroup;

public class GetAdgroupByCampaignIdResponse {
    private CampaignAdgroup[] campaignAdgroups;

    public CampaignAdgroup[] getCampaignAdgroups() {
        return campaignAdgroups;
    }

    public void setCampaignAdgroups(CampaignAdgroup[] campaignAdgroups) {
        this.campaignAdgroups = campaignAdgroups;
    }
}
