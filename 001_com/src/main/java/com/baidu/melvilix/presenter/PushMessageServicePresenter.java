/*
 * Turns incoming push messages into system notifications, foreground dialogs, in-app broadcasts or
 * an update check, chosen by the message's category code and by whether the app is in the
 * foreground. Categories without a fixed handler first need a read-status request: the message is
 * parked in hashMap under its message id, and onSuccess later shows it via showNotification only
 * if the server reports it unread, removing the entry either way. Message-center categories also
 * refresh the product message list, whatever their display path is. Each display path starts a
 * PerformanceThreadTask on a new thread, tagged with the display type and category. Some
 * background paths also increment notificationNum and write it to shared preferences.
 */
package com.baidu.melvilix.presenter;

import android.content.Intent;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.GetMessagesReadStatus;
import com.baidu.commonlib.melvilix.bean.MessageReadStatus;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.UpdateSoftResponse;
import com.baidu.melvilix.bean.drpt.DrptMessage;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IPushMessagesService;
import com.baidu.fengchao.mobile.ui.AdviceEditActivity;
import com.baidu.commonlib.fengchao.mobile.ui.ProductMessageManager;
import com.baidu.melvilix.service.MessageNotificationManager;
import com.baidu.melvilix.ui.AppUpdateController;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.melvilix.widget.WidgetUtil;
import com.baidu.commonlib.umbrella.bean.MessageInfo;
import com.baidu.commonlib.umbrella.bean.MessageInfoResponse;
import com.baidu.umbrella.controller.PerformanceThreadTask;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.presenter.GetMessageInfosByProductPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessageServicePresenter implements AsyncTaskController.ApiRequestListener {

    /**
     * Supplies the application context used for API requests, the notification manager, broadcasts
     * and preference writes.
     */
    private IPushMessagesService view;
    private MelvilixAPIRequest mMelvilixAPIRequest;
    private MessageNotificationManager messageNotificationManager;
    private static final String TAG = "PushMessageReceiverPresenter";
    /**
     * Messages waiting for a read-status reply, keyed by their message id string; an entry is
     * removed only when onSuccess receives a reply with the same id.
     */
    private Map<String, DrptMessage> hashMap = new HashMap<String, DrptMessage>();
    /**
     * Counts background notifications posted by this instance. It starts at 0 for each new
     * presenter, and each write to preferences stores this in-memory value.
     */
    private int notificationNum = 0;
    
    /**
     * Keys into the map returned by getO().getD(). MESSAGE_LAUNCH_SUB_APP_ID_KEY is public while
     * the other two stay private.
     */
    private static final String MESSAGE_ID_KEY = "msgid";
    private static final String MESSAGE_PLAN_ID_KEY = "pid";
    public static final String MESSAGE_LAUNCH_SUB_APP_ID_KEY = "s";

    /**
     * The view must be non-null and able to return an application context, because both helpers
     * are built from it here.
     */
    public PushMessageServicePresenter(IPushMessagesService view){
        this.view = view;
        mMelvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
        messageNotificationManager = new MessageNotificationManager(view.getApplicationContext());

    }

    /**
     * Entry point for one push message. A message without its o or aps part is dropped silently.
     * The category comes from getO().getT() and the displayed text from the aps alert.
     */
    public void sendMessageIsReadReq(DrptMessage message){

        if(message == null || message.getO() == null || message.getAps() == null){
            return;
        }

        int category = message.getO().getT();
        String msgContent = message.getAps().getAlert();
        LogUtil.I(TAG, "category===========" + category);
        
        // Runs before the display switch, so a code such as 2400 both refreshes the message list
        // and shows a notification, and 9100 both refreshes and shows a system notification.
        if(isMessageCenterMsg(category)){
            updateMessageCenterUnreadMsgCount();
        }
        
        switch (category){
            case 9999: //关闭账户提醒
                break;

            case 1000: //推广计划预算不足提醒
            case 1001: //推广计划预算已用完
            case 1002: //推广计划预算资质审核(PC与移动通用)
            case 2400: //账户余额不足提醒
            case 6000: //移动app信息：联合推广计划跨界导流提醒
            case 6001: //移动app信息：后版本移动运营提醒
                //6000和6001特殊处理；  其他的，统一showNotification
                Object extraData = getExtraDataFromDrptMessage(message, category);
                showNotification(category, msgContent, extraData);
                
                break;


            case 2500: //PC&移动登录app时版本升级提示
                handlePushUpdate(msgContent);
                break;

            case 3000: //mbhid商务桥变更提醒
                showBusinessBrigeMsgNotification(category, msgContent);
                break;

            case 3100: // 用户BOSS反馈：新回复  dialog or notification
                showAdviceFeedbackNewReplyNotification(category, msgContent);
                break;

            case 9000: //产品消息定向推送提醒
            case 9100: //pc个人中心产品消息：重要消息定向推送提醒
            case 9101: //pc个人中心产品消息：重要消息定向推送提醒(运营)
            case 9200: //账户欠费提醒
            case 9201: //账户欠费提醒（自动叫款市场）
            case 9202: //账户欠费提醒（自动叫款新客市场）
            case 9203: //账户欠费提醒（自动叫款算得清）
                showSystemMsgNotification(category, msgContent);
                break;

            // Categories not listed above, including several message-center codes such as 4001 or
            // 5000, are shown only after the server confirms they are unread.
            default:
                //第一步先请求接口判断该消息是否已经读取,如果标记为已读。忽略。如果标记为未读，再根据第二步判断类型
                String id = message.getO().getD() == null ? null : message.getO().getD().get(MESSAGE_ID_KEY);
                if (id == null || id.equals("")) {
                    break;
                }
                hashMap.put(id, message);
                // Each request carries exactly one id, which is why onSuccess reads only the first
                // status element.
                long[] ids = new long[1];
                try {
                    ids[0] = Long.parseLong(id);
                } catch(Exception e) {
                    break;
                }

                // This presenter is the listener, so the reply comes back through onSuccess,
                // onError or onIOException.
                mMelvilixAPIRequest.getPushMsgIsRead("190", ids, category, this);
                break;
        }
    }

    /**
     * Returns true only for the listed codes. Of these, only 2400, 9100 and 9101 also have their
     * own display case in sendMessageIsReadReq. The others take the read-status path.
     */
    private boolean isMessageCenterMsg(int category) {
        
        boolean isMessageCenter = false;
        
        switch (category){
            case 4001: //跨产品导流提醒
            case 2300: //个人账户安全通知：邮箱变更 
            case 2301: //个人账户安全通知：手机号变更  
            case 2302: //个人账户安全通知：登录密码修改 
            case 8002: //推广组下新增创意建议提醒
            case 2000: //移动账户余额不足提醒
            case 2400: //账户余额不足提醒
            case 9101: //pc个人中心产品消息：重要消息定向推送提醒(运营)
            case 5000: //百度联盟预审被拒定向推送提醒
            case 5001: //百度联盟预审通过定向推送提醒
            case 5002: //百度联盟审核未通过定向推送提醒
            case 5003: //百度联盟审核通过定向推送提醒
            case 5004: //百度联盟网盟流量接入检测定向推送提醒
            case 8001: //新增关键词推荐建议提醒
            case 8003: //新增地域推荐建议提醒
            case 9100: //pc个人中心产品消息：重要消息定向推送提醒
                isMessageCenter = true;
                break;
            default:
                break;
        }
        return isMessageCenter;
    }

    /**
     * Builds a product-message presenter with a callback and fires one request. A non-empty result
     * list replaces the data in ProductMessageManager, and a failed request changes nothing.
     */
    private void updateMessageCenterUnreadMsgCount() {
        
        GetMessageInfosByProductPresenter messagePresenter = new GetMessageInfosByProductPresenter(
                new NetCallBack<MessageInfoResponse>() {
                    @Override
                    public void onReceivedData(MessageInfoResponse response) {
                        // A code other than 0 is treated the same as a null or empty response:
                        // nothing is updated.
                        if (response == null || response.getCode() != 0 || response.getMessageInfos() == null || response.getMessageInfos().isEmpty()) {
                            LogUtil.I(TAG, "onReceivedData，response is null");
                            return;
                        }

                        final List<MessageInfo> messageInfos = response.getMessageInfos();

                        ProductMessageManager.updateProductMessageList(messageInfos);
                    }

                    @Override
                    public void onReceivedDataFailed(int statusCode) {
                    }
                }, null, -1);
        messagePresenter.getMessageInfosByProduct();
    }
    

    /**
     * In the foreground, the push text is not shown at all. An update check runs instead, as if
     * the user had asked for it. In the background, a notification, the counter update and the
     * report follow.
     */
    private void handlePushUpdate(String msg) {

        if (WidgetUtil.isAppOnForeground(UmbrellaApplication.getInstance())) {
            AppUpdateController.checkByClick();
        } else {
            // Both branches differ only in the sound flag, so the result matches passing isSound()
            // directly.
            if (isSound()) {
                messageNotificationManager.showNotificationMsg(2500, msg, true, null);
            } else {
                messageNotificationManager.showNotificationMsg(2500, msg, false, null);
            }

            notificationNum++;
            WidgetUtil.saveSharedPreferencesIntValue(view.getApplicationContext(),
                    Constants.notificationNum_key, notificationNum);
            //检测推送上报
            ThreadManager.runOnNewThread(new PerformanceThreadTask("notificationType:"
                    + 2500, "LogServiceTypeAPN"));
        }
    }

    /**
     * Only method 81 is handled. A status of 1 means the message was already read, so it is
     * discarded. Any other status shows the stored message, provided its id is still pending. For
     * example, stored id "12345" with a reply of id 12345 and status 0 gives the key "12345", so
     * the notification is shown and the entry removed. A repeated reply for the same id finds no
     * entry and does nothing.
     */
    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case 81:// 获取消息阅读状态
                // The cast assumes that method 81 always delivers a GetMessagesReadStatus.
                GetMessagesReadStatus getMessagesReadStatus = (GetMessagesReadStatus) obj;
                MessageReadStatus[] messageReadStatus = getMessagesReadStatus.getStatus();
                if (messageReadStatus != null && messageReadStatus.length > 0) {
                    int isRead = messageReadStatus[0].getStatus();
                    long id = messageReadStatus[0].getId();
                    String key = Long.toString(id);
                    if (isRead == 1) {
                        if (hashMap.containsKey(key)) {
                            hashMap.remove(key);
                        }
                    } else {
                        if (hashMap.containsKey(key)) {
                            DrptMessage mDrptMessage = hashMap.get(key);
                            if (mDrptMessage != null && mDrptMessage.getO() != null && mDrptMessage.getAps() != null) {
                                String msgContent = mDrptMessage.getAps().getAlert();
                                int category = mDrptMessage.getO().getT();
                                Object extraData = getExtraDataFromDrptMessage(mDrptMessage, category);
                                showNotification(category, msgContent, extraData);
                            }
                            hashMap.remove(key);
                        }

                    }

                }
                break;
        }
    }

    /**
     * Errors and I/O failures are ignored, so the matching hashMap entry stays in place and the
     * message is never shown.
     */
    @Override
    public void onError(int method, ResHeader mReshHeader) {
    }

    @Override
    public void onIOException(int method, int type) {
    }
    
    /**
     * True only for category 3000. Nothing in this class calls it.
     */
    public boolean isBridgeMessage(int category) {
        return category == 3000;
    }

    /**
     * Decides which foreground messages in showNotification also get a dialog. Any other category,
     * for example 2400, gets only the broadcast and a noneType report.
     */
    public boolean isDialog(int category) {

        boolean result = false;
        switch (category) {
            case 1000: //推广计划预算不足提醒
            case 1001: //推广计划预算已用完
            case 1002: //推广计划预算资质审核提醒
            case 2000: //移动账户余额不足提醒
            case 2500: //多终端升级提醒
                result = true;
                break;
        }
        return result;
    }

    /**
     * Reads the "msg_sound" preference, treating -1 as unset and therefore as sound on. Stored 1
     * or unset gives true. Stored 0 or 2 gives false.
     */
    public boolean isSound() {
        boolean result = true;
        int isSound = WidgetUtil.getSharedPreferencesIntValue(UmbrellaApplication.getInstance(), "msg_sound");
        if(isSound == -1){
            isSound = 1;
        }
        LogUtil.I(TAG, "isSound==========" + isSound);
        if (isSound != 1) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * In the foreground, a broadcast tells the home screen that a new push arrived, and listed
     * categories also get a dialog. In the background, a system notification carries extraData,
     * and the counter is incremented and saved.
     */
    public void showNotification(int category, String msgContent, Object extraData) {

        LogUtil.I(TAG, "============showNotification=================");
        if (WidgetUtil.isAppOnForeground(view.getApplicationContext())) {
            //发送广播通知首页
            Intent intent = new Intent("com.baidu.umbrella.ACTION_NEW_PUSH_MESSAGE");
            view.getApplicationContext().sendBroadcast(intent);

            // 弹出Dialog重要再提示
            //但是不是所有的前台消息都要弹对话框，所以加上isDialog这个判断
            if(isDialog(category)){
                messageNotificationManager.popDialog(category, msgContent);
                //检测推送上报(dialogType)
                ThreadManager.runOnNewThread(new PerformanceThreadTask("dialogType:"
                        + category, "LogServiceTypeAPN"));
            } else {
                //检测推送上报(noneType)
                ThreadManager.runOnNewThread(new PerformanceThreadTask("noneType:"
                        + category, "LogServiceTypeAPN"));
            }

        } else {
            messageNotificationManager.showNotificationMsg(category, msgContent, isSound(), extraData);
            // 检测推送上报
            ThreadManager.runOnNewThread(new PerformanceThreadTask("notificationType:"
                    + category, "LogServiceTypeAPN"));
            
            // Only this background branch counts, so foreground broadcasts and dialogs never
            // change the stored number.
            notificationNum++;
            WidgetUtil.saveSharedPreferencesIntValue(view.getApplicationContext(),
                    Constants.notificationNum_key, notificationNum);
            
            LogUtil.I(TAG, "notificationNum++====" + notificationNum);
        }
    }

    /**
     * 用户反馈回复 sound or notification
     */
    public void showAdviceFeedbackNewReplyNotification(int category, String msgContent) {
        // In the foreground with the feedback edit screen on top, a broadcast lets that screen
        // react and no dialog appears. On any other screen a dialog is shown. In the background, a
        // notification without extra data is posted and the counter is left unchanged.
        if (WidgetUtil.isAppOnForeground(view.getApplicationContext())) {
            if (Utils.isTopActivy(AdviceEditActivity.class.getName(), view.getApplicationContext())) {
                Intent intent = new Intent();
                intent.setAction("com.baidu.melvilix.advicefeedback.reply");
                view.getApplicationContext().sendBroadcast(intent);

                // 检测推送上报(noneType)
                ThreadManager.runOnNewThread(new PerformanceThreadTask("noneType:"
                        + category, "LogServiceTypeAPN"));
            } else {
                // 弹出Dialog重要再提示
                messageNotificationManager.popDialog(category, msgContent);

                // 检测推送上报(dialogType)
                ThreadManager.runOnNewThread(new PerformanceThreadTask("dialogType:"
                        + category, "LogServiceTypeAPN"));
            }

        } else {
            messageNotificationManager.showNotificationMsg(category, msgContent, isSound(), null);
            // 检测推送上报
            ThreadManager.runOnNewThread(new PerformanceThreadTask("notificationType:"
                    + category, "LogServiceTypeAPN"));
        }
    }

    /**
     * 多终端版本更新 sound or notification
     */
    public void showVersionUpdateNotification(UpdateSoftResponse rep) {
        LogUtil.I(TAG, "============showNotification=================");
        if(rep.isNeedUpdate()){
            if (WidgetUtil.isAppOnForeground(view.getApplicationContext())) {
                // 弹出Dialog重要再提示
                messageNotificationManager.popDialog(rep);

                // 检测推送上报
                ThreadManager.runOnNewThread(new PerformanceThreadTask("dialogType:"
                        + 2500, "LogServiceTypeAPN"));
            } else {
                if (isSound()) {
                    messageNotificationManager.showNotificationMsg(2500, rep.getContent(), true, rep);
                } else {
                    messageNotificationManager.showNotificationMsg(2500, rep.getContent(), false, rep);
                }
                
                notificationNum++;
                WidgetUtil.saveSharedPreferencesIntValue(view.getApplicationContext(),
                        Constants.notificationNum_key, notificationNum);
                ThreadManager.runOnNewThread(new PerformanceThreadTask("notificationType:"
                        + 2500, "LogServiceTypeAPN"));
            }
        }
    }
    
    /**
     * 商务桥sound or notification
     */
    public void showBusinessBrigeMsgNotification(int category, String msgContent){
        
        //程序处于后台
        if (!WidgetUtil.isAppOnForeground(view.getApplicationContext())) {
            //商务桥 声音通知
            if(isSound()){
                messageNotificationManager.showNotificationMsg(category, msgContent, true, null);
            } else {
                messageNotificationManager.showNotificationMsg(category, msgContent, false, null);
            }
            //检测推送上报
            ThreadManager.runOnNewThread(new PerformanceThreadTask("notificationType:"
                    + category, "LogServiceTypeAPN"));
        } else {
            //检测推送上报(noneType)
            ThreadManager.runOnNewThread(new PerformanceThreadTask("noneType:"
                    + category, "LogServiceTypeAPN"));
             
        }
        
    }
    
    /**
     * Always posts a notification, even in the foreground. Sound is decided by Utils.isRemind
     * rather than the msg_sound preference, and the counter is untouched.
     */
    public void showSystemMsgNotification(int category, String msgContent){
        boolean isSound = Utils.isRemind();
        
        messageNotificationManager.showNotificationMsg(category, msgContent, isSound, null);
        //检测推送上报
        ThreadManager.runOnNewThread(new PerformanceThreadTask("notificationType:"
                + category, "LogServiceTypeAPN"));
        
    }
    
    /**
     * Codes 5000, 5004 and 8003 yield a Long from the "pid" entry, for example d {"pid":"42"}
     * gives 42L. Code 6000 yields a Long from "s", code 6001 yields the raw d map, and anything
     * else yields null. A missing key, null map or non-numeric value is caught and leaves null.
     */
    private Object getExtraDataFromDrptMessage(DrptMessage drptMessage, int category) {
        Object extraData = null;
        
        switch (category) {
            case 5000:
            case 5004:
            case 8003:
                try {
                    extraData = Long.parseLong(drptMessage.getO().getD().get(MESSAGE_PLAN_ID_KEY));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6000:
                try {
                    extraData = Long.parseLong(drptMessage.getO().getD().get(MESSAGE_LAUNCH_SUB_APP_ID_KEY));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6001:
                // Unlike the parsed cases, this returns the map as is, which is null when the
                // message has no d part.
                extraData = drptMessage.getO().getD();
                break;
            default:
                break;
        }
        
        return extraData;
    }
}
