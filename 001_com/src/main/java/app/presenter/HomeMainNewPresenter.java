/*
 * Drives the home screen fragment's network loading. refreshAll starts requests for balance,
 * report cards, clues, apps, advice, feed authority, account info, banners, product messages and
 * sales counts, and each result comes back through a callback that hands data to the fragment.
 * Three refresh steps raise pendingCount, and several callbacks raise successCount or errorCount
 * and then call checkRefreshDone, which ends the refresh once enough answers have arrived. While
 * refreshing is true, isNotLoading returns false, and that flag travels with most results to the
 * fragment. Account info and account type use the structured HTTP task, with this presenter as
 * listener through onSuccess, onError and onIOException.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.misc.FeatureFlags;
import app.net.NetErrorHelper;

import com.baidu.clue.bean.ClueResponse;
import com.baidu.commonlib.feed.bean.FeedAuthorityResponse;
import com.baidu.commonlib.feed.presenter.FeedAuthorityPresenter;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountInfo;
import com.baidu.commonlib.melvilix.bean.AccountInfoRequest;
import com.baidu.commonlib.melvilix.bean.AccountInfoResponse;
import com.baidu.commonlib.melvilix.bean.AccountTypeInfo;
import com.baidu.commonlib.melvilix.bean.AccountTypeResponse;
import com.baidu.commonlib.melvilix.bean.EmptyRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.mobile.ui.ProductMessageManager;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.MD5Util;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.onesite.presenter.UmbrellaAppsPresenter;
import com.baidu.commonlib.salesarea.bean.GetCountTabResponse;
import com.baidu.commonlib.salesarea.presenter.SalesServiceCountTabPresenter;
import com.baidu.commonlib.umbrella.bean.MessageInfo;
import com.baidu.commonlib.umbrella.bean.MessageInfoResponse;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;
import com.baidu.commonlib.umbrella.presenter.GetMessageInfosByProductPresenter;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.feed.unit.bean.ReportAllResponse;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.AdActiveResponse;
import com.baidu.umbrella.bean.AppAccountDetailResponse;
import com.baidu.umbrella.bean.GetOptimizationAdviceOutlineRequest;
import com.baidu.umbrella.bean.GetOptimizationAdviceOutlineResponse;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.UserBalanceResponse;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.umbrella.ui.fragment.main.HomeMainNewFragment;

import java.util.List;

/**
 * Handle network logic state for HomeMainNewFragment
 */
public class HomeMainNewPresenter extends BaseFragmentPresenter {
    public static final String TAG = "HomeMainNewPresenter";

    public static final String SERVICE_NAME = "UserCenterService";

    public static final String ACCOUNT_INFO_METHOD = "getAccountInfo";

    public static final String ACCOUNT_TYPE_METHOD = "getAccountType";

    /**
     * Passed to ThreadManager.getThreadWithWeightManager in the constructor; the child requests
     * then submit their tasks with their own weights (1, 10, 11, 13, 14).
     */
    public static final int THREAD_WEIGHT = 8;

    public final HomeMainNewFragment fragment;

    public FeedAuthorityPresenter feedAuthorityPresenter;

    public RegionSelectView cardPresenter;

    public GetMessageInfosByProductPresenter messageInfoPresenter;

    public GrooveActivityPresent adBannerPresenter;

    public UmbrellaAppsPresenter umbrellaAppsPresenter;

    public SalesServiceCountTabPresenter salesCountPresenter;

    public GetOptimizationAdviceOutlineRequest adviceRequest;

    public UserBalancePresenter balancePresenter;

    /**
     * Sends the local broadcast before handing the list to the fragment; the broadcast carries no
     * extras, so it only signals that app infos arrived.
     */
    public UmbrellaAppsPresenter.AppsCallBack appsCallBack
            = new UmbrellaAppsPresenter.AppsCallBack() {
        @Override
        public void onSuccess(List<LocalAppInfo> appsInfo) {
            sendAppInfosBroadcast();
            fragment.setAppInfos(appsInfo, isNotLoading());
        }

        @Override
        public void onError() {

        }
    };

    public ThreadWithWeightManager threadManager;

