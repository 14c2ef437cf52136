/*
 * Carries a list of campaign entries and an int extended value for a campaign update call.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.CampaignType;

import java.util.ArrayList;
import java.util.List;

public class UpdateCampaignRequest
{

	protected List<CampaignType> campaignTypes;
	private int extended;

	/**
	 * Creates an empty list on first read, so callers can add entries without a null check; a null
	 * passed to the setter is replaced the same way on the next read.
	 */
	public List<CampaignType> getCampaignTypes()
	{
		if (campaignTypes == null)
		{
			campaignTypes = new ArrayList();
		}
		return campaignTypes;
	}

	public void setCampaignTypes(List<CampaignType> list)
	{
		campaignTypes = list;
	}
	
	public int getExtended() {
		return extended;
	}

	public void setExtended(int extended) {
		this.extended = extended;
	}
}
