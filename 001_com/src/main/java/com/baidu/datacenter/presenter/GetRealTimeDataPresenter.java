/*
 * Fetches rank report data for one time, device and view selection. It serves the data from the
 * shared ShowRankDataManager cache when possible and otherwise sends a realtime report request on
 * a new thread. The public getRankDatas records the selection, builds the request and routes the
 * reply through a wrapper that drops it if a newer selection was made in the meantime. onSuccess
 * stores an accepted reply in the cache under the current selection and passes it to the callback,
 * while errors reach the callback as failure codes.
 */
package com.baidu.datacenter.presenter;

import com.baidu.datacenter.bean.GetRealTimeDataRequest;
import com.baidu.datacenter.bean.GetRealTimeDataResponse;
import com.baidu.datacenter.commom.ShowRankConstant;
import com.baidu.datacenter.manager.ShowRankDataManager;
import com.baidu.melvilix.bean.RealTimeRequestType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.SelectedKeyword;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 排名界面请求排名数据的Presenter类
 * 
 */
public class GetRealTimeDataPresenter extends UmbrellaBasePresent {

    /**
     * The latest selection. The public getRankDatas writes these fields, and they serve both as
     * cache keys and as the reference the reply wrapper checks for staleness.
     */
    private int currentTime;
    private int currentDevice;
    private int currentKeyword;
    private NetCallBack<GetRealTimeDataResponse> realDataCallback;
    /**
     * Shared singleton cache, so data saved through one presenter is served to others that ask for
     * the same selection.
     */
    private ShowRankDataManager manager = ShowRankDataManager.INSTANCE;

    /**
     * Method id given to the request task; onSuccess requires it before it accepts a reply.
     */
    private static final int ACTION_GET_REALTIME_DATA = 2;

    public GetRealTimeDataPresenter(NetCallBack<GetRealTimeDataResponse> netCallBack) {
        realDataCallback = netCallBack;
    }

    @Override
    public void onSuccess(int method, Object obj) {
        super.onSuccess(method, obj);
        // Any other method id or reply type is reported as failure -3.
        if (realDataCallback != null && obj instanceof GetRealTimeDataResponse && method == ACTION_GET_REALTIME_DATA) {
            GetRealTimeDataResponse dataResponse = (GetRealTimeDataResponse) obj;
            manager.saveResponse(dataResponse, currentTime, currentDevice, currentKeyword);
            realDataCallback.onReceivedData(dataResponse);
        } else if (realDataCallback != null) {
            realDataCallback.onReceivedDataFailed(-3);
        }
    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        super.onError(method, mReshHeader);
        // A null header gives the callback no notice. Otherwise the header's failure code is
        // passed on, with -3 given as the fallback argument.
        if (realDataCallback != null && mReshHeader != null) {
            realDataCallback.onReceivedDataFailed(mReshHeader.getFailureCode(-3));
        }
    }

    @Override
    public void onIOException(int method, int exceptionCode) {
        super.onIOException(method, exceptionCode);
        // The exception code is passed through unchanged.
        if (realDataCallback != null) {
            realDataCallback.onReceivedDataFailed(exceptionCode);
        }
    }

    protected void runOneNewThread(String path, Object requestModel, AsyncTaskController.ApiRequestListener listener,
            String moduleTag, Class<GetRealTimeDataResponse> modelClass, int method) {
        // Wraps the path, the DRAPIV4 URL prefix, the request model and the module tag in a
        // structured HTTP process on the no-error server pattern. It then runs that process as a
        // thread task that reports to the listener with the given method id, so results come only
        // through the listener.
        ServerPattern baiduServerPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses mHttpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(
                baiduServerPattern, new HttpConnectStructProcessContentAdapter<GetRealTimeDataResponse>(path,
                        UrlPreType.DRAPIV4, requestModel, moduleTag, modelClass, false));
        HttpConnectionThreadTask mHttpConnectionThreadTask = new HttpConnectionThreadTask(
                mHttpConnectionStructuredProcesses, listener, method);
        ThreadManager.runOnNewThread(mHttpConnectionThreadTask);
    }

    private void getRankDatas(GetRealTimeDataRequest request) {
        // A reply comes through only while its selection is still the latest; otherwise it would be
        // shown and cached under the newer selection's keys.
        final int time = currentTime, device = currentDevice, keyword = currentKeyword;
        runOneNewThread("ReportService/getRealTimeData", request, new AsyncTaskController.ApiRequestListener() {
            private boolean isCurrent() {
                return time == currentTime && device == currentDevice && keyword == currentKeyword;
            }

            public void onSuccess(int method, Object obj) {
                if (isCurrent()) {
                    GetRealTimeDataPresenter.this.onSuccess(method, obj);
                }
            }

            public void onError(int method, ResHeader mReshHeader) {
                if (isCurrent()) {
                    GetRealTimeDataPresenter.this.onError(method, mReshHeader);
                }
            }

            public void onIOException(int method, int exceptionCode) {
                if (isCurrent()) {
                    GetRealTimeDataPresenter.this.onIOException(method, exceptionCode);
                }
            }
        }, "showRank", GetRealTimeDataResponse.class, ACTION_GET_REALTIME_DATA);
    }

