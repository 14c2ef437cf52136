package com.baidu.feed.plan;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.feed.plan.bean.FeedPlanInfo;

import java.util.Map;

/**
 * The old feed plan detail screen (FeedPlanDetailView) as its presenter, plan.a.FeedPlanDetailPresenter, reports to it.
 */
public interface IFeedPlanDetailView {

    /** The plan, loaded. */
    void updatePlanInfo(FeedPlanInfo planInfo);

    /** The switch changed on the server: the plan is now paused or not, with its new status. */
    void onTogglePlanPauseStatus(boolean isPause, int newStatus);

    /** A load ended, whatever its outcome. */
    void resetState();

    /** A change is being sent. */
    void loadingProgress();

    /** The switch could not be changed. */
    void toggleFailed();

    /** The plan's figures: one entry a day (or hour), and their sum with the change against the period before. */
    void setReportData(Map<String, ConsumeDataWithRatio> streamData, ConsumeDataWithRatio totalData);
}
