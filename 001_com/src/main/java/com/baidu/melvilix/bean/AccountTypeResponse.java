/*
 * Response holding an array of AccountTypeInfo entries. The getter returns the stored array
 * reference as it is.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.AccountTypeInfo;

public class AccountTypeResponse  {
	
	private AccountTypeInfo[] accountTypeInfos;

	public AccountTypeInfo[] getAccountTypeInfos() {
		return accountTypeInfos;
	}

	public void setAccountTypeInfos(AccountTypeInfo[] accountTypeInfos) {
		this.accountTypeInfos = accountTypeInfos;
	}

}
