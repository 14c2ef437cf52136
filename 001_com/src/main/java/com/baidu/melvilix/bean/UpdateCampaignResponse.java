/*
 * Holds the list of campaign entries returned by a campaign update; the getter never returns null.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.CampaignType;

import java.util.ArrayList;
import java.util.List;

public class UpdateCampaignResponse
{

    public UpdateCampaignResponse()
    {
    }

    /**
     * Lazily creates an empty list, so a response with no campaigns still gives a list of size 0
     * instead of null.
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

    protected List<CampaignType> campaignTypes;
}
