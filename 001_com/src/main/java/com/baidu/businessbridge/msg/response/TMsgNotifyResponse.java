/*
 * Builds a message notice from a generic response by reading routing fields out of its leftover
 * headers. Unless the frame is a tmsg_request of type A, the constructor pulls type, basemsgid,
 * from, to, to_sub, time, uid and waitack and copies the XML text. In that one case these fields
 * keep their defaults and xml stays null.
 */
package com.baidu.businessbridge.msg.response;

import com.baidu.businessbridge.utils.JudgmentUtil;

/**
 * TMsgNotify
 * 
 * 
 */
public class TMsgNotifyResponse extends BaseResponse {
	private static final String TAG = "MsgNotifyResponse";

	public int msgType;
	public long fromId;
	public long baseMessageID;
	public long toId;
	public long to_subId;
	public String time;
	public int uid;
	public int waitAck = 0;

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder(super.toString());
		s.append("\n").append(TAG).append(" [msgType=").append(msgType).append(", fromId=").append(fromId)
				.append(", toId=").append(toId).append(", time=").append(time).append(", uid=").append(uid)
				.append(", waitAck=").append(waitAck).append("]");
		return s.toString();
	}

	public TMsgNotifyResponse(BaseResponse baseResponse) {
		super();
		this.baseMessageID = 0;
		this.superCommand = baseResponse.superCommand;
		this.command = baseResponse.command;
		this.type = baseResponse.type;
		this.version = baseResponse.version;
		this.seq = baseResponse.seq;
		this.contentLength = baseResponse.contentLength;
		this.contentType = baseResponse.contentType;
		this.code = baseResponse.code;

		// command is compared ignoring case, but type exactly; for example, TMSG_REQUEST with type
		// A skips the block, while type B enters it.
		if (!command.equalsIgnoreCase("tmsg_request") || !type.equals("A")) {
			// getHeadValue removes each key from baseResponse, so these headers can be read only
			// once from that object.
			String tempValue = baseResponse.getHeadValue("type");
			if (JudgmentUtil.isNotNull(tempValue)) {
				this.msgType = Integer.parseInt(tempValue);
			}

			String baseMsgIDStr = baseResponse.getHeadValue("basemsgid");
			if (JudgmentUtil.isNotNull(baseMsgIDStr)) {
				this.baseMessageID = Long.parseLong(baseMsgIDStr);
			} else {
				this.baseMessageID = 0;
			}
			try {
				// Each id is parsed on its own, so a failure leaves only that id at 0.
				this.fromId = Long.parseLong(baseResponse.getHeadValue("from"));
			} catch (Exception e) {
			}
			try {
				this.toId = Long.parseLong(baseResponse.getHeadValue("to"));
			} catch (Exception e) {
			}
			try {
				this.to_subId = Long.parseLong(baseResponse.getHeadValue("to_sub"));
			} catch (Exception e) {
				// 报文头缺少from/to/to_sub或值为空时忽略解析异常
			}
			// time stays "" when the header is absent, since getHeadValue returns "" for missing
			// keys.
			this.time = baseResponse.getHeadValue("time");
			tempValue = baseResponse.getHeadValue("uid");
			// The text null, ignoring case and surrounding spaces, counts as missing and gives 0.
			if (JudgmentUtil.isNotNull(tempValue) && !("null".equalsIgnoreCase(tempValue.trim()))) {
				this.uid = Integer.parseInt(tempValue);
			} else {
				this.uid = 0;
			}
			tempValue = baseResponse.getHeadValue("waitack");
			if (JudgmentUtil.isNotNull(tempValue) && !("null".equalsIgnoreCase(tempValue.trim()))) {
				this.waitAck = Integer.parseInt(tempValue);
			} else {
				this.waitAck = 0;
			}
			this.xml = baseResponse.xml;
		}
	}
}
