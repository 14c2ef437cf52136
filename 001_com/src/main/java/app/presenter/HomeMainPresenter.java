/*
 * Loads the home screen's data: loadHomeData sends many card, budget, banner, task and account
 * requests, and each presenter's callback passes its result to the HomeMainFragment. Three of
 * those requests (balance, clue and the all-card switch) raise pendingRequests. Some callbacks
 * raise receivedCount or failedCount and then call checkRefreshDone, which clears refreshing and
 * tells the fragment to stop refreshing once the counted answers are in. isIdle exposes that flag
 * so card callbacks can tell the fragment whether a full refresh is running. Account info and
 * account type go out as HTTP tasks whose results come back through onSuccess, onError and
 * onIOException, told apart by the action constant.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.clue.bean.ClueResponse;
import com.baidu.commonlib.feed.bean.AccountFeedType;
import com.baidu.commonlib.feed.bean.FeedAuthorityResponse;
import com.baidu.commonlib.feed.presenter.FeedAuthorityPresenter;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountInfo;
import com.baidu.commonlib.melvilix.bean.AccountInfoRequest;
import com.baidu.commonlib.melvilix.bean.AccountInfoResponse;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.melvilix.bean.AccountTypeInfo;
import com.baidu.commonlib.melvilix.bean.AccountTypeResponse;
import com.baidu.commonlib.melvilix.bean.EmptyRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.mobile.ui.ProductMessageManager;
import com.baidu.commonlib.melvilix.presenter.GetAccountInfoPresenter;
import com.baidu.commonlib.fengchao.presenter.GetFeedAccountInfoPresenter;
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
import com.baidu.umbrella.bean.HomeMainEduResponse;
import com.baidu.umbrella.bean.HomeMainProphetResponse;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.TaskHubCardAddTaskResponse;
import com.baidu.umbrella.bean.TaskHubCardGetCoinsResponse;
import com.baidu.umbrella.bean.TaskHubCardGetTasksResponse;
import com.baidu.umbrella.bean.UserBalanceResponse;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.umbrella.ui.fragment.main.HomeMainFragment;

import app.net.NetErrorHelper;
import app.misc.FeatureFlags;

import java.util.List;

/**
 * Acts as the listener for its own HttpConnectionThreadTask instances, which is why this presenter
 * is passed as `this` when each task is built.
 */
public class HomeMainPresenter extends BaseFragmentPresenter {
    public static final String TAG = "HomeMainPresenter";
    /**
     * Passed to ThreadManager.getThreadWithWeightManager, and the manager it returns is shared by
     * the message, sales, balance and apps presenters and by both account tasks.
     */
    public static final int THREAD_NUM = 8;
    public static final String USER_CENTER_SERVICE = "UserCenterService";
    public static final String GET_ACCOUNT_INFO = "getAccountInfo";
    public static final String GET_ACCOUNT_TYPE = "getAccountType";
    public static final String ACCOUNT_INFO_SERVICE = "UserCenterService/getAccountInfo";
    public static final String ACCOUNT_TYPE_SERVICE = "UserCenterService/getAccountType";
    public static final String ACCOUNT_INFO_URL = "http://api.example:8910/json/sms/service/UserCenterService/getAccountInfo";
    public static final String ACCOUNT_TYPE_URL = "http://api.example:8910/json/sms/service/UserCenterService/getAccountType";
    public final HomeMainFragment homeFragment;
    public RegionSelectView homeDataPresenter;
    public GrooveActivityPresent adBannerPresenter;
    public ProphetListPresenter prophetPresenter;
    public SalesServiceCountTabPresenter salesCountPresenter;
    public GetFeedAccountInfoPresenter feedAccountPresenter;
    public CourseToBPresenter eduPresenter;
    public UserBalancePresenter balancePresenter;
    public UmbrellaAppsPresenter appsPresenter;
    public FeedAuthorityPresenter feedAuthorityPresenter;
    public GetMessageInfosByProductPresenter messageInfoPresenter;
    public ThreadWithWeightManager threadManager;
    /**
     * Turns true once the primary banner fails or returns no content, and nothing in this class
     * sets it back, so every later loadHomeData asks for yingxiao_edu_mobile_banner instead of
     * apphomebanner.
     */
    public boolean yingxiaoBannerEnabled = false;
    /**
     * Holds the last value from onConfigFlagLoaded and is set back to false only by
     * clearFeedCardPending.
     */
    public boolean feedCardPending;
    /**
     * Number of counted requests in the current round; only resetRequestCounts zeroes it, and
     * finishRefreshing leaves it as it is.
     */
    public int pendingRequests;
    /**
     * receivedCount and failedCount count answers against pendingRequests; both go back to zero in
     * resetRequestCounts and in finishRefreshing.
     */
    public int receivedCount;
    public int failedCount;
    /**
     * True from the start of loadHomeData until finishRefreshing runs; callbacks read it through
     * isIdle.
     */
    public boolean refreshing;
    public GetAccountInfoPresenter accountInfoPresenter;
    /**
     * Set false when the account-info request is sent and true when it answers, whether or not it
     * succeeded; onSuccess sets it only while homeFragment is non-null.
     */
    public boolean accountInfoLoaded = false;
    /**
     * Supplied through setOutlineRequest and sent again in every loadHomeData round.
     */
    public GetOptimizationAdviceOutlineRequest outlineRequest;
    public GrooveActivityPresent backupAdPresenter;
    public CoinsQueryPresenter coinsPresenter;
    public TaskHubCardPresenter tasksPresenter;
    public TaskHubCardAddTaskPresenter addTaskPresenter;

