/*
 * Carries the parameters of an ad group search: the campaign to search within, the name text, a
 * search type and a mobileExtend value as plain ints, and a start and end number for the result
 * range. Every field is set and read through paired accessors that do no checks.
 */
package com.baidu.commonlib.melvilix.bean;

public class AdgroupBySearchRequest {
    private Long campaignId;
    private String adgroupName;
    private int searchType;
    private int mobileExtend;
    /**
     * These are boxed, unlike the int fields, so start and end can stay null when unset instead of
     * defaulting to 0.
     */
    private Integer startNum;
    private Integer endNum;

    public String getAdgroupName() {
        return adgroupName;
    }

    public Long getCampaignId() {
        return campaignId;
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

    public void setAdgroupName(String adgroupName) {
        this.adgroupName = adgroupName;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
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
