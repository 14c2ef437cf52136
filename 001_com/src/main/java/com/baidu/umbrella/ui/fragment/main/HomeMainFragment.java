/*
 * Drives the home screen: it caches report, plan, task, course, advice and account data delivered
 * by HomeMainPresenter and other presenters, then turns the cached fields into the RecyclerView
 * card list. Each callback stores its data in a field and then either patches one card in place
 * through the adapter or asks HomeCardThread for a full rebuild; the thread coalesces requests,
 * builds the items off the main thread and posts them back. onCreate must run before onCreateView,
 * because the presenters it creates are used while the views are set up. Account switching runs
 * from the popup list through AccountRoutePresenter, login validation, switchAccount and
 * onLoginResult to gotoSuccPage, which clears the cached data and starts a pull-to-refresh.
 * Permission results from DataManager static flags, together with several preference keys scoped
 * by ucid, are shared with code outside this class.
 */
package com.baidu.umbrella.ui.fragment.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AccountListAdapter;

import com.baidu.clue.bean.ClueResponse;
import com.baidu.commonlib.feed.bean.GetRolledAdsResponse;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountInfo;
import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.commonlib.melvilix.bean.AccountTypeInfo;
import com.baidu.commonlib.melvilix.bean.AccountTypeResponse;
import com.baidu.commonlib.melvilix.bean.AuthResponse;
import com.baidu.commonlib.melvilix.bean.BannerResponse;
import com.baidu.commonlib.melvilix.bean.StoreSwanAuthResponse;
import com.baidu.commonlib.melvilix.bean.SubStatus;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.presenter.AuthPresenter;
import com.baidu.commonlib.melvilix.presenter.BannerPresenter;
import com.baidu.commonlib.fengchao.presenter.StoreSwanAuthPresenter;
import com.baidu.commonlib.melvilix.util.AccountUtils;
import com.baidu.commonlib.melvilix.util.AntiHijackingUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.MD5Util;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.onesite.presenter.GetAllAccountPresenter;
import com.baidu.commonlib.protocol.ProtocolParser;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.controller.UpdateManager;
import com.baidu.commonlib.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.tipprovider.TipDataSourceManager;
import com.baidu.commonlib.umbrella.ui.activity.base.BaseBaiduActivity;
import com.baidu.commonlib.umbrella.widget.multiplemenu.MultipleMenuData;
import com.baidu.commonlib.util.ArrayUtil;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.NotificationUtils;
import com.baidu.commonlib.util.WindowDisplay;
import com.baidu.commonlib.util.permission.Func;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.feed.unit.bean.ReportBaseResponse;
import com.baidu.mainuilib.R;
import com.baidu.sofire.ac.FH;
import com.baidu.ucopen.bean.net.BdLoginResponse;
import com.baidu.uilib.common.wight.dialog.CenterTextDialog;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.header.WhiteTextPtrHeader;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;
import com.baidu.umbrella.bean.AdActiveResponse;
import com.baidu.umbrella.bean.BusinessCountResponse;
import com.baidu.umbrella.bean.GetOptimizationAdviceOutlineRequest;
import com.baidu.umbrella.bean.GetOptimizationAdviceOutlineResponse;
import com.baidu.umbrella.bean.HomeMainEduResponse;
import com.baidu.umbrella.bean.HomeMainListItem;
import com.baidu.umbrella.bean.HomeMainProphetResponse;
import com.baidu.umbrella.bean.HomeMainTopBean;
import com.baidu.umbrella.bean.HomeSmartTabCard;
import com.baidu.umbrella.bean.PopupWindowResponse;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.TaskHubCardGetCoinsResponse;
import com.baidu.umbrella.bean.TaskHubCardGetTasksResponse;
import com.baidu.umbrella.ui.activity.AccountRechargeActivity;
import com.baidu.umbrella.ui.activity.BudgetCenterNewActivity;
import com.baidu.umbrella.ui.activity.PayWithoutPermissionView;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.umbrella.ui.fragment.main.adapter.HomeMainListAdapter;
import com.baidu.umbrella.utils.HomeMainListItemCreator;
import com.baidu.umbrella.widget.VerticalScrollLayoutView;
import com.baidu.umbrella.widget.cardview.CardData;
import com.baidu.umbrella.widget.cardview.HomeMainFcTaskHubCardView;
import com.baidu.umbrella.widget.cardview.ItemData;
import com.baidu.umbrella.zxing.activity.CaptureActivity;
import com.baidu.wolf.sdk.common.log.DebugLog;
import com.baidu.wolf.sdk.common.util.ToastUtil;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

import app.presenter.BusinessCountPresenter;
import app.presenter.HomeMainPresenter;
import app.presenter.MessageSettingPresenter2;
import app.presenter.PopupWindowPresenter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.misc.AdDisplayHelper;
import app.misc.FeatureFlags;

import in.srain.cube.views.ptr.PtrDefaultHandler;

import org.json.JSONObject;

import app.presenter3.AccountRoutePresenter;
import app.presenter3.LoginSessionManager;

/**
 * Serves as the click target for its own views, as the account-list NetCallBack for
 * GetAllAccountPresenter, and as the HomeNavigator that AccountRoutePresenter calls back through
 * onGoHome.
 */
