package com.baidu.feed.plan.a;

import com.baidu.commonlib.datacenter.bean.CompareDataWithRatio;
import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.feed.plan.IFeedPlanDetailView;
import com.baidu.feed.plan.bean.FeedPlanInfo;
import com.baidu.feed.plan.bean.FeedPlanInfoV3;
import com.baidu.feed.plan.bean.FeedPlanUpdateRequest;
import com.baidu.feed.plan.bean.FeedPlanUpdateResponse;
import com.baidu.feed.plan.bean.FeedPlansResponse;
import com.baidu.feed.plan.presenter.FeedPlanPresenter;
import com.baidu.feed.unit.bean.ReportAllResponse;
import com.baidu.feed.unit.bean.ReportAllTransferData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.feed.plan.FeedPlanUpdatePresenter;
import app.presenter2.ReportAllPresenter;

/**
 * One feed plan for the old plan detail screen (FeedPlanDetailView): the plan as the old plan list
 * reads it (FeedPlanPresenter, with the figures of the last seven days), its start/pause switch
 * (FeedPlanUpdatePresenter's plan update), and its figures over the time range the screen picks,
 * a day (or an hour) a point, through ReportAllPresenter's feed plan report.
 */
public class FeedPlanDetailPresenter {

    /** The feed plan report, as the newer plan detail asks for it. */
    private static final long FEED_PLAN_REPORT_TYPE = 2276038L;

    private final IFeedPlanDetailView view;
    private final long planId;
    /** The plan last loaded, null until then. */
    private FeedPlanInfo plan;

    private final FeedPlanPresenter planPresenter = new FeedPlanPresenter(new NetCallBack<Object>() {
        @Override
        public void onReceivedData(Object data) {
            view.resetState();
            if (!(data instanceof FeedPlansResponse) || ((FeedPlansResponse) data).planInfos == null) {
                return;
            }
            for (FeedPlanInfo info : ((FeedPlansResponse) data).planInfos) {
                if (info != null && info.id == planId) {
                    plan = info;
                    view.updatePlanInfo(info);
                    return;
                }
            }
        }

        @Override
        public void onReceivedDataFailed(long errorCode) {
            view.resetState();
        }
    });

    private final FeedPlanUpdatePresenter updatePresenter = new FeedPlanUpdatePresenter(
            new NetCallBack<FeedPlanUpdateResponse>() {
                @Override
                public void onReceivedData(FeedPlanUpdateResponse response) {
                    view.resetState();
                    if (response == null || response.isEmptyList() || plan == null) {
                        view.toggleFailed();
                        return;
                    }
                    FeedPlanInfoV3 updated = response.data.get(0);
                    plan.pause = updated.pausestat == 1;
                    plan.status = updated.planstat;
                    view.onTogglePlanPauseStatus(plan.pause, plan.status);
                }

                @Override
                public void onReceivedDataFailed(long errorCode) {
                    view.resetState();
                    view.toggleFailed();
                }
            });

    public FeedPlanDetailPresenter(IFeedPlanDetailView view, long planId) {
        this.view = view;
        this.planId = planId;
    }

    /** The plan last loaded, or null. */
    public FeedPlanInfo getPlan() {
        return plan;
    }

    /** Loads the plan. */
    public void loadPlan() {
        planPresenter.refresh();
    }

    /** Loads the plan's figures over the range type of the screen's time menu (DataCenterUtils' types). */
    public void loadReport(int rangeType, boolean refresh) {
        new ReportAllPresenter(FEED_PLAN_REPORT_TYPE, 3, planId, new ReportAllPresenter.ReportAllCallback() {
            @Override
            public void onReportAllSuccess(ReportAllTransferData data) {
                Map<String, ConsumeDataWithRatio> days = new HashMap<>();
                if (data.detailMap != null) {
                    for (Map.Entry<String, CompareDataWithRatio> day : data.detailMap.entrySet()) {
                        days.put(day.getKey(), consume(day.getValue()));
                    }
                }
                view.setReportData(days, consume(data.sumData));
            }

            @Override
            public void onReportAllSuccess(ReportAllResponse data) {
                view.setReportData(null, null);
            }

            @Override
            public void onReportError() {
                view.setReportData(null, null);
            }
        }).requestReport(rangeType, Arrays.asList("cost", "impression", "click", "cpm", "ctr", "cpc"));
    }

    /** Pauses the plan if it runs, starts it if it is paused; fails before the plan is loaded. */
    public void togglePlanPauseStatus() {
        if (plan == null) {
            view.toggleFailed();
            return;
        }
        FeedPlanUpdateRequest request = new FeedPlanUpdateRequest();
        request.planid = plan.id;
        request.pausestat = plan.pause ? 0 : 1;
        view.loadingProgress();
        updatePresenter.updatePlan(request);
    }

    /** The figures of one report row in the form the screen's report and chart show. */
    private static ConsumeDataWithRatio consume(CompareDataWithRatio row) {
        ConsumeDataWithRatio consume = new ConsumeDataWithRatio(0L);
        if (row != null) {
            consume.setCost(row.getValueByType("cost"));
            consume.setImpression(row.getValueByType("impression").longValue());
            consume.setClick(row.getValueByType("click").longValue());
            consume.setCpm(row.getValueByType("cpm"));
            consume.setCtr(row.getValueByType("ctr"));
            consume.setCpc(row.getValueByType("cpc"));
        }
        return consume;
    }
}
