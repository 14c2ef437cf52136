/*
 * Plugs into ReportIndexPresenter by supplying the keyword list path, the FcKeywordListResponseV2
 * parse class and itself as the report callback. onDataParsed stores the index it is given in the
 * static field. Each success then hands over the index stored last, which is null if nothing has
 * been parsed yet. Header errors, IO errors and a response of the wrong type each become onFailed,
 * with isLoadMore passed through.
 */
package presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordListResponseV2;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexRequest;

import app.net.ReportIndexPresenter;

/**
 * Keyword list query built on ReportIndexPresenter (FCKeyWordMaterialsQueryService/fcKeyWordList).
 * It is its own report callback and forwards results to KeywordListCallback.
 */
public class KeywordListLoader extends ReportIndexPresenter implements ReportIndexPresenter.ReportCallback {

    /**
     * Static, so the last parsed index is shared by every instance.
     */
    public static ReportIndexBean reportIndex;

    /**
     * When this is null, results are dropped.
     */
    public KeywordListCallback callback;

    public KeywordListLoader(KeywordListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onHeaderError(int code, ResHeader resHeader, boolean isLoadMore) {
        if (callback != null) {
            callback.onFailed(isLoadMore);
        }
    }

    @Override
    public void onIoError(int code, long info, boolean isLoadMore) {
        if (callback != null) {
            callback.onFailed(isLoadMore);
        }
    }

    @Override
    public void onSuccess(int code, Object response, boolean isLoadMore) {
        // With a null callback neither branch runs, so nothing is reported.
        if (callback != null && response instanceof FcKeywordListResponseV2) {
            callback.onKeywordListLoaded((FcKeywordListResponseV2) response, getReportBean(), isLoadMore);
        } else if (callback != null) {
            callback.onFailed(isLoadMore);
        }
    }

    @Override
    public ReportCallback getListener() {
        return this;
    }

    @Override
    public ReportIndexBean getReportBean() {
        // Null until onDataParsed has run in some instance.
        return reportIndex;
    }

    @Override
    public long getDelay() {
        return ReportIndexRequest.FC_KEYWORD_REPORT_TYPE;
    }

    @Override
    public Class<FcKeywordListResponseV2> getResponseClass() {
        return FcKeywordListResponseV2.class;
    }

    @Override
    public String getUrl() {
        return "FCKeyWordMaterialsQueryService/fcKeyWordList";
    }

    @Override
    public String getService() {
        // The simple class name serves as the service label.
        return KeywordListLoader.class.getSimpleName();
    }

    @Override
    public String getMethod() {
        return getUrl();
    }

    @Override
    public void onDataParsed(ReportIndexBean reportIndex) {
        // Overwrites any index stored earlier, so the latest parse wins.
        KeywordListLoader.reportIndex = reportIndex;
    }

    public interface KeywordListCallback {

        void onKeywordListLoaded(FcKeywordListResponseV2 response, ReportIndexBean reportIndexBean, boolean isLoadMore);

        void onFailed(boolean isLoadMore);
    }
}
