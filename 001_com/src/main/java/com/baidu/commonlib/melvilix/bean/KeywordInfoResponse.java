/*
 * Response pairing one KeywordInfo with a long date; until set, these are null and 0.
 */
package com.baidu.commonlib.melvilix.bean;

/**
 *获取关键词信息
 */
public class KeywordInfoResponse {

	
	private long date;
	private KeywordInfo keyword;
	
	public long getDate() {
		return date;
	}
	public KeywordInfo getKeyword() {
		return keyword;
	}
	public void setDate(long date) {
		this.date = date;
	}
	public void setKeyword(KeywordInfo keyword) {
		this.keyword = keyword;
	}
	
	
	
}
