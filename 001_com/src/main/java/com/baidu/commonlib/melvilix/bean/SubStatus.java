/*
 * Subscription status for one category: the category code, a status code and a ratio, all with
 * plain accessors and no checks.
 */
package com.baidu.commonlib.melvilix.bean;

public class SubStatus {
	private int category;
	private double ratio;
	private int status;
	public int getCategory() {
		return category;
	}
	public double getRatio() {
		return ratio;
	}
	public int getStatus() {
		return status;
	}
	public void setCategory(int category) {
		this.category = category;
	}
	public void setRatio(double ratio) {
		this.ratio = ratio;
	}
	public void setStatus(int status) {
		this.status = status;
	}

}
