/*
 * Builds a message notification from an already parsed response, taking its details from header
 * pairs rather than from the body. The constructor copies the base fields, then reads type,
 * basemsgid, from, to, to_sub, time, uid and waitack through getHeadValue. getHeadValue removes
 * each pair from the source response, so these headers can be read only once per BaseResponse.
 */
package com.baidu.commonlib.businessbridge.msg.response;

import com.baidu.businessbridge.utils.JudgmentUtil;

/**
 * <br/>功能简述:  消息通知信息响应
 */
public class TMsgNotifyResponse extends BaseResponse{
	
	private static final String TAG = "MsgNotifyResponse";
	
	/**
	 * 消息类型
	 */
	public int msgType;
	
	/**
	 * 消息发送方  当前发送者
	 */
	public long fromId;
	
	/**
	 * 消息接收方  接收者
	 */
	public long toId;
	
	/**
	 * 消息时间
	 */
	public String time;
	
	/**
	 * 扩展字段
	 */
	public int uid;

	/**
	 * 是否等待ACK
	 */
	public int waitAck = 0;
	
	/**
	 * 基础消息ID
	 */
	public long baseMessageID = 0;

	/**
	 * 消息子接受ID
	 */
	public long to_subId;

	public TMsgNotifyResponse(BaseResponse response) {
		
		this.superCommand = response.superCommand;
		this.command = response.command;
		this.type = response.type;
		this.version = response.version;
		this.seq = response.seq;
		this.contentLength = response.contentLength;
		this.contentType = response.contentType;
		this.code = response.code;
		// command and type come from the first header line. An A-type tmsg_request stops here with
		// only the base fields copied and xml left null.
		if (command.equalsIgnoreCase("tmsg_request") && type.equals("A")) {
			return;
		}
		String typeStr = response.getHeadValue("type");
		if (JudgmentUtil.isNotNull(typeStr)) {
			// parseInt on a non-numeric type throws NumberFormatException out of the constructor,
			// unlike the id fields below.
			msgType = Integer.parseInt(typeStr);
		}
		typeStr = response.getHeadValue("basemsgid");
		if (JudgmentUtil.isNotNull(typeStr)) {
			baseMessageID = Long.parseLong(typeStr);
		} else {
			baseMessageID = 0;
		}
		try {
			// Each id is parsed on its own, so a failure leaves only that id at 0. A missing
			// header gives "", which fails to parse.
			fromId = Long.parseLong(response.getHeadValue("from"));
		} catch (Exception e) {
		}
		try {
			toId = Long.parseLong(response.getHeadValue("to"));
		} catch (Exception e) {
		}
		try {
			to_subId = Long.parseLong(response.getHeadValue("to_sub"));
		} catch (Exception e) {
		}
		// time is "" when the header is absent.
		time = response.getHeadValue("time");
		
		typeStr = response.getHeadValue("uid");
		// A value of "null", in any case, is treated like an absent header and gives 0. Other
		// values are parsed without trimming.
		if (JudgmentUtil.isNotNull(typeStr) && !("null".equalsIgnoreCase(typeStr.trim()))) {
			uid = Integer.parseInt(typeStr);
		} else {
			uid = 0;
		}
		typeStr = response.getHeadValue("waitack");
		if (JudgmentUtil.isNotNull(typeStr) && !("null".equalsIgnoreCase(typeStr.trim()))) {
			waitAck = Integer.parseInt(typeStr);
		} else {
			waitAck = 0;
		}
		this.xml = response.xml;
	}

	@Override
	public String toString() {
		return super.toString() + "\nMsgNotifyResponse [msgType=" + msgType
				+ ", fromId=" + fromId + ", toId=" + toId + ", time=" + time
				+ ", uid=" + uid + ", waitAck=" + waitAck + "]";
	}

}
