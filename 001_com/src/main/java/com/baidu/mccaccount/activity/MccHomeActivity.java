/*
 * Shows a customer-service home screen listing sub-account report rows with balances, cost,
 * impressions and clicks. The rows are filtered by a date range picked in a popup and, for
 * custom-service accounts, by an account name typed in a search box. reportRequest holds the
 * shared query state: applyDateRange writes its dates, the search box writes its accountName, and
 * paging moves its row offset in steps of 50. Search typing is debounced through ActivityHandler,
 * whose message clears ReportAdapter and asks the pull-to-refresh list to refresh. The PtrHandler
 * then reloads through CustomerServiceReportSpec, and results return to onSuccess or onFailed.
 * onCreate runs initView before initPresenter, because initPresenter creates reportRequest and
 * starts the first refresh on the list that initView built.
 */
package com.baidu.mccaccount.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.aiapps.AiAppsLauncher;
import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.commonlib.melvilix.bean.AuthResponse;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.dao.ResponseCacheManager;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.presenter.AuthPresenter;
import com.baidu.commonlib.melvilix.util.AccountUtils;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.mccaccount.bean.GetSubAccountListResponse;
import com.baidu.commonlib.mccaccount.presenter.GetSubAccountListPresenter;
import com.baidu.commonlib.onesite.presenter.GetAllAccountPresenter;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.WindowDisplay;
import com.baidu.commonlib.util.permission.Func;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.mccaccount.bean.CustomerServiceReportRequest;
import com.baidu.mccaccount.bean.CustomerServiceReportResponse;
import com.baidu.mccaccount.bean.MccCustomerServiceHomeRequest;
import com.baidu.mccaccount.bean.MccCustomerServiceHomeResponse;
import com.baidu.mccaccountlib.R;
import com.baidu.ucopen.UcOpenSdk;
import com.baidu.ucopen.bean.net.CommonResponse;
import com.baidu.ucopen.i.BdUcObjectCallBack;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.net.SmsServicePresenter;
import app.mcc.presenter.CustomerServiceReportSpec;
import mcc.ui.DateListAdapter;
import mcc.ui.ReportListAdapter;
import report.util.DateUtils;

/**
 * Acts as click listener for its own views and popups, item listener for the date list, and
 * SmsServiceCallback for report loads, so all three routes end in methods of this class.
 */
public class MccHomeActivity extends UmbrellaBaseActiviy implements View.OnClickListener, AdapterView.OnItemClickListener, SmsServicePresenter.SmsServiceCallback {

    public static final String TAG = "MccHomeActivity";
    public static final int LOGIN_PROMPT_COUNT = 5;
    /**
     * DEFAULT_ROW_COUNT * 5 is 50, the row count onSuccess treats as a full page before enabling
     * load-more; it equals the 50-row offset step used when paging.
     */
    public static final int DEFAULT_ROW_COUNT = 10;

    public static final int DATE_YESTERDAY = 0; //昨天
    public static final int DATE_LAST_7_DAYS = 1;//最近7天
    public static final int DATE_LAST_WEEK = 2;//上周
    public static final int DATE_THIS_MONTH = 3;//本月
    public static final int DATE_LAST_MONTH = 4;//上月
    public static final int DATE_TYPE_OTHER = 5;//其他时间

    public static final boolean IS_DEBUG = false;

    /**
     * The message that ActivityHandler sends for a debounced search; handleRefresh does not read
     * the message, so any message posted to the handler triggers a refresh.
     */
    public static final int MSG_SEARCH_QUERY = 1000;

    /**
     * Delay between the last keystroke and the search reload; each keystroke restarts it in
     * onQueryTextChange.
     */
    public static final int SEARCH_DELAY_MS = 800;

    public LinearLayout llScan;

    public SearchView searchView;
    public CustomerServiceReportSpec dataLoader;

    public volatile MccCustomerServiceHomeResponse homeResponse;
    public List<MccCustomerServiceHomeResponse.MCCReport> allReports;
    public List<MccCustomerServiceHomeResponse.MCCReport> reportList;
    /**
     * Index into dateTypeNames of the chosen range; it starts at 0, matching the today range that
     * initPresenter puts into reportRequest.
     */
    public int selectedDateIndex = 0;
    /**
     * Kept so onRequestPermissionsResult can hand the camera permission result back to the
     * requester built in onClick.
     */
    public PermissionUtil.Requester permissionRequester;

    public long lastUpdateTime = 0;
    public long reserveTime = 0;
    public double totalCost = 0;
    public double totalImpression = 0;
    public double totalClick = 0;
    public volatile int pageCount = 0;

    public LinearLayout llDate;
    public LinearLayout llPerson;

    public TextView tvDate;
    public TextView tvAccountTitle;
    public ImageView ivCalendar;

    public RelativeLayout consumeShowLayout;
    public RelativeLayout searchLayout;
    public RelativeLayout rlDateAccount;