    public HomeMainPresenter(HomeMainFragment homeFragment) {
        this.homeFragment = homeFragment;
        threadManager = ThreadManager.getThreadWithWeightManager(THREAD_NUM);

        // cardCallback is assigned in a field initializer, and Java runs those before the
        // constructor body, so it is already non-null here even though it is declared further
        // down; appsCallback relies on the same rule when the apps presenter is built.
        homeDataPresenter = new RegionSelectView(null, cardCallback);

        adBannerPresenter = new GrooveActivityPresent(new NetCallBack<AdActiveResponse>() {

            @Override
            public void onReceivedData(AdActiveResponse data) {
                // An answer with no content list is handled like a failure: the flag flips for
                // later rounds and the backup slot is requested now.
                if (data != null && AdActiveResponse.getContentList(data.data) != null) {
                    homeFragment.onAdActiveLoaded(data);
                } else {
                    yingxiaoBannerEnabled = true;
                    // backupAdPresenter is assigned after this callback object is built, but the
                    // callback runs only once a response arrives, and by then the field is set.
                    backupAdPresenter.requestGrooveActivity("yingxiao_edu_mobile_banner");
                }
            }

            @Override
            public void onReceivedDataFailed(long code) {
                yingxiaoBannerEnabled = true;
                backupAdPresenter.requestGrooveActivity("yingxiao_edu_mobile_banner");
            }
        });

        // The fallback passes whatever it gets to the fragment, null on failure, so the banner
        // area still hears back when both requests fail.
        backupAdPresenter = new GrooveActivityPresent(new NetCallBack<AdActiveResponse>() {

            @Override
            public void onReceivedData(AdActiveResponse data) {
                homeFragment.onAdActiveLoaded(data);
            }

            @Override
            public void onReceivedDataFailed(long code) {
                homeFragment.onAdActiveLoaded(null);
            }
        });

        prophetPresenter = new ProphetListPresenter(new NetCallBack<HomeMainProphetResponse>() {
            @Override
            public void onReceivedData(HomeMainProphetResponse data) {
                if (null != homeFragment) {
                    homeFragment.onProphetLoaded(data);
                }
            }

            @Override
            public void onReceivedDataFailed(long code) {
                if (null != homeFragment) {
                    homeFragment.onProphetLoaded(null);
                }
            }
        });

        messageInfoPresenter = new GetMessageInfosByProductPresenter(new NetCallBack<MessageInfoResponse>() {
            @Override
            public void onReceivedData(MessageInfoResponse data) {
                // Only a zero code with a non-empty list updates the shared product messages; any
                // other answer is just logged and nothing is updated.
                if (null != data && 0 == data.getCode()
                        && null != data.getMessageInfos() && !data.getMessageInfos().isEmpty()) {
                    LogUtil.I(TAG, "onReceivedData Success");
                    List<MessageInfo> messageInfoList = data.getMessageInfos();
                    ProductMessageManager.getInstance().updateProductMessageList(messageInfoList);
                } else {
                    LogUtil.I(TAG, "onReceivedData，response is null");
                }
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                LogUtil.I(TAG, "onReceivedData failed");
            }
        }, threadManager, 10);

        salesCountPresenter = new SalesServiceCountTabPresenter(new NetCallBack<GetCountTabResponse>() {
            @Override
            public void onReceivedData(GetCountTabResponse data) {
                // The sales count is pushed only when the fragment is attached to an
                // UmbrellaMainActivity, and failures are ignored.
                if (homeFragment != null && homeFragment.getActivity() instanceof UmbrellaMainActivity) {
                    ((UmbrellaMainActivity) homeFragment.getActivity()).updataSalesCount(data);
                }
            }

            @Override
            public void onReceivedDataFailed(long code) {
            }
        }, threadManager, 11);

        balancePresenter = new UserBalancePresenter(new NetCallBack<UserBalanceResponse.BalanceInfo>() {
            @Override
            public void onReceivedData(UserBalanceResponse.BalanceInfo data) {
                // A missing fragment, body or pro detail counts as a failed request, so
                // checkRefreshDone can still end the round.
                if (null == homeFragment || data == null || data.pro == null) {
                    failedCount++;
                    checkRefreshDone();
                    return;
                }

                receivedCount++;
                UserBalanceResponse.BalanceDetail detail = data.pro;
                // The sum is stored on the DataManager singleton as well as being shown with the
                // frozen amount.
                DataManager.getInstance().balance = detail.sum;

                homeFragment.updateBalance(detail.sum, detail.freeze);
                checkRefreshDone();
                LogUtil.D(TAG, "onBalanceData");
            }

            @Override
            public void onReceivedDataFailed(long code) {
                failedCount++;
                checkRefreshDone();
            }
        }, threadManager, 1);

        appsPresenter = new UmbrellaAppsPresenter(threadManager, appsCallback);

        // These presenter fields have no initializer, so each null check in the constructor passes
        // and the presenter is always created.
        if (feedAccountPresenter == null) {
            feedAccountPresenter = new GetFeedAccountInfoPresenter(new NetCallBack<AccountFeedType>() {
                @Override
                public void onReceivedData(AccountFeedType data) {
                    if (data != null) {
                        // Feed budget, requested from refreshFeedCards when the user has feed
                        // access.
                        homeFragment.updateFeedBudget(data.getBudget());
                    }
                }

                @Override
                public void onReceivedDataFailed(long code) {
                }
            });
        }

        if (accountInfoPresenter == null) {
            accountInfoPresenter = new GetAccountInfoPresenter(new NetCallBack<AccountInfoType>() {
                @Override
                public void onReceivedData(AccountInfoType data) {
                    if (data != null) {
                        // Fc budget, requested by refreshAccountBudget during loadHomeData.
                        homeFragment.updateFcBudget(data.getBudget());
                    }
                }

                @Override
                public void onReceivedDataFailed(long code) {
                }
            });
        }

        eduPresenter = new CourseToBPresenter(new NetCallBack<HomeMainEduResponse>() {
            @Override
            public void onReceivedData(HomeMainEduResponse data) {
                if (null != homeFragment) {
                    // isIdle() tells the fragment whether this answer came during a full refresh
                    // or on its own.
                    homeFragment.onEduLoaded(data, isIdle());
                }
            }

            @Override
            public void onReceivedDataFailed(long code) {
                if (null != homeFragment) {
                    homeFragment.onEduLoaded(null, isIdle());
                }
            }
        });

        if (coinsPresenter == null) {
            coinsPresenter = new CoinsQueryPresenter(new NetCallBack<TaskHubCardGetCoinsResponse>() {
                @Override
                public void onReceivedData(TaskHubCardGetCoinsResponse data) {
                    if (null != homeFragment) {
                        homeFragment.onTaskCoinsLoaded(data);
                    }
                }

                @Override
                public void onReceivedDataFailed(long code) {
                    if (null != homeFragment) {
                        homeFragment.onTaskCoinsLoaded(null);
                    }
                }
            });
        }

        if (tasksPresenter == null) {
            tasksPresenter = new TaskHubCardPresenter(new NetCallBack<TaskHubCardGetTasksResponse>() {
                @Override
                public void onReceivedData(TaskHubCardGetTasksResponse data) {
                    if (null != homeFragment) {
                        homeFragment.onTasksLoaded(data, isIdle());
                    }
                }

                @Override
                public void onReceivedDataFailed(long code) {
                    if (null != homeFragment) {
                        homeFragment.onTasksLoaded(null, isIdle());
                    }
                }
            });
        }

        if (addTaskPresenter == null) {
            addTaskPresenter = new TaskHubCardAddTaskPresenter(new NetCallBack<TaskHubCardAddTaskResponse>() {
                @Override
                public void onReceivedData(TaskHubCardAddTaskResponse data) {
                    // A successful add re-requests the task outline so the task card picks up the
                    // new task; a failed add changes nothing.
                    if (null != tasksPresenter) {
                        tasksPresenter.requestOutline();
                    }
                }

                @Override
                public void onReceivedDataFailed(long code) {
                }
            });
        }
    }

