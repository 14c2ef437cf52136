/*
 * Request carrying a string array requestData and a primitive int extended that reads 0 until set.
 */
package com.baidu.melvilix.bean;

public class GetAccountInfoRequest{
	
	protected String[] requestData;

	public String[] getRequestData() {
		return requestData;
	}

	public void setRequestData(String[] requestData) {
		this.requestData = requestData;
	}
	
	
	private int extended;

	public int getExtended() {
		return extended;
	}

	public void setExtended(int extended) {
		this.extended = extended;
	}
}
