/*
 * Runs the app's main screen: a four-tab container (home, management, messages, account) built
 * from fragments, and a router that sends launch intents on to other screens. onCreate first
 * checks the agreement label and the logout preference, then builds the four fragments, shows the
 * tab named by the intent, creates the presenters and starts the background requests. Tab changes
 * go through showFragment, which copies a fragment from mMianfragments into mMianTargetfragments
 * on its first show, adds it, and hides every other added tab in the same transaction. initIntent
 * runs from both onCreate and onNewIntent; it reads the intent and static DataManager state (deep
 * link, scan source, clue fields), may start another activity, and clears the static fields it
 * uses. Tab badges are updated in onResume and by local broadcasts; the receivers are registered
 * in onStart and unregistered in onDestroy.
 */
package com.baidu.umbrella.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.clue.ClueDetailActivity;
import com.baidu.commonlib.aiapps.AiAppsLauncher;
import com.baidu.commonlib.businessbridge.presenter.UnreadChatCountAndInsertPresenter;
import com.baidu.commonlib.zenvedor.bean.EmiUnreadNumResponse;
import com.baidu.commonlib.zenvedor.presenter.GetUnreadMsgCountPresenter;
import com.baidu.commonlib.feed.bean.FeedAuthorityResponse;
import com.baidu.commonlib.feed.presenter.FeedAuthorityPresenter;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.dao.ResponseCacheManager;
import com.baidu.commonlib.fengchao.mobile.ui.ProductMessageManager;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.commonlib.fengchao.receiver.HomeKeyBroadcastReceiver;
import com.baidu.commonlib.melvilix.ui.AppUpdateController;
import com.baidu.commonlib.melvilix.util.AccountUtils;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.StringUtils;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.protocol.KVProtocolParser;
import com.baidu.commonlib.protocol.ProtocolParser;
import com.baidu.commonlib.salesarea.bean.GetCountTabResponse;
import com.baidu.commonlib.salesarea.utils.SalesServicesUtils;
import me.leolin.shortcutbadger.ShortcutBadger;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.gesturelock.GestureSecurityManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.WebCookiePresenter;
import com.baidu.commonlib.umbrella.tipprovider.BadgeView;
import com.baidu.commonlib.umbrella.tipprovider.TipDataSourceManager;
import com.baidu.commonlib.umbrella.ui.activity.base.BaseBaiduActivity;
import com.baidu.commonlib.umbrella.ui.fragment.main.BaiduFragment;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.ImmersiveUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.mainuilib.R;
import com.baidu.ucopen.UcOpenSdk;
import com.baidu.ucopen.bean.net.CommonResponse;
import com.baidu.ucopen.i.BdUcObjectCallBack;
import com.baidu.umbrella.bean.AdActiveResponse;
import com.baidu.umbrella.gesturelock.GestureLockSettingActivity;
import com.baidu.umbrella.ui.activity.AccountRechargeActivity;
import com.baidu.umbrella.ui.activity.ActivityAreaActivity;
import com.baidu.umbrella.ui.fragment.main.AccountMainFragment;
import com.baidu.umbrella.ui.fragment.main.HomeMainFragment;
import com.baidu.umbrella.ui.fragment.main.MainFragment;
import com.baidu.umbrella.ui.fragment.main.ManageFragment;
import com.baidu.umbrella.ui.fragment.main.MessageNewMainFragment;
import com.baidu.umbrella.ui.navigation.NavigationSelector;
import com.baidu.umbrella.ui.navigation.NavigationView;
import com.baidu.wolf.sdk.common.log.DebugLog;

import app.callback.AdviceRedDotListener;

import app.presenter.BankCollectingPresenter;
import app.presenter.GrooveActivityPresent;
import app.presenter.UserValidityPresenter;

import app.presenter3.AdviceFeedbackPresenter;

import app.misc.AdDisplayHelper;
import app.misc.FeatureFlags;

import notify.resident.ResidentNotifyUtils;

import videoplayer.VideoPlayerRegistry;

import java.net.URLEncoder;

public class UmbrellaMainActivity extends BaseBaiduActivity implements AdviceRedDotListener {
    private static final String FC_APP_COUPON_WHITE = "gongdu_plan_coupon";
    public static final String KEY_UNINSTALL_UID = "uninstall_uid";
    /**
     * 首页
     */
    public static final int HOME = 0;
    // 管理
    public static final int STATEMENT = 1 ;
    // 账户
    public static final int ACCOUNT = 3;
    /**
     * 首页字符串
     */
    public static final String HOME_STRING = "首页";
    /**
     * Tab labels that are appended to the navigation stat prefix in the indicator listener; the
     * message tab uses index 2, which has no named int constant.
     */
    public static final String STATEMENT_STRING = "报表";
    public static final String MESSAGE_STRING = "消息";
    public static final String ACCOUNT_STRING ="账户";
    /**
     * Set when the activity object is built; saveStartTime reports the time since then, and
     * saveStartToShowTime reports it once and then sets the field to 0.
     */
    private long startTime = System.currentTimeMillis();
    public static final String CUSTOMIZED_DATA_KEY = "dataKey";
    public static final String CUSTOMIZED_PRODUCT_KEY = "productKey";
    /**
     * Size of both fragment arrays, so a valid tab index runs from 0 to 3.
     */
    public static final int TAB_NUMBER = 4;
    /** Unread guest-book (商桥) messages over all sites, as last counted by BusinessBridgePresenter. */
    public static long unreadBusinessMesCount;
    public static final int DIALOG_RELOGIN = 0x65;
    /**
     * Log tag used by the debug output of getCategory and setMessageStartAppListen.
     */
    private static final String TAG = "UmbrellaActivity";
    /**
     * Stays null until setFragmentIndicator looks it up, which is why onNewIntent and the long
     * showFragment overload check it before use.
     */
    private NavigationView indicator;
    /**
     * Holds the tab fragments created in onCreate, by tab index; they are never added from here,
     * because showFragment copies each one into mMianTargetfragments on its first show.
     */
    private BaiduFragment[] mMianfragments = new BaiduFragment[TAB_NUMBER];
    /**
     * A non-null slot means that tab's fragment has been added to R.id.content; hideFragments,
     * onResume and getTargetMainFragment read only this array.
     */
    private BaiduFragment[] mMianTargetfragments = new BaiduFragment[TAB_NUMBER];
    /**
     * Taken from the navigation view; they are null until setFragmentIndicator runs, so the
     * receiver and onResume check them first.
     */
    private BadgeView reportBadge, messageBadge, accountBadge;
    private FragmentManager fragmentManager;
    private GrooveActivityPresent adActivePresenter;
    private GetUnreadMsgCountPresenter getUnreadMsgCountPresenter;
    private UserValidityPresenter userCenterPresenter;
    private WebCookiePresenter webCookiePresenter;
    private BankCollectingPresenter customizedPresenter;
    private AdviceFeedbackPresenter adviceFeedbackPresenter;
    private FeedAuthorityPresenter feedAuthorityPresenter;
    private HomeKeyBroadcastReceiver mHomeKeyBroadcastReceiver;
    private BaiduFragment mDataCenterFragment, mHomeFragment, mAccountFragment, mMessageFragment;
    /**
     * Set by every showFragment call, even when no transaction follows; onResume and the title bar
     * callbacks use it to find the active tab.
     */
    private int currentFragmentIndex = 0;
    /**
     * Time of the last back press that showed the exit toast; exitBy2Click compares against it.
     */
    private long lastCLickExitTime;
    /**
     * Read from the launch intent and placed into the management tab's arguments only when the
     * single-argument showFragment adds that tab for the first time.
     */
    private int curDateIndex;
    private boolean isCompareLastWeek;
    /**
     * Push values read from the intent and passed to the message tab (index 2) as fragment
     * arguments.
     */
    private String pushLinkUrl = "";
    private String pushMsgId = "";
    private String pushAndroidScheme = "";

