/*
 * Supplies the ReportPresenter hooks for loading the feed plan list with report figures, and
 * registers itself as the listener for the results. Outcomes go on to a ReportListCallback. The
 * report index set by applyReport lives in a static field, so it is shared by all instances.
 * getReportBean returns that field, and a successful load passes it along with the list.
 */
package app.feed.plan;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.feed.plan.bean.FeedPlanListResponseV3;
import com.baidu.feed.unit.bean.BaseFeedListResponse;
import com.baidu.umbrella.bean.ReportIndexBean;

import feed2.ReportPresenter;

/**
 * @discription: 获取Feed计划列表数据
 */
public class ReportPlanListPresenter extends ReportPresenter implements ReportPresenter.ReportListener{
    public ReportListCallback listener;
    /**
     * Static and null until applyReport is called. A call on any instance changes the index that
     * every instance returns.
     */
    public static ReportIndexBean reportIndex;

    public ReportPlanListPresenter(ReportListCallback listener) {
        this.listener = listener;
    }

    @Override
    public ReportListener getListener() {
        return this;
    }

    @Override
    public ReportIndexBean getReportBean() {
        return reportIndex;
    }

    @Override
    public long getAccountId() {
        // Returns the same fixed account id for every request, whatever the instance.
        return 2276038L;
    }

    @Override
    public Class<? extends BaseFeedListResponse> getResponseClass() {
        return FeedPlanListResponseV3.class;
    }

    @Override
    public String getUrlPath() {
        return "FeedPlanMaterialsQueryService/feedPlanList";
    }

    @Override
    public String getServiceName() {
        return "http://api.feed.example:8910/json/mobile/v1/FeedPlanMaterialsQueryService/feedPlanList";
    }

    @Override
    public String getRequestKey() {
        // The plain class name, "ReportPlanListPresenter", serves as the key for every instance.
        return ReportPlanListPresenter.class.getSimpleName();
    }

    @Override
    public void onFailure(int responseCode, ResHeader resHeader, boolean isInitData) {
        if (listener != null) {
            listener.onFailed(isInitData);
        }
    }

    @Override
    public void onIoFailure(int responseCode, long errorCode, boolean isInitData) {
        if (listener != null) {
            listener.onFailed(isInitData);
        }
    }

    @Override
    public void onSuccess(int responseCode, Object object, boolean isInitData) {
        if (listener != null) {
            // A payload of another type, or null, produces no callback at all.
            if (object instanceof FeedPlanListResponseV3) {
                // Sends the static index as it stands now, which may differ from the one in place
                // when the request was made if applyReport ran in between.
                listener.onListLoaded((FeedPlanListResponseV3) object, getReportBean(), isInitData);
            }
        }
    }

    public interface ReportListCallback {
        void onListLoaded(FeedPlanListResponseV3 list, ReportIndexBean indexBean, boolean isInit);
        void onFailed(boolean isInit);
    }

    @Override
    public void applyReport(ReportIndexBean index) {
        // Only stores the index; nothing is reloaded here.
        reportIndex = index;
    }
}
