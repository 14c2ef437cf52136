/*
 * Runs a heartbeat with two alarms. The wakeup alarm broadcasts WAKEUP_EVENT after the configured
 * keep-alive interval, and the timeout alarm broadcasts WAKEUP_TIMEOUT. startKeepAlive registers
 * the receiver and arms the first wakeup. Each wakeup re-arms itself, arms the timeout and sends a
 * keep-alive through Tunnel. getKeepAliveAsk cancels the pending timeout; if it is not cancelled
 * in time, the timeout broadcast restarts the network service through INetManager.
 * stopWakeupProcess undoes all of this. The AlarmManager and both PendingIntents are static,
 * created on first use and shared by every caller.
 */
package com.baidu.commonlib.businessbridge.controller;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.baidu.commonlib.businessbridge.common.PreferenceUtil;
import com.baidu.commonlib.businessbridge.net.Tunnel;
import com.baidu.businessbridge.utils.SingleThreadService;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;

/**
 * 心跳管理器
 */
public class KeepAliveManager {

    private static final String TAG = "KeepAliveManager";
    /**
     * 心跳包接收器
     */
    private WakeupEventReceiver receiver = new WakeupEventReceiver();
    /**
     * 心跳闹钟
     */
    private static AlarmManager alarmManager;
    /**
     * 心跳延时 PendingIntent
     */
    private static PendingIntent pendingIntent;
    /**
     * 心跳超时 PendingIntent
     */
    private static PendingIntent timeoutIntent;
    /**
     * 网络管理接口
     */
    private INetManager iNetManager;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static KeepAliveManager instance;

    private KeepAliveManager() {
        iNetManager = NetManager.getInstance();
    }

    /**
     * The unlocked null check keeps later calls cheap. The second check inside the lock stops two
     * threads that both saw null from creating two instances.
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

    /**
     * 开启心跳
     */
    public void startKeepAlive() {
        startWakeupProcess();
    }

    /**
     * 取消心跳超时设置
     */
    public void getKeepAliveAsk() {
        // Cancelling the timeout before it fires is the only thing that keeps the restart branch
        // in WakeupEventReceiver from running.
        LogUtil.D(TAG, "keep cancel time out !");
        cancelTimeoutAlarm();
    }

    /**
     * 注册广播接收器
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // A single receiver handles both actions. These strings must match the actions used in
        // getIntent and getTimeoutIntent, or the alarms would fire with no one listening.
        filter.addAction("com.baidu.bridge.intent.WAKEUP_EVENT");
        filter.addAction("com.baidu.bridge.intent.WAKEUP_TIMEOUT");
        DataManager.getInstance().getContext().registerReceiver(receiver, filter);
    }

    /**
     * 注销广播接收器
     */
    private void unregisterReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException.
        // Swallowing it lets stopWakeupProcess go on to cancel the alarms even if startKeepAlive
        // never ran.
        try {
            DataManager.getInstance().getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    /**
     * 开启心跳发送信号
     */
    private void startWakeupProcess() {
        // The receiver is registered before the alarm is armed, so it is in place when the first
        // broadcast arrives.
        registerReceiver();
        postWakeupAlarm("startWakeupProcess");
    }

    /**
     * 关闭心跳发送信号
     */
    public void stopWakeupProcess() {
        unregisterReceiver();
        cancelWakeupAlarm();
        cancelTimeoutAlarm();
    }

    /**
     * 获取定时器
     */
    private static AlarmManager getAlarmManager() {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) DataManager.getInstance().getContext().getSystemService(Context.ALARM_SERVICE);
        }
        return alarmManager;
    }

    /**
     * 取消定时器
     */
    private static void cancelWakeupAlarm() {
        try {
            // Cancelling matches alarms by PendingIntent. Reusing the cached object from getIntent
            // targets exactly the alarm that postWakeupAlarm set.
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

    /**
     * 获取PendingIntent
     */
    private static PendingIntent getIntent() {
        // Both PendingIntents use request code 0 but different actions, so Android treats them as
        // distinct and cancelling one leaves the other armed.
        if (pendingIntent == null) {
            Intent intent = new Intent("com.baidu.bridge.intent.WAKEUP_EVENT");
            pendingIntent = PendingIntent.getBroadcast(DataManager.getInstance()
                    .getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    /**
     * 定时PendingIntent
     */
    private static PendingIntent getTimeoutIntent() {
        if (timeoutIntent == null) {
            Intent intent = new Intent("com.baidu.bridge.intent.WAKEUP_TIMEOUT");
            timeoutIntent = PendingIntent.getBroadcast(DataManager
                    .getInstance().getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return timeoutIntent;
    }

    /**
     * 设置唤醒闹钟
     */
    public void postWakeupAlarm(String because) {
        // The preference is in seconds, so 30 becomes 30000 ms and the alarm fires at
        // elapsedRealtime() + 30000. ELAPSED_REALTIME_WAKEUP wakes the device and ignores
        // wall-clock changes. Setting again with the same PendingIntent replaces the earlier alarm
        // rather than adding a second one.
        int next = PreferenceUtil.getKeepAlive() * 1000;
        LogUtil.D(TAG, "post wakeup alarm, cause:" + because + ", next interval is " + next);
        long trigger = SystemClock.elapsedRealtime() + next;
        getAlarmManager().set(AlarmManager.ELAPSED_REALTIME_WAKEUP, trigger, getIntent());
    }

    /**
     * 设置超时闹钟
     */
    public void postTimeoutAlarm(String because) {
        // Uses the same seconds-to-milliseconds conversion as the wakeup alarm. Each new
        // keep-alive re-arms this alarm, pushing the deadline back to the full timeout measured
        // from the latest send.
        int next = PreferenceUtil.getKeepAliveTimeout() * 1000;
        LogUtil.D(TAG, "post timeout alarm, cause:" + because + ", next interval is " + next);
        long trigger = SystemClock.elapsedRealtime() + next;
        getAlarmManager().set(AlarmManager.ELAPSED_REALTIME_WAKEUP, trigger, getTimeoutIntent());
    }

    /**
     * 心跳包接收器
     */
    class WakeupEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // The broadcast work is handed to SingleThreadService.execute rather than done inside
            // onReceive. The intent is final so the Runnable can read its action.
            SingleThreadService.execute(new Runnable() {
                @Override
                public void run() {
                    if ("com.baidu.bridge.intent.WAKEUP_EVENT".equals(intent.getAction())) {
                        // The next wakeup and the timeout are armed before sending, so the
                        // heartbeat chain and its deadline are already in place when sendKeepAlive
                        // runs.
                        postWakeupAlarm("receive wakeup alarm");
                        postTimeoutAlarm("send keepAlive");
                        Tunnel.getInstance().sendKeepAlive();
                    }
                    if ("com.baidu.bridge.intent.WAKEUP_TIMEOUT".equals(intent.getAction())) {
                        LogUtil.printLogToFile("心跳超时！");
                        // A timeout only triggers a restart. The wakeup alarm armed by the last
                        // heartbeat is not cancelled here.
                        iNetManager.restartNetworkService("心跳超时！");
                    }
                }
            });
        }
    }

}
