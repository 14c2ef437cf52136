/*
 * Fetches the unit list through ReportIndexPresenter and serves as its own ReportCallback, so
 * results come back here and go on to a UnitListListener. onDataParsed stores parsed report-index
 * data in a static field. That data is handed to the listener with each loaded list, so all
 * instances share the latest value. Every failure, and a success of the wrong type, reaches
 * onFailed with isLoadMore passed through.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.FcUnitListResponseV2;
import com.baidu.umbrella.bean.ReportIndexBean;

import app.net.ReportIndexPresenter;

public class UnitListRequest extends ReportIndexPresenter implements ReportIndexPresenter.ReportCallback {

    /**
     * Static: written by any instance's onDataParsed and read by every instance's getReportBean.
     */
    public static ReportIndexBean reportIndex;
    public UnitListListener listener;

    public UnitListRequest(UnitListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onHeaderError(int requestedCode, ResHeader resHeader, boolean isLoadMore) {
        if (listener != null) {
            listener.onFailed(isLoadMore);
        }
    }

    @Override
    public void onIoError(int requestedCode, long errorCode, boolean isLoadMore) {
        if (listener != null) {
            listener.onFailed(isLoadMore);
        }
    }

    @Override
    public void onSuccess(int requestedCode, Object response, boolean isLoadMore) {
        if (listener != null && response instanceof FcUnitListResponseV2) {
            listener.onListLoaded((FcUnitListResponseV2) response, getReportBean(), isLoadMore);
        } else if (listener != null) {
            listener.onFailed(isLoadMore);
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
        return 162019L;
    }

    @Override
    public Class<FcUnitListResponseV2> getResponseClass() {
        return FcUnitListResponseV2.class;
    }

    @Override
    public String getUrl() {
        return "FcUnitMaterialsQueryService/fcUnitList";
    }

    @Override
    public String getService() {
        return UnitListRequest.class.getSimpleName();
    }

    @Override
    public String getMethod() {
        // The full endpoint is a fixed base address followed by the path from getUrl.
        return "http://api.baidu.com:8910/json/mobile/v1/" + getUrl();
    }

    @Override
    public void onDataParsed(ReportIndexBean reportIndex) {
        UnitListRequest.reportIndex = reportIndex;
    }

    public interface UnitListListener {
        void onListLoaded(FcUnitListResponseV2 response, ReportIndexBean reportIndex, boolean isLoadMore);

        void onFailed(boolean isLoadMore);
    }
}
