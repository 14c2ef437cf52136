/*
 * Holds an account's performance figures, namely impressions, clicks, cost, click rate, average
 * click cost and conversions, each paired with an int ratio, plus balance, budget and a weekly
 * budget table. It implements Serializable with a fixed serialVersionUID so it can pass through
 * Java serialization, and each accessor only reads or writes one field.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;

public class ConsumeData implements Serializable {

	/**
	 * Serialized data whose stored UID does not match this value fails to deserialize with
	 * InvalidClassException, so changing it cuts off previously written instances.
	 */
	private static final long serialVersionUID = 8976021985231818003L;
	private int effectiveType;		//有效数据的定义方式。0-按访问统计，1-按点击统计

	private long impression;			//展现量
	/**
	 * Each metric has a matching int ratio field, which the class stores as given rather than
	 * computing it from the metric.
	 */
	private int impressionRatio;		//展现比例

	private long click;				//点击量
	private int clickRatio;

	private double cost;			//消费 （元）
	private int costRatio;

	private double ctr;			//点击率
	private int ctrRatio;

	private double cpc;			//平均点击花费 （元）
	private int cpcRatio;

	private double conversion;			//转化数
	private int conversionRatio;

	private double balance;			//账户余额 （元）
	private int balanceError;		//是否不足，0-不是，1-是

	private double accountBudget;	//账户预算 （元）
	/**
	 * It has a getter but no setter, so it stays null unless deserialization or reflection fills
	 * it.
	 */
	private double[] weeklyBudget;	//一周预算表, Monday first
    /**
     * Serialized like the other fields; it is 0 until set.
     */
    private int preConsumeDay;
	
	
	public int getEffectiveType() {
		return effectiveType;
	}
	public long getImpression() {
		return impression;
	}
	public int getImpressionRatio() {
		return impressionRatio;
	}
	public long getClick() {
		return click;
	}
	public int getClickRatio() {
		return clickRatio;
	}
	public double getCost() {
		return cost;
	}
	public int getCostRatio() {
		return costRatio;
	}
	public double getCtr() {
		return ctr;
	}
	public int getCtrRatio() {
		return ctrRatio;
	}
	public double getCpc() {
		return cpc;
	}
	public int getCpcRatio() {
		return cpcRatio;
	}
	public double getConversion() {
		return conversion;
	}
	public int getConversionRatio() {
		return conversionRatio;
	}
	public double getBalance() {
		return balance;
	}
	public int getBalanceError() {
		return balanceError;
	}
	public double getAccountBudget() {
		return accountBudget;
	}
	/**
	 * Returns the stored array itself, so callers can change its entries in place.
	 */
	public double[] getWeeklyBudget() {
		return weeklyBudget;
	}
	
	public void setEffectiveType(int effectiveType) {
		this.effectiveType = effectiveType;
	}
	public void setImpression(long impression) {
		this.impression = impression;
	}
	public void setImpressionRatio(int impressionRatio) {
		this.impressionRatio = impressionRatio;
	}
	public void setClick(long click) {
		this.click = click;
	}
	public void setClickRatio(int clickRatio) {
		this.clickRatio = clickRatio;
	}
	public void setCost(double cost) {
		this.cost = cost;
	}
	public void setCostRatio(int costRatio) {
		this.costRatio = costRatio;
	}
	public void setCtr(double ctr) {
		this.ctr = ctr;
	}
	public void setCtrRatio(int ctrRatio) {
		this.ctrRatio = ctrRatio;
	}
	public void setCpc(double cpc) {
		this.cpc = cpc;
	}
	public void setCpcRatio(int cpcRatio) {
		this.cpcRatio = cpcRatio;
	}
	public void setConversion(double conversion) {
		this.conversion = conversion;
	}
	public void setConversionRatio(int conversionRatio) {
		this.conversionRatio = conversionRatio;
	}
	public void setBalance(double balance) {
		this.balance = balance;
	}
	public void setBalanceError(int balanceError) {
		this.balanceError = balanceError;
	}
	public void setAccountBudget(double accountBudget) {
		this.accountBudget = accountBudget;
	}

    public int getPreConsumeDay() {
        return preConsumeDay;
    }

    public void setPreConsumeDay(int preConsumeDay) {
        this.preConsumeDay = preConsumeDay;
    }
}
