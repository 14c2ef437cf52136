/*
 * Keeps a periodic wake-up check going through AlarmManager. startMonitorProcess registers
 * WakeupMonitorReceiver for the WAKEUP_CHECK action and posts one wake-up alarm six minutes ahead.
 * When that alarm fires, the receiver starts WakeupHeartService while holding a wake lock. Each
 * postMonitorAlarm call schedules exactly one alarm, so the check repeats only if it is called
 * again. stopMonitorProcess undoes both steps; the instance keeps one receiver and one cached
 * PendingIntent, so the cancel matches the alarm that was set.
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

/**
 * 链接监控
 */
public class AliveMonitor {

    private static final String TAG = "AliveMonitor";

    /**
     * 1000 * 60 * 6 = 360000 ms, six minutes between checks.
     */
    private final static int INTERVAL_MONITOR_CHECK = 1000 * 60 * 6;

    private static volatile AliveMonitor instance = null;

    /**
     * When false, startMonitorProcess does nothing; stopMonitorProcess and postMonitorAlarm ignore
     * this flag.
     */
    private boolean enable = true;
    
    private static AlarmManager mAlarmManager;
    
    private PendingIntent mMonitorIntent;
    
    private WakeupMonitorReceiver receiver = new WakeupMonitorReceiver();

    /**
     * Double-checked lazy creation on the volatile instance; the lock taken is the
     * KeepAliveManager class object.
     */
    public static AliveMonitor getInstance() {
        if (instance == null) {
            synchronized (KeepAliveManager.class) {
                if (instance == null) {
                    instance = new AliveMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * 开启进程监控
     */
    public void startMonitorProcess() {
        if (enable) {
        	IntentFilter filter = new IntentFilter();
    		filter.addAction("com.baidu.blink.i.intent.WAKEUP_CHECK");
    		BlinkApplication.context.registerReceiver(receiver, filter);
            postMonitorAlarm();
        }
    }

    /**
     * 关闭进程监控
     */
    public void stopMonitorProcess() {
        unregisterReceiver();
        cancelMonitor();
    }

    private void unregisterReceiver() {
        try {
        	// Unregistering a receiver that is not registered throws, so the error is only logged.
        	BlinkApplication.context.unregisterReceiver(receiver);
        } catch (Exception e) {
        	BlkLogUtil.e(TAG, e.toString());
        }
    }

    private void cancelMonitor() {
        try {
            getAlarmManager().cancel(getMonitorIntent());
        } catch (Exception e) {
        	BlkLogUtil.e(TAG, "cancel monitor failed", e);
        }
    }
    
    private PendingIntent getMonitorIntent() {
		if (mMonitorIntent == null) {
		    Intent alarmIntent = new Intent("com.baidu.blink.i.intent.WAKEUP_CHECK");
		    // Built once with request code 0 and FLAG_UPDATE_CURRENT, and that same instance is
		    // used for both set and cancel.
		    mMonitorIntent = PendingIntent.getBroadcast(BlinkApplication.context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		return mMonitorIntent;
	}
    
    private static AlarmManager getAlarmManager() {
        if (mAlarmManager == null) {
            mAlarmManager = (AlarmManager) BlinkApplication.context.getSystemService(Context.ALARM_SERVICE);
        }
        return mAlarmManager;
    }
    
    /**
     * 更新定时器
     */
    public void postMonitorAlarm() {
        // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device
        // when due.
        long triggerAtTime = SystemClock.elapsedRealtime() + INTERVAL_MONITOR_CHECK;
        // From API 19 a plain set may be deferred and batched, so setExact keeps the six-minute
        // timing.
        if(isKitKatOrLater()){
        	getAlarmManager().setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, getMonitorIntent());
        }else{
        	getAlarmManager().set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, getMonitorIntent());
        }
    }
   
    
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
    
    public static boolean isKitKatOrLater() {
  		// Greater than JELLY_BEAN_MR2 (API 18) means API 19 or higher.
  		return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2;
  	}
    
    /**
	 * 保活广播唤醒服务
	 */
	public static class WakeupMonitorReceiver extends WakefulBroadcastReceiver {

	    /**
	     * Time of the previous wake-up, used only for the interval in seconds written to the log.
	     */
	    long lastSendTime = System.currentTimeMillis();

	    @Override
		public void onReceive(Context context, Intent intent) {
	        BlkLogUtil.i(TAG, "alive check 时钟唤起... d=" + ((System.currentTimeMillis() - lastSendTime) / 1000) + ",action =" + intent.getAction());
	        lastSendTime = System.currentTimeMillis();

	        Intent i = new Intent(context, WakeupHeartService.class);   
	        i.setAction(intent.getAction());
	        // startWakefulService holds a wake lock until the service calls completeWakefulIntent,
	        // so the device stays awake while the service starts.
	        startWakefulService(context, i);
	    }
	}

}
