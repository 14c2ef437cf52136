package com.baidu.businessbridge.manager;

import com.baidu.businessbridge.bean.MessageChat;
import com.baidu.businessbridge.callback.ChatViewCallback;
import com.baidu.businessbridge.controller.NetManager;
import com.baidu.businessbridge.dao.MessageDao;
import com.baidu.businessbridge.msg.command.MsgRequestCommand;
import com.baidu.commonlib.businessbridge.bean.ChatInformation;
import com.baidu.commonlib.businessbridge.common.IMIDUtil;
import com.baidu.commonlib.melvilix.DataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one chat: keeps them in the message store, pages the history, sends a reply
 * over the bridge link (the server's acknowledgement finds the stored message by the command's
 * seq in DataManager.msgCacthSparseArray) and hands received messages to the screen.
 */
public class ChatManager {
    /** Set while a history page is asked for; the screen clears it when its list comes to rest. */
    public boolean isLoading = false;

    private final ChatViewCallback callback;
    private final MessageDao messageDao = new MessageDao();

    public ChatManager(ChatViewCallback callback) {
        this.callback = callback;
    }

    public void insertMessage(MessageChat message) {
        Long id = messageDao.insertMessage(message);
        callback.onMessageSaved(id == null ? -1L : id);
    }

    public ChatInformation createChatInformation(long accountId, long msgId, MessageChat message) {
        ChatInformation information = toChatInformation(message);
        information.setMsgDbId(msgId);
        information.from = accountId;
        information.subid = IMIDUtil.getSubId(accountId);
        information.to = message.getOppositeUid();
        information.time = message.getMsgCtime();
        information.type = message.getMsgType();
        information.waitack = 120;
        information.setMsgBody(message.getDisplayMsg());
        return information;
    }

    /** False when the link can't take the message (no network, or not connected). */
    public boolean sendMessage(long accountId, ChatInformation information, long visitorImid, boolean isTempMsg) {
        int seq = NetManager.getInstance().sendMessage(new MsgRequestCommand(visitorImid, information, isTempMsg));
        if (seq < 0) {
            return false;
        }
        synchronized (DataManager.msgCacthSparseArray) {
            DataManager.msgCacthSparseArray.put(seq, information.getMsgDbId());
        }
        return true;
    }

    public void updateSentStatus(long msgId, int sentStatus) {
        messageDao.updateMessage(msgId, sentStatus);
    }

    public void markAsRead(long visitorImid) {
        messageDao.updateMessage(visitorImid);
    }

    public void updateChatState(long visitorImid) {
        markAsRead(visitorImid);
    }

    /** One page of the messages older than lastMsgId, newest first. */
    public void loadHistory(long visitorImid, int lastMsgId) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        List<MessageChat> page = new ArrayList<MessageChat>(messageDao.getPageChatMessage(visitorImid, lastMsgId));
        callback.setFirstVisibleMsgId(messageDao.getMinMessageID(visitorImid));
        callback.onHistoryLoaded(page);
    }

    /** A message of the open chat, stored under msgId, comes into its list. */
    public void handleReceivedMessage(String msgId) {
        List<ChatInformation> received = new ArrayList<ChatInformation>();
        for (MessageChat message : messageDao.getChatMessageByMsgId(Long.parseLong(msgId))) {
            received.add(toChatInformation(message));
        }
        callback.addMessageViews(received);
        markAsRead(callback.getVisitorImid());
    }

    /** A message of another visitor is told in a notification. */
    public void notifyNewMessage(long msgId) {
        for (MessageChat message : messageDao.getChatMessageByMsgId(msgId)) {
            callback.showNotification(toChatInformation(message));
        }
    }

    private static ChatInformation toChatInformation(MessageChat message) {
        ChatInformation information = new ChatInformation();
        information.setMsgDbId(message.getMsgId());
        information.setOppositeUid(message.getOppositeUid());
        information.setDisplayName(message.getDisplayName());
        information.setDisplayMsg(message.getDisplayMsg());
        information.setHeadURL(message.getHeadURL());
        information.setSentStatus(message.getSentStatus());
        information.setMsgType(message.getMsgType());
        information.setMsgCtime(message.getMsgCtime());
        information.setDisplayTime(message.getDisplayTime());
        information.setThumbnailUrl(message.getThumbnailUrl());
        information.setDisplayMsgType(message.getDisplayMsgType());
        information.setDisplayImageType(message.getDisplayImgType());
        information.setMsgInOut(message.isInOut());
        return information;
    }
}
