package com.baidu.melvilix.bean;

public class UpdateBankCollectingInfo {

	private String pwd;

	private String uid2;

	public String getPwd() {
		return pwd;
	}

	public String getUid2() {
		return uid2;
	}

	/**
	 * The setters store values as given, including null, with no validation.
	 */
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setUid2(String uid2) {
		this.uid2 = uid2;
	}

}
