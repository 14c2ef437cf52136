/*
 * Supplies what a ReportPresenter needs to query a unit materials list, namely path, request key,
 * response type and account id. It also acts as its own report listener and turns results into
 * MaterialsListener calls that carry the loadMore flag.
 */
package feed2;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.feed.unit.bean.FeedUnitListResponseV3;
import com.baidu.umbrella.bean.ReportIndexBean;

public class MaterialsPresenter extends ReportPresenter implements ReportPresenter.ReportListener{

    public MaterialsListener listener;
    /**
     * Static, so a report index applied through any instance is what every instance passes to
     * onMaterialsLoaded until it is replaced; it is null until applyReport runs.
     */
    public static ReportIndexBean reportIndex;

    public MaterialsPresenter(MaterialsListener l) {
        listener = l;
    }

    @Override
    public void onFailure(int eventTag, ResHeader resHeader, boolean loadMore) {
        if (listener != null) {
            listener.onFailed(loadMore);
        }
    }

    @Override
    public void onIoFailure(int eventTag, long errorCode, boolean loadMore) {
        if (listener != null) {
            listener.onFailed(loadMore);
        }
    }

    @Override
    public void onSuccess(int eventTag, Object result, boolean loadMore) {
        // A success whose result is not a FeedUnitListResponseV3 produces no callback at all, not
        // even onFailed.
        if (listener != null && result instanceof FeedUnitListResponseV3) {
            listener.onMaterialsLoaded((FeedUnitListResponseV3) result, getReportBean(), loadMore);
        }
    }

    @Override
    public String getUrlPath() {
        return "FeedUnitMaterialsQueryService/feedUnitList";
    }

    @Override
    public String getRequestKey() {
        return MaterialsPresenter.class.getSimpleName();
    }

    @Override
    public String getServiceName() {
        return "http://api.example:8910/json/mobile/v1/FeedUnitMaterialsQueryService/feedUnitList";
    }

    @Override
    public void applyReport(ReportIndexBean index) {
        MaterialsPresenter.reportIndex = index;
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
        return 196139;
    }

    @Override
    public Class<FeedUnitListResponseV3> getResponseClass() {
        return FeedUnitListResponseV3.class;
    }

    public interface MaterialsListener {
        void onMaterialsLoaded(FeedUnitListResponseV3 data, ReportIndexBean report, boolean loadMore);

        void onFailed(boolean loadMore);
    }
}
