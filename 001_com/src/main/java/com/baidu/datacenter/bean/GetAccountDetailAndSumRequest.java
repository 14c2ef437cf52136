/*
 * Request bean serialized as JSON by DataCenterApiRequest.getAccountDetailAndSum; cache is 0
 * through its short overload.
 */
package com.baidu.datacenter.bean;

public class GetAccountDetailAndSumRequest {
	private String targetDate;
	private int cache;
	
	public int getCache() {
		return cache;
	}

	public void setCache(int cache) {
		this.cache = cache;
	}

	public String getTargetDate() {
		return targetDate;
	}

	public void setTargetDate(String targetDate) {
		this.targetDate = targetDate;
	}
}
