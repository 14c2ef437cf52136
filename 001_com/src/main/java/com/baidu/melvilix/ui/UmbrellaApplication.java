/*
 * Application object that starts the app's shared services and holds static session data, flags
 * and shortcuts used across screens. attachBaseContext runs first and records the instance, the
 * context and the start times. onCreate then initializes Swan modules and DataManager, registers
 * broadcast receivers and, in chosen processes, sets up the resident notification. Many instance
 * methods are alternate names that forward to the same DataManager call, such as pushActivity,
 * popActivity, checkPausePeriod and closeApp. onTerminate unregisters the receivers under the same
 * Android version check used to register them.
 */
package com.baidu.melvilix.ui;

import android.app.Activity;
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
import com.baidu.commonlib.umbrella.receiver.LockScreenReceiver;
import com.baidu.melvilix.receiver.SevenDayDelayReceiver;
import com.baidu.sofire.MyReceiver;
import com.baidu.swan.facade.init.SwanAppInitHelper;
import com.baidu.umbrella.receiver.LoadingAppReceiver;

import java.util.ArrayList;
import java.util.List;

import notify.resident.ResidentNotifyUtils;

public class UmbrellaApplication extends MultiDexApplication {

    /**
     * One of the three actions the seven-day receiver listens for.
     */
    public static final String SEVEN_DAY_UNLAUNCH_ACTION =
            "com.baidu.melvilix.sevenday_unlaunch_notification";
    public static final String KEEP_ALIVE_ACTION
            = "com.baidu.umbrella.constant.IntentConstant.ACTION_MSG_SERVICE_KEEP_ALIVE";

    /**
     * Kept so onTerminate can unregister the same objects. The first four exist only on Android O
     * and later, and stay null below that.
     */
    private SevenDayDelayReceiver sevenDayReceiver;
    private LoadingAppReceiver loadingAppReceiver;
    private AppForegroundReceiver foregroundReceiver;
    private MyReceiver sofireReceiver;
    private LockScreenReceiver lockScreenReceiver;
    /**
     * Set when the class loads, then set again in attachBaseContext.
     */
    public static long startTime = System.currentTimeMillis();

    /**
     * The session as the middle-version code names it. {@link DataManager} reads and writes these
     * same fields, so a value set under either name is the value read under the other.
     */
    public static Context context;
    public static Context appContext;
    public static String USERNAME;
    public static String PASSWORD;
    public static long UCID;
    public static String SESSIONID;
    public static String UUID;

    /**
     * The bridge connection states under their middle-version name; the values are those of
     * {@link com.baidu.commonlib.fengchao.AppStatus}, so APP_STATUS is also what
     * DataManager.getAppStatus() returns.
     */
    public interface AppStatus {
        com.baidu.commonlib.fengchao.AppStatus NO_NETWORK = com.baidu.commonlib.fengchao.AppStatus.NO_NETWORK;
        com.baidu.commonlib.fengchao.AppStatus CONNECTING = com.baidu.commonlib.fengchao.AppStatus.CONNECTING;
        com.baidu.commonlib.fengchao.AppStatus RETRY = com.baidu.commonlib.fengchao.AppStatus.RETRY;
        com.baidu.commonlib.fengchao.AppStatus NOT_CONNECTION = com.baidu.commonlib.fengchao.AppStatus.NOT_CONNECTION;
        com.baidu.commonlib.fengchao.AppStatus HANDSHACK = com.baidu.commonlib.fengchao.AppStatus.HANDSHACK;
        com.baidu.commonlib.fengchao.AppStatus CONNECTION_OK = com.baidu.commonlib.fengchao.AppStatus.CONNECTION_OK;
        com.baidu.commonlib.fengchao.AppStatus LOGINFAILD = com.baidu.commonlib.fengchao.AppStatus.LOGINFAILD;
        com.baidu.commonlib.fengchao.AppStatus LOGIN_READLY = com.baidu.commonlib.fengchao.AppStatus.LOGIN_READLY;
        com.baidu.commonlib.fengchao.AppStatus OFFLINE = com.baidu.commonlib.fengchao.AppStatus.OFFLINE;
    }

    /**
     * Starts as OFFLINE until code elsewhere assigns a new state.
     */
    public static com.baidu.commonlib.fengchao.AppStatus APP_STATUS = AppStatus.OFFLINE;

    /** The same list as DataManager.failedIntents. */
    public static final List<Intent> failedIntents = DataManager.failedIntents;
    /**
     * Shared static list of intents, created empty when the class loads.
     */
    public static final List<Intent> pendingDialogIntents = new ArrayList<Intent>();
    /** The old shell's side menu, one for all its screens. */
    public static com.baidu.umbrella.adapter.MenuAdapter menuAdapter;

