/*
 * Turns incoming chat notifications (super-command msg, command tmsg_request, any type other than
 * the A used for send acks) into MessageChat items. The notification's xml is parsed into a list
 * of maps, one per message part; each text or image part becomes an unread incoming MessageChat,
 * is acknowledged when waitAck is non-zero, and is posted to a handler thread running
 * MessageReceviedCallback. That thread is started on first use and reused by this instance
 * afterwards.
 */
package com.baidu.commonlib.businessbridge.controller.messagehandler;

import android.os.Handler;
import android.os.Message;

import com.baidu.commonlib.businessbridge.bean.MessageChat;
import com.baidu.commonlib.businessbridge.controller.INetManager;
import com.baidu.commonlib.businessbridge.controller.NetManager;
import com.baidu.commonlib.businessbridge.controller.thread.MessageReceviedCallback;
import com.baidu.commonlib.businessbridge.msg.command.TMsgAckCommand;
import com.baidu.commonlib.businessbridge.msg.response.BaseResponse;
import com.baidu.commonlib.businessbridge.msg.response.TMsgNotifyResponse;
import com.baidu.commonlib.businessbridge.utils.DateUtil;
import com.baidu.businessbridge.utils.MessageUtil;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;

import java.util.List;
import java.util.Map;

public class NotificationMessageHandler implements ReceivedMessageAble {
    private static final String TAG = "NotificationMessageHandler";
    private INetManager iNetManager;//登录链接管理
    /**
     * Created lazily in handlerMessage and kept, so each instance starts at most one handler
     * thread.
     */
    private Handler messageReceivedHandler;

    public NotificationMessageHandler(){
        iNetManager = NetManager.getInstance();
    }

    @Override
    public void onReceivedMessage(BaseResponse response) {//接收聊天消息
        if ("msg".equals(response.superCommand) && "tmsg_request".equals(response.command)&& !"A".equalsIgnoreCase(response.type)) {
            TMsgNotifyResponse tMsgNotifyResponse;
            if(response instanceof  TMsgNotifyResponse ) {
                tMsgNotifyResponse = (TMsgNotifyResponse) response;
            }else{
                // A generic response is wrapped so the notification fields can be read either way.
                tMsgNotifyResponse = new TMsgNotifyResponse(response);
            }
            handlerMessage(tMsgNotifyResponse);
        }
    }

    public void handlerMessage(TMsgNotifyResponse messageNotifyResponse) {
        // 解析xml
        List<Map<String, String>> maps = MessageUtil.xml2String(messageNotifyResponse.xml);
        // A null parse result drops the whole notification: nothing is acknowledged or dispatched.
        if (maps == null) {
            LogUtil.E(TAG,"消息解析失败！！！");
            return;
        }
        // Each item's body is the base message id as text; the readable content goes into the
        // display message.
        String sendMessage = String.valueOf(messageNotifyResponse.baseMessageID);
        for (Map<String, String> eachMap : maps) {
            MessageChat messageItem = new MessageChat();
            messageItem.setMsgBody(sendMessage);
            messageItem.setInOut(false); // 消息是收到的，false表示接收
            messageItem.setReadOrNot(false);
            messageItem.setOppositeUid(messageNotifyResponse.fromId);
            messageItem.setMsgCtime(messageNotifyResponse.time);
            messageItem.setMsgType(messageNotifyResponse.msgType);
            messageItem.setDisplayTime(DateUtil.longToStringTime(Long.parseLong(messageNotifyResponse.time), "HH:mm:ss"));
            // Images get display type 1 and a placeholder text; parts with neither key are logged
            // and skipped before the ack, so they get no ack and no dispatch.
            if (eachMap.containsKey("MSG_TEXT")) {// 文本消息
                String msgText= eachMap.get("MSG_TEXT");
                messageItem.setDisplayMsg(msgText);
            }  else if (eachMap.containsKey("MSG_IMG")) {// 图片消息
                messageItem.setDisplayMsgType(1);
                messageItem.setDisplayMsg("[图片]");
            }else {
                LogUtil.E(TAG,"单条 -消息解析失败！！！");
                continue;
            }
            messageItem.setIsParse(0);
            messageItem.setSeq(messageNotifyResponse.seq);

            // The ack is sent inside the loop, once per accepted part, so a notification with two
            // text parts sends two acks with the same ids and time.
            if(messageNotifyResponse.waitAck!=0){
                TMsgAckCommand tMsgAckCommand=new TMsgAckCommand(messageNotifyResponse.toId,messageNotifyResponse.to_subId,messageNotifyResponse.fromId,messageNotifyResponse.time);//回执
                iNetManager.sendMessage(tMsgAckCommand);
            }

            if (messageReceivedHandler == null) {
                messageReceivedHandler = ThreadManager.startHandlerThread("NotificationMessageHandler", new MessageReceviedCallback());
            }
            // The item travels as the Message's obj to the callback on the handler thread.
            Message msg = messageReceivedHandler.obtainMessage();
            msg.obj=messageItem;
            messageReceivedHandler.sendMessage(msg);
        }
    }


}
