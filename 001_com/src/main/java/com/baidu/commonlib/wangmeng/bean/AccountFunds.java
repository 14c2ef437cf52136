/*
 * Data holder for an account's funds: balance, daily budget, consumption figures as a ConsumeData,
 * and the predicted number of consume days. Every field is boxed or a reference, so an unset value
 * reads as null.
 */
package com.baidu.commonlib.wangmeng.bean;

public class AccountFunds {

	private Double balance;
	private Double budget;
	private ConsumeData consume;
	private Integer preConsumeDay;

	/**
	 * @return 账户余额
	 */
	public Double getBalance() {
		return balance;
	}

	/**
	 * @return 账户日预算信息
	 */
	public Double getBudget() {
		return budget;
	}

	/**
	 * @return 账户消费信息
	 */
	public ConsumeData getConsume() {
		return consume;
	}

	/**
	 * @return 账户预计消费天数
	 */
	public Integer getPreConsumeDay() {
		return preConsumeDay;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public void setBudget(Double budget) {
		this.budget = budget;
	}

	public void setConsume(ConsumeData consume) {
		this.consume = consume;
	}

	public void setPreConsumeDay(Integer preConsumeDay) {
		this.preConsumeDay = preConsumeDay;
	}
}
