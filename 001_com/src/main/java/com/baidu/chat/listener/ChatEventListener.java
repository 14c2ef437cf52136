package com.baidu.chat.listener;

import com.baidu.businessbridge.listener.BaseExpressListener;

/**
 * Events that reach an open chat: a face picked from the face pages, a new message of the open
 * visitor (its id in the message store), or a new message of another visitor.
 */
public interface ChatEventListener extends BaseExpressListener {

    void onMessageReceived(String msgId);

    void onOtherVisitorMessage(long msgId);
}
