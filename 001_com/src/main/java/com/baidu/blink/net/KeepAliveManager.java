/*
 * Schedules heartbeat wake-ups with AlarmManager so the connection can be kept alive while the
 * device sleeps. startKeepAlive tears down any earlier schedule, registers WakeupEventReceiver for
 * the wake-up and timeout actions, and posts an exact wake-up alarm one keep-alive interval ahead.
 * The receiver forwards each alarm broadcast to WakeupHeartService as a wakeful service start that
 * carries the same action. A separate timeout alarm is armed with postTimeoutAlarm and cancelled
 * by getKeepAliveAsk when a reply arrives, which also records the reply time that checkAliveTask
 * compares against. The alarm manager and both PendingIntents are built lazily and cached in
 * static fields.
 */
package com.baidu.blink.net;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.baidu.blink.application.BlinkApplication;
import com.baidu.blink.services.WakeupHeartService;
import com.baidu.blink.utils.BlkLogUtil;
import com.baidu.businessbridge.common.PreferenceUtil;

/**
 * 心跳管理器
 */
public class KeepAliveManager {

    private static final String TAG = "KeepAliveManager";

    /**
     * The same receiver object is used for both registering and unregistering.
     */
    private WakeupEventReceiver receiver = new WakeupEventReceiver();

    private volatile static KeepAliveManager instance = null;

    private static AlarmManager mAlarmManager;

    private static PendingIntent mPendingIntent;

    private static PendingIntent mTimeoutIntent;

    /**
     * Wall-clock milliseconds of the last heartbeat reply; it is zero after startKeepAlive, so a
     * checkAliveTask before any reply sees a huge gap and posts a wake-up.
     */
    private static long lastReceiveTime;

    private KeepAliveManager() {}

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

    // 开始心跳
    public void startKeepAlive() {
        lastReceiveTime = 0L;
        // Stopping first unregisters the receiver and cancels both alarms, so a second start does
        // not register the receiver twice or leave an old timeout pending.
        stopWakeupProcess();
        startWakeupProcess();
    }

    // 心跳应答
    public void getKeepAliveAsk() {
        BlkLogUtil.d(TAG, "cancel time out !");
        cancelTimeoutAlarm();
        lastReceiveTime = System.currentTimeMillis();
    }

    // 超过心跳间隔加30秒未收到应答时，2秒后重新唤起心跳
    public void checkAliveTask() {
        // Example: with a keep-alive of 60 s the limit is 60000 + 30000 = 90000 ms, so a gap of
        // 95000 ms since the last reply schedules a wake-up 2 s later.
        if (System.currentTimeMillis() - lastReceiveTime > PreferenceUtil.getKeepAlive() * 1000 + 30 * 1000) {
            BlkLogUtil.i(TAG, "checkAliveTask time out start waker");
            // Resetting the timestamp here stops repeated checks from posting again until another
            // full limit has passed.
            lastReceiveTime = System.currentTimeMillis();
            postWakeupAlarm("check alive", 2 * 1000);
        }
    }

