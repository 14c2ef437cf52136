/*
 * Serializable holder for two strings, pwd and uid2, each read and written through a getter and
 * setter.
 */
package com.baidu.melvilix.bean;

import java.io.Serializable;

public class UpdateBankCollectingInfo implements Serializable {

	private String pwd;

	private String uid2;

	public String getPwd() {
		return pwd;
	}

	public String getUid2() {
		return uid2;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setUid2(String uid2) {
		this.uid2 = uid2;
	}

}
