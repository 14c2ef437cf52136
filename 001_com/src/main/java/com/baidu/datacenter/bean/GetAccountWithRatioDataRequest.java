/*
 * Bean that DataCenterApiRequest.getAccountWithRatioData fills with a product code and target
 * date, then sends as JSON parameters.
 */
package com.baidu.datacenter.bean;

public class GetAccountWithRatioDataRequest {
	private int productCode;
	private String targetDate;
	
	public int getProductCode() {
		return productCode;
	}
	public void setProductCode(int productCode) {
		this.productCode = productCode;
	}
	public String getTargetDate() {
		return targetDate;
	}
	public void setTargetDate(String targetDate) {
		this.targetDate = targetDate;
	}
	
}
