/*
 * Runs the home screen of the main activity. On creation it requests authority flags, a one-time
 * message setting and a popup, then builds the header, the banner carousel, the account switcher
 * popup and the product tab pager, and starts a pull-to-refresh that asks HomeMainNewPresenter for
 * all home data. The presenter answers through the on*Loaded callbacks, which store each result in
 * a field and raise pendingRefreshCount; tryRefreshCards rebuilds the product cards once six
 * answers have arrived. Picking another account runs AccountRoutePresenter, onGoHome,
 * validateAccount, onAccountChanged, onLoginFinished and gotoSuccPage, which either opens another
 * activity or resets and reloads this screen. State shared with other code lives in DataManager's
 * static flags and account list, and in preference keys suffixed with the account's ucid.
 */
package com.baidu.umbrella.ui.fragment.main;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.adapter.AccountListAdapter;

import com.baidu.clue.bean.ClueResponse;
import com.baidu.commonlib.businessbridge.utils.MobileUtil;
import com.baidu.commonlib.feed.bean.GetRolledAdsResponse;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountInfo;
import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.commonlib.melvilix.bean.AccountTypeInfo;
import com.baidu.commonlib.melvilix.bean.AccountTypeResponse;
import com.baidu.commonlib.melvilix.bean.AuthResponse;
import com.baidu.commonlib.melvilix.bean.BannerResponse;
import com.baidu.commonlib.melvilix.bean.SubStatus;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.presenter.AuthPresenter;
import com.baidu.commonlib.melvilix.presenter.BannerPresenter;
import com.baidu.commonlib.melvilix.util.AccountUtils;
import com.baidu.commonlib.melvilix.util.AntiHijackingUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.MD5Util;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.zenvedor.tools.widget.HackyViewPager;
import com.baidu.commonlib.onesite.presenter.GetAllAccountPresenter;
import com.baidu.commonlib.protocol.ProtocolParser;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.controller.PerformanceThreadTask;
import com.baidu.commonlib.umbrella.controller.UpdateManager;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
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
import com.baidu.uilib.common.bean.SmartTabItem;
import com.baidu.uilib.common.wight.dialog.CenterTextDialog;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.header.WhiteTextPtrHeader;
import com.baidu.uilib.common.wight.viewpager.WrappingViewPager;
import com.baidu.umbrella.adapter.AdsViewPagerAdapterV2;
import com.baidu.umbrella.adapter.ProductFragmentAdapter;
import com.baidu.umbrella.bean.AdActiveResponse;
import com.baidu.umbrella.bean.BusinessCountResponse;
import com.baidu.umbrella.bean.GetOptimizationAdviceOutlineRequest;
import com.baidu.umbrella.bean.GetOptimizationAdviceOutlineResponse;
import com.baidu.umbrella.bean.HomeSmartTabCard;
import com.baidu.umbrella.bean.PopupWindowResponse;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.ui.activity.AccountRechargeActivity;
import com.baidu.umbrella.ui.activity.BudgetCenterNewActivity;
import com.baidu.umbrella.ui.activity.PayWithoutPermissionView;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.umbrella.widget.VerticalScrollLayoutView;
import com.baidu.umbrella.widget.cardview.CardData;
import com.baidu.umbrella.zxing.activity.CaptureActivity;
import com.baidu.wolf.sdk.common.log.DebugLog;
import com.baidu.wolf.sdk.common.util.ToastUtil;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.misc.AdDisplayHelper;
import app.misc.FeatureFlags;
import app.presenter.BusinessCountPresenter;
import app.presenter.HomeMainNewPresenter;
import app.presenter.MessageSettingPresenter2;
import app.presenter.PopupWindowPresenter;

import app.presenter3.AccountRoutePresenter;
import app.presenter3.LoginSessionManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * The fragment is its own listener for several sources: as NetCallBack<Object> it receives the
 * account list from GetAllAccountPresenter, as AdapterView.OnItemClickListener it handles taps on
 * rows of the account popup list, and as HomeNavigator it gets onGoHome from AccountRoutePresenter
 * once an account route finishes.
 */
public class HomeMainNewFragment extends MainFragment implements View.OnClickListener, AdsViewPagerAdapterV2.OnContentClickListener, NetCallBack<Object>, VerticalScrollLayoutView.OnMarqueeItemClickListener, BannerPresenter.BannerDataListener, AdapterView.OnItemClickListener, AccountRoutePresenter.HomeNavigator {

    /**
     * Authority names sent by requestAuthList. authCallback matches each answer by the same name,
     * so a key added to the request list must also be checked in authCallback, or its answer is
     * never applied.
     */
    public static final String cupidNewMatchAuthKey = "fc_cupid_new_match";
    public static final String swanShieldAuthKey = "fc-app-swan-shield";
    public static final String newShowQAuthKey = "fc_new_showq";
    public static final String feedMbaiduPcAuthKey = "feed-mBaidu-pc";
    public static final String feedScecSmallFlowAuthKey = "feed_scec_small_flow";
    public static final String feedSpyxUseridAuthKey = "feed_spyx_userid";
    public static final String feedHaokanUserIdAuthKey = "feed-ftype8";
    public static final String feedRtaNormalAuthKey = "feed-rta-normal";
    public static final String autoRuleRemoveAuthKey = "app_auto_rule_remove";
    public static final String sharedBudgetUserAuthKey = "fc_shared_budget_user";
    public static final String feedPlanBidUpgradeAuthKey = "feed-planbid-upgrade";
    public static final String fcPlanDistrictsAuthKey = "fc_plan_districts";
    public static final String phoneApiUserListAuthKey = "phone_api_user_list";
    public static final String LOG_TAG = "HomeMainNewFragment";
    public static final String MARQUEE_ITEM_KEY = "item";
    public static final String MESSAGE_SETTING_PRODUCT_KEY_SUFFIX = "_msg_setting_product_key";
    public static final int REQUEST_CODE_DEFAULT = 105;
    public static final int TYPE_DEFAULT = 2;
    public static final int REQUEST_CODE_ADD_ACCOUNT = 0;
    public static final int REQUEST_CODE_AUTO_UPDATE = 1;
    public static final int REQUEST_CODE_DOWNLOAD_UPDATE = 2;
    /**
     * Message code that adSwitchHandler acts on; the TimerTask in startAdAutoScroll posts it every
     * 3000 ms.
     */
    public static final int MSG_SWITCH_AD = 1;
    public static final int AD_SWITCH_INTERVAL = 3000;
    /**
     * Only read in onReceivedData: while this is null, the usernames of the fetched accounts are
     * collected and the current user is added if missing.
     */
    public ArrayList<MultipleMenuData> userMenuItems;
    public PermissionUtil.Requester permissionRequester;
    public SmartTabLayout messageTabLayout;
    public ImageView messageTabCover;
    public WrappingViewPager messageViewPager;
    public ProductFragmentAdapter productAdapter;
    public View mainBudgetView;
    public LinearLayout userNameLayout;
    public TextView userNameText;
    public ImageView userArrow;
    public TextView accountBalanceText;
    public LinearLayout accountNotWorkHint;

    /**
     * Accounts shown in the switcher popup. markCurrentAccount replaces the list with a copy that
     * drops null or unnamed entries, and updateAccountTimestamp publishes it as DataManager's
     * accountItemsList, which onHiddenChanged compares against on the next reveal.
     */
    public List<AccountItem> accountItems;
    public GetAllAccountPresenter allAccountPresenter;
    public AccountListAdapter accountListAdapter;

    public HomeMainNewPresenter homePresenter;
    public BusinessCountPresenter businessCountPresenter;
    /**
     * Latest report results per product. The app, fc and feed report callbacks write them,
     * refreshHomeCards copies them into a HomeSmartTabCard, and resetHomeData sets them all to
     * null.
     */
    public ReportBaseResponse.SummaryData appSummary, fcSummary, feedSummary;
    public ReportIndexBean appReportIndex, fcReportIndex, feedReportIndex;
    public SparseIntArray fcPlans;
    public SparseIntArray feedPlans;
    public ClueResponse clueData;
    public GetOptimizationAdviceOutlineResponse fcAdvices;
    public LocalAppInfo upgradeAppInfo;
    public List<LocalAppInfo> localAppInfos;

    public View topLayout;
    public PopupWindow accountPopup, hintPopup;

    public MessageSettingPresenter2 messageSettingPresenter;
    /**
     * Set when the fragment object is built. statInitDuration reports the time until onCreate
     * finishes, and statRefreshDuration the time until the first finished refresh, after which the
     * value is zeroed so later refreshes report nothing.
     */
    public long startTimeMillis = System.currentTimeMillis();

    public Context hostContext;
    public AuthPresenter authPresenter;
    public FrameLayout scanView;
    public AccountRoutePresenter accountChangePresenter;
    public AccountItem selectedAccount;
    /**
     * Stored by onGoHome and read by gotoSuccPage: 1, 3, 4 and 5 open separate activities after
     * login, while any other value, 0 included, reloads this screen for the new account.
     */
    public int loginAccountType;
    public MPtrFrameLayout pullRefreshContainer;
    /**
     * Set when an account is added through onActivityResult, so that the next onShow skips
     * completeRefresh once; refreshOnShow clears it again.
     */
    public boolean accountSwitched = false;
    /**
     * Registered with the local broadcast manager for "action_data_props_update" in onCreate and
     * removed in onDestroy. Only intents whose report_type extra equals 1783967 are acted on; a
     * missing extra reads as -1 and is ignored.
     */
    public BroadcastReceiver userChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            long reportType = intent.getLongExtra("report_type", -1L);
            if (reportType != 1783967L) {
                return;
            }

