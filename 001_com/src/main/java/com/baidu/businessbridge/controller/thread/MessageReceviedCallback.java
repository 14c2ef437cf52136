package com.baidu.businessbridge.controller.thread;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.businessbridge.bean.Conversation;
import com.baidu.businessbridge.bean.MessageChat;
import com.baidu.businessbridge.bean.Visitor;
import com.baidu.businessbridge.dao.ConversationDao;
import com.baidu.businessbridge.dao.MessageDao;
import com.baidu.businessbridge.dao.VisitorDao;
import com.baidu.businessbridge.ui.activity.BusinessBridgeChatView;
import com.baidu.businessbridge.ui.widget.MessageBox;
import com.baidu.businessbridge.utils.SoundManager;
import com.baidu.commonlib.businessbridge.utils.UIEvent;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;

import java.util.List;

/**
 * 接受消息回调类，listen用户消息的接收
 **/

public class MessageReceviedCallback implements Handler.Callback {
    private static final String TAG = "MessageReceviedCallback";

    private LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(
            UmbrellaApplication.getInstance());

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.obj instanceof MessageChat) {
            MessageChat chat = (MessageChat) msg.obj;
            MessageDao messageDao = new MessageDao();
            boolean isExits = messageDao.isMessageExits(chat.getMsgCtime());

            if (isExits) {
                return true;
            }

            long oppositeUid = chat.getOppositeUid();
            String id = messageDao.insertMessage(chat).toString();
            UIEvent.getInstance().notifications(48, new StringBuilder().append(oppositeUid)
                    .append(" ").append(id).toString());

            updateConversation(chat);

            ConversationDao conversationDao = new ConversationDao();
            List<Conversation> conversations = conversationDao.getAllConversation();

            int size = conversations.size();
            int conversationsMesSum = 0;
            for (int i = 0; i < size; i++) {
                conversationsMesSum += conversations.get(i).getNaturalUnreadCount();
                LogUtil.I(TAG, conversations.get(i).getMsgBody());
            }
            Constants.setConversionMesCount(conversationsMesSum);

            localBroadcastManager.sendBroadcast(new Intent("ACTION_RECEIVE_A_MESSAGE"));

            notifyUser(chat);

            return true;
        }
        return false;
    }

    /**
     * 更新会话信息
     */
    private void updateConversation(MessageChat chat) {
        if (chat == null) {
            return;
        }
        long oppositeUid = chat.getOppositeUid();

        Conversation conversation = new Conversation();
        conversation.setId(chat.getMsgId());
        conversation.setMsgBody(chat.getDisplayMsg());
        conversation.setOppositeUid(oppositeUid);
        conversation.setMsgCtime(chat.getMsgCtime());
        conversation.setMsgType(0);
        conversation.setStatus(1);
        conversation.setOppositeDisplayName(chat.getDisplayName());

        VisitorDao visitorDao = new VisitorDao();
        List<Visitor> visitorList = visitorDao.getVisitorById(oppositeUid);

        if (visitorList.size() != 0) {
            Visitor visitor = visitorList.get(0);
            conversation.setOppositeDisplayName(visitor.getShowName());
            visitorDao.updateVisitorStatus(visitor.getBid(), 1);
        } else {
            Visitor visitor = new Visitor();
            visitor.setBid(oppositeUid);
            visitor.setShowName(chat.getDisplayName());
            visitor.setStatus(1);
            visitorDao.insertVisitor(visitor);
        }

        ConversationDao conversationDao = new ConversationDao();
        List<Conversation> conversations = conversationDao.getAllConversation(oppositeUid);

        if (conversations == null || conversations.size() == 0) {
            conversation.setUnreadCount(1);
            conversationDao.insertConversation(conversation);
        } else {
            Conversation orgConversation = conversations.get(0);
            if (orgConversation.getMsgCtime().compareTo(conversation.getMsgCtime()) > 0) {
                conversation = orgConversation;
            }
            conversation.setUnreadCount(conversations.get(0).getNaturalUnreadCount() + 1);
            conversationDao.updateConversation(conversation);
        }
    }

    /**
     * 提示用户
     */
    private void notifyUser(MessageChat chat) {
        UmbrellaApplication context = UmbrellaApplication.getInstance();

        String userName = Utils.getUserName(context);

        String key = userName + "-communicate_msg_notify";
        boolean isNotify = Utils.getBooleanSharedPreferencesValue(context, key, true);

        if (isNotify || Utils.isTopActivy(BusinessBridgeChatView.class.getName(), context)) {
            MessageBox.getInstance().showNotification(chat.getDisplayName(), chat.getDisplayMsg(),
                    chat.getOppositeUid(), false);
            SoundManager.getInstance().playMessageSound(chat.getOppositeUid());
        }

    }
}
