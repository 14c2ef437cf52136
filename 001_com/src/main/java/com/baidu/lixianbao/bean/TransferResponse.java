/*
 * Response bean carrying lxbBalance and the account balance on top of the LixianbaoBaseResponse
 * fields; only plain getters and setters.
 */
package com.baidu.lixianbao.bean;

import com.baidu.commonlib.lixianbao.bean.LixianbaoBaseResponse;

public class TransferResponse extends LixianbaoBaseResponse{
	private double lxbBalance;
	
	/**
	 * 账户余额
	 */	
	private double accountBalance;

	public double getLxbBalance() {
		return lxbBalance;
	}

	public void setLxbBalance(double lxbBalance) {
		this.lxbBalance = lxbBalance;
	}

	public double getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(double accountBalance) {
		this.accountBalance = accountBalance;
	}
}
