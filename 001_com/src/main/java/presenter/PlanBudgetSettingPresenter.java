package presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.feed.plan.bean.FeedPlanUpdateBudgetBatchRequest;
import com.baidu.feed.plan.bean.FeedPlanUpdateBudgetModel;
import com.baidu.feed.plan.bean.FeedPlansListResponse;

import java.util.ArrayList;
import java.util.List;

import app.feed.plan.FeedPlanUpdatePresenter;
import budget.PlanBudgetView;
import callback.ResponseCallback2;

/**
 * Sets the daily budget of one feed plan through the feed plan batch update. It holds the budget
 * type the screen shows (1 no limit, 0 custom, -1 until set); a no-limit budget is sent as 0.
 * Server and network errors are shown by the update presenter; the view is only reset then.
 */
public class PlanBudgetSettingPresenter implements ResponseCallback2<FeedPlansListResponse> {
    public PlanBudgetView view;
    public long planId;
    public int budgetType = -1;
    public Double submittedBudget;
    public FeedPlanUpdatePresenter updatePresenter;

    public PlanBudgetSettingPresenter(PlanBudgetView view, long planId) {
        this.view = view;
        this.planId = planId;
        updatePresenter = new FeedPlanUpdatePresenter(this, 0);
    }

    public void setBudgetType(int type) {
        budgetType = type;
    }

    public int getBudgetType() {
        return budgetType;
    }

    public void submitBudget(Double budget) {
        submittedBudget = budget;
        FeedPlanUpdateBudgetModel model = new FeedPlanUpdateBudgetModel();
        model.planid = planId;
        model.budget = budgetType == 1 ? Double.valueOf(0d) : budget;
        List<FeedPlanUpdateBudgetModel> models = new ArrayList<>();
        models.add(model);
        FeedPlanUpdateBudgetBatchRequest request = new FeedPlanUpdateBudgetBatchRequest();
        request.planModels = models;
        view.loadingProgress();
        updatePresenter.batchUpdateBudget(request);
    }

    @Override
    public void onReceivedData(FeedPlansListResponse response) {
        view.resetState();
        view.onUpdateBudgetSuccess(submittedBudget, planId);
    }

    @Override
    public void onReceivedDataFailed(long errorCode, ResHeader resHeader) {
        view.resetState();
    }
}
