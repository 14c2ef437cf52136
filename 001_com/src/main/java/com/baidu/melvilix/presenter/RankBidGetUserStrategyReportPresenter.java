/*
 * Loads per-strategy report statistics for a chosen time window, device and sort order, serving
 * them from RankBidStrategyManager's cache when possible and otherwise fetching them over HTTP.
 * getStrategyInfo(int, int, int, boolean) records the selection and packs it into the lastRequest
 * key. It then either sorts and delivers the cached response at once, or builds a dated request
 * and hands it to a background HttpConnectionThreadTask. As the content adapter, the class
 * supplies the JSON body from the request field and turns the reply text into a response object.
 * The onSuccess, onError and onIOException callbacks act only when their method id equals
 * lastRequest, so a reply to an older selection is dropped; successful replies are cached per time
 * and device, sorted and passed to the view.
 */
package com.baidu.melvilix.presenter;

import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.bean.GetStrategyReportResponse;
import com.baidu.commonlib.melvilix.bean.GetUserStrategyReportRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.StrategyReportComparator;
import com.baidu.melvilix.bean.StrategyReportType;
import com.baidu.melvilix.controller.RankBidStrategyManager;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.net.proxy.UrlBuilder;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * 获取方案的统计信息
 */
public class RankBidGetUserStrategyReportPresenter extends UmbrellaBasePresent implements IHttpConnectStructProcessContentAdapter {
    private static final String TAG = RankBidGetUserStrategyReportPresenter.class.getSimpleName();
    private NetCallBack<GetStrategyReportResponse> view;
    private GetStrategyReportResponse response;
    private RankBidStrategyManager manager;
    /**
     * Key of the newest request, passed to the thread task as its method id and compared in every
     * callback so that replies from earlier selections are ignored.
     */
    private int lastRequest = 0;

    private static final String BUILD_URL = "StrategyService/getUserStrategyReport";
    /**
     * Weights that pack sort, time and device into one key; the key is distinct only while time
     * and device are each 0 to 9.
     */
    private static final int HUNDREDS = 100;
    private static final int DECADE = 10;

    //排序规则
    private static final int ASCEND = -1;
    /**
     * Direction flag given to StrategyReportComparator: cost, show and click use DESCEND, names
     * use ASCEND.
     */
    private static final int DESCEND = 1;
    private final StrategyReportComparator comparatorCost = new StrategyReportComparator(DESCEND, StrategyReportComparator.StrategyEnum.COST);
    private final StrategyReportComparator comparatorShow = new StrategyReportComparator(DESCEND, StrategyReportComparator.StrategyEnum.SHOW);
    private final StrategyReportComparator comparatorClick = new StrategyReportComparator(DESCEND, StrategyReportComparator.StrategyEnum.CLICK);
    private final StrategyReportComparator comparatorName = new StrategyReportComparator(ASCEND, StrategyReportComparator.StrategyEnum.NAME);

    //当前的排序规则
    private int currentSort;
    //当前的时间
    private int currentTime;
    //当前的设备
    private int currentDevice;

    /**
     * Request built by the last fetch; provideRequestParameter serializes this field, so it must
     * be set before the task starts.
     */
    private GetUserStrategyReportRequest request;

    public RankBidGetUserStrategyReportPresenter(NetCallBack<GetStrategyReportResponse> view) {
        this.view = view;
        manager = RankBidStrategyManager.INSTANCE;
    }

    /**
     * 获取统计数据
     *
     * @param sort          整理方式
     * @param currentTime   时间
     * @param currentDevice 设备
     * @param isForce       是否强制刷新数据
     */
    public void getStrategyInfo(int sort, int currentTime, int currentDevice, boolean isForce) {
        this.currentSort = sort;
        this.currentTime = currentTime;
        this.currentDevice = currentDevice;
        // Example: sort 2, time 3, device 1 gives 2*100 + 3*10 + 1 = 231.
        this.lastRequest = currentSort * HUNDREDS + currentTime * DECADE + currentDevice;

        // The cache is looked up by time and device only, not by sort order, so a cached list is
        // re-sorted each time it is used.
        GetStrategyReportResponse response = manager.getStrategyReportType(currentTime, currentDevice);
        // A forced refresh, a cache miss or a missing view all go to the network; otherwise the
        // cached data is sorted and delivered synchronously.
        if (isForce || response == null || view == null) {
            //请求数据
            request = new GetUserStrategyReportRequest();

            String today = Utils.DATA_FORMAT_YYYYMMDD.format(new Date());
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            String yesterday = Utils.DATA_FORMAT_YYYYMMDD.format(calendar.getTime());
            LogUtil.D(TAG, "today:" + today + "---yesterday:" + yesterday + "---currentDevice:" + currentDevice);
            // Fresh calendar, because the previous one was already moved back a day and the
            // offsets below must count from today.
            calendar = Calendar.getInstance();
            // Time 0 is today, 1 is yesterday, 2 spans seven days ago to yesterday, 3 spans the 30
            // days ending today; with today the 31st, case 2 covers the 24th to the 30th and case
            // 3 the 2nd to the 31st. Any other value leaves both dates unset.
            switch (currentTime) {
                case 0:
                    request.setStartDate(today);
                    request.setEndDate(today);
                    break;
                case 1:
                    request.setStartDate(yesterday);
                    request.setEndDate(yesterday);
                    break;
                case 2:
                    calendar.add(Calendar.DAY_OF_YEAR, -7);
                    request.setStartDate(Utils.DATA_FORMAT_YYYYMMDD.format(calendar.getTime()));
                    request.setEndDate(yesterday);
                    break;
                case 3:
                    calendar.add(Calendar.DAY_OF_YEAR, -29);
                    request.setStartDate(Utils.DATA_FORMAT_YYYYMMDD.format(calendar.getTime()));
                    request.setEndDate(today);
                    break;
            }
            LogUtil.D(TAG, "startDate:" + Utils.DATA_FORMAT_YYYYMMDD.format(calendar.getTime()));
            request.setDevice(currentDevice);
            // Sets the request field and starts the fetch on a new thread; the result arrives
            // later through onSuccess or a failure callback.
            getStrategyInfo(request);
        } else {
            this.response = response;
            sortStrategy();
            view.onReceivedData(this.response);
        }
    }