    public LinearLayout llDateBg;
    public ListView lvDate;
    public LinearLayout llMoney;
    public TextView tvTuiguangMoney;
    public TextView tvAdMoney;
    public TextView tvConsumeMoney;
    public TextView tvShowMoney;
    public TextView tvClickCount;
    public TextView accountNumber;
    public int screenWidth;
    public int dateItemHeight;
    public int dateItemWidth;
    public AuthPresenter authPresenter;
    public DateListAdapter dateAdapter;
    public ReportListAdapter accountAdapter;
    public RelativeLayout rlPersonExitBg;
    public TextView tvUserReply;
    public TextView tvChangeAccount;
    public TextView tvLogout;
    public TextView tvPersonExit;
    public TextView tvPersonExitCancel;
    public LinearLayout mMccHomeActivity;
    public PopupWindow datePopup;
    public PopupWindow personPopup;
    public PopupWindow exitPopup;
    public List<String> dateTypeNames;
    public List<GetSubAccountListResponse.AccountList> accountList = new ArrayList<>();
    public GetSubAccountListPresenter subAccountPresenter;
    public GetAllAccountPresenter allAccountPresenter;
    /**
     * Shared query for every load: dates from initPresenter or applyDateRange, accountName from
     * the search box, pageIndex as a row offset. It is null until initPresenter runs.
     */
    public CustomerServiceReportRequest reportRequest;
    public MPtrRecyclerView ptrRecyclerView;
    public ReportAdapter reportAdapter;

    public MccCustomerServiceHomeRequest defaultRequest = DateUtils.buildTodayRequest();

    /**
     * While true, onItemClick ignores a new date choice.
     */
    public boolean requesting = false;

    public ActivityHandler handler = new ActivityHandler(this);

    /**
     * Holds the activity weakly so a pending delayed search message does not keep a finished
     * activity alive; once the reference is cleared, the message is dropped.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<MccHomeActivity> activityRef;

        public ActivityHandler(MccHomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MccHomeActivity activity = activityRef.get();
            if (null != activity) {
                activity.handleRefresh(msg);
            }
        }
    }

    /**
     * Holds the six text views of one row of mcc_home_recyclerview_item so onBindViewHolder can
     * fill them without looking them up again.
     */
    public static class AccountViewHolder extends RecyclerView.ViewHolder {

        public TextView accountName;
        public TextView tuiguangMoney;
        public TextView adMoney;
        public TextView consumeMoney;
        public TextView showCount;
        public TextView clickCount;

        public AccountViewHolder(@NonNull View itemView) {
            super(itemView);
            accountName = itemView.findViewById(R.id.tv_account_name);
            tuiguangMoney = itemView.findViewById(R.id.tv_account_tuiguang_money);
            adMoney = itemView.findViewById(R.id.tv_ad_money1);
            consumeMoney = itemView.findViewById(R.id.tv_consume_money1);
            showCount = itemView.findViewById(R.id.tv_show_count);
            clickCount = itemView.findViewById(R.id.tv_click_count1);
        }
    }

    /**
     * Non-static so that row clicks can start MccSubHomeActivity and read selectedDateIndex from
     * the activity. Its list changes only through addAccounts, clearAccounts and replaceAccounts,
     * and each of these notifies the RecyclerView.
     */
    public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public int itemWidth;
        public int screenWidth;

        public ReportAdapter(Context context) {
            initItemWidth(context);
        }

