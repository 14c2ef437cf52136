/*
 * Dynamic code request body with the same identity, uid, card, amount and phone fields as
 * KuaiQianPrePayRequest, plus orderNo. Each field has a plain getter and setter.
 */
package com.baidu.umbrella.bean;

/**
 * 获取动态码
 */
public class KuaiQianGetDynNumRequest {

	//订单号
	private String orderNo;
	//身份信息
	private KuaiQianIdentity identity;
	//用户uid
	private long uid;
	//银行卡号信息
	private KuaiQianCard card;
	//总金额
	private float amount;
	//手机号
	private String phone;

	/**
	 * Leaves every field at Java defaults until the setters run: null references, uid 0 and amount
	 * 0.0. The card and identity are stored by reference.
	 */
	public KuaiQianGetDynNumRequest(){

	}

	public float getAmount() {
		return amount;
	}
	public KuaiQianCard getCard() {
		return card;
	}
	public KuaiQianIdentity getIdentity() {
		return identity;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getPhone() {
		return phone;
	}
	public long getUid() {
		return uid;
	}
	public void setAmount(float amount) {
		this.amount = amount;
	}
	public void setCard(KuaiQianCard card) {
		this.card = card;
	}
	public void setIdentity(KuaiQianIdentity identity) {
		this.identity = identity;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
}
