/*
 * Mutable answer header shared by all DRPS responses. operation ties an answer to the command that
 * caused it, errorCode and errorMsg report the outcome, and toString prints all three for logging.
 * Subclasses such as the register responses add their payload fields on top.
 */
package com.baidu.drapi.drps.common.netty.bo;

import java.io.Serializable;

/**
 * Body of a command answer from the DRPS server. errorCode 0 means success.
 */
public class BaseNettyResponseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int operation;
	private int errorCode;
	private String errorMsg;

	public int getOperation() {
		return operation;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	@Override
	public String toString() {
		return "BaseNettyResponseBean [operation=" + operation + ", errorCode=" + errorCode
				+ ", errorMsg=" + errorMsg + "]";
	}
}
