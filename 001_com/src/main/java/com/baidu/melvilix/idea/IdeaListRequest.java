/*
 * Fetches the creative list through ReportIndexPresenter, supplying the service path, full address
 * and response class, and serving as its own ReportCallback. A response parsed as
 * FcIdeaListResponseV2 goes to IdeaListCallback.onListLoaded together with the stored report
 * index. Header errors, IO errors and any other response type go to onFailed. The forCache flag is
 * passed through unchanged in every case. The report index is a static field, so it is shared by
 * all instances and holds whatever onDataParsed last stored.
 */
package com.baidu.melvilix.idea;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.base.BaseFcListResponse;
import com.baidu.umbrella.bean.ReportIndexBean;

import app.net.ReportIndexPresenter;

public class IdeaListRequest extends ReportIndexPresenter implements ReportIndexPresenter.ReportCallback {

    /**
     * Returned by getService.
     */
    public static final String logTag = "c";
    public static final String SERVICE_PATH = "FCIdeaMaterialsQueryService/fcIdeaList";
    public static final String SERVICE_URL = "http://api.service.example:8910/json/sms/service/" + SERVICE_PATH;

    public IdeaListCallback callback;

    /**
     * Static, so an index parsed by one request is handed to the callbacks of later requests too.
     */
    public static ReportIndexBean reportIndex;

    public IdeaListRequest(IdeaListCallback callback) {
        this.callback = callback;
    }

    /**
     * getMethod returns the full address, while getUrl returns only SERVICE_PATH.
     */
    @Override
    public String getMethod() {
        return SERVICE_URL;
    }

    @Override
    public void onHeaderError(int errorCode, ResHeader resHeader, boolean forCache) {
        if (callback != null) {
            callback.onFailed(forCache);
        }
    }

    @Override
    public void onIoError(int errorCode, long duration, boolean forCache) {
        if (callback != null) {
            callback.onFailed(forCache);
        }
    }

    @Override
    public void onSuccess(int header, Object responseData, boolean forCache) {
        // Only a response of the expected class counts as success; anything else, null included,
        // is reported as a failure.
        if (null != callback && responseData instanceof FcIdeaListResponseV2) {
            callback.onListLoaded((FcIdeaListResponseV2) responseData, getReportBean(), forCache);
        } else if (null != callback) {
            callback.onFailed(forCache);
        }
    }

    @Override
    public String getUrl() {
        return SERVICE_PATH;
    }

    @Override
    public Class<? extends BaseFcListResponse> getResponseClass() {
        return FcIdeaListResponseV2.class;
    }

    @Override
    public ReportIndexPresenter.ReportCallback getListener() {
        return this;
    }

    @Override
    public ReportIndexBean getReportBean() {
        return reportIndex;
    }

    @Override
    public long getDelay() {
        return 172966;
    }

    @Override
    public void onDataParsed(ReportIndexBean bean) {
        IdeaListRequest.reportIndex = bean;
    }

    @Override
    public String getService() {
        return logTag;
    }

    /**
     * forCache tells the receiver whether the outcome comes from cached data or a live request.
     */
    public interface IdeaListCallback {

        void onListLoaded(FcIdeaListResponseV2 data, ReportIndexBean reportIndex, boolean usingCache);

        void onFailed(boolean forCache);
    }
}