    /**
     * Receives every card result from cardPresenter; most branches forward to the fragment with
     * isNotLoading(), and the counting branches also update successCount or errorCount and call
     * checkRefreshDone.
     */
    public RegionSelectView.AdviceCallback dataCallBack = new RegionSelectView.AdviceCallback() {
        @Override
        public void onRequestTimeout(long code) {
            if (fragment == null) {
                return;
            }
            fragment.onAdviceLoaded(null, isNotLoading());
        }

        @Override
        public void onRequestError() {

        }

        @Override
        public void onOutlineLoaded(GetOptimizationAdviceOutlineResponse response) {
            if (fragment == null) {
                return;
            }
            fragment.onAdviceLoaded(response, isNotLoading());
        }

        @Override
        public void onNetworkError(long code) {
            // Counted as a failed clue request, so the fragment receives a null clue and the
            // refresh can still reach its end.
            errorCount++;
            if (fragment != null) {
                fragment.onClueLoaded(null, isNotLoading());
            }
            checkRefreshDone();
        }

        @Override
        public void onClueLoaded(ClueResponse response) {
            // A null response, null or empty data or null first element counts as an error, but
            // the response is still handed to the fragment.
            if (null == response || null == response.data || response.data.isEmpty()
                    || null == response.data.get(0)) {
                errorCount++;
            } else {
                successCount++;
            }
            if (fragment != null) {
                fragment.onClueLoaded(response, isNotLoading());
            }
            checkRefreshDone();
            LogUtil.D(TAG, "onClubReceivedData");
        }

        @Override
        public void onFcReportLoaded(ReportAllResponse reportAllResponse, ReportIndexBean reportIndexBean) {
            // A response without a summary counts as an error and the fragment is told with null
            // data; this callback always passes true instead of isNotLoading().
            if (reportAllResponse == null || reportAllResponse.getSummary() == null) {
                errorCount++;
                fragment.onAppReportLoaded(null, reportIndexBean, true);
            } else {
                successCount++;
                if (fragment != null) {
                    fragment.onAppReportLoaded(reportAllResponse.getSummary(), reportIndexBean, true);
                }
            }
            checkRefreshDone();
        }

        @Override
        public void onFeedReportLoaded(ReportAllResponse response, ReportIndexBean bean) {
            if (fragment == null) {
                return;
            }
            if (response == null || response.getSummary() == null) {
                fragment.onFeedReportLoaded(null, bean, isNotLoading());
            } else {
                if (response.getSummary() != null)
                    fragment.onFeedReportLoaded(response.getSummary(), bean, isNotLoading());
            }
        }

        @Override
        public void onAllReportLoaded(ReportAllResponse response, ReportIndexBean bean) {
            if (fragment == null) {
                return;
            }
            if (response == null || response.getSummary() == null) {
                fragment.onFcReportLoaded(null, bean, isNotLoading());
            } else {
                if (response.getSummary() != null)
                    fragment.onFcReportLoaded(response.getSummary(), bean, isNotLoading());
            }
        }

        @Override
        public void onConstraintIgnored() {
            if (fragment != null) {
                fragment.onFcPlansLoaded(null, isNotLoading());
            }
        }

        @Override
        public void onRejectedSchedule(SparseIntArray ignoredCount) {
            if (fragment != null) {
                fragment.onFeedPlansLoaded(ignoredCount, isNotLoading());
            }
        }

        @Override
        public void onIgnoredSchedule(SparseIntArray ignoredCount) {
            if (fragment != null) {
                fragment.onFcPlansLoaded(ignoredCount, isNotLoading());
            }
        }

        @Override
        public void onConfigFlagLoaded(boolean syncFlag) {
            // Kept in refreshFlag until clearRefreshFlag resets it; only a true flag triggers the
            // fragment's visible refresh.
            refreshFlag = syncFlag;
            if (fragment != null && syncFlag) {
                fragment.onVisibleRefresh(isNotLoading());
            }
        }

        @Override
        public void onDetailLoaded(AppAccountDetailResponse response) {
            // Counts toward the refresh totals only; nothing is passed to the fragment here.
            if (response == null) {
                errorCount++;
            } else {
                successCount++;
            }
            checkRefreshDone();
        }

        @Override
        public void onFailed() {
            errorCount++;
            checkRefreshDone();
        }

        @Override
        public void onConstraintRejected() {
            if (fragment != null) {
                fragment.onFeedPlansLoaded(null, isNotLoading());
            }
        }
    };

