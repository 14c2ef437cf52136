/*
 * Holds one campaign's ID together with its settings and its report row, so a caller can keep all
 * three in one object; each field starts null and is filled only by its setter.
 */
package com.baidu.commonlib.melvilix.bean;

public class CampaignInfo {
    /**
     * Boxed Long, so null means no ID has been set yet.
     */
    private Long campaignId;// 推广计划ID

    private CampaignType campaignType;

    private CampaignReportResponese campaignReportResponese;

    public Long getCampaignId() {
        return campaignId;
    }

    public CampaignReportResponese getCampaignReportResponese() {
        return campaignReportResponese;
    }

    public CampaignType getCampaignType() {
        return campaignType;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public void setCampaignReportResponese(CampaignReportResponese campaignReportResponese) {
        this.campaignReportResponese = campaignReportResponese;
    }

    public void setCampaignType(CampaignType campaignType) {
        this.campaignType = campaignType;
    }

}
