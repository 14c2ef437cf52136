package com.baidu.commonlib.melvilix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.fengchao.AppStatus;
import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.commonlib.melvilix.bean.ao.ApplyReqItem;
import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.commonlib.melvilix.ui.AppUpdateController;
import com.baidu.commonlib.melvilix.util.AccountUtils;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.util.ServiceUtils;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.ucopen.UcOpenSdk;
import com.baidu.ucopen.bean.config.UCConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Session and account state, the activity stack, local broadcasts and the log-in and log-out flow.
 * The session itself (context, user name, ucid, session id, password, uuid, app status) is kept in
 * the static fields of {@link UmbrellaApplication}, which older code assigns directly, so both
 * names always read the same value.
 */
public class DataManager {

    private static final String LOGIN_ACTIVITY = "com.baidu.umbrella.ui.activity.LoginActivity";
    private static final String MCC_UMBRELLA_ACTIVITY = "com.baidu.mccaccount.activity.MccUmbrellaActivity";
    private static final String MCC_HOME_ACTIVITY = "com.baidu.mccaccount.activity.MccHomeActivity";
    private static final String PUSH_MONITOR_SERVICE = "com.baidu.commonlib.umbrella.service.PushMonitorService";
    private static final String ACTION_APP_START = "PushMonitorService_action_app_start";

    /** A return to the app after a longer stay in the background counts as a new start. */
    private static final long PAUSE_PERIOD = 30 * 1000L;

    private static final DataManager INSTANCE = new DataManager();

    public static long APP_START_TIME_IN_SPLASH;
    public static boolean isAppClosed;
    public static boolean isShowLockScreen;
    public static boolean isShowKickOutDialog;
    public static boolean isShowingPaySuccessMsg;
    public static final List<Intent> failedIntents = new ArrayList<Intent>();
    public static String oaid;

    // 启动来源（扫码、短信回访、直播、线索）
    public static String scanSource;
    public static String scanSourceKey;
    public static long useridSourceKey;
    public static String scanToLiveBaiduId;
    public static String scanToLiveUid;
    public static String scanToLiveId;
    public static boolean isLoginByCallbackSms;
    public static int sceneTypeByCallbackSms;
    public static int sendFromByCallbackSms;
    public static int clueFromTag = -1;
    public static int clueType = -1;
    public static String clueId;
    public static String clueSecurityCode;

    // 当前账户的权限与白名单
    public static boolean fcIdeaDesc2RemoveUser;
    public static boolean semiWordBidUser;
    public static boolean semiAvoidBusinessUser;
    public static boolean fcSharedBudgetUser;
    public static boolean fcPackageToProjectRole;
    public static boolean fcPlanDistricts;
    public static boolean fcAcpPresetBidCheckUser;
    public static boolean sxtUser;
    public static boolean storeSwanUser;
    public static boolean cluePhoneApiUser;
    public static boolean feedHaokanUserId;
    public static boolean feedSpyxUserid;
    public static boolean feedScecSmallFlow;
    public static boolean feedRtaNormal;
    public static boolean feedMbaiduPc;
    public static boolean feedPlanBidUser;
    public static boolean isInWhiteListOfFcNewShowQ;
    public static boolean isInWhiteListOfKeywordsMatch;
    public static boolean isInWhiteListOfBusinessShield;
    public static List<Integer> accountRegions;
    public static final Map<Long, Boolean> isPromotionNoPermissionInCityMap = new HashMap<Long, Boolean>();
    public static final Map<Long, List<Integer>> marketIdOfLimitedCityMap = new HashMap<Long, List<Integer>>();

    // 账户提示与消息状态
    public static boolean isAccountBanlance;
    public static boolean isAoEmergencyMsg;
    public static boolean isAoCoreWordMsg;
    public static boolean isReadOptimizeMes;
    public static boolean isReadOptimizeMesMain;
    public static boolean isClickNoAccountMes;
    public static boolean isClickMessage;
    public static boolean hasNewFeedbackReply;
    public static boolean CHARGE_HELP;
    public static boolean APPLY;
    public static boolean APPLY_MAIN;