    /**
     * Screen-to-screen flags that keep their values for the life of the process unless other code
     * clears them; resetState touches none of these booleans.
     */
    public static boolean isKickedOut;
    public static boolean kickedOut;
    public static boolean logoutPending;
    public static boolean isErrorToastShown;
    public static boolean errorDialogShown;
    public static boolean dialogShown;
    public static boolean hasAccountWarning;
    public static boolean hasMoreButtonNews;
    public static boolean hasMeetingRegister;
    public static boolean showAdviceRedDot;
    public static boolean isRedDotDisabled;
    public static boolean redDotHidden;
    public static boolean redDotClicked;
    public static boolean menuRedDotHidden;
    public static boolean menuRedDotClicked;
    public static boolean messageCountUpdated;
    public static boolean adviceListTouched;
    public static boolean adviceItemClicked;
    public static boolean refreshOptimize;
    public static boolean optimizeLoaded;
    public static boolean dataChanged;
    public static boolean keyPointUpdated;
    public static boolean KEYWORD_MES_FALG;
    public static boolean KEYWORD_MES_FALG_ABSTRACT;
    public static int checkInDays;

    public static List<com.baidu.melvilix.bean.ao.ApplyReqItem> planId_202_list =
            new ArrayList<com.baidu.melvilix.bean.ao.ApplyReqItem>();
    public static String winfoid;
    /**
     * flag105 through flag116 are cleared together by resetState.
     */
    public static int flag105;
    public static int flag110;
    public static int flag111;
    public static int flag112;
    public static int flag113;
    public static int flag114;
    public static int flag115;
    public static int flag116;

    /**
     * Assigned in attachBaseContext, so getInstance() returns null until the application is
     * attached.
     */
    private static UmbrellaApplication instance;

    public static UmbrellaApplication getInstance() {
        return instance;
    }

    /**
     * Returns the application itself once attachBaseContext has run, and null before that.
     */
    public static Context getContext() {
        return context;
    }

    public static Activity getTopActivity() {
        return DataManager.getTopActivity();
    }

    public static boolean isTopActivy(String className) {
        return DataManager.isTopActivy(className);
    }

    public static void sendLocalBroadcast(Intent intent) {
        DataManager.sendLocalBroadcast(intent);
    }

    public static boolean isOnline() {
        return DataManager.getInstance().isOnline();
    }

    /** Clears the emergency (AO) selections kept between the optimisation screens. */
    public static void resetState() {
        // The chained assignment sets all eight numbered flags to 0. The message-click flag in
        // DataManager is cleared with them.
        flag105 = flag110 = flag111 = flag112 = flag113 = flag114 = flag115 = flag116 = 0;
        DataManager.isClickMessage = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after attachBaseContext, so SwanAppInitHelper already has the context when
        // initModules is called.
        initSwanModules();
        DataManager.getInstance().init(this, true);
        LogUtil.D("Blink", "initBlink");
        registerReceivers();
        // Logs the push bind type as a string, through the empty-string concatenation.
        LogUtil.D("PushServer", "" + PushManager.getBindType(this));
        initNoticeBar();
    }

    private void initNoticeBar() {
        // Application.onCreate runs in every process of the app. Only the main process and the
        // notify-watch process set up the resident notification; the others return here.
        if (!ProcessUtil.isMainProcess(this) && !ProcessUtil.isNotifyWatchProcess(this)) {
            return;
        }
        ResidentNotifyUtils.init(this);
    }

