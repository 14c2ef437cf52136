/*
 * Drives a home screen that lists per-account report rows for a chosen date range and role, loaded
 * ten rows per page through pull-down refresh and pull-up loading. Pull gestures call
 * requestReport directly, while search submits, date picks and role changes call refreshAction,
 * which posts a refresh action to the pull layout. requestReport builds a request from dateType,
 * positionId, pageNum and searchQuery and sets the loading flag, which onReceivedData or
 * onReceivedDataFailed clear through finishRefresh. Unless accountType is 1, a report needs a role
 * id, read from stored preferences or set by the role list callback, which may also open the role
 * dialog. The date, personal and logout popups share one click handler. Two back presses within
 * three seconds finish this activity and ask DataManager to finish all activities.
 */
package com.baidu.mccaccount.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baidu.commonlib.aiapps.AiAppsLauncher;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.commonlib.melvilix.bean.AuthResponse;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.ResponseCacheManager;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.presenter.AuthPresenter;
import com.baidu.commonlib.melvilix.util.AccountUtils;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.icrm.GetIcrmReportRequest;
import com.baidu.commonlib.icrm.GetIcrmRoleListPresenter;
import com.baidu.commonlib.icrm.IcrmReportPresenter;
import com.baidu.commonlib.icrm.IcrmReportResponse;
import com.baidu.commonlib.icrm.RoleListResponse;
import com.baidu.commonlib.onesite.presenter.GetAllAccountPresenter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.RecyclableActivityCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.WindowDisplay;
import com.baidu.commonlib.util.permission.Func;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.mccaccountlib.R;
import com.baidu.ucopen.UcOpenSdk;
import com.baidu.ucopen.bean.net.CommonResponse;
import com.baidu.ucopen.i.BdUcObjectCallBack;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.ptr.PtrHandler;

import mcc.ui.AccountListAdapter;
import mcc.ui.DateListAdapter;

import dialog.RoleSelectDialog;

/**
 * Serves as its own report callback, popup click listener and role dialog listener, so report
 * results, popup taps and role picks all act on the fields below.
 */
public class IcrmHomeActivity extends UmbrellaBaseActiviy implements View.OnClickListener, NetCallBack<IcrmReportResponse>, RoleSelectDialog.RoleSelectListener {

    @BindView(R.id.lv_info)
    public ListView lvInfo;

    @BindView(R.id.tv_account_title)
    public TextView tvAccountTitle;
    @BindView(R.id.tv_date)
    public TextView tvDate;

    @BindView(R.id.llDate)
    public LinearLayout llDate;
    @BindView(R.id.llPerson)
    public LinearLayout llPerson;
    @BindView(R.id.ptr_frame)
    public MPtrFrameLayout mPtrFrameLayout;

    @BindView(R.id.llScan)
    public LinearLayout llScan;

    @BindView(R.id.searchview)
    public SearchView searchView;
    /**
     * The text field inside the search view, found by findEditText in initView; it stays null if
     * none is found, and then no editor listener is attached.
     */
    public EditText searchEditText;

    /**
     * Each popup is rebuilt every time it is shown and kept here so that clicks and onDestroy can
     * dismiss it.
     */
    public PopupWindow datePopup;
    public PopupWindow personPopup;
    public PopupWindow exitPopup;

    public AccountListAdapter reportAdapter;

    public GetIcrmRoleListPresenter rolePresenter;
    public IcrmReportPresenter reportPresenter;
    public GetAllAccountPresenter accountPresenter;
    public AuthPresenter authPresenter;

    /**
     * Rows per report page; updateAccountList enables pull-up loading only when a page brings at
     * least ten rows.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Indices into the date list; the same index picks the label in dateTypeNames and the date
     * range in createReportRequest.
     */
    public static final int DATE_TYPE_TODAY = 0, DATE_TYPE_YESTERDAY = 1;

    public static final boolean DEBUG_FLAG = false;

    /**
     * Labels from a string array resource, indexed by the date position used throughout this
     * class.
     */
    public List<String> dateTypeNames;
    /**
     * Rows shown so far: load-more pages are appended and refreshes replace the list.
     */
    public List<IcrmReportResponse.IcrmAccount> accounts;

