/*
 * Handles a tap on a push notification: it parses the server content into a DrptMessage, saves a
 * click stat, then posts the message to the main thread, where it is routed by category to
 * MessageNotificationManager. A parse failure is printed and a null message is still dispatched,
 * so the manager gets category 0 and null data. A failed post to the main thread is reported as a
 * stat event.
 */
package com.baidu.commonlib.melvilix.push;

import android.content.Context;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.drpt.DrptMessage;
import com.baidu.commonlib.melvilix.bean.drpt.DrptProxyMessage;
import com.baidu.commonlib.melvilix.bean.drpt.MessageExtend;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.service.MessageNotificationManager;
import com.baidu.commonlib.melvilix.service.PushMessageHelper;
import com.baidu.commonlib.melvilix.ui.AppUpdateController;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.securitycenter.utils.UIThreadDispatcher;

public class PushMessageProxyPresenter {
    private final static String TAG = "PushMessageProxyPresenter";

    public static void handleNotificationMessageClick(final Context context, String content) {
        //content 为服务端下发的消息内容
        try {

            // Falls back to the DataManager context so a null caller context still reaches
            // dispatch.
            final Context ctx = context != null ? context : DataManager.getInstance().getContext();
            DrptMessage message = null;
            try {
                // If getO or getT throws after parsing succeeded, the message is kept but no click
                // stat is saved; if parsing throws, message stays null. Dispatch goes ahead in
                // both cases.
                message = DrptProxyMessage.getDrptMessage(content);
                MessageExtend o = message.getO();
                int type = o.getT();
                    Utils.saveMsgClickStatEvent(false,o.getCs(),String.valueOf(type),o);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final DrptMessage finalMessage = message;
            dispatchMainThread(ctx, finalMessage);

        } catch (
                Throwable e) {
            // Any other throwable is logged and counted as a click execution failure; an error
            // from that stat call is ignored.
            LogUtil.I(TAG, "SENDING ACK." + e);
            try {
                StatWrapper.onEvent(context != null ? context : DataManager.getInstance().getContext(), "推送监控-百度云", "点击推送执行失败");
            } catch (Exception etc) {
            }
        }
    }

    private static void dispatchMainThread(final Context ctx, final DrptMessage message) {
        // A true result from dispatch ends here; false falls through to the post-failure stat
        // below.
        if (UIThreadDispatcher.dispatch(new Runnable() {
            @Override
            public void run() {
                sendMessageForClick(ctx, message);
            }
        })) {
            return;
        }

        try {
            Context context = ctx != null ? ctx : DataManager.getInstance().getContext();
            StatWrapper.onEvent(context, "推送监控-百度云", "代理模式消息post失败");
        } catch (Exception e) {

        }
    }

    private static void sendMessageForClick(Context context, DrptMessage message) {

        MessageNotificationManager manager = MessageNotificationManager
                .getInstance(context.getApplicationContext());
        int category = 0;
        Object data = null;
        // Routing needs the message, its extension and its aps part; otherwise category stays 0,
        // data stays null and the click is still dispatched.
        if (message != null && message.getO() != null && message.getAps() != null) {
            PushMessageHelper.setCurMessage(message);//设置最近点击
            category = message.getO().getT();
            if (PushMessageHelper.isMessageCenterMsg(category)) {
                PushMessageHelper.updateMessageCenterUnreadMsgCount();
            }
            LogUtil.D(TAG, "sendMessageForClick-category===========" + category + "");
            // The category decides what data goes with the click: 2500 only runs the update check
            // and passes null, 7200, 6002 and 6003 take extra data through PushMessageHelper, and
            // all other categories except 9999 pass the extension's D map.
            switch (category) {
                case 2500:
                    AppUpdateController.checkByClick();
                    break;
                case 7200:
                case 6002:
                case 6003:
                    data = PushMessageHelper.getExtraDataFromDrptMessage(message, category);
                    break;
                case 7021:
                case 8000:
                case 8015:
                case 6666:
                case 6667:
                case 7301:
                case 7302:
                    data = message.getO().getD();
                    break;
                /**
                 * 9999 类型的点击只做点击上报，不走后续逻辑，直接return
                 */
                case 9999:
                    return;
                default:
                    data = message.getO().getD();
                    break;
            }
            // Reached for every routed category except 9999, so the red state is cleared before
            // dispatch.
            DataManager.getInstance().setAppHasRed(0);
        }
        manager.dispatchClick(context, category, message, data);

    }

}