    /**
     * Builds every child presenter up front and shares the weighted threadManager with most of
     * them, so their requests are queued through the same manager; cardPresenter gets
     * dataCallBack, which must already be set by the field initializer.
     */
    public HomeMainNewPresenter(HomeMainNewFragment fragment) {
        this.fragment = fragment;
        threadManager = ThreadManager.getThreadWithWeightManager(THREAD_WEIGHT);
        cardPresenter = new RegionSelectView(null, dataCallBack);
        adBannerPresenter = new GrooveActivityPresent(new NetCallBack<AdActiveResponse>() {
            @Override
            public void onReceivedData(AdActiveResponse adActiveResponse) {
                fragment.showAdBanner(adActiveResponse);
            }

            @Override
            public void onReceivedDataFailed(long code) {
                fragment.showAdBanner(null);
            }
        });
        messageInfoPresenter = new GetMessageInfosByProductPresenter(new NetCallBack<MessageInfoResponse>() {
            @Override
            public void onReceivedData(MessageInfoResponse data) {
                // A result counts only if the code is 0 and the message list is non-empty;
                // otherwise it is logged and the stored product messages stay as they were.
                if (null == data || 0 != data.getCode() || data.getMessageInfos() == null || data.getMessageInfos().isEmpty()) {
                    LogUtil.I(TAG, "onReceivedData，response is null");
                    return;
                }
                LogUtil.I(TAG, "onReceivedData Success");
                List<MessageInfo> messageList = data.getMessageInfos();
                ProductMessageManager.getInstance().updateProductMessageList(messageList);
            }

            @Override
            public void onReceivedDataFailed(long code) {
                LogUtil.I(TAG, "onReceivedData failed");
            }
        }, threadManager, 10);
        salesCountPresenter = new SalesServiceCountTabPresenter(new NetCallBack<GetCountTabResponse>() {
            @Override
            public void onReceivedData(GetCountTabResponse countTabResponse) {
                // Sales counts are shown only when the fragment is hosted by UmbrellaMainActivity;
                // any other host drops them.
                if (fragment != null && fragment.getActivity() instanceof UmbrellaMainActivity) {
                    ((UmbrellaMainActivity) fragment.getActivity()).updataSalesCount(countTabResponse);
                }
            }

            @Override
            public void onReceivedDataFailed(long code) {

            }
        }, threadManager, 11);
        balancePresenter = new UserBalancePresenter(new NetCallBack<UserBalanceResponse.BalanceInfo>() {
            @Override
            public void onReceivedData(UserBalanceResponse.BalanceInfo data) {
                // Every exit, success or failure, updates a counter and calls checkRefreshDone,
                // because the balance request raised pendingCount in refreshBalance.
                if (HomeMainNewPresenter.this.fragment == null || data == null || data.pro == null) {
                    errorCount++;
                    checkRefreshDone();
                    return;
                }
                successCount++;
                UserBalanceResponse.BalanceDetail balance = data.pro;
                // The sum is also kept in DataManager so other screens can read the last balance.
                DataManager.getInstance().balance = balance.sum;
                HomeMainNewPresenter.this.fragment.showBalance(balance.sum, balance.freeze);
                checkRefreshDone();
                LogUtil.D(TAG, "onBalanceData");
            }

            @Override
            public void onReceivedDataFailed(long code) {
                errorCount++;
                checkRefreshDone();
            }
        }, threadManager, 1);
        umbrellaAppsPresenter = new UmbrellaAppsPresenter(threadManager, appsCallBack);

    }

    /**
     * Stores the time switch in cardPresenter before requesting, so the report index request uses
     * the new setting.
     */
    public void updateFcCards(boolean visible) {
        cardPresenter.setFcCardTimeSwitch(visible);
        cardPresenter.requestFcReportIndex();
    }

    /**
     * Chooses among three paths: authority already known, so load feed cards with the stored
     * per-user switch (false if unset); authority checked and absent, so report an empty feed at
     * once; or not yet checked, so ask the server first.
     */
    public final void checkFeedAuthority() {
        if (FeatureFlags.hasFeedAuthority()) {
            updateFeedCards(SharePreferencesUtil.getBoolean(DataManager.getInstance().getContext(),
                    "home_feed_card_time_switch_" + Utils.getUcid(DataManager.getInstance().getContext()),
                    false));
            return;
        }

        if (FeatureFlags.isFeedAuthorityChecked()) {
            if (dataCallBack != null) {
                dataCallBack.onFeedReportLoaded(null, null);
            }
            return;
        }

        feedAuthorityPresenter = new FeedAuthorityPresenter(new NetCallBack<FeedAuthorityResponse>() {
            @Override
            public void onReceivedData(FeedAuthorityResponse feedAuthorityResponse) {
                if (feedAuthorityResponse == null) {
                    if (dataCallBack != null) {
                        dataCallBack.onFeedReportLoaded(null, null);
                    }
                    return;
                }

                // The role is stored before branching, so later calls take one of the first two
                // paths without another request.
                FeatureFlags.setFeedAuthority(feedAuthorityResponse.getHasRole());

                // A role value of 0 means no authority, so the feed card is cleared just as on
                // failure.
                if (feedAuthorityResponse.getHasRole() == 0) {
                    if (dataCallBack != null) {
                        dataCallBack.onFeedReportLoaded(null, null);
                    }
                    return;
                }

                updateFeedCards(SharePreferencesUtil.getBoolean(DataManager.getInstance().getContext(),
                        "home_feed_card_time_switch_" + Utils.getUcid(DataManager.getInstance().getContext()),
                        false));
            }

            @Override
            public void onReceivedDataFailed(long code) {
                if (dataCallBack != null) {
                    dataCallBack.onFeedReportLoaded(null, null);
                }
            }
        });

        feedAuthorityPresenter.getFeedAuthority();
    }