    // 优化建议页面之间共享的选择状态
    public static boolean[] itemStatus;
    public static boolean[] itemStatusIsNotPlan_202;
    public static List<ApplyReqItem> planId_202_list = new ArrayList<ApplyReqItem>();
    public static int opptypeid_201;
    public static int opptypeid_202;
    public static int opptypeid_203;
    public static int opptypeid_204;
    public static int opptypeid_205;
    public static long optmd5_201;
    public static long optmd5_202;
    public static long optmd5_203;
    public static long optmd5_204;
    public static long optmd5_205;
    public static long opttime_201;
    public static long opttime_202;
    public static long opttime_203;
    public static long opttime_204;
    public static long opttime_205;
    public static int flag;
    public static int displayKeyPointId = -1;
    public static int KEYWORD_ADD;
    public static int KEYWORD_UPDATE_BID;

    /** Bridge chat: database id of a sent message, by command id, until the server confirms it. */
    public static final SparseArray<Long> msgCacthSparseArray = new SparseArray<Long>();

    public List<AccountItem> accountItemsList;
    public boolean isLeavedMessageFragment;
    public boolean isShowHomeMainFragment;
    public boolean isFromFcSxtBuild;
    public double balance;
    public String bsContent;
    public String sxtBuildRecoveryContent;
    public String pageSession;
    public String deepLink;
    public String currentWebAppName;

    private final List<Activity> activityStack = new ArrayList<Activity>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String targetUserName;
    private long subAcountUcid;
    private String shieldCookies;
    private boolean zenvedorHasSayHiMelviLix;
    private boolean zenvedorHasSayHiOther;
    private long pauseTime;
    private boolean skipPausePeriodCheck;
    private long lastAppStartTime;

    private DataManager() {
    }

