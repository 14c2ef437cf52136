/*
 * Holds the parameters of a keyword-by-adgroup request: an array of adgroup ids plus two int
 * settings, getTemp and extended, each behind a plain getter and setter.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetKeywordByAdgroupIdRequest {

	private long[] adgroupIds;
	private int getTemp;
	private int extended;
	
	public long[] getAdgroupIds() {
		return adgroupIds;
	}
	public void setAdgroupIds(long[] adgroupIds) {
		this.adgroupIds = adgroupIds;
	}
	public int getGetTemp() {
		return getTemp;
	}
	public void setGetTemp(int getTemp) {
		this.getTemp = getTemp;
	}
	public int getExtended() {
		return extended;
	}
	public void setExtended(int extended) {
		this.extended = extended;
	}

	
	
	
}
