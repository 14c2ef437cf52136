/*
 * Pairs a campaign id with a report response and a CampaignType. Each is stored and returned as
 * given, and nothing here checks that they describe the same campaign.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.CampaignReportResponese;
import com.baidu.commonlib.melvilix.bean.CampaignType;

public class CampaignInfo {
    /**
     * A boxed Long, so an unset id reads null rather than 0.
     */
    private Long campaignId;
    private CampaignReportResponese campaignReportResponese;
    private CampaignType campaignType;
    
    public Long getCampaignId() {
        return campaignId;
    }
    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }
    public CampaignReportResponese getCampaignReportResponese() {
        return campaignReportResponese;
    }
    public void setCampaignReportResponese(
            CampaignReportResponese campaignReportResponese) {
        this.campaignReportResponese = campaignReportResponese;
    }
    public CampaignType getCampaignType() {
        return campaignType;
    }
    public void setCampaignType(CampaignType campaignType) {
        this.campaignType = campaignType;
    }
}
