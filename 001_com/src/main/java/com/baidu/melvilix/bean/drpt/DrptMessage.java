/*
 * Serializable holder pairing a MessageBody named aps with a MessageExtend named o, each read and
 * written through its own getter and setter.
 */
package com.baidu.melvilix.bean.drpt;

import com.baidu.commonlib.melvilix.bean.drpt.MessageBody;

import com.baidu.commonlib.melvilix.bean.drpt.MessageExtend;

import java.io.Serializable;

public class DrptMessage implements Serializable {
	private MessageBody aps;
	private MessageExtend o;

	public MessageBody getAps() {
		return aps;
	}

	public void setAps(MessageBody aps) {
		this.aps = aps;
	}

	public MessageExtend getO() {
		return o;
	}

	public void setO(MessageExtend o) {
		this.o = o;
	}
}
