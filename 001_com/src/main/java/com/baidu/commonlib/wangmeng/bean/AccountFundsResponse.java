/*
 * Response holder pairing a date value with the account's funds; both fields stay null until set.
 */
package com.baidu.commonlib.wangmeng.bean;

/**
 * 获取账户资金信息返回Bean
 * 
 */
public class AccountFundsResponse {
	
	private Long date;
	private AccountFunds fund;
	
	// Getter/Setter区
	public Long getDate() {
		return date;
	}
	
	public AccountFunds getFund() {
		return fund;
	}
	
	public void setDate(Long date) {
		this.date = date;
	}
		
	public void setFund(AccountFunds fund) {
		this.fund = fund;
	}
	
}
