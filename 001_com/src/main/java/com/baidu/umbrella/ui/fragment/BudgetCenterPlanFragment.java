/*
 * Lists promotion plans with their budgets, plus a header hint summarising active plans and the
 * total budget. onCreate reads the plan type and asks BudgetCenterPlanPresenter for plans; the
 * presenter answers through onPlansLoaded, which stores the counts, fills the adapter and builds
 * the hint. Tapping a plan launches a budget-setting screen for result through PluginManager, and
 * an OK result reloads the list with a waiting dialog.
 */
package com.baidu.umbrella.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.wangmeng.bean.PlanInfo;
import com.baidu.melvilix.bean.FcPlanInfo;
import com.baidu.melvilix.bean.FcPlanInfoV2;
import com.baidu.mainuilib.R;

import java.util.List;

import app.presenter3.BudgetCenterPlanPresenter;

import ui.adapter.BudgetPlanAdapter2;
import ui.adapter.PlanInfoAdapter;

/**
 * 预算中心页面 - 推广计划Fragment
 */
public class BudgetCenterPlanFragment extends UmbrellaMainUiBaseFragment implements
        BudgetCenterPlanPresenter.BudgetPlanListener, AdapterView.OnItemClickListener {

    public static final String PLAN_TYPE_KEY = "BudgetCenterPlan";
    public static final int PLAN_TYPE_MELVILIX = 0;
    public static final int PLAN_TYPE_WANGMENG = 1;
    public ListView planList;// 推广计划列表
    public RelativeLayout noDataView;// 无数据页面
    public RelativeLayout toastView;// toast
    public BudgetPlanAdapter2 melvilixAdapter;
    public PlanInfoAdapter wangmengAdapter;

    /**
     * Equals Activity.RESULT_OK.
     */
    public static final int RESULT_OK_CODE = -1;
    public static final String LOG_TAG = "BudgetCenterPlanFragment";
    public static final int REQUEST_BUDGET_SETTING = 2;

    public int planType = PLAN_TYPE_MELVILIX;
    public TextView hintView;

    /**
     * Created with the fragment; loadPlanData recreates it if it has been set to null.
     */
    public BudgetCenterPlanPresenter presenter = new BudgetCenterPlanPresenter(this);

    /**
     * Summary values copied from the last non-empty load and read by updateHintText; an empty load
     * leaves them unchanged.
     */
    public int activePlanCount = 0;
    public int unlimitedPlanCount = 0;
    public double totalBudget = 0;
    public boolean hasBudgetLimit = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so any OK result triggers a reload.
        if (resultCode == RESULT_OK_CODE) {
            loadPlanData(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();

        // The first load shows no dialog; only reloads after a result do.
        loadPlanData(false);
    }

    public void loadPlanData(boolean showLoading) {
        if (presenter == null) {
            presenter = new BudgetCenterPlanPresenter(this);
        }
        if (showLoading) {
            showWaitingDialog();
        }

        // Only the Melvilix type loads anything here. Any other planType leaves the list
        // untouched.
        if (planType == PLAN_TYPE_MELVILIX) {
            presenter.loadPlans();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.budget_center_plan, null);

        planList = (ListView) view.findViewById(R.id.plan_list);
        noDataView = (RelativeLayout) view.findViewById(R.id.no_data_view);
        toastView = (RelativeLayout) view.findViewById(R.id.toast);

        // The header occupies list position 0, which is why onItemClick subtracts one; passing
        // false makes it unselectable.
        View header = inflater.inflate(R.layout.listview_header_margin, null);
        hintView = (TextView) header.findViewById(R.id.hint_plan);
        planList.addHeaderView(header, null, false);

        planList.setOnItemClickListener(this);

        LogUtil.D(LOG_TAG, "oncreateView" + planType);
        return view;
    }


    @Override
    public void onPlansLoaded(List<FcPlanInfoV2> plans, int activeCount, double totalBudget,
                              boolean hasBudgetLimit, int unLimitBudgetActiveCount) {
        // Called before the empty check, so it runs for empty and non-empty results alike.
        dismissLoadingDialog();

        // A null or empty list swaps in the no-data view without touching the stored summary or
        // the adapter.
        if (null == plans || plans.size() == 0 || plans.isEmpty()) {
            updateListVisibility(false);
            return;
        }

        activePlanCount = activeCount;
        this.totalBudget = totalBudget;
        this.hasBudgetLimit = hasBudgetLimit;
        this.unlimitedPlanCount = unLimitBudgetActiveCount;

        updateListVisibility(true);

        if (getActivity() != null) {
            if (melvilixAdapter == null) {
                melvilixAdapter = new BudgetPlanAdapter2(getActivity());
            }

            // The adapter is reused across loads but re-attached each time before its data is
            // replaced.
            planList.setAdapter(melvilixAdapter);
            melvilixAdapter.setListData(plans);
        }

        updateHintText();

    }


    /**
     * Toggles the list and hint against the no-data view, always putting them in opposite states.
     */
    public final void updateListVisibility(boolean showList) {
        if (showList) {
            if (toastView != null) {
                // The latest-data toast appears only when the list becomes visible.
                AnimUtil.showLastestDataToast(toastView, DataManager.getInstance().getContext());
            }
            planList.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            planList.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the hint from the stored counts. With activePlanCount 5, unlimitedPlanCount 2 and a
     * budget limit, budgetcenter_plan_number gets 3 (5 - 2) and budgetcenter_plan_unlimit_number
     * gets 2, followed by the noBudget string. Without a limit, only the active count and the
     * total formatted by Utils.getTwoDecimal are appended.
     */
    public final void updateHintText() {
        // Skipped when detached, since getResources needs an attached activity.
        if (getActivity() == null) {
            return;
        }

        hintView.setVisibility(View.VISIBLE);

        StringBuffer descBuffer = new StringBuffer();
        Resources res = getResources();
        descBuffer.append(res.getString(R.string.budgetcenter_plan_active_number, activePlanCount));
        descBuffer.append("有效推广计划设置了预算, ");

        String descTotal = res.getString(R.string.budgetcenter_plan_totlal_budget);
        if (hasBudgetLimit) {
            descBuffer.append(res.getString(R.string.budgetcenter_plan_number,
                    activePlanCount - unlimitedPlanCount));
            descBuffer.append(descTotal);
            descBuffer.append(res.getString(R.string.budgetcenter_plan_budget_number,
                    Utils.getTwoDecimal(totalBudget)));
            descBuffer.append(res.getString(R.string.budgetcenter_plan_unlimit_number,
                    unlimitedPlanCount));

            descBuffer.append(res.getString(R.string.noBudget));
        } else {
            descBuffer.append(descTotal);
            descBuffer.append(res.getString(R.string.budgetcenter_plan_budget_number,
                    Utils.getTwoDecimal(totalBudget)));
        }

        hintView.setText(descBuffer);
    }

    public final void initData() {
        if (getArguments() == null) {
            return;
        }

        // If arguments exist but lack the key, planType defaults to Melvilix. Without any
        // arguments, planType stays Melvilix.
        planType = getArguments().getInt(PLAN_TYPE_KEY, PLAN_TYPE_MELVILIX);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shifts by one for the header view added in onCreateView; a header position would give
        // -1, which the range check rejects.
        int selectPosition = position - 1;
        if (planType == PLAN_TYPE_MELVILIX) {
            if (selectPosition >= 0 && selectPosition < melvilixAdapter.getCount()) {
                FcPlanInfo info = melvilixAdapter.getItem(selectPosition);
                if (info != null) {
                    Intent intent = new Intent();
                    // The setting screen is named by a class-name string and started through
                    // PluginManager; its result returns to onActivityResult above.
                    intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.melvilix.mobile" +
                            ".ui.PlanBudgetSettingView");
                    intent.putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_ID", info.campaignId);
                    intent.putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_NAME", info.campaignName);
                    intent.putExtra("KEY_PLAN_BUDGET", info.budget);
                    PluginManager.getInstance().startActivityForResult(this, intent, REQUEST_BUDGET_SETTING);
                }
            }
        } else if (planType == PLAN_TYPE_WANGMENG) {
            if (selectPosition >= 0 && selectPosition < wangmengAdapter.getCount()) {
                PlanInfo info = wangmengAdapter.getItem(selectPosition);
                if (info != null) {
                    Intent intent = new Intent();
                    intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.wangmeng.ui.activity.WangMengBudgetSetActivity");
                    intent.putExtra("plan_id", info.getId());
                    intent.putExtra("KEY_WANGMENG_PLAN_BUDGET_VALUE", info.getBudget());
                    intent.putExtra("plan_name", info.getName());
                    PluginManager.getInstance().startActivityForResult(this, intent, REQUEST_BUDGET_SETTING);

                }
            }

        }
    }
}