    public void updateFeedCards(boolean visible) {
        cardPresenter.setFeedCardTimeSwitch(visible);
        cardPresenter.requestFeedReportIndex();
    }

    public final void refreshCardData() {
        // Access is allowed while the authority is still unchecked, so the first refresh does not
        // block feed constraints before the answer arrives.
        boolean canAccess = FeatureFlags.hasFeedAuthority() || !FeatureFlags.isFeedAuthorityChecked();
        if (!canAccess) {
            // Send failure when no authority
            if (dataCallBack != null) {
                dataCallBack.onConstraintRejected();
            }
            return;
        }

        cardPresenter.requestFeedConstraint();
    }

    public void loadAdviceOutline(GetOptimizationAdviceOutlineRequest request) {
        cardPresenter.requestOutline(request);
    }

    /**
     * Must run before the refresh steps that raise pendingCount, so the counts describe only the
     * current round.
     */
    public final void resetNetCount() {
        pendingCount = 0;
        successCount = 0;
        errorCount = 0;
        LogUtil.D(TAG, "resetNetCount");
    }

    public final void sendAppInfosBroadcast() {
        Intent intent = new Intent();
        intent.setAction("ACTION_RECEIVE_APP_INFOS");
        LocalBroadcastManager.getInstance(DataManager.getInstance().getContext()).
                sendBroadcast(intent);
    }

