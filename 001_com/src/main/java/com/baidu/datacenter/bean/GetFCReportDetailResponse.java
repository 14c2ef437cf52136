/*
 * Holds usingHour as Integer, so it stays null when never set, and a string-keyed map of
 * FCConsumeData values.
 */
package com.baidu.datacenter.bean;

import java.util.Map;

public class GetFCReportDetailResponse {

	private Integer usingHour;

	private Map<String, FCConsumeData> data;

	public Integer getUsingHour() {
		return usingHour;
	}

	public void setUsingHour(Integer usingHour) {
		this.usingHour = usingHour;
	}

	public Map<String, FCConsumeData> getData() {
		return data;
	}

	public void setData(Map<String, FCConsumeData> data) {
		this.data = data;
	}

}
