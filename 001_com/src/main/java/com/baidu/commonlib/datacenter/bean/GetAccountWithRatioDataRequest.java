/*
 * Holds a product code and a target date string for a ratio data request; these are 0 and null
 * until set.
 */
package com.baidu.commonlib.datacenter.bean;

public class GetAccountWithRatioDataRequest {
	
	private int productCode;
	private String targetDate;
	
	public int getProductCode() {
		return productCode;
	}
	public String getTargetDate() {
		return targetDate;
	}
	public void setProductCode(int productCode) {
		this.productCode = productCode;
	}
	public void setTargetDate(String targetDate) {
		this.targetDate = targetDate;
	}
}
