/*
 * Handles the server's type A acknowledgement of a sent tmsg_request chat message. The reply's seq
 * is looked up in two caches to find the local message row and, for default messages sent at
 * login, the visitor uid, and both entries are then removed. Success or new-session codes mark the
 * message sent and the visitor online; any other code marks the message failed and the visitor
 * offline. Message status is written through an async task and announced through UIEvent, while
 * visitor status is written to the DAOs and broadcast inside the app package.
 */
package com.baidu.businessbridge.controller.messagehandler;

import android.content.Intent;

import com.baidu.businessbridge.bean.UpdateChatMessageRequest;
import com.baidu.businessbridge.dao.ConversationDao;
import com.baidu.businessbridge.dao.VisitorDao;
import com.baidu.businessbridge.msg.response.BaseResponse;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.businessbridge.utils.UIEvent;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.MelvilixParameters;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

/**
 * 消息返回处理类
 */
public class ChatMessageHandler implements ReceivedMessageAble {

	/**
	 * 处理消息返回
	 *
	 * @param data
	 */
	@Override
	public void onReceivedMessage(BaseResponse data) {

		// Only acknowledgements are handled here; non-A tmsg_request messages are incoming chats
		// and go to NotificationMessageHandler.
		if ("tmsg_request".equals(data.command)  //命令为发送消息（tmsg_request）
				&& "msg".equals(data.superCommand)  //父命令为消息（msg）
				&& "A".equalsIgnoreCase(data.type)) {  //类型为A
			long tmsgDbID = 0;
			long visitorId = 0;

			// A -100 seq has no cache lookup, so visitorId stays 0 and the visitor update below
			// does nothing.
			if (data.seq == -100) { //新会话消息，该消息自动返回
				tmsgDbID = 1;  //tmsgDBID设置为1，该状态表示消息已发送成功
			} else {
				int seq = Integer.valueOf(data.seq);
				// Each entry is removed once read, so a repeated reply with the same seq finds
				// nothing; an uncached seq leaves tmsgDbID at 0, and the status update still runs
				// with that 0.
				if (DataManager.msgCacthSparseArray.indexOfKey(seq) >= 0) {
					tmsgDbID = DataManager.msgCacthSparseArray.get(seq, 0L);
					DataManager.msgCacthSparseArray.delete(seq);
				}
				// Locked because loginSuccess clears this shared array while holding the same
				// lock.
				synchronized (LoginMessageHandler.defaultMessageCacheArray) {
					if (LoginMessageHandler.defaultMessageCacheArray.indexOfKey(seq) >= 0) {
						visitorId = LoginMessageHandler.defaultMessageCacheArray.get(seq, 0L);
						LoginMessageHandler.defaultMessageCacheArray.delete(seq);
					}
				}
			}

			switch (data.code) {
				case SUCCESS: //发送消息成功
				case NEW_SESSION: //新用户会话建立，自动发送跟进消息
					updateMsgStatus(tmsgDbID, 1);
					updateVisitorStatus(visitorId, true);
					break;
				default: //异常，发送消息失败
					updateMsgStatus(tmsgDbID, 0);
					updateVisitorStatus(visitorId, false);
					break;
			}
		}
	}

	/**
	 * 更新消息发送状态
	 *
	 * @param msgDbId     消息在本地数据库中的ID
	 * @param sendAtatus  消息发送返回状态码
	 *                    1 发送成功
	 */
	public void updateMsgStatus(long msgDbId, int sendAtatus) {
		UpdateChatMessageRequest updateChatMessageRequest = new UpdateChatMessageRequest();
		updateChatMessageRequest.setMsgDbId(msgDbId);
		updateChatMessageRequest.setSendStatus(sendAtatus);

		MelvilixParameters mParameters = new MelvilixParameters();
		mParameters.add("update_obj", updateChatMessageRequest);

		AsyncTaskController mTaskController = new AsyncTaskController(null,
				135, null,
				4, mParameters);
		mTaskController.execute();
		/**
		 * 修改完消息状态后通知更新UI
		 */
		switch (sendAtatus) {
			case 1:
				/**
				 * 消息发送成功后，更新UI
				 */
				UIEvent.getInstance().notifications(49,(int)msgDbId);
				break;
			default:
				// Any status other than 1, including the 0 passed for failures, raises the failure
				// event; the id is narrowed to int for both events.
				UIEvent.getInstance().notifications(50,(int)msgDbId);
				break;
		}
	}


	/**
	 * 更新用户状态
	 * @param visitorId
	 * @param isOnLine
	 */
	private void updateVisitorStatus(long visitorId, boolean isOnLine) {

		// A visitorId of 0 means the seq was not a login default message, so nothing is written or
		// broadcast.
		if (visitorId > 0) {
			ConversationDao conversationDao = new ConversationDao();
			VisitorDao visitorDao = new VisitorDao();
			conversationDao.updateConversationStateByVisitorId(
					visitorId, isOnLine);

			Intent intent = new Intent("VISITOR_STATUS_CHANGED");
			intent.putExtra("VISITOR_ID", visitorId);
			// Online maps to visitor status 1 and offline to 5, and the same value goes into the
			// broadcast extra.
			if (isOnLine) {
				visitorDao.updateVisitorStatus(visitorId, 1);
				intent.putExtra("chatVisitorStatus", 1);
			} else {
				visitorDao.updateVisitorStatus(visitorId, 5);
				intent.putExtra("chatVisitorStatus", 5);
			}
			// Setting the package limits delivery of the broadcast to receivers in this app.
			intent.setPackage(UmbrellaApplication.getInstance().getPackageName());
			UmbrellaApplication.getInstance().sendBroadcast(intent);
		}
	}

}
