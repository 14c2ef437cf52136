/*
 * Drives the account tab of the main screen. On view creation it reads cached account info from
 * HomePageDataManager and starts requests for account info, balance, sale events and coupons while
 * a pull-to-refresh header spins. Each started request adds one to pendingRequestCount, and the
 * reply callbacks, on success or failure, call onPendingRequestDone. When the count reaches zero,
 * that method stops the header, logs the elapsed time and builds the sales hint. Account info
 * replies are bound to the status, credit, customer-service and invoice views and written back to
 * the shared HomePageDataManager. Row clicks open detail screens or mini programs, offer a call to
 * the consultant, or show the logout dialog.
 */
package com.baidu.umbrella.ui.fragment.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.aiapps.AiAppsLauncher;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountInfo;
import com.baidu.commonlib.melvilix.bean.Contact;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.onesite.bean.CouponsListResponse;
import com.baidu.commonlib.onesite.bean.SaleEventsListData;
import com.baidu.commonlib.onesite.iview.ISaleEventListFragment;
import com.baidu.commonlib.onesite.presenter.CouponsPresenter;
import com.baidu.commonlib.onesite.presenter.ICouponsListFragment;
import com.baidu.commonlib.onesite.presenter.SaleEventsPresenter;
import com.baidu.commonlib.salesarea.utils.SaleEventsServiceUtils;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.utils.NewFunctionFlagUtils;
import com.baidu.commonlib.util.ImmersiveUtils;
import com.baidu.commonlib.util.permission.Func;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.mainuilib.R;
import com.baidu.sofire.ac.FH;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.umbrella.bean.UserBalanceResponse;
import com.baidu.umbrella.ui.activity.AboutAppActivity;
import com.baidu.umbrella.ui.activity.AccountBalanceNewActivity;
import com.baidu.umbrella.ui.activity.AccountChangeActivity;
import com.baidu.umbrella.ui.activity.AccountDetailActivity;
import com.baidu.umbrella.ui.activity.AccountSecurityActivity;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.presenter.AccountInfoPresent;
import app.presenter.UserBalancePresenter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;

/**
 * Implements three callback interfaces, so account info, sale event and coupon replies come back
 * to this instance. The balance presenter instead reports through an anonymous NetCallBack built
 * in onCreate.
 */
