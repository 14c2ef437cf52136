/*
 * Holds a date and a two-level map from a string key to a map from Integer to BaseConsumeData; the
 * values may be subclasses such as FCConsumeData.
 */
package com.baidu.commonlib.datacenter.bean;

import java.util.Map;

public class GetAccountDetailResponse{
	private Map<String, Map<Integer, BaseConsumeData> > data;
	private long date;
	
	public Map<String, Map<Integer, BaseConsumeData>> getData() {
		return data;
	}
	public long getDate() {
		return date;
	}
	
	public void setData(Map<String, Map<Integer, BaseConsumeData>> data) {
		this.data = data;
	}
	public void setDate(long date) {
		this.date = date;
	}
}