    /**
     * Raises pendingRequests before sending, so the balance callback's checkRefreshDone waits for
     * this answer. If called outside loadHomeData, it adds to whatever count the last round left.
     */
    public final void refreshBalance() {
        pendingRequests++;
        balancePresenter.requestBalance();
        LogUtil.D(TAG, "refreshBalanceData");
    }

    /**
     * Counted request; its answer arrives through cardCallback.
     */
    public final void refreshClue() {
        pendingRequests++;
        homeDataPresenter.requestTaskHub();
        LogUtil.D(TAG, "refreshClueData");
    }

    public void loadHomeData() {
        // A throw from any step ends the method and the refresh, so the requests after that step
        // are not sent this round.
        try {
            // refreshing is set before the counts are zeroed and before any request goes out, so
            // every callback for this round sees isIdle() as false.
            refreshing = true;
            resetRequestCounts();

            // Of the calls below, only refreshBalance, refreshAllCardSwitch and refreshClue raise
            // pendingRequests, so a full round waits for three counted answers.
            refreshBalance();
            refreshAccountBudget();
            refreshAllCardSwitch();
            refreshClue();
            refreshUmbrellaApps();
            refreshOptimizationAdvice(outlineRequest);
            refreshFcCardSwitch();
            loadFeedAuthority();
            refreshFcCardData();
            refreshOperationCards();
            loadAccountInfo();


            // Picks the banner slot: apphomebanner until a primary banner has failed or come back
            // empty, yingxiao_edu_mobile_banner after that.
            if (yingxiaoBannerEnabled) {
                adBannerPresenter.requestGrooveActivity("yingxiao_edu_mobile_banner");
            } else {
                adBannerPresenter.requestGrooveActivity("apphomebanner");
            }
            prophetPresenter.requestProphetList();
            messageInfoPresenter.getMessageInfosByProduct();
            salesCountPresenter.getCountTab();
            eduPresenter.loadCourses();
            coinsPresenter.requestCoins();
            tasksPresenter.requestOutline();
        } catch (Exception e) {
            e.printStackTrace();
            // Requests that were never sent will not call back, so the refresh state is ended here
            // or it would stay on.
            finishRefreshing();
        }
    }

