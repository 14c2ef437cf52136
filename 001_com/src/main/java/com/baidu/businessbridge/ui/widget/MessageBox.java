/*
 * Posts and clears the status bar notifications for incoming chat messages and new visitors,
 * through one lazily created instance bound to the application context. Chat messages raise a
 * running count and share one notification ID, so each post replaces the last; new-visitor alerts
 * use a second ID and their own count. Titles switch between a per-sender form and a summary form
 * based on the sender ID kept in GlobalVariable; cancleNotification resets that state, and
 * clearMessageCount resets the counters.
 */
package com.baidu.businessbridge.ui.widget;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.baidu.businessbridge.global.GlobalVariable;
import com.baidu.businessbridge.ui.activity.BusinessBridgeChatView;
import com.baidu.businessbridge.ui.activity.BusinessBridgeView;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.PerformanceThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageBox {

    private static final String TAG = "MessageBox";

    /**
     * ID for chat-message notifications; new-visitor notifications use 24, and cancleNotification
     * removes both.
     */
    private static final int messageNotificationID = 291;

    /**
     * volatile so the double-checked locking in getInstance cannot hand out a partly built
     * instance.
     */
    private static volatile  MessageBox instance;

    private NotificationManager notificationManager;

    /**
     * Counts chat notifications posted since the last clearMessageCount; cancelling the
     * notification does not reset it.
     */
    private int msgCount = 0;

    private int newVisitorCount = 0;

    private Context ctx;

    private MessageBox() {
        ctx = UmbrellaApplication.context;
    }

    public static MessageBox getInstance(){
        if (instance == null) {
            synchronized (MessageBox.class) {
                if(instance == null){
                    instance = new MessageBox();                    
                }
            }
        }
        return instance;

    }

    /**
     * Returns true only when the top activity of the most recent task is one of the two chat
     * views; an empty task list yields false.
     */
    private boolean isBussinessViewFront() {
        boolean isCurrent = false;
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (!runningTaskInfos.isEmpty()) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            String topViewName = topActivity.getClassName();
            LogUtil.D(TAG, "Top Activity name = " + topViewName);
            if (topViewName.equals(BusinessBridgeView.class.getName())
                    || topViewName.equals(BusinessBridgeChatView.class.getName())) {
                isCurrent = true;
            }
        }
        return isCurrent;
    }
    
    public void showNotification(String custom_name,String content_text ,long MsgId,boolean otherMsgComing){
        // When a chat view is already in front and the message is not flagged otherMsgComing,
        // nothing is posted and the count stays unchanged.
        if (!otherMsgComing && isBussinessViewFront()) {
            return;
        }
        int notifyNumber = ++msgCount;
        String num_text = "";
        // The shown count caps at "99+", so the 100th message shows "99+", but notification.number
        // below still gets the full count.
        if (notifyNumber > 99) {
            num_text = "99+";
        } else {
            num_text = notifyNumber + "";
        }
        notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Names longer than five characters are cut: a seven-character name keeps its first five
        // and gets "..." appended.
        if (custom_name != null && custom_name.length() > 5) {
            custom_name = custom_name.substring(0, 5) + "...";
        }
        CharSequence contentTitle="";
        CharSequence contentText="";
        // A msgId of -1 means no sender has been recorded since the last cancel. The first sender,
        // and later messages from that same sender, get a title with the name and count. A message
        // from another sender turns isDifferentMesNotify on, and from then on every post uses the
        // fixed summary title and total-count text until cancleNotification resets both fields.
        if(!GlobalVariable.isDifferentMesNotify){
            if(GlobalVariable.msgId == -1){
                GlobalVariable.msgId = MsgId;
                contentText =content_text;
                if (custom_name != null && !"".equals(custom_name.trim()))
                    contentTitle = custom_name + "（" + num_text + "条新消息）";
                else {
                    contentTitle = num_text + "条新消息";
                }
            }else if(GlobalVariable.msgId == MsgId){
                contentText =content_text;
                if (custom_name != null && !"".equals(custom_name.trim()))
                    contentTitle = custom_name + "（" + num_text + "条新消息）";
                else {
                    contentTitle = num_text + "条新消息";
                }
            }else{
                GlobalVariable.msgId = MsgId;
                GlobalVariable.isDifferentMesNotify =true;
                contentTitle = "百度推广商桥消息提醒";
                contentText = "共有" +num_text+"条未读消息";
            }            
        }else{
            GlobalVariable.msgId = MsgId;
            contentTitle = "百度推广商桥消息提醒"; 
            contentText = "共有" +num_text+"条未读消息";
        }
        
        Intent notificationIntent;
        // If the app is in the foreground, a tap opens the chat list directly; otherwise it starts
        // the main activity and names the page to show in an extra.
        if (Utils.isRunningForeground()) {
        	notificationIntent = new Intent(ctx,
					BusinessBridgeView.class);
        	notificationIntent.putExtra("KEY_IS_FROM_NOTIFICATION", true);
        } else {
            notificationIntent = new Intent(ctx, UmbrellaMainActivity.class);
            notificationIntent.putExtra("KEY_NOTIFICATION_PAGE", BusinessBridgeView.class.getName());
            notificationIntent.putExtra("KEY_MESSAGE_TYPE_TRACKER", "type:busmsg");
        }
        long when = System.currentTimeMillis();
        // A timestamp data URI makes this intent differ from earlier ones under Intent equality,
        // so a PendingIntent is built for this intent's extras instead of matching an older one.
        notificationIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, notificationIntent, 0x08000000);
        Notification notification = new Notification(R.drawable.notifaction_logo_32,contentText, when);
        notification.setLatestEventInfo(ctx, contentTitle, contentText, contentIntent);
        // swap the icon in the system notification layout for the full-size logo
        try {
            // Looks up the platform's internal view ID named icon by reflection; if the class or
            // field is absent, the exception is printed and the notification keeps its default
            // icon.
            Class<?> classContent = Class.forName("com.android.internal.R$id");
            Field f_icon;
            f_icon = classContent.getField("icon");
            f_icon.setAccessible(true);
            int lcon = f_icon.getInt(null);
            if (notification.contentView != null) {
                notification.contentView.setImageViewResource(lcon,R.drawable.notifaction_logo);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Auto-cancel removes the notification when tapped; posting under the same ID replaces any
        // chat notification already shown.
        notification.number = notifyNumber;
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(messageNotificationID, notification);
        
        //log apn date
        ThreadManager.runOnNewThread(new PerformanceThreadTask("notificationType:busmsg", "LogServiceTypeAPN"));

    	
    }

    /**
     * 新客户消息提醒
     */
    public void showNotificationNewVisitors() {
        if (ctx != null) {
            Resources resource = ctx.getResources();
            if (null != resource) {
            	// Counted only when the context and its resources are available; this count is
            	// what the expanded text shows.
            	newVisitorCount++;
            	
            	notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            	
            	long when = System.currentTimeMillis();
            	SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            	String todayTime = sdf.format(new Date());
            	
            	CharSequence contentTitle = resource.getString(R.string.business_bridge_message_notify);
            	CharSequence contentText = resource.getString(R.string.business_bridge_new_visitons_text) + "  " + todayTime;
            	
            	Intent notificationIntent = new Intent(ctx, UmbrellaMainActivity.class);
            	notificationIntent.putExtra("KEY_NOTIFICATION_PAGE", BusinessBridgeView.class.getName());
            	notificationIntent.putExtra("KEY_IS_FROM_NOTIFICATION", true);
            	
            	notificationIntent.putExtra("KEY_IS_FROM_BUSINESS_BRIDGE_NEW_VISITOR_NOTIFICATION", true);
            	
            	// Unlike the chat notification, this always opens the main activity; only the
            	// tracker extra depends on the app being in the background.
            	if (!Utils.isRunningForeground()) {
                    notificationIntent.putExtra("KEY_MESSAGE_TYPE_TRACKER", "type:businessBridgeNewVisitor");
            	}
            	notificationIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
            	PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, notificationIntent, 0x08000000);
            	
            	Notification notification = new Notification(R.drawable.notifaction_logo_32, contentText, when);
            	// The expanded text is a formatted string that receives newVisitorCount, while the
            	// ticker set in the constructor carries the HH:mm time.
            	notification.setLatestEventInfo(ctx, contentTitle, resource.getString(R.string.business_bridge_new_visitors, newVisitorCount), contentIntent);
            	
            	try {
					Class<?> classContent = Class.forName("com.android.internal.R$id");
					Field f_icon = classContent.getField("icon");
					f_icon.setAccessible(true);
					int lcon = f_icon.getInt(null);
					if (notification.contentView != null) {
						notification.contentView.setImageViewResource(lcon, R.drawable.notifaction_logo);
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
            	notification.flags = Notification.FLAG_AUTO_CANCEL;

            	// ID 24 is separate from the chat ID, so a visitor alert and a chat alert can show
            	// at the same time.
            	notificationManager.notify(24, notification);
            	
            	//log apn date
            	ThreadManager.runOnNewThread(new PerformanceThreadTask("notificationType:businessBridgeNewVisitor", "LogServiceTypeAPN"));
            }
        }
    }

    public void clearMessageCount() {
        msgCount = 0;
        newVisitorCount = 0;
    }
    
    public void cancleNotification(){
        // Fetched lazily because the manager is only set once a notification has been posted.
        if(notificationManager == null) {
            notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.cancel(messageNotificationID);
        notificationManager.cancel(24);
        // Resetting these makes the next chat notification start again in the per-sender form.
        GlobalVariable.msgId=-1;
        GlobalVariable.isDifferentMesNotify = false;
    }

}
