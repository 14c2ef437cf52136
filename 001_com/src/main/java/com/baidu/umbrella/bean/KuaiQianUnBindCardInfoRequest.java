/*
 * Identifies one bound card to unbind by its bank id and short card number, together with the uid;
 * both strings stay null until set.
 */
package com.baidu.umbrella.bean;

public class KuaiQianUnBindCardInfoRequest {
	private String bankId;
	private String shortCardNo;
	private long uid;

	public String getBankId() {
		return bankId;
	}

	public String getShortCardNo() {
		return shortCardNo;
	}

	public long getUid() {
		return uid;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public void setShortCardNo(String shortCardNo) {
		this.shortCardNo = shortCardNo;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

}
