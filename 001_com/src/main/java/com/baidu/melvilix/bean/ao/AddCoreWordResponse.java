/*
 * Reply to adding core words: an Integer aostatus, an Integer errorcodes, and a list of
 * ErrorCoreWord entries.
 */
package com.baidu.melvilix.bean.ao;

import java.util.List;

public class AddCoreWordResponse {

	private Integer aostatus;

	private Integer errorcodes;

	/**
	 * Each ErrorCoreWord pairs an error code with a winfoid; the list is null until set.
	 */
	private List<ErrorCoreWord> errorCoreWords;

	public Integer getAostatus() {
		return aostatus;
	}

	public void setAostatus(Integer aostatus) {
		this.aostatus = aostatus;
	}

	public Integer getErrorcodes() {
		return errorcodes;
	}

	public void setErrorcodes(Integer errorcodes) {
		this.errorcodes = errorcodes;
	}

	public List<ErrorCoreWord> getErrorCoreWords() {
		return errorCoreWords;
	}

	public void setErrorCoreWords(List<ErrorCoreWord> errorCoreWords) {
		this.errorCoreWords = errorCoreWords;
	}

}