    private void initSwanModules() {
        SwanAppInitHelper.initModules(this, true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so these statics are set before any onCreate
        // code reads them.
        instance = this;
        context = this;
        appContext = this;
        // startTime and APP_START_TIME_IN_SPLASH come from two separate clock reads, so they can
        // differ by a millisecond.
        startTime = System.currentTimeMillis();
        DataManager.APP_START_TIME_IN_SPLASH = System.currentTimeMillis();
        SwanAppInitHelper.initContext(this);
    }

    private void registerReceivers() {
        // On Android O and later, the four receivers are created and registered at run time. Below
        // O, none are created or registered here.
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
        // Screen off reaches only a receiver registered at run time, on every version.
        lockScreenReceiver = new LockScreenReceiver();
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        // Besides screen off, the same receiver gets screen on and the user unlocking the device.
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(lockScreenReceiver, screenFilter);
    }

    private void registerSevenDayReceiver() {
        IntentFilter systemLevelFilter = new IntentFilter();
        // The filter listens for the date changing, boot finishing and the app's own seven-day
        // action.
        systemLevelFilter.addAction(Intent.ACTION_DATE_CHANGED);
        systemLevelFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        systemLevelFilter.addAction(SEVEN_DAY_UNLAUNCH_ACTION);
        registerReceiver(sevenDayReceiver, systemLevelFilter);
    }

    private void registerLoadingAppReceiver() {
        IntentFilter systemLevelFilter = new IntentFilter();
        // These three actions cover an app download succeeding, failing and starting.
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
        // An intent must carry every category this filter lists: the category here and DEFAULT.
        sofireFilter.addCategory("com.baidu.category.SOFIRE");
        sofireFilter.addCategory("android.intent.category.DEFAULT");
        registerReceiver(sofireReceiver, sofireFilter);
        IntentFilter sofireBootFilter = new IntentFilter();
        sofireBootFilter.addAction("android.intent.action.BOOT_COMPLETED");
        // 2147483647 is Integer.MAX_VALUE.
        sofireBootFilter.setPriority(2147483647);
        // The same receiver object is registered twice, with two filters, and one
        // unregisterReceiver call in onTerminate removes both.
        registerReceiver(sofireReceiver, sofireBootFilter);
    }

    // The activity stack and the login flow live in DataManager; these are their middle-version
    // names.

    public void pushActivity(Activity activity) {
        DataManager.getInstance().pushActivity(activity);
    }

    /**
     * This and the three methods after it have different names but all push the activity, the same
     * as pushActivity.
     */
    public void registerActivity(Activity activity) {
        DataManager.getInstance().pushActivity(activity);
    }

    public void addActivity(Activity activity) {
        DataManager.getInstance().pushActivity(activity);
    }

    public void setCurrentActivity(Activity activity) {
        DataManager.getInstance().pushActivity(activity);
    }

    public void onActivityCreated(Activity activity) {
        DataManager.getInstance().pushActivity(activity);
    }

    /**
     * popActivity and the three methods after it all pop through DataManager, including
     * onActivityPaused.
     */
    public void popActivity(Activity activity) {
        DataManager.getInstance().popActivity(activity);
    }

    public void unregisterActivity(Activity activity) {
        DataManager.getInstance().popActivity(activity);
    }

    public void clearCurrentActivity(Activity activity) {
        DataManager.getInstance().popActivity(activity);
    }

    public void onActivityPaused(Activity activity) {
        DataManager.getInstance().popActivity(activity);
    }

    public boolean isTopActivity(Activity activity) {
        return DataManager.getInstance().isTopActivity(activity);
    }

    public void checkPausePeriod() {
        DataManager.getInstance().checkPausePeriod();
    }

    /**
     * checkForeground, checkSession, resumeSession, onAppResumed and onActivityResumed all make
     * this same checkPausePeriod call.
     */
    public void checkForeground() {
        DataManager.getInstance().checkPausePeriod();
    }

    public void checkSession() {
        DataManager.getInstance().checkPausePeriod();
    }

    public void resumeSession() {
        DataManager.getInstance().checkPausePeriod();
    }

    public void onAppResumed() {
        DataManager.getInstance().checkPausePeriod();
    }

    public void onActivityResumed() {
        DataManager.getInstance().checkPausePeriod();
    }

    public void finishAllActivity() {
        DataManager.getInstance().finishAllActivity();
    }

    public void closeApp() {
        DataManager.getInstance().closeApp();
    }

    public void exitApp() {
        // exitApp and exit both close the app through closeApp, the same as closeApp here.
        DataManager.getInstance().closeApp();
    }

    public void exit() {
        DataManager.getInstance().closeApp();
    }

    /** The session has expired; the caller opens the login screen itself. */
    public void clearSession() {
        DataManager.getInstance().prepareLogoutInApp();
    }

    /**
     * The same call as clearSession.
     */
    public void clearUserInfo() {
        DataManager.getInstance().prepareLogoutInApp();
    }

    /** Logs the user out; the caller opens the login screen itself. */
    public void logout() {
        DataManager.getInstance().clearLogin();
    }

    /** Logs the user out and opens the login screen. */
    public void logout(Context context) {
        DataManager.getInstance().logout();
    }

    /**
     * Opens login through the same DataManager path used when the network fails.
     */
    public void startLoginView() {
        DataManager.getInstance().netFailedGoLogin();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Uses the same check as registration, so it unregisters only the receivers that were
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            unregisterReceiver(sevenDayReceiver);
            unregisterReceiver(loadingAppReceiver);
            unregisterReceiver(foregroundReceiver);
            unregisterReceiver(sofireReceiver);
        }
        // The lock-screen receiver is registered on every version, so it is unregistered without a
        // check.
        unregisterReceiver(lockScreenReceiver);
    }
}
