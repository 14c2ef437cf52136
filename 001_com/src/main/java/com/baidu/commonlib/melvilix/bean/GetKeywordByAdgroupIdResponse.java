/*
 * Wraps the reply to that request as a GroupKeyword array held behind one getter and setter.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetKeywordByAdgroupIdResponse {

	private GroupKeyword[] groupKeywords;

	public GroupKeyword[] getGroupKeywords() {
		return groupKeywords;
	}

	public void setGroupKeywords(GroupKeyword[] groupKeywords) {
		this.groupKeywords = groupKeywords;
	}
	
	
	
}
