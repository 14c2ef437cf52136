/*
 * Turns its arguments into a real-time report request and runs it on a new thread as a
 * MaterialsReportThreadTask, with this presenter as the listener. The overridden onSuccess,
 * onIOException and onError each call the base class first and then forward to the NetCallBack
 * given to the constructor. The public constants give, for each report type, the values callers
 * pass as report type, stat range, unit of time and level of detail, plus metric names and device
 * codes.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.AttributeType;
import com.baidu.melvilix.bean.RealTimeRequestType;
import com.baidu.melvilix.bean.RealTimeResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.controller.MaterialsReportThreadTask;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;

import java.util.Calendar;
import java.util.List;

public class MaterialReportPresenter extends UmbrellaBasePresent {

    private static final String TAG = "MaterialReportPresenter";
    /**
     * For each of unit, account, word, keyword, creative and plan there is a stat range, a unit of
     * time and a level of detail, which getData copies unchanged into the request.
     */
    public static final int UNIT_STAT_RANGE = 5;
    public static final int UNIT_UNIT_OF_TIME = 5;
    public static final int ACCOUNT_UNIT_OF_TIME = 7;
    public static final int WORD_UNIT_OF_TIME = 5;
    public static final int KEYWORD_UNIT_OF_TIME = 5;
    public static final int ACCOUNT_STAT_RANGE = 2;
    public static final int UNIT_LEVEL_OF_DETAILS = 5;
    public static final int ACCOUNT_LEVEL_OF_DETAILS = 2;
    public static final int WORD_LEVEL_OF_DETAILS = 6;
    public static final int CREATIVE_STAT_RANGE = 7;
    public static final int PLAN_STAT_RANGE = 3;
    public static final int KEYWORD_STAT_RANGE = 11;
    public static final int WORD_STAT_RANGE = 11;
    public static final int CREATIVE_UNIT_OF_TIME = 5;
    public static final int PLAN_UNIT_OF_TIME = 7;
    public static final int KEYWORD_LEVEL_OF_DETAILS = 11;
    public static final int PLAN_LEVEL_OF_DETAILS = 3;
    public static final int CREATIVE_LEVEL_OF_DETAILS = 7;
    /**
     * The action code and the relative service path are handed to the thread task along with the
     * request.
     */
    private static final int ACTION_GETMATERIALREPORT = 0;
    private static final String BUILD_URL = "ReportService/getRealTimeData";
    public static final int ACCOUNT_REPORTTYPE = 2;
    public static final int WORD_REPORTTYPE = 9;
    public static final int PLAN_REPORTTYPE = 10;
    public static final int UNIT_REPORTTYPE = 11;
    public static final int KEYWORD_REPORTTYPE = 14;
    public static final int CREATIVE_REPORTTYPE = 12;

    /**
     * May be null; each listener method checks it before calling.
     */
    private final NetCallBack<List<RealTimeResponse>> callBack;

    public MaterialReportPresenter(NetCallBack<List<RealTimeResponse>> callBack) {
        this.callBack = callBack;
    }

    /**
     * 展现数据
     */
    public static final String[] PERFORMANCE_DATA = {
            "cost", "impression", "click", "conversion", "ctr", "cpc"
    };

    /**
     * Device codes for callers; nothing in this class reads them.
     */
    public static final int ALL_DEVICE = 0;
    public static final int DEVICE_PC = 1;
    public static final int DEVICE_MOB = 2;

    public void getData(String[] PerformanceData, boolean order, Calendar StartDate,
            Calendar EndDate, int LevelOfDetails, AttributeType Attributes, int ReportType,
            long[] StatIds, int StatRange, int UnitOfTime) {
        LogUtil.D(TAG, "RealTimeReportPresenter getData");

        // Each argument is copied as-is into the request, and the dates and ids are not checked
        // here.
        RealTimeRequestType realTimeRequestTypes = new RealTimeRequestType();
        realTimeRequestTypes.setPerformanceData(PerformanceData);
        realTimeRequestTypes.setOrder(order);
        realTimeRequestTypes.setStartDate(StartDate);
        realTimeRequestTypes.setEndDate(EndDate);
        realTimeRequestTypes.setLevelOfDetails(LevelOfDetails);
        realTimeRequestTypes.setAttributes(Attributes);
        realTimeRequestTypes.setReportType(ReportType);
        realTimeRequestTypes.setStatIds(StatIds);
        realTimeRequestTypes.setStatRange(StatRange);
        realTimeRequestTypes.setUnitOfTime(UnitOfTime);
        MaterialsReportThreadTask getMaterialsReportTask =
                new MaterialsReportThreadTask(realTimeRequestTypes, BUILD_URL, ACTION_GETMATERIALREPORT,
                        this);
        // Returns at once; the result arrives later through the listener methods below.
        ThreadManager.runOnNewThread(getMaterialsReportTask);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        super.onSuccess(method, obj);
        if (callBack != null) {
            List<RealTimeResponse> responses = null;
            // An obj that is not a List, null included, is forwarded as null, so the callback
            // still gets onReceivedData(null).
            if (obj instanceof List<?>) {
                responses = (List<RealTimeResponse>) obj;
                LogUtil.D(TAG, "onSuccess");
            }

            callBack.onReceivedData(responses);
        }
    }

    @Override
    public void onIOException(int method, int errorType) {
        super.onIOException(method, errorType);
        if (callBack != null) {
            LogUtil.D(TAG, "onIOException");
            // The error type is passed through unchanged.
            callBack.onReceivedDataFailed(errorType);
        }

    }

    @Override
    public void onError(int action, ResHeader reshHeader) {
        super.onError(action, reshHeader);
        if (callBack != null) {
            LogUtil.D(TAG, "onError");
            // -3 is passed to getFailureCode and is also used directly when the header is null.
            callBack.onReceivedDataFailed(reshHeader != null ? reshHeader.getFailureCode(-3) : -3);
        }

    }

}