public class HomeMainFragment extends MainFragment implements View.OnClickListener,
        NetCallBack<Object>, VerticalScrollLayoutView.OnMarqueeItemClickListener, BannerPresenter.BannerDataListener,
        AdapterView.OnItemClickListener, AccountRoutePresenter.HomeNavigator {
    /**
     * Request code used when recharge is opened from a task card; onActivityResult matches it and
     * reloads the task list.
     */
    public static final int REQUEST_CODE_RECHARGE = 3;
    /**
     * TAB_APP, TAB_FC and TAB_FEED are compared directly with currentProductTabIndex in
     * updateCardAt, and they select the field pair that buildSmartTabCard copies.
     */
    public static final int TAB_APP = 0;
    public static final int TAB_FC = 1;
    public static final int TAB_FEED = 2;
    /**
     * Each AUTH_ name is sent in requestAuthList and matched again in authCallback, so a new
     * permission needs an entry in both places.
     */
    public static final String AUTH_KEYWORDS_MATCH = "fc_cupid_new_match";
    public static final String LOG_TAG = "HomeMainFragment";
    public static final String ITEM_KEY = "item";
    public static final String AUTH_BUSINESS_SHIELD = "fc-app-swan-shield";
    public static final String AUTH_FC_NEW_SHOWQ = "fc_new_showq";
    public static final String AUTH_FEED_MBAIDU_PC = "feed-mBaidu-pc";
    public static final String AUTH_FEED_SCEC_SMALL_FLOW = "feed_scec_small_flow";
    public static final String AUTH_FEED_SPYX_USERID = "feed_spyx_userid";
    public static final String AUTH_FEED_HAOKAN_USERID = "feed-ftype8";
    public static final String AUTH_FEED_RTA_NORMAL = "feed-rta-normal";

    public static final String AUTH_APP_AUTO_RULE_REMOVE = "app_auto_rule_remove";
    public static final String AUTH_SHARED_BUDGET_USER = "fc_shared_budget_user";
    public static final String AUTH_PLAN_DISTRICTS = "fc_plan_districts";
    public static final String AUTH_FEED_PLANBID_UPGRADE = "feed-planbid-upgrade";
    public static final String AUTH_PHONE_API_USER_LIST = "phone_api_user_list";
    public static final String AUTH_PACKAGE_TO_PROJECT_ROLE = "fc_package_to_project_role";
    /**
     * Appended to the ucid to form the preference key that, once it holds "ok", stops
     * initPresenters from checking the message setting again for that account.
     */
    public static final String PRODUCT_KEY_SUFFIX = "_msg_setting_product_key";
    public Context activityContext;
    public View rootView;
    public TextView userNameText;
    public LinearLayout userNameLayout;
    public ImageView arrowImage;
    public FrameLayout scanButton;
    public View topLayout;
    public PopupWindow userListPopup; // 弹出用户
    public PopupWindow hintPopup;
    public AccountListAdapter userListAdapter;
    public ArrayList<MultipleMenuData> menuItems;
    /**
     * Account list shown in the user popup; selectAccountByName rebuilds it and also publishes it
     * to DataManager.accountItemsList, which onHiddenChanged compares against.
     */
    public List<AccountItem> accountItems;
    /**
     * Set by onGoHome from the routed account type; gotoSuccPage reads it to pick the screen that
     * opens after login.
     */
    public int accountType;

    /**
     * Kept so onRequestPermissionsResult can hand the camera permission result back to the
     * requester built in onClick.
     */
    public PermissionUtil.Requester permissionRequester;
    /**
     * Receives the local "action_data_props_update" broadcast and reapplies the saved week/period
     * comparison mode to the all-accounts card.
     */
    public BroadcastReceiver reportReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // A missing extra reads as -1, so that intent falls through to the early return below,
            // like any other type that does not equal the constant.
            long push_data_type = intent.getLongExtra("report_type", -1L);
            if (push_data_type != 1783967L) {
                return;
            }
            // The comparison mode is stored per account, so the key is built from the current
            // ucid; false is used when nothing has been saved.
            boolean isWeek = SharePreferencesUtil.getBoolean(DataManager.getInstance().getContext(),
                    "home_all_card_time_switch_" + Utils.getUcid(DataManager.getInstance().getContext()), false);

            // Product type 0 selects the all-accounts branch of onCardSwitch, which shows the
            // waiting dialog and sets refreshPending.
            onCardSwitch(0, isWeek);
        }
    };
    /**
     * Receives budget values from the feed and search report screens; only the two actions added
     * in registerReceivers reach it.
     */
    public BroadcastReceiver budgetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing extra reads as 0.0, which formatBudget turns into the "budget not set"
                // text, not a number.
                double budget = intent.getDoubleExtra("budget_value_extra", 0.0);
                if (intent.getAction().equalsIgnoreCase("from.feed.report.action")) {
                    updateFeedBudget(budget);
                } else if (intent.getAction().equalsIgnoreCase("key_intent_fc_budget_action")) {
                    updateFcBudget(budget);
                }
            }
        }
    };

    /**
     * Takes the count from the first element only; a null or empty list, or a null first element,
     * leaves the tip source unchanged.
     */
    public NetCallBack<BusinessCountResponse> businessCountCallback = new NetCallBack<BusinessCountResponse>() {
        @Override
        public void onReceivedData(BusinessCountResponse businessCountResponse) {
            if (businessCountResponse != null && businessCountResponse.data != null && businessCountResponse.data.size() > 0
                    && businessCountResponse.data.get(0) != null) {
                int number = businessCountResponse.data.get(0).bookInitCnt;
                // Writes the count into tip slot 8 of TipDataSourceManager, which other screens
                // read.
                TipDataSourceManager.getInstance().setMessage(8, number);
            }
        }

        @Override
        public void onReceivedDataFailed(long log_id) {
            DebugLog.d("get business ly error");
        }
    };

    public Handler handler = new Handler();
    /**
     * Set only after login validation succeeds in loginAccount; onLoginResult completes the login
     * only while it is true and clears it on every call.
     */
    public boolean loginPending = false;
    /**
     * Set by onCardSwitch so that the next report callback takes its refresh branch, which updates
     * the card and hides the waiting dialog that onCardSwitch showed.
     */
    public boolean refreshPending = false;


    public List<LocalAppInfo> localAppInfos;

    public HomeMainPresenter homePresenter;
    public AuthPresenter authPresenter;
    public StoreSwanAuthPresenter storeSwanAuthPresenter;
    public AccountRoutePresenter accountSwitchPresenter;
    public PopupWindowPresenter popupWindowPresenter;
    public BusinessCountPresenter businessCountPresenter;
    public GetAllAccountPresenter allAccountPresenter;

    public MessageSettingPresenter2 messageSettingPresenter;
    public RecyclerView recyclerView;
    public HomeMainListAdapter listAdapter;
    /**
     * Shared header data; budget, balance and notice updates change it and redraw adapter position
     * 0, and resetHomeData resets it but keeps the same instance.
     */
    public HomeMainTopBean topBean = new HomeMainTopBean();
    public AccountItem selectedAccount;
    public Boolean showAccountTip = Boolean.FALSE;
    public List<AdActiveResponse.Content> adContents;
    /**
     * Index of the selected product tab; report callbacks compare it with TAB_ constants and pass
     * it to FeatureFlags.getProductType, which returns 0, 3 or 422 in the checks here.
     */
    public int currentProductTabIndex = 0;
    public ReportBaseResponse.SummaryData appSummary;
    public ReportBaseResponse.SummaryData fcSummary;
    public ReportBaseResponse.SummaryData feedSummary;
    public ReportIndexBean appReportIndex;
    public ReportIndexBean feedReportIndex;
    public ReportIndexBean fcReportIndex;

    public SparseIntArray fcPlans;
    public SparseIntArray feedPlans;
    public ClueResponse clueResponse;
    public LocalAppInfo selectedAppInfo;
    public int lastSwitchType;
    /**
     * Background looper thread that rebuilds the card list; it starts in initViews and stops in
     * onDestroy.
     */
    public HomeCardThread messageThread = new HomeCardThread();


    /**
     * The task card page currently on screen, together with the id last reported, so that
     * statTaskCardShown reports each task once per visible period.
     */
    public ItemData currentTask = null;
    public int lastTaskId = 0;
    public List<HomeMainEduResponse.CourseInfo> courseList; //app学习卡片数据
    public BroadcastReceiver taskCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (homePresenter != null) {
                homePresenter.refreshTasks();
            }
        }
    };
    public int totalCoins;//积分总数
    /**
     * Set when a login result comes back in onActivityResult, so that the following onShow skips
     * refreshComplete once and then clears the flag.
     */
    public boolean skipNextRefresh = false;
    /**
     * Only one countdown runs at a time; onItemAction cancels the old one before starting another,
     * and onDestroy cancels whatever is left.
     */
    public CountDownTimer countDownTimer;
    public TaskHubCardGetTasksResponse taskHubCardTasks;
    public MPtrFrameLayout refreshLayout;
    public GetOptimizationAdviceOutlineResponse optimizationAdvice;
    public GetOptimizationAdviceOutlineRequest optimizationAdviceRequest;
    /**
     * Zero means no measurement is pending; beginRequestLog sets it and endRequestLog reports the
     * elapsed time once and then clears it.
     */
    public long requestStartTime;
    public long initStartTime = System.currentTimeMillis();//用于统计初始化耗时
    /**
     * Pull-to-refresh handler; both a manual pull and startAutoRefresh end up here and reload
     * everything through refreshAllData.
     */
    public PtrDefaultHandler refreshCallback = new PtrDefaultHandler() {

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (isActivityDestroy()) {
                return;
            }
            refreshAllData();
            StatWrapper.onEvent(DataManager.getInstance().getContext(), getStringSafely(R.string.umbrella_pull_refresh_id),
                    getStringSafely(R.string.umbrella_normal_label), 1);
        }
    };
    /**
     * Converts each returned permission entry into a DataManager flag, where authorityType 1 means
     * granted; names that are not listed are ignored.
     */
    public NetCallBack<AuthResponse> authCallback = new NetCallBack<AuthResponse>() {
        @Override
        public void onReceivedData(AuthResponse data) {
            // A null or empty response returns without touching any flag, so the values from the
            // previous request remain.
            if (data == null || EmptyUtils.isEmpty(data.data)) {
                return;
            }

            for (AuthResponse.Data d : data.data) {
                if (d == null) {
                    continue;
                }
                if (TextUtils.equals(d.authName, AUTH_KEYWORDS_MATCH)) {
                    // Unlike the others, this flag becomes true whenever the entry is present,
                    // whatever its authorityType.
                    DataManager.isInWhiteListOfKeywordsMatch = true;
                } else if (TextUtils.equals(d.authName, AUTH_BUSINESS_SHIELD)) {
                    DataManager.isInWhiteListOfBusinessShield = d.authorityType == 1;
                } else if (TextUtils.equals(d.authName, AUTH_FC_NEW_SHOWQ)) {
                    DataManager.isInWhiteListOfFcNewShowQ = d.authorityType == 1;
                } else if (TextUtils.equals(d.authName, AUTH_FEED_MBAIDU_PC)) {
                    DataManager.feedMbaiduPc = d.authorityType == 1;
                } else if (TextUtils.equals(d.authName, AUTH_FEED_SCEC_SMALL_FLOW)) {
                    DataManager.feedScecSmallFlow = d.authorityType == 1;
                } else if (TextUtils.equals(d.authName, AUTH_FEED_SPYX_USERID)) {
                    DataManager.feedSpyxUserid = d.authorityType == 1;
                } else if (TextUtils.equals(d.authName, AUTH_FEED_HAOKAN_USERID)) {
                    DataManager.feedHaokanUserId = d.authorityType == 1;
                } else if (TextUtils.equals(d.authName, AUTH_FEED_RTA_NORMAL)) {
                    DataManager.feedRtaNormal = d.authorityType == 1;
                } else if (TextUtils.equals(d.authName, AUTH_APP_AUTO_RULE_REMOVE)) {
                    // Stored in preferences under a ucid-scoped key, not in DataManager, so the
                    // value is kept between launches for each account.
                    SharePreferencesUtil.putBoolean(getContext(), "fc_auto_rule_key" + Utils.getUcid(getContext()),
                            d.authorityType == 1);
                } else if (TextUtils.equals(d.authName, AUTH_SHARED_BUDGET_USER)) {
                    DataManager.fcSharedBudgetUser = d.authorityType == 1;
                } else if (TextUtils.equals(d.authName, AUTH_FEED_PLANBID_UPGRADE)) {
                    DataManager.feedPlanBidUser = d.authorityType == 1;
                } else if (TextUtils.equals(d.authName, AUTH_PLAN_DISTRICTS)) {
                    DataManager.fcPlanDistricts = d.authorityType == 1;
                } else if (TextUtils.equals(d.authName, AUTH_PHONE_API_USER_LIST)) {
                    DataManager.cluePhoneApiUser = d.authorityType == 1;
                } else if (TextUtils.equals(d.authName, AUTH_PACKAGE_TO_PROJECT_ROLE)) {
                    // After the flag is set, a local broadcast tells listeners to read the new
                    // package-to-project permission.
                    DataManager.fcPackageToProjectRole = d.authorityType == 1;
                    Intent intent = new Intent();
                    intent.setAction("ACTION_REQUEST_PACKAGE_TO_PROJECT_AUTH");
                    DataManager.sendLocalBroadcast(intent);
                } else if (TextUtils.equals(d.authName, "semi_word_bid_user")) {
                    DataManager.semiWordBidUser = d.authorityType == 1;
                } else if (TextUtils.equals(d.authName, "fc_merge_description_user")) {
                    DataManager.fcIdeaDesc2RemoveUser = d.authorityType == 1;
                } else if (TextUtils.equals(d.authName, "semi_managed_user")) {
                    // The card list reads this flag through isSxtUser during each rebuild, so a
                    // rebuild is requested right after the flag changes.
                    DataManager.sxtUser = d.authorityType == 1;
                    refreshHomeCardsNow();
                } else if (TextUtils.equals(d.authName, "semi_avoid_business_user")) {
                    DataManager.semiAvoidBusinessUser = d.authorityType == 1;
                } else if (TextUtils.equals(d.authName, "fc_acp_preset_bid_check_white_list")) {
                    DataManager.fcAcpPresetBidCheckUser = d.authorityType == 1;
                }
            }
        }

        // On failure the listed flags fall back to defaults, keyword matching to true and the rest
        // to false; flags not listed, such as the business-shield and plan-district ones, keep
        // their previous values.
        @Override
        public void onReceivedDataFailed(long log_id) {
            DataManager.isInWhiteListOfKeywordsMatch = true;
            DataManager.isInWhiteListOfFcNewShowQ = false;
            DataManager.feedMbaiduPc = false;
            DataManager.feedScecSmallFlow = false;
            DataManager.feedSpyxUserid = false;
            DataManager.feedHaokanUserId = false;
            DataManager.feedRtaNormal = false;
            DataManager.fcSharedBudgetUser = false;
            DataManager.semiWordBidUser = false;
            DataManager.fcIdeaDesc2RemoveUser = false;
            DataManager.sxtUser = false;
            DataManager.semiAvoidBusinessUser = false;
            DataManager.fcAcpPresetBidCheckUser = false;
            refreshHomeCardsNow();
        }
    };

    /**
     * Separate permission check; an empty data list leaves storeSwanUser unchanged, and a failed
     * request clears it.
     */
    public NetCallBack<StoreSwanAuthResponse> storeSwanCallback = new NetCallBack<StoreSwanAuthResponse>() {

        @Override
        public void onReceivedData(StoreSwanAuthResponse response) {
            if (response == null || EmptyUtils.isEmpty(response.data)) {
                return;
            }
            DataManager.storeSwanUser = response.hasAuth();
        }

        @Override
        public void onReceivedDataFailed(long log_id) {
            DataManager.storeSwanUser = false;
        }

    };
    public final boolean isSxtUser() {
        return DataManager.getInstance().sxtUser;
    }

    /**
     * Callbacks fired by the card views through HomeMainListAdapter; each one either shows a hint
     * popup, starts a task action or changes which product tab is current.
     */
    public HomeMainListItemCreator.HomeActionListener listItemListener = new HomeMainListItemCreator.HomeActionListener() {
        @Override
        public void onPromotionHintClick() {
            if (isFragmentDestroy()) {
                return;
            }
            Utils.statEvent2(getContext(), "首页卡片点击数据说明");
            // Any exception while the popup is built or shown is ignored, so a layout problem only
            // means that no hint appears.
            try {
                createBudgetHintPopup();
                showHintPopup();
            } catch (Exception e) {
            }
        }

        @Override
        public void onTimeRangeSelected(CardData data, int timeRange) {
            if (data == null || isFragmentDestroy()) {
                return;
            }

            // Only range 1 counts as the week comparison; every other value is treated as the
            // period comparison.
            boolean week = timeRange == 1;
            onCardSwitch(data.type, week);
        }

        @Override
        public void onTabChanged(int tabIndex) {
            if (homePresenter != null && homePresenter.addTaskPresenter != null) {
                // The callback is installed before addTask so the task response can open
                // recharge. The waiting dialog is hidden in onTasksLoaded.
                homePresenter.addTaskPresenter.setSuccessCallBack(new NetCallBack<Object>() {
                    @Override
                    public void onReceivedData(Object o) {
                        Intent it = new Intent();
                        it.putExtra("payFromExtra", "fc_task");
                        it.setClass(DataManager.getInstance().getContext(), AccountRechargeActivity.class);
                        activityContext.startActivity(it);
                    }

                    @Override
                    public void onReceivedDataFailed(long log_id) {
                    }
                });
                showWaitingDialog2();

                homePresenter.addTaskPresenter.addTask(tabIndex);
            }
        }

        // Started for a result so that, when recharge returns OK with REQUEST_CODE_RECHARGE,
        // onActivityResult reloads the task list.
        @Override
        public void onActionRequested() {
            Intent it = new Intent();
            it.putExtra("payFromExtra", "fc_task");
            it.setClass(DataManager.getInstance().getContext(), AccountRechargeActivity.class);
            startActivityForResult(it, REQUEST_CODE_RECHARGE);
        }

        // Shows the task hint popup with a live countdown in its description; remainTime is handed
        // to FeatureFlags.startCountDown together with a 1000 ms tick.
        @Override
        public void onItemAction(int adapterPosition, String hint, int remainTime) {
            if (isFragmentDestroy()) {
                return;
            }
            try {
                createTaskHintPopup();
                TextView tvDesc = (TextView) hintPopup.getContentView()
                        .findViewById(R.id.task_card_desc_textView);

                // Cancelling first means that an earlier countdown can no longer write into a
                // description view that belongs to a replaced popup.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // The returned timer is kept so that the next call, or onDestroy, can cancel it.
                countDownTimer = FeatureFlags.startCountDown(countDownTimer, adapterPosition, tvDesc, hint, 1000L, remainTime);
                showHintPopup();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTitleClick(String hint) {
            if (isFragmentDestroy()) {
                return;
            }
            try {
                createTaskHintPopup();
                TextView tvDesc = (TextView) hintPopup.getContentView()
                        .findViewById(R.id.task_card_desc_textView);
                tvDesc.setText(hint);
                showHintPopup();
            } catch (Exception e) {
            }
        }

        // Switching tabs changes which cached report feeds the summary card, so the whole list is
        // rebuilt.
        @Override
        public void onProductTabSelected(int key) {
            currentProductTabIndex = key;
            refreshHomeCards();
        }

        // Unlike onTabChanged, no success callback is installed here, so whatever was set on
        // addTaskPresenter last stays in effect.
        @Override
        public void onItemClick(int itemId) {
            if (homePresenter != null) {
                homePresenter.addTaskPresenter.addTask(itemId);
            }
        }
    };
    /**
     * True while the presenter is missing or has not yet reported account info.
     */
    public boolean isAccountInfoPending() {
        return homePresenter == null || !homePresenter.isAccountInfoLoaded();
    }

    /**
     * Small gate used by data callbacks: a true argument schedules a full card rebuild, and false
     * does nothing.
     */
    public void refreshIfNeeded(boolean shouldRefresh) {
        if (shouldRefresh) {
            refreshHomeCards();
        }
    }

    /**
     * Creates a new AuthPresenter on each call and requests every name that authCallback handles;
     * it runs in onCreate and again after each account switch in gotoSuccPage.
     */
    public final void requestAuthList() {
        authPresenter = new AuthPresenter(authCallback);
        List<String> list = new ArrayList<>();
        list.add(AUTH_KEYWORDS_MATCH);
        list.add(AUTH_BUSINESS_SHIELD);
        list.add(AUTH_FC_NEW_SHOWQ);
        list.add(AUTH_FEED_MBAIDU_PC);
        list.add(AUTH_FEED_SCEC_SMALL_FLOW);
        list.add(AUTH_FEED_SPYX_USERID);
        list.add(AUTH_FEED_HAOKAN_USERID);
        list.add(AUTH_FEED_RTA_NORMAL);
        list.add(AUTH_APP_AUTO_RULE_REMOVE);
        list.add(AUTH_SHARED_BUDGET_USER);
        list.add(AUTH_PLAN_DISTRICTS);
        list.add(AUTH_FEED_PLANBID_UPGRADE);
        list.add(AUTH_PHONE_API_USER_LIST);
        list.add(AUTH_PACKAGE_TO_PROJECT_ROLE);
        list.add("semi_word_bid_user");
        list.add("fc_merge_description_user");
        list.add("semi_managed_user");
        list.add("semi_avoid_business_user");
        list.add("fc_acp_preset_bid_check_white_list");
        authPresenter.getAuthList(list);

        // The store permission is requested separately and its answer goes to storeSwanCallback.
        storeSwanAuthPresenter = new StoreSwanAuthPresenter(storeSwanCallback);
        storeSwanAuthPresenter.getHasAuth();
    }

    public final void beginRequestLog() {
        requestStartTime = System.currentTimeMillis();
    }

    /**
     * The early return keeps a second call, such as a later finishRefresh, from reporting a
     * duration with no start time.
     */
    public final void endRequestLog() {
        if (requestStartTime <= 0L) {
            return;
        }
        long duration = System.currentTimeMillis() - requestStartTime;
        Utils.statEventDuration(getClass().getName(), duration);
        requestStartTime = 0L;
    }

    /**
     * Reports the milliseconds between field initialisation and onCreate; it is skipped once
     * statRefreshDuration has set initStartTime to 0.
     */
    public final void statInitDuration() {
        if (initStartTime == 0) {
            return;
        }
        Utils.statEvent2(activityContext, "HomeFragment初始化耗时", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(System.currentTimeMillis() - initStartTime)));
    }

    /**
     * Reports the time from creation to the first completed refresh and then zeroes initStartTime,
     * so it fires only once; for example a start at T and a finish at T+850 ms sends "850".
     */
    public final void statRefreshDuration() {
        if (initStartTime == 0) {
            return;
        }
        Utils.statEvent2(activityContext, "HomeFragment初始化到刷新完成耗时", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(System.currentTimeMillis() - initStartTime)));
        initStartTime = 0;
    }

    /**
     * Any pending rebuild is replaced by one that runs 100 ms later, so a burst of data callbacks
     * leads to a single list rebuild.
     */
    public final void scheduleCardRefresh() {
        if (messageThread != null) {
            messageThread.scheduleUpdate();
        }
    }

    /**
     * Must run after homePresenter exists, since the request is handed to it at the end;
     * initPresenters keeps that order.
     */
    public final void initOptimizationAdvice() {
        optimizationAdviceRequest = new GetOptimizationAdviceOutlineRequest();
        List<Integer> search = new ArrayList<>();
        search.add(3);
        search.add(2);
        optimizationAdviceRequest.searchAdvices = search;
        // Feed advice keys are included unless the account is search-only with feed disabled; in
        // that case only the search advice ids are requested.
        if (!FeatureFlags.isFcOnly() || FeatureFlags.isFeedEnabled()) {
            List<String> feed = new ArrayList<>();
            feed.add("modAdGroupPriceFeed");
            feed.add("modAuditRejectMaterialFeed");
            feed.add("addAdGroupFeed");
            feed.add("addFeedCreativeConversion");

            optimizationAdviceRequest.valnoLiaKeys = feed;
        }
        homePresenter.setOutlineRequest(optimizationAdviceRequest);
    }

    /**
     * Fetches the server popup, and when it is not shown as a promotion, falls back to the
     * notification guide, so a single response leads to at most one of the two dialogs.
     */
    public final void requestPopupWindow() {
        popupWindowPresenter = new PopupWindowPresenter(new NetCallBack<PopupWindowResponse>() {
            @Override
            public void onReceivedData(PopupWindowResponse popupWindowResponse) {
                boolean showPromotion = false;
                // Only the first entry is used, and both its content and its url must be non-empty
                // before a promotion is tried.
                if ((popupWindowResponse != null
                        && popupWindowResponse.data != null && popupWindowResponse.data.size() != 0)
                        && popupWindowResponse.data.get(0) != null
                        && !TextUtils.isEmpty(popupWindowResponse.data.get(0).content)
                        && !TextUtils.isEmpty(popupWindowResponse.data.get(0).url)) {
                    try {
                        PopupWindowResponse.ContentBean content = JacksonUtil.str2Obj(popupWindowResponse.data.get(0).content
                                , PopupWindowResponse.ContentBean.class);
                        showPromotion = showPromotionDialog(content, popupWindowResponse.data.get(0).popupId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This also covers a parse failure, a missing entry and a popup already shown for
                // this account.
                if (!showPromotion) {
                    showNotifyGuideDialog();
                }
            }

            @Override
            public void onReceivedDataFailed(long code) {
                showNotifyGuideDialog();
            }
        });
        popupWindowPresenter.requestPopup();
    }

    /**
     * Shows the host's waiting dialog before the request; onOptimizationAdviceLoaded hides it
     * again through hideWaitingDialog2.
     */
    public void requestOptimizationAdvice() {
        if (homePresenter == null || optimizationAdviceRequest == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        ((UmbrellaMainActivity) getActivity()).showWaitingDialog();

        homePresenter.refreshOptimizationAdvice(optimizationAdviceRequest);
    }

    /**
     * An unchanged plan map, as judged by ArrayUtil.equals, is dropped before anything is stored
     * or rebuilt.
     */
    public void onFcPlansLoaded(SparseIntArray plan, boolean initial) {
        if (ArrayUtil.equals(fcPlans, plan)) {
            return;
        }
        fcPlans = plan;
        int which = FeatureFlags.getProductType(currentProductTabIndex);
        // Rebuilds only on initial loads while the current tab's product type is 0 or 3; in every
        // other case the new map waits in fcPlans for the next rebuild.
        if ((which == 0 || which == 3) && initial) {
            refreshIfNeeded(initial);
        }
    }

    /**
     * Same rule as onFcPlansLoaded, but it rebuilds for product types 0 and 422.
     */
    public void onFeedPlansLoaded(SparseIntArray plan, boolean initial) {
        if (ArrayUtil.equals(feedPlans, plan)) {
            return;
        }
        feedPlans = plan;
        int which = FeatureFlags.getProductType(currentProductTabIndex);
        if ((which == 0 || which == 422) && initial) {
            refreshIfNeeded(initial);
        }
    }

    /**
     * The list is always stored, but only initial loads trigger a rebuild.
     */
    public void onAppInfosLoaded(List<LocalAppInfo> appInfos, boolean initial) {
        localAppInfos = appInfos;
        if (initial) {
            scheduleCardRefresh();
        }
    }

    /**
     * When refreshPending is false, only initial loads touch the card: updateCardAt patches it in
     * place, and a false result (the adapter could not patch it) falls back to a full rebuild.
     */
    public void onAppReportLoaded(ReportBaseResponse.SummaryData appSummary, ReportIndexBean appIndex, boolean initial) {
        this.appSummary = appSummary;
        this.appReportIndex = appIndex;
        if (!refreshPending) {
            if (initial) {
                HomeSmartTabCard card = buildSmartTabCard(TAB_APP);
                boolean updated = updateCardAt(0, card, TAB_APP, false);
                refreshIfNeeded(!updated);
            }
        } else {
            // Refresh branch from onCardSwitch: stopAnimation true hides the waiting dialog when
            // TAB_APP is the current tab.
            HomeSmartTabCard card = buildSmartTabCard(TAB_APP);
            updateCardAt(0, card, TAB_APP, true);
        }
        // Cleared on every path so that only the first report after a card switch takes the
        // refresh branch.
        refreshPending = false;
    }

    /**
     * Compared with the app version, the early return below leaves refreshPending unchanged, so a
     * later report can still take the refresh branch.
     */
    public void onFeedReportLoaded(ReportBaseResponse.SummaryData feedSummary, ReportIndexBean feedIndex, boolean initial) {
        // 已有数据且当前不在信息流页签时，只保存数据
        boolean skipCardUpdate = this.feedSummary != null && FeatureFlags.getProductType(currentProductTabIndex) != 422;
        this.feedSummary = feedSummary;
        this.feedReportIndex = feedIndex;
        if (skipCardUpdate) {
            return;
        }
        if (!refreshPending) {
            if (initial) {
                HomeSmartTabCard card = buildSmartTabCard(TAB_FEED);
                boolean updated = updateCardAt(0, card, TAB_FEED, false);
                refreshIfNeeded(!updated);
            }
        } else {
            HomeSmartTabCard card = buildSmartTabCard(TAB_FEED);
            // The refresh branch passes 422 as the card type for FeatureFlags.buildCardData, while
            // the initial branch above passes 0.
            updateCardAt(422, card, TAB_FEED, true);
        }
        refreshPending = false;
    }


    public void onFcReportLoaded(ReportBaseResponse.SummaryData fcSummary, ReportIndexBean fcIndex, boolean initial) {
        // 已有数据且当前不在搜索推广页签时，只保存数据
        boolean skipCardUpdate = this.fcSummary != null && FeatureFlags.getProductType(currentProductTabIndex) != 3;
        this.fcSummary = fcSummary;
        this.fcReportIndex = fcIndex;
        // Example: the first fc report always reaches the card code, but once fcSummary is set, a
        // report that arrives while another product is current is only stored.
        if (skipCardUpdate) {
            return;
        }
        if (!refreshPending) {
            if (initial) {
                HomeSmartTabCard card = buildSmartTabCard(TAB_FC);
                boolean updated = updateCardAt(0, card, TAB_FC, false);
                refreshIfNeeded(!updated);
            }
        } else {
            HomeSmartTabCard card = buildSmartTabCard(TAB_FC);
            updateCardAt(3, card, TAB_FC, true);
        }
        refreshPending = false;
    }

    /**
     * Fills only the summary and index pair for the requested tab; any other value returns an
     * empty card.
     */
    public final HomeSmartTabCard buildSmartTabCard(int whichProduct) {
        HomeSmartTabCard card = new HomeSmartTabCard();
        switch (whichProduct) {
            case TAB_APP:
                card.appAccountDetailResponse = appSummary;
                card.accountReportIndexBean = appReportIndex;
                break;
            case TAB_FC:
                card.fcAccountDetailResponse = fcSummary;
                card.fcReportIndexBean = fcReportIndex;
                break;
            case TAB_FEED:
                card.feedAccountDetailResponse = feedSummary;
                card.feedReportIndexBean = feedReportIndex;
                break;
            default:
                break;
        }
        return card;
    }

    /**
     * 页签不是当前页签时返回true，不需要整体刷新
     */
    public final boolean updateCardAt(int ffTab, HomeSmartTabCard card, int tabKey, boolean stopAnimation) {
        // Returns true as soon as tabKey is not the current tab, so callers do not rebuild, and in
        // that case the waiting dialog is not hidden either.
        if (tabKey != currentProductTabIndex) {
            return true;
        }
        if (stopAnimation) {
            hideWaitingDialog2();
        }
        CardData cardData = FeatureFlags.buildCardData(card, ffTab);
        // The adapter result tells callers whether item 4 was patched in place; when it is false
        // they fall back to a full rebuild.
        return listAdapter.updateItemData(4, cardData);
    }

    /**
     * The presenter is created on first use with this fragment as its callback; the list is
     * requested only while none is loaded, so onResume stops asking once accounts are known.
     */
    public final void loadAccountList() {
        if (allAccountPresenter == null) {
            allAccountPresenter = new GetAllAccountPresenter(DataManager.getInstance().getContext(), this);
        }
        if (accountItems == null || accountItems.size() <= 0) {
            allAccountPresenter.getAllAccount();
        }
    }

    /**
     * The account type response is cached as JSON under the response class name, keyed by the MD5
     * of the ucid; when nothing is cached it is requested from the server.
     */
    public final void loadAccountType() {
        String accountCode = Utils.getSharedPreferencesValue(getApplicationContext(),
                AccountTypeResponse.class.getName(), MD5Util.getMD5(Long.toString(Utils.getUcid(getApplicationContext()))));
        if (accountCode == null) {
            homePresenter.requestAccountType("getAccountType");
            return;
        }
        try {
            // A cached response is parsed and passed straight to the presenter's toast check; a
            // parse failure is only printed.
            AccountTypeInfo[] typeInfos = JacksonUtil.str2Obj(accountCode, AccountTypeResponse.class).getAccountTypeInfos();
            homePresenter.showMccToast(typeInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the banner contents for the next rebuild; no rebuild is scheduled here.
     */
    public void onAdActiveLoaded(AdActiveResponse response) {
        if (isFragmentDestroy()) {
            return;
        }
        List<AdActiveResponse.Activity> ads = AdDisplayHelper.getBannerActivities(response);
        if (ads == null || EmptyUtils.isEmpty(ads)) {
            adContents = null;
        } else {
            // Before the banners are shown, checkActivityAd may open the coupon dialog, and the
            // banners are then recorded as displayed.
            adContents = AdActiveResponse.getContentList(ads);
            checkActivityAd(adContents);
            AdDisplayHelper.recordBannerShown(ads);
            Utils.statEvent2(getActivity(), R.string.event_banner_ad_show);
        }
    }

    /**
     * Order: rebuild the cards, end the pull indicator, then report the request and first-refresh
     * durations.
     */
    public void finishRefresh() {
        if (isFragmentDestroy()) {
            return;
        }
        refreshHomeCards();

        refreshComplete();
        endRequestLog();
        statRefreshDuration();
    }


    public final void refreshHomeCards() {
        if (isFragmentDestroy()) {
            return;
        }
        // If the app list has not been delivered yet, it is taken from HomePageDataManager so that
        // the rebuild has app cards.
        if (localAppInfos == null) {
            localAppInfos = HomePageDataManager.getInstance().getAppInfos();
        }
        scheduleCardRefresh();
    }

    public final void refreshHomeCardsNow() {
        refreshHomeCards();
    }

    /**
     * Called after login completes; account types 1, 3, 4 and 5 open another screen and return
     * without reloading this one.
     */
    public void gotoSuccPage() {
        if (isActivityDestroy()) {
            return;
        }
        if (getActivity() instanceof BaseBaiduActivity) {
            ((BaseBaiduActivity) getActivity()).hideWaitingDialog();
        }
        // Types 1 and 4 also log a login-success event, while types 3 and 5 do not.
        if (accountType == 1) {
            Intent intent = new Intent();
            intent.setClassName(getActivity(), "com.baidu.mccaccount.activity.MccUmbrellaActivity");
            Navigator.startActivity(getActivity(), intent);
            Utils.statEvent2(getContext(), R.string.stat_login_get_account_success, Utils.getSingleStatEventMap(
                    "actionTargetProps", "accountType:" + accountType));
            return;
        }
        if (accountType == 4) {
            Intent intent = new Intent();
            intent.setClassName(getActivity(), "com.baidu.mccaccount.activity.CustomerCenterActivity");
            Navigator.startActivity(getActivity(), intent);
            Utils.statEvent2(getContext(), R.string.stat_login_get_account_success, Utils.getSingleStatEventMap(
                    "actionTargetProps", "accountType:" + accountType));
            return;
        }
        if (accountType == 5) {
            Intent intent = new Intent();
            intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.mccaccount.activity.IcrmHomeNewActivity");
            Navigator.startActivity(getActivity(), intent);
            return;
        }
        if (accountType == 3) {
            Intent intent = new Intent();
            intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.mccaccount.activity.IcrmHomeActivity");
            Navigator.startActivity(getActivity(), intent);
            return;
        }
        if (isFragmentDestroy()) {
            return;
        }

        String username = Utils.getUserName(activityContext);

        // Replaces the host activity's intent with login extras so the main activity treats itself
        // as freshly logged in.
        if (getActivity() instanceof UmbrellaMainActivity) {
            Intent intent = new Intent();
            intent.putExtra("isLogin", true);
            intent.putExtra("autoLogin", true);
            intent.putExtra("errorcode", "");
            getActivity().setIntent(intent);
            ((UmbrellaMainActivity) getActivity()).changeUserName(username);
        }

        if (userNameText != null && !TextUtils.isEmpty(username)) {
            userNameText.setText(username);
        }

        updateLoginStatus();

        // Clears the previous account's data, starts a pull-to-refresh to load the new account,
        // and requests its permission flags again.
        resetHomeData();

        startAutoRefresh();

        requestAuthList();
    }

    public final void updateLoginStatus() {
    }

    /**
     * Does nothing while a refresh is running; otherwise it posts autoRefresh so that it runs
     * after the layout pass, and the resulting refresh calls refreshCallback.
     */
    public final void startAutoRefresh() {
        if (refreshLayout.isRefreshing()) {
            return;
        }
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Requires homePresenter; it reloads the home data, the count for tip slot 8 and the host's
     * unread message count.
     */
    public final void refreshAllData() {
        if (homePresenter == null) {
            return;
        }
        LogUtil.D("RefreshData", "refresh all datas getDatas");
        homePresenter.loadHomeData();
        if (businessCountPresenter == null) {
            businessCountPresenter = new BusinessCountPresenter(businessCountCallback);
        }

        businessCountPresenter.requestNoDealNumber();

        if (getActivity() instanceof UmbrellaMainActivity) {
            ((UmbrellaMainActivity) getActivity()).getEmiUnreadMsgNum();
        }
    }

    public final void refreshComplete() {
        if (isActivityDestroy() || refreshLayout == null) {
            return;
        }
        // refreshCompleteDelay is used instead of an immediate stop, so the header finishes after
        // its delay.
        refreshLayout.refreshCompleteDelay();
    }

    /**
     * Drops every cached report, plan, clue and advice value, resets the tab to 0 and the header,
     * then shows a list built from the header alone, giving later callbacks an empty starting
     * point.
     */
    public final void resetHomeData() {
        if (homePresenter != null) {
            homePresenter.clearFeedCardPending();
        }
        appSummary = null;
        appReportIndex = null;
        fcSummary = null;
        fcReportIndex = null;
        feedSummary = null;
        feedReportIndex = null;
        clueResponse = null;
        optimizationAdvice = null;
        fcPlans = null;
        feedPlans = null;
        currentProductTabIndex = 0;
        topBean.reset();
        showAccountTip = Boolean.FALSE;
        localAppInfos = null;
        HomeSmartTabCard card = new HomeSmartTabCard();
        card.topBean = topBean;
        // localAppInfos was nulled just above, so the baseline list has no app cards; the next
        // refreshHomeCards fills them in again.
        card.appInfos = localAppInfos;
        List<HomeMainListItem> items = FeatureFlags.buildListItems(card);
        listAdapter.setItems(items);
    }

    /**
     * The clue data is always stored, but only an initial load on the all-accounts product type
     * (0) triggers a rebuild.
     */
    public void onClueDataLoaded(ClueResponse response, boolean initial) {
        clueResponse = response;
        if (FeatureFlags.getProductType(currentProductTabIndex) == 0) {
            if (initial) {
                refreshHomeCards();
            }
        }
    }

    public void onOptimizationAdviceLoaded(GetOptimizationAdviceOutlineResponse response,
                                           boolean initial) {
        if (getActivity() == null) {
            return;
        }
        // Stored even if the fragment view is gone, provided an activity is still attached; only
        // the dialog and the rebuild are skipped.
        optimizationAdvice = response;

        if (isFragmentDestroy()) {
            return;
        }
        hideWaitingDialog2();
        if (initial) {
            refreshIfNeeded(true);
        }
    }

    /**
     * Stamps the coin total onto freshly parsed task items; if tasks have not arrived yet, the
     * total is only stored, and onTasksLoaded applies it later.
     */
    public void onTaskCoinsLoaded(TaskHubCardGetCoinsResponse response) {
        if (isFragmentDestroy() || response == null || response.getDataList() == null) {
            return;
        }
        totalCoins = response.getDataList().totalCoins;

        if (taskHubCardTasks != null) {
            ArrayList<ItemData> data = FeatureFlags.parseTaskItems(taskHubCardTasks.data);
            for (ItemData i : data) {
                if (i == null) {
                    continue;
                }
                i.totalCoins = totalCoins;
            }
            // Item type 12 is the task hub card, the same value initViews checks as a view type; a
            // failed in-place update falls back to a full rebuild.
            if (listAdapter != null && !listAdapter.updateItemData(12, data)) {
                refreshHomeCards();
            }
        }
    }

    /**
     * Hides the waiting dialog that onTabChanged showed before addTask, then caches the response
     * for rebuilds.
     */
    public void onTasksLoaded(TaskHubCardGetTasksResponse response, boolean initial) {
        if (isFragmentDestroy() || response == null || response.data == null) {
            return;
        }
        hideWaitingDialog2();
        taskHubCardTasks = response;
        ArrayList<ItemData> data = FeatureFlags.parseTaskItems(response.data);
        // Zero is the field default, so the stamping is skipped until onTaskCoinsLoaded has
        // reported a total.
        if (totalCoins != 0) {
            for (ItemData i : data) {
                if (i == null) {
                    continue;
                }
                i.totalCoins = totalCoins;
            }
        }
        // Non-initial loads only update the cache, and the card changes at the next rebuild.
        if (initial && listAdapter != null && !listAdapter.updateItemData(12, data)) {
            refreshHomeCards();
        }
    }

    /**
     * app教育信息返回
     */
    public void onEduLoaded(HomeMainEduResponse eduResponse, boolean initial) {
        // Only the first course ids are compared: if the first new course has the same id as the
        // cached first course, the whole response is ignored even if later entries differ.
        if (isFragmentDestroy()) {
            return;
        }
        if (eduResponse == null || EmptyUtils.isEmpty(eduResponse.getDataList())) {
            return;
        }
        List<HomeMainEduResponse.CourseInfo> newList = eduResponse.getDataList();
        boolean isSame = false;
        if (EmptyUtils.notEmpty(courseList)) {
            HomeMainEduResponse.CourseInfo course = courseList.get(0);
            HomeMainEduResponse.CourseInfo newCourse = newList.get(0);
            isSame = course.id == newCourse.id;
        }

        if (isSame) {
            return;
        }
        courseList = eduResponse.getDataList();
        // Item type 11 holds the course list; a failed in-place update falls back to a full
        // rebuild.
        if (initial && listAdapter != null && !listAdapter.updateItemData(11, courseList)) {
            refreshHomeCards();
        }
    }

    public void onProphetLoaded(HomeMainProphetResponse prophetResponse) {
        if (isFragmentDestroy() || prophetResponse == null) {
            return;
        }
        // The notice lives in topBean, so only adapter position 0 is redrawn, as is done for the
        // budget updates.
        topBean.noticeInfo = prophetResponse.getProphetInfo();
        if (listAdapter != null) {
            listAdapter.refreshItem(0);
        }
    }

    /**
     * 通知未开启时，判断距上次提示是否已满14天
     */
    public final boolean shouldShowNotifyGuide() {
        // Returns true when notifications are off and the last prompt time is unset (0 or less) or
        // at least 14 days old, that is 14*24*3600*1000 = 1,209,600,000 ms.
        Context context = DataManager.getInstance().getContext();
        boolean isNotifyEnabled = NotificationUtils.isNotificationEnabled(context);
        if (isNotifyEnabled) {
            return false;
        }
        long time = SharePreferencesUtil.getLong(context, "mf_key_last_show_notify_tip_time", 0L);
        if (time <= 0) {
            return true;
        }
        return System.currentTimeMillis() - time >= 14 * 24 * 3600 * 1000L;
    }

    /**
     * 弹出通知引导对话框！
     */
    public final void showNotifyGuideDialog() {
        // Both buttons save the current time, so either choice postpones the next prompt by 14
        // days; if neither is pressed, no time is saved.
        if (shouldShowNotifyGuide()) {
            String title = "通知提醒";
            String content = getStringSafely(R.string.notify_turn_off_tip);
            CenterTextDialog dialog = UmbrellaDialogManager.showAutoDismissDialog(getActivity(),
                    title, content, "下次再说", "立即开启", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //下次再说！
                            Utils.statEvent2(getContext(), "首页点击通知引导_下次再说");
                            saveNotifyTipTime(System.currentTimeMillis());
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //立即开启！
                            Utils.statEvent2(getContext(), "首页点击通知引导_立即开启");
                            saveNotifyTipTime(System.currentTimeMillis());
                            Navigator.toAppSetting(getActivity());
                            // Set after the settings screen is opened so that leaving the app for
                            // settings is marked as an ignored jump.
                            AntiHijackingUtil.ignoredJump = true;
                        }
                    });
            if (dialog != null) {
                dialog.setCloseImageVisibility(View.GONE);
            }
        }
    }

    public final void saveNotifyTipTime(long time) {
        SharePreferencesUtil.putLong(DataManager.getInstance().getContext(), "mf_key_last_show_notify_tip_time", time);
    }


    /**
     * The coupon dialog is shown if any banner's jump url contains the ActivityAreaActivity class
     * name; entries with a null url are skipped.
     */
    public final void checkActivityAd(List<AdActiveResponse.Content> bannerData) {
        if (EmptyUtils.isEmpty(bannerData)) {
            return;
        }
        boolean needShowDialog = false;
        for (AdActiveResponse.Content item : bannerData) {
            if (item != null && AdActiveResponse.getContentJumpUrl(item) != null
                    && AdActiveResponse.getContentJumpUrl(item).contains("com.baidu.umbrella.ui.activity.ActivityAreaActivity")) {
                needShowDialog = true;
                break;
            }
        }
        if (needShowDialog) {
            showCouponDialog();
        }
    }

    /**
     * The flag is saved before the dialog is shown, so each ucid gets at most one coupon dialog
     * even if it is dismissed at once.
     */
    public void showCouponDialog() {
        //每个账户只弹出一次对话框！
        if (SharePreferencesUtil.getBoolean(getContext(), "coupon_dialog_first_enter_app" + Utils.getUcid(DataManager.getInstance().getContext()), false)) {
            return;
        }
        SharePreferencesUtil.putBoolean(getContext(), "coupon_dialog_first_enter_app" + Utils.getUcid(DataManager.getInstance().getContext()), true);

        String title = "提示";
        String content = "您有一张『共度计划』优惠券待领取";
        String cancelText = "取消";
        String okText = "去领取";
        UmbrellaDialogManager.showAutoDismissDialog(getActivity(), title, content,
                cancelText, okText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消
                        Utils.statEvent2(getContext(), "首页弹窗-优惠券点击取消");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //领取
                        Intent it = new Intent();
                        // The activity is named as a string and started through PluginManager, not
                        // through this fragment.
                        it.setClassName(getContext(), "com.baidu.umbrella.ui.activity.ActivityAreaActivity");
                        it.putExtra("page_index", 1);
                        PluginManager.getInstance().startActivity(it);
                        Utils.statEvent2(getContext(), "首页弹窗-优惠券点击去领取");
                    }
                });
        Utils.statEvent2(getContext(), "首页弹窗-显示优惠券弹窗");
    }

    /**
     * 推广活动对话框
     *
     * @return 是否显示对话框！
     */
    public boolean showPromotionDialog(final PopupWindowResponse.ContentBean content, long popId) {
        // Marks the popup as shown under a key made from the ucid and popId before displaying it,
        // so each account sees a given popup once; the false return lets requestPopupWindow fall
        // back to the notification guide.
        if (content == null) {
            return false;
        }
        //每个活动，弹出一次对话框！
        boolean isFirstLoginApp = SharePreferencesUtil.getBoolean(getContext(), "home_dialog_first_enter_app" + Utils.getUcid(DataManager.getInstance().getContext()) + "_" + popId, false);
        if (isFirstLoginApp) {
            return false;
        }
        SharePreferencesUtil.putBoolean(getContext(), "home_dialog_first_enter_app" + Utils.getUcid(DataManager.getInstance().getContext()) + "_" + popId, true);

        // Missing texts become empty strings so the dialog never receives null labels.
        String title = TextUtils.isEmpty(content.title) ? "" : content.title;
        String message = TextUtils.isEmpty(content.content) ? "" : content.content;
        String cancelText = TextUtils.isEmpty(content.leftButton) ? "" : content.leftButton;
        String okText = TextUtils.isEmpty(content.rightButton) ? "" : content.rightButton;

        UmbrellaDialogManager.showAutoDismissDialog(getActivity(), title, message, cancelText, okText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //左按钮
                if (TextUtils.isEmpty(content.leftUrl)) {
                    return;
                }
                ProtocolParser.parse("billboard", content.leftUrl);
                Utils.statEvent2(getContext(), "首页弹窗-点击左边按钮");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //右按钮
                if (TextUtils.isEmpty(content.rightUrl)) {
                    return;
                }
                ProtocolParser.parse("billboard", content.rightUrl);
                Utils.statEvent2(getContext(), "首页弹窗-点击右边按钮");
            }
        });
        Utils.statEvent2(getContext(), "首页弹窗-显示弹窗");
        return true;
    }

    public final void updateTitle() {
        getTitleContext();
        setTitleText(Utils.getUserName(DataManager.getInstance().getContext()));
    }

    @Override
    public void onShow() {
        LogUtil.I("CrashTest", "HomeMainNewFragment onShow");
        updateTitle();
        // Applies the skipNextRefresh rule each time this tab becomes visible.
        resumeRefreshIfNeeded();
    }

    @Override
    public void onMarqueeItemClick(int position, View view, GetRolledAdsResponse.Ads ads) {
        // The stat payload is a JSON object with the ad serialized under ITEM_KEY; serialization
        // errors leave it empty, but the event is still sent.
        String itemInfo;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ITEM_KEY, JacksonUtil.obj2Str(ads));
            itemInfo = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            itemInfo = "";
        }
        LogUtil.D(LOG_TAG, "onMarqueeItemClick: " + itemInfo);
        StatsFengxi.getInstance().onManualEvent(getStringSafely(R.string.click_feed_marquee_content), itemInfo, null);
        // Navigation happens only when the ad has a non-empty homepage, which is parsed under the
        // "roll" source.
        if (ads != null && !TextUtils.isEmpty(ads.homepage)) {
            DebugLog.d(ads.homepage);
            ProtocolParser.parse("roll", ads.homepage);
        }
    }

    /**
     * Starts the app update, then broadcasts a progress intent carrying the app uid when known and
     * a message chosen by requestCode: 1 for loading, 2 for updating, and empty for anything else.
     */
    public final void updateApp2(LocalAppInfo appInfo, int requestCode) {
        if (appInfo == null) {
            return;
        }
        UpdateManager.getUpdateManager().updateApp(appInfo);
        Intent it = new Intent();
        it.setAction("com.baidu.commonlib.umbrella.constant.IntentConstant.ACTION_APP_UPDATE_PROGRESS");
        if (appInfo.appInfo != null && appInfo.appInfo.getUid() != null) {
            it.putExtra("app_id", appInfo.appInfo.getUid());
        }
        String des = "";
        if (requestCode == 1) {
            des = DataManager.getInstance().getContext().getString(R.string.loading_now);
        } else if (requestCode == 2) {
            des = DataManager.getInstance().getContext().getString(R.string.updating_now);
        }
        it.putExtra("loading_msg", des);
        if (activityContext != null) {
            activityContext.sendBroadcast(it);
        }
    }

    /**
     * Builds a new full-screen hint popup each time and replaces hintPopup; its confirm, close and
     * background views all go to the dismiss branch of onClick.
     */
    public final void createTaskHintPopup() {
        View containerView = getLayoutInflater().inflate(
                R.layout.task_card_hint_promition_pop_layout, null);
        TextView tvDesc = (TextView) containerView.findViewById(R.id.task_card_desc_textView);
        tvDesc.setId(R.id.task_card_desc_textView);

        containerView.findViewById(R.id.hint_task_desc_confirm_view).setOnClickListener(this);
        containerView.findViewById(R.id.task_desc_hint_pop_close).setOnClickListener(this);
        containerView.findViewById(R.id.task_hint_container_bg).setOnClickListener(this);
        containerView.findViewById(R.id.hint_container).setOnClickListener(this);

        hintPopup = new PopupWindow(containerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        hintPopup.setOutsideTouchable(true);
        hintPopup.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Same structure as createTaskHintPopup but for the budget explanation; the two popups share
     * the hintPopup field, so only the latest one can be dismissed.
     */
    public final void createBudgetHintPopup() {
        View containerView = getLayoutInflater().inflate(R.layout.hint_promition_pop_layout, null);
        ((TextView) containerView.findViewById(R.id.hint_confirm_budget)).setOnClickListener(this);
        containerView.findViewById(R.id.hint_pop_close).setOnClickListener(this);
        containerView.findViewById(R.id.hint_container).setOnClickListener(this);
        containerView.findViewById(R.id.hint_container_bg).setOnClickListener(this);

        hintPopup = new PopupWindow(containerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        hintPopup.setOutsideTouchable(true);
        hintPopup.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Closes the account list first so that two popups never overlap, then anchors the hint at the
     * bottom of the fragment view.
     */
    public void showHintPopup() {
        if (userListPopup != null && userListPopup.isShowing()) {
            dismissUserPopup();
        }
        if (hintPopup == null) {
            return;
        }
        hintPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Consumes skipNextRefresh once: the first onShow after a login result leaves the pull
     * indicator alone, and later calls end any refresh still showing.
     */
    public final void resumeRefreshIfNeeded() {
        if (skipNextRefresh) {
            skipNextRefresh = false;
        } else {
            refreshComplete();
        }
    }

    /**
     * A destroyed or detached host is skipped, and any exception from the host is swallowed.
     */
    public final void showWaitingDialog2() {
        try {
            if (isActivityDestroy() || !isAdded()) {
                return;
            }
            if (getActivity() instanceof BaseBaiduActivity) {
                ((BaseBaiduActivity) getActivity()).showWaitingDialog();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The direct cast means that a host which is not UmbrellaMainActivity throws
     * ClassCastException, which the empty catch absorbs, so no dialog is hidden.
     */
    public final void hideWaitingDialog2() {
        try {
            if (isActivityDestroy() || !isAdded()) {
                return;
            }
            ((UmbrellaMainActivity) getActivity()).hideWaitingDialog();
        } catch (Exception e) {
        }

    }

    /**
     * Account types 0, 1, 3, 4 and 5 log into selectedAccount, which onItemClick set before
     * routing; any other type hides the dialog and hands over to DataManager.loginByRaldeRo.
     */
    public void handleLoginType(int loginType) {
        if (loginType == 0 || loginType == 1 ||
                loginType == 4 || loginType == 5
                || loginType == 3) {
            loginAccount(selectedAccount);
        } else {
            hideWaitingDialog2();
            DataManager.getInstance().loginByRaldeRo();
        }
    }

    public void refreshAccountFragment() {
        // Main tab 3 is cast to AccountMainFragment without a type check.
        MainFragment fragment = (getActivity() instanceof UmbrellaMainActivity ? (MainFragment) ((UmbrellaMainActivity) getActivity())
                .getTargetMainFragment(3) : null);
        if (fragment == null) {
            return;
        }
        ((AccountMainFragment) fragment).refreshAllData();
    }

    /**
     * 更新账户余额，不包括服务费
     */
    public void updateBalance(double balance, double serviceFee) {
        // A negative balance shows "--"; amounts below 10000 use Utils.getMoneyNumber, and larger
        // amounts use getMoneyNumberDelete00. Only topBean changes here, so the display waits for
        // the next redraw of the header.
        if (balance < 0) {
            topBean.balance = "--";
        } else {
            if (balance < 10000) {
                topBean.balance = "" + Utils.getMoneyNumber(balance);
            } else {
                topBean.balance = "" + Utils.getMoneyNumberDelete00(balance);
            }
        }
    }

    /**
     * Updates the account-status tip here, then passes the same info to the account tab when it is
     * an AccountMainFragment.
     */
    public void refreshAccountInfo() {
        AccountInfo accountInfo = HomePageDataManager.getInstance().getAccountInfo();
        applyAccountStatus(accountInfo);

        MainFragment fragment = (getActivity() instanceof UmbrellaMainActivity ? (MainFragment) ((UmbrellaMainActivity) getActivity())
                .getTargetMainFragment(3) : null);
        if (fragment == null) {
            return;
        }
        if (fragment instanceof AccountMainFragment) {
            ((AccountMainFragment) fragment).onAccountInfoLoaded(accountInfo);
        }
    }

    public final void applyAccountStatus(AccountInfo info) {
        // Status 1 turns on the tip and rebuilds the list; any other status, or null, turns it off
        // without a rebuild, so the next rebuild applies it.
        if (info != null && info.getUstatus() == 1) {
            showAccountTip = Boolean.TRUE;
            refreshHomeCards();
        } else {
            showAccountTip = Boolean.FALSE;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.I("CrashTest", "HomeMainNewFragment onResume");
        // The business count is requested on every resume, whereas the account list is loaded only
        // while it is empty.
        if (businessCountPresenter == null) {
            businessCountPresenter = new BusinessCountPresenter(businessCountCallback);
        }

        businessCountPresenter.requestNoDealNumber();
        loadAccountList();

        statTaskCardShown();
    }

    @Override
    public void onStart() {
        super.onStart();
        // DataManager keeps a flag that is true between onStart and onStop, showing whether this
        // home fragment is on screen.
        DataManager.getInstance().isShowHomeMainFragment = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        DataManager.getInstance().isShowHomeMainFragment = false;
    }

    public final void statTaskCardShown() {
        // Reports a task only when it differs from lastTaskId; for example, if task 7 is reported
        // and its card re-attaches, nothing is sent, but after onPause resets lastTaskId to 0 it
        // is reported again.
        if (currentTask != null && lastTaskId != currentTask.taskId) {
            String data = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("taskId", currentTask == null ? "" : currentTask.taskId);
                jsonObject.put("taskType", currentTask == null ? "" : currentTask.taskType);
                data = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatsFengxi.getInstance().onManualEvent("首页_任务中心_展现",
                    data, null);
            lastTaskId = currentTask == null ? 0 : currentTask.taskId;
        }
    }

    @Override
    public void onGoHome(int accountTypeId) {
        // Stored before login so that gotoSuccPage can choose the follow-up screen for this type.
        accountType = accountTypeId;
        handleLoginType(accountTypeId);
    }

    @Override
    public void onReceivedBannerDataSuccess(BannerResponse response) {
        // Handles the welcome-page banner: it uses the first entry's first item and needs a
        // non-empty picture url, otherwise the stored welcome-page values are removed.
        if (response == null || EmptyUtils.isEmpty(response.data) || !isAdded()) {
            return;
        }
        BannerResponse.Data data = response.data.get(0);
        if (data != null
                && EmptyUtils.notEmpty(data.listData)
                && data.listData.get(0) != null
                && data.listData.get(0).materiel != null
                && !TextUtils.isEmpty(data.listData.get(0).materiel.picUrl)) {
            BannerResponse.Data.ListData listData = data.listData.get(0);
            if (listData.lp != null) {
                listData.lp = listData.lp.trim();
            }
            // An lp of "clear", ignoring case, is a command: it deletes the three stored
            // welcome-page values under the previously saved user id and stores nothing new.
            if ("clear".equalsIgnoreCase(listData.lp)) {
                Utils.removeSharedPreferencesValue(DataManager.getInstance().getContext(), "jump_urlad_welcome_page_key",
                        Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "userid_key"));
                Utils.removeSharedPreferencesValue(DataManager.getInstance().getContext(), "imageurl_ad_welcome_page_key",
                        Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "userid_key"));
                Utils.removeSharedPreferencesValue(DataManager.getInstance().getContext(), "versioncode_urlad_welcome_page_key",
                        Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "userid_key"));
                return;
            }
            String bannerInfo;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("screenUrl", listData.materiel.picUrl);
                jsonObject.put("jumpUrl", listData.lp);
                bannerInfo = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
                bannerInfo = "";
            }
            if (!TextUtils.isEmpty(listData.materiel.picUrl)) {
                StatsFengxi.getInstance().onManualEvent(getStringSafely(R.string.app_open_image_info),
                        bannerInfo, null);
            }
            // The current ucid is saved as userid_key first, so the jump and image urls stored
            // next, and any later removal, use the same id.
            Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "userid_key",
                    String.valueOf(Utils.getUcid(DataManager.getInstance().getContext())));
            Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "jump_urlad_welcome_page_key",
                    String.valueOf(Utils.getUcid(DataManager.getInstance().getContext())), listData.lp);
            Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "imageurl_ad_welcome_page_key",
                    String.valueOf(Utils.getUcid(DataManager.getInstance().getContext())), listData.materiel.picUrl);
        } else {
            Utils.removeSharedPreferencesValue(DataManager.getInstance().getContext(), "jump_urlad_welcome_page_key",
                    Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "userid_key"));
            Utils.removeSharedPreferencesValue(DataManager.getInstance().getContext(), "imageurl_ad_welcome_page_key",
                    Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "userid_key"));
            Utils.removeSharedPreferencesValue(DataManager.getInstance().getContext(), "versioncode_urlad_welcome_page_key",
                    Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "userid_key"));
        }
    }

    @Override
    public void onReceivedBannerDataFailed(long log_id) {
    }

    /**
     * Order matters: receivers and permission requests start first, and the presenters must exist
     * before onCreateView because initViews calls loadAccountType on homePresenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = getActivity();
        registerReceivers();
        requestAuthList();
        initPresenters();
        statInitDuration();
    }

    /**
     * Both receivers use LocalBroadcastManager, so only broadcasts from inside the app reach them;
     * onDestroy unregisters them.
     */
    public final void registerReceivers() {
        IntentFilter reportFilter = new IntentFilter("action_data_props_update");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(reportReceiver, reportFilter);
        IntentFilter budgetFilter = new IntentFilter("from.feed.report.action");
        budgetFilter.addAction("key_intent_fc_budget_action");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(budgetReceiver, budgetFilter);
    }

    /**
     * homePresenter is created first because initOptimizationAdvice hands its request to it.
     */
    public final void initPresenters() {
        homePresenter = new HomeMainPresenter(this);
        initOptimizationAdvice();
        accountSwitchPresenter = new AccountRoutePresenter(this);
        requestPopupWindow();
        // Once the ucid-scoped product key holds a value, the message setting is not checked again
        // for this account.
        if (!TextUtils.isEmpty(Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
                DataManager.getInstance().getUCID() + PRODUCT_KEY_SUFFIX))) {
            return;
        }
        //设置显示推送状态
        final int[] settingTypes = {42};
        messageSettingPresenter = new MessageSettingPresenter2(new MessageSettingPresenter2.MessageSettingView() {
            @Override
            public void updateMessageSetting(List<SubStatus> subStatuses) {
                // If the first status is anything other than 1, setting type 42 is changed to 1,
                // and "ok" is saved only when modifyMessageSettingSuccess reports success.
                if (subStatuses != null && subStatuses.size() != 0 && subStatuses.get(0) != null
                        && subStatuses.get(0).getStatus() != 1) {
                    //新产品动态设置为开启状态
                    messageSettingPresenter.modifyMessageSettings(settingTypes, 1, null, 0);
                    return;
                }
                // An empty list, or a status already at 1, marks the account as done straight
                // away; failure callbacks save nothing, so the check runs again on the next
                // creation.
                Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), DataManager.getInstance().getUCID()
                        + PRODUCT_KEY_SUFFIX, "ok");
            }

            @Override
            public void modifyMessageSettingSuccess() {
                //设置新产品动态设置成功
                Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), DataManager.getInstance().getUCID()
                        + PRODUCT_KEY_SUFFIX, "ok");

            }

            @Override
            public void modifyMessageSettingFailed() {

            }

            @Override
            public void getMessageSettingFailed() {

            }

            @Override
            public void showWaitingDialog() {
            }

            @Override
            public void hideWaitingDialog() {
            }
        });
        messageSettingPresenter.loadNewProductSettings(settingTypes);
    }

    public final void prepareAdData() {
        AdDisplayHelper.restoreBannerShowTime();
    }

    /**
     * 登录
     */
    public final void loginAccount(AccountItem accountItem) {
        // Builds a minimal login response from the chosen account's ucid and username and
        // validates it; a null account only hides the waiting dialog.
        if (accountItem == null) {
            hideWaitingDialog2();
            return;
        }
        BdLoginResponse response = new BdLoginResponse();
        response.ucid = accountItem.getUcid();
        response.username = accountItem.getUsername();
        LoginSessionManager.validateLoginResponse(response, new LoginSessionManager.ValidateCallback() {
            @Override
            public void onValidateSuccess(BdLoginResponse response) {
                if (isActivityDestroy()) {
                    return;
                }
                //登录成功！
                ((UmbrellaMainActivity) getActivity()).hideWaitingDialog();
                // loginPending must be true before switchAccount reaches onLoginResult, or the
                // login falls back to loginByRaldeRo.
                loginPending = true;
                selectAccountByName(accountItem.getUsername());
                //切换账号
                switchAccount(accountItem, response);
            }

            @Override
            public void onValidateFailed(int code, Exception e) {
                if (!isActivityDestroy()) {
                    ((UmbrellaMainActivity) getActivity()).hideWaitingDialog();
                }
                //登录失败！
                loginPending = false;
                // Validation failure clears loginPending and offers a relogin dialog for the same
                // account.
                showRelogin(accountItem);
            }
        });
    }

    /**
     * Prepares the app for the new account: it logs events, shows the waiting dialog, prepares
     * logout, clears HomePageDataManager, stores the new account name and ucid, and then finishes
     * through onLoginResult.
     */
    public final void switchAccount(AccountItem item, BdLoginResponse response) {
        if (item == null || TextUtils.isEmpty(item.getUsername())) {
            return;
        }
        if (activityContext != null) {
            StatWrapper.onEvent(activityContext, activityContext.getString(R.string.home_change_account));
            try {
                FH.gzfi(activityContext, null, 2010,
                        Utils.getSecureUploadStr(DataManager.getInstance().getUserName(),
                                DataManager.getInstance().getUCID()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (getActivity() instanceof BaseBaiduActivity) {
            ((BaseBaiduActivity) getActivity()).showWaitingDialog();
        }
        DataManager.getInstance().prepareLogoutInApp();
        HomePageDataManager.clear();
        Context context = DataManager.getInstance().getContext();
        Utils.saveSharedPreferencesValue(context, "app_last_launch_time", String.valueOf(System.currentTimeMillis()));
        // Resets the launch-time and notification markers so that they count from this switch.
        Utils.saveSharedPreferencesValue(context, "app_unlaunch_seven_days_notificationed", "0");
        Utils.saveSharedPreferencesValue(context, "account_key", item.getUsername());
        Utils.saveSharedPreferencesValue(context, "ucid_key", "" + item.getUcid());
        onLoginResult(response);
    }

    /**
     * The retry button calls switchAccount with a null response, so onLoginResult takes its
     * fallback branch and hands over to loginByRaldeRo.
     */
    public final void showRelogin(AccountItem accountItem) {
        if (accountItem != null && !isActivityDestroy()) {
            final String accountName = TextUtils.isEmpty(accountItem.getUsername()) ? "" : accountItem.getUsername();
            final AccountItem accountItem1 = accountItem;
            UmbrellaDialogManager.showAutoDismissDialog(getActivity(), null, "账户名" + accountName + "登录失效，请重新登录",
                    "取消", "重新登录", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectAccountByName(accountName);
                            switchAccount(accountItem1, null);
                        }
                    });
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent; the layout is attached by the fragment framework when the
        // view is returned.
        rootView = inflater.inflate(R.layout.home_main_fragment_layout, null);
        initViews();

        return rootView;
    }

    /**
     * Wires the card list, pull refresh and header, starts the rebuild thread, then shows the
     * baseline list, starts the first refresh and loads the account type, in that order.
     */
    public final void initViews() {
        registerTaskCountReceiver();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.home_main_recyclerview);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new HomeMainListAdapter();
        listAdapter.attachFragmentManager(getChildFragmentManager());
        listAdapter.setViewListener(listItemListener);
        recyclerView.setAdapter(listAdapter);
        // Tracks which task card page comes on screen for the shown-task statistic, and stops the
        // card's timer when it leaves the window.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                int adapterPosition = recyclerView.getChildAdapterPosition(view);
                if (adapterPosition >= 0 && adapterPosition < listAdapter.getItemCount()) {
                    if (12 == listAdapter.getItemViewType(adapterPosition)) {
                        // Parses the cached task response again so that the card's current page
                        // index can be mapped to a task.
                        ArrayList<ItemData> responseList = FeatureFlags.parseTaskItems(taskHubCardTasks.data);
                        if (recyclerView.getChildViewHolder(view) instanceof HomeMainListItemCreator.HomeListCardHolder) {
                            View viewTask = ((HomeMainListItemCreator.HomeListCardHolder) recyclerView.getChildViewHolder(view)).itemView;
                            if (viewTask instanceof HomeMainFcTaskHubCardView) {
                                HomeMainFcTaskHubCardView cardView = ((HomeMainFcTaskHubCardView) viewTask);
                                if (responseList != null && responseList.size() > 0) {
                                    // Pages beyond the parsed list are ignored, so currentTask
                                    // only holds an existing task.
                                    if (cardView.getCurrentPage() < responseList.size()) {
                                        currentTask = responseList.get(cardView.getCurrentPage());
                                        statTaskCardShown();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                int adapterPosition = recyclerView.getChildAdapterPosition(view);
                if (adapterPosition >= 0 && adapterPosition < listAdapter.getItemCount()) {
                    if (12 == listAdapter.getItemViewType(adapterPosition)) {
                        if (recyclerView.getChildViewHolder(view) instanceof HomeMainListItemCreator.HomeListCardHolder) {
                            View viewTask = ((HomeMainListItemCreator.HomeListCardHolder) recyclerView.getChildViewHolder(view)).itemView;
                            if (viewTask instanceof HomeMainFcTaskHubCardView) {
                                ((HomeMainFcTaskHubCardView) viewTask).stopTimer();
                            }
                        }
                    }
                }
            }
        });

        topLayout = rootView.findViewById(R.id.home_top_layout);
        refreshLayout = (MPtrFrameLayout) rootView.findViewById(R.id.pull_refresh_container);

        WhiteTextPtrHeader ptrHeader = new WhiteTextPtrHeader(getActivity());
        refreshLayout.setPtrHeaderViewHandler(ptrHeader);
        refreshLayout.setPtrHandler(refreshCallback);
        // Horizontal swipes, such as paging a card, do not start a pull-to-refresh.
        refreshLayout.disableWhenHorizontalMove(true);

        userNameLayout = (LinearLayout) rootView.findViewById(R.id.user_name_layout);
        // Hidden until selectAccountByName finds the current account in the loaded list.
        userNameLayout.setVisibility(View.GONE);
        userNameLayout.setOnClickListener(this);
        userNameText = (TextView) rootView.findViewById(R.id.user_name_new);
        userNameText.setText(TextUtils.isEmpty(DataManager.getInstance().getUserName()) ? "--" : DataManager.getInstance().getUserName());
        arrowImage = (ImageView) rootView.findViewById(R.id.usr_arrow);
        scanButton = (FrameLayout) rootView.findViewById(R.id.scan_new);
        scanButton.setOnClickListener(this);

        if (messageThread != null) {
            // The thread has to be running before any rebuild can happen; until its looper has
            // created the handler, scheduleUpdate does nothing.
            messageThread.start();
        }
        //初始化广告
        prepareAdData();
        createUserListPopup();

        resetHomeData();
        startAutoRefresh();
        beginRequestLog();
        loadAccountType();
    }

    /**
     * Each "fc_task_count_timer_over_action" broadcast makes taskCountReceiver reload the task
     * list.
     */
    public final void registerTaskCountReceiver() {
        IntentFilter taskCountFilter = new IntentFilter();
        taskCountFilter.addAction("fc_task_count_timer_over_action");
        LocalBroadcastManager.getInstance(DataManager.getInstance().getContext()).registerReceiver(taskCountReceiver, taskCountFilter);
    }

    /**
     * The list view and adapter are built now, but the popup itself is created after the first
     * layout because its height depends on the header height.
     */
    public final void createUserListPopup() {
        View containerView = getLayoutInflater().inflate(R.layout.home_user_list_pop, null);

        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissUserPopup();
            }
        });

        ListView subView = (ListView) containerView.findViewById(R.id.user_listview);
        subView.setOnItemClickListener(this);
        userListAdapter = new AccountListAdapter(getContext() == null ? DataManager.getInstance().getContext() : getContext()
                , accountItems);
        subView.setAdapter(userListAdapter);

        topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the popup is created once; until then
                // userListPopup is null and taps on the name are ignored.
                topLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int popHeight = WindowDisplay.getRealHeight(getActivity());
                // The height fills the space under the header; for example a 2340 px screen with a
                // 300 px header, a 130 px navigation bar and an 80 px status bar gives 1830 px.
                int height = popHeight - topLayout.getHeight() - Utils.getNavigationHeight(activityContext)
                        - Utils.getStatusBarHeight(DataManager.getTopActivity());
                userListPopup = new PopupWindow(containerView, ViewGroup.LayoutParams.MATCH_PARENT, height);
                // A background drawable is set so that, together with setOutsideTouchable, outside
                // taps dismiss the popup.
                userListPopup.setBackgroundDrawable(new BitmapDrawable());
                userListPopup.setFocusable(true);
                userListPopup.setTouchable(true);
                userListPopup.setOutsideTouchable(true);
                userListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        try {
                            arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.msg_title_down));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; code 0 is a login, codes 1 and 2 are an app install or
        // update, and REQUEST_CODE_RECHARGE reloads tasks.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                // The next onShow leaves the pull indicator alone while the login result is
                // applied.
                skipNextRefresh = true;
                BdLoginResponse bdLoginResponse = AccountUtils.getLoginData();
                if (bdLoginResponse == null) {
                    DataManager.getInstance().loginByRaldeRo();
                    return;
                }
                // onLoginResult completes this login only when loginPending is already true;
                // otherwise it hands over to loginByRaldeRo.
                onLoginResult(bdLoginResponse);
            } else if (requestCode == 2 || requestCode == 1) {
                // If installing packages is not allowed, a toast explains why and the update does
                // not start.
                if (!activityContext.getPackageManager().canRequestPackageInstalls()) {
                    ToastUtil.showToast(activityContext, activityContext.getString(R.string.auto_install_apk_reject_permission_hint));
                    return;
                }
                updateApp2(selectedAppInfo, requestCode);
            } else if (requestCode == REQUEST_CODE_RECHARGE) {//账户充值回调
                if (homePresenter != null) {
                    homePresenter.refreshTasks();//刷新任务栏
                }
            }
        }
    }

    /**
     * If completeLogin returns false the activity is finished; gotoSuccPage still runs, and its
     * destroyed-activity check then returns early.
     */
    public final void onLoginResult(BdLoginResponse response) {
        if (loginPending && response != null) {
            if (!LoginSessionManager.completeLogin(false, response)) {
                getActivity().finish();
            }
            gotoSuccPage();
        } else {
            if (getActivity() instanceof BaseBaiduActivity) {
                ((BaseBaiduActivity) getActivity()).hideWaitingDialog();
            }
            DataManager.getInstance().loginByRaldeRo();
        }
        // Cleared on both branches, so each validation allows only one completion.
        loginPending = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //如果可显示，判别内存中的数据有没变
            boolean isUpdate = false;
            // Changes are detected by null-ness and size only; a list with the same size but
            // different accounts is not picked up here.
            if ((accountItems == null && DataManager.getInstance().accountItemsList != null)
                    || (accountItems != null && DataManager.getInstance().accountItemsList == null)) {
                isUpdate = true;
            } else if (accountItems != null && accountItems.size() != DataManager.getInstance().accountItemsList.size()) {
                isUpdate = true;
            }

            if (isUpdate) {
                accountItems = DataManager.getInstance().accountItemsList;
                selectAccountByName(DataManager.getInstance().getUserName());
                if (userListAdapter != null) {
                    userListAdapter.setAccounts(accountItems);
                }
            }
            statTaskCardShown();
        } else {
            // Resetting the reported id lets the same task be reported again the next time the tab
            // is shown.
            lastTaskId = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        lastTaskId = 0;
    }

    @Override
    @RequiresApi(api = 19)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.recharge_btn) {
            if (activityContext != null) {
                Utils.statEvent(activityContext, getStringSafely(R.string.home_statistics_recharge_btn));
            }
            // An agent status of "0" opens the no-permission screen instead of recharge; a missing
            // status opens recharge.
            String agentStatus = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "agent_key" + DataManager.getInstance().getUCID());
            if ("0".equals(agentStatus)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PayWithoutPermissionView.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("payFromExtra", "homepage");
                intent.setClass(getActivity(), AccountRechargeActivity.class);
                startActivity(intent);
            }
        } else if (id == R.id.main_budget) {
            if (activityContext != null) {
                Utils.statEvent(activityContext, getStringSafely(R.string.home_budget));
            }
            startActivity(new Intent(DataManager.getInstance().getContext(), BudgetCenterNewActivity.class));
        } else if (id == R.id.scan_new) {
            // Set before the permission request; it is reset to false only when the permission is
            // denied, and the result comes back through onRequestPermissionsResult with request
            // code 101.
            AntiHijackingUtil.ignoredJump = true;
            permissionRequester = PermissionUtil.with(this).request("android.permission.CAMERA").onAllGranted(
                    new Func.Func1() {
                        @Override
                        public void call() {
                            Utils.statEvent(getActivity(), getStringSafely(R.string.click_scan_normal));
                            Intent openCameraIntent = new Intent(getActivity(),
                                    CaptureActivity.class);
                            startActivity(openCameraIntent);
                        }
                    }).onItemDenied(new Func.Func3() {
                @Override
                public void call(List<String> list) {
                    AntiHijackingUtil.ignoredJump = false;
                    if (EmptyUtils.notEmpty(list)) {
                        setToastMessage("请先打开相机权限");
                    }
                }
            }).apply(101);
        } else if (id == R.id.user_name_layout) {
            if (userListPopup == null) {
                return;
            }
            if (userListPopup.isShowing()) {
                dismissUserPopup();
                return;
            }
            // The arrow is flipped up while the list is open; the popup's dismiss listener turns
            // it down again.
            arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.msg_title_up));
            userListPopup.showAsDropDown(topLayout);
        } else if (id == R.id.hint_pop_close || id == R.id.hint_confirm_budget || id == R.id.hint_container_bg
                || id == R.id.task_hint_container_bg || id == R.id.hint_task_desc_confirm_view
                || id == R.id.task_desc_hint_pop_close) {
            if (this.hintPopup == null) {
                return;
            }
            if (this.hintPopup.isShowing()) {
                hintPopup.dismiss();
            }
        }
    }

    public final void dismissUserPopup() {
        if (userListPopup == null) {
            return;
        }
        if (userListPopup.isShowing()) {
            userListPopup.dismiss();
        }
    }

    @Override
    public void onReceivedData(Object data) {
        LogUtil.D(LOG_TAG, "get userlist success!!!");
        String userName = Utils.getUserName(activityContext);
        if (data instanceof List<?>) {
            List<?> mlist = (List<?>) data;
            LogUtil.D(LOG_TAG, "userlist size:" + mlist.size());
            if (mlist.size() > 0 && mlist.get(0) instanceof AccountItem) {
                // True while menuItems is null; then the current username is added when the server
                // list does not contain it.
                boolean isFirst = (menuItems == null);
                accountItems = (List<AccountItem>) data;
                selectAccountByName(userName);
                if (isFirst) {
                    //判断当前用户列表中是否已经包含当前用户
                    ArrayList<String> userNameList = new ArrayList<>();
                    for (int i = 0; i < accountItems.size(); i++) {
                        AccountItem a = accountItems.get(i);
                        if (a != null && !TextUtils.isEmpty(a.getUsername())) {
                            userNameList.add(accountItems.get(i).getUsername());
                        }
                    }
                    addCurrentUserToList(userNameList);
                }
                return;
            }
            // A list that is empty or of another type still leaves the current user in
            // accountItems, so the popup always has an entry when a username is known.
            addCurrentUserToList(new ArrayList<String>());
            selectAccountByName(userName);
        }
    }


    @Override
    public void onReceivedDataFailed(long log_id) {
        LogUtil.D(LOG_TAG, "get userlist error!!!");
        if (userNameText != null) {
            userNameText.setText(Utils.getUserName(DataManager.getInstance().getContext()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Appends the current user as a minimal AccountItem with its ucid when the name is not in
     * userNameList; an empty current username adds nothing.
     */
    public final void addCurrentUserToList(ArrayList<String> userNameList) {
        if (userNameList == null) {
            return;
        }
        Context context = DataManager.getInstance().getContext();
        String currentUsername = Utils.getUserName(context);
        if (TextUtils.isEmpty(currentUsername)) {
            return;
        }
        boolean isCurrentUserExist = false;
        for (int j = 0; j < userNameList.size(); j++) {
            if (currentUsername.equals(userNameList.get(j))) {
                isCurrentUserExist = true;
                break;
            }
        }
        if (!isCurrentUserExist) {
            userNameList.add(currentUsername);
            if (accountItems == null) {
                accountItems = new ArrayList<>();
            }
            AccountItem item = new AccountItem();
            item.setUsername(currentUsername);
            item.setUcid(Utils.getUcid(context));
            accountItems.add(item);
        }

    }

    /**
     * 选择指定账户
     *
     * @param userName
     */
    public final void selectAccountByName(String userName) {
        // Rebuilds the list without null or nameless entries and checks every entry whose name
        // matches; for example ["a", null, "b"] with "b" becomes ["a", "b"] with b checked and
        // time-stamped.
        if (accountItems == null || accountItems.size() == 0 || TextUtils.isEmpty(userName)) {
            return;
        }
        List<AccountItem> items = new ArrayList<AccountItem>();
        AccountItem chooseItem = null;
        for (AccountItem item : accountItems) {
            if (item == null || TextUtils.isEmpty(item.getUsername())) {
                continue;
            }
            if (item.getUsername().equals(userName)) {
                item.setChecked(true);
                item.dateTime = System.currentTimeMillis();
                chooseItem = item;
            } else {
                item.setChecked(false);
            }
            items.add(item);
        }
        // Only the last match is sent to the presenter when names repeat.
        if (chooseItem != null && allAccountPresenter != null) {
            allAccountPresenter.updateAccountItem(chooseItem);
        }
        accountItems = items;
        if (userListAdapter != null) {
            userListAdapter.setAccounts(accountItems);
        }
        if (userNameLayout.getVisibility() == View.GONE) {
            userNameLayout.setVisibility(View.VISIBLE);
        }
        // Publishing the list lets onHiddenChanged detect later changes made by other screens.
        DataManager.getInstance().accountItemsList = accountItems;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Positions outside the list, and null entries, are ignored.
        if (accountItems == null || accountItems.size() <= position || accountItems.get(position) == null) {
            return;
        }
        dismissUserPopup();
        selectedAccount = accountItems.get(position);

        String username = Utils.getUserName(DataManager.getInstance().getContext());

        // Picking the account already in use only closes the popup; otherwise routing leads
        // through onGoHome to login.
        if (username.equals(selectedAccount.getUsername())) {
            return;
        }
        ((UmbrellaMainActivity) getActivity()).showWaitingDialog();
        accountSwitchPresenter.route(selectedAccount.getUcid(), 1);
    }

    @Override
    public void onTitleAttach() {

    }

    /**
     * Falls back to DataManager's context when the fragment is detached.
     */
    public Context getApplicationContext() {
        if (getActivity() != null) {
            return getActivity().getApplicationContext();
        }
        return DataManager.getInstance().getContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ends the rebuild looper and the countdown; receivers are unregistered only when onCreate
        // had set activityContext.
        if (messageThread != null) {
            messageThread.stopThread();
            messageThread = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (activityContext == null) {
            return;
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(reportReceiver);
        if (budgetReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(budgetReceiver);
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(taskCountReceiver);
    }

    public void setToastMessage(String message) {
        if (getActivity() instanceof UmbrellaMainActivity) {
            ((UmbrellaMainActivity) getActivity()).setToastMessage(message);
        }
    }

    public ThreadWithWeightManager getThreadManager() {
        return homePresenter != null ? homePresenter.getThreadManager() : null;
    }

    public void onCardSwitch(int productType, boolean isWeek) {
        String compareType = isWeek ? "同比" : "环比";
        // 0：全部账户，3：搜索推广，422：信息流推广
        switch (productType) {
            case 0:
                showWaitingDialog2();
                // The report that answers this switch will find refreshPending set and replace the
                // card, which also hides this waiting dialog.
                refreshPending = true;
                homePresenter.applyAllCardVisibility(isWeek);
                Utils.statEvent2(getContext(), "首页全部账户卡片切换" + compareType);
                break;
            case 3:
                showWaitingDialog2();
                refreshPending = true;
                homePresenter.applyFcCardVisibility(isWeek);
                Utils.statEvent2(getContext(), "首页搜索推广卡片切换" + compareType);
                break;
            case 422:
                showWaitingDialog2();
                refreshPending = true;
                homePresenter.applyFeedCardVisibility(isWeek);
                Utils.statEvent2(getContext(), "首页信息流推广卡片切换" + compareType);
                break;
        }
    }

    /**
     * An empty or null formatted budget is ignored; a changed value updates topBean and redraws
     * the header only while the search budget is the one shown, where budgetProductIndex is 0.
     */
    public void updateFcBudget(double fcDayBudget) {
        if (isActivityDestroy()) {
            return;
        }
        String budget = formatBudget(fcDayBudget);

        if (!TextUtils.isEmpty(budget)) {
            try {
                // A case-insensitive comparison with the stored text skips redraws for unchanged
                // values; a null stored value always counts as a change.
                if (!budget.equalsIgnoreCase(topBean.fcDayBudget)) {
                    topBean.fcDayBudget = budget;
                    if (listAdapter != null && topBean.budgetProductIndex == 0) {
                        listAdapter.refreshItem(0);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public void updateFeedBudget(double feedDayBudget) {
        if (isActivityDestroy()) {
            return;
        }
        String budget = formatBudget(feedDayBudget);

        if (!TextUtils.isEmpty(budget)) {
            try {
                if (!budget.equalsIgnoreCase(topBean.feedDayBudget)) {
                    // Receiving a feed budget also marks the account as having feed; the header
                    // redraws only while budgetProductIndex is 1.
                    topBean.hasFeed = true;
                    topBean.feedDayBudget = budget;
                    if (listAdapter != null && topBean.budgetProductIndex == 1) {
                        listAdapter.refreshItem(0);
                    }
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Positive budgets use two decimals in the default locale, so 1234.5 gives "1234.50"; zero
     * gives the "not set" text; a negative or NaN value returns null, which callers skip.
     */
    public final String formatBudget(double budget) {
        String str = null;
        try {
            if (budget > 0) {
                str = String.format("%.2f", budget);
            } else if (budget == 0) {
                str = getString(R.string.home_main_budget_not_set);
            }
        } catch (Exception e) {
        }

        return str;
    }

    /**
     * Looper thread for list rebuilds: messages arrive through its handler, and the built items
     * are sent back to the UI thread.
     */
    public class HomeCardThread extends Thread {
        public static final int MSG_UPDATE = 1;
        public static final int MSG_QUIT = 2;
        public Handler handler;

        public void stopThread() {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_QUIT);
            }
        }

        /**
         * Clears every queued message before adding the new delayed update, so only the most
         * recent request runs, 100 ms later.
         */
        public void scheduleUpdate() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(MSG_UPDATE, 100L);
            }
        }

        @Override
        public void run() {
            // The handler is created only inside run, so calls made before the thread starts, or
            // after MSG_QUIT, have no effect.
            Looper.prepare();
            handler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_UPDATE:
                            if (isActivityDestroy() || !isAdded()) {
                                return;
                            }
                            // Copies the fragment's current fields into one card snapshot while on
                            // this thread, builds the items here, and only setItems runs on the UI
                            // thread.
                            HomeSmartTabCard card = new HomeSmartTabCard();

                            card.appAccountDetailResponse = appSummary;
                            card.fcAccountDetailResponse = fcSummary;
                            card.feedAccountDetailResponse = feedSummary;
                            card.accountReportIndexBean = appReportIndex;
                            card.fcReportIndexBean = fcReportIndex;
                            card.feedReportIndexBean = feedReportIndex;
                            card.fcPlans = fcPlans;
                            card.feedPlans = feedPlans;
                            card.clubData = clueResponse;
                            card.fcAdvices = optimizationAdvice;
                            card.appInfos = localAppInfos;
                            card.showAccountTip = showAccountTip;
                            card.ads = adContents;
                            card.currentProductTabIndex = currentProductTabIndex;
                            card.topBean = topBean;
                            card.courseList = courseList;
                            card.totalCoin = totalCoins;//积分总数
                            card.taskHubCardTasks = taskHubCardTasks;
                            card.isShowFcSxtProject = isSxtUser();

                            List<HomeMainListItem> items = FeatureFlags.buildListItems(card);
                            Activity activity = getActivity();
                            if (!isActivityDestroy() && !isFragmentDestroy() && activity != null) {
                                // The check is made again before posting, since the fragment can
                                // be destroyed while the items are being built.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listAdapter.setItems(items);
                                    }
                                });
                            }
                            break;
                        case MSG_QUIT:
                            // Stops the looper and clears the handler so that later scheduleUpdate
                            // and stopThread calls are ignored.
                            getLooper().quit();
                            HomeCardThread.this.handler = null;
                            break;
                        default:
                            break;
                    }
                }
            };
            Looper.loop();
        }
    }
}
