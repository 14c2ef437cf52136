package com.baidu.businessbridge.controller.thread;

import android.content.Intent;

import com.baidu.commonlib.businessbridge.bean.Conversation;
import com.baidu.businessbridge.controller.INetManager;
import com.baidu.businessbridge.controller.NetManager;
import com.baidu.businessbridge.dao.ConversationDao;
import com.baidu.businessbridge.global.GlobalVariable;
import com.baidu.businessbridge.msg.command.LogoutCommand;
import com.baidu.businessbridge.msg.command.UserSetStatus;
import com.baidu.commonlib.businessbridge.utils.UIEvent;
import com.baidu.melvilix.api.ParseResponse;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.IThreadTask;

import java.util.List;

/**
 * 商桥开关异步线程任务类
 **/

public class BusinessBridgeSwitchThreadTask implements IThreadTask {

    private final AsyncTaskController.ApiRequestListener listener;
    private final boolean isBusinessBridgeActivited;

    public BusinessBridgeSwitchThreadTask(boolean isBusinessBridgeActivited,
            AsyncTaskController.ApiRequestListener listener) {
        this.isBusinessBridgeActivited = isBusinessBridgeActivited;
        this.listener = listener;
    }

    @Override
    public Object run() {
        //更新所有未读会话，按开关状态翻转未读数的正负号
        ConversationDao mConversationDao = new ConversationDao();
        int unreadCount = 0;
        List<Conversation> conversationList = mConversationDao.getAllConversationWithUnreadMsg();
        if (conversationList != null) {
            int size = conversationList.size();
            for (int i = 0; i < size; i++) {
                Conversation conversation = conversationList.get(i);
                int tempUnreadCount = conversation.getUnreadCount();
                unreadCount += Math.abs(tempUnreadCount);
                if ((isBusinessBridgeActivited && (tempUnreadCount < 0)) ||
                        (!isBusinessBridgeActivited && (tempUnreadCount > 0))) {
                    conversation.setUnreadCount(-tempUnreadCount);
                    mConversationDao.updateConversation(conversation);
                }
            }
        }
        if (isBusinessBridgeActivited) {
            Constants.setConversionMesCount(unreadCount);
            onBusinessBridgeAcivited();
        } else {
            Constants.setConversionMesCount(0);
            onBusinessBridgeClosed();
        }

        // 此处返回空对象
        return new Object();
    }

    private void onBusinessBridgeAcivited() {
        INetManager iNetManager = NetManager.getInstance();

        if (!GlobalVariable.isLoginSuccess) {
            GlobalVariable.isManualSwitchToOnLine = true;
            iNetManager.restartNetworkService("打开商桥总开关");
        } else {
            iNetManager.sendMessage(new UserSetStatus(1, null));
        }
    }

    private void onBusinessBridgeClosed() {

        INetManager iNetManager = NetManager.getInstance();
        UmbrellaApplication.APP_STATUS = UmbrellaApplication.AppStatus.OFFLINE;
        GlobalVariable.isOffLinePressed = true;
        iNetManager.sendMessage(new LogoutCommand());
        iNetManager.stopNetworkService("关闭商桥总开关");
        GlobalVariable.isLoginSuccess = false;
        ParseResponse.setAllVisitorsOffline();
        UIEvent.getInstance().notifications(8);

        Intent intent = new Intent();
        intent.setAction("KickOut");
        if (UmbrellaApplication.context != null) {
            UmbrellaApplication.context.sendBroadcast(intent);
        }
    }

    @Override
    public AsyncTaskController.ApiRequestListener getCallBack() {
        return listener;
    }

    @Override
    public int getAction() {
        return 200;
    }
}
