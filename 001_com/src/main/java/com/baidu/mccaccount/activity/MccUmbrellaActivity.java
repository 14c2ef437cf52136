/*
 * Runs a home screen that lists sub-account report rows under a summary header, where the user
 * picks a date range, a sort order and a search keyword, then pulls to refresh or scrolls to load
 * more. onCreate builds the presenters, then the views, then starts a refresh. refreshAction
 * empties the shared reports list and starts the pull-to-refresh container, whose refreshListener
 * asks listPresenter for the first page and summaryPresenter for totals, using the current
 * sortType, datePosition and searchKeyword. The presenter callbacks append mapped rows, switch
 * load-more on or off and fill the header figures. Search input reaches refreshAction through
 * WeakHandler as a delayed message, so quick edits collapse into one refresh.
 */
package com.baidu.mccaccount.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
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
import com.baidu.mccaccount.adapter.MccListDataAdapter;
import com.baidu.mccaccount.bean.GetMccTransInfoResponse;
import com.baidu.mccaccount.bean.MccCustomerServiceHomeResponse;
import com.baidu.mccaccount.bean.MccListDataResponse;
import com.baidu.mccaccount.bean.MccSummaryDataResponse;
import com.baidu.mccaccountlib.R;
import com.baidu.ucopen.UcOpenSdk;
import com.baidu.ucopen.bean.net.CommonResponse;
import com.baidu.ucopen.i.BdUcObjectCallBack;
import com.baidu.uilib.common.wight.dialog.CenterTextDialog;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerListener;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import in.srain.cube.views.ptr.PtrHandler;

import app.mcc.presenter.MccListDataPresenter;
import app.mcc.presenter.MccSummaryPresenter;
import app.mcc.presenter.MccTransStatePresenter;

import report.util.BalanceConverter;
import report.util.DateUtils;

import mcc.ui.DateListAdapter;

import sort.SortDropdown;

/**
 * One object serves as the click listener for every tappable view and popup row, the item listener
 * for the date list, the row listener for the recycler adapter, and the Handler.Callback that
 * WeakHandler forwards messages to.
 */
