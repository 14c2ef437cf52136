/*
 * Acknowledges an assigned sub-account task with an empty body. The headers carry the current user
 * id as both uid and from, the current user's sub id, and the target id. AccountUtil must have a
 * current user at construction, because getNowUser().subid is read then.
 */
package com.baidu.commonlib.businessbridge.msg.command;

import com.baidu.commonlib.businessbridge.common.AccountUtil;

/**
 * 微聊人员建立会话协议（接收）
 */
public class SubAccountAssignTskAckCommand extends BaseCommand {
	private static final String TAG = "AssignTskAckCommand";

	private long to;

	public SubAccountAssignTskAckCommand(long to) {
		super("sub_account", "assign_task_ack", "1.0");
		this.to = to;
		setCommandHead();
	}

	private void setCommandHead() {
		addCommandHead("uid", String.valueOf(AccountUtil.getInstance()
				.getNowUserId()));
		addCommandHead("from", String.valueOf(AccountUtil.getInstance()
				.getNowUserId()));
		addCommandHead("from_sub", String.valueOf(AccountUtil.getInstance()
				.getNowUser().subid));
		addCommandHead("to", String.valueOf(to));
	}

	@Override
	public String createCommandBody() {
		return "";
	}
}
