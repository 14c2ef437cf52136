package com.baidu.melvilix.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.baidu.android.pushservice.PushManager;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.ProcessUtil;
import com.baidu.commonlib.umbrella.receiver.AppForegroundReceiver;
import com.baidu.melvilix.receiver.SevenDayDelayReceiver;
import com.baidu.noticebar.NoticeBarManager;
import com.baidu.sofire.MyReceiver;
import com.baidu.swan.facade.init.SwanAppInitHelper;
import com.baidu.umbrella.receiver.LoadingAppReceiver;

/**
 * Extends MultiDexApplication so secondary dex files are available before the rest of startup
 * runs.
 */
public class UmbrellaApplication extends MultiDexApplication {

    public static final String SEVEN_DAY_UNLAUNCH_ACTION =
            "com.baidu.melvilix.sevenday_unlaunch_notification";
    public static final String KEEP_ALIVE_ACTION
            = "com.baidu.umbrella.constant.IntentConstant.ACTION_MSG_SERVICE_KEEP_ALIVE";

    private SevenDayDelayReceiver sevenDayReceiver;
    private LoadingAppReceiver loadingAppReceiver;
    private AppForegroundReceiver foregroundReceiver;
    private MyReceiver sofireReceiver;
    /**
     * Set when the class loads and set again in attachBaseContext. It ends up holding the time
     * from attachBaseContext.
     */
    public static long startTime = System.currentTimeMillis();

    @Override
    public void onCreate() {
        // Swan modules are initialised before DataManager.init and before the receivers are
        // registered.
        super.onCreate();
        initSwanModules();
        DataManager.getInstance().init(this, true);
        LogUtil.D("Blink", "initBlink");
        registerReceivers();
        LogUtil.D("PushServer", "" + PushManager.getBindType(this));
        initNoticeBar();
    }

    private void initNoticeBar() {
        // The notice bar is set up only in the main process and the notify-watch process. Other
        // processes of the app skip it.
        if (!ProcessUtil.isMainProcess(this) && !ProcessUtil.isNotifyWatchProcess(this)) {
            return;
        }
        NoticeBarManager.init(this);
    }

    private void initSwanModules() {
        SwanAppInitHelper.initModules(this, true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate. The start times are taken here, and the Swan
        // context is set before initModules runs in onCreate.
        super.attachBaseContext(base);
        startTime = System.currentTimeMillis();
        DataManager.APP_START_TIME_IN_SPLASH = System.currentTimeMillis();
        SwanAppInitHelper.initContext(this);
    }

    private void registerReceivers() {
        // Receivers are registered at runtime only on Android 8.0 (API 26) and above. From that
        // level, most implicit broadcasts no longer reach manifest-declared receivers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sevenDayReceiver = new SevenDayDelayReceiver();
            loadingAppReceiver = new LoadingAppReceiver();
            foregroundReceiver = new AppForegroundReceiver();
            sofireReceiver = new MyReceiver();

            registerSevenDayReceiver();
            registerLoadingAppReceiver();
            registerForegroundReceiver();
            registerSofireReceiver();
        }
    }

    private void registerSevenDayReceiver() {
        IntentFilter systemLevelFilter = new IntentFilter();
        systemLevelFilter.addAction(Intent.ACTION_DATE_CHANGED);
        systemLevelFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        systemLevelFilter.addAction(SEVEN_DAY_UNLAUNCH_ACTION);
        registerReceiver(sevenDayReceiver, systemLevelFilter);
    }

    private void registerLoadingAppReceiver() {
        IntentFilter systemLevelFilter = new IntentFilter();
        systemLevelFilter.addAction("com.baidu.commonlib.umbrella.constant.IntentConstant.ACTION_APP_DOWNLOAD_COMPLETED_SUCCESS");
        systemLevelFilter.addAction("com.baidu.commonlib.umbrella.constant.IntentConstant.ACTION_APP_DOWNLOAD_COMPLETED_FAILED");
        systemLevelFilter.addAction("com.baidu.commonlib.umbrella.constant.IntentConstant.ACTION_START_DOWNLOAD_APP");
        registerReceiver(loadingAppReceiver, systemLevelFilter);
    }

    private void registerForegroundReceiver() {
        IntentFilter foregroundFilter = new IntentFilter();
        foregroundFilter.addAction("com.baidu.umbrella.ACTION_APP_FOREGROUND");
        registerReceiver(foregroundReceiver, foregroundFilter);

    }

    private void registerSofireReceiver() {
        IntentFilter sofireFilter = new IntentFilter();
        sofireFilter.addAction("com.baidu.action.SOFIRE.VIEW");
        sofireFilter.addCategory("com.baidu.category.SOFIRE");
        sofireFilter.addCategory("android.intent.category.DEFAULT");
        registerReceiver(sofireReceiver, sofireFilter);
        // The same receiver gets a second registration for BOOT_COMPLETED. The single
        // unregisterReceiver call in onTerminate removes both registrations.
        IntentFilter sofireBootFilter = new IntentFilter();
        sofireBootFilter.addAction("android.intent.action.BOOT_COMPLETED");
        sofireBootFilter.setPriority(2147483647);
        registerReceiver(sofireReceiver, sofireBootFilter);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Uses the same version check as registerReceivers, so only receivers that were registered
        // get unregistered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            unregisterReceiver(sevenDayReceiver);
            unregisterReceiver(loadingAppReceiver);
            unregisterReceiver(foregroundReceiver);
            unregisterReceiver(sofireReceiver);
        }
    }
}
