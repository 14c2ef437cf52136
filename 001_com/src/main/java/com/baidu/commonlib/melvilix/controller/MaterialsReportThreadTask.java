/*
 * Loads real-time material report data for a background task whose run result goes back with its
 * action and listener. For the feed product, it builds a list of consume-data maps, current range
 * first and previous range second. They come from the DataCenterDao cache when that covers every
 * hour or day of the current range, and otherwise from the network. Network results are saved back
 * to the cache except when rangeType is 2. For other products, it sends one request per device
 * code 0, 1 and 2. The first constructor feeds the non-feed path; the second feeds the feed path.
 */
package com.baidu.commonlib.melvilix.controller;

import android.util.Pair;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.commom.DataCenterConstants;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.datacenter.dao.DataCenterDao;
import com.baidu.commonlib.feed.utils.FeedReportUtils;
import com.baidu.commonlib.melvilix.bean.RealTimeRequest;
import com.baidu.commonlib.melvilix.bean.RealTimeResponse;
import com.baidu.commonlib.melvilix.bean.feed.GetRealTimeFeedDataRequest;
import com.baidu.commonlib.melvilix.bean.feed.GetRealTimeFeedDataResponse;
import com.baidu.commonlib.melvilix.bean.feed.RealTimeRequestType;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Each instance serves one call of run(), since getFeedData can switch forceFromNet on and
 * getDataFromNet rewrites requestType's device before each request.
 */
public class MaterialsReportThreadTask implements IThreadTask {
    private static final String TAG = "MaterialsReportThreadTask";
    /**
     * Used only by getDataFromNet, and set only by the first constructor; the feed constructor
     * leaves it null.
     */
    private com.baidu.commonlib.melvilix.bean.RealTimeRequestType requestType;

    private String buildUrl;
    private int action;
    private ApiRequestListener listener;
    /**
     * When false, the cache is tried first; getFeedData turns it on for rangeType 2, so that range
     * is always fetched.
     */
    private boolean forceFromNet = true;
    private int productCode;
    private int rangeType;
    /**
     * Selects getFeedDataOfDevice in getFeedData; nothing in this class sets it, so it stays false
     * unless changed here.
     */
    private boolean device = false;
    /**
     * Not assigned in this class, so the DAO calls receive its default 0.
     */
    private int flowType;

    /**
     * Request body for every feed fetch; getFeedDataFromNet sends it unchanged whatever its
     * arguments.
     */
    private RealTimeRequestType feedRequest;
    /**
     * Step sizes in milliseconds for walking a time range in getExceptedDate: 3,600,000 for hourly
     * ranges and 86,400,000 for daily ones.
     */
    private static final long ONE_HOUR = 60 * 60 * 1000;
    private static final long ONE_DAY = 24 * 60 * 60 * 1000;

    /**
     * Non-feed constructor: productCode stays 0, so getData goes to getDataFromNet unless the feed
     * constant equals 0.
     */
    public MaterialsReportThreadTask(
            com.baidu.commonlib.melvilix.bean.RealTimeRequestType type,
            String buildUrl,
            int action,
            ApiRequestListener apiRequestListener) {
        requestType = type;
        this.buildUrl = buildUrl;
        this.action = action;
        this.listener = apiRequestListener;
    }

    /**
     * Feed constructor; requestType stays null here, so only the feed path may run on such an
     * instance.
     */
    public MaterialsReportThreadTask(int productCode, int rangeType, String buildUrl, int action, boolean forceFromNet, ApiRequestListener listener, RealTimeRequestType feedRequest) {
        this.productCode = productCode;
        this.rangeType = rangeType;
        this.buildUrl = buildUrl;
        this.action = action;
        this.forceFromNet = forceFromNet;
        this.listener = listener;
        this.feedRequest = feedRequest;
    }

    /**
     * rangeType 1 or 2 means hourly buckets and yyyyMMddHH keys; every other value means daily
     * buckets and yyyyMMdd keys.
     */
    private boolean isHour(int rangeType) {
        return rangeType == 1 || rangeType == 2;
    }

    @Override
    public int getAction() {
        return this.action;
    }

    @Override
    public ApiRequestListener getCallBack() {
        return this.listener;
    }

    @Override
    public Object run() {
        return getData();
    }


    private Object getData() {
        // 422 is the feed product
        if (productCode == DataCenterConstants.PRODUCT_CODE_FEED) {
            // Also reached by the first constructor if PRODUCT_CODE_FEED is 0, because productCode
            // then keeps its default value.
            return getFeedData();
        } else {
            return getDataFromNet();
        }
    }

