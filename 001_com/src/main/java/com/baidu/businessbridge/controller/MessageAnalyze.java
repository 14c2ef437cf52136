/*
 * Turns each incoming protocol message into a parsed response and hands it to every registered
 * handler. The singleton builds its handler list once, in a fixed order: login, chat, visitor,
 * notification. Handlers added to the constructor receive messages from then on.
 */
package com.baidu.businessbridge.controller;

import com.baidu.businessbridge.controller.messagehandler.ChatMessageHandler;
import com.baidu.businessbridge.controller.messagehandler.LoginMessageHandler;
import com.baidu.businessbridge.controller.messagehandler.NotificationMessageHandler;
import com.baidu.businessbridge.controller.messagehandler.ReceivedMessageAble;
import com.baidu.businessbridge.controller.messagehandler.VisitorMessageHandler;
import com.baidu.businessbridge.msg.response.BaseResponse;
import com.baidu.businessbridge.protocol.Message;

import java.util.ArrayList;

/**
 * File Define:消息的监听和分发器
 */
public class MessageAnalyze {

    private volatile static MessageAnalyze instance;

    /**
     * 注册的消息监听
     */
    private ArrayList<ReceivedMessageAble> receivers;

    private MessageAnalyze() {
        this.receivers = new ArrayList<ReceivedMessageAble>();
        receivers.add(new LoginMessageHandler());
        receivers.add(new ChatMessageHandler());
        receivers.add(new VisitorMessageHandler());
        receivers.add(new NotificationMessageHandler());
    }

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

    /**
     * 分发收到的消息
     * @param msg
     */
    public void dispatchMessage(Message msg) {

        // The raw bytes are parsed once for all handlers; a null result is dropped without
        // reaching any of them.
        BaseResponse messageData = BaseResponse.createResponse(msg.data);
        if (null != messageData) {
            int size = receivers.size();
            // Nothing in the loop stops early, so every handler sees every response in
            // registration order, unless one throws.
            for (int i = 0; i < size; i++) {
                receivers.get(i).onReceivedMessage(messageData);
            }
        }
    }
}
