/*
 * Holds an int cache value and a target date string for a detail-and-sum request, stored and
 * returned as set.
 */
package com.baidu.commonlib.datacenter.bean;

public class GetAccountDetailAndSumRequest  {
	
	private int cache;
	private String targetDate;
	
	
	public int getCache() {
		return cache;
	}
	public String getTargetDate() {
		return targetDate;
	}
	
	public void setCache(int cache) {
		this.cache = cache;
	}
	public void setTargetDate(String targetDate) {
		this.targetDate = targetDate;
	}
}