    /**
     * The preference key ends with the user's ucid, so each account keeps its own switch, which
     * defaults to false.
     */
    public final void refreshFcCardSwitch() {
        Context ctx = DataManager.getInstance().getContext();
        String key = "home_fc_card_time_switch_" + Utils.getUcid(ctx);
        boolean visible = SharePreferencesUtil.getBoolean(ctx, key, false);
        applyFcCardVisibility(visible);
    }

    /**
     * Stores the switch on the card presenter and then re-requests the report index through
     * requestAllReportIndex.
     */
    public void applyFcCardVisibility(boolean showCard) {
        homeDataPresenter.setFcCardTimeSwitch(showCard);
        homeDataPresenter.requestAllReportIndex();
    }

    /**
     * Same as the fc version, but for the feed switch and requestFeedReportIndex.
     */
    public void applyFeedCardVisibility(boolean showCard) {
        homeDataPresenter.setFeedCardTimeSwitch(showCard);
        homeDataPresenter.requestFeedReportIndex();
    }

    public final void refreshOperationCards() {
        // Asks for the feed constraint when the role is known to exist or has not been checked
        // yet; only a checked role that is absent skips the request and reports empty feed plans
        // through onConstraintRejected.
        if (FeatureFlags.hasFeedRole() || !FeatureFlags.isFeedRoleChecked()) {
            homeDataPresenter.requestFeedConstraint();
        } else {
            if (null != cardCallback) {
                cardCallback.onConstraintRejected();
            }
        }
    }

