/*
 * Request with a sid string, a boxed userInfoId, a boxed fund amount and a primitive paytype that
 * reads 0 when unset.
 */
package com.baidu.melvilix.bean;

public class AddMobileNetpayRequest {
	
	private String sid;
	
	private Long userInfoId;
	   
	/**
	 * fund is a Double, so it can be null and holds a binary floating-point amount.
	 */
	private Double fund;
	    
	private int paytype;
	
	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public Long getUserInfoId() {
		return userInfoId;
	}


	public void setUserInfoId(Long userInfoId) {
		this.userInfoId = userInfoId;
	}


	public Double getFund() {
		return fund;
	}


	public void setFund(Double fund) {
		this.fund = fund;
	}


	public int getPaytype() {
		return paytype;
	}


	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}
}
