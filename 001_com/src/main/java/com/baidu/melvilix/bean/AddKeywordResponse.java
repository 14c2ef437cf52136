/*
 * Response mirroring the add-keyword request: a KeywordType array and an Integer extended value,
 * each returned exactly as stored.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.KeywordType;

public class AddKeywordResponse{
	
	private KeywordType[] keywordTypes;

	public KeywordType[] getKeywordTypes() {
		return keywordTypes;
	}

	public void setKeywordTypes(KeywordType[] keywordTypes) {
		this.keywordTypes = keywordTypes;
	}

	private Integer extended;

	public Integer getExtended() {
		return extended;
	}

	public void setExtended(Integer extended) {
		this.extended = extended;
	}
}
