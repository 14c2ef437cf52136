package com.baidu.commonlib.businessbridge.controller.thread;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.businessbridge.bean.Conversation;
import com.baidu.commonlib.businessbridge.bean.MessageChat;
import com.baidu.businessbridge.bean.Visitor;
import com.baidu.businessbridge.dao.ConversationDao;
import com.baidu.commonlib.businessbridge.dao.MessageDao;
import com.baidu.commonlib.businessbridge.dao.VisitorDao;
import com.baidu.commonlib.businessbridge.ui.widget.MessageBox;
import com.baidu.commonlib.businessbridge.utils.SoundManager;
import com.baidu.commonlib.businessbridge.utils.UIEvent;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;

import java.util.List;

/**
 * Stores incoming chat messages, updates the conversation list and the unread total, broadcasts
 * the change and alerts the user. Returns false for other objects so the Handler can process them
 * itself.
 */
public class MessageReceviedCallback implements Handler.Callback {
    private static final String TAG = "MessageReceviedCallback";
    private LocalBroadcastManager localBroadcastManager;
    public MessageReceviedCallback() {
        localBroadcastManager = LocalBroadcastManager.getInstance(DataManager.getInstance().getContext());
    }

    public boolean handleMessage(Message msg) {
        if (msg.obj instanceof MessageChat) {
            MessageChat message = (MessageChat) msg.obj;
            // 插入聊天记录之前，看看数据库是否有msgCtime和本消息一样的聊天记录。
            // 如果有则不继续插入数据库操作（因为数据库已经有这条消息）
            MessageDao messageDao = new MessageDao();
            // Returning true marks the duplicate as handled. Any message with an equal msgCtime
            // counts as a duplicate.
            if (messageDao.isMessageExits(message.getMsgCtime())) {
                return true;
            }
            // 更新数据库，插入新消息
            long visitorId = message.getOppositeUid();
            // Payload is the visitor id and the inserted record, separated by one space, for
            // example "42 {...}".
            String data = messageDao.insertMessage(message).toString();
            // 通知界面消息插入
            UIEvent.getInstance().notifications(48, String.valueOf(visitorId) + " " + data);
            // 更新会话列表
            updateConversation(message);
            //更新会话未读数
            int totalOfAllConversions = 0;
            // The total is recomputed after updateConversation, so it already includes the
            // increment for this message.
            List<Conversation> listByDate = new ConversationDao().getAllConversation();
            int num = listByDate.size();
            for(int i=0;i<num;i++) {
                totalOfAllConversions = totalOfAllConversions + listByDate.get(i).getNaturalUnreadCount();
                LogUtil.I(TAG, listByDate.get(i).getMsgBody());
            }
            Constants.setConversionMesCount(totalOfAllConversions);
            //通知所有的会话界面
            localBroadcastManager.sendBroadcast(new Intent("ACTION_RECEIVE_A_MESSAGE"));
            // 状态栏和声音
            notifyUser(message);
            return true;
        }
        return false;
    }
    /**
     * 增量更新当前会话列表
     * @param message
     */
    private void updateConversation(MessageChat message) {
        if (message == null) {
            return;
        }
        // msgId holds the opposite uid, not the message id. It is used as the visitor and
        // conversation key.
        long msgId = message.getOppositeUid();
        Conversation conversation = new Conversation();
        conversation.setId(message.getMsgId());
        conversation.setMsgBody(message.getDisplayMsg());
        conversation.setOppositeUid(msgId);
        conversation.setMsgCtime(message.getMsgCtime());
        conversation.setMsgType(0);
        conversation.setStatus(1);
        conversation.setOppositeDisplayName(message.getDisplayName());
        VisitorDao vdao = new VisitorDao();
        List<Visitor> visitors = vdao.getVisitorById(msgId);

        // A known visitor's show name overrides the message's display name. An unknown visitor is
        // inserted using the display name.
        if (visitors.size() != 0) {
            Visitor temp = visitors.get(0);
            conversation.setOppositeDisplayName(temp.getShowName());
            vdao.updateVisitorStatus(temp.getBid(), 1);
        } else {
            Visitor temp = new Visitor();
            temp.setBid(msgId);
            temp.setShowName(message.getDisplayName());
            temp.setStatus(1);
            vdao.insertVisitor(temp);
        }
        ConversationDao conversationDao = new ConversationDao();
        List<Conversation> existConversations  = conversationDao.getAllConversation(msgId);
        if (existConversations == null || existConversations.size() == 0) {
            //not exist in database
            conversation.setUnreadCount(1);
            conversationDao.insertConversation(conversation);
        } else {
            Conversation newestConverstaion = existConversations.get(0);
            Conversation newConversation;
            // The stored row is kept only if it is strictly newer than this message. On a tie the
            // new message wins. Either way the unread count becomes the stored count plus one.
            if (newestConverstaion.getMsgCtime().compareTo(conversation.getMsgCtime()) > 0) {
                newConversation = newestConverstaion;
            } else {
                newConversation = conversation;
            }
            newConversation.setUnreadCount(existConversations.get(0).getNaturalUnreadCount() + 1);
            conversationDao.updateConversation(newConversation);
        }


    }


    /**
     * 状态栏和声音提醒用户
     * @param message
     */
    private void notifyUser(MessageChat message) {
        String key = Utils.getUserName(DataManager.getInstance().getContext()) + "-communicate_msg_notify";
        boolean shouldNotify = Utils.getBooleanSharedPreferencesValue(
                DataManager.getInstance().getContext(), key, true);
        // The alert is skipped only when the setting is off (default on) and the chat screen is
        // not on top.
        if (!shouldNotify && !Utils.isTopActivy("com.baidu.businessbridge.ui.activity.BusinessBridgeChatView",
                DataManager.getInstance().getContext())) {
            return;
        }
        MessageBox.getInstance().showNotification(message.getDisplayName(), message.getDisplayMsg(), message.getOppositeUid(),false);
        SoundManager.getInstance().playMessageSound(message.getOppositeUid());
    }
}
