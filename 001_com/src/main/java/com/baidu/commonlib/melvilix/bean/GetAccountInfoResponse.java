/*
 * Account info response wrapping one AccountInfoType, a public field that also has accessors.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetAccountInfoResponse {

	public AccountInfoType accountInfoType;
	
	public AccountInfoType getAccountInfoType() {
		return accountInfoType;
	}
	public void setAccountInfoType(AccountInfoType accountInfoType) {
		this.accountInfoType = accountInfoType;
	}
	
}
