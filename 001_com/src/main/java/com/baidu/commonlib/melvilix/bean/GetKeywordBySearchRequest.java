/*
 * Request bean extending ReportRequest that holds search criteria (search word, search type,
 * campaign and ad group ids) plus a paging window and a return count, with defaults set by the
 * constructor.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetKeywordBySearchRequest extends ReportRequest {
    /**
     * The boxed Long ids stay null until set, so an unset id can be told apart from 0.
     */
    private Long adgroupId;
    private Long campaignId;
    private Integer endNum;
    private int returnCount;
    /**
     * searchType is a primitive int, so an unset value reads as 0.
     */
    private int searchType;
    private String searchWord;
    private Integer startNum;

    /**
     * Presets startNum 0, endNum 100 and returnCount 50. Each setter may overwrite these, and
     * setStartNum or setEndNum also accept null.
     */
    public GetKeywordBySearchRequest() {
        this.startNum = 0;
        this.endNum = 100;
        this.returnCount = 50;
    }

    public Long getAdgroupId() {
        return this.adgroupId;
    }

    public Long getCampaignId() {
        return this.campaignId;
    }

    public Integer getEndNum() {
        return this.endNum;
    }

    public int getReturnCount() {
        return this.returnCount;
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

    public void setEndNum(Integer endNum) {
        this.endNum = endNum;
    }

    public void setReturnCount(int returnCount) {
        this.returnCount = returnCount;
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
