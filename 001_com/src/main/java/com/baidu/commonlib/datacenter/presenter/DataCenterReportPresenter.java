/*
 * Fetches report consumption data on a background task and passes the result to whichever of four
 * listener interfaces were supplied. Each getData or getDataIgnoreTaskId call first stores
 * consumeType. For the this-month range on day 1 it answers at once with empty data. Otherwise it
 * builds a DataObtainerThreadTask with this presenter as callback and runs it on the weighted
 * manager when one was given, else on ThreadManager. The overridden onSuccess, onError and
 * onIOException route results to notifyListener or notifyListenerNetFailed, which pass the latest
 * stored consumeType to the general listener.
 */
package com.baidu.commonlib.datacenter.presenter;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.R;
import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.bean.DataCenterFragmentData;
import com.baidu.commonlib.datacenter.bean.GetFCReportDetailRequest;
import com.baidu.commonlib.datacenter.commom.DataCenterConstants;
import com.baidu.commonlib.datacenter.manager.DataObtainerThreadTask;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 子数据中心对应Presenter基类
 */
public class DataCenterReportPresenter extends BaseFragmentPresenter {


    private static final int ACTION_GET_ACCOUNT_DETAIL = 1;
    private static final int ACTION_GET_FC_REPORT_DETAIL = 2;

    private static final int ACTION_GET_RATIO_DETAIL = 3;


    private static final String TAG = "DataCenterReportPresenter";
    /**
     * The constructors fill either the chart, general and sub-product listeners or only
     * generalAllDataListener, leaving the rest null. Every notify path null-checks each one, so
     * any of them may be absent.
     */
    private final ChartDateListener chartDateListener;
    private final GeneralDataListener generalDataListener;
    private final SubProductDataListener subProductDataListener;
    private final GeneralAllDataListener generalAllDataListener;
    /**
     * This is read only when a task is built, so setProductCode affects later requests, not one
     * already running.
     */
    private int productCode;
    /**
     * Each request overwrites this before its task starts. If two requests overlap, both results
     * and failures report the type of the last request made.
     */
    private int consumeType;
    // 控制使用统一线程池时子任务的CPU资源占用程度
    private final ThreadWithWeightManager threadWithWeightManager;
    /**
     * This is passed to runOnNewThreadWithWeight and has no effect when threadWithWeightManager is
     * null. The four-argument constructor passes null and 0.
     */
    private final int taskWeight;

    /**
     * Checks listeners in a fixed order: chart, general, sub-product, general-all. The first
     * non-null listener that is a Fragment decides the answer, and later ones are not consulted.
     * Returns false when no listener is a Fragment.
     */
    @Override
    public boolean isActivityNull() {

        if (null != chartDateListener && chartDateListener instanceof Fragment) {
            return ((Fragment) chartDateListener).getActivity() == null;
        }

        if (null != generalDataListener && generalDataListener instanceof Fragment) {
            return ((Fragment) generalDataListener).getActivity() == null;
        }

        if (null != subProductDataListener && subProductDataListener instanceof Fragment) {
            return ((Fragment) subProductDataListener).getActivity() == null;
        }

        if (null != generalAllDataListener && generalAllDataListener instanceof Fragment) {
            return ((Fragment) generalAllDataListener).getActivity() == null;
        }

        return false;
    }

    /**
     * Only the seven-argument constructor sets this, and only getDataIgnoreTaskId reads it. The
     * public getData overloads take their own targetId argument instead.
     */
    private final String targetID;

    /**
     * Split-listener mode with an optional weighted thread manager and no stored target id.
     */
    public DataCenterReportPresenter(int productCode, ChartDateListener chartDateListener,
                                     GeneralDataListener generalDataListener,
                                     SubProductDataListener subProductDataListener,
                                     ThreadWithWeightManager threadWithWeightManager, int taskWeight) {
        this.productCode = productCode;
        this.chartDateListener = chartDateListener;
        this.generalDataListener = generalDataListener;
        this.subProductDataListener = subProductDataListener;
        this.generalAllDataListener = null;
        this.threadWithWeightManager = threadWithWeightManager;
        this.taskWeight = taskWeight;
        targetID = null;
    }

