/*
 * Processes incoming chat notifications, meaning the tmsg_request messages that are not type A
 * acknowledgements. Each notification's XML is parsed into entries. Every entry with text or an
 * image becomes an unread incoming MessageChat, an ack is sent back when the sender asked for one,
 * and the message is posted to a handler thread created on first use, where
 * MessageReceviedCallback handles it. Entries with neither text nor an image are logged and
 * skipped.
 */
package com.baidu.businessbridge.controller.messagehandler;

import android.os.Handler;
import android.os.Message;

import com.baidu.businessbridge.bean.MessageChat;
import com.baidu.businessbridge.controller.INetManager;
import com.baidu.businessbridge.controller.NetManager;
import com.baidu.businessbridge.controller.thread.MessageReceviedCallback;
import com.baidu.businessbridge.msg.command.TMsgAckCommand;
import com.baidu.businessbridge.msg.response.BaseResponse;
import com.baidu.businessbridge.msg.response.TMsgNotifyResponse;
import com.baidu.commonlib.businessbridge.utils.DateUtil;
import com.baidu.businessbridge.utils.MessageUtil;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.umbrella.controller.thread.ThreadManager;

import java.util.List;
import java.util.Map;

/**
 * 聊天通知消息处理类
 */
public class NotificationMessageHandler implements ReceivedMessageAble {

	private static final String TAG = "NotificationMessageHandler";

	/**
	 * Created lazily on the first parsed message and reused for all later ones.
	 */
	private Handler messageReceivedHandler;

	private INetManager iNetManager;

	public NotificationMessageHandler() {
		iNetManager = NetManager.getInstance();
	}

	@Override
	public void onReceivedMessage(BaseResponse data) {
		// The type test is the inverse of ChatMessageHandler's, so the two handlers split
		// tmsg_request messages between them.
		if ("msg".equals(data.superCommand)
				&& "tmsg_request".equals(data.command) && !"A".equalsIgnoreCase(data.type)) {
			TMsgNotifyResponse messgaeResponse;
			if (data instanceof TMsgNotifyResponse) {
				messgaeResponse = (TMsgNotifyResponse) data;
			} else {
				messgaeResponse = new TMsgNotifyResponse(data);
			}
			handlerMessage(messgaeResponse);
		}
	}

	// 处理接受到的消息
	public void handlerMessage(TMsgNotifyResponse msgNotify) {

		List<Map<String, String>> msglist = MessageUtil.xml2String(msgNotify.xml); // 解析消息的内容
		// A null list drops the whole notification without sending any ack.
		if (msglist == null) { // 解析失败
			LogUtil.E(TAG, "消息解析失败！！！");
		} else { // 解析成功
			for (Map<String, String> map : msglist) {
				MessageChat msg = new MessageChat();
				// The message body field holds the notification's base message id; the text goes
				// into the display message.
				msg.setMsgBody(String.valueOf(msgNotify.baseMessageID)); // MessageBody用来保存消息ID
				msg.setInOut(false);
				msg.setReadOrNot(false);

				msg.setOppositeUid(msgNotify.fromId);
				msg.setMsgCtime(msgNotify.time);
				msg.setMsgType(msgNotify.msgType);
				msg.setDisplayTime(DateUtil.longToStringTime(Long.parseLong(msgNotify.time), "HH:mm:ss"));
				if (map.containsKey("MSG_TEXT")) {
					msg.setDisplayMsg(map.get("MSG_TEXT"));
				} else if (map.containsKey("MSG_IMG")) {
					msg.setDisplayMsgType(1);
					msg.setDisplayMsg("[图片]");
				} else {
					// 解析失败
					LogUtil.E(TAG, "单条 -消息解析失败！！！");
					continue;
				}

				msg.setIsParse(0);
				msg.setSeq(msgNotify.seq);
				// The ack is sent once per kept entry, so a notification with two valid entries
				// and a non-zero waitAck sends two acks, while skipped entries send none.
				if (msgNotify.waitAck != 0) {
					TMsgAckCommand msgAck = new TMsgAckCommand(msgNotify.toId,
							msgNotify.to_subId, msgNotify.fromId, msgNotify.time);
					iNetManager.sendMessage(msgAck);
				}
				// 将消息交由线程进行处理
				if (messageReceivedHandler == null) {
					messageReceivedHandler = ThreadManager.startHandlerThread(TAG,
							new MessageReceviedCallback());
				}
				Message message = messageReceivedHandler.obtainMessage();
				message.obj = msg;
				messageReceivedHandler.sendMessage(message);
			}
		}
	}
}
