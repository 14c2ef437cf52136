/*
 * Holds one ConsumeData record and a long date for a ratio data response; data stays null until
 * setData is called.
 */
package com.baidu.commonlib.datacenter.bean;

import com.baidu.commonlib.melvilix.bean.ConsumeData;

public class GetAccountWithRatioDataResponse {
	private ConsumeData data;
    private long date;
    
	public ConsumeData getData() {
		return data;
	}
	public long getDate() {
		return date;
	}
	public void setData(ConsumeData data) {
		this.data = data;
	}
	public void setDate(long date) {
		this.date = date;
	}
}
