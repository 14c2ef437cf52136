/*
 * Payload of a pushed message handed to PushClient's message callback. It extends the request
 * bean, so besides the text content and numeric msgid it also carries an operation.
 */
package com.baidu.drapi.drps.common.netty.bo.method;

import com.baidu.drapi.drps.common.netty.bo.BaseNettyRequestBean;

/**
 * A message the DRPS server pushes to this client.
 */
public class NettyDRPS2ClientPushParam extends BaseNettyRequestBean {
	private static final long serialVersionUID = 1L;
	private String content;
	private long msgid;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getMsgid() {
		return msgid;
	}

	public void setMsgid(long msgid) {
		this.msgid = msgid;
	}
}