    // 注冊廣播
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.baidu.blink.intent.WAKEUP_EVENT");
        intentFilter.addAction("com.baidu.blink.intent.WAKEUP_TIMEOUT");
        BlinkApplication.context.registerReceiver(receiver, intentFilter);
    }

    private void unregisterReceiver() {
        try {
            // Android throws when unregistering a receiver that is not registered, as on the first
            // startKeepAlive; the exception is swallowed so stopWakeupProcess always goes on to
            // cancel the alarms.
            BlinkApplication.context.unregisterReceiver(receiver);
        } catch (Exception e) {

        }

    }

    // 开始心跳任务
    private void startWakeupProcess() {
        registerReceiver();
        postWakeupAlarm("startWakeupProcess");
    }

    // 停止心跳任务
    public void stopWakeupProcess() {
        unregisterReceiver();
        cancelWakeupAlarm();
        cancelTimeoutAlarm();
    }

    /**
     * Created on first use from the application context and reused by every later alarm call.
     */
    private static AlarmManager getAlarmManager() {
        if (mAlarmManager == null) {
            mAlarmManager = (AlarmManager) BlinkApplication.context.getSystemService(Context.ALARM_SERVICE);
        }
        return mAlarmManager;
    }

    private static void cancelWakeupAlarm() {
        try {
            AlarmManager am = getAlarmManager();
            am.cancel(getIntent());
        } catch (Exception e) {
            BlkLogUtil.e(TAG, "cancel alarm failed", e);
        }
    }

    private static void cancelTimeoutAlarm() {
        try {
            AlarmManager am = getAlarmManager();
            am.cancel(getTimeoutIntent());
        } catch (Exception e) {
            BlkLogUtil.e(TAG, "cancel timeout failed", e);
        }
    }

    private static PendingIntent getIntent() {
        if (mPendingIntent == null) {
            Intent intent = new Intent("com.baidu.blink.intent.WAKEUP_EVENT");
            // The wake-up and timeout intents differ by action, so cancelling one alarm leaves the
            // other scheduled.
            mPendingIntent = PendingIntent.getBroadcast(BlinkApplication.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return mPendingIntent;
    }

    private static PendingIntent getTimeoutIntent() {
        if (mTimeoutIntent == null) {
            Intent intent = new Intent("com.baidu.blink.intent.WAKEUP_TIMEOUT");
            mTimeoutIntent = PendingIntent.getBroadcast(BlinkApplication.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return mTimeoutIntent;
    }

    public void postWakeupAlarm(String event) {
        // The keep-alive preference is in seconds and is converted to milliseconds here.
        int interval = PreferenceUtil.getKeepAlive() * 1000;
        postWakeupAlarm(event, interval);
    }

    public void postWakeupAlarm(String event, int interval) {
        // Only one wake-up alarm exists at a time: any pending one is cancelled before the new one
        // is set.
        cancelWakeupAlarm();
        BlkLogUtil.i(TAG, "post wakeup alarm, cause:" + event + ", next interval is " + interval);
        // Elapsed realtime keeps counting during deep sleep and ignores wall-clock changes, which
        // matches the ELAPSED_REALTIME_WAKEUP alarm type.
        long now = SystemClock.elapsedRealtime();
        now += interval;
        // From API 19, plain set may be batched and delivered late, so setExact is used there.
        if (isKitKatOrLater()) {
            getAlarmManager().setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, now, getIntent());
        } else {
            getAlarmManager().set(AlarmManager.ELAPSED_REALTIME_WAKEUP, now, getIntent());
        }
    }

    public void postTimeoutAlarm(String event) {
        cancelTimeoutAlarm();
        int interval = PreferenceUtil.getKeepAliveTimeout() * 1000;
        BlkLogUtil.i(TAG, "post timeout alarm, cause:" + event + ", next interval is " + interval);
        long now = SystemClock.elapsedRealtime();
        now += interval;
        if (isKitKatOrLater()) {
            getAlarmManager().setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, now, getTimeoutIntent());
        } else {
            getAlarmManager().set(AlarmManager.ELAPSED_REALTIME_WAKEUP, now, getTimeoutIntent());
        }
    }

    public static boolean isKitKatOrLater() {
        // SDK_INT above JELLY_BEAN_MR2 (18) means API 19 or later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return true;
        }
        return false;
    }

    /**
     * Static nested so the system can create it without an outer instance;
     * WakefulBroadcastReceiver holds a wake lock for the started service until it is released with
     * completeWakefulIntent.
     */
    public static class WakeupEventReceiver extends WakefulBroadcastReceiver {

        /**
         * Starts at construction time, so the first delivery measures its gap from when the
         * receiver was created.
         */
        long lastSendTime = System.currentTimeMillis();

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                long d = System.currentTimeMillis() - lastSendTime;
                BlkLogUtil.i(TAG, "wakeup 时钟唤起... d=" + d / 1000 + "s,action =" + intent.getAction());

                lastSendTime = System.currentTimeMillis();

                // A zero gap means two broadcasts arrived in the same millisecond; the second one
                // is ignored, so the service is not started twice.
                if (d == 0) {
                    return;
                }

                // 唤醒时钟服务
                Intent service = new Intent(context, WakeupHeartService.class);
                // Passing the alarm's action along lets the service tell a scheduled wake-up from
                // a timeout.
                service.setAction(intent.getAction());
                startWakefulService(context, service);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
