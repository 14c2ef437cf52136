package budget;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.fengchao.iview.IBaseView;
import com.baidu.feed.plan.bean.FeedPlanInfoV2;

import java.util.Map;

/**
 * View of a feed plan's budget and detail: the feed twin of IPlanDetailView, with the budget
 * update result.
 */
public interface PlanBudgetView extends IBaseView {

    void updatePlanInfo(FeedPlanInfoV2 planInfo);

    void onTogglePlanPauseStatus(boolean isPause, int position);

    void resetState();

    void toggleFailed();

    void loadingProgress();

    void setReportData(Map<String, ConsumeDataWithRatio> consumeDataMap, ConsumeDataWithRatio newestDayConsumeData);

    /**
     * budget is the daily budget now set, 0 meaning no limit.
     */
    void onUpdateBudgetSuccess(Double budget, long planId);
}
