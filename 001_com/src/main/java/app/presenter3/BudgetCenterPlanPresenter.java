/*
 * Loads today's plan list for the current account or the selected sub-account page by page, merges
 * the pages, derives budget counters and reports them to a listener. The constructor builds one
 * reusable request and remembers its starting offset. loadPlans resets the merged response and the
 * offset, then asks a lazily created plan presenter for the first page. Each successful page whose
 * first data entry reports a total of at least 50 is merged, and the next page is requested on the
 * same request object. The first page that does not meet this ends the chain. accumulateStats then
 * recomputes the counters from the merged list, and the listener receives the list and counters,
 * also after a failure, using whatever had been merged.
 */
package app.presenter3;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.bean.FcPlanInfoV2;
import com.baidu.melvilix.bean.FcPlanListResponseV2;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 预算中心计划列表请求presenter
 * </p>
 */
public class BudgetCenterPlanPresenter extends UmbrellaBasePresent {

    public static final String TAG = "BudgetCenterPlanPresenter";

    public static final double ZERO_BUDGET = 0.0;

    public static final double LOW_BUDGET_THRESHOLD = 0.01;

    /**
     * Holds the merged pages of the current load; the first kept page becomes this object and
     * later pages are appended to its data.
     */
    public FcPlanListResponseV2 response;

    public FcPlanPresenter planListPresenter;

    public FcListRequestV2 request;

    public int planCount = 0;    //状态为21的推广计划数
    public int zeroBudgetCount = 0;  //零预算推广计划数量
    public double totalBudget = 0.0;    //预算总和
    public boolean hasZeroBudget = false;   //是否存在预算为0的推广计划

    public BudgetPlanListener listener;

    /**
     * The paging offset the request had right after buildRequest; loadPlans puts limit[0] back to
     * it so that every load starts from the same page.
     */
    private int startOffset;

    public BudgetCenterPlanPresenter(BudgetPlanListener listener) {
        this.listener = listener;
        buildRequest();
    }

    /**
     * Resets and recomputes the four counters from plans with status 21 and skips null entries. A
     * null or empty list returns before the reset, so counters from an earlier call remain.
     * Example: budgets 0, 0.005 and 120.5 give planCount 3, zeroBudgetCount 2, hasZeroBudget true
     * and totalBudget 120.5, because 0.005 is below LOW_BUDGET_THRESHOLD.
     */
    public final void accumulateStats(List<FcPlanInfoV2> planList) {
        if (planList == null || planList.size() == 0 || planList.isEmpty()) {
            return;
        }
        planCount = 0;
        totalBudget = 0.0;
        hasZeroBudget = false;
        zeroBudgetCount = 0;
        for (FcPlanInfoV2 fcPlanInfo : planList) {
            if (fcPlanInfo != null && fcPlanInfo.status == 21) {
                ++planCount;
                //预算为0的推广计划不计入预算总和
                if (fcPlanInfo.budget - ZERO_BUDGET < LOW_BUDGET_THRESHOLD) {
                    hasZeroBudget = true;
                    ++zeroBudgetCount;
                } else {
                    totalBudget += fcPlanInfo.budget;
                }
            }
        }
    }

    public void loadPlans() {
        if (planListPresenter == null) {
            planListPresenter = new FcPlanPresenter(new NetCallBack<FcPlanListResponseV2>() {

                @Override
                public void onReceivedDataFailed(long errorCode) {
                    if (listener == null) {
                        return;
                    }
                    // Here response is the field, so the listener gets the pages merged before the
                    // failure, or null together with the counters left from the previous
                    // calculation.
                    accumulateStats(response == null ? null : response.getList());
                    listener.onPlansLoaded(response != null ? response.getList() : null, planCount, totalBudget, hasZeroBudget, zeroBudgetCount);

                }

                @Override
                public void onReceivedData(FcPlanListResponseV2 response) {
                    // The parameter shadows the field, which is why the merged result below is
                    // reached through BudgetCenterPlanPresenter.this.
                    if (response != null && !EmptyUtils.isEmpty(response.data) && response.data.get(0) != null && response.data.get(0).total >= 50) {    // 根据返回的总数，判断是否需要继续拉取数据
                        if (BudgetCenterPlanPresenter.this.response == null || BudgetCenterPlanPresenter.this.response.data == null || BudgetCenterPlanPresenter.this.response.data.size() == 0) {
                            BudgetCenterPlanPresenter.this.response = response;
                        } else {
                            BudgetCenterPlanPresenter.this.response.data.addAll(response.data);
                        }
                        // 修改分页信息，再次请求
                        request.limit[0] += 50;
                        // limit[0] grows by 50 on the shared request and is restored by the next
                        // loadPlans call.
                        planListPresenter.requestPlans(request);
                    } else {  // 数据拉取完毕后，发送聚合后的数据到页面
                        if (response != null && !EmptyUtils.isEmpty(response.data)) {
                            if (BudgetCenterPlanPresenter.this.response == null || BudgetCenterPlanPresenter.this.response.data == null || BudgetCenterPlanPresenter.this.response.data.size() == 0) {
                                BudgetCenterPlanPresenter.this.response = response;
                            } else {
                                BudgetCenterPlanPresenter.this.response.data.addAll(response.data);
                            }
                        }
                        // If no page with plans arrived, the listener is not called.
                        if (listener == null || BudgetCenterPlanPresenter.this.response == null) {
                            return;
                        }
                        accumulateStats(BudgetCenterPlanPresenter.this.response.getList());
                        listener.onPlansLoaded(BudgetCenterPlanPresenter.this.response.getList(), planCount, totalBudget, hasZeroBudget, zeroBudgetCount);
                    }
                }
            });
        }
        // Cleared before the first request so that pages from an earlier load are not merged into
        // this one, and the first page becomes the new base.
        response = null;
        request.limit[0] = startOffset;
        planListPresenter.requestPlans(request);
    }

    public final void buildRequest() {
        request = new FcListRequestV2();

        request.materialsFieldList = FcListRequestV2.planFieldListSimple;

        request.reportFieldList = new ArrayList<>();
        request.reportFieldList.add("cost");
        request.reportFieldList.add("click");
        request.reportFieldList.add("impression");

        request.sort = new FcListRequestV2.Sort[1];
        request.sort[0] = new FcListRequestV2.Sort();
        request.sort[0].column = "cost";  // 消耗排序
        request.sort[0].sortRule = "DESC";  // 降序

        request.idType = 2;

        // 有目标用户名时使用子账户的ucid
        String subAccountName = DataManager.getInstance().getTargetUserName();
        // A null or empty target user name selects the account's own UCID.
        if (TextUtils.isEmpty(subAccountName)) {
            request.ids.add(DataManager.getInstance().getUCID());
        } else {
            request.ids.add(DataManager.getInstance().getSubAcountUcid());
        }

        // 设定预算中心的时间段为今天
        Pair<String, String> time = DateUtil.calcToday(false);
        request.startTime = time.first;
        request.endTime = time.second;
        startOffset = request.limit[0];
    }

    /**
     * <p>
     * 预算中心计划列表请求监听
     * </p>
     */
    public interface BudgetPlanListener {

        /**
         * Receives the merged list, which may be null after a failed request, together with the
         * counters computed by accumulateStats.
         */
        void onPlansLoaded(List<FcPlanInfoV2> planList, int planCount, double totalBudget, boolean hasZeroBudget, int zeroBudgetCount);

    }

}
