/*
 * Holds an account credit reply: balance, a low-balance flag, a code, a consume amount, a credit
 * value and a message, each reached through a plain getter and setter.
 */
package com.baidu.commonlib.melvilix.bean;

public class CreditResponse {
	/**
	 * 账户余额（元）
	 */
	private double balance;

	/**
	 * 账户余额是否不足：0-不是，否则-是
	 */
	private int balanceError;

	/**
	 * Primitive int, so code reads 0 when the reply never set it.
	 */
	private int code;

	/**
	 * 预计今日还会消费
	 */
	private float consume;

	private int credit;

	private String message;

	public double getBalance() {
		return balance;
	}

	public int getBalanceError() {
		return balanceError;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Returns a float, while balance is a double, so the two carry different precision.
	 */
	public float getConsume() {
		return consume;
	}

	public int getCredit() {
		return credit;
	}

	public String getMessage() {
		return message;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setBalanceError(int balanceError) {
		this.balanceError = balanceError;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setConsume(float consume) {
		this.consume = consume;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
