/*
 * Serializable record for one keyword in a FastAddKeywordsResponse, holding a Double bid, a String
 * showword, an Integer status and a Long winfoid.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.io.Serializable;

public class FastAddKeywordsResponseType implements Serializable {
	private static final long serialVersionUID = 7346531724605321039L;

	/**
	 * All four fields are boxed, so each reads null if it was never set.
	 */
	private Double bid;
	private String showword;
	private Integer status;
	private Long winfoid;

	public Double getBid() {
		return bid;
	}

	public String getShowword() {
		return showword;
	}

	public Integer getStatus() {
		return status;
	}

	public Long getWinfoid() {
		return winfoid;
	}

	public void setBid(Double bid) {
		this.bid = bid;
	}

	public void setShowword(String showword) {
		this.showword = showword;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setWinfoid(Long winfoid) {
		this.winfoid = winfoid;
	}
}