    public DataCenterReportPresenter(int productCode, ChartDateListener chartDateListener,
                                     GeneralDataListener generalDataListener,
                                     SubProductDataListener subProductDataListener) {
        // Passing a null manager makes getData run tasks via ThreadManager.runOnNewThread and
        // getDataIgnoreTaskId via runOnNewCacheThread.
        this(productCode, chartDateListener, generalDataListener, subProductDataListener, null, 0);
    }

    /**
     * Single-listener mode: results arrive only through generalAllDataListener, which gets the
     * general and sub-product data in one call.
     */
    public DataCenterReportPresenter(int productCode, GeneralAllDataListener generalAllDataListener, ThreadWithWeightManager threadWithWeightManager,
                                     int taskWeight) {
        this.productCode = productCode;
        this.chartDateListener = null;
        this.generalDataListener = null;
        this.subProductDataListener = null;
        this.generalAllDataListener = generalAllDataListener;
        this.threadWithWeightManager = threadWithWeightManager;
        this.taskWeight = taskWeight;
        targetID = null;
    }

    /**
     * Same as the six-argument split-listener constructor, but also keeps targetID for
     * getDataIgnoreTaskId.
     */
    public DataCenterReportPresenter(int productCode, ChartDateListener chartDateListener,
                                     GeneralDataListener generalDataListener,
                                     SubProductDataListener subProductDataListener,
                                     ThreadWithWeightManager threadWithWeightManager,
                                     int taskWeight, String targetID) {

        this.productCode = productCode;
        this.chartDateListener = chartDateListener;
        this.generalDataListener = generalDataListener;
        this.subProductDataListener = subProductDataListener;
        this.generalAllDataListener = null;
        this.threadWithWeightManager = threadWithWeightManager;
        this.taskWeight = taskWeight;
        this.targetID = targetID;
    }

    public void setProductCode(int productCode) {
        this.productCode = productCode;
    }

    /**
     * 获取报表消费数据
     *
     * @param rangeType      范围标志
     * @param consumeType    报表类型
     * @param isForceRefresh 是否强制刷新
     * @param isRealTime     指示时效性数据
     * @param targetId       指示是否需要从指定的树节点数据下获取,
     */
    public void getData(int rangeType, int consumeType, boolean isForceRefresh, boolean isRealTime, String targetId, List<Integer> productCodeList) {
        // Requests the normal report, with detailRpt false and no detail request, scoped by
        // targetId and productCodeList.
        getData(rangeType, consumeType, isForceRefresh, isRealTime, false, null, targetId, productCodeList);
    }

    public void getData(int rangeType, int consumeType, boolean isForceRefresh, boolean device) {
        // The fourth argument is forwarded as isRealTime, with no target id and no product code
        // list.
        getData(rangeType, consumeType, isForceRefresh, device, false, null, null, null);
    }

    /**
     * With detailRpt set, the task requests the FC report detail described by reportDetailRequest.
     */
    public void getData(int rangeType, int consumeType, boolean isForceRefresh, boolean device,
                        boolean detailRpt, GetFCReportDetailRequest reportDetailRequest) {
        getData(rangeType, consumeType, isForceRefresh, device, detailRpt, reportDetailRequest, null, null);
    }

