/*
 * Drives the home screen: a pull-to-refresh grid of launcher cards (a CustomizedView inside a
 * SlidingLinearLayout), plus the account balance, yesterday's totals and the account badges in the
 * host activity's top bar. The callback overrides (onLaunchersLoaded, onIconsLoaded,
 * onAccountSummaryLoaded, updateBalance, updateAccountState, showRefreshResult and others) fill
 * these views. Clicks and pull gestures turn into calls on the LauncherListener that onResume
 * builds when no card view exists yet. Three broadcast receivers are registered in
 * onActivityCreated and removed in onDestroy. They feed download progress, app-list changes,
 * new-message arrivals and login state into the cards, and download events go through a Handler
 * that holds the fragment only weakly. The fragment also reads and writes static state on
 * UmbrellaApplication (menuAdapter, flags) and its own public static sPendingMessageCount.
 */
package com.baidu.umbrella.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.businessbridge.state.BridgeState;
import com.baidu.datacenter.bean.GetAccountDetailAndSumResponse;
import com.baidu.datacenter.ui.activity.DataCenterReportActivity;
import com.baidu.fengchao.common.AppState;
import com.baidu.fengchao.common.CommonUtil;
import com.baidu.fengchao.bean.CheckinResponse;
import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.fengchao.log.Logger;
import com.baidu.fengchao.mobile.ui.MyAccountView;
import com.baidu.melvilix.mobile.ui.PayWithoutPermissionView;
import com.baidu.fengchao.mobile.ui.UnionPayEntranceView;
import com.baidu.fengchao.presenter.UnreadMessageCountPresenter;
import com.baidu.fengchao.ui.R;
import com.baidu.fengchao.ui.UmbrellaActivity;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.fengchao.ui.WelcomeActivity;
import com.baidu.fengchao.util.PreferenceUtil;
import com.baidu.fengchao.util.StatisticsUtil;
import com.baidu.melvilix.widget.SlidingLinearLayout;
import com.baidu.umbrella.model.LauncherItem;
import com.baidu.umbrella.model.StatEvent;
import com.baidu.umbrella.model.stat.EventTracker;
import com.baidu.umbrella.callback.BaseViewCallback;
import com.baidu.umbrella.launcher.AppListStore;
import com.baidu.umbrella.launcher.LauncherListener;
import com.baidu.umbrella.ui.fragment.CustomizedView.LauncherTag;
import com.baidu.umbrella.ui.fragment.CustomizedView.LauncherText;
import com.baidu.umbrella.widget.PullRefreshContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class LauncherFragment extends Fragment implements View.OnClickListener, 
        BaseViewCallback, PullRefreshContainer.OnRefreshListener {
    private final static String TAG = "LauncherFragment";

    /**
     * Title for the single text that updateMessageBadge puts on the card with product code
     * "10333".
     */
    private final static String NEW_MESSAGE_TITLE = "新消息";


    /**
     * Bundle keys for the Message data that LoadingProgressReciever builds and FragmentHandler
     * reads back.
     */
    public static final String KEY_UID = "uid";

    public static final String KEY_RATIO = "ratio";

    public static final String KEY_INFO = "info";

    public static final String KEY_NAME = "name";

    public static final String KEY_UPDATE = "update";

    /**
     * Values of Message.what that FragmentHandler.handleMessage switches on.
     */
    public static final int MSG_PROGRESS = 1;

    public static final int MSG_DOWNLOAD_DONE = 2;

    public static final int STATE_THIRD = 3;

    // 跳报表页面的请求码
    private static final int REQUEST_CODE = 1;

    
    /**
     * Raw pixel amounts, not dp, subtracted from the top-bar width in updateAccountState when
     * capping the title text width.
     */
    private static final int RIGHT_PADDING_PX = 12;
    private static final int ACCOUNT_ICON_WIDTH = 37;
    
    // 记录收到的新消息数量。
    public static long sPendingMessageCount = 0;

    /**
     * Latest check-in result. showRefreshResult runs the check-in animation and prompt only once
     * this is non-null.
     */
    private CheckinResponse checkinResponse;

    private PullRefreshContainer pullRefreshContainer;

    private SlidingLinearLayout cardContainer;

    private CustomizedView launcherView;

    // 启动时间
    private long launchStartTime = -1;

    // 账户余额
    private TextView totalBalanceView;

    private ImageView accountLevelImage;
    private ImageView accountStateImage;

    // 充值按钮
    private ImageView rechargeButton;

    // 消费金额
    private TextView totalConsumeView;

    // 展现数
    private TextView totalShowView;

    // 点击数
    private TextView totalClickView;
    
    private TextView topbarTitleView;
    private RelativeLayout topbarClickLayout;

    // 报表按钮
    private ImageButton reportButton;

    // 刷新按钮
    private ImageButton refreshButton;

    // 请求在线数据的类
    private LauncherListener dataPresenter;

    /**
     * Kept so the report button can pass the latest summary to DataCenterReportActivity. It is
     * null until onAccountSummaryLoaded receives a non-null response.
     */
    private GetAccountDetailAndSumResponse accountSummary = null;

    /**
     * Created in onCreateView. It carries download messages and the delayed hiding of the check-in
     * prompt.
     */
    private FragmentHandler handler;

    /**
     * Wall-clock milliseconds used by onStart to throttle the full launcher refresh to once a day.
     * Zero means no stop has been recorded yet.
     */
    private long lastStopTime;

    private View rootView;

    private LoadingProgressReciever progressReceiver;

    private RefreshUmbrellaReceiver refreshReceiver;

    private LocalBroadcastManager localBroadcastManager;

    private LoginReceiver loginReceiver;

    /**
     * True between onResume and onPause. The receivers check it to skip badge updates and toasts
     * while the screen is not in front.
     */
    private boolean isResumed;

    private RelativeLayout toastLayout;

    private RelativeLayout promptLayout;

    /**
     * Card text titles, indexed in the order onAccountSummaryLoaded uses them: 0 with cost, 1 with
     * impressions, 2 with clicks.
     */
    private String[] yesterdayLabels = { "昨日消费", "昨日展现", "昨日点击" };

    /**
     * Global preference key, and the value of it that sends the recharge button to
     * PayWithoutPermissionView. Any other stored value opens UnionPayEntranceView instead.
     */
    private final String agentKeyName = "agent_key";

    private final String defaultAgentValue = "0";

    @Override
    public Activity getHostActivity() {
        // Returns null when the fragment is not attached, so callers of this callback must allow
        // for that.
        return super.getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug(TAG, "onStart");
        Logger.debug(TAG, "oldTime : " + lastStopTime);
        // Elapsed time is integer-divided into whole hours. A gap of 23.9 hours gives 23 and skips
        // the refresh; a gap of 25 hours gives 25 and refreshes. A zero lastStopTime (no stop seen
        // yet) never refreshes.
        if (lastStopTime != 0 && 
                (Calendar.getInstance().getTimeInMillis() - lastStopTime)
                    / 3600000L >= 24L) {

            // Restarts the window from now, so another full day must pass before the next forced
            // refresh.
            lastStopTime = Calendar.getInstance().getTimeInMillis();
            // Marks the refresh as not caused by an app-list change, unlike the
            // "Umbrella_applist_updated" path in LoadingProgressReciever, which passes true.
            dataPresenter.setAppListChanged(false);
            dataPresenter.refreshLaunchers();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the first stop is recorded; later stops leave the value alone. The 24-hour window
        // is therefore measured from the first stop or from the last forced refresh in onStart.
        if (lastStopTime == 0) {
            lastStopTime = Calendar.getInstance().getTimeInMillis();
            Logger.debug(TAG, "oldTime : " + lastStopTime);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pairs with the unregistration in onDestroy.
        registerReceivers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver must be removed from the registry it was added to. progressReceiver and
        // loginReceiver were added on the application context; refreshReceiver was added on the
        // LocalBroadcastManager.
        if (progressReceiver != null) {
            UmbrellaApplication.getInstance().unregisterReceiver(progressReceiver);
        }
        if (refreshReceiver != null) {
            localBroadcastManager.unregisterReceiver(refreshReceiver);
        }
        if (loginReceiver != null) {
            UmbrellaApplication.getInstance().unregisterReceiver(loginReceiver);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UmbrellaActivity.LAST_START_TIME = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Start of the launch-time measurement. showRefreshResult reports it once and then resets
        // it to -1.
        launchStartTime = Calendar.getInstance().getTimeInMillis();
        // Both message counters start again from zero for each new view. The badge sums them, so
        // it then counts only what arrives afterwards.
        sPendingMessageCount = 0;
        AppState.setMessageCount(0);
        // Must be created before any receiver posts to it and before showPromptIfNotCheckin
        // schedules its hide.
        handler = new FragmentHandler(this);
        // Inflated with no parent, so the root layout's own layout params are not applied against
        // a container.
        rootView = inflater.inflate(R.layout.manager_fragment_launcher, null);
        toastLayout = (RelativeLayout)rootView.findViewById(R.id.toast);
        promptLayout = (RelativeLayout)rootView.findViewById(R.id.prompt_for_not_checkin);
        cardContainer = (SlidingLinearLayout) rootView
                .findViewById(R.id.card_container);
        pullRefreshContainer = (PullRefreshContainer) rootView
                .findViewById(R.id.pull_refresh_container);
        // This fragment's onRefresh handles the pull gesture.
        pullRefreshContainer.setOnRefreshListener(this);
        pullRefreshContainer.prepareRefresh();

        totalBalanceView = (TextView) rootView.findViewById(R.id.total_balance);

        rechargeButton = (ImageView) rootView.findViewById(R.id.recharge_btn);
        rechargeButton.setOnClickListener(this);

        totalConsumeView = (TextView) rootView.findViewById(R.id.total_consume);
        totalShowView = (TextView) rootView.findViewById(R.id.total_show);
        totalClickView = (TextView) rootView.findViewById(R.id.total_click);

        // These top-bar views are in the host activity's layout, not in rootView, so each lookup
        // may return null. Listeners and visibility are set only on views that were found.
        reportButton = (ImageButton) getActivity().findViewById(R.id.report_image);
        if (null != reportButton) {
        	reportButton.setOnClickListener(this);
        }
        
        // topbar
        topbarClickLayout = (RelativeLayout)getActivity().findViewById(R.id.topbar_click_layout);
        if (null != topbarClickLayout) {
            topbarClickLayout.setOnClickListener(this);
        }
        topbarTitleView = (TextView)getActivity().findViewById(R.id.topbar_title);
        accountLevelImage = (ImageView)getActivity().findViewById(R.id.account_level_image);
        accountStateImage = (ImageView)getActivity().findViewById(R.id.account_state_image);
        if (null != accountLevelImage) {
            accountLevelImage.setVisibility(View.VISIBLE);
        }
        if (null != accountStateImage) {
            accountStateImage.setVisibility(View.VISIBLE);
        }
        
        refreshButton = (ImageButton)getActivity().findViewById(R.id.refresh_top_btn);
        if (null != refreshButton) {
            refreshButton.setOnClickListener(this);
        }
     
        return rootView;
    }

    @Override
    public void onCheckinLoaded(CheckinResponse response) {
        // Only stored here. It takes effect when the next refresh result arrives in
        // showRefreshResult.
        this.checkinResponse = response;
    }

    private void registerReceivers() {
        // 注册下载进度广播
        localBroadcastManager = LocalBroadcastManager.getInstance(UmbrellaApplication.getInstance());
        // Registered on the application context for five actions: download progress, app-list
        // update, menu item no longer ready, and download completed (failed or succeeded).
        progressReceiver = new LoadingProgressReciever();
        IntentFilter intentFilter = new IntentFilter("com.baidu.umbrella.constant.IntentConstant.ACTION_APP_UPDATE_PROGRESS");
        intentFilter.addAction("Umbrella_applist_updated");
        intentFilter.addAction("com.baidu.umbrella.constant.IntentConstant.ACTION_MENU_UN_READY");
        intentFilter.addAction("com.baidu.umbrella.constant.IntentConstant.ACTION_APP_DOWNLOAD_COMPLETED_FAILED");
        intentFilter.addAction("com.baidu.umbrella.constant.IntentConstant.ACTION_APP_DOWNLOAD_COMPLETED_SUCCESS");
        UmbrellaApplication.getInstance().registerReceiver(progressReceiver, intentFilter);

        // 注册新消息广播
        refreshReceiver = new RefreshUmbrellaReceiver();
        // New-message arrivals come through the in-process LocalBroadcastManager, unlike the other
        // two receivers.
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("ACTION_RECEIVE_A_MESSAGE");
        localBroadcastManager.registerReceiver(refreshReceiver, intentFilter1);

        // 注册登录状态广播
        loginReceiver = new LoginReceiver();
        // Login state actions. LoginReceiver treats LoginSuccess, KickOut and LoginFail
        // differently from ReloginSuccess and NetWorkException.
        IntentFilter intentFilter2 = new IntentFilter("LoginSuccess");
        intentFilter2.addAction("ReloginSuccess");
        intentFilter2.addAction("KickOut");
        intentFilter2.addAction("LoginFail");
        intentFilter2.addAction("NetWorkException");
        UmbrellaApplication.getInstance().registerReceiver(loginReceiver, intentFilter2);
    }

    public void updateMessageBadge() {
        // The badge shows the static count plus AppState's count. For example, 3 plus 2 gives "5 "
        // followed by the homepageMesAfter string. A sum of 100 or more shows "99+" without that
        // suffix.
        long pendingMessageCount = sPendingMessageCount + AppState.getMessageCount();
        LauncherText messageText = new LauncherText();
        messageText.setTitle(NEW_MESSAGE_TITLE);
        if (pendingMessageCount >= 100L) {
            messageText.setValue("99+");
        } else {
            messageText.setValue(String.valueOf(pendingMessageCount) + " "
                    + UmbrellaApplication.appContext.getString(R.string.homepageMesAfter));
        }

        List<LauncherText> messageTextList = new ArrayList<LauncherText>();
        messageTextList.add(messageText);

        // Has no effect until launcherView exists, because updateCardTexts ignores calls while it
        // is null.
        updateCardTexts("10333", messageTextList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the badge update so the receivers see the screen as in front from here on.
        isResumed = true;
        updateMessageBadge();
        // When the cards already exist, this resume ends any pending refresh indicator, updates
        // the bridge state on card "10333" and redraws the cards without reloading.
        if (launcherView != null) {
            Logger.debug(TAG, "launcherView is not null");
            onRefreshFinished();
            launcherView.updateBridgeState("10333", BridgeState.current);
            launcherView.refreshCards();
        } else {
            Logger.debug(TAG, "launcherView is null");
            // The cards are built later in onLaunchersLoaded. A new presenter is created on every
            // resume until launcherView exists.
            dataPresenter = new LauncherListener(this);
            dataPresenter.loadLaunchers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onLaunchersLoaded(final List<LauncherItem> list, final boolean fromCache, final boolean dataReady) {
        // Results are dropped silently if the activity is gone or finishing, or if this is not the
        // main thread. Views may only be touched on the main thread.
        if (getActivity() != null && !getActivity().isFinishing() && 
                Looper.getMainLooper() == Looper.myLooper()) {
            
            // The shared menu adapter receives the same item list as the cards, so the menu and
            // the grid show the same launchers.
            if (UmbrellaApplication.menuAdapter != null) {
                UmbrellaApplication.menuAdapter.setItems(list);
                UmbrellaApplication.menuAdapter.refreshItems();
                UmbrellaApplication.menuAdapter.notifyDataSetChanged();
            }
            // The first load creates the card view and adds it to the container. Later loads only
            // swap in the new list.
            if (cardContainer.getChildCount() == 0) {
                launcherView = new CustomizedView(getActivity());
                launcherView.setListener(dataPresenter);
                launcherView.setLaunchers(list);
                cardContainer.addView(launcherView);
                if (rootView != null) {
                    rootView.invalidate();
                }
                if (pullRefreshContainer != null) {
                    pullRefreshContainer.invalidate();
                }
            } else {
                launcherView.updateLaunchers(list);
            }
            // Icons are requested after the cards exist, so onIconsLoaded and onMenuIconsLoaded
            // have views to update.
            dataPresenter.loadLauncherIcons();
            dataPresenter.loadMenuIcons();

            // Cached items that are not yet backed by ready data start a live request of type 1
            // right away.
            if (fromCache && !dataReady) {
                dataPresenter.setRequestType(1);
                dataPresenter.requestData();
            }

            // Applied after every load, because a fresh or updated card list would not otherwise
            // show the current bridge state.
            if (launcherView != null) {
                launcherView.updateBridgeState("10333", BridgeState.current);
            }

        }

    }

    @Override
    public Context getApplicationContext() {
        return getActivity() != null ? getActivity().getApplicationContext() : null;
    }

    /**
     * These callbacks are left empty; this screen takes no action for them.
     */
    @Override
    public void onTemplateAction(String tempId, String pageType) {
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void preparePostState() {
    }

    @Override
    public void addToShowTime() {
    }

    @Override
    public void reportAd() {
    }

    @Override
    public void reportAdContentRemoved() {
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh(PullRefreshContainer v) {
        // Logs the pull gesture as a statistics event before refreshing. The refresh button path
        // in onClick logs its own event.
        StatisticsUtil.onEvent(UmbrellaApplication.appContext,
                getString(R.string.umbrella_pull_refresh_id),
                getString(R.string.umbrella_normal_label), 1); 
        refreshAllData();
    }

    private void refreshAllData() {
        Logger.debug("RefreshData", "refresh all datas getDatas");
        // Clears the presenter's request state before requesting everything again.
        dataPresenter.resetRequests();
        dataPresenter.requestData();
    }

    @Override
    public void onIconsLoaded(final Map<String, Bitmap> bitmaps) {
        if (launcherView != null) {
            launcherView.updateLauncherIcons(bitmaps);
        }
    }

    @Override
    public void onAccountSummaryLoaded(final GetAccountDetailAndSumResponse response) {
        // A null response is ignored, and the previous totals, summary and card texts stay on
        // screen.
        if (response != null) {
            accountSummary = response;
            setTotals(response.getCostSum(),
                    response.getImpressionSum(), response.getClickSum());
            Map<Integer, ConsumeData> data = response.getDetailData();
            
            // Per-product texts need the card view. Before it exists only the totals are shown.
            if (null != data && launcherView != null) {
                for (Map.Entry<Integer, ConsumeData> entry : data.entrySet()) {
                    // The Integer key is turned into the string product code that cards are looked
                    // up by; for example, key 42 becomes "42".
                    String productCode = "" + entry.getKey();
                        ConsumeData item = entry.getValue();

                    final List<LauncherText> yesterday = new ArrayList<LauncherText>();

                    LauncherText t = new LauncherText();
                    t.setTitle(yesterdayLabels[0]);
                    t.setValue(formatCurrency(item.getCost()));
                    yesterday.add(t);

                    t = new LauncherText();
                    t.setTitle(yesterdayLabels[1]);
                    t.setValue(formatCount(item.getImpression()));
                    yesterday.add(t);

                    t = new LauncherText();
                    t.setTitle(yesterdayLabels[2]);
                    t.setValue(formatClickCount(item.getClick()));
                    yesterday.add(t);

                    // Replaces that card's texts with the three yesterday values.
                    launcherView.setCardTexts(productCode, yesterday);
                }
            }
        }
    }

    private String formatCurrency(double value) {
        // Negative values show "--". Values under 10000 go through formatMoney. From 10000 up the
        // value is rounded to whole yuan, so 12345.67 becomes "￥12346".
        if (value < 10000) {
            if (value < 0) {
                return "--";
            } else {
                return "￥" + PreferenceUtil.formatMoney(value);
            }
        } else {
            return "￥" + Math.round(value);
        }
    }

    private String formatCount(double value) {
        // Negative counts show "--"; everything else is formatted by formatNumber.
        return (value < 0 ? "--" : PreferenceUtil.formatNumber(value));
    }

    private String formatClickCount(double value) {
        return (value < 0 ? "--" : PreferenceUtil.formatNumber(value));
    }

    private void setTotals(double yccTotalAccountCost, double yccTotalShow,
            double yccTotalClick) {
        totalShowView.setText(formatCount(yccTotalShow));
        totalClickView.setText(formatClickCount(yccTotalClick));
        // Uses the same formatting rules as the per-product card texts, so the totals and the
        // cards read alike.
        totalConsumeView.setText(formatCurrency(yccTotalAccountCost));
    }

    @Override
    public void onTemplateUpdated(String tempId) {
        
    }

    @Override
    public void updateCardTexts(final String productCode, final List<LauncherText> dataList) {        
        // Calls made before onLaunchersLoaded builds the card view are dropped, not queued.
        if (launcherView != null) {
            launcherView.setCardTexts(productCode, dataList);
        }
    }

    @Override
    public void onRefreshFinished() {
        // Ends the pull indicator and re-enables the refresh button, which onClick disables while
        // a refresh runs.
        if (pullRefreshContainer != null) {
            pullRefreshContainer.onRefreshComplete();
        }
        if (refreshButton != null) {
            refreshButton.setClickable(true);
        }
    }

    @Override
    public void updateAccountState(int balanceState, int accountLevel, int accountState) {
        // Sets the global warning flag only for a balanceState in the range (accountTypeMin,
        // accountTypeMax] and only when the host is an UmbrellaActivity. The flag is never cleared
        // here.
        if (balanceState > MyAccountView.accountTypeMin
                && balanceState <= MyAccountView.accountTypeMax
                && getActivity() != null
                && getActivity() instanceof UmbrellaActivity) {
            UmbrellaApplication.hasAccountWarning = true;
            UmbrellaActivity umbrellaActivity = (UmbrellaActivity) getActivity();
            umbrellaActivity.refreshMessageIndicator();
        }
        
        if (accountLevelImage.getVisibility() != View.VISIBLE) {
            accountLevelImage.setVisibility(View.VISIBLE);
        }
        // Levels 0 to 3 each have their own image. Any other level hides the image but keeps its
        // space (INVISIBLE).
        switch (accountLevel) {
        // 0无等级
        case 0:
            accountLevelImage.setImageResource(R.drawable.account_nolevel);
            break;
        case 1:
            accountLevelImage.setImageResource(R.drawable.account_level_1);
            break;
        case 2:
            accountLevelImage.setImageResource(R.drawable.account_level_2);
            break;
        case 3:
            accountLevelImage.setImageResource(R.drawable.account_level_3);
            break;
        default:
            accountLevelImage.setVisibility(View.INVISIBLE);
            break;
        }
        // States 1, 3, 4 and 7 show red, 2 shows green and 6 shows yellow. Any other state leaves
        // the previous background unchanged.
        switch (accountState) {
        case 1:
        case 3:
        case 4:
        case 7:
            accountStateImage.setBackgroundResource(R.drawable.red_account_state);
            break;
        case 2:
            accountStateImage.setBackgroundResource(R.drawable.green_account_state);
            break;
        case 6:
            accountStateImage.setBackgroundResource(R.drawable.yello_account_state);
            break;
        default:
            break;
        }
        
        // A width of 0 means the top bar has not been laid out yet, and the title is left
        // uncapped.
        if (topbarClickLayout != null
                && topbarTitleView != null
                && topbarClickLayout.getWidth() > 0) {

            Resources r = getResources();
            if (r != null) {
                // topbar长度减去非文本长度
                int width = topbarClickLayout.getWidth()
                        - RIGHT_PADDING_PX
                        - ACCOUNT_ICON_WIDTH
                        - (int) r.getDimension(R.dimen.topbar_click_layout_padding_left) 
                        - (int) r.getDimension(R.dimen.marginleft_title_text) * 2;
                if (width > 0) {
                    topbarTitleView.setMaxWidth(width);
                    Logger.debug(TAG, "reset the maxWidth of accountNameTv: " + width);
                }
            }
        }
    }

    @Override
    public void updateBalance(double balance, int from) {
        // -2要显示为--
        if (from == -2) {
            totalBalanceView.setText("--");
        } else if (balance < 10000) {
            // Under 10000 uses formatMoney, and from 10000 up uses formatLargeAmount. Unlike
            // formatCurrency there is no "--" for negative values here.
            totalBalanceView.setText("￥" + PreferenceUtil.formatMoney(balance));
        } else {
            totalBalanceView.setText("￥" + PreferenceUtil.formatLargeAmount(balance));
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves four views, and the switch dispatches by view id. Views not listed
        // here do nothing.
        switch (v.getId()) {
            case R.id.topbar_click_layout:
                StatisticsUtil.onEvent(UmbrellaApplication.appContext,
                        getString(R.string.umbrella_topbar_click_id),
                        getString(R.string.umbrella_normal_label), 1);
                startActivity(new Intent(getActivity(), MyAccountView.class));
                break;

            case R.id.refresh_top_btn:
                StatisticsUtil.onEvent(UmbrellaApplication.appContext,
                        getString(R.string.umbrella_refresh_btn_click_id),
                        getString(R.string.umbrella_normal_label), 1);
                // The refresh button stays disabled until onRefreshFinished re-enables it, so
                // repeated taps cannot stack refreshes.
                pullRefreshContainer.startRefresh();
                refreshButton.setClickable(false);
                // Also re-requests the unread message count and clears the updated flag, so the
                // message indicator refreshes along with the data.
                UnreadMessageCountPresenter.getInstance().requestUnreadCount(UmbrellaApplication.appContext);
                UmbrellaApplication.messageCountUpdated = false;
                FragmentActivity activity = getActivity();
                if (null != activity && activity instanceof UmbrellaActivity) {
                    UmbrellaActivity umbrellaActivity = (UmbrellaActivity) getActivity();
                    umbrellaActivity.refreshMessageIndicator();
                    umbrellaActivity.requestMessageCount();
                }
                break;

            // 报表
            case R.id.report_image:
                StatisticsUtil.onEvent(UmbrellaApplication.appContext,
                        getString(R.string.umbrella_data_chartview_id),
                        getString(R.string.umbrella_normal_label), 1);
                // Tells the presenter before the report activity opens.
                dataPresenter.onReportOpened();
                Intent intent = new Intent(getApplicationContext(),
                        DataCenterReportActivity.class);
                intent.putExtra("product_code", 0);
                intent.putExtra("fromTopBar", true);
                // Null if no summary has loaded yet, in which case the report gets no summary
                // data.
                intent.putExtra("account_sum_data", accountSummary); // 这个给报表用
                // Started for a result with REQUEST_CODE. This fragment does not override
                // onActivityResult.
                startActivityForResult(intent, REQUEST_CODE);
                break;

            // 充值
            case R.id.recharge_btn:
                StatisticsUtil.onEvent(UmbrellaApplication.appContext,
                        getString(R.string.umbrella_recharge_btn_click_id),
                        getString(R.string.umbrella_normal_label), 1);
                // Compares the stored agent_key global value with "0". Only an exact "0" opens
                // PayWithoutPermissionView.
                if (defaultAgentValue.equals(PreferenceUtil.getGlobalValue(getApplicationContext(), agentKeyName))) {
                    Intent selfIntent = new Intent();
                    selfIntent.setClass(getActivity(), PayWithoutPermissionView.class);
                    startActivity(selfIntent);
                } else {
                    Intent agentIntent = new Intent();
                    agentIntent.putExtra("payFromExtra", "homepage");
                    agentIntent.setClass(getActivity(), UnionPayEntranceView.class);
                    startActivity(agentIntent);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onMenuIconsLoaded(final Map<String, Pair<Bitmap, Bitmap>> bitmaps) {
        // Menu icons go only to the shared adapter; the card icons arrive separately through
        // onIconsLoaded.
        if (UmbrellaApplication.menuAdapter != null) {
            UmbrellaApplication.menuAdapter.setIcons(bitmaps);

        }
    }

    @Override
    public void showRefreshResult(String text) {
        // Made visible before the animation. showToast hides it again once the hide animation
        // ends.
        toastLayout.setVisibility(View.VISIBLE);
        showToast(toastLayout, getActivity(), text);
        // Only the first result after onCreateView is reported. For example, 2500 ms after
        // launchStartTime gives "applicationstarttimes|2.5" in seconds, and resetting to -1 stops
        // later refreshes from reporting again.
        if (launchStartTime != -1) {
            long timeStamp = java.util.Calendar.getInstance().getTimeInMillis();

            String launchTimeString = "applicationstarttimes|"
                    + ((timeStamp - launchStartTime) / 1000.0);
            EventTracker.track(new StatEvent(launchTimeString));
            Logger.debug("love", "launch time:" + launchTimeString);
            launchStartTime = -1;
            Logger.debug("love", "launch fragment end time:" + (timeStamp - WelcomeActivity.startTime));
        }

        // Check-in effects wait for a refresh result, so they appear only after data has loaded.
        if (checkinResponse != null) {
            showCheckinAnimation();
            showPromptIfNotCheckin();
        }
    }

    public void showToast(final View view, final Context context, final String text) {
        // Does nothing when detached (null context) or when the view is missing.
        if (context == null || view == null) {
            return;
        }

        TextView txtView = (TextView)view.findViewById(R.id.toast_txt);
        txtView.setText(text);

        // The show animation makes the view visible when it starts and starts the hide animation
        // when it ends. The hide animation sets the view to GONE, so one call shows the text
        // briefly and removes it.
        final Animation hide = AnimationUtils.loadAnimation(context,
                R.anim.hide);
        hide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });

        Animation show = AnimationUtils.loadAnimation(context, R.anim.show);
        show.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(hide);
            }
        });

        view.startAnimation(show);
    }

    // 签到动画开始
    private void showCheckinAnimation() {
        // The card view is needed to play the animation, and the check-in result is needed for the
        // day count.
        if (checkinResponse == null || launcherView == null) {
            return;
        }
        // No continuous day count means no animation, and the stored count is left unchanged.
        Object object = checkinResponse.getContinueDays();
        if (object == null) {
            return;
        }
        int continueDays = (Integer) object;
        // The last shown day count is stored per user, keyed by UCID. A missing or non-digit value
        // counts as 0.
        String daysTxt = PreferenceUtil.getUserValue(getApplicationContext(), "check_in_days",
                String.valueOf(UmbrellaApplication.UCID));
        if (daysTxt == null) {
            daysTxt = "0";
        }
        int alreadayDays = (daysTxt == null ? 0 : 
            (TextUtils.isDigitsOnly(daysTxt) ? Integer.parseInt(daysTxt) : 0));
        // The counter animates only on a change; for example, a stored 4 and a new 5 animate card
        // "10334" from 4 to 5.
        if (continueDays != alreadayDays) {
            launcherView.playNumberAnimation("10334",
                    alreadayDays, continueDays);
            Logger.debug(TAG, "showCheckinAnimation, alreadayDays=" + alreadayDays + ", continueDays="
                    + continueDays);
        }
        // Written even when unchanged, so the next call compares against this value.
        PreferenceUtil.putUserValue(getApplicationContext(), "check_in_days",
                String.valueOf(UmbrellaApplication.UCID),
                String.valueOf(continueDays));
    }

    private void showPromptIfNotCheckin() {
        // The prompt is shown only when getBroken is a non-null, non-zero value.
        if (checkinResponse == null || checkinResponse.getBroken() == null || checkinResponse.getBroken() == 0) {
            Logger.debug(TAG, "No need to showPromptIfNotCheckin");
            return;
        }

        if (promptLayout == null || launcherView == null) {
            Logger.warn(TAG, "view is null when showPromptForNotCheckin!");
            return;
        }

        // The prompt is placed under card "10334". Without that card, resources or a LauncherTag
        // tag it is not shown.
        View launcher = launcherView.findLauncherView("10334");
        Resources r = getResources();
        if (launcher == null || r == null || !(launcher.getTag() instanceof LauncherTag)) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) promptLayout
                .getLayoutParams();
        promptLayout.setLayoutParams(params);
        // Lines up the prompt's left edge with the card's content, inside its padding.
        params.leftMargin = launcher.getLeft() + launcher.getPaddingLeft();

        LauncherTag tag = (LauncherTag)launcher.getTag();
        int rowIndex = launcherView.findRowIndex(tag.getPosition());
        float homepageContentHeight = r.getDimension(R.dimen.homepage_content_height);
        // For example, rowIndex 1, card bottom 200px, content height 50px and padding 10px give a
        // top margin of 2*200 + 2*50 + 10 = 510px.
        params.topMargin = (int)(((rowIndex + 1) * launcher.getBottom()) +
                homepageContentHeight * 2 + 
                r.getDimension(R.dimen.prompt_padding_bottom));
        // As wide as the root view minus the card's horizontal padding.
        params.width = rootView.getWidth() - launcher.getPaddingLeft() - launcher.getPaddingRight();
        promptLayout.setLayoutParams(params);
        promptLayout.setVisibility(View.VISIBLE);

        // The prompt hides itself 3000 ms later through the fragment's handler.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (promptLayout != null) {
                        promptLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }, 3000);
        }
    }

    public interface LauncherCallback {
        public void onFinished();
    }

    private static class FragmentHandler extends Handler {
        /**
         * A weak reference lets a queued message not keep a destroyed fragment in memory. Messages
         * that arrive after the fragment is collected are dropped.
         */
        private WeakReference<LauncherFragment> fragmentRef;

        public FragmentHandler(LauncherFragment fragment) {
            fragmentRef = new WeakReference<LauncherFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LauncherFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                // Shows the percentage and message on the card for that uid, and marks the same
                // uid as loading in the shared menu adapter.
                case MSG_PROGRESS:
                    if (fragment.launcherView != null) {
                        Bundle b = msg.getData();
                        if (b != null) {
                            String uid = b.getString(KEY_UID);
                            fragment.launcherView.showLoading(uid, b.getString(KEY_RATIO), b.getString(KEY_INFO));
                            UmbrellaApplication.menuAdapter.setLoading(uid, true);
                        }

                    }
                    break;
                // Both failed and successful completions send this code. The card shows the
                // loading_success string, the launchers are reloaded and the menu loading mark is
                // cleared.
                case MSG_DOWNLOAD_DONE:
                    if (fragment.launcherView != null) {
                        Bundle b = msg.getData();
                        if (b != null) {
                            String uid = b.getString(KEY_UID);
                            fragment.launcherView.showLoadingResult(uid, UmbrellaApplication.getInstance().getString(R.string.loading_success));
                            fragment.dataPresenter.loadLaunchers();
                            UmbrellaApplication.menuAdapter.setLoading(uid, false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // These three actions always refresh the bridge state on card "10333", whether or not
            // the screen is in front.
            if ("LoginSuccess".equals(intent.getAction())
                    || "KickOut".equals(intent.getAction())
                    || "LoginFail".equals(intent.getAction())) {
                if (launcherView != null) {
                    launcherView.updateBridgeState("10333", BridgeState.current);
                }
            } else if ("ReloginSuccess".equals(intent.getAction())) {
                // Relogin and network-loss notices act only while the screen is in front. They
                // update the bridge state, show a toast and abort the broadcast, which stops
                // lower-priority receivers of an ordered broadcast from also reacting.
                if (isResumed) {
                    if (launcherView != null) {
                        launcherView.updateBridgeState("10333", BridgeState.current);
                    }
                    if (context != null) {
                        CommonUtil.showToast(context, getResources()
                                .getString(R.string.business_bridge_relogin_success));
                    }
                    abortBroadcast();
                }
            } else if ("NetWorkException".equals(intent.getAction())) {
                if (isResumed) {
                    if (launcherView != null) {
                        launcherView.updateBridgeState("10333", BridgeState.current);
                    }
                    if (context != null) {
                        CommonUtil.showToast(context, getResources()
                                .getString(R.string.business_bridge_off_line_net));
                    }
                    abortBroadcast();
                }
            }
        }

    }

    public class RefreshUmbrellaReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_RECEIVE_A_MESSAGE".equals(intent
                    .getAction())) {
                // Arrivals while paused are not lost, because onResume recomputes the badge from
                // the same counters.
                if (isResumed) {
                    updateMessageBadge();
                }
            }
        }

    }

    public class LoadingProgressReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
           // Every branch turns the broadcast into card or presenter calls. Download events go
           // through the handler instead of touching views directly.
           if (intent != null) {
               String action = intent.getAction();
               if (action.equals("com.baidu.umbrella.constant.IntentConstant.ACTION_APP_UPDATE_PROGRESS")) {
                   // Progress is ignored until the card view exists.
                   if (launcherView != null) {
                       String id = intent.getStringExtra("app_id");
                       int progress = intent.getIntExtra("download_progress", 0);
                       String info = intent.getStringExtra("loading_msg");
                       Message m = new Message();
                       Bundle b = new Bundle();
                       b.putString(KEY_UID, id);
                       b.putString(KEY_INFO, info);
                       // Progress from 0 to 99 shows as "n%", and 100 or more shows as "100%". A
                       // negative value adds no ratio key, so FragmentHandler reads null for it.
                       if (progress < 100 && progress >= 0) {
                           b.putString(KEY_RATIO, progress + "%");
                       } else if (progress >= 100) {
                           b.putString(KEY_RATIO, 100 + "%");
                       }
                       m.what = MSG_PROGRESS;
                       m.setData(b);
                       handler.sendMessage(m);
                   }
               } else if (action.equals("Umbrella_applist_updated")) {
                   // 更新云应用完成后，刷新云图标数据
                   (new AppListStore()).setUpdateFlag(0);
                   // Resets the stored update flag, then forces a launcher refresh marked as an
                   // app-list change. Without a presenter only the flag is reset.
                   if (dataPresenter != null) {
                       dataPresenter.setAppListChanged(true);
                       dataPresenter.refreshLaunchers();
                   }
               } else if (action.equals("com.baidu.umbrella.constant.IntentConstant.ACTION_APP_DOWNLOAD_COMPLETED_FAILED")
                       || action.equals("com.baidu.umbrella.constant.IntentConstant.ACTION_APP_DOWNLOAD_COMPLETED_SUCCESS")) {
                   // Unlike the progress branch, this one does not check launcherView.
                   // FragmentHandler checks it before using it.
                   String id = intent.getStringExtra("app_id");
                   Message m = new Message();
                   Bundle b = new Bundle();
                   b.putString(KEY_UID, id);
                   b.putString(KEY_NAME, intent.getStringExtra("app_name"));
                   m.what = MSG_DOWNLOAD_DONE;
                   m.setData(b);
                   handler.sendMessage(m);
               } else if (action.equals("com.baidu.umbrella.constant.IntentConstant.ACTION_MENU_UN_READY")) {
                   // Removes the launcher found for the given uid. All three (uid, card view and
                   // presenter) must be present.
                   String uninstallUid = intent.getStringExtra("uninstall_uid");
                   if (uninstallUid != null && launcherView != null && dataPresenter != null) {
                       launcherView.removeLauncher(dataPresenter.findLauncher(uninstallUid));
                   }
               }   
           }     
        }
    }

}
