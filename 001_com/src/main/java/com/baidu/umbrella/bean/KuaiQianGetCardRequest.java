/*
 * Request body holding a user id and a card number, which stay 0 and null until set.
 */
package com.baidu.umbrella.bean;

/**
 * 查询绑卡列表
 */
public class KuaiQianGetCardRequest {

	private String cardNo;

	private long uid;

	public KuaiQianGetCardRequest(){
	}

	public String getCardNo() {
		return cardNo;
	}
	public long getUid() {
		return uid;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setUid(long uID) {
		uid = uID;
	}

}
