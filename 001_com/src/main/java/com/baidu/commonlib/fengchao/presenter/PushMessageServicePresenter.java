/*
 * Turns incoming push payloads into system notifications, dialogs, broadcasts and statistics
 * events. handleMessage parses the JSON into a DrptMessage and records arrival stats. It posts the
 * message to the main thread only when its category does not depend on the account or its user id
 * matches the logged-in ucID. There sendMessageIsReadReq routes it by category to one of the show
 * helpers. Messages of unlisted categories that carry a msgid but no androidScheme wait in hashMap
 * while the server is asked whether they were already read, and onSuccess then drops or shows each
 * one. Most display paths branch on whether the app is in the foreground (dialog, broadcast or
 * only a stat event) or in the background (system notification, counted in the shared
 * notificationNum).
 */
package com.baidu.commonlib.fengchao.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.GetMessagesReadStatus;
import com.baidu.commonlib.melvilix.bean.MessageReadStatus;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.UpdateSoftResponse;
import com.baidu.commonlib.melvilix.bean.drpt.DrptMessage;
import com.baidu.commonlib.melvilix.bean.drpt.MessageExtend;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IPushMessagesService;
import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.commonlib.melvilix.service.MessageNotificationManager;
import com.baidu.commonlib.melvilix.service.PushMessageHelper;
import com.baidu.commonlib.melvilix.ui.AppUpdateController;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.widget.WidgetUtil;
import com.baidu.commonlib.securitycenter.utils.UIThreadDispatcher;
import com.baidu.commonlib.umbrella.controller.PerformanceThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.util.NotificationUtils;
import com.baidu.mobstat.StatService;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushMessageServicePresenter implements ApiRequestListener {
    private static final String TAG = "PushMessageReceiverPresenter";

    /**
     * 有消息打开时拉起的app子业务id
     */
    public static final String MESSAGE_LAUNCH_SUB_APP_ID_KEY = "s";

    /**
     * Key of the message id inside the extras map. Its value goes into the arrival stats and, in
     * the default category branch, becomes both the hashMap key and the id sent in the read-status
     * request.
     */
    private static final String MESSAGE_ID_KEY = "msgid";

    /**
     * 有消息打开时拉起的业务Url
     */
    public static final String MESSAGE_LAUNCH_OPENURL_KEY = "openURL";

    public static final String MESSAGE_PROTOCOL_KEY = "protocol";

    private MelvilixAPIRequest mMelvilixAPIRequest;

    private MessageNotificationManager messageNotificationManager;

    /**
     * Supplies the application context used for foreground checks, broadcasts and preference
     * writes.
     */
    private IPushMessagesService view;

    /**
     * Messages waiting for a read-status answer, keyed by their msgid text. onSuccess looks them
     * up with Long.toString of the returned id, so an entry is found only if its msgid is written
     * in that form: "42" matches, "042" does not.
     */
    private Map<String, DrptMessage> hashMap = new HashMap<String, DrptMessage>();
    /**
     * Starts at 0 for each presenter and is never loaded back from preferences in this class. The
     * value saved after each increment therefore counts only the background notifications shown by
     * this instance.
     */
    private int notificationNum = 0;

    /**
     * Both helpers are built from the view's context right away, so view must be non-null and
     * already have an application context.
     */
    public PushMessageServicePresenter(IPushMessagesService view) {
        this.view = view;
        this.mMelvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
        this.messageNotificationManager = MessageNotificationManager.getInstance(view
                .getApplicationContext());
    }

    //添加统计
    private void addStatOfMsgShow(int type){
        // No event is sent when the system has notifications turned off for the app. Otherwise the
        // event name depends on foreground state, and params is JSON such as {"type":"5301"}, or
        // "" if building it throws.
        if (!NotificationUtils.isNotificationEnabled(DataManager.getInstance().getContext()))
            return;
        String name;
        if(WidgetUtil.isAppOnForeground(DataManager.getInstance().getContext())){
            name = DataManager.getInstance().getContext().getResources().getString(R.string.received_push_msg_in_app);
        } else {
            name = DataManager.getInstance().getContext().getResources().getString(R.string.received_push_msg_not_in_app);
        }
        JSONObject beforeJson;
        String params = "";
        try {
            beforeJson = new JSONObject();
            beforeJson.put("type", String.valueOf(type));
            params = beforeJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatWrapper.onEvent(DataManager.getInstance().getContext(), name, params);
    }

    //埋点统计
    private void addStateEvent(int category) {
        Context context=DataManager.getInstance().getContext();
        // Only categories 5302 (plan) and 5301 (account) produce events, two each; every other
        // category is a no-op here.
        if (category ==5302) {
            Utils.statEvent(context,context
                    .getString(R.string.notification_feed_plan_hit_line_arrive));
            Utils.statEvent(context,context
                    .getString(R.string.feed_msg_arrived_plan_offline));
        } else if (category ==5301) {
            Utils.statEvent(context,context
                    .getString(R.string.notification_feed_account_hit_line_arrive));
            Utils.statEvent(context,context
                    .getString(R.string.feed_msg_arrived_account_offline));
        }
    }

    private void dispatchMainThread(final Context context, final DrptMessage msg) {
        // Routing and every UI call in sendMessageIsReadReq run on the main thread through this
        // post.
        boolean result = UIThreadDispatcher.dispatch(new Runnable() {
            @Override
            public void run() {
                sendMessageIsReadReq(msg);
            }
        });
        // If the post was refused, the message is not shown at all; only a failure stat event is
        // recorded, and any error while recording it is swallowed.
        if (result) {
            return;
        }
        try {
            StatWrapper.onEvent(context == null ? DataManager.getInstance()
                    .getContext() : context, "推送监控-百度云", "post失败");
        } catch (Exception e) {
        }
    }


    /**
     * Handles the app-update category 2500. In the foreground it starts an update check instead of
     * posting a notification; in the background it posts a notification with no extra object.
     */
    private void handlePushUpdate(String title,String content,MessageExtend o ) {
    if (WidgetUtil.isAppOnForeground(DataManager.getInstance().getContext())) {
        StatWrapper.onEvent(DataManager.getInstance().getContext(),
                DataManager.getInstance().getContext().getResources().getString(R.string.receied_msg_in_app));
    AppUpdateController.checkByClick();
} else {
        if (isSound()) {
        messageNotificationManager.showNotificationMsg(
                2500, title, content, true,
                null, o);
        } else {
        messageNotificationManager.showNotificationMsg(
                2500, title,
                content, false, null, o);
    }
        // Increment and save happen only on the background path, as in showNotification and
        // showVersionUpdateNotification.
        notificationNum ++;
        WidgetUtil.saveSharedPreferencesIntValue(view.getApplicationContext(), Constants.notificationNum_key, notificationNum);
        MelviLixPushManager.getInstance().sendPushLog("notificationType:2500", true);
}
}

    private boolean isSound() {
        // A stored -1 is treated as 1, so sound is on by default. For example, a stored 0 gives
        // false and -1 gives true; any value other than 1 after that mapping gives false.
        int soundPush = WidgetUtil.getSharedPreferencesIntValue(DataManager
                .getInstance().getContext(), "msg_sound");
        soundPush = soundPush == -1 ? 1 : soundPush;
        LogUtil.I(TAG,"isSound=========="+soundPush);
        return soundPush == 1 ? true : false;
    }

    private void showAdviceFeedbackNewReplyNotification(int type,String title,String content ,MessageExtend o ) {
        // Three outcomes. If the app is in front and the feedback screen is on top, it records a
        // stat, broadcasts a refresh and shows nothing. If the app is in front with any other
        // screen, it shows a dialog. In the background it posts a notification.
        if (WidgetUtil.isAppOnForeground(view.getApplicationContext())) {
            //在用户意见界面上，有新回复进来，直接刷新接口
            if (Utils.isTopActivy(
                    "com.baidu.umbrella.ui.activity.AdviceEditActivity",
                    view.getApplicationContext())) {
                StatWrapper.onEvent(DataManager.getInstance().getContext(), DataManager
                        .getInstance().getContext().getResources()
                        .getString(R.string.receied_msg_in_app));
                // 发送意见反馈新回复广播
                Intent intent = new Intent();
                intent.setAction("com.baidu.melvilix.advicefeedback.reply");
                view.getApplicationContext().sendBroadcast(intent);

                MelviLixPushManager.getInstance().sendPushLog(
                        "noneType:" + type, false);
                } else {
                    // The dialog receives only the content, not the title.
                    messageNotificationManager.popDialog(type, content);
                    MelviLixPushManager.getInstance().sendPushLog("dialogType:" + type, false);
                }
           } else {
                messageNotificationManager.showNotificationMsg(type, title,
                        content, isSound(), null, o);
                MelviLixPushManager.getInstance().sendPushLog(
                    "notificationType:" + type, true);
        }
    }

    private void showBusinessBrigeMsgNotification(int type,String title,String content,MessageExtend o ) {
        // Business-bridge messages are only shown when the app is in the background. In the
        // foreground only a stat event and a log entry are produced.
        if (!WidgetUtil.isAppOnForeground(view.getApplicationContext())) {
                if (isSound()) {
                    messageNotificationManager.showNotificationMsg(type,
                            title, content, true, null,
                            o);
                } else {
                    messageNotificationManager.showNotificationMsg(
                            type, title, content, false, null,o);
                }
                MelviLixPushManager.getInstance().sendPushLog(
                        "notificationType:" + type, true);
                } else {
                    StatWrapper.onEvent(DataManager.getInstance().getContext(),
                            DataManager.getInstance().getContext().getResources().getString(R.string.receied_msg_in_app));
                    MelviLixPushManager.getInstance().sendPushLog(
                            "noneType:" + type, false);
                }
    }

    private void showNotification(int type, String title, String content, Object object, MessageExtend o ) {
        LogUtil.I(TAG, "============showNotification=================");
        // The object argument is passed through to the notification in the background and is
        // combined with the type for the log entry on both paths.
        if (WidgetUtil.isAppOnForeground(view.getApplicationContext())) {

            //如果在前台，发广播刷新消息中心小红点
            Intent intent = new Intent("com.baidu.umbrella.ACTION_NEW_PUSH_MESSAGE");
            view.getApplicationContext().sendBroadcast(intent);
            //弹出对话框的消息类型
            if (isDialog(type)) {
                messageNotificationManager.popDialog(type, content);
               // The logged value comes from PushMessageHelper.appendSubCategory(type, object)
               // rather than from the raw type.
               long appendSubCategory = PushMessageHelper.appendSubCategory(type, object);
                MelviLixPushManager
                        .getInstance()
                        .sendPushLog("dialogType:" + appendSubCategory,
                                false);
            } else {
               long appendSubCategory = PushMessageHelper.appendSubCategory(type, object);
               MelviLixPushManager
                        .getInstance()
                        .sendPushLog("noneType:" + appendSubCategory,
                                false);
                StatWrapper.onEvent(DataManager.getInstance().getContext(),
                        DataManager.getInstance().getContext().getResources().getString(R.string.receied_msg_in_app));
            }
        } else {
            // The sound flag is read from preferences for each message, so changing the setting
            // affects the next notification.
            messageNotificationManager.showNotificationMsg(type, title,
                    content, isSound(), object, o);
            long appendSubCategory = PushMessageHelper.appendSubCategory(
                    type, object);
            MelviLixPushManager.getInstance().sendPushLog(
                    "notificationType:" + appendSubCategory, true);

            //通知栏小红点
            notificationNum ++;
            WidgetUtil.saveSharedPreferencesIntValue(
                    view.getApplicationContext(),
                    Constants.notificationNum_key,
                    notificationNum);
            LogUtil.I(
                    TAG,
                    "notificationNum++====" + notificationNum);
        }
    }

    private void showSystemMsgNotification(int type ,String title,String content,MessageExtend o) {
        // Posts a notification even when the app is in the foreground. The sound flag comes from
        // Utils.isRemind rather than isSound.
        messageNotificationManager.showNotificationMsg(type,
                title, content, Utils.isRemind(), null, o);
        MelviLixPushManager.getInstance().sendPushLog(
                "notificationType:" + type, true);
    }



    /*
    * 处理推送消息
    * */
    public void handleMessage(Context context, String message) {
        // Catches Throwable at the end, so no failure in parsing, stats or dispatch escapes to the
        // caller; it only records a failure stat.
        try {
            LogUtil.I(TAG, "onMessage : " + message);
            try {
                StatWrapper.onEvent(context == null ? DataManager.getInstance()
                        .getContext() : context, "推送监控", "百度云推送收到消息");

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The -1 defaults stay in place when parsing fails before they are set, and they then
            // flow into the stats and the account check below.
            int category = -1;
            long userId = -1L;
            long ucID = DataManager.getInstance().getUCID();
            // A ucID of zero or below falls back to Utils.getUcid. If that throws, the original
            // value is kept.
            if (ucID <= 0) {
                ThreadManager.runOnNewThread(new PerformanceThreadTask(
                        "useridis0:" + userId, "BaiduYunType"));
                try {
                    ucID = Utils.getUcid(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            DrptMessage drptMessage = null;
            String mesggal;
            try {
                // Any exception in this block, for example a missing o, replaces the stats text
                // with "Exception". drptMessage may still hold the parsed object and is dispatched
                // as usual.
                drptMessage = JacksonUtil.str2Obj(message, DrptMessage.class);
                MessageExtend o = drptMessage.getO();
                category = o.getT();
                userId = o.getCs();
                Map<String, String> extras = o.getD();
                long appendSubCategory = PushMessageHelper.appendSubCategory(
                        category, extras);
                JSONObject dataJsonObj = new JSONObject();
                // The msgid is included only when extras exists and has that key.
                if (null != extras && extras.get(MESSAGE_ID_KEY) != null) {
                    dataJsonObj.put(MESSAGE_ID_KEY,extras.get(MESSAGE_ID_KEY));
                }
                dataJsonObj.put(
                        "foreground",
                        MelviLixPushManager.getInstance().isAppOnForeground(
                                DataManager.getInstance().getContext()));
                dataJsonObj.put("userid", userId);
                dataJsonObj.put("ucID", ucID);
                dataJsonObj.put("category", appendSubCategory);
                mesggal = dataJsonObj.toString();
            } catch (Exception e) {
                mesggal = "Exception";
            }

            String params = "";
            try {
                JSONObject beforeJson = new JSONObject();
                beforeJson.put("actionTargetProps", String.valueOf(category));
                params = beforeJson.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatsFengxi.getInstance().onManualEvent(DataManager.getInstance().getContext().getResources().getString(R.string.msg_arrived), params, null);
            // The label joins user id and category with a pipe. For example, userId 123 and
            // category 5301 give "123|5301", counted once.
            StatService.onEvent(DataManager.getInstance().getContext(),
                    DataManager.getInstance().getContext().getResources().getString(R.string.msg_arrived), userId+"|"+category, 1);
            LogUtil.I(TAG, "content: " + mesggal);
            ThreadManager.runOnNewThread(new PerformanceThreadTask(
                    mesggal, "BaiduYunArrive"));
            LogUtil.I(TAG,"userId======" + userId +"ucID======" +ucID);
            // Update, system and feedback categories are delivered to whoever is logged in,
            // without comparing accounts.
            if(category == 2500 || category ==9000 || category ==3100 || category == 9998) {//app更新消息，系统消息，意见反馈消息不区分账户
                dispatchMainThread(context, drptMessage);
            } else {
                // For example, userId 123 with ucID 456 is not shown; it is only logged as
                // "notMyMsgType:5301,ucID=456,userId=123".
                if (userId == ucID) {
                    dispatchMainThread(context, drptMessage);
                } else {
                    ThreadManager.runOnNewThread(new PerformanceThreadTask(
                            "notMyMsgType:" + category + ",ucID="
                                    + ucID + ",userId=" + userId,
                            "BaiduYunType"));
                }
            }
        } catch (Throwable e) {
            LogUtil.I(TAG, "SENDING ACK." + e);
            try {
                StatWrapper
                        .onEvent(context == null ? DataManager.getInstance()
                                .getContext() : context, "推送监控-百度云",
                                "收到推送执行失败");
            } catch (Exception ec) {
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // Responses for any other request code are ignored.
        if (requestCode == Constants.ACTION_GET_PUSH_MSG_IS_READ) {
            GetMessagesReadStatus messagesReadStatus = (GetMessagesReadStatus) object;
            MessageReadStatus[] messageReadStatus = messagesReadStatus.getStatus();
            if (messageReadStatus == null || messageReadStatus.length <= 0) {
                return;
            }

            // Only the first status is read, which matches the single id that sendMessageIsReadReq
            // puts in each request.
            int isSender = messageReadStatus[0].getStatus();
            String id = Long.toString(messageReadStatus[0].getId());
            // A status of 1 means no display: the category is logged and the waiting entry is
            // dropped.
            if (isSender == 1) {
                if (hashMap.containsKey(id)) {
                    DrptMessage msg = hashMap.get(id);
                    int category = -1;
                    if (null != msg && msg.getO() != null) {
                        MessageExtend msgExtend = msg.getO();
                        category = msgExtend.getT();
                    }

                    MelviLixPushManager.getInstance().sendPushLog(
                            "msgIsReadType:" + category, false);
                    hashMap.remove(id);
                }
            } else {
                // Any other status shows the stored message through showNotification. The entry is
                // removed even when it lacks o or aps and nothing was shown.
                if (hashMap.containsKey(id)) {
                    DrptMessage msg = hashMap.get(id);
                    if (null != msg && msg.getO() != null && msg.getAps() != null) {
                        MessageExtend pusherNotification = msg.getO();
                        String content = msg.getAps().getAlert();
                        int category = pusherNotification.getT();
                        showNotification(category, PushMessageHelper.getMessageTitle(msg), content, PushMessageHelper.getExtraDataFromDrptMessage(msg, category)
                        ,pusherNotification);
                    }
                    hashMap.remove(id);
                }
            }
        }
    }

    /**
     * Failed read-status requests are ignored, so the entry put in hashMap for that msgid stays
     * there.
     */
    @Override
    public void onError(int requestCode, ResHeader error) {

    }

    @Override
    public void onIOException(int requestCode, long errorCode) {

    }

    public void sendMessageIsReadReq(DrptMessage message) {
        // An incomplete message is only counted in stats. The early return also skips setAppHasRed
        // at the end.
        if (null == message || message.getO() == null || message.getAps() == null) {
            try {
                StatWrapper
                        .onEvent(DataManager.getInstance().getContext(), "推送监控",
                                "sendMessageIsReadReq"
                        );
            } catch (Exception e) {
            }
            return;
    }
        MessageExtend o = message.getO();
        int category = message.getO().getT();
        PushMessageHelper.setCurMessage(message);
        String content = message.getAps().getAlert();
        String title = PushMessageHelper.getMessageTitle(message);
        LogUtil.I(TAG,"category===========" + category);
        // The unread count is updated before routing, whichever branch the category takes below.
        if(PushMessageHelper.isMessageCenterMsg(category)) {
            //消息中心的小红点总数
            PushMessageHelper.updateMessageCenterUnreadMsgCount();
        }
        addStateEvent(category);
        addStatOfMsgShow(category);
        // Categories are grouped by display path, and the groups differ in the object handed on.
        // Plain account data passes null, 7200/6002/6003 pass extra data derived from the message,
        // and the 7301 group passes the raw extras map.
        switch (category) {
            case 1000:
            case 1001:
            case 1002://账户数据
            case 2400://搜索推荐词
            case 2700://关联计划
            case 5301://账户撞线
            case 5302://计划撞线
            case 9501://创意审核通过
            case 9502://创意审核不通过
            case 9301://所有推广计划的撞线提醒
                showNotification(category, title, content,  null, o);
                break;
            case 2500://版本升级提醒
                handlePushUpdate(title, content, o);
                break;
            case 3100://意见反馈回复
                showAdviceFeedbackNewReplyNotification(category, title, content, o);
                break;
            case 9200://启动页更新
            case 9201://启动页文字更换
            case 9202://启动页图片更换
            case 9203://启动页删除
        case 9000: //系统消息
            case 9998:
            case 9100://启动页资源包删除
            case 9101://启动页下载资源出错
                showSystemMsgNotification(category, title, content, o);
                break;
                case 7200://CMC，广告创意
                case 6002://分配结果通知
                case 6003://分配抢取完成通知
                showNotification(category, title, content, PushMessageHelper.getExtraDataFromDrptMessage(message, category), o);
                break;
                case 7301://视觉工作台推送消息category
                case 7302://视觉工作台推送消息category
                case 7021:
                case 6666://系统消息
                case 6667://系统消息
                case 8000://预约评估
                case 8015: // 车险产品一键制定计划
                showNotification(category, title, content, message.getO().getD(), o);
                break;
            case 3500://商务桥导购发送消息
                showBusinessBrigeMsgNotification(category, title, content, o);
                break;
            // Category 9999 is only logged. The return skips setAppHasRed, unlike the cases that
            // break.
            case 9999:
                MelviLixPushManager
                        .getInstance()
                        .sendPushLog(
                                "notificationType:"
                                        + category, true);
                return;

            default:
                Map<String, String> extras = message.getO().getD();
                // A missing extras map is replaced by an empty one, so the key lookups below
                // cannot throw.
                if (extras == null) {
                    extras = new HashMap<String, String>();
                }
                // A non-empty androidScheme is shown at once. Otherwise display waits on the
                // server's read status.
                if (!TextUtils.isEmpty(extras.get("androidScheme"))) {
                    showNotification(category, title, content, extras, o);
                } else {
                    String msgId = extras.get(MESSAGE_ID_KEY);
                    // A message with neither androidScheme nor msgid is not shown at all, but it
                    // still reaches setAppHasRed.
                    if (msgId != null && !msgId.equals("")) {
                        // The entry is stored before the id is parsed. A non-numeric msgid returns
                        // early, keeping the entry and skipping setAppHasRed.
                        hashMap.put(msgId, message);
                        long[] msgIds = new long[1];
                        try {
                            msgIds[0] = Long.parseLong(msgId);
                        } catch (Exception e) {
                            return;
                        }
                        // Asks about a single id, with this presenter as listener, so the answer
                        // arrives in onSuccess.
                        mMelvilixAPIRequest.getPushMsgIsRead("190", msgIds,
                                category, this);
                    }
                }
                break;
    }

        //消息中心数据
        DataManager dataManager = DataManager.getInstance();
        // Runs after every case that breaks, whether the message was shown at once or left waiting
        // on the read-status request.
        dataManager.setAppHasRed(1L);
        return;
}

    /*显示版本更新通知
    * */
    public void showVersionUpdateNotification(final UpdateSoftResponse
                                                      softResponse, String title, MessageExtend o) {
        LogUtil.I(TAG, "============showNotification=================");
            // softResponse must be non-null. Nothing happens when no update is needed.
            if(!softResponse.isNeedUpdate()) {
                return;
            }
        if (WidgetUtil.isAppOnForeground(view
                .getApplicationContext())) {

            //展示对话框
            messageNotificationManager.popDialog(softResponse);
            MelviLixPushManager.getInstance().sendPushLog("dialogType:2500", false);
        } else {
            if (isSound()) {
                // In the background the response object is attached to the notification, which is
                // not done in handlePushUpdate.
                messageNotificationManager.showNotificationMsg(
                        2500, title, softResponse.getContent(), true,
                        softResponse, o);
            } else {
                messageNotificationManager.showNotificationMsg(
                        2500, title,
                        softResponse.getContent(), false, softResponse, o);
            }
            notificationNum ++;
            WidgetUtil.saveSharedPreferencesIntValue(view.getApplicationContext(), Constants.notificationNum_key, notificationNum);
            MelviLixPushManager.getInstance().sendPushLog("notificationType:2500", true);
        }
    }

    /**
     * 判断是否弹窗提醒消息
     * @param category
     * @return
     */
    private boolean isDialog(int category){
        // Only 1000, 1001, 1002, 2000 and 2500 show a dialog in the foreground; every other
        // category only gets a stat event and a log entry.
        switch (category) {
            case 1000:
            case 1001:
            case 1002://账户数据
            case 2000:
            case 2500://app更新
                return true;
            default:
                return false;
    }
    }
}
