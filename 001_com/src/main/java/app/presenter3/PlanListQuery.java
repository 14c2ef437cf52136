/*
 * Plan-list request that extends ReportIndexPresenter, supplies its path, response class, delay
 * and service name, and returns itself as its ReportCallback. Results go to a PlanListCallback. A
 * FcPlanListResponseV2 goes to onPlanListReceived together with the last parsed ReportIndexBean,
 * and anything else goes to onFailed; both calls carry the isSaveCache flag. onDataParsed stores
 * that bean in a static field, so every instance shares it.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.FcPlanListResponseV2;
import com.baidu.umbrella.bean.ReportIndexBean;

import app.net.ReportIndexPresenter;

public class PlanListQuery extends ReportIndexPresenter implements ReportIndexPresenter.ReportCallback {

    public PlanListCallback callback;

    public PlanListQuery(PlanListCallback callback) {
        this.callback = callback;
    }

    /**
     * Static, so the bean from the latest parse is what getReportBean returns for every instance
     * until the next parse; it is null before the first parse.
     */
    public static ReportIndexBean reportIndex;

    @Override
    public void onHeaderError(int code, ResHeader resHeader, boolean isSaveCache) {
        if (callback != null) {
            callback.onFailed(isSaveCache);
        }
    }

    @Override
    public void onIoError(int code, long info, boolean isSaveCache) {
        if (callback != null) {
            callback.onFailed(isSaveCache);
        }
    }

    @Override
    public void onSuccess(int code, Object response, boolean isSaveCache) {
        // A null response or a response of another type is reported as a failure.
        if (callback != null && response instanceof FcPlanListResponseV2) {
            callback.onPlanListReceived((FcPlanListResponseV2) response, getReportBean(), isSaveCache);
        } else if (callback != null) {
            callback.onFailed(isSaveCache);
        }
    }

    @Override
    public ReportCallback getListener() {
        return this;
    }

    @Override
    public ReportIndexBean getReportBean() {
        return reportIndex;
    }

    @Override
    public long getDelay() {
        return 155050;
    }

    @Override
    public Class<FcPlanListResponseV2> getResponseClass() {
        return FcPlanListResponseV2.class;
    }

    @Override
    public String getUrl() {
        return "FcPlanMaterialsQueryService/fcPlanList";
    }

    @Override
    public String getService() {
        return PlanListQuery.class.getSimpleName();
    }

    /**
     * Builds the full address by putting a fixed prefix before the path from getUrl.
     */
    @Override
    public String getMethod() {
        return "http://api.ads.example:8910/json/mobile/v1/" + getUrl();
    }

    @Override
    public void onDataParsed(ReportIndexBean reportIndex) {
        PlanListQuery.reportIndex = reportIndex;
    }

    public interface PlanListCallback {

        void onPlanListReceived(FcPlanListResponseV2 response, ReportIndexBean reportIndexBean,
                                boolean isSaveCache);

        void onFailed(boolean isSaveCache);
    }

}
