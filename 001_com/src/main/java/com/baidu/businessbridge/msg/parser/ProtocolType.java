package com.baidu.businessbridge.msg.parser;

/**
 * 协议类型
 * 
 * 
 */
public enum ProtocolType {
	/** 安全验证 */
	SECURITY_VERIFY(null),
	/** 登录 */
	LOGIN_LOGIN(null),
	/** 被踢下线 */
	LOGIN_KICKOUT(null),
	/** 登出 */
	LOGIN_LOGOUT(null),
	/**分机分配任务确认*/
	SUB_ACCOUNT_ASSIGN_TASK_ACK(null),
	/** PUSH_CRM_CHANNEL*/
	PUSH_CRM_CHANNEL(null),
	/**推送消息*/
	PUSH_INFORM(null),
	/** 查询联系人 */
	CONTACT_QUERY(null),
	/** 获取关注好友 */
	FRIEND_GET_FRIEND(null),
	/** 获取黑名单 */
	FRIEND_GET_BLOCK(null),
	/** 获取分组 */
	FRIEND_GET_TEAM(null),
	/** 设置好友分组 */
	FRIEND_SET(null),
	/** 添加好友 */
	FRIEND_ADD(null),
	/** 添加好友确认 */
	FRIEND_ADD_ACK(null),
	/** 查询好友 */
	FRIEND_FIND(null),
	/** 发送聊天请求 */
	MSG_TMSG_REQUEST(null),
	/** 请求应答 */
	MSG_TMSG_ACK(null),
	/** 同步离开时间 */
	TIMESTAMP_USER(null),
	/** 查询离线消息队列 */
	QUERY_OFFLINE_MSG_COUNT(null),
	/** 获取离线消息 */
	QUERY_GET_OFFLINE_MSG(null),
	/** 消息确认 */
	MSG_MSG_ACK(null),
	/** 消息请求 */
	MSG_MSG_REQUEST(null),
	/** 查用户好友、头像、签名 */
	USER_QUERY(null),
	/** 设置好友头像、签名 */
	USER_SET(null),
	/** 登录成功 */
	USER_LOGIN_READY(null),
	/** 设置用户设置好友能力 */
	USER_SET_ABILITY(null),
	/** 直接接收图片文件 */
	IMAGESVR_(null),
	/** 群管理通知添加管理员 */
	GROUP_ADD_MANAGER_NOTIFY(null),
	/** 群管理通知删除管理员 */
	GROUP_DELETE_MANAGER_NOTIFY(null);


	/** 解析器 */
	private Parser parser;

	/**
	 * Every constant passes null, so parser is always null.
	 */
	private ProtocolType(Parser parser) {
		this.parser = parser;
	}

	/** 根据协议的Command和Method识别 */
	public static ProtocolType valueOf(String superCommand, String command) {
		// Builds the constant name from the header parts, e.g. "login" and " kickout " give
		// LOGIN_KICKOUT. An unknown pair throws IllegalArgumentException, and a null argument
		// throws NullPointerException.
		return ProtocolType.valueOf((superCommand.trim().toUpperCase() + "_" + command.trim().toUpperCase()));
	}
}