public class MccUmbrellaActivity extends UmbrellaBaseActiviy implements View.OnClickListener, AdapterView.OnItemClickListener,
        BaseRecyclerListener<MccCustomerServiceHomeResponse.MCCReport>, Handler.Callback {
    public static final String TAG = "MccUmbrellaActivity";
    public RelativeLayout dateAccountLayout;
    public LinearLayout dateLayout;
    public TextView dateText;
    public TextView accountTitle;
    public LinearLayout personLayout;
    public RelativeLayout personExitBackground;

    /**
     * Raw display width in pixels, read in initScreenSize; it stays 0 if the window manager could
     * not be obtained.
     */
    public int screenWidth;
    public int itemWidth;
    /**
     * One third of the screen width left after two side margins of param_45_dp; updateSummary
     * sizes the three metric columns with it.
     */
    public int columnWidth;
    /**
     * The sort constants match the row positions of SortDropdown; mapSortType keeps 1 to 5 and
     * folds anything else to SORT_TYPE_DEFAULT.
     */
    public static final int MAX_SORT_TYPE = 5;
    public static final int SORT_TYPE_DEFAULT = 0;
    public static final int SORT_TYPE_1 = 1;
    public static final int SORT_TYPE_2 = 2;
    public static final int SORT_TYPE_3 = 3;
    public static final int SORT_TYPE_4 = 4;
    public static final int SORT_TYPE_5 = 5;

    public DateListAdapter dateAdapter;
    public PopupWindow datePopup;
    public PopupWindow personPopup;
    public PopupWindow exitPopup;
    public LinearLayout dateBackground;
    public LinearLayout moneyLayout;
    public ListView dateListView;
    public MPtrRecyclerView refreshContainer;
    public MccListDataAdapter listAdapter;
    /**
     * The same list instance is handed to listAdapter through setModels, so clearing or appending
     * here changes what the adapter shows once it is notified.
     */
    public List<MccCustomerServiceHomeResponse.MCCReport> reports = new ArrayList<>();

    /**
     * What WeakHandler carries from the search box to refreshAction; only one copy is kept pending
     * at a time.
     */
    public static final int REFRESH_MESSAGE = 1001;
    /**
     * Delay in milliseconds between the last search edit and the refresh it triggers.
     */
    public static final int SEARCH_DELAY_MS = 800;
    /**
     * Static nested handler holding the activity weakly, so a pending delayed refresh does not
     * keep a destroyed activity in memory.
     */
    public WeakHandler handler = new WeakHandler(this);
    /**
     * Start times of the in-flight summary and list requests; the callbacks subtract them to
     * report durations and then reset them.
     */
    public long summaryStartTime = System.currentTimeMillis();
    public long listStartTime = System.currentTimeMillis();
    /**
     * Labels for the date choices, loaded from mcc_data_center_time_types in initView;
     * datePosition indexes into this list.
     */
    public List<String> timeTypes;
    public int datePosition = 0;

    /**
     * Current sort position, loaded per account from preferences in initView and replaced when a
     * SortDropdown row is picked.
     */
    public int sortType = SORT_TYPE_DEFAULT;
    public View searchButton;
    public View searchContainer;
    public EditText searchInput;
    public View searchClean;
    public View searchCancel;
    public View sortButton;
    /**
     * Null until the search box is first edited or submitted; it is then passed as-is to the list
     * fetches.
     */
    public String searchKeyword;

    public TextView promotionMoneyTitle;
    public TextView adMoneyTitle;
    public ImageView calendarIcon;
    public TextView promotionMoney;
    public TextView adMoney;
    public TextView consumeMoney;
    public TextView showMoney;
    public TextView clickCount;
    public TextView accountNumber;
    /**
     * Balance version sent to the sub-account screen; when it is "V2", initView relabels the two
     * balance titles.
     */
    public String balanceVersion = "V2";

    public TextView logoutText;
    public TextView userReplyText;
    public TextView changeAccountText;
    /**
     * Time of the last back press that showed the exit hint; 0 at start, so the first press only
     * shows the hint.
     */
    public long lastBackPressTime;

    /**
     * Cleared when the trans-state response demands a forced change; logoutIfNeeded then logs out
     * once the prompt is confirmed.
     */
    public boolean sessionValid = true;

    public TextView personExitText;
    public TextView personExitCancelText;

    public MccListDataPresenter listPresenter;
    public MccSummaryPresenter summaryPresenter;
    public MccTransStatePresenter transInfoPresenter;
    public AuthPresenter authPresenter;
    public LinearLayout scanLayout;
    /**
     * Kept so onRequestPermissionsResult can pass the camera permission result back to the
     * requester that asked for it.
     */
    public PermissionUtil.Requester permissionRequester;

    /**
     * Sort menu anchored to sortButton; its row clicks set sortType and refresh.
     */
    public SortDropdown sortPopup;

    // 获取全部账户
    public GetAllAccountPresenter accountPresenter;
    /**
     * Listens on the local broadcast action "mcc_notify_action" and is unregistered in onDestroy.
     */
    public BroadcastReceiver notifyReceiver;

    /**
     * Fills screenWidth, itemWidth and columnWidth. Example: a 1080 px screen where param_45_dp is
     * 135 px gives (1080 − 270) / 3 = 270 px per column.
     */
    public final void initScreenSize() {
        WindowManager wm = null;
        try {
            wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the window manager is missing, all three widths stay 0 and setViewWidth skips
        // resizing.
        if (wm != null) {
            if (wm.getDefaultDisplay() != null) {
                screenWidth = wm.getDefaultDisplay().getWidth();
            }
            if (getResources() != null) {
                itemWidth = getResources().getDimensionPixelSize(R.dimen.param_140_dp);
            }

            columnWidth = (screenWidth - getResources().getDimensionPixelSize(R.dimen.param_45_dp) * 2) / 3;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: presenters must exist before refreshAction runs
        // refreshListener, and initView must create listAdapter and refreshContainer before
        // refreshAction touches them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcc_main_home_activity);
        hideActionBar();

        initPresenter();
        initView();

        // Closes the other open activities in the stack so this screen becomes the root.
        DataManager.getInstance().finishAllActivityExceptMccUmbrellaActivity();

        // Counts this launch per account and may show the feedback prompt.
        checkLoginCount();

        Utils.statEvent2(DataManager.getInstance().getContext(), "MCC-进入MCC首页");
        // The launch intent may carry hour-report extras; parseIntent forwards them.
        parseIntent(getIntent());
        registerNotifyReceiver();

        Utils.statNotifyPermissionStatus();

        refreshAction();
        // The trans-state request is made only when the account is marked as needing it or the
        // last request is old enough; see shouldRequestTrans.
        if (shouldRequestTrans()) {
            transInfoPresenter.fetchTransState();
        }
        initAuth();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Popups still showing when the activity is destroyed would leak their windows, so each is
        // dismissed and released.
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
        if (notifyReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(notifyReceiver);
        }
        // Drops any pending delayed REFRESH_MESSAGE so it cannot fire after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (parent.getId() == R.id.lv_date) {
            // Reselecting the current row does nothing, and neither does any selection while a
            // refresh is running; in both cases the popup still closes below.
            if (datePosition != pos && !(refreshContainer.isRefreshing())) {
                dateText.setText(timeTypes.get(pos));
                datePosition = pos;
                // reports may be replaced by a new list here, which is why refreshAction hands
                // reports to the adapter again.
                reports = BalanceConverter.convertReports(reports);
                boolean isToday = pos == 4 ? true : false;
                ArrayList<String> dateRange = DateUtils.getDateRange(pos, isToday);
                // When DateUtils returns no start and no end for the chosen row, the user gets a
                // toast, but the refresh still runs.
                if (dateRange.get(0) == null && dateRange.get(1) == null) {
                    ConstantFunctions.setToastMessage(this, getString(R.string.have_no_today_data_this_month));
                }
                refreshAction();
            }
            datePopup.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Any click first closes the account menu, so tapping one of its rows also dismisses it.
        if (personPopup != null) {
            personPopup.dismiss();
        }
        if (view.getId() == R.id.ll_date) {
            showDatePopup();
        } else if (view.getId() == R.id.ll_person) {
            showPersonPopup();
        } else if (view.getId() == R.id.ll_date_bg) {
            if (datePopup != null) {
                datePopup.dismiss();
            }
        } else if (view.getId() == R.id.tv_user_reply) {
            Utils.statEvent(this, "mcc-点击用户反馈");
            AiAppsLauncher.launch("fcapp://swan/YOUR_SWAN_APP_KEY/subPackage/userFeedback/pages/index/index?source=mcc");
        } else if (view.getId() == R.id.tv_logout) {
            Utils.statEvent(this, getString(R.string.mcc_click_exit));
            showPersonExitPopup();
        } else if (view.getId() == R.id.tv_change_account) {
            Utils.statEvent(this, "mcc点击切换账户");
            Intent intent = new Intent();
            intent.setClassName(this, "com.baidu.umbrella.ui.activity.AccountChangeActivity");
            startActivity(intent);
        } else if (view.getId() == R.id.rl_mcc_person_exit_bg || view.getId() == R.id.mcc_person_exit_cancle) {
            if (view.getId() == R.id.mcc_person_exit_cancle) {
                Utils.statEvent(this, getString(R.string.mcc_click_exit_cancel));
            }
            if (exitPopup != null) {
                exitPopup.dismiss();
            }
        } else if (view.getId() == R.id.mcc_person_exit) {
            Utils.statEvent(this, getString(R.string.mcc_click_exit_confirm));
            doLogout2();
        } else if (view.getId() == R.id.ll_scan) {
            Utils.statEvent(this, getResources().getString(R.string.click_scan_mcc));
            // The capture screen starts only once the camera permission is granted; 101 is the
            // request code that comes back in onRequestPermissionsResult.
            permissionRequester = PermissionUtil.with(this).request(Manifest.permission.CAMERA).onAllGranted(
                    new Func.Func1() {
                        @Override
                        public void call() {
                            Intent intent = new Intent();
                            intent.setClassName(MccUmbrellaActivity.this, "com.baidu.umbrella.zxing.activity.CaptureActivity");
                            PluginManager.getInstance().startActivity(intent);
                        }
                    }
            ).apply(101);
        } else if (view.getId() == R.id.search_btn) {
            // Shows the search bar and opens the keyboard on it; the keyword itself is picked up
            // by the input's listeners.
            searchContainer.setVisibility(View.VISIBLE);
            searchInput.requestFocus();
            showSoftInput(searchInput);
            Utils.statEvent2(DataManager.getInstance().getContext(), "MCC-首页搜索入口点击");
        } else if (view.getId() == R.id.search_clean) {
            // Clearing the text fires afterTextChanged, which schedules a refresh with an empty
            // keyword.
            searchInput.setText("");
        } else if (view.getId() == R.id.search_cancel) {
            // Cancelling also empties the input, so the list refreshes without a keyword after the
            // search delay.
            searchContainer.setVisibility(View.GONE);
            searchInput.setText("");
            hideSoftInput(searchInput);
            Utils.statEvent2(DataManager.getInstance().getContext(), "MCC-首页搜索取消点击");
        } else if (view.getId() == R.id.sort_btn) {
            sortPopup.show();
            Utils.statEvent2(DataManager.getInstance().getContext(), "MCC-首页排序入口点击");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so it never finishes the activity directly; exitBy2Click
        // decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Two back presses within 3 seconds close the app. Example: a press at 10,000 ms shows the
     * hint; a press at 11,500 ms is 1,500 ms later, so the app exits; a press at 14,000 ms (4,000
     * ms later) only shows the hint again.
     */
    public final void exitBy2Click() {
        if ((System.currentTimeMillis() - lastBackPressTime) > 3000) {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), getString(R.string.main_retry_logout));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Before finishing, the response cache is cleared and the app is flagged as closed,
            // then every remaining activity is finished.
            ResponseCacheManager.getInstance().clearCache();
            DataManager.isAppClosed = true;
            finish();
            DataManager.getInstance().finishAllActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time this screen comes back to the front, the target user name is reset to null.
        DataManager.getInstance().setTargetUserName(null);
    }

    /**
     * A new popup and adapter are built on every open, so the highlight is reapplied from
     * datePosition each time.
     */
    public final void showDatePopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.mcc_date_popup, null);
        // Height is the real screen height minus the date bar, navigation bar and status bar, so
        // the dropdown under the date bar covers the rest of the screen.
        datePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                WindowDisplay.getRealHeight(this) - dateLayout.getHeight() - Utils.getNavigationHeight(this) - Utils.getStatusBarHeight(DataManager.getTopActivity()), true);
        datePopup.setTouchable(true);
        // Returning false lets every touch reach the popup's content as usual.
        datePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A transparent background drawable is set; on older Android releases a PopupWindow needs
        // one to be dismissed by outside touches.
        datePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        dateBackground = (LinearLayout) view.findViewById(R.id.ll_date_bg);
        dateBackground.setOnClickListener(this);
        dateListView = (ListView) view.findViewById(R.id.lv_date);
        dateAdapter = new DateListAdapter(this, timeTypes);
        dateListView.setAdapter(dateAdapter);
        dateAdapter.notifyDataSetChanged();
        dateListView.setOnItemClickListener(this);
        LogUtil.D("lastPos", datePosition + "");
        // List rows do not exist until layout, so highlighting waits for the first global layout
        // pass; the listener removes itself so this runs only once.
        dateListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                dateListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                highlightDateItem(datePosition, dateListView);
            }
        });
        datePopup.showAsDropDown(dateLayout);
    }

    /**
     * Marks the row at position by recoloring its text and swapping its icon. Positions beyond the
     * current child count are ignored.
     */
    public final void highlightDateItem(int position, ListView listView) {
        if (listView == null || position >= listView.getChildCount()) {
            return;
        }
        TextView textView = null;
        ImageView icon = null;
        try {
            // Each row is expected to be a RelativeLayout with the TextView at index 0 and the
            // ImageView at index 1; a different shape throws, is caught, and leaves the row
            // unchanged.
            RelativeLayout layout = (RelativeLayout) listView.getChildAt(position);
            textView = (TextView) layout.getChildAt(0);
            icon = (ImageView) layout.getChildAt(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (textView != null) {
            textView.setTextColor(getResources().getColor(R.color.color1));
        }
        if (icon != null) {
            icon.setImageResource(R.drawable.mcc_date_item_select);
        }
    }

    /**
     * Builds the logout confirmation sheet at the bottom of the window; its confirm, cancel and
     * background taps are handled in onClick.
     */
    public final void showPersonExitPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.mcc_person_exit, null);
        exitPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        exitPopup.setTouchable(true);
        exitPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        exitPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));

        personExitText = (TextView) view.findViewById(R.id.mcc_person_exit);
        personExitCancelText = (TextView) view.findViewById(R.id.mcc_person_exit_cancle);
        personExitBackground = (RelativeLayout) view.findViewById(R.id.rl_mcc_person_exit_bg);
        personExitText.setOnClickListener(this);
        personExitCancelText.setOnClickListener(this);
        personExitBackground.setOnClickListener(this);

        // dateLayout only supplies the window token; Gravity.BOTTOM places the sheet at the bottom
        // edge.
        exitPopup.showAtLocation(dateLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Builds the account menu with feedback, logout and change-account rows, placed under
     * personLayout with the offsets from resources.
     */
    public final void showPersonPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.mcc_person_popup, null);
        personPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        personPopup.setTouchable(true);
        personPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        personPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));

        userReplyText = (TextView) view.findViewById(R.id.tv_user_reply);
        logoutText = (TextView) view.findViewById(R.id.tv_logout);
        changeAccountText = (TextView) view.findViewById(R.id.tv_change_account);
        changeAccountText.setOnClickListener(this);
        userReplyText.setOnClickListener(this);
        logoutText.setOnClickListener(this);

        personPopup.showAsDropDown(personLayout, getResources().getDimensionPixelOffset(R.dimen.offsetx_person_pop),
                getResources().getDimensionPixelOffset(R.dimen.offsety_person_pop));
    }

    /**
     * Returns 1 to 5 unchanged and maps every other input to SORT_TYPE_DEFAULT. Example: 3 gives
     * 3, 7 and −1 give 0.
     */
    public final int mapSortType(int position) {
        switch (position) {
            case SORT_TYPE_1:
                return SORT_TYPE_1;
            case SORT_TYPE_2:
                return SORT_TYPE_2;
            case SORT_TYPE_3:
                return SORT_TYPE_3;
            case SORT_TYPE_4:
                return SORT_TYPE_4;
            case SORT_TYPE_5:
                return SORT_TYPE_5;
            case SORT_TYPE_DEFAULT:
            default:
                return SORT_TYPE_DEFAULT;
        }
    }

    /**
     * Logs out through UcOpenSdk for the current UCID. Success and failure both delete the stored
     * account and run the local logout; failure also records the status and exception message.
     */
    public final void doLogout2() {
        UcOpenSdk.logout(DataManager.getInstance().getUCID(), new BdUcObjectCallBack<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                Utils.statEvent2(DataManager.getInstance().getContext(), R.string.uc_stat_logout_success);
                AccountUtils.delteCurrentAccount();
                DataManager.getInstance().logout();
            }

            @Override
            public void onFailure(int status, Exception exception) {
                Utils.statEvent2(DataManager.getInstance().getContext(), com.baidu.commonlib.R.string.uc_stat_validate_fail, Utils.getSingleStatEventMap("actionTargetProps", "status:" + status + " Exception:" + (exception == null ? "" : exception.getMessage())));
                AccountUtils.delteCurrentAccount();
                DataManager.getInstance().logout();
            }
        });
    }

    /**
     * Opens MccSubHomeActivity for the tapped row, passing the date position, its mapped value,
     * the row itself and the balance version; nothing opens if listAdapter is null.
     */
    @Override
    public void onRecyclerItemClick(MccCustomerServiceHomeResponse.MCCReport report) {
        Utils.statEvent(this, getString(R.string.mcc_home_click_sub_account));
        Intent intent = new Intent(this, MccSubHomeActivity.class);

        if (listAdapter != null && report instanceof MccCustomerServiceHomeResponse.MCCReport) {
            intent.putExtra("current_date_position", datePosition);
            intent.putExtra("current_date_action", mapSortType(datePosition));
            intent.putExtra("targetID", report);
            intent.putExtra("BALANCE_VERSION", balanceVersion);
            startActivity(intent);
        }
    }

    /**
     * 刷新
     */
    public void refreshAction() {
        // A refresh started after finish() would reach views being torn down, so it is skipped.
        if (isFinishing()) {
            return;
        }
        if (reports != null) {
            reports.clear();
        }
        // Empties the list and re-binds it, because reports may have been replaced in onItemClick;
        // the container's refresh then runs refreshListener.onRefreshBegin, which fetches page one
        // and the summary.
        listAdapter.setModels(reports);
        listAdapter.notifyDataSetChanged();
        refreshContainer.postRefreshAction();
        // Jumps back to the top so the new first page is what the user sees.
        refreshContainer.scrollToPosition(0);
    }

    /**
     * 刷新完成
     */
    public void finishRefresh() {
        if (isFinishing()) {
            return;
        }
        // Stops the refresh or load-more indicator; both list callbacks call this before anything
        // else.
        refreshContainer.postRefreshComplete();
    }

    public final void initView() {
        // Date labels must be loaded before the date popup builds its adapter from timeTypes.
        timeTypes = Arrays.asList(getResources().getStringArray(R.array.mcc_data_center_time_types));
        dateAccountLayout = (RelativeLayout) findViewById(R.id.rl_date_account);
        dateLayout = (LinearLayout) findViewById(R.id.ll_date);
        dateText = (TextView) findViewById(R.id.tv_date);
        calendarIcon = (ImageView) findViewById(R.id.iv_showrili);
        accountTitle = (TextView) findViewById(R.id.tv_account_title);
        personLayout = (LinearLayout) findViewById(R.id.ll_person);
        moneyLayout = (LinearLayout) findViewById(R.id.ll_money);
        promotionMoney = (TextView) findViewById(R.id.tv_tuiguang_money);
        promotionMoneyTitle = (TextView) findViewById(R.id.tv_tuiguang_money_title);
        adMoney = (TextView) findViewById(R.id.tv_ad_money);
        adMoneyTitle = (TextView) findViewById(R.id.tv_ad_money_title);
        // Only the "V2" balance version gets the two balance-pool titles set here; other versions
        // keep the layout's titles.
        if ("V2".equals(balanceVersion)) {
            promotionMoneyTitle.setText("推广资金池余额");
            adMoneyTitle.setText("原生资金池余额");
        }
        consumeMoney = (TextView) findViewById(R.id.tv_consume_money);
        showMoney = (TextView) findViewById(R.id.tv_show_money);
        clickCount = (TextView) findViewById(R.id.tv_click_count);
        accountNumber = (TextView) findViewById(R.id.account_number);
        scanLayout = (LinearLayout) findViewById(R.id.ll_scan);
        scanLayout.setOnClickListener(this);
        refreshContainer = (MPtrRecyclerView) findViewById(R.id.pull_refresh_container);
        listAdapter = new MccListDataAdapter(this);
        listAdapter.setModels(reports);
        listAdapter.setListener(this);
        // Starts in REFRESH mode (pull-down only); onDataLoaded switches to BOTH when a full page
        // arrives.
        refreshContainer.setMode(PtrFrameLayout.Mode.REFRESH);
        refreshContainer.setAdapter(listAdapter);
        refreshContainer.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(DataManager.getInstance().getContext()));
        refreshContainer.setPtrHeaderViewHandler(new BlackTextPtrHeader(DataManager.getInstance().getContext()));
        refreshContainer.setPtrFooterViewHandler(new BlackTextPtrFooter(DataManager.getInstance().getContext()));
        // refreshListener is where the fetches start; it is a field initializer, so it is already
        // set when initView runs.
        refreshContainer.setPtrHandler(refreshListener);

        initScreenSize();
        dateLayout.setOnClickListener(this);
        personLayout.setOnClickListener(this);

        searchButton = findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);
        searchContainer = findViewById(R.id.search_container);
        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled; it refreshes after the same delay as
                // typing and hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    updateKeyword();
                    if (handler.hasMessages(REFRESH_MESSAGE)) {
                        handler.removeMessages(REFRESH_MESSAGE);
                    }
                    handler.sendEmptyMessageDelayed(REFRESH_MESSAGE, SEARCH_DELAY_MS);
                    hideSoftInput(searchInput);
                    Utils.statEvent2(DataManager.getInstance().getContext(), "MCC-首页搜索键盘点击");
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every edit saves the keyword and restarts the delayed refresh. Example: typing at 0
            // ms and again at 300 ms removes the first message, so one refresh runs at 1,100 ms.
            @Override
            public void afterTextChanged(Editable s) {
                updateKeyword();
                if (handler.hasMessages(REFRESH_MESSAGE)) {
                    handler.removeMessages(REFRESH_MESSAGE);
                }
                handler.sendEmptyMessageDelayed(REFRESH_MESSAGE, SEARCH_DELAY_MS);
                // searchClean is assigned a few lines below, before any user edit can fire this
                // callback.
                searchClean.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        searchClean = findViewById(R.id.search_clean);
        searchClean.setOnClickListener(this);
        searchCancel = findViewById(R.id.search_cancel);
        searchCancel.setOnClickListener(this);

        sortButton = findViewById(R.id.sort_btn);
        sortButton.setOnClickListener(this);
        // The sort choice is stored per account under the UCID plus the MCC_SORT_TYPE key name,
        // defaulting to 0.
        sortType = SharePreferencesUtil.getInt(this, Utils.getUcid(this) + SharePreferencesUtil.KeyEnum.MCC_SORT_TYPE.name(), 0);
        sortPopup = new SortDropdown(this, sortButton, sortType);
        sortPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked row position becomes the sort type directly and the list reloads with
                // it.
                sortType = position;
                refreshAction();
                Utils.statEvent2(DataManager.getInstance().getContext(), "MCC-首页排序项点击", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(position)));
            }
        });
    }

    public PtrHandler refreshListener = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (MccUmbrellaActivity.this.isFinishing()) {
                return;
            }
            listStartTime = System.currentTimeMillis();
            listPresenter.fetchFirstPage(sortType, datePosition, searchKeyword);
            summaryStartTime = System.currentTimeMillis();
            summaryPresenter.fetchSummary(datePosition);
        }

        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            if (MccUmbrellaActivity.this.isFinishing()) {
                return;
            }
            listStartTime = System.currentTimeMillis();
            listPresenter.fetchNextPage(sortType, datePosition, searchKeyword);
        }
    };

    /**
     * Posts on the creating thread's looper and holds the activity through a WeakReference; a
     * message arriving after the activity is collected is dropped.
     */
    public static class WeakHandler extends Handler {
        public WeakReference<MccUmbrellaActivity> activityRef;

        public WeakHandler(MccUmbrellaActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MccUmbrellaActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == REFRESH_MESSAGE) {
            refreshAction();
        }
        return false;
    }

    /**
     * Copies the current search text into searchKeyword, which the fetches read.
     */
    public final void updateKeyword() {
        searchKeyword = searchInput.getText().toString();
    }

    /**
     * Returns true when the account is flagged as needing the request (the default when nothing is
     * stored) or has no saved request time. Otherwise it compares the saved time with now, e.g.
     * saved 1 day ago gives false and 2 days or more gives true.
     */
    public final boolean shouldRequestTrans() {
        Context context = DataManager.getInstance().getContext();
        boolean needTrans = SharePreferencesUtil.getBoolean(context, ucidKey("mcc_user_need_trans_key"), true);
        if (needTrans) {
            return true;
        }
        long time = SharePreferencesUtil.getLong(context, ucidKey("mcc_user_trans_request_time_key"), 0);
        if (time <= 0) {
            return true;
        }
        // 距上次请求满两天后重新请求
        return System.currentTimeMillis() - time >= 172800000L;
    }

    /**
     * Suffixes the key with the current UCID so each account keeps its own values, e.g.
     * "mcc_user_need_trans_key" with UCID 123 becomes "mcc_user_need_trans_key123".
     */
    public final String ucidKey(String key) {
        return key + Utils.getUcid(this);
    }

    /**
     * Counts launches per account as a stored string. On the fifth launch while the reply flag is
     * "no", it resets the count to 0, sets the flag to "yes" and shows the prompt; once the flag
     * is "yes", the count is no longer updated.
     */
    public final void checkLoginCount() {
        int i = 0;
        String showReply = "no";
        try {
            // If the stored count cannot be parsed, the exception leaves i at 0 and showReply at
            // "no", so this launch counts as the first.
            i = Integer.valueOf(Utils.getSharedPreferencesValue(this, "mcc_login_count", String.valueOf(Utils.getUcid(this))));
            showReply = Utils.getSharedPreferencesValue(this, "mcc_login_show_reply", String.valueOf(Utils.getUcid(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        i++;
        if (TextUtils.isEmpty(showReply)) {
            showReply = "no";
        }

        // Example: a stored count of "4" becomes 5, so the prompt shows; a stored "2" becomes 3
        // and "3" is saved.
        if (i == 5 && showReply.equals("no")) {
            Utils.saveSharedPreferencesValue(this, "mcc_login_count", String.valueOf(Utils.getUcid(this)), String.valueOf(0));
            Utils.saveSharedPreferencesValue(this, "mcc_login_show_reply", String.valueOf(Utils.getUcid(this)), "yes");
            showReplyDialog();

        } else if (showReply.equals("no")) {
            Utils.saveSharedPreferencesValue(this, "mcc_login_count", String.valueOf(Utils.getUcid(this)), String.valueOf(i));
        }
    }

    /**
     * Asks for feedback with two buttons; both record a stat event, and only the right one opens
     * the feedback page.
     */
    public final void showReplyDialog() {

        UmbrellaDialogParameter dialogParameter = new UmbrellaDialogParameter();
        dialogParameter.title = getString(R.string.suggestion);
        dialogParameter.content = getString(R.string.mcc_reply_dialog_content);

        dialogParameter.setLeftButton(getString(R.string.mcc_reply_dialog_no_reply), new UmbrellaDialogOnClickListener() {
            @Override
            public void onClick(int which, Object paramObject) {
                Utils.statEvent(MccUmbrellaActivity.this, getString(R.string.mcc_user_feedback_cancel));
            }
        });

        dialogParameter.setRightButton(getString(R.string.mcc_reply_dialog_reply), new UmbrellaDialogOnClickListener() {
            @Override
            public void onClick(int which, Object paramObject) {
                Utils.statEvent(MccUmbrellaActivity.this, getString(R.string.mcc_user_feedback_confirm));
                AiAppsLauncher.launch("fcapp://swan/YOUR_SWAN_APP_KEY/subPackage/userFeedback/pages/index/index?source=mcc");
            }
        });
        UmbrellaDialogManager.showDialog(dialogParameter);
    }

    public final void initPresenter() {
        // The account presenter is created once, but getAllAccount runs on every call.
        if (accountPresenter == null) {
            accountPresenter = new GetAllAccountPresenter(this, new NetCallBack<Object>() {
                @Override
                public void onReceivedData(Object data) {
                    if (data instanceof List) {
                        List accountItemList = (List) data;
                        // The list is stored globally only when it is non-empty and its first
                        // element is an AccountItem; failures are ignored.
                        if (accountItemList.size() > 0 && accountItemList.get(0) instanceof AccountItem) {
                            DataManager.getInstance().accountItemsList = accountItemList;
                        }
                    }

                }

                @Override
                public void onReceivedDataFailed(long error) {

                }
            });
        }
        accountPresenter.getAllAccount();
        if (listPresenter == null) {
            listPresenter = new MccListDataPresenter(new MccListDataPresenter.MccListCallback() {
                @Override
                public void onDataLoaded(com.baidu.mccaccount.bean.MccListDataResponse response, boolean isLoadMore) {
                    // The refresh indicator stops before any result handling, for success and for
                    // empty results.
                    finishRefresh();
                    //判断是否还有更多数据
                    if (response != null
                            && !EmptyUtils.isEmpty(response.data)
                            && response.data.get(0) != null
                            && response.data.get(0).list != null
                            && response.data.get(0).list.size() != 0
                            && response.data.get(0).list.size() >= 50) {
                        // Load-more is turned on only when the first data entry holds 50 or more
                        // rows; anything shorter leaves pull-to-refresh only.
                        refreshContainer.setMode(PtrFrameLayout.Mode.BOTH);
                    } else {
                        refreshContainer.setMode(PtrFrameLayout.Mode.REFRESH);
                    }
                    // Rows are appended only when the first entry has a non-empty list and a
                    // non-zero total; otherwise the response counts as empty.
                    if (response != null && response.data != null &&
                            response.data.size() != 0 && response.data.get(0) != null &&
                            response.data.get(0).list != null && response.data.get(0).list.size() != 0
                            && response.data.get(0).total != 0) {
                        // A first-page response replaces the list, so old rows are cleared before
                        // appending; a load-more response appends to what is already there.
                        if (!isLoadMore) {
                            refreshContainer.showList();
                            if (reports != null) {
                                reports.clear();
                            }
                            if (listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        // Duration in seconds, e.g. 1,250 ms gives 1.25, sent with the row count
                        // of this page.
                        double pageRequestDuration = (System.currentTimeMillis() - listStartTime) / 1000.0;
                        LogUtil.D(TAG, "mcc report duration=" + pageRequestDuration);
                        Map<String, String> map = new HashMap<>();
                        map.put("time", String.valueOf(pageRequestDuration));
                        map.put("userCount", String.valueOf(response.data.get(0).list.size()));
                        Utils.statEvent2(DataManager.getInstance().getContext(), "mcc首页列表数据请求时长", map);
                        listStartTime = System.currentTimeMillis();
                        appendReports(response.data.get(0).total, response.data.get(0).list);
                    } else {
                        // An empty first page clears the list and shows the empty view; an empty
                        // load-more page leaves the current rows on screen.
                        if (!isLoadMore) {
                            if (reports != null) {
                                reports.clear();
                            }
                            if (listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }

                            refreshContainer.showEmpty();
                        }
                    }
                }

                @Override
                public void onDataFailed(long error, boolean isLoadMore) {
                    finishRefresh();
                    // A failed first page shows the empty view and keeps the rows in memory; a
                    // failed load-more only stops the indicator.
                    if (!isLoadMore) {
                        refreshContainer.showEmpty();
                    }
                    listStartTime = System.currentTimeMillis();
                }
            });
        }

        if (summaryPresenter == null) {
            summaryPresenter = new MccSummaryPresenter(new MccSummaryPresenter.SummaryCallback() {
                @Override
                public void onSuccess(MccSummaryDataResponse response) {
                    // Request time in seconds for the stat event; the summary then fills the
                    // header through updateSummary.
                    double pageRequestDuration = (double) (System.currentTimeMillis() - summaryStartTime) / 1000;
                    LogUtil.D(TAG, "mcc report duration=" + pageRequestDuration);
                    Map<String, String> map = new HashMap<>();
                    map.put("time", String.valueOf(pageRequestDuration));
                    Utils.statEvent2(DataManager.getInstance().getContext(), "mcc首页汇总数据请求时长", map);
                    summaryStartTime = System.currentTimeMillis();
                    updateSummary(response);
                }

                @Override
                public void onFailure(long error) {
                    // On failure the header keeps its previous values; only the timer is reset.
                    summaryStartTime = System.currentTimeMillis();
                }
            });
        }

        if (transInfoPresenter == null) {
            transInfoPresenter = new MccTransStatePresenter(new NetCallBack<GetMccTransInfoResponse>() {
                @Override
                public void onReceivedData(GetMccTransInfoResponse response) {
                    // Only the first entry of the response is used. The request time and need flag
                    // are saved per account so shouldRequestTrans can skip the next check.
                    if (response != null && EmptyUtils.notEmpty(response.data)) {
                        GetMccTransInfoResponse.MccTransInfo data = response.data.get(0);
                        Context context = DataManager.getInstance().getContext();
                        SharePreferencesUtil.putLong(context,
                                ucidKey("mcc_user_trans_request_time_key"), System.currentTimeMillis());
                        SharePreferencesUtil.putBoolean(context,
                                ucidKey("mcc_user_need_trans_key"), data.needTrans);
                        if (data.needTrans) {
                            // A forced change marks the session invalid, so confirming the prompt
                            // logs out; without force the prompt is informational.
                            sessionValid = !data.isForce;
                            SharePreferencesUtil.putBoolean(context,
                                    ucidKey("mcc_user_trans_is_force_key"), data.isForce);
                            showErrorDialog(data.promptText);
                        }
                    }
                }

                @Override
                public void onReceivedDataFailed(long error) {
                }
            });
        }
    }

    /**
     * Shows the prompt with one confirm button that runs logoutIfNeeded. The close icon is hidden
     * and outside touches do not dismiss it; a null dialog is tolerated.
     */
    public final void showErrorDialog(String msg) {
        CenterTextDialog dialog = showAutoDismissDialog(
                "提示",
                msg == null ? "" : msg,
                null, "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logoutIfNeeded();
                    }
                });
        if (dialog != null) {
            dialog.setCloseImageVisibility(View.GONE);
            dialog.setTitleViewGravity(Gravity.LEFT);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Shows the total-only format once every row is loaded, otherwise total and loaded count.
     * Example: total 120 with 50 rows gives the second format; after pages of 50, 50 and 20 the
     * list holds 120 and the first format applies.
     */
    public final void updateAccountNumber(long total, long loaded) {
        String text = total == reports.size()
                ? String.format(getString(R.string.mcc_home_account_number), Long.valueOf(total))
                : String.format(getString(R.string.mcc_home_account_number_load_number), Long.valueOf(total),
                Long.valueOf(loaded));
        setTextOrDash(accountNumber, text);
    }

    /**
     * Converts each list item to a report row: feedBalance goes to adsBalance and fcBalance to
     * expandBalance. Rows are appended after any existing ones, and the account counter is
     * updated. An empty or null list changes nothing, not even the title.
     */
    public final void appendReports(long total, List<MccListDataResponse.MccListData> list) {
        if (list != null && list.size() != 0) {
            accountTitle.setText(Utils.getUserName(this));
            List<MccCustomerServiceHomeResponse.MCCReport> newReports = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                MccCustomerServiceHomeResponse.MCCReport report = new MccCustomerServiceHomeResponse.MCCReport();
                MccListDataResponse.MccListData item = list.get(i);
                report.username = item.username;
                report.userid = item.userId;
                report.remark = item.remark;
                report.adsBalance = item.feedBalance;
                report.click = item.click;
                report.cost = item.cost;
                report.expandBalance = item.fcBalance;
                report.impression = item.impression;
                newReports.add(report);
            }
            reports.addAll(newReports);
            updateAccountNumber(total, reports.size());
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each flag is true when its value is zero or more; negative values end up as the no-data text
     * through setMoneyText.
     */
    public final void updateSummary(MccSummaryDataResponse response) {
        MccSummaryDataResponse.Data data = null;
        boolean hasImpression = false;
        boolean hasClick = false;
        boolean hasCost = false;
        boolean hasFcBalance = false;
        boolean hasFeedBalance = false;
        if (response != null && response.data != null
                && response.data.size() > 0 && response.data.get(0) != null) {
            data = response.data.get(0);
            hasImpression = data.impression >= 0;
            hasClick = data.click >= 0;
            hasCost = data.cost >= 0.0d;
            hasFcBalance = data.fcBalance >= 0.0d;
            hasFeedBalance = data.feedBalance >= 0.0d;
        }
        // Column widths are set even without data, but only when columnWidth is positive.
        setViewWidth(clickCount, columnWidth);
        setViewWidth(consumeMoney, columnWidth);
        setViewWidth(showMoney, columnWidth);
        // With no usable summary entry, the header texts stay as they were.
        if (data != null) {
            setMoneyText(promotionMoney, zeroAsMissing(hasFcBalance, data.fcBalance), true);
            setMoneyText(adMoney, zeroAsMissing(hasFeedBalance, data.feedBalance), true);
            setMoneyText(clickCount, zeroAsMissingLong(hasClick, data.click), false);
            setMoneyText(consumeMoney, zeroAsMissing(hasCost, data.cost), true);
            setMoneyText(showMoney, zeroAsMissingLong(hasImpression, data.impression), false);
        }
    }

    public final void setViewWidth(TextView textView, int columnWidth) {
        if (textView != null && columnWidth > 0) {
            textView.setWidth(columnWidth);
        }
    }

    /**
     * Returns −2 when the value is both flagged missing and exactly 0, otherwise the value itself.
     * Example: a cost of −1 has hasValue false and is returned as −1, which setMoneyText shows as
     * no data.
     */
    public final double zeroAsMissing(boolean hasValue, double value) {
        if (!hasValue && value == 0.0d) {
            return -2.0d;
        }
        return value;
    }

    /**
     * Same rule as zeroAsMissing for the count fields click and impression.
     */
    public final long zeroAsMissingLong(boolean hasValue, long value) {
        if (!hasValue && value == 0) {
            return -2L;
        }
        return value;
    }

    /**
     * Any negative value shows the no_data_str string. Otherwise the value is formatted by
     * StringUtil, as money when isMoneyText is true and as a plain count when it is false.
     */
    public final void setMoneyText(TextView textView, double value, boolean isMoneyText) {
        if (textView == null) {
            return;
        }
        if (value < 0.0) {
            setTextOrDash(textView, getString(R.string.no_data_str));
        } else {
            setTextOrDash(textView, StringUtil.getFormatString(value, isMoneyText));
        }
    }

    public final void setTextOrDash(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        // Empty or null text shows "--" so a cell is never blank.
        textView.setText(TextUtils.isEmpty(text) ? "--" : text);
    }

    /**
     * Opens MccHourReportActivity only when both the execution id and the target username extras
     * are non-empty; otherwise the intent is ignored. It runs for the launch intent and for each
     * local broadcast.
     */
    public final void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String executionId = intent.getStringExtra("key_notify_mcc_hour_report_executionId");
        String targetUsername = intent.getStringExtra("key_notify_mcc_hour_report_target_username");
        if (TextUtils.isEmpty(executionId) || TextUtils.isEmpty(targetUsername)) {
            return;
        }
        Intent hourReportIntent = new Intent();
        hourReportIntent.setClass(this, MccHourReportActivity.class);
        hourReportIntent.putExtra("key_notify_mcc_hour_report_executionId", executionId);
        hourReportIntent.putExtra("key_notify_mcc_hour_report_target_username", targetUsername);
        startActivity(hourReportIntent);
    }

    public final void registerNotifyReceiver() {
        notifyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                parseIntent(intent);
            }
        };
        // The receiver is registered with LocalBroadcastManager, so only broadcasts sent inside
        // this app through that manager reach it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("mcc_notify_action");
        LocalBroadcastManager.getInstance(this).registerReceiver(notifyReceiver, intentFilter);
    }

    /**
     * Logs out only after a forced trans-state response has cleared sessionValid.
     */
    public final void logoutIfNeeded() {
        if (!sessionValid) {
            DataManager.getInstance().logout();
        }
    }

    /**
     * Requests one permission name and sets DataManager.semiWordBidUser from the matching entry
     * (true only when authorityType is 1). An empty response leaves the flag as it was; a failed
     * request sets it false.
     */
    public final void initAuth() {
        authPresenter = new AuthPresenter(new NetCallBack<AuthResponse>() {
            @Override
            public void onReceivedData(AuthResponse data) {
                if (data == null || EmptyUtils.isEmpty(data.data)) {
                    return;
                }
                for (AuthResponse.Data authData : data.data) {
                    if (authData != null
                            && TextUtils.equals(authData.authName, "semi_word_bid_user")) {
                        DataManager.semiWordBidUser = authData.authorityType == 1;
                    }
                }
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                DataManager.semiWordBidUser = false;
            }
        });
        List<String> authNames = new ArrayList<>();
        authNames.add("semi_word_bid_user");
        authPresenter.getAuthList(authNames);
    }

    /**
     * Tries the dimension sizes from font_size_h down to font_size_6sp and takes the first at
     * which the text fits targetWidth, capping sizeSp at the matching number; if none fit, the
     * result is 5. Example: text that fits only at the 14sp dimension, with sizeSp 18, returns 14,
     * and with sizeSp 12 returns 12. Empty text or a non-positive width returns sizeSp unchanged.
     */
    public final int fitTextSize(String text, int sizeSp, int targetWidth) {
        if (TextUtils.isEmpty(text) || targetWidth <= 0) {
            return sizeSp;
        }
        int textSize = sizeSp;
        if (measureTextWidth(text, getResources().getDimensionPixelOffset(R.dimen.font_size_h)) <= targetWidth) {
            if (textSize > 16) {
                textSize = 16;
            }
        } else if (measureTextWidth(text, getResources().getDimensionPixelOffset(R.dimen.font_size_14sp)) <= targetWidth) {
            if (textSize > 14) {
                textSize = 14;
            }
        } else if (measureTextWidth(text, getResources().getDimensionPixelOffset(R.dimen.font_size_12sp)) <= targetWidth) {
            if (textSize > 12) {
                textSize = 12;
            }
        } else if (measureTextWidth(text, getResources().getDimensionPixelOffset(R.dimen.font_size_10sp)) <= targetWidth) {
            if (textSize > 10) {
                textSize = 10;
            }
        } else if (measureTextWidth(text, getResources().getDimensionPixelOffset(R.dimen.font_size_8sp)) <= targetWidth) {
            if (textSize > 8) {
                textSize = 8;
            }
        } else if (measureTextWidth(text, getResources().getDimensionPixelOffset(R.dimen.font_size_6sp)) <= targetWidth) {
            if (textSize > 6) {
                textSize = 6;
            }
        } else {
            textSize = 5;
        }
        LogUtil.D("textSize", textSize + "");
        return textSize;
    }

    /**
     * Measures with a fresh TextPaint using the default typeface at textSize pixels, truncating
     * the width to an int; empty text measures 0.
     */
    public final int measureTextWidth(String text, int textSize) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize((float) textSize);
        return (int) textPaint.measureText(text);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the requester of the last camera request so its granted callback
        // can run; without a pending request nothing more happens.
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
