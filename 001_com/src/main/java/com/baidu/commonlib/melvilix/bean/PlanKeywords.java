/*
 * Holds a list of CampaignType entries, a selection flag and an opttypeid number. The flag and
 * number are boxed, so either can be null when unset.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class PlanKeywords {
    public List<CampaignType> getCampaignTypes() {
        return campaignTypes;
    }

    public void setCampaignTypes(List<CampaignType> campaignTypes) {
        this.campaignTypes = campaignTypes;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public Integer getOpttypeid() {
        return opttypeid;
    }

    public void setOpttypeid(Integer opttypeid) {
        this.opttypeid = opttypeid;
    }

    /**
     * Public as well as exposed through its getter and setter, so callers can replace the list
     * directly.
     */
    public List<CampaignType> campaignTypes;

    private Boolean isSelected;

    private Integer opttypeid;
}
