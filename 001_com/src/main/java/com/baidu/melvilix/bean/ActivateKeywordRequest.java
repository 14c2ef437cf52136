/*
 * Request carrying keyword ids as a long array, plus an Integer extended value that stays null
 * unless set.
 */
package com.baidu.melvilix.bean;

public class ActivateKeywordRequest {
	
	protected long [] keywordIds;

	public long[] getKeywordIds() {
		return keywordIds;
	}

	public void setKeywordIds(long[] keywordIds) {
		this.keywordIds = keywordIds;
	}

	protected Integer extended;

	public Integer getExtended() {
		return extended;
	}

	public void setExtended(Integer extended) {
		this.extended = extended;
	}

}
