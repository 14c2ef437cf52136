package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.PlanInfo;
import com.baidu.melvilix.bean.PlansResponse;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.wangmeng.bean.BeidouPlansResponse;

import java.util.Collections;
import java.util.Comparator;

/**
 * Fetches two plan lists and reports per-list totals. The counters are shared fields, so each view
 * call receives whatever the most recent calculation left in them.
 */
public class BudgetCenterPlanPresenter extends UmbrellaBasePresent {

    private static final String TAG = "BudgetCenterPlanPresenter";

    /**
     * A budget counts as unlimited when it is below 0.01. For example, 0.005 counts as unlimited,
     * while 0.01 is added to the total.
     */
    private static final double OFFSET = 0.01;
    private static final double UNLIMIT_BUDGET = 0.0;

    private IBudgetCenterPlanFragment view;

    private BudgetCenterPlanListPresenter planListPresenter;

    private BudgetCenterWangMengListPresenter wangMengListPresenter;

    private int accountActive = 0;
    private int accountActiveUnlimit = 0;
    private double totalDailyBudget = 0.0;
    private boolean isUnlimitBudget = false;

    public BudgetCenterPlanPresenter(IBudgetCenterPlanFragment view) {
        this.view = view;
    }

    public void getPlanList() {
        // The list presenter and its callback are created once and reused by later calls.
        if (planListPresenter == null) {
            planListPresenter = new BudgetCenterPlanListPresenter(new NetCallBack<PlansResponse>() {

                @Override
                public void onReceivedData(PlansResponse response) {
                    if (view != null) {
                        calculateAccount(response);
                        view.setFCPlanList(response, accountActive, totalDailyBudget,
                                isUnlimitBudget, accountActiveUnlimit);
                    }
                }

                @Override
                public void onReceivedDataFailed(int statusCode) {
                    if (view != null) {
                        // On failure the counters are reset, so the view gets zeros.
                        calculateAccount((PlansResponse) null);
                        view.setFCPlanList(null, accountActive, totalDailyBudget,
                                isUnlimitBudget, accountActiveUnlimit);
                    }
                }

            });
        }
        planListPresenter.getPlanList();
    }

    public void getWangMengList() {
        if (wangMengListPresenter == null) {
            wangMengListPresenter = new BudgetCenterWangMengListPresenter(new NetCallBack<BeidouPlansResponse>() {

                @Override
                public void onReceivedData(BeidouPlansResponse response) {
                    if (view != null) {
                        calculateAccount(response);
                        if (response != null && response.getPlanInfos() != null && !response.getPlanInfos().isEmpty()) {
                            Collections.sort(response.getPlanInfos(), sortList());
                        }
                        view.setWMPlanList(response, accountActive, totalDailyBudget,
                                isUnlimitBudget, accountActiveUnlimit);
                    }
                }

                @Override
                public void onReceivedDataFailed(int statusCode) {
                    if (view != null) {
                        // On failure the counters are reset, so the view gets zeros.
                        calculateAccount((BeidouPlansResponse) null);
                        view.setWMPlanList(null, accountActive, totalDailyBudget,
                                isUnlimitBudget, accountActiveUnlimit);
                    }
                }

            });
        }
        wangMengListPresenter.getPlanList();
    }

    /**
     * A null or empty response resets all four counters to zero. Only status 21 plans are
     * counted. For example, active budgets 0, 50.5 and 100 give accountActive 3,
     * accountActiveUnlimit 1, totalDailyBudget 150.5 and isUnlimitBudget true.
     */
    private void calculateAccount(PlansResponse response) {
        accountActive = 0;
        totalDailyBudget = 0.0;
        isUnlimitBudget = false;
        accountActiveUnlimit = 0;
        if (response != null && response.getPlanInfos() != null && !response.getPlanInfos().isEmpty()) {
            for (PlanInfo plan : response.getPlanInfos()) {
                if (plan != null && plan.getStatus() == 21) {
                    accountActive++;
                    if (plan.getBudget() - UNLIMIT_BUDGET < OFFSET) {
                        isUnlimitBudget = true;
                        accountActiveUnlimit++;
                    } else {
                        totalDailyBudget += plan.getBudget();
                    }
                }
            }
        }
    }

    /**
     * All four counters are reset here, also for a null or empty response; isUnlimitBudget and
     * accountActiveUnlimit stay false and 0 for this list. Plans count only with status 0 and a
     * non-null budget.
     */
    private void calculateAccount(BeidouPlansResponse response) {
        accountActive = 0;
        totalDailyBudget = 0.0;
        isUnlimitBudget = false;
        accountActiveUnlimit = 0;
        if (response != null && response.getPlanInfos() != null && !response.getPlanInfos().isEmpty()) {
            for (com.baidu.commonlib.wangmeng.bean.PlanInfo plan : response.getPlanInfos()) {
                if (plan != null && plan.getStatus() == 0 && plan.getBudget() != null) {
                    accountActive++;

                    totalDailyBudget += plan.getBudget();

                }
            }
        }
    }

    // Plans with status 2 are moved behind all others
    private Comparator<com.baidu.commonlib.wangmeng.bean.PlanInfo> sortList() {
        Comparator<com.baidu.commonlib.wangmeng.bean.PlanInfo> comparator = new Comparator<com.baidu.commonlib.wangmeng.bean.PlanInfo>() {

            @Override
            public int compare(com.baidu.commonlib.wangmeng.bean.PlanInfo lhs, com.baidu.commonlib.wangmeng.bean.PlanInfo rhs) {
                // Collections.sort is stable, so plans keep their received order within each
                // group. A null plan or null status counts as not status 2.
                return sortRank(lhs) - sortRank(rhs);
            }
        };
        return comparator;
    }

    private static int sortRank(com.baidu.commonlib.wangmeng.bean.PlanInfo plan) {
        return plan != null && plan.getStatus() != null && plan.getStatus() == 2 ? 1 : 0;
    }

    public interface IBudgetCenterPlanFragment {

        void setFCPlanList(PlansResponse fc, int planNum, double totalBudget,
                boolean isUnlimitBudget, int planNumUnlimit);

        void setWMPlanList(BeidouPlansResponse wm, int planNum, double totalBudget,
                boolean isUnlimitBudget, int planNumUnlimit);
    }
}
