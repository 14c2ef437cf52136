/*
 * Handles the server's acknowledgement of a chat message this client sent, recognised by command
 * tmsg_request, super-command msg and type A. The response's seq is looked up in two sparse
 * arrays: DataManager.msgCacthSparseArray gives the local message row id, and
 * LoginMessageHandler.defaultMessageCacheArray gives the uid of a visitor who was sent the welcome
 * message at login. SUCCESS or NEW_SESSION marks the message sent and the visitor online; any
 * other code marks both as failed.
 */
package com.baidu.commonlib.businessbridge.controller.messagehandler;

import android.content.Intent;

import com.baidu.businessbridge.bean.UpdateChatMessageRequest;
import com.baidu.businessbridge.dao.ConversationDao;
import com.baidu.commonlib.businessbridge.dao.VisitorDao;
import com.baidu.commonlib.businessbridge.msg.response.BaseResponse;
import com.baidu.commonlib.businessbridge.utils.UIEvent;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.util.MelvilixParameters;
import com.baidu.commonlib.umbrella.controller.thread.AsyncTaskController;

public class ChatMessageHandler implements ReceivedMessageAble {

    @Override
    public void onReceivedMessage(BaseResponse response) {
        long timestamp = 0L;
        long msgDbId = 0L;
        if ("tmsg_request".equals(response.command)&& "msg".equals(response.superCommand)&& "A".equalsIgnoreCase(response.type)) {//是否是聊天发送回执
            // A seq of -100 skips both caches: the row id is forced to 1 and timestamp stays 0, so
            // only the message status changes.
            if (response.seq == -100) {
                msgDbId=1L;
            }else {
                int cmdId = Integer.valueOf(response.seq);
                // Each entry is deleted once read, so a repeated ack for the same seq finds
                // nothing; an absent seq leaves msgDbId at 0, and the update and notification
                // still run with id 0.
                if (DataManager.msgCacthSparseArray.indexOfKey(cmdId) >= 0) {
                    msgDbId = DataManager.msgCacthSparseArray.get(cmdId, 0L);
                    DataManager.msgCacthSparseArray.delete(cmdId);
                }

                // Locks the same array that LoginMessageHandler.loginSuccess locks while clearing
                // it. Despite its name, timestamp receives the visitor uid stored there, which
                // updateVisitorStatus uses as the visitor id.
                synchronized (LoginMessageHandler.defaultMessageCacheArray) {
                    if (LoginMessageHandler.defaultMessageCacheArray.indexOfKey(cmdId) >= 0) {
                        timestamp = LoginMessageHandler.defaultMessageCacheArray.get(cmdId, 0L);
                        LoginMessageHandler.defaultMessageCacheArray.delete(cmdId);
                    }
                }
            }

            switch (response.code) {
                case SUCCESS:
                case NEW_SESSION://发送消息成功的状态，
                    updateMsgStatus(msgDbId, 1);
                    updateVisitorStatus(timestamp, true);
                    break;
                default://其它一律发送失败
                    updateMsgStatus(msgDbId, 0);
                    updateVisitorStatus(timestamp, false);
                    break;
            }
        }
    }

    /**
     * Queues an asynchronous local-database update of the send status, then fires a UI
     * notification: status 1 gives id 49, anything else 50. The row id is cast to int, so ids
     * beyond int range keep only their low 32 bits.
     */
    public void updateMsgStatus(long msgDbId, int sendStatus) {
        UpdateChatMessageRequest updateChatMessageRequest = new UpdateChatMessageRequest();
        updateChatMessageRequest.setMsgDbId(msgDbId);
        updateChatMessageRequest.setSendStatus(sendStatus);
        MelvilixParameters mParams = new MelvilixParameters();
        mParams.add("update_obj", updateChatMessageRequest);
        new AsyncTaskController(null, Constants.ACTION_UPDATE_MESSAGE, null, Constants.UPDATE_LOCAL_DATA, mParams).execute();

        int notificationId;
        switch (sendStatus) {
            case 1:// 1 表示发送成功
                notificationId = 49;
                break;
            default://其它一律为发送失败
                notificationId = 50;
                break;
        }
        UIEvent.getInstance().notifications(notificationId, (int) msgDbId);
    }

    //设置visitor状态
    private void updateVisitorStatus(long timestamp, boolean isSendMessageSuccessed) {
        // 0 means the ack matched no welcome-message visitor, so no table is touched and nothing
        // is broadcast.
        if (timestamp > 0) {
            ConversationDao conversationDao = new ConversationDao();
            VisitorDao visitorDao = new VisitorDao();
            //更新conversation表
            conversationDao.updateConversationStateByVisitorId(timestamp, isSendMessageSuccessed);
            //更新visitor表与UI
            Intent intent = new Intent("VISITOR_STATUS_CHANGED");
            intent.putExtra("VISITOR_ID", timestamp);
            if (isSendMessageSuccessed) {//若成功则设置为在线(1)，否则设置为留言(5)
                visitorDao.updateVisitorStatus(timestamp, 1);
                intent.putExtra("chatVisitorStatus", 1);
            } else {
                visitorDao.updateVisitorStatus(timestamp, 5);
                intent.putExtra("chatVisitorStatus", 5);
            }
            // Setting the package limits the broadcast to receivers inside this app.
            intent.setPackage(DataManager.getInstance().getContext().getPackageName());
            DataManager.getInstance().getContext().sendBroadcast(intent);
        }
    }
}
