/*
 * Acknowledges a temporary-session message with an empty body. The caller supplies sender, sender
 * sub id, target and the time echoed in the ack header, while uid comes from the current account.
 * All headers are fixed at construction.
 */
package com.baidu.commonlib.businessbridge.msg.command;

import com.baidu.commonlib.businessbridge.common.AccountUtil;

/**
 * 临时会话包裹普通消息ACK协议（接收）（收到修改状态）
 */
public class TMsgAckCommand extends BaseCommand {
	private static final String TAG = "MsgAckCommand";

	private long from;

	private long from_sub;

	private long to;

	private String time;

	public TMsgAckCommand(long from, long from_sub, long to, String time) {
		super("msg", "tmsg_ack", "2.0");
		this.from = from;
		this.from_sub = from_sub;
		this.to = to;
		this.time = time;
		setCommandHead();
	}

	private void setCommandHead() {
		addCommandHead("uid", String.valueOf(AccountUtil.getInstance()
				.getNowUserId()));
		addCommandHead("from", String.valueOf(from));
		addCommandHead("from_sub", String.valueOf(from_sub));
		addCommandHead("to", String.valueOf(to));
		addCommandHead("ack", time);
	}

	@Override
	public String createCommandBody() {
		return "";
	}

}
