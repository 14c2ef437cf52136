/*
 * Response holding an array of KeywordType entries, returned by reference as stored.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.KeywordType;

public class ActivateKeywordResponse{

	private KeywordType[] keywordTypes;

	public KeywordType[] getKeywordTypes() {
		return keywordTypes;
	}

	public void setKeywordTypes(KeywordType[] keywordTypes) {
		this.keywordTypes = keywordTypes;
	}
	
}
