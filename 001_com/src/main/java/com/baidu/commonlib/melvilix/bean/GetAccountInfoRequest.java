/*
 * Account info request with an int extended value and a requestData string array, which is public
 * yet also has accessors.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetAccountInfoRequest {

	private int extended;
	public String[] requestData;
	
	public int getExtended() {
		return extended;
	}
	public String[] getRequestData() {
		return requestData;
	}
	public void setExtended(int extended) {
		this.extended = extended;
	}
	public void setRequestData(String[] requestData) {
		this.requestData = requestData;
	}
}
