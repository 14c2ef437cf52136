/*
 * Bundles an array of campaign report responses with a GetAllCampaignResponse so both travel as
 * one object. Nothing here matches report entries to campaigns.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.CampaignReportResponese;

public class CampaignPageInfo {
    private CampaignReportResponese[] mCampaignReportResponeses;
    private GetAllCampaignResponse mGetAllCampaignResponse;
    /**
     * The accessor names keep the fields' m prefix, for example getmCampaignReportResponeses.
     */
    public CampaignReportResponese[] getmCampaignReportResponeses() {
        return mCampaignReportResponeses;
    }
    public void setmCampaignReportResponeses(
            CampaignReportResponese[] mCampaignReportResponeses) {
        this.mCampaignReportResponeses = mCampaignReportResponeses;
    }
    public GetAllCampaignResponse getmGetAllCampaignResponse() {
        return mGetAllCampaignResponse;
    }
    public void setmGetAllCampaignResponse(
            GetAllCampaignResponse mGetAllCampaignResponse) {
        this.mGetAllCampaignResponse = mGetAllCampaignResponse;
    }
}
