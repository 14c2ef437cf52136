package com.baidu.commonlib.melvilix.bean;

/**
 * Keyword as exchanged with the service. Every field is a boxed type, so null can mark a value
 * that was never supplied, unlike the primitive fields in KeywordInfo.
 */
public class KeywordType {

	/**
	 * Owning ad group ID. It is null when not supplied.
	 */
	public Long adgroupId;
	
	/**
	 * 关键词文本
	 */
	public String keyword;
	
	/**
	 * 关键词ID
	 */
	public Long keywordId;
	
	/**
	 * 关键词匹配模式
	 */
	public Integer matchType;
	
	/**
	 * 移动访问URL
	 */
	public String mobileDestinationUrl;
	
	/**
	 * 被修改的部分属性
	 */
	public OptType opt; 
	
	/**
	 * 是否暂停
	 */
	public Boolean pause;
	
	/**
	 * PC访问URL
	 */
	public String pcDestinationUrl;
	
	/**
	 * 挖词类型
	 */
	public Integer phraseType;
	
	/**
	 * 关键词出价
	 */
	public Double price;
		
	/**
	 * 状态
	 */
	public Integer status;

	/**
	 * @return the adgroupId
	 */
	public Long getAdgroupId() {
		return adgroupId;
	}

	/**
	 * @return the keyword
	 */
	public String getKeyword() {
		return keyword;
	}

	/**
	 * @return the keywordId
	 */
	public Long getKeywordId() {
		return keywordId;
	}

	/**
	 * @return the matchType
	 */
	public Integer getMatchType() {
		return matchType;
	}

	/**
	 * @return the mobileDestinationUrl
	 */
	public String getMobileDestinationUrl() {
		return mobileDestinationUrl;
	}

	/**
	 * @return the opt
	 */
	public OptType getOpt() {
		// Returned as stored and may be null. OptType's own getters create empty lists on demand.
		return opt;
	}

	/**
	 * @return the pcDestinationUrl
	 */
	public String getPcDestinationUrl() {
		return pcDestinationUrl;
	}

	/**
	 * @return the phraseType
	 */
	public Integer getPhraseType() {
		return phraseType;
	}

	/**
	 * @return the price
	 */
	public Double getPrice() {
		return price;
	}

	/**
	 * @return the status
	 */
	public Integer getStatus() {
		return status;
	}

	/**
	 * @return the pause
	 */
	public Boolean isPause() {
		// Returns a Boolean that may be null, and using it directly as a condition unboxes it and
		// throws NullPointerException.
		return pause;
	}

	/**
	 * @param adgroupId the adgroupId to set
	 */
	public void setAdgroupId(Long adgroupId) {
		this.adgroupId = adgroupId;
	}

	/**
	 * @param keyword the keyword to set
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * @param keywordId the keywordId to set
	 */
	public void setKeywordId(Long keywordId) {
		this.keywordId = keywordId;
	}

	/**
	 * @param matchType the matchType to set
	 */
	public void setMatchType(Integer matchType) {
		this.matchType = matchType;
	}

	/**
	 * @param mobileDestinationUrl the mobileDestinationUrl to set
	 */
	public void setMobileDestinationUrl(String mobileDestinationUrl) {
		this.mobileDestinationUrl = mobileDestinationUrl;
	}

	/**
	 * @param opt the opt to set
	 */
	public void setOpt(OptType opt) {
		this.opt = opt;
	}

	/**
	 * @param pause the pause to set
	 */
	public void setPause(Boolean pause) {
		this.pause = pause;
	}

	/**
	 * @param pcDestinationUrl the pcDestinationUrl to set
	 */
	public void setPcDestinationUrl(String pcDestinationUrl) {
		this.pcDestinationUrl = pcDestinationUrl;
	}

	/**
	 * @param phraseType the phraseType to set
	 */
	public void setPhraseType(Integer phraseType) {
		this.phraseType = phraseType;
	}

	/**
	 * @param price the price to set
	 */
	public void setPrice(Double price) {
		this.price = price;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}
	
}