    public int dateType = DATE_TYPE_TODAY;
    /**
     * Zero-based page index, reset to 0 on refresh, raised by one for each load-more and lowered
     * again if that request fails.
     */
    public int pageNum;

    /**
     * Text last submitted from the search box; it is sent as the request's user name and shown as
     * the search hint.
     */
    public String searchQuery;

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * only shows the hint.
     */
    public long lastBackPressTime;

    /**
     * Set by requestReport and cleared only in finishRefresh; while it is true, new pulls end at
     * once and date picks change nothing.
     */
    public boolean loading = false;

    // 系列的岗位Id
    public long positionId = -1;

    /**
     * Role list cached from the last successful role fetch; showPersonPopup and the role text
     * click read it.
     */
    public List<RoleListResponse.Role> roles;

    /**
     * Picks between appending and replacing rows in updateAccountList, and between raising and
     * resetting pageNum in requestReport.
     */
    public boolean isLoadMore = false;

    // 获取岗位列表后是否要展示岗位列表弹窗
    public boolean roleSelectPending = false;

    /**
     * Read from the launching intent in initData. Value 1 skips the role fetch and the role checks
     * and is passed to the report presenter as 1; every other value is passed as 0.
     */
    public int accountType = 0;

    public PtrHandler ptrHandler = new PtrHandler() {

        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            if(isDestroyedCompat()) {
                return;
            }
            // A pull during an active request is closed at once so the indicator does not hang,
            // and no second request is sent.
            if (loading) {
                mPtrFrameLayout.postRefreshComplete();
                return;
            }
            // Load-more keeps the rows already shown; requestReport advances pageNum because this
            // flag is set.
            isLoadMore = true;
            requestReport();
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if(isDestroyedCompat()) {
                return;
            }
            if (loading) {
                mPtrFrameLayout.postRefreshComplete();
                return;
            }
            // Refresh starts again from page 0; the search view is reset first so its hint shows
            // the query being used.
            isLoadMore = false;
            updateSearchView();
            requestReport();
        }
    };

    public final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Any editor action replaces the stored query and starts a reload through
            // refreshAction; returning true consumes the action.
            searchQuery = v.getText().toString();

            refreshAction();
            return true;
        }
    };

    public AdapterView.OnItemClickListener dateItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Tracking and dismissal run before the checks, so picking the current entry, or
            // picking while a load runs, still closes the popup but leaves dateType and the label
            // unchanged.
            updateSearchView();
            trackDateSelection(position);
            datePopup.dismiss();

            if (dateType == position) {
                return;
            }

            if (loading) {
                return;
            }

            // The label and dateType change together; for example, picking position 2 shows the
            // third label and makes createReportRequest build a seven-day range.
            tvDate.setText(dateTypeNames.get(position));
            dateType = position;
            isLoadMore = false;
            refreshAction();
        }
    };

    /**
     * Maps the picked position to a statistics label; position 1 and any position without a case,
     * such as 6, keep the yesterday label set before the switch.
     */
    public final void trackDateSelection(int position) {

        String positionStr = getString(R.string.mcc_home_time_yesterday);

        switch (position) {
            case 0:
                positionStr = getString(R.string.mcc_home_time_today);
                break;
            case 2:
                positionStr = getString(R.string.mcc_home_time_7_days);
                break;
            case 3:
                positionStr = getString(R.string.mcc_home_time_last_week);
                break;
            case 4:
                positionStr = getString(R.string.mcc_home_time_this_month);
                break;
            case 5:
                positionStr = getString(R.string.mcc_home_time_last_month);
                break;
            default:
                break;
        }

        Utils.statEvent(this, positionStr);
    }

    /**
     * Asks the pull layout to run its refresh action instead of calling requestReport here;
     * search, date and role changes all reload through this method.
     */
    public final void refreshAction() {
        mPtrFrameLayout.postRefreshAction();
    }

    /**
     * 获取 semi_word_bid_user 权限信息
     */
    public final void loadAuthInfo() {

        // Only items named semi_word_bid_user change the global flag: authorityType 1 sets it true
        // and any other value sets it false, and among duplicates the last one wins. A null or
        // empty response leaves the flag as it was, while a failure sets it false.
        authPresenter = new AuthPresenter(new NetCallBack<AuthResponse>() {
            @Override
            public void onReceivedData(AuthResponse data) {
                if (data == null || EmptyUtils.isEmpty(data.data)) {
                    return;
                }
                for (AuthResponse.Data item : data.data) {
                    if (item == null) {
                        continue;
                    }
                    if (TextUtils.equals(item.authName, "semi_word_bid_user")) {
                        DataManager.semiWordBidUser = item.authorityType == 1;
                    }
                }
            }

            @Override
            public void onReceivedDataFailed(long error) {
                DataManager.semiWordBidUser = false;
            }
        });

        // Only this single permission key is requested.
        List<String> keys = new ArrayList<>();
        keys.add("semi_word_bid_user");
        authPresenter.getAuthList(keys);
    }

    public final void requestReport() {

        // A null request, meaning a role-based account with no role yet, or a load already in
        // progress ends the refresh before pageNum moves.
        GetIcrmReportRequest request = createReportRequest(dateType);

        if (loading || request == null) {
            finishRefresh();
            return;
        }

        // When the date helper gives neither a start nor an end date, a toast is shown but the
        // request is still sent.
        if(request.startDate == null && request.endDate == null){
            ConstantFunctions.setToastMessage(this, getString(R.string.have_no_today_data_this_month));
        }

        // Example: after the first page pageNum is 0, a pull-up makes it 1, and a later pull-down
        // resets it to 0.
        if (isLoadMore) {
            pageNum++;
        } else {
            pageNum = 0;
        }

        // 请求参数赋值
        request.positionId = positionId;
        // The page info carries the ten-row page size and the page index just computed.
        GetIcrmReportRequest.PageInfo info = new GetIcrmReportRequest.PageInfo();
        info.pageSize = PAGE_SIZE;

        info.pageNum = pageNum;
        request.pageInfo = info;
        request.userName = searchQuery;

        // Set just before sending; onReceivedData and onReceivedDataFailed clear it through
        // finishRefresh.
        loading = true;

        reportPresenter.getIcrmReport(request, accountType == 1 ? 1 : 0);

    }

    /**
     * Returns null after a toast when a role-based account has no role id yet; otherwise it fills
     * only the start and end dates and leaves paging, role and query to requestReport. Positions 0
     * to 5 map to today, yesterday, seven days, last week, this month and last month, and any
     * other value falls back to today.
     */
    @Nullable
    public final GetIcrmReportRequest createReportRequest(int position) {

        if (accountType != 1 && positionId == -1) {
            Toast.makeText(this, "岗位未获取，请配置后重试", Toast.LENGTH_SHORT).show();
            return null;
        }

        GetIcrmReportRequest request = new GetIcrmReportRequest();
        Pair<String, String> dates = null;

        switch (position) {
            case 5: {
                dates = DateUtil.calcLastMonthDate(false);
            }
            break;
            case 4: {
                dates = DateUtil.calctMonthDate(true, false);
            }
            break;
            case 3: {
                dates = DateUtil.calcLastWeekDate(false);
            }
            break;
            case 2: {
                dates = DateUtil.calcSevenDay(false, false);
            }
            break;
            case 1: {
                dates = DateUtil.calcYesterday(false);
            }
            break;
            case 0:
            default: {
                dates = DateUtil.calcToday(false);
            }
            break;
        }

        request.startDate = dates.first;
        request.endDate = dates.second;

        return request;
    }

    /**
     * Depth-first search that returns the view itself if it is an EditText, otherwise the first
     * EditText found in child order, or null when there is none.
     */
    public final EditText findEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }

        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                EditText res = findEditText(child);
                if (res != null) {
                    return res;
                }
            }
        }

        return null;
    }

    @Override
    public void onReceivedData(IcrmReportResponse data) {

        if(isDestroyedCompat()) {
            return;
        }

        if(data != null && null != data.getReportList()) {
            updateAccountList(data.getReportList());
        } else {
            updateAccountList(null);
        }

        finishRefresh();
    }


    /**
     * Example: a press at 10000 ms shows the hint and records the time; another press at 12000 ms
     * (a gap of 2000, not over 3000) clears the response cache, marks the app closed and finishes
     * activities, while one at 14000 ms would show the hint again and restart the window.
     */
    public final void exitBy2Click() {
        long tempTime = System.currentTimeMillis();
        if ((tempTime - lastBackPressTime) > 3000) {
            ConstantFunctions.setToastMessage(
                    DataManager.getInstance().getContext(),
                    getString(R.string.main_retry_logout));
            lastBackPressTime = tempTime;
        } else {
            ResponseCacheManager.getInstance().clearCache();

            DataManager.isAppClosed = true;

            finish();

            DataManager.getInstance().finishAllActivity();
        }
    }

    /**
     * Stops the pull indicator and is the only place loading becomes false, so every request path
     * must end here.
     */
    public final void finishRefresh() {

        if(isDestroyedCompat()) {
            return;
        }
        // 避免出现Activity 被销毁，优化时依然调用了相关逻辑方法
        loading = false;

        mPtrFrameLayout.postRefreshComplete();
    }

    /**
     * Shows the current query as the hint, or the default hint when there is none, then drops
     * focus and hides the keyboard; it runs before popups, list taps and refreshes.
     */
    public final void updateSearchView() {
        searchView.setQueryHint(EmptyUtils.notEmpty(searchQuery) ? searchQuery
                : getString(R.string.mcc_search_hint));
        searchView.clearFocus();
        hideSoftInput(searchView);
    }

    /**
     * Fewer than ten rows, or none at all, means there is no further page, so only pull-down
     * refresh stays enabled; a full page also enables pull-up loading.
     */
    public final void updateAccountList(List<IcrmReportResponse.IcrmAccount> data) {

        if (data == null || data.size() < 10) {
            mPtrFrameLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        } else {
            mPtrFrameLayout.setMode(PtrFrameLayout.Mode.BOTH);
        }

        // A load-more page is appended to the rows already shown, or becomes the list if there
        // were none; the list then scrolls 100 pixels over 500 ms to reveal the new rows.
        if (isLoadMore) {
            if (accounts != null) {
                if(data != null) {
                    accounts.addAll(data);
                    reportAdapter.notifyDataSetChanged();
                }
            } else {
                accounts = data;
                reportAdapter.setListData(data);
            }

            lvInfo.smoothScrollBy(100, 500);
        } else {
            accounts = data;
            reportAdapter.setListData(data);
        }

        // Whether the empty hint shows is decided by this response alone.
        if (data == null || data.size() == 0) {
            findViewById(R.id.no_data_hint_tv).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.no_data_hint_tv).setVisibility(View.GONE);
        }
    }

    /**
     * Colours the text and swaps the icon of the row at position, read as an index among the
     * list's current child views. Positions past the child count are skipped, and a row whose
     * layout does not match the casts is logged and left unchanged.
     */
    public final void highlightDateItem(int position, ListView listView) {
        if (listView == null) {
            return;
        }

        if (position < listView.getChildCount()) {
            TextView text = null;
            ImageView image = null;
            try {
                RelativeLayout child = (RelativeLayout) listView.getChildAt(position);
                // text
                text = (TextView) child.getChildAt(0);
                // select image view
                image = (ImageView) child.getChildAt(1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (text != null) {
                text.setTextColor(getResources().getColor(R.color.color1));
            }

            if (image != null) {
                image.setImageResource(R.drawable.mcc_date_item_select);
            }
        }
    }

    /**
     * Must run after view binding and before refreshData, which uses the accountType,
     * rolePresenter and positionId set here. The adapter is given accounts, which is still null at
     * this point.
     */
    public final void initData() {

        if (getIntent() != null) {
            accountType = getIntent().getIntExtra("accountType", 0);
        }

        reportAdapter = new AccountListAdapter(this, accounts);
        lvInfo.setAdapter(reportAdapter);

        String name = Utils.getUserName(this);
        tvAccountTitle.setText(name);

        reportPresenter = new IcrmReportPresenter(this);
        rolePresenter = new GetIcrmRoleListPresenter(new RoleListCallback(this));
        dateTypeNames = Arrays.asList(getResources().getStringArray(R.array.icrm_data_center_time_types));

        // The stored role id is looked up with "icrm_role_id" and the user's ucid as arguments; it
        // defaults to -1, the value the rest of the class treats as no role.
        positionId = Utils.getLongSharedPreferencesValue(this, "icrm_role_id", String.valueOf(Utils.getUcid(this)), -1);
    }

    /**
     * Each callback first checks getRefActivity and stops when it returns null, then hides the
     * waiting dialog that refreshData shows while no role is known.
     */
    public static class RoleListCallback extends RecyclableActivityCallBack<RoleListResponse, IcrmHomeActivity> {

        public RoleListCallback(IcrmHomeActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(RoleListResponse data) {

            if (getRefActivity() == null) {
                return;
            }

            getRefActivity().hideWaitingDialog();

            if(data == null || EmptyUtils.isEmpty(data.data)) {
                Toast.makeText(getRefActivity(),
                        "岗位未获取，请配置后重试", Toast.LENGTH_SHORT).show();
                return;
            }

            List<RoleListResponse.Role> roleList = data.data;

            // Cached before branching so later role taps can open the dialog without another
            // fetch.
            getRefActivity().roles = roleList;

            // With one role, a pending tap still opens the dialog; otherwise the role is adopted
            // and the report refreshed only if its id differs. For example, stored -1 and fetched
            // 42 lead to positionId 42 and a refresh.
            if(roleList.size() == 1) {
                if(getRefActivity().roleSelectPending) {
                    getRefActivity().showRoleDialog(roleList);
                    getRefActivity().roleSelectPending = false;
                } else {
                    if(roleList.get(0) != null && getRefActivity().positionId != roleList.get(0).positionId) {
                        getRefActivity().positionId = roleList.get(0).positionId;
                        getRefActivity().refreshAction();
                    }
                }
            } else {
                // With several roles, the dialog opens while no role is chosen or a tap is
                // pending, and the pending flag is cleared.
                if(getRefActivity().positionId == -1 || getRefActivity().roleSelectPending) {
                    getRefActivity().showRoleDialog(roleList);
                    getRefActivity().roleSelectPending = false;
                }
            }
        }

        @Override
        public void onError(String ecode, long error) {
            if (getRefActivity() == null) {
                return;
            }
            getRefActivity().hideWaitingDialog();
            Toast.makeText(getRefActivity(),
                    "岗位未获取，请配置后重试。错误码：" + error, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailed(long error) {
            if (getRefActivity() == null) {
                return;
            }
            getRefActivity().hideWaitingDialog();
            Toast.makeText(getRefActivity(),
                    "岗位未获取，请配置后重试。错误码：" + error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picking the role already in use does nothing; a different role replaces positionId and
     * reloads the report.
     */
    @Override
    public void onRoleSelected(RoleListResponse.Role role) {
        if(role != null && positionId != role.positionId) {
            positionId = role.positionId;

            refreshAction();
        }
    }

    /**
     * Registers this activity as the listener, so a pick comes back through onRoleSelected.
     */
    public void showRoleDialog(List<RoleListResponse.Role> roleList) {
        RoleSelectDialog dialog = new RoleSelectDialog(this, roleList);
        dialog.setRoleSelectListener(this);
        dialog.show();
    }

    /**
     * The presenter is created once and reused, but each call fetches all accounts again. The
     * result is stored globally only when it is a non-empty list whose first element is an
     * AccountItem, and failures are ignored.
     */
    public final void initPresenter() {
        if (accountPresenter == null) {
            accountPresenter = new GetAllAccountPresenter(this, new NetCallBack() {
                @Override
                public void onReceivedData(Object data) {
                    if (data instanceof List) {
                        List datas = (List) data;
                        if (datas.size() > 0) {
                            Object datafirst = datas.get(0);
                            if (datafirst instanceof AccountItem) {
                                DataManager.getInstance().accountItemsList = datas;
                            }
                        }
                    }
                }
                @Override
                public void onReceivedDataFailed(long error) {
                }
            });
        }
        accountPresenter.getAllAccount();
    }

    /**
     * Wires the pull header, footer and handler before any refresh is posted, then expands the
     * search view and hooks its inner text field for submit actions.
     */
    public final void initView() {

        BlackTextPtrHeader header = new BlackTextPtrHeader(this);
        mPtrFrameLayout.setPtrHeaderViewHandler(header);
        mPtrFrameLayout.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        mPtrFrameLayout.setPtrHandler(ptrHandler);

        searchView.onActionViewExpanded();
        updateSearchView();

        searchEditText = findEditText(searchView);

        if (searchEditText != null) {
            searchEditText
                    .setOnEditorActionListener(editorActionListener);
        }
    }

    /**
     * Builds a new popup on every call, sized to fill the screen below the date bar. Example: a
     * real height of 2340 minus a bar of 120, navigation of 130 and a status bar of 80 gives 2010
     * pixels.
     */
    public final void showDatePopup() {

        View view = LayoutInflater.from(this).inflate(
                R.layout.mcc_date_popup, null);

        int height = WindowDisplay.getRealHeight(this) - llDate.getHeight()
                - Utils.getNavigationHeight(this)
                - Utils.getStatusBarHeight(DataManager.getTopActivity());

        datePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height, true);

        datePopup.setTouchable(true);
        datePopup.setOutsideTouchable(true);
        // The background is transparent; a tap on the outer area hits ll_date_bg, whose click in
        // onClick dismisses the popup.
        datePopup.setBackgroundDrawable(new ColorDrawable(0));

        LinearLayout bg = (LinearLayout) view
                .findViewById(R.id.ll_date_bg);

        bg.setOnClickListener(this);

        final ListView dateList = (ListView) view.findViewById(R.id.lv_date);
        DateListAdapter dateListAdapter = new DateListAdapter(this, dateTypeNames);
        dateList.setAdapter(dateListAdapter);
        dateListAdapter.notifyDataSetChanged();
        dateList.setOnItemClickListener(dateItemClickListener);

        // Rows exist as child views only after layout, so the current date row is highlighted from
        // a layout listener that removes itself after its first call.
        dateList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // 这句话是防止重复回调这个方法
                dateList.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                highlightDateItem(dateType, dateList);
            }
        });

        datePopup.showAsDropDown(llDate);
    }

    /**
     * The confirm, cancel and background views all route to onClick; the popup is anchored at the
     * bottom centre of the window that holds llDate.
     */
    public final void showExitPopup() {

        View view = LayoutInflater.from(this).inflate(
                R.layout.mcc_person_exit, null);

        exitPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        exitPopup.setTouchable(true);
        exitPopup.setOutsideTouchable(true);
        exitPopup.setBackgroundDrawable(new ColorDrawable(0));

        TextView exitCure = (TextView) view.findViewById(R.id.mcc_person_exit);
        TextView cancle = (TextView) view
                .findViewById(R.id.mcc_person_exit_cancle);
        RelativeLayout exitBg = (RelativeLayout) view
                .findViewById(R.id.rl_mcc_person_exit_bg);
        exitCure.setOnClickListener(this);
        cancle.setOnClickListener(this);
        exitBg.setOnClickListener(this);

        exitPopup.showAtLocation(llDate, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The role row is hidden for account type 1. Otherwise it shows the single role's name, or a
     * selection label when there are several; when roles are missing, or the only role is null, a
     * toast is shown and the row gets no click listener.
     */
    public final void showPersonPopup() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.icrm_personal_center_popup, null);

        personPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        personPopup.setTouchable(true);
        personPopup.setOutsideTouchable(true);
        personPopup.setBackgroundDrawable(new ColorDrawable(0));

        TextView tvReply = (TextView) view.findViewById(R.id.tv_user_reply);
        TextView roleText = (TextView) view.findViewById(R.id.role_text);
        View roleLine = view.findViewById(R.id.role_text_line);
        roleText.setVisibility(accountType == 1 ? View.GONE : View.VISIBLE);
        roleLine.setVisibility(accountType == 1 ? View.GONE : View.VISIBLE);

        if(accountType != 1) {
            // roles
            if (!EmptyUtils.isEmpty(roles) && (roles.size() != 1 || roles.get(0) != null)) {
                roleText.setText(roles.size() == 1 ? roles.get(0).positionName : "岗位选择");
                roleText.setOnClickListener(this);
            } else {
                Toast.makeText(this, "岗位未获取，请配置后重试", Toast.LENGTH_SHORT).show();
            }
        }

        TextView logoutText = (TextView) view.findViewById(R.id.tv_logout);
        TextView changeAccountTxt = (TextView) view.findViewById(R.id.tv_change_account);
        changeAccountTxt.setOnClickListener(this);
        tvReply.setOnClickListener(this);
        logoutText.setOnClickListener(this);

        personPopup.showAsDropDown(llPerson, getResources().getDimensionPixelOffset(R.dimen.offsetx_person_pop),
                getResources().getDimensionPixelOffset(R.dimen.offsety_person_pop));
    }

    /**
     * Returns the position unchanged, so the sub screen gets the same value under both date
     * extras.
     */
    public final int getDateAction(int position) {
        return position;
    }

    /**
     * Dismisses the personal popup first so the two menus are never open together.
     */
    @OnClick(R.id.llDate)
    public void llDateClick(View v) {

        if (personPopup != null) {
            personPopup.dismiss();
        }

        updateSearchView();

        showDatePopup();
    }

    @OnClick(R.id.llPerson)
    public void llPersonClick(View v) {

        if (personPopup != null) {
            personPopup.dismiss();
        }

        updateSearchView();
        showPersonPopup();
    }

    /**
     * Kept so that onRequestPermissionsResult can pass the system's answer back to the pending
     * request.
     */
    public PermissionUtil.Requester requester;

    /**
     * Asks for the camera permission with request code 101 and, once it is granted, starts the
     * capture screen by class name through PluginManager.
     */
    @OnClick(R.id.llScan)
    public void llScanClick(View v) {

        if (personPopup != null) {
            personPopup.dismiss();
        }

        updateSearchView();

        Utils.statEvent(getApplicationContext(), getResources().getString(R.string.click_scan_icrm));

        requester = PermissionUtil.with(this).request(Manifest.permission.CAMERA).onAllGranted(new Func.Func1() {

            @Override
            public void call() {
                Intent intent = new Intent();
                intent.setClassName(IcrmHomeActivity.this, "com.baidu.umbrella.zxing.activity.CaptureActivity");
                PluginManager.getInstance().startActivity(intent);
            }
        }).apply(101);
    }

    /**
     * Opens the sub-account screen for a report row, passing the row as a Serializable extra along
     * with the current date position; taps on items that are not report rows are ignored.
     */
    @OnItemClick(R.id.lv_info)
    public void onInfoItemClick(AdapterView<?> parent, View view, int position, long id) {

        if(reportAdapter == null) {
            return;
        }

        updateSearchView();
        Utils.statEvent(this, getString(R.string.mcc_home_click_sub_account));

        Object object = reportAdapter.getItem(position);

        if (!(object instanceof IcrmReportResponse.IcrmAccount)) {
            return;
        }

        Intent intent = new Intent(this, MccSubHomeActivity.class);
        intent.putExtra("targetID", (Serializable) object);
        intent.putExtra("current_date_action", getDateAction(dateType));
        intent.putExtra("current_date_position", dateType);

        startActivity(intent);
    }

    /**
     * Shared handler for the popup views; it closes the personal popup and resets the search view
     * on every call before dispatching on the view id.
     */
    @Override
    public void onClick(View v) {

        if (personPopup != null) {
            personPopup.dismiss();
        }

        updateSearchView();

        if (v.getId() == R.id.ll_date_bg) {
            if (datePopup != null) {
                datePopup.dismiss();
            }
        } else if (v.getId() == R.id.tv_user_reply) {
            Utils.statEvent(this, "icrm-点击用户反馈");
            AiAppsLauncher.launch("fcapp://swan/YOUR_SWAN_APP_KEY/subPackage/userFeedback/pages/index/index?source=icrm");
        } else if (v.getId() == R.id.tv_logout) {
            Utils.statEvent(this, getString(R.string.mcc_click_exit));
            showExitPopup();
        } else if (v.getId() == R.id.tv_change_account) {
            Intent intent = new Intent();
            intent.setClassName(IcrmHomeActivity.this, "com.baidu.umbrella.ui.activity.AccountChangeActivity");
            startActivity(intent);
        } else if (v.getId() == R.id.rl_mcc_person_exit_bg
                || v.getId() == R.id.mcc_person_exit_cancle) {

            if (v.getId() == R.id.mcc_person_exit_cancle) {
                Utils.statEvent(this,
                        getString(R.string.mcc_click_exit_cancel));
            }

            if (exitPopup != null) {
                exitPopup.dismiss();
            }

        } else if (v.getId() == R.id.mcc_person_exit) {

            Utils.statEvent(this, getString(R.string.mcc_click_exit_confirm));

            // Success and failure both delete the stored current account and log out locally; a
            // failure also records the status and the exception message.
            UcOpenSdk.logout(DataManager.getInstance().getUCID(),
                    new BdUcObjectCallBack<CommonResponse>() {

                        @Override
                        public void onSuccess(CommonResponse data) {
                            Utils.statEvent2(DataManager.getInstance().getContext(), com.baidu.commonlib.R.string.uc_stat_logout_success);
                            AccountUtils.delteCurrentAccount();
                            DataManager.getInstance().logout();
                        }

                        @Override
                        public void onFailure(int status, Exception exception) {
                            Utils.statEvent2(DataManager.getInstance().getContext(), com.baidu.commonlib.R.string.uc_stat_validate_fail,
                                    Utils.getSingleStatEventMap("actionTargetProps",
                                            "status:" + status + " Exception:" + (exception == null ? "" : exception.getMessage())));
                            AccountUtils.delteCurrentAccount();
                            DataManager.getInstance().logout();
                        }
                    });
        } else if(v.getId() == R.id.role_text) {
            Utils.statEvent(this, getString(R.string.icrm_role_select));
            // Cached roles open the dialog directly; otherwise the tap is remembered in
            // roleSelectPending and a fetch starts, and RoleListCallback opens the dialog when the
            // list arrives.
            if(roles != null && roles.size() > 0) {
                showRoleDialog(roles);
            } else {
                roleSelectPending = true;
                rolePresenter.getRoleList();
            }
        }

    }

    /**
     * Finishes the other activities DataManager tracks, binds the views, then runs initView,
     * initPresenter, initData and refreshData in that order, so the pull handler, presenters and
     * role id are all in place before the first refresh.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        DataManager.getInstance().finishActivityExceptCurrent(this);
        setContentView(R.layout.icrm_home_activity);
        // 绑定所有的控件
        ButterKnife.bind(this);

        hideActionBar();

        initView();
        initPresenter();
        initData();
        refreshData();

        Utils.statNotifyPermissionStatus();

        // 获取权限相关信息
        loadAuthInfo();
    }

    /**
     * A role-based account without a stored role waits behind the waiting dialog until
     * RoleListCallback supplies one; otherwise the report loads at once. The role list is fetched
     * for role-based accounts in both cases, which fills the role cache.
     */
    public final void refreshData() {
        if(accountType != 1 && positionId == -1) {
            showWaitingDialog();
        } else {
            refreshAction();
        }
        if(accountType != 1) {
            rolePresenter.getRoleList();
        }
    }

    /**
     * Dismisses any popup still showing and drops the references; late network callbacks are
     * screened by isDestroyedCompat.
     */
    @Override
    public void onDestroy() {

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
    public void onResume() {

        // 此处将相关的状态参数恢复成初始状态
        super.onResume();

        // Clears the global target user name each time this screen returns and closes the
        // keyboard.
        DataManager.getInstance().setTargetUserName(null);
        updateSearchView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here on every press, so the activity closes only through the double
        // press in exitBy2Click.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            exitBy2Click();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the last camera permission request so that its granted callback
        // can run.
        if (requester != null) requester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Failures leave the list as it is, undo a load-more page step and stop the refresh.
     */
    @Override
    public void onReceivedDataFailed(long error) {

        if(isDestroyedCompat()) {
            return;
        }

        // Example: a load-more that raised pageNum from 1 to 2 and then failed puts it back to 1,
        // so the next pull-up asks for page 2 again.
        if (isLoadMore) {
            pageNum--;
        }

        finishRefresh();
    }
}