    /**
     * Shared by all public getData overloads. It stores consumeType, may short-circuit on the
     * first day of the month, then builds the task and picks a thread strategy.
     */
    private void getData(int rangeType, int consumeType, boolean isForceRefresh, boolean isRealTime,
                         boolean detailRpt, GetFCReportDetailRequest reportDetailRequest,
                         String targetId, List<Integer> productCodeList) {
        LogUtil.D(TAG, "getData: rangeType=" + rangeType + ", consumeType=" + consumeType);
        this.consumeType = consumeType;
        // Example: a this-month request made on any month's 1st creates no task. Listeners get a
        // null chart map, a ConsumeDataWithRatio(0L) total and a null sub-product map, then a
        // toast is shown. This all runs on the caller's thread.
        if (rangeType == DataCenterConstants.RANGE_TYPE_THIS_MONTH && Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1) {
            // Calls the three-argument notifyListener overload rather than the single-argument
            // one, so the general listeners get a zero value instead of null.
            notifyListener(null, new ConsumeDataWithRatio(0L), null);

            ConstantFunctions.setToastMessage(
                    DataManager.getInstance().getContext(),
                    DataManager.getInstance().getContext().getString(R.string.have_no_today_data_this_month));

            return;
        }

        // The presenter itself is passed as the task's callback target.
        DataObtainerThreadTask task = new DataObtainerThreadTask(productCode, rangeType,
                0, isForceRefresh, isRealTime, this, detailRpt, reportDetailRequest, targetId, productCodeList);

        // 假如传入了{@link ThreadWithWeightManager},使用并行控制模式
        if (threadWithWeightManager != null) {
            // The weighted manager runs the task with taskWeight, which controls how much CPU this
            // subtask takes in the shared pool.
            threadWithWeightManager.runOnNewThreadWithWeight(task, taskWeight);
        } else {
            ThreadManager.runOnNewThread(task);
        }
    }

    /**
     * 获取报表消费数据
     *
     * @param rangeType    范围标志
     * @param consumeType  报表类型 {@link #consumeType}
     */
    public void getDataIgnoreTaskId(int rangeType, int consumeType) {
        getDataIgnoreTaskId(rangeType, consumeType, true);
    }

    /**
     * 获取报表消费数据
     * @param rangeType 范围标志
     * @param consumeType 报表类型 {@link #consumeType}
     * @param isForceRefresh 是否强制刷新
     */
    public void getDataIgnoreTaskId(int rangeType, int consumeType, boolean isForceRefresh) {
        LogUtil.D(TAG, "getData: rangeType=" + rangeType + ", consumeType=" + consumeType);
        this.consumeType = consumeType;
        if (rangeType == DataCenterConstants.RANGE_TYPE_THIS_MONTH && Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1) {
            notifyListener(null, new ConsumeDataWithRatio(0L), null);

            ConstantFunctions.setToastMessage(
                    DataManager.getInstance().getContext(),
                    DataManager.getInstance().getContext().getString(R.string.have_no_today_data_this_month));

            return;
        }

        // Uses a different DataObtainerThreadTask constructor. It passes the stored targetID,
        // isRealTime false, detailRpt false and no detail request.
        DataObtainerThreadTask task = new DataObtainerThreadTask(productCode, rangeType,
                0, isForceRefresh, false, this, false, null, targetID, true, null);

        if (threadWithWeightManager != null) {
            threadWithWeightManager.runOnNewThreadWithWeight(task, taskWeight);
        } else {
            // Without a weighted manager this path uses runOnNewCacheThread, whereas getData uses
            // runOnNewThread.
            ThreadManager.runOnNewCacheThread(task);
        }


    }

    @Override
    public void onSuccess(int action, Object response) {
        // The base class handles the callback first, then listeners are notified.
        super.onSuccess(action, response);
        if (response instanceof DataCenterFragmentData) {
            DataCenterFragmentData data = (DataCenterFragmentData) response;
            // Only data flagged as newest reaches the listeners. Otherwise the response is dropped
            // and no listener is called, not even with null.
            if (data.isNewestData())
                notifyListener(data);
        } else {
            // Any response that is not DataCenterFragmentData, null included, makes every listener
            // receive null values rather than a failure call.
            notifyListener(null);
        }
    }

    @Override
    public void onError(int action, ResHeader resHeader) {
        super.onError(action, resHeader);
        // Server-reported errors and I/O failures both end in the same failure notification.
        notifyListenerNetFailed();
    }

    @Override
    public void onIOException(int action, long responseCode) {
        super.onIOException(action, responseCode);
        notifyListenerNetFailed();
    }

