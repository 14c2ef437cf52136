/*
 * Reacts to two kinds of server pushes for the visitor chat list. onReceivedMessage picks the kind
 * from superCommand and command and turns a generic BaseResponse into the matching notify type. It
 * then either stores an assigned visitor through setReceivedSubAccountAssignTaskNotify and
 * acknowledges it, or marks a visitor's chat as ended. Both paths write through VisitorDao and
 * ConversationDao, then broadcast VISITOR_STATUS_CHANGED so screens can refresh.
 */
package com.baidu.commonlib.businessbridge.controller.messagehandler;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.businessbridge.bean.Conversation;
import com.baidu.businessbridge.bean.Visitor;
import com.baidu.commonlib.businessbridge.controller.NetManager;
import com.baidu.businessbridge.dao.ConversationDao;
import com.baidu.commonlib.businessbridge.dao.VisitorDao;
import com.baidu.commonlib.businessbridge.msg.command.SubAccountAssignTskAckCommand;
import com.baidu.commonlib.businessbridge.msg.notify.PushCrmChannelNotify;
import com.baidu.commonlib.businessbridge.msg.notify.SubAccountAssignTaskNotify;
import com.baidu.commonlib.businessbridge.msg.response.BaseResponse;
import com.baidu.commonlib.businessbridge.ui.widget.MessageBox;
import com.baidu.commonlib.businessbridge.utils.SoundManager;
import com.baidu.commonlib.melvilix.DataManager;

import java.util.Date;
import java.util.List;

/*
 * visitor message handler
 */

public class VisitorMessageHandler implements ReceivedMessageAble {

    //特殊处理的访客bid，收到时忽略
    private static final String BID_ESPECIAL_CLOSE_BROWSER = "579982111979677382";
    /**
     * Obtained once per handler instance, so DataManager must already hold a context when the
     * handler is constructed; it is used only for the in-process new-message broadcast.
     */
    private LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
            .getInstance(DataManager.getInstance().getContext());

