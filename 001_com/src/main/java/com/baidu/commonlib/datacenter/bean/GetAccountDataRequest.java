/*
 * Holds the start date, end date and product code for an account data request; these are stored
 * and returned as set, with null and 0 until set.
 */
package com.baidu.commonlib.datacenter.bean;

public class GetAccountDataRequest {
	
	private String endDate;
	private int productCode;
	private String startDate;
	
	public String getEndDate() {
		return endDate;
	}
	public int getProductCode() {
		return productCode;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setProductCode(int productCode) {
		this.productCode = productCode;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
}
