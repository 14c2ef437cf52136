/*
 * Holds a map of ConsumeData keyed by string and a long date for an account data response; they
 * stay null and 0 until set.
 */
package com.baidu.commonlib.datacenter.bean;

import com.baidu.commonlib.melvilix.bean.ConsumeData;

import java.util.Map;

public class GetAccountDataResponse {
	private Map<String, ConsumeData> data;
    private long date;
    
	public Map<String, ConsumeData> getData() {
		return data;
	}
	public long getDate() {
		return date;
	}
	
	public void setData(Map<String, ConsumeData> data) {
		this.data = data;
	}
	public void setDate(long date) {
		this.date = date;
	}
}
