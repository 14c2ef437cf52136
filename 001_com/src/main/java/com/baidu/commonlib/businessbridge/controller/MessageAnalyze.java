/*
 * Turns each received protocol Message into a BaseResponse and hands it to every registered
 * handler in a fixed order: login, chat, visitor, then notification. The handler list is filled
 * once, in the private constructor of the lazily created singleton. No routing happens here, so
 * each handler must decide for itself whether a response concerns it.
 */
package com.baidu.commonlib.businessbridge.controller;

import com.baidu.commonlib.businessbridge.controller.messagehandler.ChatMessageHandler;
import com.baidu.commonlib.businessbridge.controller.messagehandler.LoginMessageHandler;
import com.baidu.commonlib.businessbridge.controller.messagehandler.NotificationMessageHandler;
import com.baidu.commonlib.businessbridge.controller.messagehandler.ReceivedMessageAble;
import com.baidu.commonlib.businessbridge.controller.messagehandler.VisitorMessageHandler;
import com.baidu.commonlib.businessbridge.msg.response.BaseResponse;
import com.baidu.businessbridge.protocol.Message;

import java.util.ArrayList;

/**
 * "接收消息" 分发管理模块<br>
 */

public class MessageAnalyze {

    private volatile static MessageAnalyze instance;
    /**
     * Filled only in the constructor. The order of the add calls is the order in which handlers
     * receive each response.
     */
    private ArrayList<ReceivedMessageAble> receivers = new ArrayList<ReceivedMessageAble>();

    public static MessageAnalyze getInstance() {
        if (instance == null) {
            synchronized (MessageAnalyze.class) {
                if (instance == null) {
                    instance = new MessageAnalyze();
                }
            }
        }
        return instance;
    }

    private MessageAnalyze() {
        receivers.add(new LoginMessageHandler());
        receivers.add(new ChatMessageHandler());
        receivers.add(new VisitorMessageHandler());
        receivers.add(new NotificationMessageHandler());
    }

    /**
     * 解析响应消息，并分发消息到对应的处理器进行处理
     */
    public void dispatchMessage(Message receiveMsg) {
        BaseResponse response = BaseResponse.createResponse(receiveMsg.data);
        // When createResponse returns null for the message data, the message is dropped and no
        // handler is called.
        if (response != null) {
            // The size is read once, since the list does not change after construction.
            for (int i = 0, n = receivers.size(); i < n; i++) {
                ReceivedMessageAble receiver = receivers.get(i);
                receiver.onReceivedMessage(response);
            }
        }

    }
}
