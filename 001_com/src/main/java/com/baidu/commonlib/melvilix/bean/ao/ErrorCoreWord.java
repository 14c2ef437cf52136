/*
 * Pairs a Long winfoid with an Integer errorcode; both are boxed, so either reads null until its
 * setter runs.
 */
package com.baidu.commonlib.melvilix.bean.ao;

public class ErrorCoreWord {
	private Integer errorcode;
	private Long winfoid;

	public Integer getErrorcode() {
		return errorcode;
	}

	public Long getWinfoid() {
		return winfoid;
	}

	public void setErrorcode(Integer errorcode) {
		this.errorcode = errorcode;
	}

	public void setWinfoid(Long winfoid) {
		this.winfoid = winfoid;
	}
}