    /**
     * Returns true when onCreate must stop before any layout is set. That happens when the
     * agreement label is not "1", which opens the agreement activity and finishes this one, or
     * when the islogout preference is anything but "false", null included, which starts a login
     * instead. For example, a label of "1" and a stored "false" returns false and creation goes
     * on.
     */
    private boolean checkNotificationWithoutLogin() {

        String label = ConstantFunctions.getLabel(DataManager.getInstance().getContext());
        // The label must equal "1" exactly; finish() ends this activity, so the agreement screen
        // takes its place.
        if (!label.equals("1")) {
            Intent intent = new Intent();
            intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.umbrella.ui.activity.AgreeActivity");
            PluginManager.getInstance().startActivity(intent);
            finish();
            return true;
        }

        // Only the string "false" counts as logged in; a missing preference or any other value
        // falls through to the login call.
        String isLogout = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "islogout");
        if (isLogout != null && isLogout.equals("false")) {
            return false;
        }

        DataManager.getInstance().loginByRaldeRo(true);
        return true;
    }

    /**
     * Acts only when the result is exactly false; null or true does nothing, and a failed request
     * is ignored.
     */
    private NetCallBack<Boolean> userCenterCallback = new NetCallBack<Boolean>() {

        @Override
        public void onReceivedData(Boolean isQiantaiValid) {
            // Shows a dialog with a single button that cannot be cancelled; the button logs out on
            // the server and then clears the local login state.
            if(isQiantaiValid != null && !isQiantaiValid){
                Utils.statEvent(getApplicationContext(),getString(R.string.uc_register_uncomplete_user));
                UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
                parameter.title = getString(R.string.blacklist_title);
                parameter.content = getString(R.string.please_noregister_dialog);

                parameter.setRightButton(getString(R.string.yes), new UmbrellaDialogOnClickListener() {
                    @Override
                    public void onClick(int which, Object data) {

                        // UC 验证用户失败，清除登陆态
                        UcOpenSdk.logout(DataManager.getInstance()
                                .getUCID(), new BdUcObjectCallBack<CommonResponse>() {
                            @Override
                            public void onFailure(int i, Exception e) {
                                // The failure stat carries the status code and the exception
                                // message, or an empty string when the exception is null;
                                // exitLogin still runs, so the local logout does not depend on the
                                // server result.
                                Utils.statEvent2(DataManager.getInstance().getContext(),
                                        com.baidu.commonlib.R.string.uc_stat_validate_fail,
                                        Utils.getSingleStatEventMap("actionTargetProps",
                                                "status:" + i + " Exception:" + (e == null ? "" : e.getMessage())));

                                exitLogin();
                            }

                            @Override
                            public void onSuccess(CommonResponse commonResponse) {
                                Utils.statEvent2(DataManager.getInstance().getContext(),
                                        com.baidu.commonlib.R.string.uc_stat_logout_success);
                                // On success only the stat differs; both paths end in the same
                                // local exitLogin.
                                exitLogin();
                            }
                        });
                    }
                });
                // Back or an outside tap cannot close the dialog, so the only way out is the
                // logout button.
                parameter.cancelable = false;

                UmbrellaDialogManager.showDialogInActivity(UmbrellaMainActivity.this,parameter);
            }

        }

        @Override
        public void onReceivedDataFailed(long errorCode) {

        }
    };

    /**
     * Removes the saved account, clears the cached home page data, then logs out through
     * DataManager, in that order.
     */
    private void exitLogin() {
        AccountUtils.delteCurrentAccount();
        HomePageDataManager.clear();
        DataManager.getInstance().logout();
    }

    /**
     * Needs two back presses within 3000 ms to close the app. Example: a press at t=0 shows the
     * toast and stores 0; a press at t=2500 clears the response cache, sets isAppClosed and
     * finishes every activity; a press at t=3500 would show the toast again and restart the
     * window.
     */
    private void exitBy2Click() {
        if (System.currentTimeMillis() - lastCLickExitTime > 3000L) {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                    getString(R.string.main_retry_logout));
            lastCLickExitTime = System.currentTimeMillis();
        } else {
            ResponseCacheManager.getInstance().clearCache();
            DataManager.isAppClosed = true;
            DataManager.getInstance().finishAllActivity();
        }
    }

    /**
     * Registered in onStart for three local actions. The report badge takes its count from the
     * "tipCount" extra, with a default of 0, while the message badge ignores the extras and reads
     * its count again from ProductMessageManager.
     */
    private BroadcastReceiver tipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Each check needs both the badge and the action to match, so a broadcast that arrives
            // before the badges exist does nothing.
            if (reportBadge != null &&  "tabReportRedhot".equals(intent.getAction()) ) {
                int notifycount = intent.getIntExtra("tipCount", 0);
                reportBadge.setCount(notifycount);
            }
            if (messageBadge != null && "tabMessageRedhot".equals(intent.getAction())) {
                messageBadge.setCount(ProductMessageManager.getInstance().hasNewMsgFromLastClick());
            }
            if (accountBadge != null && "tabAccountRedhot".equals(intent.getAction())) {
            }
        }
    };

    /**
     * Handles the launch-screen ad slot "appkaiping". The response is saved before its list is
     * checked, and images are preloaded only when the ad list is not empty; when the request
     * fails, the ads already cached for the slot are preloaded instead.
     */
    private NetCallBack<AdActiveResponse> adActiveCallBack = new NetCallBack<AdActiveResponse>() {
        @Override
        public void onReceivedData(AdActiveResponse result) {
            // Stops here if the activity has been destroyed by the time the response arrives.
            if (isDestroyedCompat()) {
                return;
            }
            AdDisplayHelper.saveAdResponse(result,"appkaiping");
            if (result != null && !EmptyUtils.isEmpty(result.getAdDataList())) {
                AdDisplayHelper.preloadAdImages(result,"appkaiping");
            }
        }

        @Override
        public void onReceivedDataFailed(long errorCode) {
            AdDisplayHelper.preloadCachedAds("appkaiping");
        }
    };

    @Override
    public void onTitleAttach() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: the login check comes before setContentView, so an early return
        // leaves no layout and every field that is set later still null.
        super.onCreate(savedInstanceState);


        ImmersiveUtils.enableImmersionStatusBar(getWindow());
        Utils.statNotifyPermissionStatus();

        if (checkNotificationWithoutLogin()) {
            return;
        }

        setContentView(R.layout.activity_main_umbrella);

        // When a gesture reset is pending, the flag is cleared for the current user before the
        // dialog asks whether to set a new gesture.
        if (GestureSecurityManager.getInstance().shouldResetGesture()) {

            GestureSecurityManager.getInstance().setResetGesture(Utils.getUserName(this), false);
            showResetGestureDialog();

        }

        // The fragment manager and all four fragments must exist before setFragmentIndicator,
        // because showFragment reads both; the management fragment receives this activity's
        // extras.
        fragmentManager = getSupportFragmentManager();
        mHomeFragment = new HomeMainFragment();
        mDataCenterFragment = ManageFragment.newInstance(getExtras());
        mMessageFragment = new MessageNewMainFragment();
        mAccountFragment = new AccountMainFragment();

        mMianfragments[0] = mHomeFragment;
        mMianfragments[1] = mDataCenterFragment;
        mMianfragments[2] = mMessageFragment;
        mMianfragments[3] = mAccountFragment;

        // Sets the usage state of every tab to 0; showFragment later sets a tab to 1 when it is
        // first added, and onResume sets the current tab to 2.
        NavigationSelector.getInstance().setUsage(HOME,0);
        NavigationSelector.getInstance().setUsage(STATEMENT,0);
        NavigationSelector.getInstance().setUsage(2,0);
        NavigationSelector.getInstance().setUsage(ACCOUNT,0);

        // The tab index defaults to 0 and the date index to 2; the push strings stay null when the
        // extras are absent.
        int intentIndex = 0;
        if (getIntent() != null) {
            intentIndex = getIntent().getIntExtra("indexinintent", 0);
            curDateIndex = getIntent().getIntExtra("date_index_in_intent", 2);
            isCompareLastWeek = getIntent().getBooleanExtra("date_compare_type_in_intent", false);
            pushLinkUrl = getIntent().getStringExtra("key_h5_url");
            pushMsgId = getIntent().getStringExtra("key_push_msg_id");
            pushAndroidScheme = getIntent().getStringExtra("key_android_scheme");
            DataManager.getInstance().isLeavedMessageFragment = false;
        }
        // An index outside 0..3 throws and aborts creation; for example, 4 throws, while 3 opens
        // the account tab.
        if (4 <= intentIndex || intentIndex < 0) {
            throw new RuntimeException("index must beteen 0 and 4");
        }
        // Shows the first tab, then binds the navigation view and its badges.
        setFragmentIndicator(intentIndex);

        // customizedPresenter and adviceFeedbackPresenter must exist before initNetRequest, which
        // uses both.
        adActivePresenter = new GrooveActivityPresent(adActiveCallBack);
        customizedPresenter = new BankCollectingPresenter(getApplicationContext(), this);
        adviceFeedbackPresenter = new AdviceFeedbackPresenter(this, this);
        userCenterPresenter = new UserValidityPresenter(userCenterCallback);
        mHomeKeyBroadcastReceiver = new HomeKeyBroadcastReceiver();

        // 检查客户中心的信息是否最新
        userCenterPresenter.checkValidUser();

        // initUnreadMsgPresenter must run before getEmiUnreadMsgNum at the end, which does nothing
        // while the presenter is null.
        initUnreadMsgPresenter();
        initFeedAuthPresenter();
        initIntent();
        AppUpdateController.initAppUpdateSDK();
        initNetRequest();
        hideActionBar();

        // Resets the launcher icon badge to 0 each time this screen is created.
        ShortcutBadger.applyCount(this, 0);

        getActive();  //获取题材活动
        // Stops the daemon service and starts the resident notification service again;
        // changeUserName repeats the same pair.
        ResidentNotifyUtils.stopDaemonService();
        ResidentNotifyUtils.startService();
        getEmiUnreadMsgNum();
        // Records setup time only; startTime stays nonzero until the first window focus change
        // reports the time to display.
        saveStartTime();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 makes the home fragment reload all of its data; any other result is
        // ignored.
        if (resultCode == 2) {
            if (mHomeFragment instanceof HomeMainFragment) {
                ((HomeMainFragment) mHomeFragment).refreshAllData();
            }
        }
    }

    @Override
    public void onStart() {
        // Clears the lock-screen flag each time the activity becomes visible.
        super.onStart();
        DataManager.isShowLockScreen = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction("tabAccountRedhot");
        filter.addAction("tabMessageRedhot");
        filter.addAction("tabReportRedhot");
        // The three actions match the ones tipReceiver checks.
        DataManager.registerLocalReceiver(tipReceiver, filter);
        // 监听Home键
        IntentFilter homeKeyFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        // The system sends CLOSE_SYSTEM_DIALOGS when the Home key is pressed, which is how the
        // home key receiver notices it.
        registerReceiver(mHomeKeyBroadcastReceiver, homeKeyFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badges each time the screen resumes: the report count comes from tip slot
        // 1 and the message count from ProductMessageManager.
        if (reportBadge != null) {
            reportBadge.setType(BadgeView.BadgeType.TYPE_REDHOT);
            reportBadge.setCount(TipDataSourceManager.getInstance().getMessageCount(1));
        }
        if (messageBadge != null) {
            messageBadge.setType(BadgeView.BadgeType.TYPE_REDHOT);
            messageBadge.setCount(ProductMessageManager.getInstance().hasNewMsgFromLastClick());
        }
        // Only a tab that has already been added gets onShow, because the lookup uses the target
        // array.
        if (mMianTargetfragments[currentFragmentIndex] instanceof MainFragment) {
            ((MainFragment) mMianTargetfragments[currentFragmentIndex]).onShow();
        }
        NavigationSelector.getInstance().setUsage(currentFragmentIndex, 2);
        // Finishes every other activity DataManager tracks, so this screen is the only one left
        // once it resumes.
        DataManager.getInstance().finishActivityExceptCurrent(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Resets the tab usage state and removes both receivers; the home key receiver is null
        // when onCreate returned early.
        NavigationSelector.getInstance().clearUsage();
        DataManager.unregisterLocalReceiver(tipReceiver);
        if (mHomeKeyBroadcastReceiver != null) {
            unregisterReceiver(mHomeKeyBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and never reaches super, so the activity cannot be closed
        // by a single back press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void saveStartTime() {
        // A startTime of 0 means the time has already been reported, so nothing is sent.
        if (startTime == 0) {
            return;
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        Utils.statEvent2(this, "HomeActivity初始化耗时", Utils.getSingleStatEventMap
                ("actionTargetProps", String.valueOf(costTime)));
    }

    /**
     * Called on every focus change, but it resets startTime to 0, so only the first call reports.
     * Example: created at 1000 ms, first focus at 1800 ms, reports 800.
     */
    private void saveStartToShowTime() {
        if (startTime == 0) {
            return;
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        Utils.statEvent2(this, "HomeActivity启动到显示耗时", Utils.getSingleStatEventMap
                ("actionTargetProps", String.valueOf(costTime)));
        startTime = 0;


    }

    /**
     * Does nothing until initUnreadMsgPresenter has created the presenter; the result arrives as a
     * local broadcast.
     */
    public void getEmiUnreadMsgNum() {
        if(getUnreadMsgCountPresenter != null) {
            getUnreadMsgCountPresenter.getUnreadMsgCount();
        }

    }

    /**
     * Also runs from changeUserName, so every request here is repeated after an account switch.
     */
    private void initNetRequest() {
        UnreadChatCountAndInsertPresenter.getInstance().findAllConversations(getApplicationContext());
        getFeedbackReply();
        AppUpdateController.checkBySilence();
        try {
            // Integer.parseInt throws NumberFormatException for a null or non-numeric ucid_key;
            // the catch logs it and skips the bank collecting request.
            int accountId = Integer.parseInt(Utils.getSharedPreferencesValue(this, "ucid_key"));
            // The request runs on the home fragment's thread manager, with a fixed value of 12.
            if (mHomeFragment instanceof HomeMainFragment) {
                customizedPresenter.requestBankCollectingInfo(accountId,
                        ((HomeMainFragment) mHomeFragment).getThreadManager(), 12);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the presenter only once; later calls return at once.
     */
    private void initUnreadMsgPresenter() {
        if(getUnreadMsgCountPresenter != null){
            return ;
        }
        getUnreadMsgCountPresenter = new GetUnreadMsgCountPresenter(new NetCallBack<EmiUnreadNumResponse>() {
            @Override
            public void onReceivedData(EmiUnreadNumResponse response) {
                // Both outcomes send "emi_enter_badge_action" through LocalBroadcastManager; a
                // failure sends 0, so listeners clear the badge instead of keeping an old count.
                int unReadMsgNum = EmiUnreadNumResponse.getUnreadNum(response);
                Intent intent = new Intent();
                intent.setAction("emi_enter_badge_action");
                intent.putExtra("emi_enter_badge_num",unReadMsgNum);
                LocalBroadcastManager.getInstance(UmbrellaMainActivity.this).sendBroadcast(intent);
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                Intent intent = new Intent();
                intent.setAction("emi_enter_badge_action");
                intent.putExtra("emi_enter_badge_num",0);
                LocalBroadcastManager.getInstance(UmbrellaMainActivity.this).sendBroadcast(intent);
            }
        });
    }

    /**
     * Sends the authority request as soon as the presenter is created; a null response or a
     * failure leaves FeatureFlags as it was.
     */
    private void initFeedAuthPresenter() {
        feedAuthorityPresenter = new FeedAuthorityPresenter(new NetCallBack<FeedAuthorityResponse>() {
            @Override
            public void onReceivedData(FeedAuthorityResponse responseMsg) {
                if (responseMsg == null) {
                    return;
                }
                FeatureFlags.setFeedAuthority(responseMsg.getHasRole());
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
            }
        });
        feedAuthorityPresenter.getFeedAuthority();
    }

    /**
     * Repeats the requests that depend on the account after a user switch, creating
     * userCenterPresenter again if it is null. Each tab fragment is refreshed only when it has the
     * expected type, and the name goes only to the account fragment.
     */
    public void changeUserName(final String name) {

        if (feedAuthorityPresenter != null) {
            feedAuthorityPresenter.getFeedAuthority();
        }
        initNetRequest();
        if (userCenterPresenter == null) {
            userCenterPresenter = new UserValidityPresenter(userCenterCallback);
        }
        // 切换用户也要检查
        userCenterPresenter.checkValidUser();

        if (mDataCenterFragment instanceof ManageFragment) {
            ((ManageFragment) mDataCenterFragment).refresh();
        }

        if (mMessageFragment instanceof MessageNewMainFragment) {
            ((MessageNewMainFragment) mMessageFragment).refreshData();
        }
        if (mAccountFragment instanceof AccountMainFragment) {
            ((AccountMainFragment)mAccountFragment).setAccountName(name);
            ((AccountMainFragment)mAccountFragment).autoRefreshHeader();
        }
        ResidentNotifyUtils.stopDaemonService();
        ResidentNotifyUtils.startService();
    }

    /**
     * Routes the current intent. It first logs notification and push stats, then tries the targets
     * in order: appJump protocol, swan app, web page, scan source, ad deep link, invoice page and
     * finally a named activity class. Each of the first three returns once handled, and so do most
     * scan codes.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Records the message click from the intent before any other handling.
        Utils.addMsgClick(getIntent());

        // 通知栏进入，通知栏各种功能点击统计
        String clickFlag = intent.getStringExtra("key_notify_click_enter_flag");
        // Only the five known flags send a stat; any other value is ignored.
        if (!TextUtils.isEmpty(clickFlag)) {
            switch (clickFlag){
                case "action_clue":
                    StatWrapper.onEvent(this, "通知栏常驻-点击线索");
                    break;
                case "action_message":
                    StatWrapper.onEvent(this, "通知栏常驻-点击消息");
                    break;
                case "action_pay":
                    StatWrapper.onEvent(this, "通知栏常驻-点击消费");
                    break;
                case "action_show":
                    StatWrapper.onEvent(this, "通知栏常驻-点击展现");
                    break;
                case "action_click":
                    StatWrapper.onEvent(this, "通知栏常驻-点击点击");
                    break;
                default:
                    break;
            }
        }

        // The deep link is copied before DataManager.clearJump() runs and is used further down,
        // after the scan source checks.
        String deepLink = DataManager.getInstance().deepLink;
        DataManager.getInstance().clearJump();
        boolean isEnterFromNoBalance = intent.getBooleanExtra("flag_account_no_enough_balance", false);
        boolean isDownfromMessageCenter = intent.getBooleanExtra("flag_account_no_enough_balance_from_pull", false);
        int msgCategory = intent.getIntExtra("flag_message_category", 0);
        // Stores whether the app was started from a notification as the string "true" or "false".
        Utils.saveSharedPreferencesValue(this, "start_app_by_msg", intent.getBooleanExtra("is_from_notifaction_msg", false) ? "true" : "false");
        // The no-balance flag takes priority, so at most one push log is sent; the category is
        // appended, for example "fromNotificationEnterPage:3".
        if (isEnterFromNoBalance) {
            MelviLixPushManager.getInstance().sendPushLog("fromNotificationEnterPage:" + msgCategory, false);
        } else if (isDownfromMessageCenter) {
            MelviLixPushManager.getInstance().sendPushLog("fromMessageEnterPage:" + msgCategory, false);
        }

        // A non-empty tracker is sent as a push log, adds a stat for self-sent pushes, and
        // supplies the message category through setMessageStartAppListen.
        String messageTypeTracker = intent.getStringExtra("KEY_MESSAGE_TYPE_TRACKER");
        if (!StringUtils.isEmpty(messageTypeTracker)) {
            MelviLixPushManager.getInstance().sendPushLog(messageTypeTracker, false);
            try {

                // The stat fires only when the extra is the string "true"; any exception is caught
                // so the rest of the routing still runs.
                String isPushSelf = intent.getStringExtra("KEY_MESSAGE_PUSH_SELF");
                if (!StringUtils.isEmpty(isPushSelf) && isPushSelf.equals("true")) {
                    StatWrapper.onEvent(this, "推送监控", "百度云推送点击");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setMessageStartAppListen(messageTypeTracker);
        }

        String targetPage = intent.getStringExtra("KEY_NOTIFICATION_PAGE");
        boolean isFromUmbrellaTextActivity = intent.getBooleanExtra("back_umbrella", false);
        //短信登录后，点击通知栏消息会跳到对应页面
        if (DataManager.isLoginByCallbackSms) {
            targetPage = Utils.getClassNameOfJumpBySceneType(DataManager.sceneTypeByCallbackSms);
        }
        // Protocol links and swan links are handed to their launchers, and nothing after them
        // runs.
        if (targetPage != null && targetPage.startsWith("appJump://")) {
            ProtocolParser.parse("pushMsg", targetPage);
            return;
        }
        // swan快应用类型
        if (targetPage != null && targetPage.startsWith("fcapp://swan/")) {
            AiAppsLauncher.launch(targetPage);
            return;
        }

        // 跳转h5
        if("com.baidu.melvilix.ui.WebAppActivity".equals(targetPage)){
            String finalUrl = intent.getStringExtra("key_h5_url");
            Intent webIntent = new Intent();
            webIntent.putExtra("web_home_page", finalUrl);
            webIntent.setClassName(this, "com.baidu.melvilix.ui.WebAppActivity");
            Navigator.startActivity(this, webIntent);
            return;
        }

        // The scan and clue values are tied to the user id they were recorded under; when that id
        // is nonzero and differs from the current UCID, all of them are reset and the routing
        // below finds no scan source.
        long userid = DataManager.useridSourceKey;
        if (userid != 0 && userid != DataManager.getInstance().getUCID()) {
            DataManager.scanSource = "";
            DataManager.scanSourceKey = "";
            DataManager.clueType = -1;
            DataManager.clueId = "";
            DataManager.clueSecurityCode = "";
            DataManager.clueFromTag = -1;
            DataManager.useridSourceKey = 0;
        }

        // Each code clears scanSource. Codes 4, 3, 6 and 7 open their page and return, while 5 and
        // 8 act and then fall through to the deep link and target page checks.
        String externalQRCodeFlag = DataManager.scanSource;
        if ("4".equals(externalQRCodeFlag)) {
            Utils.parseToLottery(this, externalQRCodeFlag, "external_qrcode");
            DataManager.scanSource = "";
            return;
        } else if ("3".equals(externalQRCodeFlag)) {
            parseToLive();
            DataManager.scanSource = "";
            return;
        } else if ("5".equals(externalQRCodeFlag)) {
            KVProtocolParser.parse("external_qrcode", DataManager.scanSourceKey);
            DataManager.scanSource = "";
            DataManager.scanSourceKey = "";
        } else if ("6".equals(externalQRCodeFlag)) {
            DataManager.scanSource = "";
            Intent i = new Intent(this, ActivityAreaActivity.class);
            i.putExtra("page_index", 1);
            startActivity(i);
            return;
        } else if("7".equals(externalQRCodeFlag)){
            // A clueFromTag of 1 picks the middle-page stat; any other value uses the direct one.
            if(DataManager.clueFromTag == 1) {
                Utils.statEvent2(this, "线索短信_中间页_线索详情页");
            }else{
                Utils.statEvent2(this, "线索短信_线索详情页");
            }

            DataManager.scanSource = "";
            // The clue fields are copied into the intent and then reset to -1 or "", so a later
            // initIntent will not open the same clue again.
            Intent i = new Intent(this, ClueDetailActivity.class);
            i.putExtra("key_clue_type", DataManager.clueType);
            i.putExtra("key_clue_id", DataManager.clueId);
            i.putExtra("key_security_code", DataManager.clueSecurityCode);
            i.putExtra("key_clue_from", DataManager.clueFromTag);
            startActivity(i);
            DataManager.clueType = -1;
            DataManager.clueId = "";
            DataManager.clueSecurityCode = "";
            DataManager.clueFromTag = -1;
            return;
        }else if("8".equals(externalQRCodeFlag)){
            DataManager.scanSource = "";
            Intent i = new Intent(this, AccountRechargeActivity.class);
            i.putExtra("payFromExtra", "app_link");
            startActivity(i);
        }
        // 外链广告跳转
        if (!TextUtils.isEmpty(deepLink)) {
            if(!deepLink.contains("feedUpgradeMiddlePage")){
                AdDisplayHelper.handleAdClick(this,"appkaiping",deepLink);
            }
            return;
        }

        // A fixed swan path for the invoice page, matched exactly, is launched through
        // launchFcSwan.
        if ("YOUR_SWAN_APP_KEY/subPackage/invoice/pages/invoice/invoice".equals(targetPage)){
            AiAppsLauncher.launchFcSwan("YOUR_SWAN_APP_KEY/subPackage/invoice/pages/invoice/invoice");
            return;
        }

        // The target page is treated as a class name and started with the current intent, so all
        // of its extras carry over. This activity's own name and a true back_umbrella flag are
        // skipped, and a class that cannot be found is only logged.
        if (!StringUtils.isEmpty(targetPage) && !targetPage.equals(this.getClass().getName()) && !isFromUmbrellaTextActivity) {
            try {

                Utils.statEvent(getApplicationContext(), getString(R.string.notification_msg_target_page) + targetPage);
                Class startClass = Class.forName(targetPage);
                intent.setClass(this, startClass);
                startActivity(intent);
                DataManager.getInstance().skipPausePeriodCheckOnce();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // Without a target, an SMS login with scene type 4 logs a stat chosen by sendFrom: 2
            // and 1 have their own stats, and other values log none.
            if (DataManager.isLoginByCallbackSms && !isFromUmbrellaTextActivity) {
                if ((DataManager.sceneTypeByCallbackSms == 4)) {
                    if (DataManager.sendFromByCallbackSms == 2)
                    {
                        Utils.statEvent(this, getString(R.string.callback_optimize_auto));
                    } else if (DataManager.sendFromByCallbackSms == 1)
                    {
                        Utils.statEvent(this, getString(R.string.callback_optimize_cs));
                    }

                }
            }
        }

        // Checked after the target page step, so it can start the product home with code 422 even
        // when a target activity was already started.
        boolean isFromFeedBaiduTodayWelcomeActivity = intent.getBooleanExtra("flag_from_feed_splash_welcome_page", false);
        // 跳转推广
        if (isFromFeedBaiduTodayWelcomeActivity) {
            Intent launchFeedIntent = new Intent();
            launchFeedIntent.setClassName(this, "com.baidu.melvilix.mobile.ui.ProductHomeActivity");
            launchFeedIntent.putExtra("key_product_home_product_code", 422);
            Navigator.startActivity(this, launchFeedIntent);
        }

    }

    /**
     * Creates the cookie presenter once, with a cookie name and two hosts, then sets the cookie
     * from the stored live value. The callback opens the live page only while this activity is in
     * the foreground; otherwise the static live values stay set.
     */
    private void parseToLive() {
        if (webCookiePresenter == null) {
            webCookiePresenter = new WebCookiePresenter<>(new NetCallBack<Object>() {
                @Override
                public void onReceivedData(Object result) {
                    boolean isForeground = Utils.isForeground(getBaseContext(),
                            "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
                    if (!isForeground) {
                        return;
                    }
                    String baiduid = DataManager.scanToLiveBaiduId;
                    String uid = DataManager.scanToLiveUid;
                    // The page takes the live id and user id, and adds the extra id parameter only
                    // when that value is not empty.
                    String homePage = "https://feedavatar.baidu.com/avatar/main.html?path=live&id=" + DataManager.scanToLiveId
                            + "&userid=" + uid;
                    if (!TextUtils.isEmpty(baiduid)) {
                        homePage = homePage + "&baiduid=" + baiduid;
                    }
                    DebugLog.d("homePage= " + homePage);

                    // The whole page URL is encoded so it can be passed as one query value; if
                    // encoding fails, the error is logged and the unencoded text is used.
                    try {
                        homePage = URLEncoder.encode(homePage, "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StringBuffer stringBuffer =
                            new StringBuffer("appJump://innerWeb?value=");
                    stringBuffer.append(homePage)
                            .append("&channel=2&minVersion=5.3.0&isJumpFromFeedMainPage=1");
                    DebugLog.d("livePage= " + stringBuffer.toString());
                    // The three static live values are cleared only after the protocol has been
                    // parsed.
                    ProtocolParser.parse("external_creative_preview", stringBuffer.toString());
                    DataManager.scanToLiveBaiduId = "";
                    DataManager.scanToLiveUid = "";
                    DataManager.scanToLiveId = "";
                }

                @Override
                public void onReceivedDataFailed(long errorCode) {
                }

            }, "https://m.baidu.com", "BAIDUID", "https://feedavatar.baidu.com/");
        }
        webCookiePresenter.setCookieByBaiduId(DataManager.scanToLiveBaiduId);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before initIntent, because initIntent and the reads below use
        // getIntent().
        setIntent(intent);
        initIntent();
        if (intent == null) {
            ResidentNotifyUtils.startService();
            return;
        }
        // An index outside 0..3 is ignored here, whereas onCreate throws for it.
        int index = intent.getIntExtra("indexinintent", 0);
        curDateIndex = getIntent().getIntExtra("date_index_in_intent", 2);
        pushLinkUrl = getIntent().getStringExtra("key_h5_url");
        pushMsgId = getIntent().getStringExtra("key_push_msg_id");
        pushAndroidScheme = getIntent().getStringExtra("key_android_scheme");
        DataManager.getInstance().isLeavedMessageFragment = false;
        if (index >= 0 && index < TAB_NUMBER) {
            if (indicator != null) {
                indicator.setIndicator(index);
            }

            // For the management tab, a tab_sub_index above 0 opens that sub tab with product code
            // 3 and returns early, which skips the service start at the end. Otherwise product
            // code 422 maps to 1 and any other code to 0; for example, 422 with range 2 calls
            // showFragment(1, 0, 1, 0, 2, flag).
            if (index == STATEMENT) {
                int productCode = getIntent().getIntExtra("key_product_home_product_code", 3);
                int tabSubIndex = getIntent().getIntExtra("tab_sub_index", -1);
                if (tabSubIndex > 0) {
                    showFragment(index, 0, 3, tabSubIndex);
                    return;
                } else {
                    int rangeType = getIntent().getIntExtra("range_type", 0);
                    boolean isCompareLastWeek = getIntent().getBooleanExtra("date_compare_type_in_intent", false);
                    showFragment(index, 0, productCode == 422 ? 1 : 0, 0, rangeType, isCompareLastWeek);
                }
            }else {
                showFragment(index);
            }
        }
        ResidentNotifyUtils.startService();
    }

    /**
     * 初始化页面的fragment和indicator
     */
    private void setFragmentIndicator(int index) {
        // Shows the starting tab, then binds the navigation view, selects the same index, stores
        // the three badges and installs the tap listener.
        showFragment(index);

        indicator = (NavigationView) findViewById(R.id.indicator);
        indicator.setIndicator(index);
        reportBadge = indicator.getReportBadge();
        messageBadge = indicator.getMessageBadge();
        accountBadge = indicator.getAccountBadge();

        indicator.setOnIndicateListener(new NavigationView.OnIndicateListener() {
            @Override
            public void onIndicate(View view, int i) {
                // Each tap switches the fragment first and then logs a stat for the tab; a tap on
                // the message tab also records a new click time with -1.
                showFragment(i);
                switch (i){
                    case HOME:
                        StatWrapper.onEvent(DataManager.getInstance().getContext(),
                                getString(R.string.navigation_statistics_indicator_prefix) + HOME_STRING);
                        break;
                    case STATEMENT:
                        StatWrapper.onEvent(DataManager.getInstance().getContext(),
                                getString(R.string.navigation_statistics_indicator_prefix) + STATEMENT_STRING);
                        Utils.statEvent2(UmbrellaMainActivity.this, "关键词拓词-展现-管理");
                        break;
                    case 2:
                        ProductMessageManager.getInstance().asyncUpdateClickTime(-1);
                        StatWrapper.onEvent(DataManager.getInstance().getContext(),
                                getString(R.string.navigation_statistics_indicator_prefix) + MESSAGE_STRING);
                        break;
                    case ACCOUNT:
                        Utils.statEvent(DataManager.getInstance().getContext(),
                                getString(R.string.home_account_click));
                        StatWrapper.onEvent(DataManager.getInstance().getContext(),
                                getString(R.string.navigation_statistics_indicator_prefix) + ACCOUNT_STRING);
                        break;
                }
            }
        });
    }

    private void showFragment(int index) {
        // The index is not checked here; callers pass only values already limited to 0..3.
        currentFragmentIndex = index;
        FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // 隐藏所有的Fragment
        hideFragments(fragmentTransaction);
        // 判断指定的Fragment的实例是否为null
        if (mMianTargetfragments[currentFragmentIndex] == null) {
            // 如果不存在就创建一个新的
            mMianTargetfragments[currentFragmentIndex] = mMianfragments[currentFragmentIndex];
            if (index == STATEMENT) {
                Bundle bundle = new Bundle();
                bundle.putInt("date_index_in_intent", curDateIndex);
                bundle.putBoolean("date_compare_type_in_intent", isCompareLastWeek);
                mMianTargetfragments[index].setArguments(bundle);
            } else if (index == 2){
                Bundle bundle = new Bundle();
                bundle.putString("key_h5_url", pushLinkUrl);
                bundle.putString("key_push_msg_id",pushMsgId);
                bundle.putString("key_android_scheme",pushAndroidScheme);
                mMianTargetfragments[index].setArguments(bundle);
                DataManager.getInstance().isLeavedMessageFragment = false;
            }
            fragmentTransaction
                    .add(R.id.content, mMianTargetfragments[index]);
            NavigationSelector.getInstance().setUsage(currentFragmentIndex, 1);
        } else {
            // 如果存在就直接显示
            if (index == 2){
                // On a later show, the message tab gets new arguments: once the user has left that
                // fragment, the URL and scheme are "" and the message id is "0", so the push
                // target is not opened again.
                Bundle bundle = new Bundle();
                bundle.putString("key_h5_url",DataManager.getInstance().isLeavedMessageFragment ? "" : pushLinkUrl);
                bundle.putString("key_push_msg_id",DataManager.getInstance().isLeavedMessageFragment ? "0" : pushMsgId);
                bundle.putString("key_android_scheme",!DataManager.getInstance().isLeavedMessageFragment ? pushAndroidScheme : "");
                mMianTargetfragments[index].setArguments(bundle);
            }
            fragmentTransaction.show(mMianTargetfragments[index]);
        }
        try {
            // Video players are released when switching to any tab other than management; an
            // exception from commit is only logged.
            if (!(mMianTargetfragments[currentFragmentIndex] instanceof ManageFragment)) {
                VideoPlayerRegistry.getInstance().releaseAll();
            }
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showFragment(int index, final int planStatusFilter, final int productCode) {
        // The shorter overloads fill in defaults: tab index 1, compare flag false and range type
        // 0.
        showFragment(index, planStatusFilter, productCode, 1);
    }

    public void showFragment(int index, final int planStatusFilter, final int productCode, final int tabIndex) {
        showFragment(index, planStatusFilter, productCode, tabIndex, false);
    }

    public void showFragment(final int index, final int planStatusFilter, final int productCode,
                             final int tabIndex, final boolean isCompareLastWeek) {
        showFragment(index, planStatusFilter, productCode, tabIndex,
                0, isCompareLastWeek);
    }

    public void showFragment(int index, final int planStatusFilter, final int productCode,
                             final int tabIndex, int rangeType,final boolean isCompareLastWeek) {
        // Out-of-range indexes return silently, before the indicator or the current index change.
        if (index < 0 || index >= TAB_NUMBER) {
            return;
        }
        if (indicator != null) {
            indicator.setIndicator(index);
        }
        currentFragmentIndex = index;
        FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // 隐藏所有的Fragment
        hideFragments(fragmentTransaction);
        // 判断指定的Fragment的实例是否为null
        if (mMianTargetfragments[currentFragmentIndex] == null) {
            // 如果不存在就创建一个新的
            mMianTargetfragments[currentFragmentIndex] = mMianfragments[currentFragmentIndex];
            // Only the management tab gets settings. plan_status_filter is left out when it is -1,
            // and ManageFragment takes range and compare values through setExtra, while any other
            // fragment type gets plain arguments without them.
            if (index == STATEMENT) {
                Bundle bundle = new Bundle();
                bundle.putInt("tab_index", tabIndex);
                if (planStatusFilter != -1) {
                    bundle.putInt("plan_status_filter", planStatusFilter);
                }
                bundle.putInt("key_product_home_product_code", productCode);
                if (mMianTargetfragments[currentFragmentIndex] instanceof ManageFragment) {
                    bundle.putBoolean("date_compare_type_in_intent", isCompareLastWeek);
                    bundle.putInt("range_type", rangeType);
                    ((ManageFragment) mMianTargetfragments[index]).setExtra(bundle);
                } else {
                    mMianTargetfragments[index].setArguments(bundle);
                }
            }

            fragmentTransaction
                    .add(R.id.content, mMianTargetfragments[index]);
            // 设置被使用的Index
            NavigationSelector.getInstance().setUsage(currentFragmentIndex, 1);
        } else {

            // The same bundle is built again when the tab already exists, so a later call still
            // passes new settings; this overload never releases video players.
            if (index == STATEMENT) {
                Bundle bundle = new Bundle();
                bundle.putInt("tab_index", tabIndex);
                if (planStatusFilter != -1) {
                    bundle.putInt("plan_status_filter", planStatusFilter);
                }
                bundle.putInt("key_product_home_product_code", productCode);
                if (mMianTargetfragments[currentFragmentIndex] instanceof ManageFragment) {
                    bundle.putInt("range_type", rangeType);
                    bundle.putBoolean("date_compare_type_in_intent", isCompareLastWeek);
                    ((ManageFragment) mMianTargetfragments[index]).setExtra(bundle);
                } else {
                    mMianTargetfragments[index].setArguments(bundle);
                }
            }
            // 显示指定的Fragment实例对象
            fragmentTransaction.show(mMianTargetfragments[index]);
        }

        try {
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onTitleBarClick(View arg0) {
        super.onTitleBarClick(arg0);
        // Forwards title bar taps to the current tab's instance in mMianfragments, which is filled
        // in onCreate; only MainFragment instances receive them.
        if (mMianfragments[currentFragmentIndex] != null) {
            Fragment fragment = mMianfragments[currentFragmentIndex];
            if (fragment != null && fragment instanceof MainFragment) {
                ((MainFragment) fragment).onTitleBarClick(arg0);
            }
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View arg0) {
        super.onTitlebarLeftButtonClick(arg0);
        if (mMianfragments[currentFragmentIndex] != null) {
            Fragment fragment = mMianfragments[currentFragmentIndex];
            if (fragment != null && fragment instanceof MainFragment) {
                ((MainFragment) fragment).onTitlebarLeftButtonClick(arg0);
            }
        }
    }

    @Override
    public void onTitleBarRightButtonClick(View arg0) {
        super.onTitleBarRightButtonClick(arg0);
        if (mMianfragments[currentFragmentIndex] != null) {
            Fragment fragment = mMianfragments[currentFragmentIndex];
            if (fragment != null && fragment instanceof MainFragment) {
                ((MainFragment) fragment).onTitleBarRightButtonClick(arg0);
            }
        }
    }

    /**
     * The "no" button has no listener and just closes the dialog; "yes" opens the gesture lock
     * settings.
     */
    private void showResetGestureDialog() {
        UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
        parameter.title = getString(R.string.gesture_lock_enable_title);
        parameter.content = getString(R.string.reset_gesture_tip);

        parameter.setLeftButton(getString(R.string.no), null);
        parameter.setRightButton(getString(R.string.yes), new UmbrellaDialogOnClickListener() {
            @Override
            public void onClick(int which, Object data) {
                startActivity(new Intent(UmbrellaMainActivity.this, GestureLockSettingActivity.class));
            }
        });

        UmbrellaDialogManager.showDialog(parameter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every gain or loss of focus, but only the first call reports a time.
        saveStartToShowTime();
    }

    private void setMessageStartAppListen(String messageTypeTracker) {
        String msgCategory = getCategory(messageTypeTracker);
        // A category of "-1" means the tracker had no category part, so only a debug log is
        // written.
        if (String.valueOf(-1).equals(msgCategory)) {
            LogUtil.D(TAG, "message default value!");
        } else {
            StatWrapper.onEvent(this, getString(R.string.message_start_app), msgCategory);
        }
    }

    public BaiduFragment getTargetMainFragment(int index) {
        // Returns null for an index outside 0..3 and for a tab that has never been shown.
        if(index < HOME || index > ACCOUNT){
            return null;
        }
        return mMianTargetfragments[index];
    }

    /**
     * Splits on ':' and takes the last piece when there are at least two pieces. For example,
     * "push:a:7" gives "7", while "abc" gives "-1", and so does "abc:", because split drops the
     * trailing empty string.
     */
    private String getCategory(String controlCode) {
        String category = String.valueOf(-1);
        if (!StringUtils.isEmpty(controlCode)) {
            String[] controls = controlCode.split(":");
            if (controls != null && controls.length > 1) {
                category = controls[controls.length - 1];
            }
        }
        LogUtil.D(TAG, "getCategory : " + category);
        return category;
    }


    private void hideFragments(FragmentTransaction transaction) {
        // Hides every added fragment, including the one about to be shown; the show call later in
        // the same transaction displays it again.
        for (BaiduFragment fragment : mMianTargetfragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
    }
    public void resetEmiUnreadNum(){
        // Sends the same zero-count badge broadcast as the failed unread request.
        Intent intent = new Intent();
        intent.setAction("emi_enter_badge_action");
        intent.putExtra("emi_enter_badge_num",0);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void updataSalesCount(GetCountTabResponse response) {
        // The response is stored first. Tip slot 4 goes up by one only when the new response has
        // new counts and hasNewCount(false) returned false; the account fragment's red dot is
        // updated only while that fragment is visible.
        HomePageDataManager.getInstance().setSalesCount(response);

        boolean oldSaleRedRed = SalesServicesUtils.hasNewCount(false);
        boolean newSalesRedRed = SalesServicesUtils.hasNewCount(response, false);
        if (newSalesRedRed) {
            if (!oldSaleRedRed) {
                int messageCount = TipDataSourceManager.getInstance().getMessageCount(4);
                messageCount+=1;
                TipDataSourceManager.getInstance().setMessage(4,messageCount);
            }
            if (mAccountFragment != null && !mAccountFragment.isHidden()) {
                ((AccountMainFragment) mAccountFragment).updateFeedbackRedDot();
            }
        }
    }

    public void getFeedbackReply() {
        // Needs adviceFeedbackPresenter, which onCreate creates before the first call through
        // initNetRequest.
        adviceFeedbackPresenter.loadMessages();
    }

    @Override
    public void updateAdviceFeedbackRedDot(boolean haRedDot) {
        // Writes the static flag only when it changes; the value comes from the feedback
        // presenter's callback.
        if (haRedDot != DataManager.hasNewFeedbackReply) {
            DataManager.hasNewFeedbackReply = haRedDot;
        }
    }

    private void getActive() {
        // Requests the launch-screen ad slot; adActiveCallBack saves or preloads the result.
        adActivePresenter.requestGrooveActivity("appkaiping");
    }

}
