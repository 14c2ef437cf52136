/*
 * Carries the canpay flag, which is false until set.
 */
package com.baidu.umbrella.bean;

public class KuaiQianCanPayBean {
	private boolean canpay;

	public boolean isCanpay() {
		return canpay;
	}

	public void setCanpay(boolean canpay) {
		this.canpay = canpay;
	}
}