            // The stored switch state belongs to the current account, because the key ends with
            // its ucid, and it defaults to false. It goes to switchCardStats with type 0, so only
            // the all-accounts card is reloaded.
            boolean switchStatus = SharePreferencesUtil.getBoolean(DataManager.getInstance().getContext(),
                    "home_all_card_time_switch_" + Utils.getUcid(DataManager.getInstance().getContext()), false);
            switchCardStats(0, switchStatus);
        }
    };
    /**
     * Only the first entry of the response is read, and its bookInitCnt is stored in
     * TipDataSourceManager under id 8. A null or empty response leaves the tip as it was, and a
     * failure is only logged.
     */
    public NetCallBack<BusinessCountResponse> businessCountCallback = new NetCallBack<BusinessCountResponse>() {
        @Override
        public void onReceivedData(BusinessCountResponse result) {
            if (result != null && result.data != null && result.data.size() > 0
                    && result.data.get(0) != null) {
                int bookInitCnt = result.data.get(0).bookInitCnt;
                TipDataSourceManager.getInstance().setMessage(8, bookInitCnt);
            }
        }

        @Override
        public void onReceivedDataFailed(long errorCode) {
            DebugLog.d("get business ly error");
        }
    };
    /**
     * True only between a successful validation in validateAccount and the next onLoginFinished.
     * It makes onLoginFinished complete the login with the validated response instead of falling
     * back to loginByRaldeRo.
     */
    public boolean loginPending = false;
    public View adsViewContainer;

    /**
     * Bound to the thread that builds the fragment. Its only use is the 300 ms delayed dismissal
     * of the account popup after a touch.
     */
    public Handler handler = new Handler();
    public HackyViewPager adsViewPager;
    public List<AdActiveResponse.Content> adContents;
    public Timer adTimer;
    /**
     * Raw pager position of the banner carousel. The timer keeps raising it by one, and a manual
     * swipe overwrites it through onPageSelected in initAdsView, so the timer continues from the
     * page the user left.
     */
    public int adPageIndex;
    public AdsViewPagerAdapterV2 adsAdapter;
    public LinearLayout bannerIndicatorLayout;
    public TextView pageNoText;
    public TextView pageCountText;
    public View rootView;
    public View rechargeBtn;
    public List<SmartTabItem> smartTabItems;
    public long requestLogStartTime;
    /**
     * The TimerTask runs on the Timer's own background thread, and views may only be touched on
     * the UI thread. It therefore only sends MSG_SWITCH_AD, and this handler moves the pager on
     * the thread it is bound to.
     */
    public Handler adSwitchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SWITCH_AD:
                    if (adsViewPager != null && adContents != null && !adContents.isEmpty()) {
                        // Pre-increment: the pager is moved to the page after adPageIndex.
                        // onPageSelected overwrites adPageIndex with the position that is
                        // actually selected.
                        adsViewPager.setCurrentItem(++adPageIndex, true);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Counts result callbacks since the last card rebuild. loadHomeData sets it to 0 at the start
     * of each refresh, and tryRefreshCards rebuilds at 6 or more and resets it to 0. Setting it to
     * 7, as resetHomeData and refreshAdvice do, makes the next tryRefreshCards rebuild; for
     * example 7 plus one clue answer gives 8, which passes the check.
     */
    public int pendingRefreshCount = 0;
    /**
     * Set by switchCardStats. The next app, fc or feed report callback then updates just one
     * product card instead of counting toward a full rebuild. Each of those three callbacks clears
     * the flag, so only the first answer after a switch takes that path.
     */
    public boolean pendingSwitch = false;
    /**
     * True until loadHomeData runs once. Only that first call shows the waiting dialog and stamps
     * firstRefreshStart.
     */
    public boolean firstLoad = true;
    /**
     * Set at the end of resetHomeData. Together with a non-zero firstRefreshStart it gates the
     * one-off timing events in refreshHomeCards and onAdviceLoaded.
     */
    public boolean firstRefreshDone = false;
    public long firstRefreshStart = 0L;
    /**
     * True while the one-off event for the first advice answer has not been sent; onAdviceLoaded
     * clears it when it sends the event, and firstCardsDone works the same way for
     * refreshHomeCards.
     */
    public boolean firstAdviceDone = true;
    public boolean firstCardsDone = true;
    /**
     * Called by the pull-to-refresh container both for a user pull and for autoRefreshPull. It
     * only starts loadHomeData and logs the pull event; the refresh indicator is stopped
     * elsewhere, through completeRefresh.
     */
    public PtrDefaultHandler refreshListener = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (isActivityDestroy()) {
                return;
            }

            loadHomeData();
            StatWrapper.onEvent(DataManager.getInstance().getContext(), getStringSafely(R.string.umbrella_pull_refresh_id), getStringSafely(R.string
                    .umbrella_normal_label), 1);

        }
    };
    /**
     * For each returned entry, the matching flag becomes true when authorityType is 1 and false
     * otherwise. The keyword-match key is the exception: any returned entry with that name sets
     * its flag to true. Null entries and unknown names are skipped, and a null or empty response
     * leaves every flag as it was.
     */
    public NetCallBack<AuthResponse> authCallback = new NetCallBack<AuthResponse>() {
        @Override
        public void onReceivedData(AuthResponse result) {
            if (result == null || EmptyUtils.isEmpty(result.data)) {
                return;
            }
            for (AuthResponse.Data data : result.data) {
                if (data == null) {
                    continue;
                }

                if (TextUtils.equals(data.authName, cupidNewMatchAuthKey)) {
                    DataManager.isInWhiteListOfKeywordsMatch = true;
                }
                if (TextUtils.equals(data.authName, swanShieldAuthKey)) {
                    DataManager.isInWhiteListOfBusinessShield = data.authorityType == 1;
                }
                if (TextUtils.equals(data.authName, newShowQAuthKey)) {
                    DataManager.isInWhiteListOfFcNewShowQ = data.authorityType == 1;
                }
                if (TextUtils.equals(data.authName, feedMbaiduPcAuthKey)) {
                    DataManager.feedMbaiduPc = data.authorityType == 1;
                }
                if (TextUtils.equals(data.authName, feedScecSmallFlowAuthKey)) {
                    DataManager.feedScecSmallFlow = data.authorityType == 1;
                }
                if (TextUtils.equals(data.authName, feedSpyxUseridAuthKey)) {
                    DataManager.feedSpyxUserid = data.authorityType == 1;
                }
                if (TextUtils.equals(data.authName, feedHaokanUserIdAuthKey)) {
                    DataManager.feedHaokanUserId = data.authorityType == 1;
                }
                if (TextUtils.equals(data.authName, feedRtaNormalAuthKey)) {
                    DataManager.feedRtaNormal = data.authorityType == 1;
                }
                // This answer is not kept in DataManager. It is stored in preferences under
                // "fc_auto_rule_key" plus the ucid, so it persists per account.
                if (TextUtils.equals(data.authName, autoRuleRemoveAuthKey)) {
                    SharePreferencesUtil.putBoolean(getContext(), "fc_auto_rule_key"
                            + Utils.getUcid(getContext()), data.authorityType == 1);
                }
                if (TextUtils.equals(data.authName, sharedBudgetUserAuthKey)) {
                    DataManager.fcSharedBudgetUser = data.authorityType == 1;
                }
                if (TextUtils.equals(data.authName, feedPlanBidUpgradeAuthKey)) {
                    DataManager.feedPlanBidUser = data.authorityType == 1;
                }
                if (TextUtils.equals(data.authName, fcPlanDistrictsAuthKey)) {
                    DataManager.fcPlanDistricts = data.authorityType == 1;
                }
                if (TextUtils.equals(data.authName, phoneApiUserListAuthKey)) {
                    DataManager.cluePhoneApiUser = data.authorityType == 1;
                }
                if (TextUtils.equals(data.authName, "semi_word_bid_user")) {
                    DataManager.semiWordBidUser = data.authorityType == 1;
                }
                if (TextUtils.equals(data.authName, "fc_merge_description_user")) {
                    DataManager.fcIdeaDesc2RemoveUser = data.authorityType == 1;
                }
                if (TextUtils.equals(data.authName, "semi_managed_user")) {
                    DataManager.sxtUser = data.authorityType == 1;
                }
                if (TextUtils.equals(data.authName, "semi_avoid_business_user")) {
                    DataManager.semiAvoidBusinessUser = data.authorityType == 1;
                }
                if (TextUtils.equals(data.authName, "fc_acp_preset_bid_check_white_list")) {
                    DataManager.fcAcpPresetBidCheckUser = data.authorityType == 1;
                }
            }
        }

        // On failure a fixed set of flags is reset: keyword match to true and the listed others to
        // false. Flags not named here keep whatever value they already had.
        @Override
        public void onReceivedDataFailed(long errorCode) {
            DataManager.isInWhiteListOfKeywordsMatch = true;
            DataManager.isInWhiteListOfFcNewShowQ = false;
            DataManager.feedMbaiduPc = false;
            DataManager.feedScecSmallFlow = false;
            DataManager.feedSpyxUserid = false;
            DataManager.feedHaokanUserId = false;
            DataManager.feedRtaNormal = false;
            DataManager.fcIdeaDesc2RemoveUser = false;
            DataManager.sxtUser = false;
            DataManager.semiAvoidBusinessUser = false;
            DataManager.fcAcpPresetBidCheckUser = false;
        }
    };
    /**
     * Attached to the tab layout and only logs which product tab became selected. A position
     * outside the adapter or a product code of -1 is skipped, and codes other than 0, 3, 422, 208
     * and 168 log nothing.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (productAdapter == null || productAdapter.getCount() <= 0 || productAdapter.getCount() <= position) {
                return;
            }
            int productCode = productAdapter.getProductCode(position);
            if (productCode == -1) {
                return;
            }

            switch (productCode) {
                case 0:
                    Utils.statEvent2(getActivity(), R.string.stat_event_home_tab_all_account);
                    break;
                case 3:
                    Utils.statEvent2(getActivity(), R.string.stat_event_home_tab_fc);
                    break;
                case 422:
                    Utils.statEvent2(getActivity(), R.string.stat_event_home_tab_feed);
                    break;
                case 208:
                    Utils.statEvent2(getActivity(), R.string.stat_event_home_tab_brand_prefecture);
                    break;
                case 168:
                    Utils.statEvent2(getActivity(), R.string.stat_event_home_tab_knowledge);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Needs adviceRequest from loadOptimizationAdvice and an attached activity, which is cast to
     * UmbrellaMainActivity. onAdviceLoaded does not touch the counter, so the value 7 set here
     * makes the next report callback (for example 7 to 8) trigger a full rebuild.
     */
    public void refreshAdvice() {
        if (homePresenter != null && adviceRequest != null && getActivity() != null) {
            ((UmbrellaMainActivity) getActivity()).showWaitingDialog();
            pendingRefreshCount = 7;
            homePresenter.loadAdviceOutline(adviceRequest);
        }
    }

    /**
     * thisType picks which product's cards the presenter reloads (0, 3 or 422, the same codes as
     * the product tabs), and cardStatsType picks which of the two label strings is appended to the
     * stat event and is passed to the presenter. Any other type does nothing, not even show the
     * waiting dialog.
     */
    public void switchCardStats(int thisType, boolean cardStatsType) {
        String endSwitch = "\u73af\u6bd4";
        String currSwitch = "\u540c\u6bd4";
        String trackType;
        if (cardStatsType) {
            trackType = currSwitch;
        } else {
            trackType = endSwitch;
        }

        switch (thisType) {
            case 0:
                ((UmbrellaMainActivity) getActivity()).showWaitingDialog();
                pendingSwitch = true;
                homePresenter.updateAllCards(cardStatsType);
                Utils.statEvent2(getContext(), "\u9996\u9875\u5168\u90e8\u8d26\u6237\u5361\u7247\u5207\u6362" + trackType);
                break;
            case 3:
                ((UmbrellaMainActivity) getActivity()).showWaitingDialog();
                pendingSwitch = true;
                homePresenter.updateFcCards(cardStatsType);
                Utils.statEvent2(getContext(), "\u9996\u9875\u641c\u7d22\u63a8\u5e7f\u5361\u7247\u5207\u6362" + trackType);
                break;
            case 422:
                ((UmbrellaMainActivity) getActivity()).showWaitingDialog();
                pendingSwitch = true;
                homePresenter.updateFeedCards(cardStatsType);
                Utils.statEvent2(getContext(), "\u9996\u9875\u4fe1\u606f\u6d41\u63a8\u5e7f\u5361\u7247\u5207\u6362" + trackType);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the presenter's refresh flag, then passes null to every result callback so all stored
     * results are dropped. The plan callbacks return early without rebuilding when
     * ArrayUtil.equals reports no change, so the counter is forced to 7 afterwards to guarantee
     * one rebuild with the emptied data.
     */
    public final void resetHomeData() {
        if (homePresenter != null) {
            homePresenter.clearRefreshFlag();
        }
        onAppReportLoaded(null, null, false);
        onFcReportLoaded(null, null, false);
        onFeedReportLoaded(null, null, false);
        onClueLoaded(null, false);
        onAdviceLoaded(null, false);
        onFcPlansLoaded(null, false);
        onFeedPlansLoaded(null, false);
        pendingRefreshCount = 7;
        tryRefreshCards();
        firstRefreshDone = true;
    }

    /**
     * Negative balance shows "--". Values below 10000 use getMoneyNumber, and 10000 or more use
     * getMoneyNumberDelete00; for example 9999.5 takes the first formatter and 12000 the second. A
     * missing balance view makes this a no-op.
     */
    public void showBalance(double balance, double credit) {
        if (null == accountBalanceText) {
            return;
        }
        if (balance < 0) {
            accountBalanceText.setText("--");
        } else if (balance < 10000) {
            accountBalanceText.setText(Utils.getMoneyNumber(balance) + "");
        } else {
            accountBalanceText.setText(Utils.getMoneyNumberDelete00(balance) + "");
        }
    }

    /**
     * Stores the time that shouldShowNotifyTip compares against; writing the current time
     * postpones the notification guide for 14 days.
     */
    public final void saveNotifyTipTime(long time) {
        SharePreferencesUtil.putLong(DataManager.getInstance().getContext(), "mf_key_last_show_notify_tip_time", time);
    }

    /**
     * Called at the end of onCreate. It does not clear startTimeMillis, so statRefreshDuration
     * later measures from the same start.
     */
    public final void statInitDuration() {
        if (startTimeMillis == 0) {
            return;
        }
        long duration = System.currentTimeMillis() - startTimeMillis;
        Utils.statEvent2(hostContext, "HomeFragment\u521d\u59cb\u5316\u8017\u65f6",
                Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(duration)));
    }

    /**
     * Zeroing the start time means only the first finishRefresh reports this duration; later calls
     * return at the check above.
     */
    public final void statRefreshDuration() {
        if (startTimeMillis == 0) {
            return;
        }
        long duration = System.currentTimeMillis() - startTimeMillis;
        Utils.statEvent2(hostContext, "HomeFragment\u521d\u59cb\u5316\u5230\u5237\u65b0\u5b8c\u6210\u8017\u65f6",
                Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(duration)));
        startTimeMillis = 0;
    }

    /**
     * Requires homePresenter, which initMessageSetting creates on the line before calling this.
     * Data sources 3 and 2 are always requested, and the four feed keys are added unless
     * FeatureFlags reports FC-only with feed disabled. The request is also kept in adviceRequest
     * for refreshAdvice.
     */
    public final void loadOptimizationAdvice() {
        adviceRequest = new GetOptimizationAdviceOutlineRequest();
        List<Integer> dataSourceList = new ArrayList<>();
        dataSourceList.add(3);
        dataSourceList.add(2);
        adviceRequest.searchAdvices = dataSourceList;

        if (!FeatureFlags.isFcOnly() || FeatureFlags.isFeedEnabled()) {
            List<String> valnoLiaKeys = new ArrayList<>();
            valnoLiaKeys.add("modAdGroupPriceFeed");
            valnoLiaKeys.add("modAuditRejectMaterialFeed");
            valnoLiaKeys.add("addAdGroupFeed");
            valnoLiaKeys.add("addFeedCreativeConversion");
            adviceRequest.valnoLiaKeys = valnoLiaKeys;
        }

        homePresenter.setRefreshAdviceRequest(adviceRequest);
    }

    public GetOptimizationAdviceOutlineRequest adviceRequest;

    /**
     * On the first rebuild that has an app summary after the first reset and first load, the
     * elapsed time since firstRefreshStart is sent once and the waiting dialog is hidden. The card
     * takes the field references as they are at call time, so results that arrive later do not
     * change a build already started.
     */
    public final void refreshHomeCards(List<LocalAppInfo> appInfos) {
        if (firstCardsDone && appSummary != null && firstRefreshStart != 0 && firstRefreshDone) {
            firstCardsDone = false;
            long cardsTime = System.currentTimeMillis() - firstRefreshStart;
            StatsFengxi.getInstance().onManualEvent("\u9996\u9875\u9996\u6b21\u9875\u9762\u5237\u65b0\u8017\u65f6", String.valueOf(cardsTime), null);
            hideWaitingDialogSafely();
        }

        HomeSmartTabCard card = new HomeSmartTabCard();
        card.appAccountDetailResponse = appSummary;
        card.fcAccountDetailResponse = fcSummary;
        card.feedAccountDetailResponse = feedSummary;
        card.accountReportIndexBean = appReportIndex;
        card.fcReportIndexBean = fcReportIndex;
        card.feedReportIndexBean = feedReportIndex;
        card.fcPlans = fcPlans;
        card.feedPlans = feedPlans;
        card.clubData = clueData;
        card.fcAdvices = fcAdvices;
        card.appInfos = appInfos;

        // Tab items are built off the main thread, then applied on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; the runnable that reads smartTabItems is posted only
                // after this assignment.
                smartTabItems = FeatureFlags.buildSmartTabItems(card);

                // If the fragment was detached or its activity destroyed while the items were
                // being built, the result is dropped and the tabs stay as they were.
                if (!isActivityDestroy() && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            productAdapter.setTabItems(smartTabItems);
                            productAdapter.notifyDataSetChanged();
                            // Binding the tab layout to the pager again makes the tab strip match
                            // the adapter's new items.
                            messageTabLayout.setViewPager(messageViewPager);
                            // The cover is shown only when there are more than three tabs; for
                            // example 4 tabs show it and 3 tabs hide it.
                            if (EmptyUtils.notEmpty(smartTabItems) && smartTabItems.size() > 3) {
                                messageTabCover.setVisibility(View.VISIBLE);
                            } else {
                                messageTabCover.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }).start();


    }

    /**
     * The hint is shown only when ustatus is 1; a null AccountInfo hides it.
     */
    public final void showAccountStatus(AccountInfo accountInfo) {
        if (accountInfo != null && accountInfo.getUstatus() == 1) {
            accountNotWorkHint.setVisibility(View.VISIBLE);
        } else {
            accountNotWorkHint.setVisibility(View.GONE);
        }
    }

    /**
     * The counter is reset before the destroy check, so the answers are used up even when the
     * fragment is gone and nothing is rebuilt. Without app infos from setAppInfos, the cached list
     * from HomePageDataManager is used.
     */
    public final void tryRefreshCards() {
        // Cards are rebuilt only after enough data sources have reported back.
        if (pendingRefreshCount < 6) {
            return;
        }
        pendingRefreshCount = 0;
        if (isFragmentDestroy()) {
            return;
        }

        if (localAppInfos == null) {
            localAppInfos = HomePageDataManager.getInstance().getAppInfos();
        }
        refreshHomeCards(localAppInfos);
    }

    /**
     * Returns without effect when the account or its username is missing. Otherwise it logs the
     * switch, calls FH.gzfi and swallows any exception from it, shows the waiting dialog, prepares
     * the in-app logout and clears HomePageDataManager's cache. It then records the launch time,
     * resets the unlaunched-notification flag to "0", stores the new account name and ucid, and
     * lets onLoginFinished decide how the login completes.
     */
    public final void onAccountChanged(final AccountItem mAccount, BdLoginResponse loginResponse) {
        String usrName = null;
        if (mAccount != null) {
            usrName = mAccount.getUsername();
        }
        if (usrName == null || TextUtils.isEmpty(usrName)) {
            return;
        }
        if (hostContext != null) {
            StatWrapper.onEvent(hostContext, hostContext.getString(R.string.home_change_account));
            try {
                FH.gzfi(hostContext, null, 2010, Utils.getSecureUploadStr(DataManager.getInstance().getUserName(), DataManager.getInstance().getUCID()));
            } catch (Exception exception) {
            }
        }
        if (getActivity() instanceof BaseBaiduActivity) {
            ((BaseBaiduActivity) getActivity()).showWaitingDialog();
        }
        DataManager.getInstance().prepareLogoutInApp();
        HomePageDataManager.clear();
        Context context = DataManager.getInstance().getContext();
        String currTime = String.valueOf(System.currentTimeMillis());
        Utils.saveSharedPreferencesValue(context, "app_last_launch_time", currTime);
        Utils.saveSharedPreferencesValue(context, "app_unlaunch_seven_days_notificationed", "0");
        accountNotWorkHint.setVisibility(View.GONE);
        Utils.saveSharedPreferencesValue(context, "account_key", mAccount.getUsername());
        Utils.saveSharedPreferencesValue(context, "ucid_key", mAccount.getUcid() + "");
        onLoginFinished(loginResponse);
    }

    /**
     * getTitleContext is called before setTitleText, and the title then shows the user name stored
     * in DataManager's context.
     */
    public final void updateTitleUserName() {
        getTitleContext();
        setTitleText(Utils.getUserName(DataManager.getInstance().getContext()));
    }

    @Override
    public void onMarqueeItemClick(int position, View item, GetRolledAdsResponse.Ads ad) {
        String adsContent = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("item", JacksonUtil.obj2Str(ad));
            adsContent = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.D(LOG_TAG, "onMarqueeItemClick: " + adsContent);
        StatsFengxi.getInstance().onManualEvent(getStringSafely(R.string.click_feed_marquee_content), adsContent, null);
        if (ad != null && !TextUtils.isEmpty(ad.homepage)) {
            DebugLog.d(ad.homepage);
            ProtocolParser.parse("roll", ad.homepage);
        }
    }

    /**
     * Rebuilds the list without null or unnamed entries and checks only the entries whose name
     * matches. For example [a, null, b] with currentUser b becomes [a unchecked, b checked]. The
     * name layout, hidden in initViews until an account list is known, is made visible here.
     */
    public final void markCurrentAccount(String currentUser) {
        if (accountItems == null || accountItems.size() == 0 || TextUtils.isEmpty(currentUser)) {
            return;
        }
        List<AccountItem> modifiedAccountList = new ArrayList<>();
        for (AccountItem item : accountItems) {
            if (item == null || TextUtils.isEmpty(item.getUsername())) {
                continue;
            }
            if (item.getUsername().equals(currentUser)) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
            modifiedAccountList.add(item);
        }

        accountItems = modifiedAccountList;
        if (accountListAdapter != null) {
            accountListAdapter.setAccounts(modifiedAccountList);
        }
        if (userNameLayout.getVisibility() == View.GONE) {
            userNameLayout.setVisibility(View.VISIBLE);
        }
        updateAccountTimestamp(currentUser);
    }

    /**
     * Shown at most once per account: the flag, keyed by the ucid, is written before the dialog
     * appears, so dismissing it does not bring it back. The right button opens the activity-area
     * screen on page index 1 through PluginManager.
     */
    public void showCouponDialog() {
        if (SharePreferencesUtil.getBoolean(getContext(), "coupon_dialog_first_enter_app" + Utils.getUcid(DataManager.getInstance().getContext()), false)) {
            return;
        }
        SharePreferencesUtil.putBoolean(getContext(), "coupon_dialog_first_enter_app" + Utils.getUcid(DataManager.getInstance().getContext()), true);
        UmbrellaDialogManager.showAutoDismissDialog(getActivity(), "\u63d0\u793a", "\u60a8\u6709\u4e00\u5f20\u300e\u5171\u5ea6\u8ba1\u5212\u300f\u4f18\u60e0\u5238\u5f85\u9886\u53d6", "\u53d6\u6d88", "\u53bb\u9886\u53d6", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.statEvent2(getContext(), "\u9996\u9875\u5f39\u7a97-\u4f18\u60e0\u5238\u70b9\u51fb\u53d6\u6d88");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClassName(getContext(), "com.baidu.umbrella.ui.activity.ActivityAreaActivity");
                intent.putExtra("page_index", 1);
                PluginManager.getInstance().startActivity(intent);
                Utils.statEvent2(getContext(), "\u9996\u9875\u5f39\u7a97-\u4f18\u60e0\u5238\u70b9\u51fb\u53bb\u9886\u53d6");
            }
        });
        Utils.statEvent2(getContext(), "\u9996\u9875\u5f39\u7a97-\u663e\u793a\u4f18\u60e0\u5238\u5f39\u7a97");
    }

    /**
     * Only the first account with a matching name gets the current time, which allAccountPresenter
     * then persists. The list is published to DataManager even when no account matched.
     */
    public final void updateAccountTimestamp(String currName) {
        if (accountItems == null || accountItems.size() == 0 || TextUtils.isEmpty(currName)) {
            return;
        }
        AccountItem currAccountItem = null;
        for (AccountItem item : accountItems) {
            if (item == null || TextUtils.isEmpty(item.getUsername())) {
                continue;
            }
            if (item.getUsername().equals(currName)) {
                currAccountItem = item;
                currAccountItem.dateTime = System.currentTimeMillis();
                break;
            }
        }
        if (currAccountItem != null) {
            if (allAccountPresenter != null) {
                allAccountPresenter.updateAccountItem(currAccountItem);
            }
        }
        DataManager.getInstance().accountItemsList = accountItems;
    }

    /**
     * Shown at most once per pair of account ucid and popupId, with the flag written before the
     * dialog appears. It returns false for null content or an already-seen popup, so
     * requestPopupWindow can fall back to the notification guide. Empty texts become "", and a
     * button with an empty URL does nothing more.
     */
    public boolean showPopupDialog(final PopupWindowResponse.ContentBean content, long popupId) {
        if (content == null) {
            return false;
        }
        if (SharePreferencesUtil.getBoolean(getContext(), "home_dialog_first_enter_app" + Utils.getUcid(DataManager.getInstance().getContext())
                + "_" + popupId, false)) {
            return false;
        }
        SharePreferencesUtil.putBoolean(getContext(), "home_dialog_first_enter_app" + Utils.getUcid(DataManager.getInstance().getContext()) + "_"
                + popupId, true);
        UmbrellaDialogManager.showAutoDismissDialog(getActivity(),
                TextUtils.isEmpty(content.title) ? "" : content.title,
                TextUtils.isEmpty(content.content) ? "" : content.content,
                TextUtils.isEmpty(content.leftButton) ? "" : content.leftButton,
                TextUtils.isEmpty(content.rightButton) ? "" : content.rightButton,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(content.leftUrl)) {
                            return;
                        }
                        ProtocolParser.parse("billboard", content.leftUrl);
                        Utils.statEvent2(getContext(), "\u9996\u9875\u5f39\u7a97-\u70b9\u51fb\u5de6\u8fb9\u6309\u94ae");
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(content.rightUrl)) {
                            return;
                        }
                        ProtocolParser.parse("billboard", content.rightUrl);
                        Utils.statEvent2(getContext(), "\u9996\u9875\u5f39\u7a97-\u70b9\u51fb\u53f3\u8fb9\u6309\u94ae");
                    }
                });
        Utils.statEvent2(getContext(), "\u9996\u9875\u5f39\u7a97-\u663e\u793a\u5f39\u7a97");
        return true;
    }

    /**
     * Both buttons store the current time, so the guide stays away for 14 days whichever is
     * chosen. The right button also opens the app settings and sets AntiHijackingUtil.ignoredJump
     * before leaving, as the scan button does before the camera permission prompt. The dialog's
     * close icon is hidden.
     */
    public final void showNotifyGuideDialog() {
        if (shouldShowNotifyTip()) {
            CenterTextDialog centerTextDialog = UmbrellaDialogManager.showAutoDismissDialog(getActivity(), "\u901a\u77e5\u63d0\u9192", getStringSafely(R.string.notify_turn_off_tip),
                    "\u4e0b\u6b21\u518d\u8bf4", "\u7acb\u5373\u5f00\u542f", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utils.statEvent2(getContext(), "\u9996\u9875\u70b9\u51fb\u901a\u77e5\u5f15\u5bfc_\u4e0b\u6b21\u518d\u8bf4");
                            saveNotifyTipTime(System.currentTimeMillis());
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utils.statEvent2(getContext(), "\u9996\u9875\u70b9\u51fb\u901a\u77e5\u5f15\u5bfc_\u7acb\u5373\u5f00\u542f");
                            saveNotifyTipTime(System.currentTimeMillis());
                            Navigator.toAppSetting(getActivity());
                            AntiHijackingUtil.ignoredJump = true;
                        }
                    });
            if (centerTextDialog != null) {
                centerTextDialog.setCloseImageVisibility(View.GONE);
            }
        }
    }

    /**
     * The account popup is closed first so the two popups never show together. Nothing happens
     * before initHintPopup has built the popup.
     */
    public void showHintPopup() {
        if (accountPopup != null && accountPopup.isShowing()) {
            dismissAccountPopup();
        }
        if (hintPopup == null) {
            return;
        }

        hintPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * A single content whose jump URL contains the activity-area class name is enough to show the
     * coupon dialog, which still appears only once per account.
     */
    public final void showActivityCouponIfNeeded(List<AdActiveResponse.Content> contents) {
        boolean hasActivityCoupon = false;
        if (EmptyUtils.isEmpty(contents)) {
            return;
        }
        for (AdActiveResponse.Content content : contents) {
            if (content == null || AdActiveResponse.getContentJumpUrl(content) == null) {
                continue;
            }
            if (AdActiveResponse.getContentJumpUrl(content).contains("com.baidu.umbrella.ui.activity.ActivityAreaActivity")) {
                hasActivityCoupon = true;
                break;
            }
        }
        if (hasActivityCoupon) {
            showCouponDialog();
        }
    }

    /**
     * Any exception is swallowed, and the dialog is shown only while the fragment is attached and
     * the host is a BaseBaiduActivity.
     */
    public final void showWaitingDialogSafely() {
        try {
            if (!isActivityDestroy() && isAdded()) {
                if (getActivity() instanceof BaseBaiduActivity) {
                    ((BaseBaiduActivity) getActivity()).showWaitingDialog();
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * The left button has no listener. The right button marks the account as current again and
     * starts the switch once more.
     */
    public final void showReloginDialog(final AccountItem account) {
        if (account == null || isActivityDestroy()) {
            return;
        }
        final String accountName = TextUtils.isEmpty(account.getUsername()) ? "" : account.getUsername();
        UmbrellaDialogManager.showAutoDismissDialog(getActivity(), null, "\u8d26\u6237\u540d" + accountName + "\u767b\u5f55\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55", "\u53d6\u6d88", "\u91cd\u65b0\u767b\u5f55", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        markCurrentAccount(accountName);
                        // A null login response sends onLoginFinished down the loginByRaldeRo path,
                        // so the user logs in again instead of reusing the expired session.
                        onAccountChanged(account, null);
                    }
                });
    }

    /**
     * The arrow icon is reset only when the popup was actually showing; failures while loading the
     * drawable are printed and ignored.
     */
    public final void dismissAccountPopup() {
        if (accountPopup == null) {
            return;
        }
        if (accountPopup.isShowing()) {
            accountPopup.dismiss();

            try {
                userArrow.setImageDrawable(getResources().getDrawable(R.drawable.msg_title_down));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A single banner does not scroll. Any earlier timer is cancelled first so only one runs at a
     * time; the first switch comes after 3000 ms and then every 3000 ms.
     */
    public final void startAdAutoScroll() {
        if (adContents == null || adContents.size() == 1) {
            return;
        }
        if (adTimer != null) {
            adTimer.cancel();
        }
        adTimer = new Timer();
        try {
            adTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    adSwitchHandler.sendEmptyMessage(MSG_SWITCH_AD);
                }
            }, 3000, 3000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onContentClick(AdActiveResponse.Content item) {
        if (item == null) {
            return;
        }
        AdDisplayHelper.handleAdClick(getActivity(), "apphomebanner", AdActiveResponse.getContentJumpUrl(item));
    }

    /**
     * onActivityResult passes its request code as updateType: 1 selects the loading_now text, 2
     * the updating_now text, and any other value sends an empty message. The app_id extra is added
     * only when the app info has a uid. The broadcast goes out through hostContext.sendBroadcast,
     * not the local broadcast manager.
     */
    public final void startAppUpdate(LocalAppInfo localAppInfo, int updateType) {
        if (null == localAppInfo) {
            return;
        }
        UpdateManager.getUpdateManager().updateApp(localAppInfo);

        Intent intent = new Intent();
        intent.setAction("com.baidu.commonlib.umbrella.constant.IntentConstant.ACTION_APP_UPDATE_PROGRESS");
        if (localAppInfo.appInfo != null && localAppInfo.appInfo.getUid() != null) {
            intent.putExtra("app_id", localAppInfo.appInfo.getUid());
        }

        String showMsg = "";
        if (updateType == 1) {
            showMsg = DataManager.getInstance().getContext().getString(R.string.loading_now);
        } else if (updateType == 2) {
            showMsg = DataManager.getInstance().getContext().getString(R.string.updating_now);
        }
        intent.putExtra("loading_msg", showMsg);
        if (hostContext != null) {
            hostContext.sendBroadcast(intent);
        }
    }

    /**
     * Nulling the timer lets startAdAutoScroll tell that no timer is running.
     */
    public void stopAdAutoScroll() {
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
    }

    /**
     * If the current user is missing from the names, it is added to the name list and a new
     * AccountItem with that name and ucid is added to accountItems, which is created if null. For
     * example names [a, b] with current user c become [a, b, c]. A null list or an empty current
     * user changes nothing.
     */
    public final void addCurrentUserToList(ArrayList<String> userList) {
        if (userList == null) {
            return;
        }
        String currentUser = Utils.getUserName(DataManager.getInstance().getContext());
        if (TextUtils.isEmpty(currentUser)) {
            return;
        }
        boolean needAddCurrentUserName = true;
        for (int index = 0; index < userList.size(); index++) {
            if (currentUser.equals(userList.get(index))) {
                needAddCurrentUserName = false;
                break;
            }
        }
        if (needAddCurrentUserName) {
            Context context = DataManager.getInstance().getContext();
            userList.add(currentUser);
            if (accountItems == null) {
                accountItems = new ArrayList<>();
            }
            AccountItem currItem = new AccountItem();
            currItem.setUsername(currentUser);
            currItem.setUcid(Utils.getUcid(context));
            accountItems.add(currItem);
        }
    }

    /**
     * With loginPending set and a response present, LoginSessionManager completes the login. If
     * completeLogin returns false the activity is finished, but gotoSuccPage is still called and
     * checks for a destroyed activity itself. Otherwise the dialog is hidden and loginByRaldeRo
     * runs. loginPending is cleared on every path.
     */
    public final void onLoginFinished(BdLoginResponse loginResponseData) {
        if (loginPending && loginResponseData != null) {
            if (!LoginSessionManager.completeLogin(false, loginResponseData)) {
                getActivity().finish();
            }
            gotoSuccPage();
        } else {
            if (getActivity() instanceof BaseBaiduActivity) {
                ((BaseBaiduActivity) getActivity()).hideWaitingDialog();
            }
            DataManager.getInstance().loginByRaldeRo();
        }
        loginPending = false;
    }

    /**
     * Builds a new AuthPresenter on each call. It runs in onCreate and again in gotoSuccPage, so
     * every account that logs in here gets its own flags.
     */
    public final void requestAuthList() {
        authPresenter = new AuthPresenter(authCallback);
        List<String> authKeys = new ArrayList<>();
        authKeys.add(cupidNewMatchAuthKey);
        authKeys.add(swanShieldAuthKey);
        authKeys.add(newShowQAuthKey);
        authKeys.add(feedMbaiduPcAuthKey);
        authKeys.add(feedScecSmallFlowAuthKey);
        authKeys.add(feedSpyxUseridAuthKey);
        authKeys.add(feedHaokanUserIdAuthKey);
        authKeys.add(feedRtaNormalAuthKey);
        authKeys.add(autoRuleRemoveAuthKey);
        authKeys.add(sharedBudgetUserAuthKey);
        authKeys.add(feedPlanBidUpgradeAuthKey);
        authKeys.add(fcPlanDistrictsAuthKey);
        authKeys.add(phoneApiUserListAuthKey);
        authKeys.add("semi_word_bid_user");
        authKeys.add("fc_merge_description_user");
        authKeys.add("semi_managed_user");
        authKeys.add("semi_avoid_business_user");
        authKeys.add("fc_acp_preset_bid_check_white_list");
        authPresenter.getAuthList(authKeys);
    }

    /**
     * For banners: the coupon check runs first, then the container is shown, the "n of m"
     * indicator appears only with more than one banner, the page label restarts at 1 and a new
     * adapter is set. A single banner stops auto-scroll, and several start it. No banners hide the
     * container and stop the timer.
     */
    public void showAdBanner(AdActiveResponse activeResponse) {
        if (isFragmentDestroy()) {
            return;
        }
        List<AdActiveResponse.Activity> activities = AdDisplayHelper.getBannerActivities(activeResponse);
        if (activities != null && !EmptyUtils.isEmpty(activities)) {
            adContents = AdActiveResponse.getContentList(activities);
            showActivityCouponIfNeeded(adContents);
            adsViewContainer.setVisibility(View.VISIBLE);
            bannerIndicatorLayout.setVisibility(adContents.size() > 1 ? View.VISIBLE : View.GONE);
            pageCountText.setText(String.valueOf(adContents.size()));
            pageNoText.setText("1");
            adsAdapter = new AdsViewPagerAdapterV2(DataManager.getInstance().getContext(), adContents, this);
            adsViewPager.setAdapter(adsAdapter);
            if (adContents.size() == 1) {
                stopAdAutoScroll();
            } else {
                startAdAutoScroll();
            }
            AdDisplayHelper.recordBannerShown(activities);
            Utils.statEvent2(getActivity(), R.string.event_banner_ad_show);
        } else {
            adsViewContainer.setVisibility(View.GONE);
            stopAdAutoScroll();
        }
    }

    /**
     * The counter is reset before refreshAll so that only the answers of this refresh count toward
     * the rebuild threshold. Only the first call shows the waiting dialog and stamps
     * firstRefreshStart. The business count and unread-message requests run on every refresh, and
     * the business count also runs in onResume.
     */
    public final void loadHomeData() {
        if (homePresenter == null) {
            return;
        }
        LogUtil.D("RefreshData", "refresh all datas getDatas");
        pendingRefreshCount = 0;
        homePresenter.refreshAll();
        if (firstLoad) {
            showWaitingDialogSafely();
            firstLoad = false;
            firstRefreshStart = System.currentTimeMillis();
        }

        if (businessCountPresenter == null) {
            businessCountPresenter = new BusinessCountPresenter(businessCountCallback);
        }
        businessCountPresenter.requestNoDealNumber();
        if (getActivity() instanceof UmbrellaMainActivity) {
            ((UmbrellaMainActivity) getActivity()).getEmiUnreadMsgNum();
        }
    }

    /**
     * Stores the infos for later rebuilds. forceRefresh rebuilds at once, without waiting for the
     * counter.
     */
    public void setAppInfos(List<LocalAppInfo> localAppInfos, boolean forceRefresh) {
        this.localAppInfos = localAppInfos;
        if (forceRefresh) {
            refreshHomeCards(localAppInfos);
        }
    }

    @Override
    public void onShow() {
        LogUtil.I("CrashTest", "HomeMainNewFragment onShow");
        updateTitleUserName();
        refreshOnShow();
    }

    /**
     * Returns null until initMessageSetting has created the presenter.
     */
    public ThreadWithWeightManager getThreadWeightManager() {
        if (homePresenter != null) {
            return homePresenter.getThreadManager();
        }
        return null;
    }

    /**
     * The report callbacks pass index 0, 1 and 2 for products 0, 3 and 422. The card data is built
     * first; an index outside the adapter or a page that is not a HomeProductFragment is then
     * ignored.
     */
    public final void updateProductCard(int type, HomeSmartTabCard card, int index) {
        CardData data = FeatureFlags.buildCardData(card, type);
        if (index < 0 || index >= productAdapter.getCount()) {
            return;
        }
        Fragment frg = productAdapter.getItem(index);
        if (!(frg instanceof HomeProductFragment)) {
            return;
        }
        ((HomeProductFragment) frg).updateCardData(data);

    }

    /**
     * The presenter is created on first use with this fragment as its callback. The fetch runs
     * only while no accounts are known, so after a successful fetch the call from each onResume
     * does nothing.
     */
    public final void requestAllAccounts() {
        if (allAccountPresenter == null) {
            allAccountPresenter = new GetAllAccountPresenter(DataManager.getInstance().getContext(), this);
        }
        if (accountItems == null || accountItems.size() <= 0) {
            allAccountPresenter.getAllAccount();
        }
    }

    /**
     * The cast to UmbrellaMainActivity is inside the try, so a different host or a detached
     * fragment only means the dialog is not hidden.
     */
    public final void hideWaitingDialogSafely() {
        try {
            if (!isActivityDestroy() && isAdded()) {
                ((UmbrellaMainActivity) getActivity()).hideWaitingDialog();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * The cached response is looked up with the class name and the MD5 of the ucid's decimal
     * string. A cache miss asks the presenter to load it from the network. A hit is parsed and
     * shown as a toast; a parse failure is only printed and does not fall back to the network.
     */
    public final void loadAccountTypes() {
        String cacheData = Utils.getSharedPreferencesValue(getApplicationContext(), AccountTypeResponse.class.getName(), MD5Util.getMD5(Long.toString(Utils.getUcid
                (getApplicationContext()))));
        if (cacheData == null) {
            homePresenter.requestAccountType("getAccountType");
            return;
        }
        try {
            AccountTypeResponse response = JacksonUtil.str2Obj(cacheData, AccountTypeResponse.class);
            AccountTypeInfo[] accountTypeInfos = response.getAccountTypeInfos();
            homePresenter.showAccountTypeToast(accountTypeInfos);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Normally counts toward the full rebuild. Right after switchCardStats it updates only product
     * 0 at index 0, and clears pendingSwitch either way.
     */
    public void onAppReportLoaded(ReportBaseResponse.SummaryData summaryData, ReportIndexBean reportIndex, boolean fromCache) {
        appSummary = summaryData;
        appReportIndex = reportIndex;
        if (!pendingSwitch) {
            pendingRefreshCount++;
            tryRefreshCards();
        } else {
            HomeSmartTabCard card = new HomeSmartTabCard();
            card.appAccountDetailResponse = appSummary;
            card.accountReportIndexBean = appReportIndex;
            updateProductCard(0, card, 0);
        }
        pendingSwitch = false;
    }

    /**
     * The page listener records the raw position for the timer and shows it modulo the banner
     * count. For example position 7 with 3 banners gives 7 % 3 = 1, shown as "2". A negative
     * remainder is wrapped: -1 with 3 banners becomes 3 - 1 = 2, shown as "3".
     */
    public final void initAdsView() {
        bannerIndicatorLayout = (LinearLayout) rootView.findViewById(R.id.banner_indicator_layout);
        adsViewContainer = rootView.findViewById(R.id.ads_view_container);
        pageNoText = (TextView) rootView.findViewById(R.id.page_no);
        pageCountText = (TextView) rootView.findViewById(R.id.page_count);
        adsViewPager = (HackyViewPager) rootView.findViewById(R.id.ads_view_pager);

        adsViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adPageIndex = position;
                if (adContents.size() > 0) {
                    position %= adContents.size();
                }
                if (position < 0) {
                    position = adContents.size() + position;
                }
                if (pageNoText != null) {
                    pageNoText.setText((position + 1) + "");
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        AdDisplayHelper.restoreBannerShowTime();
    }

    /**
     * A full-screen popup. Its close button, confirm button and background all route to onClick,
     * which dismisses it.
     */
    public final void initHintPopup() {
        View hintPopView = getLayoutInflater().inflate(R.layout.hint_promition_pop_layout, null);
        TextView btnConfirmBudget = (TextView) hintPopView.findViewById(R.id.hint_confirm_budget);
        btnConfirmBudget.setOnClickListener(this);
        hintPopView.findViewById(R.id.hint_pop_close).setOnClickListener(this);
        hintPopView.findViewById(R.id.hint_container).setOnClickListener(this);
        hintPopView.findViewById(R.id.hint_container_bg).setOnClickListener(this);

        hintPopup = new PopupWindow(hintPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        hintPopup.setOutsideTouchable(true);
        hintPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Same scheme as onAppReportLoaded: after a switch only product 3 at index 1 is updated.
     */
    public void onFcReportLoaded(ReportBaseResponse.SummaryData summaryData, ReportIndexBean reportIndex, boolean fromCache) {
        fcSummary = summaryData;
        fcReportIndex = reportIndex;
        if (!pendingSwitch) {
            pendingRefreshCount++;
            tryRefreshCards();
        } else {
            HomeSmartTabCard card = new HomeSmartTabCard();
            card.fcAccountDetailResponse = fcSummary;
            card.fcReportIndexBean = fcReportIndex;
            updateProductCard(3, card, 1);
        }
        pendingSwitch = false;
    }

    /**
     * Same scheme as onAppReportLoaded: after a switch only product 422 at index 2 is updated.
     */
    public void onFeedReportLoaded(ReportBaseResponse.SummaryData summaryData, ReportIndexBean reportIndex, boolean fromCache) {
        feedSummary = summaryData;
        feedReportIndex = reportIndex;
        if (!pendingSwitch) {
            pendingRefreshCount++;
            tryRefreshCards();
        } else {
            HomeSmartTabCard card = new HomeSmartTabCard();
            card.feedAccountDetailResponse = feedSummary;
            card.feedReportIndexBean = feedReportIndex;
            updateProductCard(422, card, 2);
        }
        pendingSwitch = false;
    }

    /**
     * A popup counts only when the first entry has both content and url. Its content is parsed as
     * ContentBean JSON and shown once per popupId. A missing, unparsable or already-seen popup, or
     * a failed request, leads to the notification guide instead, so at most one of the two dialogs
     * comes from this request.
     */
    public final void requestPopupWindow() {
        popupPresenter = new PopupWindowPresenter(new NetCallBack<PopupWindowResponse>() {
            @Override
            public void onReceivedData(PopupWindowResponse result) {
                boolean dialogShown = false;
                if (result == null || result.data == null || result.data.size() == 0 || result.data.get(0) == null || TextUtils.isEmpty(result.data.get(0).content) ||
                        TextUtils.isEmpty(result.data.get(0).url)) {
                    showNotifyGuideDialog();
                    return;
                }
                try {
                    PopupWindowResponse.ContentBean contentBean = JacksonUtil.str2Obj(result.data.get(0).content, PopupWindowResponse.ContentBean.class);
                    dialogShown = showPopupDialog(contentBean, result.data.get(0).popupId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!dialogShown) {
                    showNotifyGuideDialog();
                }
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                showNotifyGuideDialog();
            }
        });
        popupPresenter.requestPopup();
    }

    public PopupWindowPresenter popupPresenter;

    /**
     * Zero or less means no timing is open. The duration since beginRequestLog is sent once, and
     * the start is cleared so later calls send nothing.
     */
    public final void endRequestLog() {
        if (requestLogStartTime <= 0) {
            return;
        }
        long duration = System.currentTimeMillis() - requestLogStartTime;
        Utils.statEventDuration(getClass().getName(), duration);
        requestLogStartTime = 0;
    }

    /**
     * homePresenter must exist before loadOptimizationAdvice, and before onCreateView, where
     * initViews uses it. The message-setting step runs only until "<UCID>_msg_setting_product_key"
     * holds a value, so once it is recorded later creations skip it.
     */
    public final void initMessageSetting() {
        homePresenter = new HomeMainNewPresenter(this);
        loadOptimizationAdvice();
        accountChangePresenter = new AccountRoutePresenter(this);
        requestPopupWindow();
        String changeNewProduct = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), DataManager.getInstance().getUCID() +
                "_msg_setting_product_key");
        if (!TextUtils.isEmpty(changeNewProduct)) {
            return;
        }
        // Only product 42 is queried and, when needed, changed.
        final int[] productIds = new int[]{42};
        messageSettingPresenter = new MessageSettingPresenter2(new MessageSettingPresenter2.MessageSettingView() {
            @Override
            public void showWaitingDialog() {

            }

            @Override
            public void hideWaitingDialog() {

            }

            @Override
            public void updateMessageSetting(List<SubStatus> subStatuses) {
                // A missing status or status 1 is taken as already set and recorded as done.
                // Otherwise the product is set to 1, and only modifyMessageSettingSuccess records
                // it as done, so a failed change is tried again on the next creation.
                if (subStatuses == null || subStatuses.size() == 0 || subStatuses.get(0) == null || subStatuses.get(0).getStatus() == 1) {
                    Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), DataManager.getInstance().getUCID() + "_msg_setting_product_key", "ok");
                } else {
                    messageSettingPresenter.modifyMessageSettings(productIds, 1, null, 0);
                }
            }

            @Override
            public void getMessageSettingFailed() {
            }

            @Override
            public void modifyMessageSettingSuccess() {
                Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), DataManager.getInstance().getUCID() + "_msg_setting_product_key",
                        "ok");
            }

            @Override
            public void modifyMessageSettingFailed() {

            }
        });
        messageSettingPresenter.loadNewProductSettings(productIds);
    }

    /**
     * Order: the indicator is stopped first, then the request time and the first-refresh time are
     * reported, each at most once.
     */
    public void finishRefresh() {
        if (isFragmentDestroy()) {
            return;
        }
        completeRefresh();
        endRequestLog();
        statRefreshDuration();
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this process reach
     * userChangeReceiver.
     */
    public final void registerUserReceiver() {
        IntentFilter userChangeIntent = new IntentFilter("action_data_props_update");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(userChangeReceiver, userChangeIntent);
    }

    /**
     * Falls back to DataManager's context when the fragment has no activity, for example when the
     * fragment is detached.
     */
    public Context getApplicationContext() {
        if (getActivity() != null) {
            return getActivity().getApplicationContext();
        }
        return DataManager.getInstance().getContext();
    }

    /**
     * Hides the dialog, then uses loginAccountType, stored by onGoHome, to choose where the login
     * lands. Types 1 and 4 open their activity and log a success event, while types 5 and 3 open
     * theirs without logging.
     */
    public void gotoSuccPage() {
        if (isActivityDestroy()) {
            return;
        }

        if (getActivity() instanceof BaseBaiduActivity) {
            ((BaseBaiduActivity) getActivity()).hideWaitingDialog();
        }

        if (loginAccountType == 1) {
            Intent intent = new Intent();
            intent.setClassName(getActivity(), "com.baidu.mccaccount.activity.MccUmbrellaActivity");
            Navigator.startActivity(getActivity(), intent);
            Utils.statEvent2(getContext(), R.string.stat_login_get_account_success,
                    Utils.getSingleStatEventMap("actionTargetProps", "accountType:" + loginAccountType));
            return;
        } else if (loginAccountType == 4) {
            Intent intent = new Intent();
            intent.setClassName(getActivity(), "com.baidu.mccaccount.activity.CustomerCenterActivity");
            Navigator.startActivity(getActivity(), intent);
            Utils.statEvent2(getContext(), R.string.stat_login_get_account_success,
                    Utils.getSingleStatEventMap("actionTargetProps", "accountType:" + loginAccountType));
            return;
        } else if (loginAccountType == 5) {
            Intent intent = new Intent();
            intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.mccaccount.activity.IcrmHomeNewActivity");
            Navigator.startActivity(getActivity(), intent);
            return;
        } else if (loginAccountType == 3) {
            Intent intent = new Intent();
            intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.mccaccount.activity.IcrmHomeActivity");
            Navigator.startActivity(getActivity(), intent);
            return;
        }
        // Any other type reloads this screen for the new account, but only while the fragment is
        // still alive.
        if (isFragmentDestroy()) {
            return;
        }
        String currUserName = Utils.getUserName(hostContext);
        if (getActivity() instanceof UmbrellaMainActivity) {
            Intent intent = new Intent();
            intent.putExtra("isLogin", true);
            intent.putExtra("autoLogin", true);
            intent.putExtra("errorcode", "");
            // The activity's intent is replaced, so code that later reads it sees these login
            // extras instead of the original launch extras.
            getActivity().setIntent(intent);
            ((UmbrellaMainActivity) getActivity()).changeUserName(currUserName);
        }

        if (userNameText != null && !TextUtils.isEmpty(currUserName)) {
            userNameText.setText(currUserName);
        }
        if (accountBalanceText != null) {
            accountBalanceText.setText("--");
        }

        // The new adapter is set before resetHomeData so the rebuilt cards land in fresh pages.
        // The automatic pull then reloads all data, and the authority flags are requested for the
        // new account.
        resetProductAdapter();
        resetHomeData();
        autoRefreshPull();
        requestAuthList();
    }

    /**
     * The page listener here only logs tab selection, and the two paging options of the custom
     * pager are turned off.
     */
    public final void initProductTabs() {
        messageTabLayout = (SmartTabLayout) rootView.findViewById(R.id.message_tab);
        messageTabCover = rootView.findViewById(R.id.message_tab_cover);
        messageViewPager = (WrappingViewPager) rootView.findViewById(R.id.message_viewpager);
        productAdapter = new ProductFragmentAdapter(getChildFragmentManager());
        messageViewPager.setAdapter(productAdapter);
        messageTabLayout.setOnPageChangeListener(pageChangeListener);
        messageViewPager.setScrollEnable(false);
        messageViewPager.setSmoothScrollEnable(false);
    }

    /**
     * The popup's height can only be computed once the top layout has been measured, so it is
     * built in the first global layout callback, which removes itself so it runs once. Example:
     * real height 2340 - top 200 - navigation 130 - status bar 80 = 1930 px. Until then
     * accountPopup is null, which onClick checks.
     */
    public final void initUserListPopup() {
        View userListPopView = getLayoutInflater().inflate(R.layout.home_user_list_pop, null);
        ListView lvUser = (ListView) userListPopView.findViewById(R.id.user_listview);
        lvUser.setOnItemClickListener(this);
        accountListAdapter = new AccountListAdapter(getContext() == null ? DataManager.getInstance().getContext() : getContext(), accountItems);
        lvUser.setAdapter(accountListAdapter);

        ViewTreeObserver vto = topLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = topLayout.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);
                int realWindowHeight = WindowDisplay.getRealHeight(getActivity());
                int navigationHeight = Utils.getNavigationHeight(hostContext);
                int statusBarHeight = Utils.getStatusBarHeight(DataManager.getTopActivity());
                int height = realWindowHeight - topLayout.getHeight() - navigationHeight - statusBarHeight;
                accountPopup = new PopupWindow(userListPopView, ViewGroup.LayoutParams.MATCH_PARENT, height);

                accountPopup.setBackgroundDrawable(new BitmapDrawable());
                accountPopup.setOutsideTouchable(true);
                // Inside touches return false and reach the list normally, and the 300 ms delay
                // keeps the popup up while that touch is handled. Outside touches return true and
                // are consumed, so they do not reach the views beneath.
                accountPopup.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissAccountPopup();
                            }
                        }, 300);
                        return event.getAction() == MotionEvent.ACTION_OUTSIDE;
                    }
                });
            }
        });
    }

    /**
     * View lookups come first. The banner, account popup, hint popup and product tabs must exist
     * before resetHomeData, because its rebuild uses productAdapter and the tab views. The
     * automatic pull then starts loading, the request timing starts, and the account type load and
     * the delayed check follow.
     */
    public final void initViews() {
        topLayout = rootView.findViewById(R.id.home_top_layout);
        accountNotWorkHint = (LinearLayout) rootView.findViewById(R.id.account_not_work_hint);
        // The not-working hint and the name layout stay hidden until account status and the
        // account list arrive.
        accountNotWorkHint.setVisibility(View.GONE);

        pullRefreshContainer = (MPtrFrameLayout) rootView.findViewById(R.id.pull_refresh_container);
        pullRefreshContainer.setPtrHeaderViewHandler(new WhiteTextPtrHeader(getActivity()));
        pullRefreshContainer.setPtrHandler(refreshListener);
        pullRefreshContainer.disableWhenHorizontalMove(true);

        rechargeBtn = rootView.findViewById(R.id.recharge_btn);
        rechargeBtn.setOnClickListener(this);
        mainBudgetView = rootView.findViewById(R.id.main_budget);
        mainBudgetView.setOnClickListener(this);

        userNameLayout = (LinearLayout) rootView.findViewById(R.id.user_name_layout);
        userNameLayout.setVisibility(View.GONE);
        userNameLayout.setOnClickListener(this);
        userNameText = (TextView) rootView.findViewById(R.id.user_name_new);
        userNameText.setText(TextUtils.isEmpty(DataManager.getInstance().getUserName()) ? "--" : DataManager.getInstance().getUserName());

        userArrow = (ImageView) rootView.findViewById(R.id.usr_arrow);

        scanView = (FrameLayout) rootView.findViewById(R.id.scan_new);
        scanView.setOnClickListener(this);


        accountBalanceText = (TextView) rootView.findViewById(R.id.account_balance);

        initAdsView();

        initUserListPopup();
        initHintPopup();
        initProductTabs();
        resetHomeData();
        autoRefreshPull();
        beginRequestLog();
        loadAccountTypes();

        scheduleInitialCheck();
    }

    /**
     * A fallback check 3 seconds later, on a handler bound to the current thread. If there is
     * still at most one tab, or a dialog is still showing, the dialog is hidden and the cards are
     * rebuilt from what has arrived so far.
     */
    public final void scheduleInitialCheck() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (productAdapter.getCount() <= 1 || isDialogShowingSafely()) {
                    hideWaitingDialogSafely();
                    refreshHomeCards(localAppInfos);
                }
            }
        }, 3000L);
    }

    /**
     * Any failure, or a detached fragment, counts as no dialog showing.
     */
    public final boolean isDialogShowingSafely() {
        try {
            if (!isActivityDestroy() && isAdded()) {
                return ((UmbrellaMainActivity) getActivity()).isDialogShowing();
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Returns false when notifications are on, and true when the guide was never shown. Otherwise
     * it needs 14 days, 1000*60*60*24*14 = 1,209,600,000 ms, since the last answer: 10 days
     * (864,000,000 ms) gives false and 15 days gives true.
     */
    public final boolean shouldShowNotifyTip() {
        Context context = DataManager.getInstance().getContext();
        if (NotificationUtils.isNotificationEnabled(context)) {
            return false;
        }
        long lastShownTime = SharePreferencesUtil.getLong(context, "mf_key_last_show_notify_tip_time", 0);
        if (lastShownTime <= 0) {
            return true;
        }
        long currTime = System.currentTimeMillis();
        return (currTime - lastShownTime) >= 1000 * 60 * 60 * 24 * 14L;
    }

    /**
     * Only types 0, 1, 3, 4 and 5 go on to validate the account chosen in onItemClick; any other
     * type drops the dialog and falls back to loginByRaldeRo.
     */
    public void handleGoHome(int accountType) {
        if (accountType != 0 && accountType != 1 && accountType != 4 && accountType != 5 && accountType != 3) {
            hideWaitingDialogSafely();
            DataManager.getInstance().loginByRaldeRo();
            return;
        }
        validateAccount(selectedAccount);
    }

    /**
     * The activity's fragment for 3 is cast to AccountMainFragment; nothing happens if the
     * activity has none or is not an UmbrellaMainActivity.
     */
    public void refreshAccountMainFragment() {
        MainFragment accountFragment = null;
        if (getActivity() instanceof UmbrellaMainActivity) {
            accountFragment = (MainFragment) ((UmbrellaMainActivity) getActivity()).getTargetMainFragment(3);
        }
        if (accountFragment == null) {
            return;
        }
        ((AccountMainFragment) accountFragment).refreshAllData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_ADD_ACCOUNT) {
            accountSwitched = true;
            BdLoginResponse loginData = AccountUtils.getLoginData();
            if (loginData == null) {
                DataManager.getInstance().loginByRaldeRo();
            } else {
                onLoginFinished(loginData);
            }
        } else if (requestCode == REQUEST_CODE_DOWNLOAD_UPDATE || requestCode == REQUEST_CODE_AUTO_UPDATE) {
            if (!hostContext.getPackageManager().canRequestPackageInstalls()) {
                ToastUtil.showToast(hostContext, hostContext.getString(R.string.auto_install_apk_reject_permission_hint));
                return;
            }
            startAppUpdate(upgradeAppInfo, requestCode);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.recharge_btn) {
            if (hostContext != null) {
                Utils.statEvent(hostContext, getStringSafely(R.string.home_statistics_recharge_btn));
            }
            // A stored agent_key of "0" for this UCID opens PayWithoutPermissionView; any other
            // value, including none, opens the recharge screen with payFromExtra "homepage".
            if ("0".equals(Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "agent_key" +
                    DataManager.getInstance().getUCID()))) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PayWithoutPermissionView.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("payFromExtra", "homepage");
                intent.setClass(getActivity(), AccountRechargeActivity.class);
                startActivity(intent);
            }
        } else if (viewId == R.id.main_budget) {
            if (hostContext != null) {
                Utils.statEvent(hostContext, getStringSafely(R.string.home_budget));
            }
            Intent intent = new Intent(DataManager.getInstance().getContext(), BudgetCenterNewActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.scan_new) {
            // ignoredJump is set before the camera prompt and cleared only when a permission is
            // denied.
            AntiHijackingUtil.ignoredJump = true;
            // The requester is kept in a field because onRequestPermissionsResult must forward the
            // result of request 101 to it, or neither callback fires.
            permissionRequester = PermissionUtil.with(this).request(Manifest.permission.CAMERA).onAllGranted(new Func.Func1() {
                @Override
                public void call() {
                    Utils.statEvent(getActivity(), getStringSafely(R.string.click_scan_normal));
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivity(intent);
                }
            }).onItemDenied(new Func.Func3() {

                @Override
                public void call(List<String> deniedPermissions) {
                    AntiHijackingUtil.ignoredJump = false;
                    if (EmptyUtils.notEmpty(deniedPermissions)) {
                        setToastMessage("\u8bf7\u5148\u6253\u5f00\u76f8\u673a\u6743\u9650");

                    }
                }
            }).apply(101);
        } else if (viewId == R.id.user_name_layout) {
            if (accountPopup == null) {
                return;
            }
            if (accountPopup.isShowing()) {
                dismissAccountPopup();
            } else {
                // Switches the arrow to the up icon while the popup is open; dismissAccountPopup
                // switches it back.
                userArrow.setImageDrawable(getResources().getDrawable(R.drawable.msg_title_up));
                accountPopup.showAsDropDown(topLayout);
            }
        } else if (viewId == R.id.hint_pop_close || viewId == R.id.hint_confirm_budget || viewId == R.id.hint_container_bg) {
            if (hintPopup == null) {
                return;
            }
            if (hintPopup.isShowing()) {
                hintPopup.dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hostContext = getActivity();
        registerUserReceiver();
        requestAuthList();
        initMessageSetting();
        statInitDuration();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.home_main_new_fragment_layout, null);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAdAutoScroll();
        if (hostContext == null) {
            return;
        }


        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(userChangeReceiver);
    }

    @Override
    public void onGoHome(int accountType) {
        loginAccountType = accountType;
        handleGoHome(accountType);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            boolean needChangeList = false;
            if ((accountItems == null && DataManager.getInstance().accountItemsList != null) || (accountItems != null && DataManager.getInstance().accountItemsList ==
                    null)) {
                needChangeList = true;
            } else if (accountItems != null) {
                if (accountItems.size() != DataManager.getInstance().accountItemsList.size())
                    needChangeList = true;
            }
            if (needChangeList) {
                accountItems = DataManager.getInstance().accountItemsList;
                markCurrentAccount(DataManager.getInstance().getUserName());
                if (accountListAdapter != null) {
                    accountListAdapter.setAccounts(accountItems);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (accountItems == null || accountItems.size() <= position || accountItems.get(position) == null) {
            return;
        }

        long LastTimeStamp = -1;

        String changeModeStatistic = Utils.getSharedPreferencesValue(getActivity(), "ChangeAccountStatistic");
        if (!TextUtils.isEmpty(changeModeStatistic)) {
            try {
                LastTimeStamp = Long.parseLong(changeModeStatistic);
            } catch (Exception e) {
            }
        }
        if (changeModeStatistic == null || (LastTimeStamp > 0 && System.currentTimeMillis() - LastTimeStamp > 24 * 60 * 60 * 1000L)) {
            String uuid = MobileUtil.getUuidWithPreString(DataManager.getInstance().getContext());
            StringBuffer accountListBuffer = new StringBuffer(uuid + "AccountSize=" + accountItems.size() + " AccountList:");
            for (AccountItem accountItem : accountItems) {
                if (accountItem != null && !TextUtils.isEmpty(accountItem.getUsername())) {
                    accountListBuffer.append(accountItem.getUsername()).append(",");
                }

            }
            String message = accountListBuffer.toString();

            ThreadManager.runOnNewThread(new PerformanceThreadTask(message, "ChangeAccountStatistic"));
            Utils.saveSharedPreferencesValue(getActivity(), "ChangeAccountStatistic", String.valueOf(System.currentTimeMillis()));
        }

        selectedAccount = accountItems.get(position);
        if (Utils.getUserName(DataManager.getInstance().getContext()).equals(selectedAccount.getUsername())) {
            return;
        }
        ((UmbrellaMainActivity) getActivity()).showWaitingDialog();
        // Routes to the chosen account's ucid with type 1; the answer comes back through onGoHome.
        accountChangePresenter.route(selectedAccount.getUcid(), 1);
    }

    @Override
    public void onReceivedBannerDataSuccess(BannerResponse response) {
        if (response == null || EmptyUtils.isEmpty(response.data) || !isAdded()) {
            return;
        }
        BannerResponse.Data responseData = response.data.get(0);
        if (responseData == null || !EmptyUtils.notEmpty(responseData.listData)) {
            Utils.removeSharedPreferencesValue(DataManager.getInstance().getContext(), "jump_urlad_welcome_page_key",
                    Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "userid_key"));
            Utils.removeSharedPreferencesValue(DataManager.getInstance().getContext(), "imageurl_ad_welcome_page_key",
                    Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "userid_key"));
            Utils.removeSharedPreferencesValue(DataManager.getInstance().getContext(), "versioncode_urlad_welcome_page_key",
                    Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "userid_key"));
            return;
        }
        BannerResponse.Data.ListData responseDataListData = responseData.listData.get(0);
        if (responseDataListData == null || responseDataListData.materiel == null || TextUtils.isEmpty(responseDataListData.materiel.picUrl)) {
            Utils.removeSharedPreferencesValue(DataManager.getInstance().getContext(), "jump_urlad_welcome_page_key",
                    Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "userid_key"));
            Utils.removeSharedPreferencesValue(DataManager.getInstance().getContext(), "imageurl_ad_welcome_page_key",
                    Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "userid_key"));
            Utils.removeSharedPreferencesValue(DataManager.getInstance().getContext(), "versioncode_urlad_welcome_page_key",
                    Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "userid_key"));
            return;
        }
        if (responseDataListData.lp != null) {
            responseDataListData.lp = responseDataListData.lp.trim();
        }
        // The landing page is trimmed first and compared ignoring case, so " CLEAR " also clears.
        if ("clear".equalsIgnoreCase(responseDataListData.lp)) {
            Utils.removeSharedPreferencesValue(DataManager.getInstance().getContext(), "jump_urlad_welcome_page_key",
                    Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "userid_key"));
            Utils.removeSharedPreferencesValue(DataManager.getInstance().getContext(), "imageurl_ad_welcome_page_key",
                    Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "userid_key"));
            Utils.removeSharedPreferencesValue(DataManager.getInstance().getContext(), "versioncode_urlad_welcome_page_key",
                    Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "userid_key"));
        } else {
            String contentStr = "";
            try {
                JSONObject obj = new JSONObject();
                obj.put("screenUrl", responseDataListData.materiel.picUrl);
                obj.put("jumpUrl", responseDataListData.lp);
                contentStr = obj.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(responseDataListData.materiel.picUrl)) {
                StatsFengxi.getInstance().onManualEvent(getStringSafely(R.string.app_open_image_info), contentStr, null);
            }
            // userid_key records which account the new jump and image URLs belong to, so a later
            // clear removes the right entries. The version-code entry is only removed, never
            // written here.
            Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "userid_key",
                    String.valueOf(Utils.getUcid(DataManager.getInstance().getContext())));
            Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "jump_urlad_welcome_page_key", String.valueOf(Utils.getUcid(DataManager.getInstance().getContext())), responseDataListData.lp);
            Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "imageurl_ad_welcome_page_key", String.valueOf(Utils.getUcid(DataManager.getInstance().getContext())), responseDataListData.materiel.picUrl);
        }
    }

    @Override
    public void onReceivedBannerDataFailed(long errorCode) {

    }

    @Override
    public void onReceivedData(Object data) {
        LogUtil.D(LOG_TAG, "get userlist success!!!");
        String currentRefreshUsrName = Utils.getUserName(hostContext);
        if (data instanceof List) {
            List userList = (List) data;
            LogUtil.D(LOG_TAG, "userlist size:" + userList.size());
            if (userList.size() > 0 && (userList.get(0) instanceof AccountItem)) {
                boolean userMenuItemsNull = userMenuItems == null;

                accountItems = userList;
                markCurrentAccount(currentRefreshUsrName);

                if (userMenuItemsNull) {
                    ArrayList<String> accountList = new ArrayList<>();
                    for (int index = 0; index < accountItems.size(); index++) {
                        AccountItem item = accountItems.get(index);
                        if (item == null || TextUtils.isEmpty(item.getUsername())) {
                            continue;
                        }
                        accountList.add(item.getUsername());
                    }
                    addCurrentUserToList(accountList);
                }
            } else {
                addCurrentUserToList(new ArrayList<String>());
                markCurrentAccount(currentRefreshUsrName);
            }
        }
    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        LogUtil.D(LOG_TAG, "get userlist error!!!");
        if (userNameText != null) {
            userNameText.setText(Utils.getUserName(DataManager.getInstance().getContext()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != permissionRequester) {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.I("CrashTest", "HomeMainNewFragment onResume");
        if (businessCountPresenter == null) {
            businessCountPresenter = new BusinessCountPresenter(businessCountCallback);
        }
        businessCountPresenter.requestNoDealNumber();

        requestAllAccounts();
    }

    /**
     * The status hint is updated first. The account fragment gets the same AccountInfo only when
     * it is an AccountMainFragment.
     */
    public void updateAccountInfo() {
        AccountInfo accountInfo = HomePageDataManager.getInstance().getAccountInfo();
        showAccountStatus(accountInfo);

        MainFragment accountFragment = null;
        if (getActivity() instanceof UmbrellaMainActivity) {
            accountFragment = (MainFragment) ((UmbrellaMainActivity) getActivity()).getTargetMainFragment(3);
        }
        if (accountFragment == null) {
            return;
        }
        if (accountFragment instanceof AccountMainFragment) {
            ((AccountMainFragment) accountFragment).onAccountInfoLoaded(accountInfo);
        }
    }

    /**
     * Always counts toward the rebuild and ignores pendingSwitch.
     */
    public void onClueLoaded(ClueResponse clueResponse, boolean fromCache) {
        pendingRefreshCount++;
        clueData = clueResponse;
        tryRefreshCards();

    }

    /**
     * After an account was added the indicator is left running once, otherwise it is stopped.
     */
    public final void refreshOnShow() {
        if (accountSwitched) {
            accountSwitched = false;
        } else {
            completeRefresh();
        }
    }

    public void setToastMessage(String message) {
        if (getActivity() instanceof UmbrellaMainActivity) {
            ((UmbrellaMainActivity) getActivity()).setToastMessage(message);
        }
    }

    /**
     * Does not change the counter and rebuilds the cards directly with the new advice. It sends
     * the first-advice timing once, and on a detached fragment it stores the result without
     * rebuilding.
     */
    public void onAdviceLoaded(GetOptimizationAdviceOutlineResponse advices, boolean fromCache) {
        if (getActivity() == null) {
            return;
        }
        if (firstAdviceDone && firstRefreshStart != 0 && firstRefreshDone) {
            firstAdviceDone = false;
            long firstAdviceTime = System.currentTimeMillis() - firstRefreshStart;
            StatsFengxi.getInstance().onManualEvent("\u9996\u6b21\u4f18\u5316\u5efa\u8bae\u8fd4\u56de\u6210\u529f\u8017\u65f6", String.valueOf(firstAdviceTime), null);
        }
        fcAdvices = advices;
        if (isFragmentDestroy()) {
            return;
        }
        hideWaitingDialogSafely();
        refreshHomeCards(localAppInfos);
    }

    /**
     * The answer counts toward the rebuild even when unchanged, but an unchanged value neither
     * replaces the field nor triggers a rebuild; onFeedPlansLoaded below does the same for feed
     * plans.
     */
    public void onFcPlansLoaded(SparseIntArray planBids, boolean fromCache) {
        pendingRefreshCount++;
        if (ArrayUtil.equals(fcPlans, planBids)) {
            return;
        }
        fcPlans = planBids;
        tryRefreshCards();
    }

    public void onFeedPlansLoaded(SparseIntArray planBids, boolean fromCache) {
        pendingRefreshCount++;
        if (ArrayUtil.equals(feedPlans, planBids)) {
            return;
        }
        feedPlans = planBids;
        tryRefreshCards();
    }

    /**
     * Validates a minimal login response holding only the chosen account's ucid and username.
     * Success sets loginPending before onAccountChanged, so onLoginFinished completes the login
     * with the validated response. Failure clears the flag and offers to log in again.
     */
    public final void validateAccount(final AccountItem accountItem) {
        if (accountItem == null) {
            hideWaitingDialogSafely();
            return;
        }
        BdLoginResponse loginResponse = new BdLoginResponse();
        loginResponse.ucid = accountItem.getUcid();
        loginResponse.username = accountItem.getUsername();
        LoginSessionManager.validateLoginResponse(loginResponse, new LoginSessionManager.ValidateCallback() {
            @Override
            public void onValidateSuccess(BdLoginResponse loginResponse) {
                if (isActivityDestroy()) {
                    return;
                }
                ((UmbrellaMainActivity) getActivity()).hideWaitingDialog();
                loginPending = true;
                markCurrentAccount(accountItem.getUsername());
                onAccountChanged(accountItem, loginResponse);
            }

            @Override
            public void onValidateFailed(int statusCode, Exception exception) {
                if (!isActivityDestroy()) {
                    ((UmbrellaMainActivity) getActivity()).hideWaitingDialog();
                }
                loginPending = false;
                showReloginDialog(accountItem);
            }
        });
    }

    /**
     * A new adapter makes the pager create new page fragments, so cards from the previous account
     * are not reused.
     */
    public final void resetProductAdapter() {
        productAdapter = new ProductFragmentAdapter(getChildFragmentManager());
        messageViewPager.setAdapter(productAdapter);
    }


    /**
     * The pull is posted to run after the container's pending layout. It is skipped when a refresh
     * is already running, which would otherwise start loadHomeData a second time.
     */
    public final void autoRefreshPull() {
        if (pullRefreshContainer.isRefreshing()) {
            return;
        }
        pullRefreshContainer.post(new Runnable() {
            @Override
            public void run() {
                pullRefreshContainer.autoRefresh();
            }
        });
    }

    /**
     * A destroyed activity or a missing container skips the delayed stop.
     */
    public final void completeRefresh() {
        if (isActivityDestroy()) {
            return;
        }
        if (pullRefreshContainer != null) {
            pullRefreshContainer.refreshCompleteDelay();
        }
    }

    public final void beginRequestLog() {
        requestLogStartTime = System.currentTimeMillis();
    }

    /**
     * Counts as ready when there is no presenter yet, or when it reports account info as loaded.
     */
    public boolean isHomePresenterReady() {
        return homePresenter == null || homePresenter.isAccountInfoLoaded();
    }

    @Override
    public void onTitleAttach() {

    }

    /**
     * Becoming visible rebuilds the cards only if six or more answers are already waiting;
     * otherwise the counter is left as it is.
     */
    public void onVisibleRefresh(boolean isVisible) {
        if (isVisible) {
            tryRefreshCards();
        }
    }
}
