/*
 * Runs the heartbeat cycle with two AlarmManager alarms that wake the device. startKeepAlive
 * registers a receiver for the wakeup and timeout actions and schedules the first wakeup. Each
 * wakeup is handled on SingleThreadService: it reschedules the next wakeup, arms the timeout alarm
 * and sends a keep-alive through Tunnel. getKeepAliveAsk cancels the pending timeout; if the
 * timeout alarm fires first, the network service is restarted through INetManager.
 * stopWakeupProcess unregisters the receiver and cancels both alarms.
 */
package com.baidu.businessbridge.controller;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.baidu.businessbridge.common.PreferenceUtil;
import com.baidu.businessbridge.constant.Constant;
import com.baidu.businessbridge.net.Tunnel;
import com.baidu.businessbridge.utils.SingleThreadService;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;

/**
 * 心跳管理类
 */

public class KeepAliveManager {

    private static final String TAG = "KeepAliveManager";
    //心跳管理对象
    private volatile static KeepAliveManager instance;

    private WakeupEventReceiver receiver;
    // 保活 alarm
    private static AlarmManager alarmManager;
    /**
     * Both PendingIntents are cached statically and use request code 0; they stay distinct because
     * their intents carry different actions.
     */
    private static PendingIntent pendingIntent;
    private static PendingIntent timeoutIntent;
    private INetManager iNetManager;

    private KeepAliveManager() {
        receiver = new WakeupEventReceiver();
        iNetManager = NetManager.getInstance();
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static KeepAliveManager getInstance() {
        if (instance == null) {
            synchronized (KeepAliveManager.class) {
                if (instance == null) {
                    instance = new KeepAliveManager();
                }
            }
        }
        return instance;
    }

    public void startKeepAlive() {
        startWakeupProcess();
    }

    /**
     * Keep alive
     */
    public void getKeepAliveAsk() {
        LogUtil.D(TAG, "keep cancel time out !");
        cancelTimeoutAlarm();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.ACTION_WAKEUP_EVENT);
        filter.addAction(Constant.ACTION_WAKEUP_TIMEOUT);
        UmbrellaApplication.context.registerReceiver(receiver, filter);
    }

    private void unregisterReceiver() {
        try {
            UmbrellaApplication.context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }// 接收器未注册时忽略
    }

    private void startWakeupProcess() {
        registerReceiver();
        postWakeupAlarm("startWakeupProcess");
    }

    public void stopWakeupProcess() {
        unregisterReceiver();
        cancelWakeupAlarm();
        cancelTimeoutAlarm();
    }

    /**
     * 保活alarm
     */
    private static AlarmManager getAlarmManager() {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) UmbrellaApplication.context.getSystemService(
                    Context.ALARM_SERVICE);
        }
        return alarmManager;
    }

    private static void cancelWakeupAlarm() {
        try {
            getAlarmManager().cancel(getIntent());
        } catch (Exception e) {
            LogUtil.E(TAG, "cancel alarm failed", e);
        }
    }

    private static void cancelTimeoutAlarm() {
        try {
            getAlarmManager().cancel(getTimeoutIntent());
        } catch (Exception e) {
            LogUtil.E(TAG, "cancel timeout failed", e);
        }
    }

    private static PendingIntent getIntent() {
        if (pendingIntent == null) {
            Intent intent = new Intent(Constant.ACTION_WAKEUP_EVENT);
            pendingIntent = PendingIntent.getBroadcast(UmbrellaApplication.context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    private static PendingIntent getTimeoutIntent() {
        if (timeoutIntent == null) {
            Intent intent = new Intent(Constant.ACTION_WAKEUP_TIMEOUT);
            timeoutIntent = PendingIntent.getBroadcast(UmbrellaApplication.context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return timeoutIntent;
    }

    public void postWakeupAlarm(String cause) {
        // The preference value is in seconds; for example, 60 gives 60000 ms. The alarm fires that
        // long after the elapsed-realtime clock, which keeps counting while the device sleeps.
        int interval = PreferenceUtil.getKeepAlive() * 1000;
        LogUtil.D(TAG, "post wakeup alarm, cause:" + cause + ", next interval is " + interval);
        long triggerTime = SystemClock.elapsedRealtime() + interval;
        // set replaces any pending alarm that uses the same PendingIntent, so calling this again
        // moves the next wakeup rather than adding a second one.
        getAlarmManager().set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, getIntent());
    }

    public void postTimeoutAlarm(String cause) {
        // The timeout length comes from its own preference, also in seconds, and is measured from
        // the moment the keep-alive is about to be sent.
        int interval = PreferenceUtil.getKeepAliveTimeout() * 1000;
        LogUtil.D(TAG, "post timeout alarm, cause:" + cause + ", next interval is " + interval);
        long triggerTime = SystemClock.elapsedRealtime() + interval;
        getAlarmManager().set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, getTimeoutIntent());
    }

    class WakeupEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // onReceive runs on the main thread, so the work, including the network send, is
            // queued on SingleThreadService; the intent is captured final for the task.
            Runnable task = new Runnable() {
                public void run() {
                    if (Constant.ACTION_WAKEUP_EVENT.equals(intent.getAction())) {
                        // Both alarms are posted before the send. The cycle therefore continues
                        // even if sending throws, and a getKeepAliveAsk cancellation that runs
                        // right after the send finds the timeout already armed.
                        postWakeupAlarm("receive wakeup alarm");
                        postTimeoutAlarm("send keepAlive");
                        Tunnel.getInstance().sendKeepAlive();
                    }

                    // A separate if rather than else; each broadcast carries a single action, so
                    // at most one branch runs.
                    if (Constant.ACTION_WAKEUP_TIMEOUT.equals(intent.getAction())) {
                        LogUtil.printLogToFile("心跳超时！");
                        // This branch posts no further wakeup or timeout alarm itself.
                        iNetManager.restartNetworkService("心跳超时！");
                    }

                }
            };
            SingleThreadService.execute(task);
        }
    }
}
