/*
 * Shows the feed plan list with a summary of the active plans' count and total budget, and opens a
 * plan's budget setting screen when a plan is tapped. onCreate reads the launch flags and starts
 * the plan-list request. The reply goes through onReceivedData to handleResponse, which first
 * recomputes the counters in computeBudgetStats and then calls renderPlanList to fill the adapter
 * and write the summary. A RESULT_OK from the setting screen reloads everything. A scroll listener
 * hides the bottom summary while the list moves down through its items and shows it again when the
 * list moves back up.
 */
package com.baidu.umbrella.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.commonlib.feed.bean.FeedPlanInfo;
import com.baidu.commonlib.feed.bean.FeedRealTimeResponse;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.fengchao.presenter.GetFeedPlanListPresenter;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import ui.adapter.BudgetPlanAdapter;
import com.baidu.mainuilib.R;

import java.util.List;

public class BudgetCenterFeedPlanFragment extends UmbrellaMainUiBaseFragment implements
        AdapterView.OnItemClickListener, NetCallBack {
    private static final String TAG = "BudgetCenterFeedPlanFragment";
    public static final String BUDGET_CENTER_PLAN_TAG = "BudgetCenterFeedPlan";
    private static final double ZERO_BUDGET = 0.0;
    /**
     * Passed to the setting screen launch; onActivityResult does not check it.
     */
    private static final int REQUEST_CODE = 0x02;
    private GetFeedPlanListPresenter planListPresenter;
    private BudgetPlanAdapter planAdapter;
    private boolean isFromNotification = false;
    private boolean isFromPull = false;
    private int category;

    private ListView planListView;
    private TextView budgetText;

    private LinearLayout bottomTextLayout;
    private RelativeLayout toastLayout;
    private RelativeLayout noDataView;
    private TextView planCountText;
    /**
     * These counters are rebuilt by computeBudgetStats for each non-empty response and read by
     * updateBudgetSummary.
     */
    private int activePlanCount = 0;
    private int unlimitedPlanCount = 0;
    private double totalBudget = ZERO_BUDGET;
    private boolean hasUnlimitedPlan = false;
    /**
     * An active plan whose budget is below 0.01 counts as unlimited instead of adding to
     * totalBudget.
     */
    private static final double MIN_BUDGET = 0.01;
    public static final int PLAN_TYPE_DEFAULT = 0;

    /**
     * The first visible position and its on-screen top from the previous onScroll call, used to
     * tell the scroll direction.
     */
    private int lastFirstVisibleItem = 0;
    private int lastChildTop = 0;
    private int highlightColor = DataManager.getInstance().getContext().getResources().getColor(R.color.color_fc604c);


    @Override
    public void onReceivedData(Object info) {
        // A payload that is not a FeedRealTimeResponse throws ClassCastException here.
        handleResponse((FeedRealTimeResponse) info);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        planListPresenter = new GetFeedPlanListPresenter(this);
        // The request starts in onCreate, before onCreateView runs.
        initData();
    }

    /**
     * Missing keys default to false or 0. These values are forwarded unchanged to the setting
     * screen.
     */
    private void parseIntent() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            isFromNotification = bundle.getBoolean("flag_feed_offline_from_notification", false);
            isFromPull = bundle.getBoolean("flag_feed_offline_from_notification_from_pull", false);
            category = bundle.getInt("flag_message_category", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View headView = null;
        View view = inflater.inflate(R.layout.budget_center_feed_plan, null);
        planListView = (ListView) view.findViewById(R.id.feed_plan_list);
        bottomTextLayout = (LinearLayout) view.findViewById(R.id.feed_bottom_text);
        planCountText = (TextView) view.findViewById(R.id.feed_plan_11);
        budgetText = (TextView) view.findViewById(R.id.feed_plan_budget_txt);
        noDataView = (RelativeLayout) view.findViewById(R.id.feed_plan_no_data_view);
        toastLayout = (RelativeLayout) view.findViewById(R.id.feed_plan_toast);

        headView = inflater.inflate(R.layout.listview_header_margin, null);
        // The header is not selectable and shifts list positions by one, which onItemClick
        // reverses.
        planListView.addHeaderView(headView, null, false);
        planListView.setOnItemClickListener(this);
        planListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // do nothing
            }

            // If the same item is still first, a smaller screen top hides the summary, a larger
            // one shows it, and an equal one changes nothing. For example, if item 3 stays first
            // and its top goes from 120 to 80, the summary hides. If the first item changes, a
            // higher index hides the summary and a lower one shows it.
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (planListView != null && planListView.getChildCount() > 0) {
                    View firstVisibleItemView = planListView.getChildAt(0);
                    int[] location = new int[2];
                    if (firstVisibleItemView != null) {
                        firstVisibleItemView.getLocationOnScreen(location);
                        if (firstVisibleItem == lastFirstVisibleItem) {
                            if (lastChildTop > location[1]) {
                                bottomTextLayout.setVisibility(View.GONE);
                            } else if (lastChildTop < location[1]) {
                                bottomTextLayout.setVisibility(View.VISIBLE);
                            }

                        } else {
                            if (firstVisibleItem > lastFirstVisibleItem) {
                                bottomTextLayout.setVisibility(View.GONE);

                            } else {
                                bottomTextLayout.setVisibility(View.VISIBLE);
                            }
                            lastFirstVisibleItem = firstVisibleItem;
                        }
                        lastChildTop = location[1];
                    }
                }
            }
        });

        return view;
    }


    public void initData() {
        showWaitingDialog();
        planListPresenter.getPlanList();
    }


    /**
     * A null response only closes the dialog. Otherwise the counters must be computed before
     * renderPlanList writes the summary from them.
     */
    public void handleResponse(FeedRealTimeResponse info) {
        dismissLoadingDialog();
        if (info == null) {
            return;
        }
        computeBudgetStats(info);
        renderPlanList(info);
    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        dismissLoadingDialog();
        showPlanContent(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so position 1 maps to adapter item 0. The >= 0 check runs
        // first, so planAdapter is not read for the header.
        final int adapterPosition = position - 1;
        if (adapterPosition >= 0 && adapterPosition < planAdapter.getCount()) {
            FeedPlanInfo feedPlanInfo = planAdapter.getItem(adapterPosition);

            if (feedPlanInfo != null) {
                Utils.statEvent(DataManager.getInstance().getContext(), DataManager.getInstance().getContext()
                        .getString(R.string.feed_budget_plan_tab_detail));
                Intent intent = new Intent();
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.melvilix.mobile.ui.FeedPlanBudgetSettingView");
                intent.putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_ID", feedPlanInfo.getId());
                intent.putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_NAME", feedPlanInfo.getName());
                intent.putExtra("KEY_PLAN_BUDGET", feedPlanInfo.getBudget());
                intent.putExtra("flag_feed_offline_from_notification", isFromNotification);
                intent.putExtra("flag_feed_offline_from_notification_from_pull", isFromPull);
                intent.putExtra("flag_message_category", category);
                // Passes the plan's id, name and budget along with the launch flags, and asks for
                // a result so that a save can trigger a reload.
                PluginManager.getInstance().startActivityForResult(this, intent, REQUEST_CODE);
            }
        }
    }

    /**
     * With unlimited plans, the text lists the budgeted plan count, the total label, the total,
     * the unlimited count and the no-budget label. The total and the no-budget label are
     * highlighted. For example, 5 active plans with one at 0 and four at 10 give 4 budgeted plans,
     * a total of 40 and 1 unlimited plan.
     */
    private void updateBudgetSummary() {
        if (getActivity() == null) {
            return;
        }
        bottomTextLayout.setVisibility(View.VISIBLE);
        StringBuffer budgetInfoText = new StringBuffer();

        Resources resources = getResources();
        planCountText.setText(resources.getString(R.string.budgetcenter_plan_active_number, activePlanCount));

        String subTotalText = resources.getString(R.string.budgetcenter_plan_totlal_budget);
        if (hasUnlimitedPlan) {
            //4 计划  总预算￥40 4 计划不限预算
            budgetInfoText.append(resources.getString(R.string.budgetcenter_plan_number,
                    activePlanCount - unlimitedPlanCount));

            budgetInfoText.append(subTotalText);
            // Each start index is taken just before its segment is appended, so the span covers
            // exactly that segment.
            int indexBudgetStart = budgetInfoText.length(); //表示红色字体开始位置
            budgetInfoText.append(resources.getString(R.string.budgetcenter_plan_budget_number,
                    Utils.getTwoDecimal(totalBudget)));
            int indexBudgetEnd = budgetInfoText.length();
            budgetInfoText.append(resources.getString(R.string.budgetcenter_plan_unlimit_number,
                    unlimitedPlanCount));
            int indexUnlimitedStart = budgetInfoText.length();
            budgetInfoText.append(resources.getString(R.string.noBudget));

            SpannableString ss = new SpannableString(budgetInfoText);
            if (indexBudgetStart >= 0 && indexBudgetStart <= indexBudgetEnd && indexUnlimitedStart <= budgetInfoText.length()) {
                ss.setSpan(new ForegroundColorSpan(highlightColor), indexBudgetStart, indexBudgetEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(highlightColor), indexUnlimitedStart, budgetInfoText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            budgetText.setText(ss);
        } else {
            //总预算￥41
            budgetInfoText.append(subTotalText);
            budgetInfoText.append(resources.getString(R.string.budgetcenter_plan_budget_number,
                    Utils.getTwoDecimal(totalBudget)));

            SpannableString ss = new SpannableString(budgetInfoText);
            // Highlights everything after the total label, which here is only the formatted total.
            if (subTotalText.length() <= budgetInfoText.length()) {
                ss.setSpan(new ForegroundColorSpan(highlightColor), subTotalText.length(),
                        budgetInfoText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            budgetText.setText(ss);
        }

    }


    /**
     * Showing the content also plays the latest-data toast animation on toastLayout when that view
     * exists.
     */
    private void showPlanContent(boolean show) {
        if (show) {
            if (toastLayout != null) {
                AnimUtil.showLastestDataToast(toastLayout, DataManager.getInstance().getContext());
            }
            planListView.setVisibility(View.VISIBLE);
            bottomTextLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            planListView.setVisibility(View.GONE);
            bottomTextLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty list returns before the reset, so the previous counters stay. Only plans
     * with status 0 are counted, and null entries are skipped. For example, active plans at 0 and
     * 25.5 plus an inactive plan at 100 give 2 active plans, 1 unlimited and a total of 25.5.
     */
    private void computeBudgetStats(FeedRealTimeResponse info) {
        if (info == null || info.getPlanInfos() == null || info.getPlanInfos().isEmpty()) {
            return;
        }
        activePlanCount = 0;
        totalBudget = 0;
        hasUnlimitedPlan = false;
        unlimitedPlanCount = 0;

        List<FeedPlanInfo> mPlanInfos = info.getPlanInfos();
        for (FeedPlanInfo planInfo : mPlanInfos) {
            if (planInfo == null) {
                continue;
            }
            if (planInfo.getStatus() == 0) {
                activePlanCount++;
            } else {
                continue;
            }
            // Subtracting ZERO_BUDGET leaves the value unchanged, so negative budgets are also
            // counted as unlimited.
            double tempBudget = planInfo.getBudget() - ZERO_BUDGET;
            if (tempBudget < MIN_BUDGET) {
                hasUnlimitedPlan = true;
                unlimitedPlanCount++;
            } else {
                totalBudget += planInfo.getBudget();
            }
        }

    }


    /**
     * The adapter is created once and reattached on each render. When the fragment is detached,
     * both the list update and the summary are skipped.
     */
    public void renderPlanList(FeedRealTimeResponse info) {
        dismissLoadingDialog();
        if (info == null || info.getPlanInfos() == null || info.getPlanInfos().isEmpty()) {
            showPlanContent(false);
            return;
        }
        showPlanContent(true);

        if (getActivity() != null) {
            if (planAdapter == null) {
                planAdapter = new BudgetPlanAdapter(getActivity());
            }
            planListView.setAdapter(planAdapter);
            planAdapter.setListData(info.getPlanInfos());
        }
        updateBudgetSummary();

    }

    /**
     * Any RESULT_OK reloads the list and the summary whatever the request code; other results are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            //success update budget
            initData();
        }
    }
}
