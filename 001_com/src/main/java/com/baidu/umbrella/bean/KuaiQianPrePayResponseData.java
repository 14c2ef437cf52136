package com.baidu.umbrella.bean;

/**
 * One entry of the prePay answer: the order number that submitPay then pays.
 */
public class KuaiQianPrePayResponseData {
	private String orderNo;

	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
