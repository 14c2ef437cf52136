/*
 * Fetches an app account detail report for a time range and passes the result to a listener. A
 * caller runs queryYesterday or queryDetail. queryDetail builds the request from the date range of
 * a time type, limits it to today's hours when the type is 2, and posts the HTTP task either to a
 * weighted thread manager or to a cached thread. The framework then calls back onSuccess, onError
 * or onIOException on this presenter. Each of those turns the outcome into one listener call, or
 * into none when the listener is null.
 */
package app.presenter;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.AppAccountDetailRequest;
import com.baidu.umbrella.bean.AppAccountDetailResponse;

import java.util.ArrayList;

public class AppAccountDetailPresenter extends UmbrellaBasePresent {
    public static final String TAG = "e";
    public static final String API_PATH = "ReportProService/getAppAccountDetail";
    public static final String API_URL = "http://api.report.example:8910/json/mobile/v1/ReportProService/getAppAccountDetail";
    public final AppAccountDetailListener listener;
    /**
     * When weightManager is null, weight is ignored and requests go to a cached thread instead.
     */
    public final ThreadWithWeightManager weightManager;
    public final int weight;

    public AppAccountDetailPresenter(ThreadWithWeightManager weightManager, int weight, AppAccountDetailListener listener) {
        this.listener = listener;
        this.weightManager = weightManager;
        this.weight = weight;
    }

    public void queryYesterday(int timeType) {
        // The first element of the yesterday pair becomes the comparison start date. A null pair
        // leaves it null, and queryDetail still sends the request, just without a comparison date.
        Pair<String, String> date = DateUtil.calcYesterday(false);
        String lastCompareDate = null;
        if (date != null) {
            lastCompareDate = date.first;
        }
        queryDetail(timeType, lastCompareDate);
    }

    public void queryDetail(int timeType, String lastCompareDate) {
        // The pair for the time type supplies the begin date as first and the end date as second.
        Pair<String, String> date = DataCenterUtils.getDateByTimeType(timeType);
        AppAccountDetailRequest request = new AppAccountDetailRequest();
        request.beginDate = date.first;
        request.endDate = date.second;
        request.compareStartDate = lastCompareDate;
        // today: limit to the hours already passed
        if (timeType == 2) {
            request.filters = new ArrayList<AppAccountDetailRequest.ReportFilter>();
            AppAccountDetailRequest.ReportFilter filter = new AppAccountDetailRequest.ReportFilter();
            filter.column = "hour";
            filter.operator = "IN";
            filter.values = DateUtil.getTodayHourOverList();
            request.filters.add(filter);
        }
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<?> content = new HttpConnectStructProcessContentAdapter<>(
                API_PATH, UrlPreType.DR_MOBILE_V1, request, TAG, AppAccountDetailResponse.class, false);
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(serverPattern, content);
        // Response action 0 is fixed, so the callbacks below never branch on it.
        HttpConnectionThreadTask httpConnectionThreadTask = new HttpConnectionThreadTask(processes, this, 0);
        // With a weight manager the task is queued at this presenter's weight; otherwise it goes
        // to a cached thread.
        if(weightManager != null) {
            weightManager.runOnNewThreadWithWeight(httpConnectionThreadTask, weight);
        } else {
            ThreadManager.runOnNewCacheThread(httpConnectionThreadTask);
        }
    }

    @Override
    public void onError(int responseAction, ResHeader header) {
        // Server errors and I/O failures both collapse to onFailed, and the header and timeout are
        // dropped.
        if (listener != null) {
            listener.onFailed();
        }
    }

    @Override
    public void onIOException(int responseAction, long timeout) {
        if (listener != null) {
            listener.onFailed();
        }
    }

    @Override
    public void onSuccess(int responseAction, Object response) {
        // The base handler runs before the listener check, so it sees every success even when no
        // listener is attached.
        super.onSuccess(responseAction, response);
        if (listener == null) {
            return;
        }
        // A success whose payload is not an AppAccountDetailResponse is reported as a failure
        // rather than silently dropped.
        if (response instanceof AppAccountDetailResponse) {
            listener.onDetailLoaded((AppAccountDetailResponse) response);
        } else {
            listener.onFailed();
        }
    }

    /**
     * Receives one outcome per query: either the parsed detail or a bare failure with no error
     * details.
     */
    public interface AppAccountDetailListener {
        void onDetailLoaded(AppAccountDetailResponse response);

        void onFailed();
    }
}
