/*
 * Posts two kinds of status-bar notifications through NotificationWrapper: chat messages and new
 * visitors. Each kind has a fixed notify id and keeps a running count in msgCount or
 * newVisitorCount. For chat messages, showNotification reads and writes GlobalVariable.msgId and
 * isDifferentMesNotify to choose between a per-sender title and a summary title.
 * cancleNotification removes both notifications and resets that shared state, while
 * clearMessageCount resets only the counters. The Context comes from DataManager on the first
 * getInstance call, so DataManager must already hold one then.
 */
package com.baidu.commonlib.businessbridge.ui.widget;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.baidu.commonlib.R;
import com.baidu.businessbridge.global.GlobalVariable;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.NotificationWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageBox {

    /**
     * volatile makes the double-checked locking in getInstance safe, so another thread never sees
     * a half-built instance.
     */
    private static volatile MessageBox instance;
    private static final String TAG = "MessageBox";

    /**
     * Passed as the notify id on every chat post and cancelled by cancleNotification, so all chat
     * messages share one notification slot.
     */
    private static final int messageNotificationID = 291;
    /**
     * Counts chat notifications posted since the last clearMessageCount. It feeds the title or
     * text and the badge number, and cancleNotification does not reset it.
     */
    private int msgCount = 0;
    /**
     * Counts new-visitor notifications since the last clearMessageCount and is formatted into that
     * notification's content string.
     */
    private int newVisitorCount = 0;

    private Context ctx;
    private NotificationWrapper notification;

    private MessageBox() {
        this.ctx = DataManager.getInstance().getContext();
        notification = new NotificationWrapper(ctx);
    }

    public static MessageBox getInstance() {
        if (instance == null) {
            synchronized (MessageBox.class) {
                if (instance == null) {
                    instance = new MessageBox();
                }
            }
        }
        return instance;
    }

    /**
     * Asks for only the topmost running task and compares its top activity's full class name with
     * the two bridge screens. A null or empty task list gives false.
     */
    private boolean isBussinessViewFront() {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (taskInfo != null && !taskInfo.isEmpty()) {
            ComponentName topActivity = taskInfo.get(0).topActivity;
            String topActivityName = topActivity.getClassName();
            LogUtil.D(TAG, "Top Activity name = " + topActivityName);
            if (topActivityName.equals("com.baidu.businessbridge.ui.activity.BusinessBridgeView")
                    || topActivityName.equals("com.baidu.businessbridge.ui.activity.BusinessBridgeChatView")) {
                return true;
            }
        }
        return false;
    }

    public void showNotification(String title, String text, long msgId, boolean bChat) {
        // Non-chat messages are dropped while a bridge screen is in front, before msgCount is
        // incremented, so they are never counted. Chat messages always notify.
        if (!bChat && isBussinessViewFront()) {
            return;
        }

        String rTitle = "";
        String rText = text;
        msgCount++;
        String unReadMsgTotal = "";
        // The text is capped but the badge is not: the 100th message shows "99+" while setNumber
        // still receives 100.
        if (msgCount > 99) {
            unReadMsgTotal = "99+";
        } else {
            unReadMsgTotal = "" + msgCount;
        }

        // Titles longer than five characters are cut, so "ABCDEFG" becomes "ABCDE...". title must
        // not be null.
        if(title.length() > 5){
            title = title.substring(0, 5) + "...";
        }
        // Before a reset, the first msgId is recorded and repeats of that id keep the per-sender
        // title with the count. A different id switches to summary mode, which lasts until
        // cancleNotification.
        if(!GlobalVariable.isDifferentMesNotify){
            if(GlobalVariable.msgId == -1L) {
                GlobalVariable.msgId = msgId;
                // A blank sender title leaves only the count and the new-message suffix.
                if ("".equals(title.trim())) {
                    rTitle = unReadMsgTotal +"条新消息";
                } else {
                    rTitle = title +"（" + unReadMsgTotal +"条新消息）";
                }
            } else if(GlobalVariable.msgId == msgId){
                if("".equals(title.trim())){
                    rTitle = unReadMsgTotal +"条新消息";
                }else{
                    rTitle = title +"（" + unReadMsgTotal +"条新消息）";
                }
            } else {
                // Trace: msgIds 7, 7, 9 give per-sender titles with counts 1 and 2, then the
                // summary title with total 3 for the third.
                GlobalVariable.msgId = msgId;
                GlobalVariable.isDifferentMesNotify = true;
                rTitle = "百度营销商桥消息提醒";
                rText = "共有" + unReadMsgTotal + "条未读消息";
            }
        } else {
            // Once in summary mode, every later message keeps the summary form and only updates
            // the stored msgId.
            GlobalVariable.msgId = msgId;
            rTitle = "百度营销商桥消息提醒";
            rText = "共有" + unReadMsgTotal + "条未读消息";
        }


        Intent intent = null;
        // When the app is in the foreground, the bridge view opens directly. Otherwise the main
        // activity starts with the target page name and a tracker extra.
        if (Utils.isRunningForeground()) {
            intent = new Intent();
            intent.setClassName(ctx, "com.baidu.businessbridge.ui.activity.BusinessBridgeView");
            intent.putExtra("KEY_IS_FROM_NOTIFICATION", true);
        } else {
            intent = new Intent();
            intent.setClassName(ctx, "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
            intent.putExtra("KEY_NOTIFICATION_PAGE", "com.baidu.businessbridge.ui.activity.BusinessBridgeView");
            intent.putExtra("KEY_MESSAGE_TYPE_TRACKER", "type:busmsg");
        }
        long when = System.currentTimeMillis();
        // Intent.filterEquals compares data, so a fresh timestamp URI makes this intent distinct
        // from earlier posts.
        intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        NotificationWrapper.Config config = new NotificationWrapper.Config()
                .setAutoCancel(true)
                .setTitle(String.valueOf(rTitle))
                .setContent(String.valueOf(rText))
                .setSmallIcon(R.drawable.notifaction_logo_32)
                .setIntent(intent)
                .setNotifyId(messageNotificationID)
                .setWhen(when)
                .setNumber(msgCount)
                .setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.notifaction_logo));
        notification.notify(config);
        MelviLixPushManager.getInstance().sendPushLog("notificationType:busmsg", false);
    }

    /**
     * Returns silently without a context. Otherwise it increments newVisitorCount and always
     * routes through the main activity; the tracker extra is added only when not in the
     * foreground.
     */
    public void showNotificationNewVisitors() {
        if (ctx == null || ctx.getResources() == null) {
            return;
        }
        Resources resources = ctx.getResources();
        newVisitorCount++;
        String title = null;
        title = resources.getString(R.string.business_bridge_message_notify);
        String ticker = null;
        // Formatted on a 24-hour clock, e.g. "14:05", and appended to the ticker text after two
        // spaces.
        String dateString = new SimpleDateFormat("HH:mm").format(new Date());
        ticker = resources.getString(R.string.business_bridge_new_visitons_text) + "  " + dateString;

        Intent intent = new Intent();
        intent.setClassName(ctx, "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
        intent.putExtra("KEY_NOTIFICATION_PAGE", "com.baidu.businessbridge.ui.activity.BusinessBridgeView");
        intent.putExtra("KEY_IS_FROM_NOTIFICATION", true);
        intent.putExtra("KEY_IS_FROM_BUSINESS_BRIDGE_NEW_VISITOR_NOTIFICATION", true);

        if (!Utils.isRunningForeground()) {
            intent.putExtra("KEY_MESSAGE_TYPE_TRACKER", "type:businessBridgeNewVisitor");
        }

        intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        // Remapping happens after all extras and data are set, so the remapped intent carries
        // them.
        PluginManager.getInstance().remapActivityIntent(ctx, intent);
        // The content resource is formatted with the running count, so the third visitor since the
        // last clear shows 3. Id 24 matches the id cancelled in cancleNotification.
        NotificationWrapper.Config config = new NotificationWrapper.Config()
                .setAutoCancel(true)
                .setTicker(String.valueOf(ticker))
                .setTitle(String.valueOf(title))
                .setContent(resources.getString(R.string.business_bridge_new_visitors, newVisitorCount))
                .setSmallIcon(R.drawable.notifaction_logo_32)
                .setIntent(intent)
                .setNotifyId(24)
                .setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.notifaction_logo));

        notification.notify(config);
        MelviLixPushManager.getInstance().sendPushLog("notificationType:businessBridgeNewVisitor", false);
    }

    /**
     * 计数值清零
     */
    public void clearMessageCount() {
        // Leaves posted notifications and the GlobalVariable merge state untouched.
        msgCount = 0;
        newVisitorCount = 0;
    }

    public void cancleNotification() {
        // Counters are not reset here, so numbering continues unless clearMessageCount is also
        // called.
        notification.cancel(messageNotificationID);
        notification.cancel(24);

        GlobalVariable.msgId = -1L; //取消Notification时，重置判断是否不同消息的状态
        GlobalVariable.isDifferentMesNotify = false;
    }

}