    /**
     * Returns three responses in device order 0, 1, 2, or an empty list if any one call does not
     * yield a RealTimeResponse, so callers get all devices or none.
     */
    private Object getDataFromNet() {
        List<RealTimeResponse> result = new ArrayList<RealTimeResponse>();
        RealTimeRequest realTimeRequest = new RealTimeRequest();
        // The same request object is reused, and its device is overwritten before each of the
        // three sequential calls, so the order of steps matters.
        requestType.setDevice(0);
        realTimeRequest.setRealTimeRequestType(requestType);
        ServerPattern pattern = ServerPatternFactory
                .getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                pattern, new HttpConnectStructProcessContentAdapter(buildUrl,
                UrlPreType.DRAPISERVICE,
                realTimeRequest,
                "materialReport",
                RealTimeResponse.class, false));
        Object response0 = processes.execute();
        requestType.setDevice(1);
        realTimeRequest.setRealTimeRequestType(requestType);
        processes = new HttpConnectionStructuredProcesses(
                pattern, new HttpConnectStructProcessContentAdapter(buildUrl,
                UrlPreType.DRAPISERVICE,
                realTimeRequest,
                "materialReport",
                RealTimeResponse.class, false));
        Object response1 = processes.execute();
        requestType.setDevice(2);
        realTimeRequest.setRealTimeRequestType(requestType);
        processes = new HttpConnectionStructuredProcesses(
                pattern, new HttpConnectStructProcessContentAdapter(buildUrl,
                UrlPreType.DRAPISERVICE,
                realTimeRequest,
                "materialReport",
                RealTimeResponse.class, false));
        Object response2 = processes.execute();
        // An error or null from any single call drops all three results.
        if (response0 instanceof RealTimeResponse && response1 instanceof RealTimeResponse && response2 instanceof RealTimeResponse) {
            result.add((RealTimeResponse) response0);
            result.add((RealTimeResponse) response1);
            result.add((RealTimeResponse) response2);
        }
        return result;
    }

    /**
     * Collects the time points of the range that have no entry in the record map.
     * Returns null when every time point is present.
     */
    private List<Long> getExceptedDate(int rangeType,
                                       Map<String, ConsumeDataWithRatio> data_record, Pair<Long, Long> currentRange) {
        // Empty or reversed input returns an empty list, not null. Callers treat both as complete
        // data, so an empty record map is used as it stands.
        if (data_record == null || data_record.size() == 0 || currentRange == null
                || currentRange.first > currentRange.second)//空数据
        {
            return new ArrayList<>();
        }
        List<Long> data_expected = new ArrayList<Long>();
        // Example: a range from 00:00 to 02:00 with hourly steps checks the keys for hours 00, 01
        // and 02.
        long count = isHour(rangeType) ? ONE_HOUR : ONE_DAY;
        SimpleDateFormat sdf = isHour(rangeType) ? Utils.DATA_FORMAT_YYYYMMDDHH : Utils.DATA_FORMAT_YYYYMMDD;
        boolean containsAllData = true;
        // The first time point is the range start itself, so the walk depends on
        // currentRange.first being aligned to the hour or day boundary used by the key format.
        for (long j = currentRange.first; j <= currentRange.second; j += count) {
            Date d = new Date();
            d.setTime(j);
            String key = sdf.format(d);
            // If hour 01 is absent in the example above, the result is [first + 3,600,000].
            if (data_record.get(key) == null) {
                containsAllData = false;
                data_expected.add(j);
            }
        }
        if (containsAllData) {
            return null;
        }
        return data_expected;
    }

    /**
     * for feed
     */
    private Object getFeedData() {
        // rangeType 2 is both hourly and "today", and today's data is never read from the cache.
        if (isToday() && !forceFromNet) {
            forceFromNet = true;
        }
        if (device) {
            return getFeedDataOfDevice();
        }
        return getFeedDataOfAllDevice();
    }

    /**
     * The isMobileFlow and index arguments are not read; every call posts feedRequest to the
     * DRFEED service.
     */
    private Object getFeedDataFromNet(boolean isMobileFlow, int index) {
        GetRealTimeFeedDataRequest request = new GetRealTimeFeedDataRequest();
        request.realTimeRequestType = feedRequest;
        ServerPattern pattern = ServerPatternFactory
                .getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                pattern, new HttpConnectStructProcessContentAdapter(buildUrl,
                UrlPreType.DRFEED,
                request,
                "materialReport",
                GetRealTimeFeedDataResponse.class, false));
        return processes.execute();
    }

    /**
     * The result holds at most two maps, the current range and then the previous range. Both are
     * derived from one response, so the list is empty when no response is obtained.
     */
    private Object getFeedDataOfAllDevice() {
        LogUtil.D(TAG, "getFeedDataOfAllDevice");
        List<Map<String, ConsumeDataWithRatio>> result = new ArrayList<Map<String, ConsumeDataWithRatio>>();
        String dataType;
        // Cache pruning happens on every call before any read: entries older than three days for
        // hourly ranges and three months for daily ranges are removed. The dataType tag "n" or "m"
        // goes with the range kind.
        if (isHour(rangeType)) {
            DataCenterDao.getInstance().deleteFeedDataBefore3Day();
            dataType = "n";
        } else {
            DataCenterDao.getInstance().deleteFeedDataBefore3Month();
            dataType = "m";
        }
        Pair<Long, Long> currentRange = DataCenterUtils.getStartEndTime(rangeType, productCode, false, true);
        SimpleDateFormat sdf = Utils.DATA_FORMAT_YYYYMMDD;
        LogUtil.D(TAG, "getFeedDataOfAllDevice:currentRange start=" + sdf.format(currentRange.first) + "end=" + sdf.format(currentRange.second));
        // The previous range is computed with the same flags as the current one, so the two ranges
        // are comparable.
        Pair<Long, Long> previousRange = DataCenterUtils.getStartEndTimeForPreRange(rangeType, productCode, false, true);
        LogUtil.D(TAG, "getFeedDataOfAllDevice:previousRange start=" + sdf.format(previousRange.first) + "end=" + sdf.format(previousRange.second));
        GetRealTimeFeedDataResponse response = null;
        // On this path the cache is neither read nor checked.
        if (forceFromNet) {
            LogUtil.D(TAG, "forceFromNet");
            Object object = getFeedDataFromNet(false, 0);
            if (object instanceof GetRealTimeFeedDataResponse) {
                response = (GetRealTimeFeedDataResponse) object;
                if (response != null) {
                    result.add(FeedReportUtils.transferConsumeDataMap(response, isHour(rangeType), currentRange, true));
                    // Today's partial data is not written, so later cached reads never see an
                    // incomplete day.
                    if (!isToday()) {
                        DataCenterDao.getInstance().saveFeedData(response, isHour(rangeType), productCode, flowType);
                    }
                }
            }

        } else {
            LogUtil.D(TAG, "NO- forceFromNet");
            // One cache read covers the union of both ranges, so a single response can later serve
            // the previous-range map as well.
            response = DataCenterDao.getInstance().getFeedData(productCode,
                    flowType, false,
                    isHour(rangeType), Math.min(previousRange.first, currentRange.first),
                    Math.max(previousRange.second, currentRange.second), dataType);
            if (response != null && response.data != null && response.data.length > 0) {
                Map<String, ConsumeDataWithRatio> data_record = FeedReportUtils.transferConsumeDataMap(response, isHour(rangeType), currentRange, false);
                LogUtil.D(TAG, "NO- forceFromNet--transferConsumeDataMap");
                // The completeness check looks only at the current range; gaps in the previous
                // range do not trigger a fetch.
                List<Long> data_expected = getExceptedDate(rangeType, data_record, currentRange);
                if (data_expected == null || data_expected.size() <= 0) {
                    result.add(data_record);
                } else {
                    // Clearing the cached response first means a failed fetch leaves response
                    // null. The previous-range map is then skipped rather than built from the
                    // incomplete cache.
                    response = null;
                    Object object = getFeedDataFromNet(false, 0);
                    if (object instanceof GetRealTimeFeedDataResponse) {
                        response = (GetRealTimeFeedDataResponse) object;
                        if (response != null) {
                            result.add(FeedReportUtils.transferConsumeDataMap(response, isHour(rangeType), currentRange, true));
                            if (!isToday()) {
                                DataCenterDao.getInstance().saveFeedData(response, isHour(rangeType), productCode, flowType);
                            }
                        }
                    }
                }
            } else {
                // An empty or missing cache result falls through to the network, like the
                // incomplete case.
                response = null;
                Object object = getFeedDataFromNet(false, 0);
                if (object instanceof GetRealTimeFeedDataResponse) {
                    response = (GetRealTimeFeedDataResponse) object;
                    if (response != null) {
                        result.add(FeedReportUtils.transferConsumeDataMap(response, isHour(rangeType), currentRange, true));
                        if (!isToday()) {
                            DataCenterDao.getInstance().saveFeedData(response, isHour(rangeType), productCode, flowType);
                        }
                    }
                }
            }
        }
        // data for the previous range
        if (response != null) {
            // This runs on every path that kept a response, whether cached or fetched, and appends
            // the previous-range map after the current one.
            result.add(FeedReportUtils.transferConsumeDataMap(response, isHour(rangeType), previousRange, true));
            LogUtil.D(TAG, "last previousRange--transferConsumeDataMap");
        }
        return result;
    }

    /**
     * Feed data of all devices, followed by the data of device codes 1 and 2.
     */
    private Object getFeedDataOfDevice() {
        LogUtil.D(TAG, "getFeedDataOfDevice");
        List<Map<String, ConsumeDataWithRatio>> result = new ArrayList<Map<String, ConsumeDataWithRatio>>();
        // The all-device entries come first. Up to two device entries, for codes 1 and 2 in that
        // order, are appended after them.
        Object object = getFeedDataOfAllDevice();
        if (object instanceof List) {
            try {
                result = (List<Map<String, ConsumeDataWithRatio>>) object;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String dataType = isHour(rangeType) ? "n" : "m";
        // Only the current range is used for the device entries; no previous-range maps are added
        // for them.
        Pair<Long, Long> currentRange = DataCenterUtils.getStartEndTime(rangeType, productCode, false, true);
        if (currentRange != null) {
            if (forceFromNet) {
                for (int i = 0; i < 2; i++) {
                    // The local flowType, 1 or 2, goes into the DAO argument slot that
                    // getFeedDataOfAllDevice fills with productCode. The field this.flowType
                    // shadows it in the next slot.
                    int flowType = i == 0 ? 1 : 2;
                    Object object2 = getFeedDataFromNet(true, i);
                    if (object2 instanceof GetRealTimeFeedDataResponse) {
                        GetRealTimeFeedDataResponse response = (GetRealTimeFeedDataResponse) object2;
                        if (response != null) {
                            result.add(FeedReportUtils.transferConsumeDataMap(response, isHour(rangeType), currentRange, true));
                            if (!isToday()) {
                                // As on the all-device path, today's data is not saved.
                                DataCenterDao.getInstance().saveFeedData(response, isHour(rangeType), flowType, this.flowType);
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < 2; i++) {
                    int flowType = i == 0 ? 1 : 2;
                    // The third argument is true here, unlike the all-device cache read, so device
                    // rows are looked up separately from the all-device rows.
                    GetRealTimeFeedDataResponse response = DataCenterDao.getInstance().getFeedData(flowType,
                            this.flowType,
                            true,
                            isHour(rangeType), currentRange.first, currentRange.second, dataType);
                    // Each device code is handled on its own: a complete cache for code 1 does not
                    // stop a fetch for code 2.
                    if (response != null && response.data != null && response.data.length > 0) {
                        Map<String, ConsumeDataWithRatio> data_record = FeedReportUtils.transferConsumeDataMap(response, isHour(rangeType), currentRange, false);
                        List<Long> data_expected = getExceptedDate(rangeType, data_record, currentRange);
                        if (data_expected == null || data_expected.size() <= 0) {
                            result.add(data_record);
                        } else {
                            Object object2 = getFeedDataFromNet(true, i);
                            if (object2 instanceof GetRealTimeFeedDataResponse) {
                                response = (GetRealTimeFeedDataResponse) object2;
                                if (response != null) {
                                    result.add(FeedReportUtils.transferConsumeDataMap(response, isHour(rangeType), currentRange, true));
                                    if (!isToday()) {
                                        DataCenterDao.getInstance().saveFeedData(response, isHour(rangeType), flowType, this.flowType);
                                    }
                                }
                            }
                        }
                    } else {
                        Object object2 = getFeedDataFromNet(true, i);
                        if (object2 instanceof GetRealTimeFeedDataResponse) {
                            response = (GetRealTimeFeedDataResponse) object2;
                            if (response != null) {
                                result.add(FeedReportUtils.transferConsumeDataMap(response, isHour(rangeType), currentRange, true));
                                if (!isToday()) {
                                    DataCenterDao.getInstance().saveFeedData(response, isHour(rangeType), flowType, this.flowType);
                                }
                            }
                        }
                    }
                }
            }
        }
        // If a device step yields nothing, its entry is simply absent, so positions after the
        // all-device part cannot be relied on to match codes 1 and 2.
        return result;
    }

    /**
     * Called from getFeedData and before each save, so it also decides whether fetched data is
     * cached.
     */
    private boolean isToday() {
        LogUtil.D(TAG, "rangeType=" + rangeType);
        return rangeType == 2;
    }
}
