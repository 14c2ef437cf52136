/*
 * Pairs a response listing all campaigns with an array of per-campaign report rows; the getters
 * return both exactly as stored.
 */
package com.baidu.commonlib.melvilix.bean;

public class CampaignPageInfo {
	private GetAllCampaignResponse mGetAllCampaignResponse;
	/**
	 * The array is stored and returned without a copy, so changes made through any reference to it
	 * are shared.
	 */
	private CampaignReportResponese[] mCampaignReportResponeses;

	public CampaignReportResponese[] getmCampaignReportResponeses() {
		return mCampaignReportResponeses;
	}

	public GetAllCampaignResponse getmGetAllCampaignResponse() {
		return mGetAllCampaignResponse;
	}

	public void setmCampaignReportResponeses(CampaignReportResponese[] mCampaignReportResponeses) {
		this.mCampaignReportResponeses = mCampaignReportResponeses;
	}

	public void setmGetAllCampaignResponse(GetAllCampaignResponse mGetAllCampaignResponse) {
		this.mGetAllCampaignResponse = mGetAllCampaignResponse;
	}

}
