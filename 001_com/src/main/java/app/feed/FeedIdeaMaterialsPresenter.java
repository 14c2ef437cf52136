/*
 * Configures the shared report-list base presenter to query feed idea materials and relays the
 * outcome to a FeedIdeaMaterialsListener. The overridden getters supply the response class, URL
 * path, request key, service name, account id and report bean that the base class works with, and
 * the presenter acts as its own ReportListener. applyReport stores the report in a static field,
 * so one value is shared by every instance. That stored value is handed back with each successful
 * result.
 */
package app.feed;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.feed.creative.bean.FeedCreativeListResponseV3;
import com.baidu.feed.unit.bean.BaseFeedListResponse;
import com.baidu.umbrella.bean.ReportIndexBean;

import feed2.ReportPresenter;

/**
 * feed创意列表Presenter
 */

public class FeedIdeaMaterialsPresenter extends ReportPresenter implements ReportPresenter.ReportListener {
    public FeedIdeaMaterialsListener listener;
    /**
     * Static, so it is written by applyReport on any instance and read by getReportBean on all of
     * them; it stays null until some report is applied.
     */
    public static ReportIndexBean reportIndex;

    public FeedIdeaMaterialsPresenter(FeedIdeaMaterialsListener listener) {
        this.listener = listener;
    }

    @Override
    public ReportPresenter.ReportListener getListener() {
        return this;
    }

    @Override
    public ReportIndexBean getReportBean() {
        return reportIndex;
    }

    @Override
    public long getAccountId() {
        return 2094816L;
    }

    @Override
    public Class<? extends BaseFeedListResponse> getResponseClass() {
        return FeedCreativeListResponseV3.class;
    }

    @Override
    public String getUrlPath() {
        return "FeedIdeaMaterialsQueryService/feedIdeaList";
    }

    @Override
    public String getRequestKey() {
        // The simple class name serves as the key, so every instance of this presenter uses the
        // same key.
        return FeedIdeaMaterialsPresenter.class.getSimpleName();
    }

    @Override
    public String getServiceName() {
        return "http://api.example:8910/json/mobile/v1/FeedIdeaMaterialsQueryService/feedIdeaList";
    }

    @Override
    public void applyReport(ReportIndexBean report) {
        reportIndex = report;
    }

    @Override
    public void onFailure(int what, ResHeader header, boolean refresh) {
        if (listener != null) listener.onFailed(refresh);
    }

    @Override
    public void onIoFailure(int what, long errorCode, boolean refresh) {
        if (listener != null) listener.onFailed(refresh);
    }

    @Override
    public void onSuccess(int what, Object response, boolean refresh) {
        // The response is cast without a type check, so the base class must deliver a
        // FeedCreativeListResponseV3 here; the stored report is attached so the listener receives
        // both together.
        if (listener != null) listener.onMaterialsReceived((FeedCreativeListResponseV3) response, getReportBean(), refresh);
    }

    /**
     * Receives either the materials with their report and refresh flag, or a failure carrying only
     * the refresh flag; server failures and I/O failures both reach onFailed.
     */
    public interface FeedIdeaMaterialsListener {
        void onMaterialsReceived(FeedCreativeListResponseV3 response, ReportIndexBean reportIndex, boolean refresh);

        void onFailed(boolean refresh);
    }

}
