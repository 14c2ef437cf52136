/*
 * Carries keyword entries for an update as an array, plus a nullable Integer extended value.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.KeywordType;

public class UpdateKeywordRequest {
	protected KeywordType keywordTypes[];
	/**
	 * Integer rather than int, so leaving it unset keeps it null instead of 0.
	 */
	protected Integer extended;
	public KeywordType[] getKeywordTypes() {
		return keywordTypes;
	}
	public void setKeywordTypes(KeywordType keywordTypes[]) {
		this.keywordTypes = keywordTypes;
	}
	public Integer getExtended() {
		return extended;
	}
	public void setExtended(Integer extended) {
		this.extended = extended;
	}
}
