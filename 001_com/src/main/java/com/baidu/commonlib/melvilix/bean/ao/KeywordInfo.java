/*
 * Holds one keyword row: its id, text, click count and cost, the ids and names of its ad group and
 * campaign, and an IsPartOfKeywords flag.
 */
package com.baidu.commonlib.melvilix.bean.ao;

/**
 * 关键词信息
 */
public class KeywordInfo {
	/**
	 * The ids and click count are primitive longs and the cost is a float, so unset values read 0
	 * rather than null.
	 */
	private long adgroupId;
	private String adgroupName;
	private long campaignId;
	private String campaignName;
	/**
	 * Boxed, unlike the other flags and numbers here, so it can be null. The field name starts in
	 * upper case, and setIsPartOfKeywords assigns it without this. because the parameter name
	 * differs in case.
	 */
	private Boolean IsPartOfKeywords;
	private String keyword;
	private long keywordClick;
	/**
	 * A float holds about seven significant digits, so a large cost may lose its smallest
	 * fractional digits.
	 */
	private float keywordCost;
	private long keywordId;

	public long getAdgroupId() {
		return adgroupId;
	}

	public String getAdgroupName() {
		return adgroupName;
	}

	public long getCampaignId() {
		return campaignId;
	}

	public String getCampaignName() {
		return campaignName;
	}

	public Boolean getIsPartOfKeywords() {
		return IsPartOfKeywords;
	}

	public String getKeyword() {
		return keyword;
	}

	public long getKeywordClick() {
		return keywordClick;
	}

	public float getKeywordCost() {
		return keywordCost;
	}

	public long getKeywordId() {
		return keywordId;
	}

	public void setAdgroupId(long adgroupId) {
		this.adgroupId = adgroupId;
	}

	public void setAdgroupName(String adgroupName) {
		this.adgroupName = adgroupName;
	}

	public void setCampaignId(long campaignId) {
		this.campaignId = campaignId;
	}

	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	public void setIsPartOfKeywords(Boolean isPartOfKeywords) {
		IsPartOfKeywords = isPartOfKeywords;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setKeywordClick(long keywordClick) {
		this.keywordClick = keywordClick;
	}

	public void setKeywordCost(float keywordCost) {
		this.keywordCost = keywordCost;
	}

	public void setKeywordId(long keywordId) {
		this.keywordId = keywordId;
	}

}