    public final void refreshFeedCards(boolean hasAuth) {
        // With access, reads the per-user feed switch, applies it and fetches the feed budget.
        if (hasAuth) {
            Context ctx = DataManager.getInstance().getContext();
            String key = "home_feed_card_time_switch_" + Utils.getUcid(ctx);
            boolean visible = SharePreferencesUtil.getBoolean(ctx, key, false);
            applyFeedCardVisibility(visible);
            feedAccountPresenter.sendGetFeedAccountInfo();
        } else {
            if (null != cardCallback) {
                cardCallback.onFeedReportLoaded(null, null);
            }
        }
    }

    /**
     * Called at the start of each loadHomeData so the counts of an earlier round cannot end this
     * one early.
     */
    public final void resetRequestCounts() {
        pendingRequests = 0;
        receivedCount = 0;
        failedCount = 0;
        LogUtil.D(TAG, "resetNetCount");
    }

    /**
     * A local broadcast with an action and no extras; LocalBroadcastManager delivers it only
     * inside this app process.
     */
    public final void sendAppInfosBroadcast() {
        Intent intent = new Intent();
        intent.setAction("ACTION_RECEIVE_APP_INFOS");
        Context ctx = DataManager.getInstance().getContext();
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }


    //fc 账户信息
    public final void requestAccountInfo(String appId) {
        // The task reports back to this presenter's onSuccess, onError or onIOException with
        // ACTION_GET_MY_ACCOUNT_INFO as the dataType.
        AccountInfoRequest content = new AccountInfoRequest();
        HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(), new HttpConnectStructProcessContentAdapter<>(
                "UserCenterService/getAccountInfo", UrlPreType.DRAPISERVICE, content, appId, AccountInfoResponse.class, false));

        HttpConnectionThreadTask thread = new HttpConnectionThreadTask(httpConnectionStructuredProcesses, this,
                Constants.ACTION_GET_MY_ACCOUNT_INFO);