    /**
     * 若请求失败,通知监听者做出回应
     */
    protected void notifyListenerNetFailed() {

        // Each present listener gets its own failure callback. Only the general listener also
        // receives the stored consumeType.
        if (chartDateListener != null) {
            chartDateListener.onReceiveChartDataFailed();
        }
        if (generalDataListener != null) {
            generalDataListener.onReceiveGeneralReportDataFailed(consumeType);
        }
        if (subProductDataListener != null) {
            subProductDataListener.onReceiveSubProductDataFailed();
        }
        if (generalAllDataListener != null) {
            generalAllDataListener.onReceiveGeneralAllReportDataFailed();
        }
    }

    private void notifyListener(DataCenterFragmentData data) {
        if (data != null) {
            if (chartDateListener != null) {
                // Type 1 selects the two-map chart callback with getChartData and getChartData2.
                // Any other type uses the single-map callback.
                if (data.getType() != 1) {
                    chartDateListener.onReceivedChartData(data.getChartData());
                } else {
                    chartDateListener.onReceivedChart2MapData(data.getChartData(), data.getChartData2());
                }
            }
            if (generalDataListener != null) {
                generalDataListener.onReceivedGeneralReportData(data.getGeneralReportData(), consumeType);
            }
            if (subProductDataListener != null) {
                subProductDataListener.onReceivedSubProductData(data.getSubProductData());
            }
            if (generalAllDataListener != null) {
                generalAllDataListener.onReceivedGeneralAllReportData(data.getGeneralReportData(), data.getSubProductData());
            }
        } else {
            // With null data, each listener's normal success callback receives nulls, so listeners
            // must handle null maps and values.
            if (chartDateListener != null) {
                chartDateListener.onReceivedChartData(null);
            }
            if (generalDataListener != null) {
                generalDataListener.onReceivedGeneralReportData(null, consumeType);
            }
            if (subProductDataListener != null) {
                subProductDataListener.onReceivedSubProductData(null);
            }
            if (generalAllDataListener != null) {
                generalAllDataListener.onReceivedGeneralAllReportData(null, null);
            }
        }
    }

    /**
     * Lets the first-day case hand listeners explicit values without building a
     * DataCenterFragmentData.
     */
    private void notifyListener(Map<String, ConsumeDataWithRatio> mChartData, ConsumeDataWithRatio generalReportData, Map<Integer, ConsumeDataWithRatio> mSubProductData) {
        if (chartDateListener != null) {
            // The chart listener always gets the single-map callback here, never
            // onReceivedChart2MapData.
            chartDateListener.onReceivedChartData(mChartData);
        }
        if (generalDataListener != null) {
            generalDataListener.onReceivedGeneralReportData(generalReportData, consumeType);
        }
        if (subProductDataListener != null) {
            subProductDataListener.onReceivedSubProductData(mSubProductData);
        }
        if (generalAllDataListener != null) {
            generalAllDataListener.onReceivedGeneralAllReportData(generalReportData, mSubProductData);
        }
    }

    /**
     * Receives chart data keyed by string. Type 1 results use the two-map variant.
     */
    public interface ChartDateListener {
        void onReceivedChartData(Map<String, ConsumeDataWithRatio> mChartData);

        void onReceivedChart2MapData(Map<String, ConsumeDataWithRatio> mChartData, Map<String, ConsumeDataWithRatio> mChartData2);

        void onReceiveChartDataFailed();
    }

    /**
     * The int argument echoes the consumeType stored by the latest request.
     */
    public interface GeneralDataListener {
        void onReceivedGeneralReportData(ConsumeDataWithRatio mGeneralData, int type);

        void onReceiveGeneralReportDataFailed(int consumeType);
    }

    public interface SubProductDataListener {
        void onReceivedSubProductData(Map<Integer, ConsumeDataWithRatio> mSubProductData);

        void onReceiveSubProductDataFailed();
    }

    /**
     * Used instead of the general and sub-product listeners in single-listener mode.
     */
    public interface GeneralAllDataListener {

        void onReceivedGeneralAllReportData(ConsumeDataWithRatio mGeneralData, Map<Integer, ConsumeDataWithRatio> mSubProductData);

        void onReceiveGeneralAllReportDataFailed();

    }

}
