/*
 * Carries the parameters of a campaign search: the name text, an int search type, an int
 * mobileExtend value and a start and end number. The fields are public and also behind accessors,
 * so both paths share one value.
 */
package com.baidu.commonlib.melvilix.bean;

public class CampaignBySearchRequest {
    public String campaignName;
    public int searchType;
    public int mobileExtend;
    /**
     * These are boxed so they can stay null when unset, unlike the int fields, which default to 0.
     */
    public Integer startNum;
    public Integer endNum;

    public String getCampaignName() {
        return campaignName;
    }

    public Integer getEndNum() {
        return endNum;
    }

    public int getMobileExtend() {
        return mobileExtend;
    }

    public int getSearchType() {
        return searchType;
    }

    public Integer getStartNum() {
        return startNum;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public void setEndNum(Integer endNum) {
        this.endNum = endNum;
    }

    public void setMobileExtend(int mobileExtend) {
        this.mobileExtend = mobileExtend;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setStartNum(Integer startNum) {
        this.startNum = startNum;
    }

}
