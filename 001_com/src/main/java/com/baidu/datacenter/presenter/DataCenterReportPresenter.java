/*
 * Loads data-center report figures for one product and fans them out to up to three optional
 * listeners: chart, general report and sub-product. getData queues a DataObtainerThreadTask, and
 * the three detail methods queue HTTP tasks, each with this presenter as its callback. Tasks go to
 * a weighted thread manager when one was supplied and to ThreadManager otherwise. Results arrive
 * through onSuccess, onError and onIOException, which dispatch to every non-null listener. The
 * consumeType stored by the latest getData call is what those dispatches report, so it belongs to
 * the newest request rather than to the response being delivered.
 */
package com.baidu.datacenter.presenter;

import androidx.fragment.app.Fragment;

import com.baidu.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.datacenter.bean.DataCenterFragmentData;
import com.baidu.datacenter.bean.GetAccountDetailRequest;
import com.baidu.commonlib.datacenter.bean.GetAccountDetailResponse;
import com.baidu.datacenter.bean.GetFCReportDetailRequest;
import com.baidu.datacenter.bean.GetFCReportDetailResponse;
import com.baidu.datacenter.bean.GetRatioDetailRequest;
import com.baidu.datacenter.bean.GetRatioDetailResponse;
import com.baidu.datacenter.manager.DataObtainerThreadTask;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class DataCenterReportPresenter extends BaseFragmentPresenter {

    private static final String TAG = "DataCenterReportPresenter";

    /**
     * Request ids handed to HttpConnectionThreadTask as the method argument; onSuccess and the
     * error callbacks here do not branch on them.
     */
    private static final int ACTION_GET_ACCOUNT_DETAIL    = 1;
    private static final int ACTION_GET_FC_REPORT_DETAIL  = 2;
    private static final int ACTION_GET_RATIO_DETAIL      = 3;

    /**
     * Product code used by getData; setProductCode changes it for later calls only, while the
     * detail methods take their own product code argument.
     */
    private int productCode;
    /**
     * Overwritten by every getData call and passed to the general listener on both success and
     * failure.
     */
    private int consumeType;

    /**
     * Any of the three listeners may be null; every dispatch checks each one before calling it.
     */
    private final ChartDateListener      chartDateListener;
    private final GeneralDataListener    generalDataListener;
    private final SubProductDataListener subProductDataListener;
    /**
     * Null when built by the four-argument constructor; both task paths test it to choose between
     * weighted and plain thread scheduling, and taskWeight only matters when it is set.
     */
    private final ThreadWithWeightManager threadWithWeightManager;
    private final int taskWeight;

    /**
     * Builds a presenter whose tasks always go through ThreadManager.runOnNewThread; the weight of
     * 0 is never used.
     */
    public DataCenterReportPresenter(int productCode,
                                     ChartDateListener chartDateListener,
                                     GeneralDataListener generalDataListener,
                                     SubProductDataListener subProductDataListener) {
        this.productCode = productCode;
        this.chartDateListener = chartDateListener;
        this.generalDataListener = generalDataListener;
        this.subProductDataListener = subProductDataListener;
        threadWithWeightManager = null;
        this.taskWeight = 0;
    }

    /**
     * Builds a presenter that schedules every task on the given manager with this weight; passing
     * a null manager falls back to the plain thread path.
     */
    public DataCenterReportPresenter(int productCode,
                                     ChartDateListener chartDateListener,
                                     GeneralDataListener generalDataListener,
                                     SubProductDataListener subProductDataListener,
                                     ThreadWithWeightManager threadWithWeightManager,
                                     int taskWeight) {
        this.productCode = productCode;
        this.chartDateListener = chartDateListener;
        this.generalDataListener = generalDataListener;
        this.subProductDataListener = subProductDataListener;
        this.threadWithWeightManager = threadWithWeightManager;
        this.taskWeight = taskWeight;
    }

    @Override
    public boolean isActivityNull() {
        boolean activityNull = false;
        if (chartDateListener instanceof Fragment) {
            Fragment fragment = (Fragment)chartDateListener;
            activityNull =fragment.getActivity() == null;
        } else if (generalDataListener instanceof Fragment) {
            Fragment fragment = (Fragment)generalDataListener;
            activityNull =fragment.getActivity() == null;
        } else if (subProductDataListener instanceof Fragment) {
            Fragment fragment = (Fragment)subProductDataListener;
            activityNull =fragment.getActivity() == null;
        }
        return activityNull;
    }

    /**
     * Affects only tasks queued after the call; a task already created keeps the code it was built
     * with.
     */
    public void setProductCode(int productCode) {
        this.productCode = productCode;
    }

    /**
     * Same as the four-argument form with device set to false.
     */
    public void getData(int rangeType, int consumeType, boolean forceFromNet) {
        getData(rangeType, consumeType, forceFromNet, false);
    }

    public void getData(int rangeType, int consumeType, boolean forceFromNet, boolean device) {
        LogUtil.D(TAG, "getData: rangeType=" + rangeType + ", consumeType=" + consumeType);

        // Stored before the early return so the empty result below is reported with the requested
        // consumeType.
        this.consumeType = consumeType;

        // On the first day of the month there is no data for this range yet
        if (rangeType == 5) {
            Calendar calendar = Calendar.getInstance();
            // On that day listeners get a null chart, a general report built from 0L and null
            // sub-product data, a toast is shown, and no task is queued.
            if (calendar.get(Calendar.DAY_OF_MONTH) == 1) {
                notifyListener(null, new ConsumeDataWithRatio(0L), null);
                ConstantFunctions.setToastMessage(UmbrellaApplication.getInstance(), UmbrellaApplication.getInstance().getString(R.string.have_no_today_data_this_month));
                return;
            }
        }

        // The argument after rangeType is fixed at 0; the task reports back through this
        // presenter's callbacks.
        DataObtainerThreadTask task = new DataObtainerThreadTask(productCode, rangeType, 0, forceFromNet, device, this);
        if (threadWithWeightManager != null) {
            threadWithWeightManager.runOnNewThreadWithWeight(task, taskWeight);
        } else {
            ThreadManager.runOnNewThread(task);
        }
    }

    /**
     * Fire-and-forget request for one product's account detail over a date range, skipping the
     * excepted dates; the result arrives in onSuccess tagged with ACTION_GET_ACCOUNT_DETAIL.
     */
    public void getAccountDetail(int productCode, String startDate, String endDate, List<String> exceptedDate, int cache) {
        GetAccountDetailRequest request = new GetAccountDetailRequest();
        request.setProductCode(productCode);
        request.setStartDate(startDate);
        request.setEndDate(endDate);
        request.setExceptedDate(exceptedDate);
        request.setCache(cache);
        runOneNewThread("getAccountDetail", request, "dataCenterGetAccountDetail", GetAccountDetailResponse.class, ACTION_GET_ACCOUNT_DETAIL);
    }

    /**
     * Same flow as getAccountDetail for the FC report; usingHour is an Integer, so it may be
     * passed as null.
     */
    public void getFCReportDetail(String startDate, String endDate, List<String> exceptedDate, int cache, Integer usingHour) {
        GetFCReportDetailRequest request = new GetFCReportDetailRequest();
        request.setStartDate(startDate);
        request.setEndDate(endDate);
        request.setExceptedDate(exceptedDate);
        request.setCache(cache);
        request.setUsingHour(usingHour);
        runOneNewThread("getFCReportDetail", request, "dataCenterGetFCReportDetail", GetFCReportDetailResponse.class, ACTION_GET_FC_REPORT_DETAIL);
    }

    public void getRatioDetail(String startDate, String endDate, int productCode, int cache, int ratioType) {
        GetRatioDetailRequest request = new GetRatioDetailRequest();
        request.setStartDate(startDate);
        request.setEndDate(endDate);
        request.setProductCode(productCode);
        request.setCache(cache);
        request.setRatioType(ratioType);
        runOneNewThread("getRatioDetail", request, "dataCenterGetRatioDetail", GetRatioDetailResponse.class, ACTION_GET_RATIO_DETAIL);
    }

    @Override
    public void onSuccess(int method, Object object) {
        super.onSuccess(method, object);
        if (object instanceof DataCenterFragmentData) {
            DataCenterFragmentData data = (DataCenterFragmentData)object;
            if (data.isNewestData()) {
                notifyListener(data);
            }
        } else {
            notifyListener(null);
        }
    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
        super.onError(method, reshHeader);

        notifyListenerNetFailed();
    }

    @Override
    public void onIOException(int method, int statecode) {
        super.onIOException(method, statecode);

        notifyListenerNetFailed();
    }

    /**
     * Calls each non-null listener's failure method; the general listener also gets the
     * consumeType of the latest getData call.
     */
    private void notifyListenerNetFailed() {
        if (chartDateListener != null) {
            chartDateListener.onReceiveChartDataFailed();
        }
        if (generalDataListener != null) {
            generalDataListener.onReceiveGeneralReportDataFailed(consumeType);
        }
        if (subProductDataListener != null) {
            subProductDataListener.onReceiveSubProductDataFailed();
        }
    }

    private void notifyListener(DataCenterFragmentData data) {
        if (data != null) {
            if (chartDateListener != null) {
                // Type 1 carries a second chart map, so the chart listener gets the two-map
                // callback; every other type uses the single-map one.
                switch (data.getType()) {
                    case 1:
                        chartDateListener.onReceivedChart2MapData(data.getChartData(), data.getChartData2());
                        break;
                    default:
                        chartDateListener.onReceivedChartData(data.getChartData());
                        break;
                }
            }
            if (generalDataListener != null) {
                generalDataListener.onReceivedGeneralReportData(data.getGeneralReportData(), consumeType);
            }
            if (subProductDataListener != null) {
                subProductDataListener.onReceivedSubProductData(data.getSubProductData());
            }
        } else {
            if (chartDateListener != null) {
                chartDateListener.onReceivedChartData(null);
            }
            if (generalDataListener != null) {
                generalDataListener.onReceivedGeneralReportData(null, consumeType);
            }
            if (subProductDataListener != null) {
                subProductDataListener.onReceivedSubProductData(null);
            }
        }
    }

    /**
     * Pushes prepared values straight to the listeners, as in the first-of-month empty result;
     * unlike the other overload it always uses the single-map chart callback.
     */
    private void notifyListener(Map<String, ConsumeDataWithRatio> chart, ConsumeDataWithRatio generalReport, Map<Integer, ConsumeDataWithRatio> subProduct) {
        if (chartDateListener != null) {
            chartDateListener.onReceivedChartData(chart);
        }
        if (generalDataListener != null) {
            generalDataListener.onReceivedGeneralReportData(generalReport, consumeType);
        }
        if (subProductDataListener != null) {
            subProductDataListener.onReceivedSubProductData(subProduct);
        }
    }

    /**
     * Builds a DRAPI call on the DataCenterReportAPI service named by methodName, posting params
     * to the ProductService path and mapping the reply to mClass, then runs it with the same
     * scheduler choice as getData. The method id comes back unchanged in this presenter's
     * callbacks.
     */
    private <T> void runOneNewThread(String methodName, Object params, String tracker, Class<T> mClass, int method) {
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPatternV2("DataCenterReportAPI", methodName);
        HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(pattern, new HttpConnectStructProcessContentAdapter<>("json/mobile/v1/ProductService/api", UrlPreType.DRAPI, params, tracker, mClass, false));
        HttpConnectionThreadTask hctt = new HttpConnectionThreadTask(httpConnectionStructuredProcesses, this, method);

        if (threadWithWeightManager != null) {
            threadWithWeightManager.runOnNewThreadWithWeight(hctt, taskWeight);
        } else {
            ThreadManager.runOnNewThread(hctt);
        }
    }

    /**
     * Receives chart maps keyed by string, or the failure signal.
     */
    public interface ChartDateListener {
        void onReceiveChartDataFailed();

        void onReceivedChart2MapData(Map<String, ConsumeDataWithRatio> data, Map<String, ConsumeDataWithRatio> map);

        void onReceivedChartData(Map<String, ConsumeDataWithRatio> data);
    }

    /**
     * Receives the general report value together with the consumeType of the latest getData call,
     * or the failure signal.
     */
    public interface GeneralDataListener {
        void onReceiveGeneralReportDataFailed(int consumeType);

        void onReceivedGeneralReportData(ConsumeDataWithRatio data, int consumeType);
    }

    /**
     * Receives sub-product values keyed by integer, or the failure signal.
     */
    public interface SubProductDataListener {
        void onReceiveSubProductDataFailed();

        void onReceivedSubProductData(Map<Integer, ConsumeDataWithRatio> data);
    }
}