    @Override
    public void onReceivedMessage(BaseResponse baseResponse) {
        //子账户的获取名单
        if ("sub_account".equals(baseResponse.superCommand)//接受端为子账户回调
                && "assign_task".equals(baseResponse.command)) {
            SubAccountAssignTaskNotify subAccountAssignTaskNotify;
            // A response that is already parsed into the notify type is reused; any other
            // BaseResponse is wrapped by the notify's copy constructor.
            if (baseResponse instanceof SubAccountAssignTaskNotify) {
                subAccountAssignTaskNotify = (SubAccountAssignTaskNotify) baseResponse;
            } else {
                subAccountAssignTaskNotify = new SubAccountAssignTaskNotify(baseResponse);
            }
            //更新db和界面
            setReceivedSubAccountAssignTaskNotify(subAccountAssignTaskNotify);

            //发送ack协议
            SubAccountAssignTskAckCommand cmdAck = new SubAccountAssignTskAckCommand(subAccountAssignTaskNotify.visitor.bid);
            // The ack carries the visitor bid and goes out after the local update, even when that
            // update ignored the special bid.
            NetManager.getInstance().sendMessage(cmdAck);
        }

        //转接消息推送
        if ("push".equals(baseResponse.superCommand)
                && "crm_channel".equals(baseResponse.command)) {
            PushCrmChannelNotify subAccItfftNotify;
            if (baseResponse instanceof PushCrmChannelNotify) {
                subAccItfftNotify = (PushCrmChannelNotify) baseResponse;
            } else {
                subAccItfftNotify = new PushCrmChannelNotify(baseResponse);
            }
            // Only the chatover type is acted on, and other crm_channel pushes are dropped;
            // matching ignores case, so "CHATOVER" also counts.
            if ("chatover".equalsIgnoreCase(subAccItfftNotify.type)) {
                VisitorDao visitorDao = new VisitorDao();
                // The visitor gets status 5 and its conversation is marked inactive; the same 5
                // travels in the broadcast below as chatVisitorStatus.
                visitorDao.updateVisitorStatus(subAccItfftNotify.bid, 5);
                ConversationDao conversationDao = new ConversationDao();
                conversationDao.updateConversationStateByVisitorId(subAccItfftNotify.bid, false);

                Intent intent = new Intent("VISITOR_STATUS_CHANGED");
                intent.putExtra("VISITOR_ID", subAccItfftNotify.bid);
                intent.putExtra("chatVisitorStatus", 5);

                // Unlike the local new-message broadcast, this is a system broadcast limited to
                // the app's own package, and it is skipped when no context is set.
                if (DataManager.getInstance().getContext() != null) {
                    intent.setPackage(DataManager.getInstance().getContext().getPackageName());
                    DataManager.getInstance().getContext().sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * 处理子账户分配的访客
     * <ul><li>bid为“579982111979677382”的访客不做处理
     * </ul>
     */
    public void setReceivedSubAccountAssignTaskNotify(
            SubAccountAssignTaskNotify subAccountAssignTaskNotify) {
        // Visitors whose bid, turned into a string, equals BID_ESPECIAL_CLOSE_BROWSER are dropped
        // before any database or UI work; a null notify or visitor also skips everything below.
        if (subAccountAssignTaskNotify != null && subAccountAssignTaskNotify.visitor != null) {
            if (BID_ESPECIAL_CLOSE_BROWSER.equals(String.valueOf(subAccountAssignTaskNotify.visitor.bid)))
                return;
        }
        //更新db和界面
        if (subAccountAssignTaskNotify != null && subAccountAssignTaskNotify.visitor != null) {
            // Status 1 is written into the visitor object itself, so the insert, the update and
            // the broadcast all carry it.
            subAccountAssignTaskNotify.visitor.status = 1;
            VisitorDao visitorDao = new VisitorDao();
            ConversationDao conversationDao = new ConversationDao();
            List<Visitor> visitors = visitorDao.getVisitorById(subAccountAssignTaskNotify.visitor.bid);
            try {
                // An unknown bid creates the visitor plus an empty conversation row and alerts the
                // user. A known bid only refreshes the stored visitor and reactivates its
                // conversation, with no notification or sound.
                if (visitors.size() == 0) {
                    visitorDao.insertVisitor(subAccountAssignTaskNotify.visitor);
                    Conversation conversation = new Conversation();
                    conversation.setMsgBody("");
                    // The message time is the current time in epoch milliseconds, stored as a
                    // decimal string.
                    conversation.setMsgCtime(new Date().getTime() + "");
                    conversation.setOppositeUid(subAccountAssignTaskNotify.visitor.bid);
                    // The visitor's region serves as the conversation's display name.
                    conversation.setOppositeDisplayName(subAccountAssignTaskNotify.visitor.region);
                    conversation.setMsgType(0);
                    conversation.setStatus(1);
                    conversationDao.insertConversation(conversation);

                    Intent intent = new Intent("ACTION_RECEIVE_A_MESSAGE");
                    localBroadcastManager.sendBroadcast(intent);
                    MessageBox.getInstance().showNotificationNewVisitors();
                    SoundManager.getInstance().playMessageSound(subAccountAssignTaskNotify.visitor.bid);
                } else {
                    visitorDao.updateVisitor(subAccountAssignTaskNotify.visitor.bid, subAccountAssignTaskNotify.visitor);
                    conversationDao.updateConversationStateByVisitorId(subAccountAssignTaskNotify.visitor.bid, true);
                }
            } catch (Exception e) {
                // Database or notification failures are only printed; the status broadcast below
                // still goes out.
                e.printStackTrace();
            }
            Intent intent = new Intent("VISITOR_STATUS_CHANGED");
            intent.putExtra("UNREAD_CHAT_VISITOR_DATA",
                    subAccountAssignTaskNotify.visitor);

            if (DataManager.getInstance().getContext() != null) {
                intent.setPackage(DataManager.getInstance().getContext().getPackageName());
                DataManager.getInstance().getContext().sendBroadcast(intent);
            }
        }
    }

}