    /**
     * Request for the account info
     *
     * @param productId umbrella product id
     */
    public final void requestAccountInfo(String productId) {
        // Gives "UserCenterService/getAccountInfo", the same string as ACCOUNT_INFO_PATH.
        String serviceMethod = SERVICE_NAME + "/" + ACCOUNT_INFO_METHOD;
        AccountInfoRequest accountInfoRequest = new AccountInfoRequest();
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(serviceMethod, UrlPreType.DRAPISERVICE,
                        accountInfoRequest, productId, AccountInfoResponse.class, false));
        // The action constant is the serviceMethod that onSuccess, onError and onIOException
        // receive back, which routes the reply.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, Constants.ACTION_GET_MY_ACCOUNT_INFO);
        // Falls back to an unweighted thread when no weighted manager is present.
        if (null != threadManager) {
            threadManager.runOnNewThreadWithWeight(task, 14);
        } else {
            ThreadManager.runOnNewThread(task);
        }
    }

    /**
     * Request for the account type
     *
     * @param productId umbrella product id
     */
    public void requestAccountType(String productId) {
        String serviceMethod = SERVICE_NAME + "/" + ACCOUNT_TYPE_METHOD;
        EmptyRequest accountInfoRequest = new EmptyRequest();
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(serviceMethod, UrlPreType.DRAPISERVICE,
                        accountInfoRequest, productId, AccountTypeResponse.class, false));
        // Uses weight 13, one below the account info request's 14.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, Constants.ACTION_GET_ACCOUNT_TYPE);
        if (null != threadManager) {
            threadManager.runOnNewThreadWithWeight(task, 13);
        } else {
            ThreadManager.runOnNewThread(task);
        }
    }

    @Override
    public void onError(int serviceMethod, ResHeader resHeader) {
        if (serviceMethod == Constants.ACTION_GET_MY_ACCOUNT_INFO) {
            // Marks account info as loaded even on failure, so isAccountInfoLoaded does not wait
            // forever on an error reply.
            accountInfoLoaded = true;
        }
        // Passes -1 to getFailureCode as its argument; the boolean true selects the server-error
        // branch in handleRequestError.
        handleRequestError(serviceMethod, resHeader.getFailureCode(-1), true);
    }

    @Override
    public void onIOException(int serviceMethod, long failureCode) {
        if (serviceMethod == Constants.ACTION_GET_MY_ACCOUNT_INFO) {
            accountInfoLoaded = true;
        }
        handleRequestError(serviceMethod, failureCode, false);
    }

    @Override
    public void onSuccess(int serviceMethod, Object result) {
        switch (serviceMethod) {
            case Constants.ACTION_GET_MY_ACCOUNT_INFO:
                if (fragment != null) {
                    AccountInfoResponse accountInfoResponse = (AccountInfoResponse) result;
                    // A null response or a non-zero code only refreshes the account view; a zero
                    // code without account info also shows the server's message as a toast.
                    if (accountInfoResponse == null || accountInfoResponse.getCode() != 0) {
                        fragment.refreshAccountMainFragment();
                    } else {
                        AccountInfo info = accountInfoResponse.getAccountInfo();
                        if (info == null) {
                            fragment.refreshAccountMainFragment();
                            fragment.setToastMessage(accountInfoResponse.getMessage());
                        } else {
                            // Stores the info globally before the fragment redraws, and copies the
                            // region target and universal-bind flag into shared static state.
                            HomePageDataManager.getInstance().setAccountInfo(info);
                            fragment.updateAccountInfo();
                            DataManager.accountRegions = info.getRegionTarget();
                            Constants.IS_UNIVERSAL_BIND = info.getIsUniversalBind();
                        }
                    }

                    // Set only when the fragment is present; with a null fragment the flag stays
                    // false.
                    accountInfoLoaded = true;
                }
                break;

            case Constants.ACTION_GET_ACCOUNT_TYPE:
                AccountTypeResponse response = (AccountTypeResponse) result;
                // Empty or missing type lists are ignored without persisting anything or showing a
                // toast.
                if (response == null || null == response.getAccountTypeInfos()
                        || response.getAccountTypeInfos().length == 0) {
                    break;
                }
                AccountTypeInfo[] infos = response.getAccountTypeInfos();
                if (fragment != null) {
                    try {
                        // Saves the whole response as JSON under the response class name, keyed by
                        // the MD5 of the Utils.getUcid value as text, so each user gets a separate
                        // cached entry.
                        Utils.saveSharedPreferencesValue(fragment.getApplicationContext(),
                                AccountTypeResponse.class.getName(),
                                MD5Util.getMD5(Long.toString(Utils.getUcid(fragment.getApplicationContext()))),
                                JacksonUtil.obj2Str(response));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    showAccountTypeToast(infos);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Account info failures only refresh the account view and show no global error; other methods
     * go to NetErrorHelper for server errors (error true) or ConstantFunctions for IO failures
     * (error false).
     */
    public final void handleRequestError(int method, long code, boolean error) {
        if (method == Constants.ACTION_GET_MY_ACCOUNT_INFO) {
            fragment.refreshAccountMainFragment();
        } else {
            if (error) {
                // 接口返回有错
                NetErrorHelper.handleError(DataManager.getInstance().getContext(), code);
            } else {
                // 接口请求出现IOException
                ConstantFunctions.onIOException(DataManager.getInstance().getContext(), method, code);
            }
        }
    }

    /**
     * With non-negative counts this ends the refresh once successCount + errorCount reaches
     * pendingCount. For example, with pendingCount 3: 2 successes and 0 errors keep waiting, 2
     * successes and 1 error end it, and 0 successes and 3 errors end it. A pendingCount of 0 ends
     * at once.
     */
    public final void checkRefreshDone() {
        if ((successCount < pendingCount)
                && (errorCount < pendingCount)
                && ((successCount <= 0 ||
                errorCount <= 0 ||
                ((successCount + errorCount) < pendingCount)))) {
            return;
        }
        endRefresh();
    }

    public final void refreshAccountInfo() {
        // Cleared before the request, so isAccountInfoLoaded reports false until onSuccess or an
        // error sets it again.
        accountInfoLoaded = false;
        requestAccountInfo("263");
    }

    public final void refreshAllCards() {
        // Each of refreshAllCards, refreshBalance and refreshClue raises pendingCount by one, so a
        // full refreshAll waits for three answers.
        pendingCount++;
        // The switch is stored per user under a key ending in the ucid and defaults to false.
        boolean switchFlag = SharePreferencesUtil.getBoolean(DataManager.getInstance().getContext(),
                "home_all_card_time_switch_" + Utils.getUcid(DataManager.getInstance().getContext()),
                false);
        updateAllCards(switchFlag);
    }

    public void updateAllCards(boolean visible) {
        cardPresenter.setAllCardTimeSwitch(visible);
        cardPresenter.requestAllReportIndex();
    }

    public final void refreshBalance() {
        pendingCount++;
        balancePresenter.requestBalance();
        LogUtil.D(TAG, "refreshBalanceData");
    }

    public final void refreshClue() {
        pendingCount++;
        cardPresenter.requestTaskHub();
        LogUtil.D(TAG, "refreshClueData");
    }

    /**
     * Sets refreshing first, so every result that arrives during this round reaches the fragment
     * with isNotLoading() false. resetNetCount must come before the three counted steps. The
     * remaining requests do not touch pendingCount.
     */
    public void refreshAll() {

        refreshing = true;
        resetNetCount();

        refreshBalance();

        refreshAllCards();

        refreshClue();

        loadUmbrellaApps();

        loadAdviceOutline(adviceRequest);

        loadFcCardSwitch();

        checkFeedAuthority();

        loadHomeCards();

        refreshCardData();

        refreshAccountInfo();

        adBannerPresenter.requestGrooveActivity("apphomebanner");

        messageInfoPresenter.getMessageInfosByProduct();

        salesCountPresenter.getCountTab();
    }

    public final void loadFcCardSwitch() {
        boolean switchFlag = SharePreferencesUtil.getBoolean(DataManager.getInstance().getContext(),
                "home_fc_card_time_switch_" + Utils.getUcid(DataManager.getInstance().getContext()),
                false);
        updateFcCards(switchFlag);
    }

    /**
     * Resets successCount and errorCount but not pendingCount; pendingCount is cleared by
     * resetNetCount at the next refreshAll.
     */
    public final void endRefresh() {
        successCount = 0;
        errorCount = 0;
        refreshing = false;
        fragment.finishRefresh();
    }

    /**
     * True when either the fragment or its activity is gone.
     */
    @Override
    public boolean isActivityNull() {
        return null == fragment || fragment.getActivity() == null;
    }

    public void showAccountTypeToast(AccountTypeInfo[] infos) {
        if (null == infos) {
            return;
        }

        // Shows at most one centered long toast, for the first entry with appid 66, then stops the
        // loop.
        for (AccountTypeInfo info : infos) {
            if (info != null && 66 == info.getAppid()) {
                try {
                    Context context = DataManager.getInstance().getContext();
                    Toast toast = Toast.makeText(context,
                            context.getString(R.string.account_type_mcc_toast), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * True from refreshAll until endRefresh; read through isNotLoading.
     */
    public boolean refreshing;

    // 请求数量
    public int pendingCount;

    // 请求成功数量
    public int successCount;

    // 请求失败数量
    public int errorCount;

    /**
     * Last value from onConfigFlagLoaded; cleared only by clearRefreshFlag.
     */
    public boolean refreshFlag;

    /**
     * Same strings that requestAccountInfo and requestAccountType build locally.
     */
    public final String ACCOUNT_INFO_PATH = SERVICE_NAME + "/" + ACCOUNT_INFO_METHOD;
    public final String ACCOUNT_TYPE_PATH = SERVICE_NAME + "/" + ACCOUNT_TYPE_METHOD;
    public final String ACCOUNT_INFO_URL
            = "http://api.example:8910/json/sms/service/UserCenterService/getAccountInfo";
    public final String ACCOUNT_TYPE_URL
            = "http://api.example:8910/json/sms/service/UserCenterService/getAccountType";


    /**
     * False after refreshAccountInfo and true after an account info reply or error; read by
     * isAccountInfoLoaded.
     */
    public boolean accountInfoLoaded = false;

    public final boolean isNotLoading() {
        return !refreshing;
    }

    /**
     * Stored for the next refreshAll, which passes it to loadAdviceOutline.
     */
    public void setRefreshAdviceRequest(GetOptimizationAdviceOutlineRequest refreshAdviceRequest) {
        adviceRequest = refreshAdviceRequest;
    }

    public void clearRefreshFlag() {
        refreshFlag = false;
    }

    public final void loadUmbrellaApps() {
        umbrellaAppsPresenter.getUmbrellaApps();
    }

    public final void loadHomeCards() {
        cardPresenter.requestFcConstraint();
    }

    public ThreadWithWeightManager getThreadManager() {
        return threadManager;
    }

    public boolean isAccountInfoLoaded() {
        return accountInfoLoaded;
    }

}