public class AccountMainFragment extends MainFragment implements View.OnClickListener,
        AccountInfoPresent.AccountInfoCallback, ISaleEventListFragment,
        ICouponsListFragment {

    /**
     * Intent extra key under which callCustomerService passes a number containing '/' to the
     * call-center dialog activity.
     */
    public static final String TELEPHONE_EXTRA_KEY = "telephone_extra";
    public static final int ACCOUNT_TYPE_DEFAULT_CONSULTANT = 5;
    /**
     * The credit score at which the account screen's credit bar is full (the bar's max in
     * account_detail_layout).
     */
    public static final int MAX_CREDIT_PROGRESS = 1000;
    /**
     * Dialed by callCustomerService when the consultant's cellphone is null or empty.
     */
    public static final String DEFAULT_SERVICE_PHONE = "400-000-0000";

    /**
     * Inclusive upper bound, with MIN_ACCOUNT_TYPE below it, of the account types for which
     * updateCustomerServiceLayout shows the customer-service row.
     */
    public static int MAX_ACCOUNT_TYPE = 7;
    public static int MIN_ACCOUNT_TYPE = 1;
    public static int ACCOUNT_TYPE_2 = 2;
    public static int ACCOUNT_TYPE_3 = 3;
    public static int ACCOUNT_TYPE_4 = 4;
    public static int ACCOUNT_TYPE_5 = 5;
    public static int ACCOUNT_TYPE_6 = 6;

    public Context appContext;
    public TextView accountNameText, accountStatusText;
    public TextView creditCertificateText;
    public TextView accountBalanceText, frozenBalanceText;
    public LinearLayout applyReceiptLayout;
    public View applyReceiptNewIcon; // 蒲公英：发票申请 btn 上的新功能的 iv
    public TextView activityRemindText;
    public LinearLayout customerServiceLayout;
    public ImageView feedbackRedDotImage;
    /**
     * Sale event and coupon results are only stored as they arrive; updateSalesHint combines them
     * once the whole round has finished.
     */
    public SaleEventsListData saleEventsListData;
    public List<CouponsListResponse.CouponItemBean> couponItems;

    /**
     * 未完成的请求数
     */
    public int pendingRequestCount = 0;
    /**
     * Filled from the shared cache in loadAccountData or from a fresh reply in
     * onAccountInfoLoaded; bindAccountInfo does nothing while it is null.
     */
    public AccountInfo accountInfo;
    /**
     * Holds 0 whenever no round is being timed; endRequestLog treats any value <= 0 as nothing to
     * report.
     */
    public long requestStartTime;
    public AccountInfoPresent accountPresenter;
    public UserBalancePresenter balancePresenter;
    public MPtrFrameLayout pullRefreshLayout;
    public SaleEventsPresenter saleEventsPresenter;
    public CouponsPresenter couponsPresenter;
    /**
     * 账户类型
     */
    public int accountType;

    @Override
    public void onTitleAttach() {

    }

    /**
     * Presenters are built here, before onCreateView, because each request starter checks its
     * presenter for null and would silently skip both the request and its count without one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = DataManager.getInstance().getContext();
        accountPresenter = new AccountInfoPresent(this);
        balancePresenter = new UserBalancePresenter(
                new NetCallBack<UserBalanceResponse.BalanceInfo>() {
                    @Override
                    public void onReceivedData(UserBalanceResponse.BalanceInfo balanceInfo) {
                        // The count drops before the data check, so a reply without a pro section
                        // still finishes its slot even though nothing is shown.
                        onPendingRequestDone();
                        if (balanceInfo != null && balanceInfo.pro != null) {
                            setBalance(balanceInfo.pro.sum);
                            setFrozenBalance(balanceInfo.pro.freeze);
                        }
                    }

                    @Override
                    public void onReceivedDataFailed(long accountId) {
                        onPendingRequestDone();
                        // On failure the balance text is hidden; a later successful reply makes it
                        // visible again through setBalance.
                        accountBalanceText.setVisibility(View.GONE);
                    }
                },
                null,
                0
        );
        saleEventsPresenter = new SaleEventsPresenter(this);
        couponsPresenter = new CouponsPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // setBalance, showAccountStatus and the other writers that do no null check rely on these
        // lookups having already run.
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        pullRefreshLayout = view.findViewById(R.id.pull_refresh_container);
        pullRefreshLayout.setPtrHeaderViewHandler(new BlackTextPtrHeader(getActivity()));
        pullRefreshLayout.setPtrHandler(refreshHandler);

        accountNameText = view.findViewById(R.id.account_name_text);
        accountNameText.setText(Utils.getUserName(getActivity()));

        accountStatusText = view.findViewById(R.id.account_status_text);
        creditCertificateText = view.findViewById(R.id.credit_certificate_text);
        accountBalanceText = view.findViewById(R.id.account_balance_text);
        frozenBalanceText = view.findViewById(R.id.frozen_balance_text);
        applyReceiptLayout = view.findViewById(R.id.apply_receipt_layout);
        applyReceiptNewIcon = view.findViewById(R.id.apply_receipt_new_icon);

        activityRemindText = view.findViewById(R.id.activity_remind_text);
        customerServiceLayout = view.findViewById(R.id.customer_service_layout);
        // Stays hidden until updateCustomerServiceLayout sees account info whose type is in range.
        customerServiceLayout.setVisibility(View.GONE);
        feedbackRedDotImage = view.findViewById(R.id.red_dot_feedback_image);
        // Read now: the tab's first show calls no onShow, and the reply may already be in.
        updateFeedbackRedDot();

        view.findViewById(R.id.account_detail_info_layout).setOnClickListener(this);
        ImmersiveUtils.updateImmersiveTitleBarHeight(
                view.findViewById(R.id.account_detail_info_layout));

        view.findViewById(R.id.account_balance_layout).setOnClickListener(this);
        applyReceiptLayout.setOnClickListener(this);

        view.findViewById(R.id.account_security_layout).setOnClickListener(this);
        view.findViewById(R.id.account_activity_layout).setOnClickListener(this);
        customerServiceLayout.setOnClickListener(this);
        view.findViewById(R.id.feedback_layout).setOnClickListener(this);
        view.findViewById(R.id.about_layout).setOnClickListener(this);
        view.findViewById(R.id.switch_account_layout).setOnClickListener(this);
        view.findViewById(R.id.account_unregister_layout).setOnClickListener(this);

        // The request starters run only after all views are found. With no cached account info the
        // count reaches 4; with cached info it reaches 3, because the cached info is bound at
        // once.
        loadAccountData();
        requestBalance();
        requestSaleEvents();
        requestCoupons();
        return view;
    }

    /**
     * Both flags are re-read on every show, so changes made while another tab was in front appear
     * here.
     */
    @Override
    public void onShow() {
        updateFeedbackRedDot();
        updateApplyReceiptNewIcon();
    }

    /**
     * The null check lets callers use this before onCreateView; the name is then not stored
     * anywhere.
     */
    public void setAccountName(String name) {
        TextView nameText = this.accountNameText;
        if (nameText != null) {
            nameText.setText(name);
        }
    }

    /**
     * 1 任何请求错误都结束 loading 也就是 pendingRequestCount--
     * 2 页面创建完成时启动 loading
     * 3 所有请求完成才结束 loading
     */
    public final void loadAccountData() {
        // Runs only when hosted by UmbrellaMainActivity; under any other host nothing is
        // requested, timed or spun.
        if (getActivity() instanceof UmbrellaMainActivity) {
            UmbrellaMainActivity mainActivity = (UmbrellaMainActivity) getActivity();
            MainFragment accountFragment = (MainFragment) mainActivity.getTargetMainFragment(0);
            // Starts from the shared cached info, so requestAccountInfo can bind it without a
            // network request.
            accountInfo = HomePageDataManager.getInstance().getAccountInfo();
            // Because && binds tighter than ||, this requests when the fragment at index 0 is
            // missing, or when it is a HomeMainFragment whose own account request is not pending.
            // Any other fragment type at index 0 skips the request.
            if (accountFragment == null || accountFragment instanceof HomeMainFragment
                    && !((HomeMainFragment) accountFragment).isAccountInfoPending()) {
                requestAccountInfo();
            }
            autoRefreshHeader();
            beginRequestLog();
        }
    }

    /**
     * Restarts only account info and balance; sale events and coupons keep their last values.
     * Unlike onRefreshBegin, this adds to the current count instead of resetting it first.
     */
    public void refreshAllData() {
        if (pullRefreshLayout == null || accountPresenter == null) {
            return;
        }
        autoRefreshHeader();
        accountPresenter.requestAccountInfo("263");
        pendingRequestCount++;
        requestBalance();
    }

    /**
     * The autoRefresh call is posted to run on a later turn of the main thread queue rather than
     * inside the current call. The isRefreshing check keeps an active refresh from being
     * restarted.
     */
    public void autoRefreshHeader() {
        if (pullRefreshLayout != null && !pullRefreshLayout.isRefreshing()) {
            pullRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    pullRefreshLayout.autoRefresh();
                }
            });
        }
    }

    /**
     * Built as a field initializer, so the handler already exists when onCreateView passes it to
     * setPtrHandler.
     */
    public PtrDefaultHandler refreshHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
            // A pull on a screen whose activity is gone does nothing.
            if (isActivityDestroy()) {
                return;
            }

            if (accountPresenter == null || appContext == null) {
                return;
            }

            StatWrapper.onEvent(appContext,
                    getStringSafely(R.string.umbrella_pull_refresh_id),
                    getStringSafely(R.string.umbrella_normal_label), 1);

            // Resets the count before recounting, so leftovers from an unfinished earlier round
            // cannot hold the header open. The new total is 1 for account info plus 1 for each
            // presenter present, normally 4.
            pendingRequestCount = 0;
            accountPresenter.requestAccountInfo("263");
            pendingRequestCount++;
            requestBalance();
            requestSaleEvents();
            requestCoupons();
        }
    };

    /**
     * These three starters increment only after handing off to an existing presenter, so the count
     * matches the requests actually made.
     */
    public final void requestBalance() {
        if (balancePresenter != null) {
            balancePresenter.requestBalance();
            pendingRequestCount++;
        }
    }

    public final void requestSaleEvents() {
        if (saleEventsPresenter != null) {
            saleEventsPresenter.getEventsListData();
            pendingRequestCount++;
        }
    }

    public final void requestCoupons() {
        if (couponsPresenter != null) {
            couponsPresenter.getCouponsList();
            pendingRequestCount++;
        }
    }

    /**
     * Only loadAccountData calls this, so rounds started by pull-to-refresh alone set no start
     * time.
     */
    public final void beginRequestLog() {
        requestStartTime = System.currentTimeMillis();
    }

    /**
     * 没有账户信息时发起请求，否则直接展示已有信息
     */
    public final void requestAccountInfo() {
        if (accountPresenter == null) {
            return;
        }
        // Cached info is bound at once without touching the count; only a real request adds 1.
        if (accountInfo == null) {
            accountPresenter.requestAccountInfo("263");
            pendingRequestCount++;
        } else {
            bindAccountInfo();
        }
    }

    /**
     * Used both for cached data and for fresh replies, so each update method it calls sets
     * visibility both ways rather than only showing.
     */
    public final void bindAccountInfo() {
        if (accountInfo == null) {
            return;
        }
        showAccountStatus(accountInfo.getUstatus());
        updateCreditCertificate(accountInfo.getVstatus());
        updateCustomerServiceLayout();
        updateApplyReceiptLayout(accountInfo.getExtra(), accountInfo.getPosition());
    }

    /**
     * Clearing the start time afterwards means one duration is reported per beginRequestLog; a
     * round that never called it reports nothing.
     */
    public final void endRequestLog() {
        if (requestStartTime <= 0) {
            return;
        }
        // Example: a start time of 1000 ms and an end time of 1850 ms give 850 ms.
        long costMills = System.currentTimeMillis() - requestStartTime;
        Utils.statEventDuration(getClass().getName(), costMills);
        requestStartTime = 0;
    }

    /**
     * Maps the server status code to a label and an icon. Codes 2, 3 and 11 use the pass icon, and
     * codes 1, 4, 6 and 7 use the not-pass icon. Any other code, such as 0 or 5, gets the default
     * label with the not-pass icon.
     */
    public final void showAccountStatus(int status) {
        // Returns before touching accountStatusText when the fragment has no activity.
        if (appContext == null || getActivity() == null) {
            return;
        }
        int icon;
        getStringSafely(R.string.account_status_not_acquired);
        String statusText;
        switch (status) {
            case 1:
                statusText = getStringSafely(R.string.no_effect);
                icon = R.drawable.account_status_not_pass;
                break;
            case 2:
                statusText = getStringSafely(R.string.normal_effect);
                icon = R.drawable.account_status_pass;
                break;
            case 3:
                statusText = getStringSafely(R.string.account_zero);
                icon = R.drawable.account_status_pass;
                break;
            case 4:
                statusText = getStringSafely(R.string.rejected);
                icon = R.drawable.account_status_not_pass;
                break;
            case 6:
                statusText = getStringSafely(R.string.auditing);
                icon = R.drawable.account_status_not_pass;
                break;
            case 7:
                statusText = getStringSafely(R.string.disabled);
                icon = R.drawable.account_status_not_pass;
                break;
            case 11:
                statusText = getStringSafely(R.string.budget_insufficient);
                icon = R.drawable.account_status_pass;
                break;
            default:
                statusText = "未取得状态";
                icon = R.drawable.account_status_not_pass;
                break;
        }
        // The icon goes in the left drawable slot; the other three slots are cleared with 0.
        accountStatusText.setText(statusText);
        accountStatusText.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        accountStatusText.setVisibility(View.VISIBLE);
    }

    /**
     * On sale event success, the presenter's list is copied so updateSalesHint can read it when
     * the round ends.
     */
    @Override
    public void onDataLoaded() {
        if (saleEventsPresenter != null) {
            saleEventsListData = saleEventsPresenter.getSaleEventsListData();
        }
        onPendingRequestDone();
    }

    /**
     * Failure and exception still count the request as done, so the header cannot stay spinning.
     */
    @Override
    public void onDataLoadFailed() {
        onPendingRequestDone();
    }

    @Override
    public void onLoadException() {
        onPendingRequestDone();
    }

    /**
     * Replies that arrive before any view was created leave the count untouched. The decrement
     * comes before the null check, so an empty reply still finishes its slot.
     */
    @Override
    public void onAccountInfoLoaded(AccountInfo accountInfo) {
        if (pullRefreshLayout == null) {
            return;
        }
        onPendingRequestDone();
        if (accountInfo == null) {
            return;
        }
        this.accountInfo = accountInfo;
        bindAccountInfo();
        // Written back to the shared cache, so a later loadAccountData and the customer-service
        // click both read this copy.
        HomePageDataManager.getInstance().setAccountInfo(accountInfo);
    }

    @Override
    public void onAccountInfoLoadedFailed() {
        if (pullRefreshLayout == null) {
            return;
        }
        onPendingRequestDone();
    }

    /**
     * The list is stored as given, possibly null, for the hint built at the end of the round.
     */
    @Override
    public void onReceivedList(List<CouponsListResponse.CouponItemBean> items) {
        couponItems = items;
        onPendingRequestDone();
    }

    /**
     * The hint is computed from sale events and coupons together; a null or empty result hides the
     * row.
     */
    public final void updateSalesHint() {
        String hint = SaleEventsServiceUtils.getSalesHint(appContext, saleEventsListData,
                couponItems);
        if (TextUtils.isEmpty(hint)) {
            activityRemindText.setVisibility(View.GONE);
        } else {
            activityRemindText.setVisibility(View.VISIBLE);
            activityRemindText.setText(hint);
        }
    }

    /**
     * Pre-decrement, then test. Example: with a count of 4, three calls leave 1 and the fourth
     * reaches 0 and completes the round. Extra calls that go below zero are clamped back to 0, and
     * without pullRefreshLayout the count drops but the round never completes.
     */
    public final void onPendingRequestDone() {
        if (--pendingRequestCount <= 0 && pullRefreshLayout != null) {
            endRequestLog();
            pendingRequestCount = 0;
            pullRefreshLayout.refreshComplete();
            // 所有请求都完成后才显示营销活动提示
            updateSalesHint();
        }
    }

    /**
     * Dispatches on the view id; most branches start their action and record a StatWrapper event.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.account_detail_info_layout) {
            // 账户详情
            startActivity(new Intent(getActivity(), AccountDetailActivity.class));
            StatWrapper.onEvent(appContext, getStringSafely(R.string.account_statistics_check_prefix)
                            + getStringSafely(R.string.account_detail));
        } else if (id == R.id.account_balance_layout) {
            // 余额管理
            startActivity(new Intent(getActivity(), AccountBalanceNewActivity.class));
            StatWrapper.onEvent(appContext, getStringSafely(R.string.account_statistics_check_prefix)
                    + getStringSafely(R.string.finance_balance));
        } else if (id == R.id.apply_receipt_layout) {
            // 申请发票
            NewFunctionFlagUtils.setClicked(3);
            String invoiceAppId = "YOUR_SWAN_APP_KEY/subPackage/invoice/pages/invoice/invoice";
            AiAppsLauncher.launchFcSwan(invoiceAppId);
            StatWrapper.onEvent(appContext,
                    getStringSafely(R.string.account_statistics_apply_for_receipt_entrance));
        } else if (id == R.id.account_security_layout) {
            // 账户安全
            startActivity(new Intent(getActivity(), AccountSecurityActivity.class));
            StatWrapper.onEvent(appContext,
                    getStringSafely(R.string.account_statistics_check_prefix)
                            + getStringSafely(R.string.account_security));
        } else if (id == R.id.account_activity_layout) {
            Intent intent = new Intent();
            intent.setClassName(DataManager.getInstance().getContext(),
                    "com.baidu.umbrella.ui.activity.ActivityAreaActivity");
            PluginManager.getInstance().startActivity(intent);
            StatWrapper.onEvent(appContext, getStringSafely(R.string.sale_event_account_enter));
            //更新已经提示的营销信息id
            SaleEventsServiceUtils.saveIdInfo(appContext);
            // Hidden at once; the row reappears only if a later round's updateSalesHint returns
            // text.
            activityRemindText.setVisibility(View.GONE);
        } else if (id == R.id.customer_service_layout) {
            // 客服联系
            StatWrapper.onEvent(appContext,
                    getStringSafely(R.string.account_statistics_check_prefix)
                            + getStringSafely(R.string.customer_service_area));
            // Reads the shared cache rather than this.accountInfo. If there is no info or no
            // consultant, the click records only the event above.
            AccountInfo accountInfo = HomePageDataManager.getInstance().getAccountInfo();
            if (accountInfo == null) {
                return;
            }
            Contact contact = accountInfo.getSelfServiceConsultant();
            if (contact == null) {
                return;
            }
            final String cellphone = contact.getCellphone();
            // 10 位号码按 3-3-4 分组显示，拨打时仍使用原号码
            String displayPhone = cellphone;
            // Example: 0123456789 is shown as 012 345 6789. Other lengths, such as 11 digits, are
            // shown unchanged.
            if (!TextUtils.isEmpty(cellphone) && cellphone.length() == 10) {
                displayPhone =
                        String.format("%s %s %s", cellphone.substring(0, 3),
                                cellphone.substring(3, 6),
                                cellphone.substring(6, 10));
            }

            // The final listener calls callCustomerService with the unformatted number, so the
            // spaces added for display never reach the dialer.
            UmbrellaDialogManager.showAutoDismissDialog(DataManager.getTopActivity(),
                    displayPhone, null,
                    appContext.getString(com.baidu.commonlib.R.string.cancle),
                    appContext.getString(com.baidu.commonlib.R.string.call), null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callCustomerService(cellphone);
                        }
                    });
        } else if (id == R.id.feedback_layout) {
            // 用户反馈
            DataManager.hasNewFeedbackReply = false;
            // The global flag is cleared first, so later updateFeedbackRedDot calls keep the dot
            // hidden until something sets the flag again.
            feedbackRedDotImage.setVisibility(View.GONE);
            AiAppsLauncher.launch(
                    "fcapp://swan/YOUR_SWAN_APP_KEY/subPackage/userFeedback/pages/index/index");
            StatWrapper.onEvent(appContext,
                    getStringSafely(R.string.account_statistics_check_prefix) + "用户反馈小程序");
        } else if (id == R.id.about_layout) {
            // 关于
            startActivity(new Intent(getActivity(), AboutAppActivity.class));
            StatWrapper.onEvent(appContext,
                    getStringSafely(R.string.account_statistics_check_prefix)
                            + getStringSafely(R.string.statistics_account_about));
        } else if (id == R.id.switch_account_layout) {
            // 切换帐户
            startActivity(new Intent(getActivity(), AccountChangeActivity.class));
            StatWrapper.onEvent(appContext,
                    getStringSafely(R.string.account_statistics_check_prefix)
                            + getStringSafely(R.string.statistics_account_switch));
        } else if (id == R.id.account_unregister_layout) {
            // 退出账号
            UmbrellaDialogManager.showLogoutDialog(getActivity());
            StatWrapper.onEvent(appContext, getStringSafely(R.string.account_logout_btn));
            // Any exception from this call is caught and printed, so the logout dialog already
            // shown and the event above are unaffected.
            try {
                FH.gzfi(appContext, null, 2003, Utils.getSecureUploadStr(
                        DataManager.getInstance().getUserName(),
                        DataManager.getInstance().getUCID()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Also stores accountType. The row is visible for types MIN_ACCOUNT_TYPE through
     * MAX_ACCOUNT_TYPE inclusive: for example, 1 or 7 show it, while 0 or 8 hide it. Missing info
     * hides it too.
     */
    public final void updateCustomerServiceLayout() {
        AccountInfo accountInfo;
        if (customerServiceLayout == null) {
            return;
        }

        accountInfo = this.accountInfo;
        if (accountInfo == null) {
            customerServiceLayout.setVisibility(View.GONE);
            return;
        }

        accountType = accountInfo.getAccountType();
        if (accountType <= MAX_ACCOUNT_TYPE && accountType >= MIN_ACCOUNT_TYPE) {
            customerServiceLayout.setVisibility(View.VISIBLE);
        } else {
            customerServiceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the static DataManager.hasNewFeedbackReply; the null check covers calls made before
     * onCreateView.
     */
    public void updateFeedbackRedDot() {
        if (feedbackRedDotImage == null) {
            return;
        }
        if (DataManager.hasNewFeedbackReply) {
            feedbackRedDotImage.setVisibility(View.VISIBLE);
        } else {
            feedbackRedDotImage.setVisibility(View.GONE);
        }
    }

    /**
     * Only the exact pair of position 10101 and extra 21 shows the invoice entry; for example,
     * position 10101 with extra 20 hides it.
     */
    public final void updateApplyReceiptLayout(int extra, int position) {
        if (position == 10101 && extra == 21) {
            applyReceiptLayout.setVisibility(View.VISIBLE);
        } else {
            applyReceiptLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the marker according to flag 3, the same id that the invoice click passes to
     * setClicked.
     */
    public final void updateApplyReceiptNewIcon() {
        if (applyReceiptNewIcon == null) {
            return;
        }
        if (NewFunctionFlagUtils.shouldShow(3)) {
            applyReceiptNewIcon.setVisibility(View.VISIBLE);
        } else {
            applyReceiptNewIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Formats with two decimals in the default locale, so 1234.5 becomes 1234.50. The text is made
     * visible again because a failed balance request hides it.
     */
    public final void setBalance(double balance) {
        accountBalanceText.setText(String.format("%.2f", balance));
        accountBalanceText.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same two-decimal format, but this view's visibility is never changed here.
     */
    public final void setFrozenBalance(double balance) {
        frozenBalanceText.setText(String.format("%.2f", balance));
    }

    /**
     * The credit certificate badge is shown only when vstatus is 0; any other value hides it.
     */
    public final void updateCreditCertificate(int vstatus) {
        if (appContext == null || getActivity() == null) {
            return;
        }

        if (vstatus == 0) {
            creditCertificateText.setVisibility(View.VISIBLE);
        } else {
            creditCertificateText.setVisibility(View.GONE);
        }
    }

    /**
     * A '/' in the number is treated as an extension, and such numbers open a separate dialog
     * activity with the number under TELEPHONE_EXTRA_KEY. Any other number, or
     * DEFAULT_SERVICE_PHONE when empty, is dialed directly if CALL_PHONE is already held,
     * otherwise after it is granted.
     */
    public final void callCustomerService(String telephone) {
        StatWrapper.onEvent(appContext, getString(R.string.account_service_prefix)
                + getString(R.string.account_call));
        StatWrapper.onEvent(appContext, getString(R.string.click_cell_phone_id),
                getString(R.string.click_cell_phone_label), 1);
        if (!TextUtils.isEmpty(telephone) && telephone.contains("/")) {
            // 存在分机号时，跳转到电话 dialog 界面进行拨打
            Intent intent = new Intent();
            intent.setClassName(appContext, "com.baidu.zenvedor.activity.CallCenterDialogActivity");
            intent.putExtra(TELEPHONE_EXTRA_KEY, telephone);
            PluginManager.getInstance().startActivity(intent);
        } else {
            // 号码为空时使用默认客服电话
            if (TextUtils.isEmpty(telephone)) {
                telephone = DEFAULT_SERVICE_PHONE;
            }
            if (PermissionUtil.hasPermission(this, Manifest.permission.CALL_PHONE)) {
                Utils.callPhone(appContext, telephone);
            } else {
                // Copied to a final local so the anonymous grant callback can capture it, since
                // telephone itself may have been reassigned above.
                final String callNumber = telephone;
                // Request code 103 is passed to apply. On denial only a toast is shown, and no
                // call is made.
                PermissionUtil.with(this).request(
                        Manifest.permission.CALL_PHONE)
                        .onAllGranted(new Func.Func1() {
                            @Override
                            public void call() {
                                Utils.callPhone(appContext, callNumber);
                            }
                        }).onItemDenied(new Func.Func3() {
                    @Override
                    public void call(List<String> strings) {
                        ToastUtil.showToast(appContext,
                                getString(R.string.call_phone_reject_pemission_hint));
                    }
                }).apply(103);
            }
        }
    }
}