    /**
     * Cached data is delivered at once through the callback unless isForce is set; with no
     * callback a request is always sent. Time types: 0 is today from 00:00:00 to 23:59:59, 1 is
     * all of yesterday, and 2 is the seven days before today ending yesterday at 23:59:59. Any
     * other value leaves both bounds at the current moment.
     */
    public void getRankDatas(int timeType, int deviceType, int viewType, ArrayList<SelectedKeyword> selectedKeywords,
            boolean isForce) {
        currentDevice = deviceType;
        currentKeyword = viewType;
        currentTime = timeType;
        // Looked up by the same time, device and view triple that onSuccess saves under.
        GetRealTimeDataResponse data = manager.getReportData(timeType, deviceType, viewType);
        if (isForce || data == null || realDataCallback == null) {
            RealTimeRequestType realTimeRequestTypes = new RealTimeRequestType();
            realTimeRequestTypes.setLevelOfDetails(11);
            realTimeRequestTypes.setReportType(38);
            realTimeRequestTypes.setUnitOfTime((timeType == 2) ? 5 : 7);
            realTimeRequestTypes
                    .setPerformanceData((deviceType == 1) ? ShowRankConstant.REQUEST_PERFORMANCE_MOBILE
                            : ShowRankConstant.REQUEST_PERFORMANCE_COMPUTER);
            // Device type 1 selects the mobile performance fields and device value 2; any other
            // device type selects the computer fields and value 1.
            realTimeRequestTypes.setDevice((deviceType == 1) ? 2 : 1);
            // View 1 limits the report to the selected keywords by id; other views clear the id
            // list.
            if (viewType == 1) {
                realTimeRequestTypes.setStatRange(11);
                realTimeRequestTypes.setStatIds(getKeywordIds(selectedKeywords));
            } else {
                realTimeRequestTypes.setStatRange(2);
                realTimeRequestTypes.setStatIds(null);
            }
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // Monday as the first day of the week only affects week-based fields; the ranges below
            // are built from day offsets.
            startDate.setFirstDayOfWeek(Calendar.MONDAY);
            endDate.setFirstDayOfWeek(Calendar.MONDAY);
            switch (timeType) {
            case 0:// day
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);

                endDate.set(Calendar.HOUR_OF_DAY, 23);
                endDate.set(Calendar.MINUTE, 59);
                endDate.set(Calendar.SECOND, 59);
                break;
            case 1:// yestoday
                startDate.add(Calendar.DAY_OF_YEAR, -1);
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);

                endDate.add(Calendar.DAY_OF_YEAR, -1);
                endDate.set(Calendar.HOUR_OF_DAY, 23);
                endDate.set(Calendar.MINUTE, 59);
                endDate.set(Calendar.SECOND, 59);
                break;
            case 2:// week
                // Example: on a Wednesday, start is the previous Wednesday at 00:00:00 and end is
                // Tuesday at 23:59:59, seven whole days.
                startDate.add(Calendar.DAY_OF_YEAR, -7);
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);

                endDate.add(Calendar.DAY_OF_YEAR, -1);
                endDate.set(Calendar.HOUR_OF_DAY, 23);
                endDate.set(Calendar.MINUTE, 59);
                endDate.set(Calendar.SECOND, 59);

                break;
            default:
                break;
            }
            realTimeRequestTypes.setStartDate(startDate);
            realTimeRequestTypes.setEndDate(endDate);
            realTimeRequestTypes.setNumber(5000);
            GetRealTimeDataRequest request = new GetRealTimeDataRequest();
            request.realTimeRequestType = realTimeRequestTypes;

            getRankDatas(request);
        } else {
            realDataCallback.onReceivedData(data);
        }
    }

    /**
     * Returns null for a null list. The array keeps list positions, so a null entry leaves 0 at
     * its index.
     */
    private long[] getKeywordIds(ArrayList<SelectedKeyword> selectedKeywords) {
        long[] selectedKeywordIds = null;
        if (selectedKeywords != null) {
            int count = selectedKeywords.size();
            selectedKeywordIds = new long[count];
            SelectedKeyword selectedKeyword;
            for (int i = 0; i < count; i++) {
                selectedKeyword = selectedKeywords.get(i);
                if (selectedKeyword != null) {
                    long keywordId = selectedKeyword.getKeywordId();
                    selectedKeywordIds[i] = keywordId;
                }
            }
        }
        return selectedKeywordIds;
    }

}
