/*
 * Base service that runs subclass work while the daemon preference is on, and asks DaemonEnv to
 * start and bind it again after it is destroyed or its task is removed. Both entry points,
 * onStartCommand and onBind, go through onStart. onStart stops everything when the daemon is off;
 * otherwise it starts the work unless isWorkRunning reports TRUE, then calls onServiceStart.
 * Subclasses supply the work hooks and the binder. Except on a ONEPLUS brand above Android 8.0,
 * screen-off and screen-on events start and finish a page through ScreenManager.
 */
package com.baidu.commonlib.service.notify;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.baidu.commonlib.businessbridge.utils.MobileUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.util.EmptyUtils;

/**
 * 保持进程长时间运行的service，服务结束后会尝试重新拉起。
 * 锁屏/亮屏时通过ScreenManager切换前台页面。
 */

public abstract class AbsWorkForegroundService extends Service implements ScreenReceiverUtil.SreenStateListener {

    private WakeUpReceiver wakeUpReceiver;
    private ScreenReceiverUtil screenReceiverUtil;
    /**
     * Null when the screen receiver is disabled for the device, which makes onScreenOff and
     * onScreenOn return early.
     */
    private ScreenManager mScreenManager;
    public boolean mFirstStarted = true;

    public AbsWorkForegroundService() {
    }

    /**
     * 判断是否需要监听锁屏，8.0以上的一加手机不监听
     */
    private boolean isOpenScreenReceiver(){
        boolean isOpen = true;
        String brand = MobileUtil.getDeviceBrand();
        // Example: brand "ONEPLUS" on API 27 disables listening, while the same brand on API 26
        // keeps it, because the test is strictly greater than O.
        if(EmptyUtils.notEmpty(brand) && brand.contains("ONEPLUS") && Build.VERSION.SDK_INT > Build.VERSION_CODES.O){
            isOpen = false;
        }
        return isOpen;
    }

    /**
     * 动态注册广播
     */
    private void registerBroadcastReceiver() {
        wakeUpReceiver = new WakeUpReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WakeUpReceiver.ACTION_CANCEL_JOB_ALARM_SUB);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(wakeUpReceiver, filter);
    }

    private void startService(Intent intent, int flags, int startId) {
        if (DaemonEnv.daemonEnable()) {
            // 正在运行，不重复运行
            Boolean isRun = isWorkRunning(intent, flags, startId);
            // A null answer from isWorkRunning counts as not running, so startWork is called.
            if (!(isRun != null && isRun.booleanValue())) {
                startWork(intent, flags, startId);
            }
        }
    }

    private void stopService(Intent intent, int flags, int startId) {
        stopWork(intent, flags, startId);

        // Without DaemonEnv.initialize there is no context for the broadcast or the stop, so only
        // the subclass work is stopped.
        if (!DaemonEnv.sInitialized) return;

        // Sends the cancel action broadcast, then unbinds and stops this same service class.
        DaemonEnv.stopWatch();
        DaemonEnv.stopServiceSafely(getClass());
    }

    /**
     * 取消动态注册的广播
     */
    private void unregisterReceiver() {
        if (wakeUpReceiver == null)
            return;
        try {
            // Unregistering a receiver that is not registered throws; the exception is swallowed
            // so that onEnd can go on with its teardown.
            unregisterReceiver(wakeUpReceiver);
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding also counts as a start, with zero flags and startId, so a service that is only
        // bound still runs its work.
        onStart(intent, 0, 0);
        LogUtil.E("Watcher", "AbsWorkForegroundService.onBind");
        // Delegates to the subclass overload; the Void argument only sets the signature apart and
        // is always null.
        return onBind(intent, null);
    }


    @Nullable
    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    @Override
    public void onCreate() {
        super.onCreate();
        if(isOpenScreenReceiver()) {
            // Uses the application context from DataManager for the screen receiver and
            // ScreenManager.
            screenReceiverUtil = new ScreenReceiverUtil(DataManager.getInstance().getContext());
            screenReceiverUtil.setScreenReceiverListener(this);
            mScreenManager = ScreenManager.getInstance(DataManager.getInstance().getContext());
        }
        LogUtil.E("Watcher", "AbsWorkForegroundService.onCreate");
    }

    @Override
    public void onDestroy() {
        // Destruction runs the same teardown as task removal, with a null intent.
        onEnd(null);
        LogUtil.E("Watcher", "AbsWorkForegroundService.onDestroy");
    }

    public void onEnd(Intent intent) {
        unregisterReceiver();
        stopWork(intent, 0, 0);

        onServiceKilled(intent);

        if(screenReceiverUtil != null) {
            screenReceiverUtil.stopScreenReceiverListener();
        }

        // Restarts only when the preference is on and DaemonEnv is initialized; otherwise the
        // service stays down.
        if (!DaemonEnv.daemonEnable()) return;

        // 守护开启时重新拉起服务
        DaemonEnv.startServiceMayBind(DaemonEnv.sServiceClass);
    }


    @Override
    public void onScreenOff() {
        if(mScreenManager == null){
            return;
        }
        mScreenManager.startActivity();
        LogUtil.E("Watcher", "AbsWorkForegroundService.onScreenOff");
    }

    @Override
    public void onScreenOn() {
        if(mScreenManager == null){
            return;
        }
        mScreenManager.finishActivity();
        LogUtil.E("Watcher", "AbsWorkForegroundService.onScreenOn");

    }

    /**
     * Returns START_STICKY in both branches, so the system may recreate the service after killing
     * it even when the daemon is off.
     */
    public int onStart(Intent intent, int flags, int startId) {
        if (!DaemonEnv.daemonEnable()) {
            // With the daemon off, this stops the work and, if DaemonEnv is initialized, unbinds
            // and stops this service.
            stopService(intent, flags, startId);
            return START_STICKY;
        }
        startService(intent, flags, startId);
        onServiceStart(intent, flags, startId);
        LogUtil.E("Watcher", "AbsWorkForegroundService.onStart");
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the app's task tears down like onDestroy; with the daemon on, that starts and
        // binds the service again.
        onEnd(rootIntent);
        LogUtil.E("Watcher", "AbsWorkForegroundService.onTaskRemoved");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return onStart(intent, flags, startId);
    }

    @Override
    public void onUserPresent() {
        LogUtil.E("Watcher", "AbsWorkForegroundService.onUserPresent");
    }

    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    public abstract void onServiceKilled(Intent rootIntent);

    public abstract void onServiceStart(Intent intent, int flags, int startId);

}
