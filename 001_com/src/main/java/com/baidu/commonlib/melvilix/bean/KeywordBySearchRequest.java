/*
 * Holds keyword search criteria (search word, search type, campaign and ad group ids), a paging
 * window, a flag word and device settings for a keyword search query.
 */
package com.baidu.commonlib.melvilix.bean;

public class KeywordBySearchRequest {
    private Long adgroupId;
    private Long campaignId;
    /**
     * Unlike GetKeywordBySearchRequest, the boxed startNum and endNum get no defaults here and
     * stay null until set.
     */
    private Integer endNum;
    private int flag;
    private int searchType;
    private String searchWord;
    private Integer startNum;
    /**
     * device and mobileExtend start at 0 explicitly; flag and searchType get 0 from Java's int
     * default.
     */
    private int device = 0;
    private int mobileExtend = 0;

    public Long getAdgroupId() {
        return this.adgroupId;
    }

    public Long getCampaignId() {
        return this.campaignId;
    }

    public int getDevice() {
        return this.device;
    }

    public Integer getEndNum() {
        return this.endNum;
    }

    public int getFlag() {
        return this.flag;
    }

    public int getMobileExtend() {
        return this.mobileExtend;
    }

    public int getSearchType() {
        return this.searchType;
    }

    public String getSearchWord() {
        return this.searchWord;
    }

    public Integer getStartNum() {
        return this.startNum;
    }

    public void setAdgroupId(Long adgroupId) {
        this.adgroupId = adgroupId;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setEndNum(Integer endNum) {
        this.endNum = endNum;
    }

    /**
     * Replaces the whole flag value; this class has no helper that sets single bits.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMobileExtend(int mobileExtend) {
        this.mobileExtend = mobileExtend;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public void setStartNum(Integer startNum) {
        this.startNum = startNum;
    }
}
