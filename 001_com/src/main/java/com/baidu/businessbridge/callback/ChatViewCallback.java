package com.baidu.businessbridge.callback;

import com.baidu.businessbridge.bean.MessageChat;
import com.baidu.commonlib.businessbridge.bean.ChatInformation;

import java.util.List;

/**
 * The chat screen as its ChatManager and its message list see it: what the manager reports back
 * (a message saved, history loaded, messages to show) and what a row's retry asks for.
 */
public interface ChatViewCallback {

    void sendChatMessage(String chatContent);

    void onMessageSaved(long msgId);

    void resendMessage(ChatInformation information);

    void updateSendStatus(int msgId, int sendStatus);

    void onHistoryLoaded(List<MessageChat> list);

    void setFirstVisibleMsgId(int firstMsgId);

    void updateTitle();

    void addMessageView(ChatInformation info);

    void addMessageViews(List<ChatInformation> chat);

    void showNotification(ChatInformation messageInfo);

    long getVisitorImid();
}
