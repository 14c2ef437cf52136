/*
 * One failed core word in AddCoreWordResponse: an Integer errorcode paired with a Long winfoid,
 * both null until set.
 */
package com.baidu.melvilix.bean.ao;

public class ErrorCoreWord {

	private Integer errorcode;
	private Long winfoid;

	public Integer getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(Integer errorcode) {
		this.errorcode = errorcode;
	}

	public Long getWinfoid() {
		return winfoid;
	}

	public void setWinfoid(Long winfoid) {
		this.winfoid = winfoid;
	}

}
