/*
 * Lists the protocol operations, each named by a method and a type joined by an underscore. Every
 * constant is built with a null parser, and valueOf(method, type) maps a pair of wire names onto a
 * constant.
 */
package com.baidu.commonlib.businessbridge.msg.parser;

public enum ProtocolType {
	
	SECURITY_VERIFY(null),//校验接口
	LOGIN_LOGIN(null),//登陆接口
	LOGIN_KICKOUT(null),//被踢
	LOGIN_LOGOUT(null),
	SUB_ACCOUNT_ASSIGN_TASK_ACK(null),
	PUSH_CRM_CHANNEL(null),
	PUSH_INFORM(null),
	CONTACT_QUERY(null),
	
	FRIEND_GET_FRIEND(null),//获取好友列表
	FRIEND_GET_BLOCK(null),//获取黑名单列表
	FRIEND_GET_TEAM(null),//获取分组列表
	FRIEND_SET(null),//修改好友信息接口
	FRIEND_ADD(null),//添加好友
	FRIEND_ADD_ACK(null),//添加好友回复确认接口
	FRIEND_FIND(null),//查询好友
	
	//消息接口
	MSG_TMSG_REQUEST(null),
	MSG_TMSG_ACK(null),
	
	TIMESTAMP_USER(null),
	QUERY_OFFLINE_MSG_COUNT(null),
	QUERY_GET_OFFLINE_MSG(null),
	MSG_MSG_ACK(null),
	MSG_MSG_REQUEST(null),
	
	USER_QUERY(null),
	USER_SET(null),
	USER_LOGIN_READY(null),
	USER_SET_ABILITY(null),
	
	IMAGESVR_(null),
	GROUP_ADD_MANAGER_NOTIFY(null),//添加通知管理员
	GROUP_DELETE_MANAGER_NOTIFY(null);//删除通知管理员
	
	private Parser parser;
	
	private ProtocolType(Parser parser){
		this.parser = parser;
	}
	
	public static ProtocolType valueOf(String m_method,String m_type){
		// Both parts are trimmed, upper-cased and joined with an underscore, e.g. (" login ",
		// "kickout") gives LOGIN_KICKOUT. A pair with no matching constant makes Enum.valueOf
		// throw IllegalArgumentException, and a null part throws NullPointerException.
		return ProtocolType.valueOf(m_method.trim().toUpperCase()+"_"+m_type.trim().toUpperCase());
	}
}
