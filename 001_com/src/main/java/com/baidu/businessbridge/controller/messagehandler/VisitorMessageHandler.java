package com.baidu.businessbridge.controller.messagehandler;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.businessbridge.bean.Conversation;
import com.baidu.businessbridge.bean.Visitor;
import com.baidu.businessbridge.controller.NetManager;
import com.baidu.businessbridge.dao.ConversationDao;
import com.baidu.businessbridge.dao.VisitorDao;
import com.baidu.businessbridge.msg.command.SubAccountAssignTskAckCommand;
import com.baidu.businessbridge.msg.notify.PushCrmChannelNotify;
import com.baidu.businessbridge.msg.notify.SubAccountAssignTaskNotify;
import com.baidu.businessbridge.msg.response.BaseResponse;
import com.baidu.businessbridge.ui.widget.MessageBox;
import com.baidu.businessbridge.utils.SoundManager;
import com.baidu.melvilix.ui.UmbrellaApplication;

import java.util.Date;
import java.util.List;

/**
 * 消息接收处理类:客户信息
 **/

public class VisitorMessageHandler implements ReceivedMessageAble {
    private static final String BID_ESPECIAL_CLOSE_BROWSER = "579982111979677382";

    private LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(UmbrellaApplication.getInstance());

    @Override
    public void onReceivedMessage(BaseResponse data) {
        if ("sub_account".equals(data.superCommand) &&
                "assign_task".equals(data.command)) {
            SubAccountAssignTaskNotify notify;
            if (data instanceof SubAccountAssignTaskNotify) {
                notify = (SubAccountAssignTaskNotify) data;
            } else {
                notify = new SubAccountAssignTaskNotify(data);
            }
            setReceivedSubAccountAssignTaskNotify(notify);

            // 子账户客户分配任务确认命令
            SubAccountAssignTskAckCommand cmd = new SubAccountAssignTskAckCommand(notify.visitor.bid);
            NetManager.getInstance().sendMessage(cmd);
        }
        // 接收主动服务聊天关闭
        if ("push".equals(data.superCommand) &&
                "crm_channel".equals(data.command)) {
            PushCrmChannelNotify notify;
            if (data instanceof PushCrmChannelNotify) {
                notify = (PushCrmChannelNotify) data;
            } else {
                notify = new PushCrmChannelNotify(data);
            }

            // 具备chatover 关闭功能
            if ("chatover".equalsIgnoreCase(notify.type)) {
                VisitorDao visitorDao = new VisitorDao();
                visitorDao.updateVisitorStatus(notify.bid, 5);
                ConversationDao conversationDao = new ConversationDao();
                conversationDao.updateConversationStateByVisitorId(notify.bid, false);
                Intent intent = new Intent("VISITOR_STATUS_CHANGED");
                intent.putExtra("VISITOR_ID", notify.bid);
                intent.putExtra("chatVisitorStatus", 5);
                if (UmbrellaApplication.getInstance() != null) {
                    intent.setPackage(UmbrellaApplication.getInstance().getPackageName());
                    UmbrellaApplication.getInstance().sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * 接收新客户分配任务
     */
    public void setReceivedSubAccountAssignTaskNotify(SubAccountAssignTaskNotify notify) {
        if (notify == null || notify.visitor == null) {
            return;
        }
        if (BID_ESPECIAL_CLOSE_BROWSER.equals(String.valueOf(notify.visitor.bid))) {
            return;
        }
        notify.visitor.status = 1;

        VisitorDao visitorDao = new VisitorDao();
        ConversationDao conversationDao = new ConversationDao();
        List<Visitor> visitorInCache = visitorDao.getVisitorById(notify.visitor.bid);
        try {
            if (visitorInCache.size() == 0) {
                visitorDao.insertVisitor(notify.visitor);
                Conversation conversation = new Conversation();
                conversation.setMsgBody("");
                conversation.setMsgCtime("" + new Date().getTime());
                conversation.setOppositeUid(notify.visitor.bid);
                conversation.setOppositeDisplayName(notify.visitor.region);
                conversation.setMsgType(0);
                conversation.setStatus(1);
                conversationDao.insertConversation(conversation);
                localBroadcastManager.sendBroadcast(new Intent("ACTION_RECEIVE_A_MESSAGE"));
                // 信息提示-客户分配
                MessageBox.getInstance().showNotificationNewVisitors();
                // 客户分配声音
                SoundManager.getInstance().playMessageSound(notify.visitor.bid);
            } else {
                visitorDao.updateVisitor(notify.visitor.bid, notify.visitor);
                // 还原会话的窗口可见性
                conversationDao.updateConversationStateByVisitorId(notify.visitor.bid, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 发送客户分配广播
        Intent intent = new Intent("VISITOR_STATUS_CHANGED");
        intent.putExtra("UNREAD_CHAT_VISITOR_DATA", notify.visitor);
        if (UmbrellaApplication.getInstance() != null) {
            intent.setPackage(UmbrellaApplication.getInstance().getPackageName());
            UmbrellaApplication.getInstance().sendBroadcast(intent);
        }
    }

}
