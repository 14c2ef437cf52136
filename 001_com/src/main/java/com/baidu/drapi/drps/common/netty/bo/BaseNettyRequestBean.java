package com.baidu.drapi.drps.common.netty.bo;

import java.io.Serializable;

/**
 * Body of a command sent to the DRPS server; operation tells the receiver what it is.
 */
public class BaseNettyRequestBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int operation;

	public int getOperation() {
		return operation;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}
}