        /**
         * itemWidth splits the screen width, less two param_45_dp margins, into three columns; for
         * example, 1080 px with a 135 px margin gives (1080 - 270) / 3 = 270. If the WindowManager
         * lookup fails, screenWidth stays 0 and itemWidth turns negative, here -90, which
         * onBindViewHolder skips.
         */
        public final void initItemWidth(Context context) {
            WindowManager wm = null;
            try {
                wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (wm != null) {
                screenWidth = wm.getDefaultDisplay().getWidth();
            }
            if (null != context && null != context.getResources()) {
                itemWidth = (screenWidth - 2 * context.getResources().getDimensionPixelSize(R.dimen.param_45_dp)) / 3;
            }
        }

        public List<CustomerServiceReportResponse.AccountInfo> accountList = new ArrayList<>();

        /**
         * Appends one loaded page; a null list adds nothing but still notifies.
         */
        public void addAccounts(List<CustomerServiceReportResponse.AccountInfo> infoList) {
            if (null != infoList) {
                accountList.addAll(infoList);
            }
            notifyDataSetChanged();
        }

        public void clearAccounts() {
            accountList.clear();
            notifyDataSetChanged();
        }

        /**
         * Clearing before adding means a null list leaves the adapter empty rather than keeping
         * the old rows.
         */
        public void replaceAccounts(List<CustomerServiceReportResponse.AccountInfo> infoList) {
            accountList.clear();
            notifyDataSetChanged();

            if (null != infoList) {
                accountList.addAll(infoList);
            }
            notifyDataSetChanged();
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcc_home_recyclerview_item, parent, false);
            return new AccountViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // onCreateViewHolder only creates AccountViewHolder, so this check passes for every
            // row built by this adapter.
            if (viewHolder instanceof AccountViewHolder) {
                // A new listener is set on each bind, and it captures the position of that bind.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.statEvent(v.getContext(), v.getContext().getString(R.string.mcc_home_click_sub_account));
                        Intent subActivity = new Intent(MccHomeActivity.this, MccSubHomeActivity.class);
                        com.baidu.mccaccount.bean.CustomerServiceReportResponse.AccountInfo accountInfo = accountList.get(position);

                        // Copies the seven row fields shown below into an MCCReport, which
                        // MccSubHomeActivity receives as targetID; any other MCCReport fields keep
                        // their defaults.
                        MccCustomerServiceHomeResponse.MCCReport report = new MccCustomerServiceHomeResponse.MCCReport();
                        report.username = accountInfo.username;
                        report.userid = accountInfo.userid;
                        report.adsBalance = accountInfo.adsBalance;
                        report.click = accountInfo.click;
                        report.cost = accountInfo.cost;
                        report.expandBalance = accountInfo.expandBalance;
                        report.impression = accountInfo.impression;

                        subActivity.putExtra("targetID", report);
                        // Sends both the date type from toDateType and the raw list position; for
                        // positions 0 to 5 the two values are equal.
                        subActivity.putExtra("current_date_action", toDateType(selectedDateIndex));
                        subActivity.putExtra("current_date_position", selectedDateIndex);
                        startActivity(subActivity);
                    }
                });
                com.baidu.mccaccount.bean.CustomerServiceReportResponse.AccountInfo item = accountList.get(position);
                AccountViewHolder accountViewHolder = (AccountViewHolder) viewHolder;
                accountViewHolder.accountName.setText(item.username);
                // The two balance columns take half the screen each; when screenWidth is 0, the
                // widths from the layout file stay.
                if (screenWidth > 0) {
                    accountViewHolder.tuiguangMoney.setWidth(screenWidth / 2);
                    accountViewHolder.adMoney.setWidth(screenWidth / 2);
                }
                if (itemWidth > 0) {
                    accountViewHolder.consumeMoney.setWidth(itemWidth);
                    accountViewHolder.showCount.setWidth(itemWidth);
                    accountViewHolder.clickCount.setWidth(itemWidth);
                }

                // Balances and cost are formatted as money, while impressions and clicks are
                // formatted as plain numbers.
                setMoneyText(accountViewHolder.tuiguangMoney, item.expandBalance, true);
                setMoneyText(accountViewHolder.adMoney, item.adsBalance, true);
                setMoneyText(accountViewHolder.consumeMoney, item.cost, true);
                setMoneyText(accountViewHolder.showCount, item.impression, false);
                setMoneyText(accountViewHolder.clickCount, item.click, false);
            }
        }

        /**
         * A negative value, such as -1, means no data and shows R.string.no_data_str. Otherwise
         * StringUtil formats the value, and setTextOrDash turns an empty result into "--". A null
         * view is ignored.
         */
        public final void setMoneyText(TextView moneyBox, double moneyValue, boolean isMoney) {
            if (null == moneyBox) {
                return;
            }
            if (moneyValue < 0) {
                setTextOrDash(moneyBox, getString(R.string.no_data_str));
                return;
            }
            String result = StringUtil.getFormatString(moneyValue, isMoney);
            setTextOrDash(moneyBox, result);
        }

        public final void setTextOrDash(TextView textBox, String text) {
            if (null == textBox) {
                return;
            }
            String outText = TextUtils.isEmpty(text) ? "--" : text;
            textBox.setText(outText);
        }

        @Override
        public int getItemCount() {
            return accountList.size();
        }
    }

    public final void statDateSelect(int position) {
        // Positions follow the date list, today first. Position 1 and unknown positions keep the
        // default and are logged under the yesterday event name.
        String eventName = getString(R.string.mcc_home_time_yesterday);
        switch (position) {
            case 0:
                eventName = getString(R.string.mcc_home_time_today);
                break;
            case 2:
                eventName = getString(R.string.mcc_home_time_7_days);
                break;
            case 3:
                eventName = getString(R.string.mcc_home_time_last_week);
                break;
            case 4:
                eventName = getString(R.string.mcc_home_time_this_month);
                break;
            case 5:
                eventName = getString(R.string.mcc_home_time_last_month);
                break;
            default:
                break;
        }
        Utils.statEvent(this, eventName);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so exitBy2Click alone decides whether the screen closes.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitBy2Click();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Null until the scan button has been tapped; the permission result is forwarded to the
        // requester built for the camera scan.
        if (null != permissionRequester) {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public long lastBackPressTime;

    /**
     * The first back press shows a toast and stamps the time, and a second press within 3000 ms
     * exits. For example, presses at 0 ms and 2500 ms exit, but presses at 0 ms and 3500 ms show
     * the toast again and restart the window.
     */
    public final void exitBy2Click() {
        if (System.currentTimeMillis() - lastBackPressTime > 3000) {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), getString(R.string.main_retry_logout));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // On exit, cached responses are dropped and DataManager.isAppClosed is set before this
            // and every other tracked activity finishes.
            ResponseCacheManager.getInstance().clearCache();
            DataManager.isAppClosed = true;
            finish();
            DataManager.getInstance().finishAllActivity();
        }
    }

    /**
     * Walks the view tree below view and gives the listener to each TextView found, which reaches
     * the text field inside the SearchView.
     */
    public final void setEditorActionListenerRecursive(View view, TextView.OnEditorActionListener listener) {
        if (view instanceof ViewGroup) {

            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View childView = viewGroup.getChildAt(i);
                // Only LinearLayout and RelativeLayout children are searched deeper; a text field
                // inside any other kind of ViewGroup gets no listener.
                if (childView instanceof LinearLayout || childView instanceof RelativeLayout) {
                    setEditorActionListenerRecursive(childView, listener);
                }
                // EditText extends TextView, so the search field's input box is caught here.
                if (childView instanceof TextView) {
                    ((TextView) childView).setOnEditorActionListener(listener);
                }
            }
        }
    }

    /**
     * Binds the screen's views and wires the search box and list callbacks. It chooses the layout
     * for custom-service or regular accounts, then sets up the pull-to-refresh list with its
     * adapter and PtrHandler.
     */
    public final void initView() {
        consumeShowLayout = findViewById(R.id.consume_show_click_layout);
        searchLayout = findViewById(R.id.searchview_layout);

        mMccHomeActivity = findViewById(R.id.mcc_home_layout);
        mMccHomeActivity.setOnClickListener(this);
        rlDateAccount = findViewById(R.id.rl_date_account);
        llDate = findViewById(R.id.ll_date);
        tvDate = findViewById(R.id.tv_date);
        ivCalendar = findViewById(R.id.iv_showrili);
        tvAccountTitle = findViewById(R.id.tv_account_title);
        llPerson = findViewById(R.id.ll_person);
        llMoney = findViewById(R.id.ll_money);
        tvTuiguangMoney = findViewById(R.id.tv_tuiguang_money);
        tvAdMoney = findViewById(R.id.tv_ad_money);
        tvConsumeMoney = findViewById(R.id.tv_consume_money);
        tvShowMoney = findViewById(R.id.tv_show_money);
        tvClickCount = findViewById(R.id.tv_click_count);

        accountNumber = findViewById(R.id.account_number);

        llScan = findViewById(R.id.ll_scan);
        llScan.setOnClickListener(this);

        searchView = findViewById(R.id.search_view);
        //设置search直接展开，无需点击展开
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Uses reportRequest, which initPresenter creates after this listener is
                // installed.
                reportRequest.accountName = newText;
                // Removing every pending message restarts the 800 ms wait on each keystroke; for
                // example, typing "ab" with 300 ms between the keys gives a single refresh 800 ms
                // after "b".
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(MSG_SEARCH_QUERY, SEARCH_DELAY_MS);
                return true;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                hideSoftInput(searchView);
                return true;
            }
        });

        // Hides the keyboard on send, on done, or on an Enter key-down; returning false lets the
        // field still run its default action.
        setEditorActionListenerRecursive(searchView, new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                                event.getAction() == KeyEvent.ACTION_DOWN)) {
                    hideSoftInput(searchView);
                }
                return false;
            }
        });

        boolean isCustomAccount = false;
        // The flag is stored per ucid as the string "true"; any other value, or none, gives the
        // regular account layout.
        String customAccount = Utils.getSharedPreferencesValue(MccHomeActivity.this, "CustomServiceAccount", String.valueOf(Utils.getUcid(this)));
        if (!TextUtils.isEmpty(customAccount) && customAccount.equals("true")) {
            isCustomAccount = true;
        }
        // Regular accounts see the background image, money summary and account count.
        // Custom-service accounts get a solid header color and the search box, with no summary.
        if (!isCustomAccount) {
            mMccHomeActivity.setBackgroundResource(R.drawable.mcc_home_bg);
            rlDateAccount.setBackgroundResource(0);
            llMoney.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            accountNumber.setVisibility(View.VISIBLE);
            consumeShowLayout.setVisibility(View.VISIBLE);
        } else {
            mMccHomeActivity.setBackgroundResource(0);
            rlDateAccount.setBackgroundColor(getResources().getColor(R.color.color_16a6ff));
            llMoney.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            consumeShowLayout.setVisibility(View.GONE);
            accountNumber.setVisibility(View.GONE);
        }

        initDimensions();

        llDate.setOnClickListener(this);
        llPerson.setOnClickListener(this);

        ptrRecyclerView = (MPtrRecyclerView) findViewById(R.id.recycler_view);
        // Starts in refresh-only mode; onSuccess switches to BOTH after a page of 50 or more rows
        // arrives.
        ptrRecyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        reportAdapter = new ReportAdapter(this);
        ptrRecyclerView.setAdapter(reportAdapter);
        ptrRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(DataManager.getInstance().getContext()));

        ptrRecyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(DataManager.getInstance().getContext()));
        ptrRecyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(DataManager.getInstance().getContext()));

        ptrRecyclerView.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                searchView.clearFocus();
                hideSoftInput(searchView);
                reportRequest.pageIndex = 0;
                dataLoader.reload(reportRequest, MccHomeActivity.this);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // pageIndex is a row offset stepped by 50, the full-page size. onFailed steps it
                // back if this load fails.
                reportRequest.pageIndex += 50;
                dataLoader.loadNextPage(reportRequest, MccHomeActivity.this);
            }
        });
        tvAccountTitle.setText(Utils.getUserName(MccHomeActivity.this));
    }

    /**
     * dateItemWidth uses the same three-column formula as ReportAdapter.initItemWidth. If no
     * WindowManager is found, screenWidth and both date item sizes keep their earlier values.
     */
    public final void initDimensions() {
        WindowManager wm = null;
        try {
            wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wm != null) {
            if (wm.getDefaultDisplay() != null) {
                screenWidth = wm.getDefaultDisplay().getWidth();
            }
            if (getResources() != null) {
                dateItemHeight = getResources().getDimensionPixelSize(R.dimen.param_140_dp);
            }
            dateItemWidth = (screenWidth - 2 * getResources().getDimensionPixelSize(R.dimen.param_45_dp)) / 3;
        }
    }

    /**
     * Starts the all-account fetch and sets reportRequest to today's range with a new loader. It
     * then asks the list to refresh for the first load.
     */
    public final void initPresenter() {
        if (null == allAccountPresenter) {
            // The presenter is built once; later calls reuse it and only fetch again.
            allAccountPresenter = new GetAllAccountPresenter(this, new NetCallBack<Object>() {
                @Override
                public void onReceivedData(Object data) {
                    // The list is stored only when it is non-empty and its first element is an
                    // AccountItem; the other elements are not checked. A failed fetch leaves the
                    // stored list as it was.
                    if (data instanceof List<?>
                            && ((List<?>) data).size() > 0
                            && ((List<?>) data).get(0) instanceof AccountItem) {
                        List<AccountItem> results = (List<AccountItem>) data;
                        DataManager.getInstance().accountItemsList = results;
                    }
                }

                @Override
                public void onReceivedDataFailed(long statusCode) {

                }
            });
        }
        allAccountPresenter.getAllAccount();

        // Starts on the today range, which is position 0 in the date list and the initial
        // selectedDateIndex.
        MccCustomerServiceHomeRequest request = DateUtils.buildTodayRequest();
        reportRequest = new CustomerServiceReportRequest();
        reportRequest.beginDate = request.startDate;
        reportRequest.endDate = request.endDate;
        dataLoader = new CustomerServiceReportSpec();

        // Asks the list built in initView to refresh, so initView must have run first.
        ptrRecyclerView.postRefreshAction();
    }

    public final void initData() {
        // Labels of the date popup, indexed like selectedDateIndex and the positions used by
        // applyDateRange and statDateSelect; onCreate loads them before initView.
        dateTypeNames = Arrays.asList(getResources().getStringArray(R.array.mcc_data_center_time_types));
    }

    /**
     * Builds a new date popup each time it opens, fills the list from dateTypeNames, and drops it
     * below the date bar.
     */
    public final void showDatePopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.mcc_date_popup, null);
        // The popup fills the screen below the date bar: real screen height minus the date bar,
        // the navigation bar and the status bar.
        int height = WindowDisplay.getRealHeight(this) - llDate.getHeight() - Utils.getNavigationHeight(this) - Utils.getStatusBarHeight(DataManager.getTopActivity());
        datePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        datePopup.setTouchable(true);
        // The interceptor returns false, so every touch goes on to normal handling.
        datePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        datePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        llDateBg = (LinearLayout) contentView.findViewById(R.id.ll_date_bg);
        // The area around the list is clickable, and onClick dismisses the popup when it is
        // tapped.
        llDateBg.setOnClickListener(this);

        lvDate = (ListView) contentView.findViewById(R.id.lv_date);
        dateAdapter = new DateListAdapter(this, dateTypeNames);
        lvDate.setAdapter(dateAdapter);
        dateAdapter.notifyDataSetChanged();
        lvDate.setOnItemClickListener(this);

        LogUtil.D("lastPos", "" + selectedDateIndex);
        // List rows exist only after layout, so the highlight waits for the first global layout
        // and then removes its listener so it runs once.
        lvDate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lvDate.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                highlightSelectedDate(selectedDateIndex, lvDate);
            }
        });
        datePopup.showAsDropDown(llDate);
    }

    /**
     * Inflates a new menu popup on each open. Its three items route to onClick, which dismisses
     * this popup before acting.
     */
    public final void showPersonPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.mcc_person_popup, null);
        personPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        personPopup.setTouchable(true);
        personPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        personPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvUserReply = (TextView) contentView.findViewById(R.id.tv_user_reply);
        tvLogout = (TextView) contentView.findViewById(R.id.tv_logout);
        tvChangeAccount = (TextView) contentView.findViewById(R.id.tv_change_account);
        tvChangeAccount.setOnClickListener(this);
        tvUserReply.setOnClickListener(this);
        tvLogout.setOnClickListener(this);

        // The x and y offsets from dimension resources place the menu relative to llPerson.
        personPopup.showAsDropDown(llPerson, getResources().getDimensionPixelOffset(R.dimen.offsetx_person_pop), getResources().getDimensionPixelOffset(R.dimen.offsety_person_pop));
    }

    /**
     * A bottom confirmation sheet; llDate only supplies the window to attach to. Confirm, cancel
     * and the background tap all route to onClick.
     */
    public final void showExitPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.mcc_person_exit, null);
        exitPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        exitPopup.setTouchable(true);
        exitPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        exitPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvPersonExit = (TextView) contentView.findViewById(R.id.mcc_person_exit);
        tvPersonExitCancel = (TextView) contentView.findViewById(R.id.mcc_person_exit_cancle);
        rlPersonExitBg = (RelativeLayout) contentView.findViewById(R.id.rl_mcc_person_exit_bg);

        tvPersonExit.setOnClickListener(this);
        tvPersonExitCancel.setOnClickListener(this);
        rlPersonExitBg.setOnClickListener(this);

        exitPopup.showAtLocation(llDate, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The left button only logs a cancel event; the right button opens the feedback page through
     * AiAppsLauncher.
     */
    public final void showReplyDialog() {
        UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
        parameter.title = getString(R.string.suggestion);
        parameter.content = getString(R.string.mcc_reply_dialog_content);
        parameter.setLeftButton(getString(R.string.mcc_reply_dialog_no_reply), new UmbrellaDialogOnClickListener() {
            @Override
            public void onClick(int position, Object o) {
                Utils.statEvent(MccHomeActivity.this, getString(R.string.mcc_user_feedback_cancel));
            }
        });
        parameter.setRightButton(getString(R.string.mcc_reply_dialog_reply), new UmbrellaDialogOnClickListener() {
            @Override
            public void onClick(int index, Object object) {
                AiAppsLauncher.launch("fcapp://swan/YOUR_SWAN_APP_KEY/subPackage/userFeedback/pages/index/index?source=kefu");
            }
        });
        UmbrellaDialogManager.showDialog(parameter);
    }

    /**
     * Only taps in the date list are handled. Tapping the current range, or any range while
     * requesting is true, still logs the event and closes the popup but loads nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        searchView.clearFocus();
        hideSoftInput(searchView);
        if (parent.getId() == R.id.lv_date) {
            statDateSelect(position);
            if (selectedDateIndex != position && !requesting) {
                tvDate.setText(dateTypeNames.get(position));
                selectedDateIndex = position;
                reportList = allReports;
                applyDateRange(position);
            }
            datePopup.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the target user name held by DataManager each time this screen comes back to the
        // front.
        DataManager.getInstance().setTargetUserName(null);
        searchView.clearFocus();
        hideSoftInput(searchView);
    }

    @Override
    public void onClick(final View v) {
        // Every click closes the person popup first, so choosing one of its items also closes it.
        if (null != personPopup) {
            personPopup.dismiss();
        }
        searchView.clearFocus();

        hideSoftInput(searchView);

        if (v.getId() == R.id.ll_date) {
            showDatePopup();
        } else if (v.getId() == R.id.ll_person) {
            showPersonPopup();
        } else if (v.getId() == R.id.ll_date_bg) {
            if (datePopup != null) {
                datePopup.dismiss();
            }
        } else if (v.getId() == R.id.tv_user_reply) {
            Utils.statEvent(this, "客服-点击用户反馈");
            AiAppsLauncher.launch("fcapp://swan/YOUR_SWAN_APP_KEY/subPackage/userFeedback/pages/index/index?source=kefu");
        } else if (v.getId() == R.id.tv_logout) {
            Utils.statEvent(this, getString(R.string.mcc_click_exit));
            showExitPopup();
        } else if (v.getId() == R.id.tv_change_account) {
            Intent intent = new Intent();
            // Started by class name, so the target class is resolved only at run time.
            intent.setClassName(this, "com.baidu.umbrella.ui.activity.AccountChangeActivity");
            startActivity(intent);
        } else if (v.getId() == R.id.rl_mcc_person_exit_bg || v.getId() == R.id.mcc_person_exit_cancle) {
            if (v.getId() == R.id.mcc_person_exit_cancle) {
                Utils.statEvent(this, getString(R.string.mcc_click_exit_cancel));
            }
            if (exitPopup != null) {
                exitPopup.dismiss();
            }
        } else if (v.getId() == R.id.mcc_person_exit) {
            Utils.statEvent(this, getString(R.string.mcc_click_exit_confirm));
            // Success and failure both delete the stored account and log out locally. Only the
            // logged event differs, and the failure event carries the status and the exception
            // message.
            UcOpenSdk.logout(DataManager.getInstance().getUCID(), new BdUcObjectCallBack<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse response) {
                    Utils.statEvent2(DataManager.getInstance().getContext(), com.baidu.commonlib.R.string.uc_stat_logout_success);
                    AccountUtils.delteCurrentAccount();
                    DataManager.getInstance().logout();
                }

                @Override
                public void onFailure(int status, Exception e) {
                    Utils.statEvent2(DataManager.getInstance().getContext(), com.baidu.commonlib.R.string.uc_stat_validate_fail, Utils.getSingleStatEventMap("actionTargetProps", "status:" + status + " Exception:" + (e == null ? "" : e.getMessage())));
                    AccountUtils.delteCurrentAccount();
                    DataManager.getInstance().logout();
                }
            });
        } else if (v.getId() == R.id.ll_scan) {
            Utils.statEvent(MccHomeActivity.this, getResources().getString(R.string.click_scan_cs));
            // Request code 101 is used for the CAMERA request, whose result returns through
            // onRequestPermissionsResult. The capture screen opens through PluginManager only
            // after all requested permissions are granted.
            permissionRequester = PermissionUtil.with(MccHomeActivity.this).request("android.permission.CAMERA").onAllGranted(
                    new Func.Func1() {
                        @Override
                        public void call() {
                            Intent intent = new Intent();
                            intent.setClassName(MccHomeActivity.this, "com.baidu.umbrella.zxing.activity.CaptureActivity");
                            PluginManager.getInstance().startActivity(intent);
                        }
                    }
            ).apply(101);
        }
    }

    @Override
    public void onSuccess(int type, Object result, boolean loadMore) {
        // The refresh indicator stops for every result; a result of any other type changes nothing
        // else.
        ptrRecyclerView.postRefreshComplete();
        if (result instanceof CustomerServiceReportResponse) {
            CustomerServiceReportResponse report = (CustomerServiceReportResponse) result;
            int total = report.getTotal();
            List<com.baidu.mccaccount.bean.CustomerServiceReportResponse.AccountInfo> customerServiceAccountList = report.getAccountInfoList();
            // A full page is 50 rows (DEFAULT_ROW_COUNT * 5). A page of 50 or more rows turns on
            // load-more, while 49 or fewer leave refresh only, so a short page ends paging.
            int pageSize = customerServiceAccountList != null ? customerServiceAccountList.size() : 0;
            PtrFrameLayout.Mode mode = pageSize >= DEFAULT_ROW_COUNT * 5 ?
                    PtrFrameLayout.Mode.BOTH : PtrFrameLayout.Mode.REFRESH;
            ptrRecyclerView.setMode(mode);
            // A load-more page is appended even when it is empty. A fresh load replaces the rows
            // and scrolls to the top when total is positive; otherwise it shows the empty view
            // without touching the adapter.
            if (loadMore) {
                reportAdapter.addAccounts(customerServiceAccountList);
            } else {
                if (total > 0) {
                    ptrRecyclerView.showList();
                    reportAdapter.replaceAccounts(customerServiceAccountList);
                    ptrRecyclerView.scrollToPosition(0);
                } else {
                    ptrRecyclerView.showEmpty();
                }
            }
        }
    }

    @Override
    public void onFailed(int type, int code, boolean loadMore) {
        ptrRecyclerView.postRefreshComplete();
        // Undoing the 50-row step keeps the next load-more on the same offset; for example, a
        // load-more from 50 to 100 that fails goes back to 50, so the retry asks for 100 again.
        if (loadMore) {
            reportRequest.pageIndex -= 50;
        }
        if (!loadMore) {
            ptrRecyclerView.showEmpty();
        }
    }

    /**
     * Reached from ActivityHandler after the search delay. Clearing first removes the old rows
     * before the reload for the new account name starts.
     */
    public final void handleRefresh(Message msg) {
        reportAdapter.clearAccounts();
        ptrRecyclerView.postRefreshAction();
    }

    /**
     * Maps a list position to a date builder: 0 builds today, 1 yesterday, 2 last 7 days, 3 last
     * week, 4 this month and 5 last month. The case labels are the DATE_ constants with values 0
     * to 5. Any other position builds nothing and returns without loading.
     */
    public final void applyDateRange(int position) {
        MccCustomerServiceHomeRequest request = null;
        switch (position) {
            case DATE_YESTERDAY:
                request = DateUtils.buildTodayRequest();
                break;
            case DATE_LAST_7_DAYS:
                request = DateUtils.buildYesterdayRequest();
                break;
            case DATE_LAST_WEEK:
                request = DateUtils.buildLast7DaysRequest();
                break;
            case DATE_THIS_MONTH:
                request = DateUtils.buildLastWeekRequest();
                break;
            case DATE_LAST_MONTH:
                request = DateUtils.buildThisMonthRequest();
                break;
            case DATE_TYPE_OTHER:
                request = DateUtils.buildLastMonthRequest();
                break;
            default:
                break;
        }

        if (null == request) {
            return;
        }

        // When both dates are null, a toast reports no data this month, but the request still goes
        // out with null dates.
        if (request.startDate == null && request.endDate == null) {
            ConstantFunctions.setToastMessage(this, getString(R.string.have_no_today_data_this_month));
        }

        reportRequest.beginDate = request.startDate;
        reportRequest.endDate = request.endDate;
        ptrRecyclerView.postRefreshAction();
    }

    /**
     * Positions 0 to 5 return the DATE_ constant with the same value, so toDateType(3) returns 3;
     * any other position, such as 7 or -1, falls back to DATE_YESTERDAY (0).
     */
    public final int toDateType(int position) {
        int type = DATE_YESTERDAY;
        switch (position) {
            case 0:
                return DATE_YESTERDAY;
            case 1:
                return DATE_LAST_7_DAYS;
            case 2:
                return DATE_LAST_WEEK;
            case 3:
                return DATE_THIS_MONTH;
            case 4:
                return DATE_LAST_MONTH;
            case 5:
                return DATE_TYPE_OTHER;
            default:
                type = DATE_YESTERDAY;
                break;
        }
        return type;
    }

    /**
     * getChildAt counts visible rows, so position matches the list position only while the list is
     * scrolled to the top, as it is just after the popup opens. Each row is expected to be a
     * RelativeLayout holding a TextView first and an ImageView second. A cast failure is caught,
     * and only the views found before it get styled.
     */
    public final void highlightSelectedDate(int position, ListView listView) {
        if (listView != null && position < listView.getChildCount()) {
            RelativeLayout dateFrame = null;
            TextView tvDate = null;
            ImageView imgSelect = null;
            try {
                dateFrame = (RelativeLayout) listView.getChildAt(position);
                tvDate = (TextView) dateFrame.getChildAt(0);
                imgSelect = (ImageView) dateFrame.getChildAt(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (tvDate != null) {
                tvDate.setTextColor(getResources().getColor(R.color.color1));
            }
            if (imgSelect != null) {
                imgSelect.setImageResource(R.drawable.mcc_date_item_select);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses any popups still showing so that their windows do not outlive the destroyed
        // activity.
        super.onDestroy();
        if (datePopup != null) {
            datePopup.dismiss();
            datePopup = null;
        }
        if (personPopup != null) {
            personPopup.dismiss();
            personPopup = null;
        }
        if (exitPopup != null) {
            exitPopup.dismiss();
            exitPopup = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: initData supplies the date labels, initView builds the views, and
        // initPresenter creates reportRequest and queues the first load on the list from initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcc_home_activity);
        hideActionBar();
        initData();
        initView();
        initPresenter();
        DataManager.getInstance().finishAllActivityExceptMCCHomeActivity();
        countLoginAndPrompt();
        Utils.statNotifyPermissionStatus();
        requestAuthInfo();
    }

    // Counts logins per account and shows the feedback dialog once, on the fifth login.
    public final void countLoginAndPrompt() {
        // Keeps a per-ucid login count and a per-ucid shown flag in shared preferences; the flag
        // defaults to "no" when it is missing.
        String needSendReply = "no";
        int count = 0;
        try {
            // If parsing the count throws, count stays 0 and the flag read is skipped, so this
            // login counts as 1 and the flag is treated as "no".
            count = Integer.valueOf(Utils.getSharedPreferencesValue(this, "mcc_login_count", String.valueOf(Utils.getUcid(this))));
            needSendReply = Utils.getSharedPreferencesValue(this, "mcc_login_show_reply", String.valueOf(Utils.getUcid(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        count++;
        if (TextUtils.isEmpty(needSendReply)) {
            needSendReply = "no";
        }
        // A stored 4 becomes 5 and, with the flag at "no", the count resets to 0, the flag becomes
        // "yes" and the dialog shows. After that the count is no longer saved, and this method
        // never shows the dialog again for that account.
        if (count == 5 && needSendReply.equals("no")) {
            Utils.saveSharedPreferencesValue(this, "mcc_login_count", String.valueOf(Utils.getUcid(this)), String.valueOf(0));
            Utils.saveSharedPreferencesValue(this, "mcc_login_show_reply", String.valueOf(Utils.getUcid(this)), "yes");
            showReplyDialog();
        } else {
            if (needSendReply.equals("no")) {
                Utils.saveSharedPreferencesValue(this, "mcc_login_count", String.valueOf(Utils.getUcid(this)), String.valueOf(count));
            }
        }
    }

    /**
     * Requests only the semi_word_bid_user permission. DataManager.semiWordBidUser becomes true
     * when a returned item with that name has authorityType 1, and false for any other type or on
     * failure. With several matching items the last one wins, and an empty or null reply leaves
     * the flag unchanged.
     */
    public final void requestAuthInfo() {
        authPresenter = new AuthPresenter(new NetCallBack<AuthResponse>() {
            @Override
            public void onReceivedData(AuthResponse data) {
                if (null != data && !EmptyUtils.isEmpty(data.data)) {
                    for (AuthResponse.Data item : data.data) {
                        if (null != item) {
                            if (TextUtils.equals(item.authName, "semi_word_bid_user")) {
                                DataManager.semiWordBidUser = item.authorityType == 1;
                            }
                        }
                    }
                }
            }

            @Override
            public void onReceivedDataFailed(long statusCode) {
                DataManager.semiWordBidUser = false;
            }
        });
        List<String> auths = new ArrayList<>();
        auths.add("semi_word_bid_user");
        authPresenter.getAuthList(auths);
    }
}
