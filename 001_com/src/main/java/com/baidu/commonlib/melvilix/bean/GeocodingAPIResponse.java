/*
 * Geocoding reply holding a result object and an int status code, both set and read through plain
 * accessors.
 */
package com.baidu.commonlib.melvilix.bean;

public class GeocodingAPIResponse {

	private GeocodingAPIResponseResult result;
	private int status;
	
	public GeocodingAPIResponseResult getResult() {
		return result;
	}
	public int getStatus() {
		return status;
	}
	public void setResult(GeocodingAPIResponseResult result) {
		this.result = result;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
}
