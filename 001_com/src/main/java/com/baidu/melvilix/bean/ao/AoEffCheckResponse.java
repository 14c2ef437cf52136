/*
 * Serializable reply holding an Integer aostatus and two strings, biztype and bizdate.
 */
package com.baidu.melvilix.bean.ao;

import java.io.Serializable;

public class AoEffCheckResponse implements Serializable {

	private static final long serialVersionUID = -3882957001911581604L;

	private Integer aostatus;

	private String biztype;

	/**
	 * Kept as raw text, so any date parsing is left to the caller.
	 */
	private String bizdate;

	public Integer getAostatus() {
		return aostatus;
	}

	public void setAostatus(Integer aostatus) {
		this.aostatus = aostatus;
	}

	public String getBiztype() {
		return biztype;
	}

	public void setBiztype(String biztype) {
		this.biztype = biztype;
	}

	public String getBizdate() {
		return bizdate;
	}

	public void setBizdate(String bizdate) {
		this.bizdate = bizdate;
	}

}