        // Without a thread manager, the task runs on a plain new thread with no weight.
        if (null != threadManager) {
            threadManager.runOnNewThreadWithWeight(thread, 14);
        } else {
            ThreadManager.runOnNewThread(thread);
        }

    }

    /**
     * Its result reaches onSuccess under ACTION_GET_ACCOUNT_TYPE, where it is saved and may
     * trigger the MCC toast.
     */
    public void requestAccountType(String appId) {
        EmptyRequest content = new EmptyRequest();
        HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(), new HttpConnectStructProcessContentAdapter<>(
                "UserCenterService/getAccountType", UrlPreType.DRAPISERVICE, content, appId, AccountTypeResponse.class, false));

        HttpConnectionThreadTask thread = new HttpConnectionThreadTask(httpConnectionStructuredProcesses, this,
                Constants.ACTION_GET_ACCOUNT_TYPE);

        if (null != threadManager) {
            threadManager.runOnNewThreadWithWeight(thread, 13);
        } else {
            ThreadManager.runOnNewThread(thread);
        }
    }

    /**
     * dataType 72 skips the shared error handling and only refreshes the account fragment. Other
     * types go to NetErrorHelper when callApiError is true (from onError), or to
     * ConstantFunctions.onIOException when it is false (from onIOException).
     */
    public final void handleRequestFailure(int dataType, long code, boolean callApiError) {
        if (dataType != 72) {
            if (callApiError) {
                NetErrorHelper.handleError(
                        DataManager.getInstance().getContext(), code);
            } else {
                ConstantFunctions.onIOException(DataManager.getInstance().getContext(), dataType, code);
            }
        } else {
            homeFragment.refreshAccountFragment();
        }
    }

    // Ends the refresh once the counted requests have all reported back
    public final void checkRefreshDone() {
        // With non-negative counts this returns early exactly while receivedCount + failedCount <
        // pendingRequests. With pending 3: received 2 and failed 0 waits; received 2 and failed 1
        // finishes through the third clause; failed 3 finishes through the second. With pending 0,
        // any call finishes at once.
        if (receivedCount < pendingRequests &&
                failedCount < pendingRequests &&
                (receivedCount <= 0 || failedCount <= 0 || receivedCount + failedCount < pendingRequests)) {
            return;
        }
        finishRefreshing();
    }

    @Override
    public boolean isActivityNull() {
        // Returns true when there is no fragment or when the fragment is not attached to an
        // activity.
        if (null != homeFragment) {
            if (null != homeFragment.getActivity()) {
                return false;
            }
        }

        return true;
    }

    public void showMccToast(AccountTypeInfo[] accountTypes) {
        if (accountTypes != null) {
            // Only an entry whose appid is 66 triggers the toast. The loop breaks after the first
            // such entry, whether the toast shows or throws, so it appears at most once per
            // response.
            long appId = 66;
            for (AccountTypeInfo accountTypeInfo : accountTypes) {
                if (accountTypeInfo != null) {
                    if (accountTypeInfo.getAppid() == appId) {
                        try {
                            Context ctx = DataManager.getInstance().getContext();
                            String text = ctx.getString(R.string.account_type_mcc_toast);
                            Toast toast = Toast.makeText(ctx, text, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onError(int dataType, ResHeader resHeader) {
        // Marks the account-info attempt as finished even on failure, so isAccountInfoLoaded means
        // it has answered, not that it succeeded.
        if (dataType == Constants.ACTION_GET_MY_ACCOUNT_INFO) {
            accountInfoLoaded = true;
        }
        handleRequestFailure(dataType, resHeader.getFailureCode(-1), true);
    }

    @Override
    public void onIOException(int dataType, long exceptionType) {
        if (dataType == Constants.ACTION_GET_MY_ACCOUNT_INFO) {
            accountInfoLoaded = true;
        }
        handleRequestFailure(dataType, exceptionType, false);
    }

    @Override
    public void onSuccess(int dataType, Object response) {
        if (dataType == Constants.ACTION_GET_MY_ACCOUNT_INFO) {
            if (null != homeFragment) {
                // A zero code with no AccountInfo passes the server message to setToastMessage; a
                // null response or a non-zero code only refreshes the account fragment.
                AccountInfoResponse accountInfoResponse = (AccountInfoResponse) response;
                if (null != accountInfoResponse && 0 == accountInfoResponse.getCode()) {
                    AccountInfo mAccountInfo = accountInfoResponse.getAccountInfo();
                    if (null == mAccountInfo) {
                        homeFragment.refreshAccountFragment();
                        homeFragment.setToastMessage(accountInfoResponse.getMessage());
                    } else {
                        // On success, the info is stored in HomePageDataManager, and its region
                        // target and universal-bind flag are copied into static fields on
                        // DataManager and Constants.
                        HomePageDataManager.getInstance().setAccountInfo(mAccountInfo);
                        homeFragment.refreshAccountInfo();
                        DataManager.accountRegions = mAccountInfo.getRegionTarget();
                        Constants.IS_UNIVERSAL_BIND = mAccountInfo.getIsUniversalBind();
                    }

                } else {
                    homeFragment.refreshAccountFragment();
                }
                // Set inside the fragment check, so with no fragment the flag stays false after a
                // successful answer.
                accountInfoLoaded = true;
            }

        } else if (dataType == Constants.ACTION_GET_ACCOUNT_TYPE) {
            AccountTypeResponse accountTypeResponse = (AccountTypeResponse) response;
            // Missing or empty type arrays are ignored. Otherwise the whole response is saved as
            // JSON under AccountTypeResponse's class name, keyed by the MD5 of the ucid, so each
            // account gets its own entry.
            if (null != accountTypeResponse && null != accountTypeResponse.getAccountTypeInfos() && accountTypeResponse.getAccountTypeInfos().length != 0) {
                AccountTypeInfo[] accountTypes = accountTypeResponse.getAccountTypeInfos();
                if (null != homeFragment) {
                    try {
                        Utils.saveSharedPreferencesValue(
                                homeFragment.getApplicationContext(),
                                AccountTypeResponse.class.getName(),
                                MD5Util.getMD5(Long.toString(Utils.getUcid(homeFragment.getApplicationContext()))),
                                JacksonUtil.obj2Str(accountTypeResponse));
                    } catch (Exception e) {
                        // A failed save is only logged, and the toast check below still runs.
                        e.printStackTrace();
                    }

                    showMccToast(accountTypes);
                }
            }
        }

    }

    /**
     * Uses the cached role when there is one: an existing role loads the feed cards, a checked but
     * absent role clears them, and only an unchecked role goes to the network.
     */
    public final void loadFeedAuthority() {

        if (FeatureFlags.hasFeedRole()) {
            refreshFeedCards(true);
        } else {
            if (FeatureFlags.isFeedRoleChecked()) {
                refreshFeedCards(false);
            } else {
                // A new presenter is built on each call while the role is unchecked; a null body
                // or a failure shows no feed cards and saves nothing here.
                feedAuthorityPresenter = new FeedAuthorityPresenter(new NetCallBack<FeedAuthorityResponse>() {
                    @Override
                    public void onReceivedData(FeedAuthorityResponse data) {
                        if (data == null) {
                            refreshFeedCards(false);
                            return;
                        }

                        // The role is saved before it is acted on, so the next round can take one
                        // of the cached paths above.
                        FeatureFlags.saveFeedRole(data.getHasRole());

                        // hasRole 0 means no access, and any other value is treated as access.
                        if (data.getHasRole() == 0) {
                            refreshFeedCards(false);
                            return;
                        }

                        refreshFeedCards(true);
                    }

                    @Override
                    public void onReceivedDataFailed(long errorCode) {
                        refreshFeedCards(false);
                    }
                });
                feedAuthorityPresenter.getFeedAuthority();
            }
        }

    }

    /**
     * pendingRequests is not cleared here, so a counted answer that arrives after this is compared
     * against the old total with fresh zero counts; loadHomeData resets all three first.
     */
    public final void finishRefreshing() {
        receivedCount = 0;
        failedCount = 0;
        refreshing = false;
        homeFragment.finishRefresh();
    }

    public void refreshTasks() {
        if (tasksPresenter != null) {
            tasksPresenter.requestOutline();
        }
    }

    public final void loadAccountInfo() {
        // Clears the flag before sending, so isAccountInfoLoaded reads false until this request
        // answers.
        accountInfoLoaded = false;
        requestAccountInfo("263");
    }

    public final void refreshAllCardSwitch() {
        // Counted request, like balance and clue.
        pendingRequests++;
        Context ctx = DataManager.getInstance().getContext();
        String key = "home_all_card_time_switch_" + Utils.getUcid(ctx);
        boolean visible = SharePreferencesUtil.getBoolean(ctx, key, false);
        applyAllCardVisibility(visible);
    }

    /**
     * The all-card switch triggers requestFcReportIndex, while applyFcCardVisibility triggers
     * requestAllReportIndex.
     */
    public void applyAllCardVisibility(boolean showCard) {
        homeDataPresenter.setAllCardTimeSwitch(showCard);
        homeDataPresenter.requestFcReportIndex();
    }

    public final void refreshFcCardData() {
        homeDataPresenter.requestFcConstraint();
    }

    public final void refreshAccountBudget() {
        accountInfoPresenter.sendGetFcBudget();
    }

    /**
     * Receives the card results from homeDataPresenter; only onDetailLoaded, onClueLoaded,
     * onFcReportLoaded, onNetworkError and onFailed change the refresh counts.
     */
    public RegionSelectView.AdviceCallback cardCallback = new RegionSelectView.AdviceCallback() {
        @Override
        public void onConstraintRejected() {
            if (null != homeFragment) {
                homeFragment.onFeedPlansLoaded(null, isIdle());
            }
        }

        @Override
        public void onConstraintIgnored() {
            if (null != homeFragment) {
                homeFragment.onFcPlansLoaded(null, isIdle());
            }
        }

        @Override
        public void onAllReportLoaded(ReportAllResponse response, ReportIndexBean index) {
            if (null == homeFragment) {
                return;
            }

            // Passed on to the fragment's onFcReportLoaded, with a null summary when the response
            // or its summary is missing; the inner check always holds here.
            if (null == response || null == response.getSummary()) {
                homeFragment.onFcReportLoaded(null, index, isIdle());
            } else {
                if (null != response.getSummary())
                {
                    homeFragment.onFcReportLoaded(response.getSummary(), index, isIdle());
                }
            }
        }

        @Override
        public void onFeedReportLoaded(ReportAllResponse response, ReportIndexBean index) {
            if (null == homeFragment) {
                return;
            }

            // Same pattern as above, for the feed report.
            if (null == response || null == response.getSummary()) {
                homeFragment.onFeedReportLoaded(null, index, isIdle());
            } else {
                if (null != response.getSummary()) {
                    homeFragment.onFeedReportLoaded(response.getSummary(), index, isIdle());
                }
            }
        }

        // Counts a null detail as failed and any other detail as received, then shows nothing.
        @Override
        public void onDetailLoaded(AppAccountDetailResponse response) {
            if (null == response) {
                failedCount++;
            } else {
                receivedCount++;
            }
            checkRefreshDone();
        }

        @Override
        public void onClueLoaded(ClueResponse data) {
            // Counts as failed when the list is null, empty or starts with null, but the raw data
            // still goes to the fragment either way.
            if ((null == data) || (null == data.data) || data.data.isEmpty() || (null == data.data.get(0))) {
                failedCount++;
            } else {
                receivedCount++;
            }
            if (null != homeFragment) {
                homeFragment.onClueDataLoaded(data, isIdle());
            }

            checkRefreshDone();
            LogUtil.D(TAG, "onClubReceivedData");
        }

        @Override
        public void onOutlineLoaded(GetOptimizationAdviceOutlineResponse response) {
            if (null != homeFragment) {
                homeFragment.onOptimizationAdviceLoaded(response, isIdle());
            }

        }

        @Override
        public void onFcReportLoaded(ReportAllResponse response, ReportIndexBean index) {
            // Counted result; the fragment's onAppReportLoaded gets true as its last argument
            // instead of isIdle().
            if (null == response || null == response.getSummary()) {
                failedCount++;
                homeFragment.onAppReportLoaded(null, index, true);
            } else {
                receivedCount++;
                if (null != homeFragment) {
                    homeFragment.onAppReportLoaded(response.getSummary(), index, true);
                }
            }
            checkRefreshDone();
        }

        @Override
        public void onIgnoredSchedule(SparseIntArray planNum) {
            if (null != homeFragment) {
                homeFragment.onFcPlansLoaded(planNum, isIdle());
            }

        }

        @Override
        public void onNetworkError(long code) {
            failedCount++;
            if (null != homeFragment) {
                homeFragment.onClueDataLoaded(null, isIdle());
            }

            checkRefreshDone();
        }

        @Override
        public void onConfigFlagLoaded(boolean pendingReport) {
            // The flag is always stored, but the fragment is asked to refresh only when it is
            // true.
            feedCardPending = pendingReport;
            if (null != homeFragment && pendingReport) {
                homeFragment.refreshIfNeeded(isIdle());
            }
        }

        @Override
        public void onFailed() {
            failedCount++;
            checkRefreshDone();
        }

        @Override
        public void onRequestError() {

        }

        @Override
        public void onRequestTimeout(long code) {
            // Sends a null outline so the advice card receives an empty answer.
            if (null != homeFragment) {
                homeFragment.onOptimizationAdviceLoaded(null, isIdle());
            }
        }

        @Override
        public void onRejectedSchedule(SparseIntArray reportNum) {
            if (null != homeFragment) {
                homeFragment.onFeedPlansLoaded(reportNum, isIdle());
            }
        }

    };

    /**
     * False while a loadHomeData round is running; callbacks pass it to the fragment so it knows
     * whether the answer came during a full refresh.
     */
    public final boolean isIdle() {
        return !refreshing;
    }

    /**
     * Only stores the request; it is sent on the next loadHomeData.
     */
    public void setOutlineRequest(GetOptimizationAdviceOutlineRequest outlineRequest) {
        this.outlineRequest = outlineRequest;
    }

    public void refreshOptimizationAdvice(GetOptimizationAdviceOutlineRequest request) {
        homeDataPresenter.requestOutline(request);
    }

    /**
     * The only place in this class that clears the flag set by onConfigFlagLoaded.
     */
    public void clearFeedCardPending() {
        this.feedCardPending = false;
    }

    public final void refreshUmbrellaApps() {
        appsPresenter.getUmbrellaApps();
    }

    public UmbrellaAppsPresenter.AppsCallBack appsCallback = new UmbrellaAppsPresenter.AppsCallBack() {
        @Override
        public void onSuccess(List<LocalAppInfo> data) {
            // The broadcast goes out before the fragment gets the app list.
            sendAppInfosBroadcast();
            homeFragment.onAppInfosLoaded(data, isIdle());
        }

        @Override
        public void onError() {

        }
    };

    public ThreadWithWeightManager getThreadManager() {
        return this.threadManager;
    }

    public boolean isAccountInfoLoaded() {
        return accountInfoLoaded;
    }

}