    /**
     * 请求服务器
     *
     * @param request 请求
     */
    public void getStrategyInfo(GetUserStrategyReportRequest request) {
        this.request = request;
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses create = new HttpConnectionStructuredProcesses(serverPattern, this);

        // lastRequest travels with the task as its method id, which each callback compares with
        // the current key.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(create, this, lastRequest);
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onSuccess(int method, Object object) {
        // Within the 0 to 9 range, a matching key means currentTime and currentDevice still
        // describe this reply, since a newer selection would have changed lastRequest.
        if (method == lastRequest && view != null) {
            // A null parse result skips the cache save and clears the previous response, so null
            // is delivered.
            if (object instanceof GetStrategyReportResponse) {
                response = (GetStrategyReportResponse) object;
                // Stores the reply under its time and device so a later non-forced call with the
                // same pair can skip the network.
                manager.saveStrategyList(response, currentTime, currentDevice);
            } else {
                response = null;
            }
            sortStrategy();
            view.onReceivedData(response);
        }
    }

    /**
     * 排序规则
     */
    private void sortStrategy() {
        // Null data and lists of zero or one entry are left alone; Collections.sort reorders the
        // list returned by getData in place. Sort 0 orders by cost, 1 by show, 2 by click, 3 by
        // name; any other value keeps the order as received.
        if (response != null && response.getData() != null && response.getData().size() > 1) {
            switch (currentSort) {
                case 0:
                    Collections.sort(response.getData(), comparatorCost);
                    break;
                case 1:
                    Collections.sort(response.getData(), comparatorShow);
                    break;
                case 2:
                    Collections.sort(response.getData(), comparatorClick);
                    break;
                case 3:
                    Collections.sort(response.getData(), comparatorName);
                    break;
            }
        }
    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
        if (method == lastRequest) {
            super.onError(method, reshHeader);
            if (view != null) {
                // A missing header is reported as -3, the same fallback passed to getFailureCode.
                view.onReceivedDataFailed(reshHeader != null ? reshHeader.getFailureCode(-3) : -3);
            }
        }
    }

    @Override
    public void onIOException(int method, int statusCode) {
        if (method == lastRequest) {
            super.onIOException(method, statusCode);
            if (view != null) {
                // The HTTP status code is forwarded unchanged as the failure code.
                view.onReceivedDataFailed(statusCode);
            }
        }
    }

    // 实现IHttpConnectStructProcessContentAdapter接口
    @Override
    public HttpConnectStructProcesseParam provideRequestParameter() {
        // Builds the endpoint URL on the DRAPIV3 prefix; the JSON of the request field becomes the
        // CONTENT parameter.
        String url = UrlBuilder.buildUrl(BUILD_URL, UrlPreType.DRAPIV3, false);
        HttpConnectStructProcesseParam parameter = new HttpConnectStructProcesseParam(url, "rankBidGetAllStrategy");
        String params = "";
        try {
            // If serialization throws, the empty string is sent as the body.
            params = JacksonUtil.obj2Str(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        parameter.setParameter(HttpConnectionSpParameterKeys.CONTENT, params);

        return parameter;
    }

    @Override
    public Object parseResponseContent(Object content) {
        // Returns null when the content is not a String or the JSON cannot be mapped.
        GetStrategyReportResponse model = null;
        if (content instanceof String) {
            String json = (String) content;
            LogUtil.D(TAG, "response=" + json);
            try {
                model = JacksonUtil.str2Obj(json, GetStrategyReportResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    /**
     * 更新方案
     *
     * @param strategy 方案
     */
    public void updateStrategy(StrategyReportType strategy) {
        // Both this method and clearStrategy only delegate to the shared RankBidStrategyManager;
        // neither touches this presenter's response or sort state.
        manager.updateStrategy(strategy);
    }

    /**
     * 清除所有方案
     */
    public void clearStrategy() {
        manager.clearStrategies();
    }
}
