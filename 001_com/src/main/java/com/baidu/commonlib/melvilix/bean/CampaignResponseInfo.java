package com.baidu.commonlib.melvilix.bean;

import java.util.List;

/**
 * Cached campaign page: every campaign joined with its report row.
 */
public class CampaignResponseInfo {
    private List<CampaignInfo> campaignInfo;

    public List<CampaignInfo> getCampaignInfo() {
        return campaignInfo;
    }

    public void setCampaignInfo(List<CampaignInfo> campaignInfo) {
        this.campaignInfo = campaignInfo;
    }
}