    public static DataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context. With restoreLogin, a login that was not logged out (saved
     * "islogout" is "false") is loaded back from the saved "account_key" and "ucid_key". The device
     * id is set here, before any request reads UmbrellaApplication.UUID for its header. The push
     * manager and the app update SDK start here, so that the login and the push SDK's bind can
     * register with the one and the update checks of the screens find the other set up.
     */
    public void init(Context context, boolean restoreLogin) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        UmbrellaApplication.context = appContext;
        UmbrellaApplication.appContext = appContext;
        // The device id that every request's header carries, also for the calls before a login.
        getUUID();
        if (restoreLogin) {
            restoreLogin();
        }
        getUUID();
        UcOpenSdk.initRaldeRo(appContext, buildUCConfig());
        MelviLixPushManager.getInstance().init(appContext);
        AppUpdateController.initAppUpdateSDK();
    }

    public Context getContext() {
        return UmbrellaApplication.context;
    }

    private void restoreLogin() {
        if (!"false".equals(getPreference("islogout"))) {
            return;
        }
        String userName = getPreference("account_key");
        if (!TextUtils.isEmpty(userName)) {
            UmbrellaApplication.USERNAME = userName;
        }
        try {
            UmbrellaApplication.UCID = Long.parseLong(getPreference("ucid_key"));
        } catch (NumberFormatException e) {
            UmbrellaApplication.UCID = 0L;
        }
    }

    private String getPreference(String key) {
        Context context = getContext();
        return context == null ? null : SharePreferencesUtil.getString(context, key, null);
    }

    private void savePreference(String key, String value) {
        Context context = getContext();
        if (context != null) {
            SharePreferencesUtil.putString(context, key, value);
        }
    }

    // ---------------------------------------------------------------- session

    public long getUCID() {
        return UmbrellaApplication.UCID;
    }

    public void setUCID(long ucid) {
        UmbrellaApplication.UCID = ucid;
    }

    public String getUserName() {
        return UmbrellaApplication.USERNAME;
    }

    public void setUserName(String userName) {
        UmbrellaApplication.USERNAME = userName;
    }

    public String getPassword() {
        return UmbrellaApplication.PASSWORD;
    }

    public void setPassword(String password) {
        UmbrellaApplication.PASSWORD = password;
    }

    public String getSessionID() {
        return UmbrellaApplication.SESSIONID;
    }

    /**
     * The device id sent with every request. Created once and kept under "uuid_key".
     */
    public String getUUID() {
        if (TextUtils.isEmpty(UmbrellaApplication.UUID)) {
            String uuid = getPreference("uuid_key");
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                savePreference("uuid_key", uuid);
            }
            UmbrellaApplication.UUID = uuid;
        }
        return UmbrellaApplication.UUID;
    }

    /** The sub-account an MCC or agency user works on; empty for the own account. */
    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public long getSubAcountUcid() {
        return subAcountUcid;
    }

    public void setSubAcountUcid(long subAcountUcid) {
        this.subAcountUcid = subAcountUcid;
    }

    /** The ucid the request is about: the sub-account while one is chosen, else the own one. */
    public long getUidShouldBeInRequestBody() {
        return TextUtils.isEmpty(targetUserName) ? getUCID() : subAcountUcid;
    }

    public AppStatus getAppStatus() {
        return UmbrellaApplication.APP_STATUS;
    }

    public void setAppStatus(AppStatus appStatus) {
        UmbrellaApplication.APP_STATUS = appStatus;
    }

    /** The bridge (chat) connection is logged in and ready. */
    public boolean isOnline() {
        return UmbrellaApplication.APP_STATUS == AppStatus.LOGIN_READLY;
    }

    /** A customer-center (call-center) account, as marked in "ccAccount" at login. */
    public boolean isCallCenterUser() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        return "true".equals(context.getSharedPreferences("ccAccount", Context.MODE_PRIVATE)
                .getString(String.valueOf(getUCID()), null));
    }

    public boolean isFirstInstalled() {
        return "true".equals(getPreference("firstInstallOrUpdate"));
    }

    public void setShieldCookies(String shieldCookies) {
        this.shieldCookies = shieldCookies;
    }

    public boolean getZenvedorHasSayHi(boolean isMelviLixPage) {
        return isMelviLixPage ? zenvedorHasSayHiMelviLix : zenvedorHasSayHiOther;
    }

    public void setZenvedorHasSayHi(boolean isMelviLixPage, boolean hasSayHi) {
        if (isMelviLixPage) {
            zenvedorHasSayHiMelviLix = hasSayHi;
        } else {
            zenvedorHasSayHiOther = hasSayHi;
        }
    }

    /** Keeps the unread count shown as the red mark on the app icon. */
    public void setAppHasRed(long count) {
        savePreference("appHasRedHot", String.valueOf(count));
    }

    /** Forgets the link an opening ad asked to jump to, once it has been followed. */
    public void clearJump() {
        deepLink = null;
    }

    // ---------------------------------------------------------------- start-up

    /** Called once the user has agreed to the privacy terms: the start-up reporting may run. */
    public void initAgreePricacy(boolean fromAppStart) {
        initStatEvent(getContext());
        if (!fromAppStart) {
            startAppStatistics();
        }
    }

    /** Makes sure statistics have a context, also in processes where init did not run. */
    public void initStatEvent(Context context) {
        if (getContext() == null && context != null) {
            init(context, false);
        }
    }

    /** Reports an app start to the monitor service; repeated calls within one start count once. */
    public void startAppStatistics() {
        Context context = getContext();
        long now = System.currentTimeMillis();
        if (context == null || now - lastAppStartTime < PAUSE_PERIOD) {
            return;
        }
        lastAppStartTime = now;
        Intent intent = new Intent(ACTION_APP_START);
        intent.setClassName(context, PUSH_MONITOR_SERVICE);
        try {
            ServiceUtils.startServiceCompat(context, intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when an activity resumes. After the app stayed in the background for longer than
     * the pause period, the return counts as a new start.
     */
    public void checkPausePeriod() {
        long pausedAt = pauseTime;
        pauseTime = 0;
        if (skipPausePeriodCheck) {
            skipPausePeriodCheck = false;
            return;
        }
        if (pausedAt > 0 && System.currentTimeMillis() - pausedAt > PAUSE_PERIOD) {
            startAppStatistics();
        }
    }

    /** The next resume (e.g. a page opened from a notification) is not counted as a start. */
    public void skipPausePeriodCheckOnce() {
        skipPausePeriodCheck = true;
    }

    // ---------------------------------------------------------------- activity stack

    /** Called on resume: the activity goes to the top of the stack. */
    public void pushActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (activityStack) {
            activityStack.remove(activity);
            activityStack.add(activity);
        }
    }

    /**
     * Called on pause. A finishing activity leaves the stack; a paused one stays so that it can
     * still be finished, and the pause time is noted for {@link #checkPausePeriod()}.
     */
    public void popActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        pauseTime = System.currentTimeMillis();
        if (activity.isFinishing()) {
            synchronized (activityStack) {
                activityStack.remove(activity);
            }
        }
    }

    public static Activity getTopActivity() {
        List<Activity> stack = INSTANCE.activityStack;
        synchronized (stack) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    return activity;
                }
                stack.remove(i);
            }
        }
        return null;
    }

    public boolean isTopActivity(Activity activity) {
        return activity != null && activity == getTopActivity();
    }

    public static boolean isTopActivy(String className) {
        Activity top = getTopActivity();
        return top != null && top.getClass().getName().equals(className);
    }

    /** Finishes every activity of that class. */
    public void popAndFinishActivity(String className) {
        List<Activity> toFinish = new ArrayList<Activity>();
        synchronized (activityStack) {
            for (Activity activity : activityStack) {
                if (activity.getClass().getName().equals(className)) {
                    toFinish.add(activity);
                }
            }
            activityStack.removeAll(toFinish);
        }
        finish(toFinish);
    }

    public void finishAllActivity() {
        finishAllExcept(null, null);
    }

    public void finishActivityExceptCurrent(Activity current) {
        finishAllExcept(current, null);
    }

    public void finishAllActivityExceptMccUmbrellaActivity() {
        finishAllActivityExceptActivityList(java.util.Collections.singletonList(MCC_UMBRELLA_ACTIVITY));
    }

    public void finishAllActivityExceptMCCHomeActivity() {
        finishAllActivityExceptActivityList(java.util.Collections.singletonList(MCC_HOME_ACTIVITY));
    }

    /** Finishes every activity whose class name is not in the list. */
    public void finishAllActivityExceptActivityList(List<String> classNames) {
        finishAllExcept(null, classNames);
    }

    private void finishAllExcept(Activity keep, List<String> keepClassNames) {
        List<Activity> toFinish = new ArrayList<Activity>();
        synchronized (activityStack) {
            for (Activity activity : activityStack) {
                if (activity != keep && (keepClassNames == null
                        || !keepClassNames.contains(activity.getClass().getName()))) {
                    toFinish.add(activity);
                }
            }
            activityStack.removeAll(toFinish);
        }
        finish(toFinish);
    }

    private void finish(final List<Activity> activities) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (Activity activity : activities) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    // ---------------------------------------------------------------- local broadcasts

    public static void sendLocalBroadcast(Intent intent) {
        Context context = INSTANCE.getContext();
        if (context != null && intent != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public static void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Context context = INSTANCE.getContext();
        if (context != null && receiver != null && filter != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        }
    }

    public static void unregisterLocalReceiver(BroadcastReceiver receiver) {
        Context context = INSTANCE.getContext();
        if (context != null && receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    // ---------------------------------------------------------------- log in and log out

    /** Opens the login screen. */
    public void loginByRaldeRo() {
        loginByRaldeRo(false);
    }

    /** Opens the login screen; fromLogout tells it the user has just been logged out. */
    public void loginByRaldeRo(boolean fromLogout) {
        startLogin(null, "key_intent_is_from_logout", fromLogout);
    }

    /** Opens the login screen to add another account; the current one stays logged in meanwhile. */
    public void loginFromAddAccount() {
        startLogin(null, "key_intent_is_from_add_account", true);
    }

    private void startLogin(Context context, String extraKey, boolean extraValue) {
        if (context == null) {
            Activity top = getTopActivity();
            context = top != null ? top : getContext();
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, LOGIN_ACTIVITY);
        intent.putExtra(extraKey, extraValue);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Called before the login screen shows: the saved accounts may change with this login, so the
     * cached account list is dropped and read again from storage when next needed.
     */
    public void refreshUCConfig() {
        accountItemsList = null;
        UcOpenSdk.setConfig(buildUCConfig());
    }

    /** The UC login configuration: the saved accounts that the login page offers. */
    private UCConfig buildUCConfig() {
        UCConfig config = new UCConfig();
        config.userInfos = AccountUtils.getAccountNameList();
        return config;
    }

    /** The account added from the login screen takes over: the previous account's state goes. */
    public void clearStatusFromAddAccount() {
        prepareLogoutInApp();
    }

    /**
     * Clears what belongs to the current account in this run of the app (sub-account, session id,
     * account flags, chat greeting), before it is logged out or another account takes over. The
     * saved accounts stay.
     */
    public void prepareLogoutInApp() {
        UmbrellaApplication.SESSIONID = null;
        targetUserName = null;
        subAcountUcid = 0L;
        shieldCookies = null;
        zenvedorHasSayHiMelviLix = false;
        zenvedorHasSayHiOther = false;
        balance = 0;
        bsContent = null;
        pageSession = null;
        deepLink = null;
        accountRegions = null;
        isPromotionNoPermissionInCityMap.clear();
        marketIdOfLimitedCityMap.clear();
        fcIdeaDesc2RemoveUser = false;
        semiWordBidUser = false;
        semiAvoidBusinessUser = false;
        fcSharedBudgetUser = false;
        fcPackageToProjectRole = false;
        fcPlanDistricts = false;
        fcAcpPresetBidCheckUser = false;
        sxtUser = false;
        storeSwanUser = false;
        cluePhoneApiUser = false;
        feedHaokanUserId = false;
        feedSpyxUserid = false;
        feedScecSmallFlow = false;
        feedRtaNormal = false;
        feedMbaiduPc = false;
        feedPlanBidUser = false;
        isInWhiteListOfFcNewShowQ = false;
        isInWhiteListOfKeywordsMatch = false;
        isInWhiteListOfBusinessShield = false;
    }

    /** Clears the session of the logged-in user, marks the app as logged out. */
    public void clearLogin() {
        prepareLogoutInApp();
        UmbrellaApplication.USERNAME = null;
        UmbrellaApplication.PASSWORD = null;
        UmbrellaApplication.UCID = 0L;
        savePreference("islogout", "true");
    }

    /** Logs out: the session is cleared, the screens are closed and the login screen opens. */
    public void logout() {
        clearLogin();
        finishAllActivity();
        loginByRaldeRo(true);
    }

    /**
     * Logs out because the app was opened for another account (userID, userName): that account
     * becomes the saved one the next login starts from.
     */
    public void logout(Context context, long userID, String userName) {
        clearLogin();
        savePreference("account_key", userName == null ? "" : userName);
        savePreference("ucid_key", String.valueOf(userID));
        finishActivityExceptCurrent(context instanceof Activity ? (Activity) context : null);
        startLogin(context, "key_intent_is_from_logout", true);
    }

    /** The server no longer accepts the session: back to the login screen, once. */
    public void netFailedGoLogin() {
        if (isTopActivy(LOGIN_ACTIVITY)) {
            return;
        }
        prepareLogoutInApp();
        finishAllActivity();
        loginByRaldeRo(false);
    }

    /** Closes every screen of the app. */
    public void closeApp() {
        isAppClosed = true;
        finishAllActivity();
    }
}
