/*
 * Loads spend data for one product and time range, reading the local store first and asking the
 * server only for what it lacks. The task first reads cached rows through DataCenterDao and works
 * out which time slots are complete. It then requests the remaining slots, passing the slots it
 * already has as excepted dates, and saves the reply. Finally it reads the store again and builds
 * a DataCenterFragmentData. A ResHeader returned by any request ends the task and is handed back
 * in place of data. The static newestId counter marks whether a result belongs to the most
 * recently built task, and the start/end Date fields are shared scratch objects for date
 * formatting.
 */
package com.baidu.datacenter.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.baidu.commonlib.datacenter.bean.BaseConsumeData;
import com.baidu.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.datacenter.bean.DataCenterFragmentData;
import com.baidu.commonlib.datacenter.bean.GetAccountDetailRequest;
import com.baidu.commonlib.datacenter.bean.GetAccountDetailResponse;
import com.baidu.commonlib.datacenter.bean.GetFCReportDetailRequest;
import com.baidu.datacenter.bean.GetFCReportDetailResponse;
import com.baidu.datacenter.commom.DataCenterConstants;
import com.baidu.datacenter.commom.DataCenterUtils;
import com.baidu.datacenter.dao.DataCenterDao;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.IThreadTask;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A ResHeader result means the request failed. A GetAccountDetailResponse or
 * GetFCReportDetailResponse is saved before the store is read again.
 */
public class DataObtainerThreadTask implements IThreadTask {

    /**
     * 86,400,000 ms; the step between slots of daily data.
     */
    private static final long ONE_DAY = 24 * 3600 * 1000;

    /**
     * 3,600,000 ms; the step between slots when isHour is true.
     */
    private static final long ONE_HOUR = 3600 * 1000;

    private static final String TAG = "DataObtainerThreadTask";

    /**
     * Sent as the request's device value to ask for PC figures only; the four-argument
     * getFCReportDetailFromNet sends 0 instead.
     */
    private static final int PC = 1;

    private static final int MOBILE = 2;

    /**
     * Each constructor increments this counter, so only the last task built has id == newestId and
     * marks its result as the newest.
     */
    private static int newestId = 0;

    private final int id;

    private final int productCode;

    private final int rangeType;

    private final int action;

    private final boolean forceFromNet;
    // 是否按设备请求更细维度的数据
    private final boolean device;

    private final AsyncTaskController.ApiRequestListener listener;

    /**
     * Scratch dates reused by every formatting step, so each setTime/format pair must run before
     * the next setTime on the same field.
     */
    private Date start = new Date(), end = new Date();

    /**
     * Loaded lazily from Utils when productCode is 0; stays null until the first all-products
     * lookup needs it.
     */
    private Set<Integer> subProductCodes;

    public DataObtainerThreadTask(int productCode, int rangeType, int action,
                                  boolean forceFromNet, AsyncTaskController.ApiRequestListener listener) {
        // Increment first, then copy, so this task takes the new highest id.
        newestId++;
        this.id = newestId;
        this.productCode = productCode;
        this.rangeType = rangeType;
        this.action = action;
        this.forceFromNet = forceFromNet;
        device = false;
        this.listener = listener;
    }

    public DataObtainerThreadTask(int productCode, int rangeType, int action,
                                  boolean forceFromNet, boolean device,
                                  AsyncTaskController.ApiRequestListener listener) {
        newestId++;
        this.id = newestId;
        this.productCode = productCode;
        this.rangeType = rangeType;
        this.action = action;
        this.forceFromNet = forceFromNet;
        this.device = device;
        this.listener = listener;
    }

    /**
     * Runs on the task controller's worker and returns either DataCenterFragmentData or the
     * ResHeader of a failed request.
     */
    @Override
    public Object run() {
        return getData();
    }

    @Override
    public AsyncTaskController.ApiRequestListener getCallBack() {
        return listener;
    }

    @Override
    public int getAction() {
        return action;
    }

    private Object getData() {
        // Only the per-device constructor can set device, and the split is used only for
        // PRODUCT_CODE_MELVILIX.
        if (device && productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX) {
            return getFCDataDevice();
        } else {
            return getFragmentData();
        }
    }

    /**
     * 分别获取PC端和移动端的凤巢数据
     */
    private Object getFCDataDevice() {
        // Builds the normal fragment data, then replaces its chart with two series: PC in
        // chartData and mobile in chartData2. Each series is filled from its own device product
        // code in the store.
        DataCenterFragmentData data = null;
        Object fragmentData = getFragmentData();
        if (fragmentData instanceof DataCenterFragmentData) {
            data = (DataCenterFragmentData) fragmentData;
            // The combined chart is dropped here; the two per-device charts set below take its
            // place.
            data.setChartData(null);
        }
        Map<Long, ConsumeDataWithRatio> dbData;
        Pair<Long, Long> startEndTime = DataCenterUtils.getStartEndTime(
                rangeType, productCode, false);
        boolean isHour = isHour(productCode);
        // Hourly ranges use table "j" and daily ranges use "i". The same choice drives the hour or
        // day step in getExceptedDate and getChartData.
        String tableName = isHour ? "j" : "i";
        List<Long> exceptedDatePC = null;
        if (forceFromNet) {
            // An empty excepted list makes the request ask for every slot in the range.
            exceptedDatePC = new ArrayList<>();
        } else {
            // 本地查询pc
            dbData = DataCenterDao.getInstance().getData(DataCenterConstants.PRODUCT_CODE_FC_DEVICE_PC,
                    startEndTime.first, startEndTime.second, tableName);
            exceptedDatePC = getExceptedDate(DataCenterConstants.PRODUCT_CODE_FC_DEVICE_PC, dbData, startEndTime);
        }
        List<Long> exceptedDateMobile = null;
        if (forceFromNet) {
            exceptedDateMobile = new ArrayList<>();
        } else {
            // 本地查询mobile
            dbData = DataCenterDao.getInstance().getData(DataCenterConstants.PRODUCT_CODE_FC_DEVICE_MOBILE,
                    startEndTime.first, startEndTime.second, tableName);
            exceptedDateMobile = getExceptedDate(DataCenterConstants.PRODUCT_CODE_FC_DEVICE_MOBILE, dbData, startEndTime);
        }
        Object deviceResponse = null;
        // Null means the store already holds every PC slot, so no request is made.
        if (exceptedDatePC != null) {
            deviceResponse = getFCReportDetailFromNet(startEndTime.first, startEndTime.second, exceptedDatePC, 0,
                    PC);
            if (deviceResponse instanceof ResHeader) {
                // A failed PC request returns at once, so the mobile request is not attempted.
                return deviceResponse;
            }
            if (deviceResponse instanceof GetFCReportDetailResponse) {
                // Stored under the PC device code, so the read below picks these rows up
                // separately from mobile and combined rows.
                DataCenterDao.getInstance().saveData((GetFCReportDetailResponse) deviceResponse,
                        DataCenterConstants.PRODUCT_CODE_FC_DEVICE_PC, isHour);
            }
        }
        if (exceptedDateMobile != null) {
            deviceResponse = getFCReportDetailFromNet(startEndTime.first, startEndTime.second, exceptedDateMobile, 0,
                    MOBILE);
            if (deviceResponse instanceof ResHeader) {
                return deviceResponse;
            }
            if (deviceResponse instanceof GetFCReportDetailResponse) {
                DataCenterDao.getInstance().saveData((GetFCReportDetailResponse) deviceResponse,
                        DataCenterConstants.PRODUCT_CODE_FC_DEVICE_MOBILE, isHour);
            }
        }
        // The store is read again after both saves, so freshly fetched and previously cached rows
        // come back as one map.
        Map<Long, ConsumeDataWithRatio> dbDataPC = DataCenterDao.getInstance()
                .getData(DataCenterConstants.PRODUCT_CODE_FC_DEVICE_PC, startEndTime.first, startEndTime.second, tableName);
        Map<Long, ConsumeDataWithRatio> dbDataMobile = DataCenterDao.getInstance()
                .getData(DataCenterConstants.PRODUCT_CODE_FC_DEVICE_MOBILE, startEndTime.first, startEndTime.second, tableName);
        // Null when getFragmentData returned something other than DataCenterFragmentData.
        if (data == null) {
            data = new DataCenterFragmentData();
        }
        data.setType(1);
        data.setChartData(getChartData(dbDataPC, startEndTime));
        data.setChartData2(getChartData(dbDataMobile, startEndTime));
        // Overwrites the flag set in createFragmentData, because a newer task may have been built
        // while the two requests ran.
        data.setNewestData(id == newestId);
        return data;
    }

    /**
     * Works in two passes, first the current range and then the previous range that the ratio is
     * compared against. Each pass checks the store and fetches the missing slots. One final read
     * then spans both ranges.
     */
    private Object getFragmentData() {
        Object obj = null;
        Map<Long, Map<Integer, ConsumeDataWithRatio>> dbData;
        List<Long> exceptedDate = null;
        // 第一次请求当前时间段，先从数据库取，再从服务端取缺失的数据
        String tableName;
        // isHour also clears hourly data older than three days on each run, and daily data older
        // than three months, before anything is read.
        if (isHour(productCode)) {
            tableName = "j";
            // 删除3天以前的数据
            DataCenterDao.getInstance().deleteDataBefore3Day();
        } else {
            tableName = "i";
            // 删除3月以前的数据
            DataCenterDao.getInstance().deleteDataBefore3Month();
        }
        // Product code 0 stands for all products; lookups then cover every cached sub-product
        // code.
        boolean isAllProduct = productCode == 0;
        boolean isFC = isfc(productCode);
        Pair<Long, Long> startEndTime = DataCenterUtils.getStartEndTime(
                rangeType, productCode, false);
        if (forceFromNet) {
            exceptedDate = new ArrayList<Long>();
        } else {
            if (isAllProduct) {
                // 本地查询时间段内全产品的数据：日期->产品->消费
                dbData = DataCenterDao.getInstance().getData(startEndTime.first,
                        startEndTime.second, tableName);
                // 判断此数组里面的数据是否可以全部读出来。
                exceptedDate = getExceptedDate(dbData, startEndTime);
            } else {
                // 本地查询当前产品id在时间段内的数据
                Map<Long, ConsumeDataWithRatio> dbData2 = DataCenterDao.getInstance()
                        .getData(productCode, startEndTime.first, startEndTime.second,
                                tableName);
                // 判断此数组里面的数据是否可以全部读出来。
                exceptedDate = getExceptedDate(productCode, dbData2, startEndTime);
            }
        }
        // exceptedDate is null only when every slot was found locally. obj then stays null and
        // nothing is saved.
        if (exceptedDate != null) {
            if (isFC) {
                obj = getFCReportDetailFromNet(startEndTime.first, startEndTime.second,
                        exceptedDate, 0);
            } else {
                obj = getAccountDetailFromNet(startEndTime.first, startEndTime.second,
                        exceptedDate, 0);
            }
        }
        if (obj instanceof ResHeader) {
            LogUtil.D(TAG, "getAccountDetailFromNet error!");
            return obj;
        } else {
            if (obj instanceof GetAccountDetailResponse) {
                GetAccountDetailResponse response = (GetAccountDetailResponse) obj;
                DataCenterDao.getInstance().saveData(response);
                Map<String, Map<Integer, BaseConsumeData>> data = response.getData();
                // Fills the sub-product code cache only in all-products mode and only while this
                // task has none loaded. Just the first account key is examined, because the loop
                // breaks after it.
                if (subProductCodes == null && data != null && !data.isEmpty() && productCode == 0) {
                    for (String accountId : data.keySet()) {
                        if (!TextUtils.isEmpty(accountId)) {
                            Map<Integer, BaseConsumeData> dataMap = data.get(accountId);
                            if (dataMap != null && !dataMap.isEmpty()) {
                                // 账户下子产品缓存
                                Utils.saveSubProductCodes(dataMap.keySet());
                            }
                        }
                        break;
                    }
                }

            } else if (obj instanceof GetFCReportDetailResponse) {
                DataCenterDao.getInstance().saveData(
                        (GetFCReportDetailResponse) obj, productCode,
                        isHour(productCode));
            }
            // Second pass: the same check-fetch-save steps for the range before the current one,
            // which getGeneralReportData uses as the comparison base.
            Pair<Long, Long> preStartEndTime = DataCenterUtils
                    .getStartEndTimeForPreRange(rangeType, productCode, false);
            // Reset so that a null left from the first pass cannot skip the second pass's
            // decision.
            exceptedDate = null;
            if (forceFromNet) {
                exceptedDate = new ArrayList<Long>();
            } else {
                if (isAllProduct) {
                    // 本地查询时间段内全产品的数据：日期->产品->消费
                    dbData = DataCenterDao.getInstance().getData(
                            preStartEndTime.first, preStartEndTime.second, tableName);
                    // 判断此数组里面的数据是否可以全部读出来。
                    exceptedDate = getExceptedDate(dbData, preStartEndTime);
                } else {
                    // 本地查询当前产品id在时间段内的数据
                    Map<Long, ConsumeDataWithRatio> dbData2 = DataCenterDao.getInstance()
                            .getData(productCode, preStartEndTime.first, preStartEndTime.second,
                                    tableName);
                    exceptedDate = getExceptedDate(productCode, dbData2, preStartEndTime);
                }
            }
            // Cleared so the first pass's response is not saved a second time below.
            obj = null;
            if (exceptedDate != null) {
                if (isFC) {
                    obj = getFCReportDetailFromNet(preStartEndTime.first, preStartEndTime.second,
                            exceptedDate, 0);
                } else {
                    obj = getAccountDetailFromNet(preStartEndTime.first, preStartEndTime.second,
                            exceptedDate, 0);
                }
            }
            if (obj instanceof ResHeader) {
                LogUtil.D(TAG, "getAccountDetailFromNet error!");
                return obj;
            } else {
                if (obj instanceof GetAccountDetailResponse) {
                    DataCenterDao.getInstance().saveData((GetAccountDetailResponse) obj);
                } else if (obj instanceof GetFCReportDetailResponse) {
                    DataCenterDao.getInstance().saveData(
                            (GetFCReportDetailResponse) obj, productCode,
                            isHour(productCode));
                }
                // One read from the previous range's start to the current range's end, so
                // createFragmentData can look up both ranges in the same map.
                dbData = DataCenterDao.getInstance().getData(preStartEndTime.first,
                        startEndTime.second, tableName);
                return createFragmentData(dbData, startEndTime, preStartEndTime);
            }
        }
    }

    /**
     * 判断此数组里面的数据是否可以全部读出来。
     *
     * @param dbData
     * @return 本地已有数据的日期，数据齐全时返回null
     */
    private List<Long> getExceptedDate(
            Map<Long, Map<Integer, ConsumeDataWithRatio>> dbData,
            Pair<Long, Long> startEndTime) {
        // Walks the range one day at a time. It returns null when every day has data for every
        // needed product, otherwise the days that are complete. Example: a three-day range with d0
        // and d2 complete but d1 missing returns [d0, d2], so only d1 is fetched. A null map or a
        // reversed range returns an empty list, which fetches everything.
        boolean isEnough = dbData != null && startEndTime != null
                && startEndTime.first <= startEndTime.second;
        List<Long> exceptDate = new ArrayList<Long>();
        if (isEnough) {
            if (productCode == 0) {
                if (subProductCodes == null) {
                    subProductCodes = Utils.getSubProductCodes();
                }
                // With no known sub-products, completeness cannot be judged, so an empty list
                // makes the request fetch the whole range.
                if (subProductCodes == null || subProductCodes.isEmpty()) {
                    return new ArrayList<Long>();
                }
            }
            long dateInMill = startEndTime.first;
            while (dateInMill <= startEndTime.second) {
                if (checkDataEnough(dbData, dateInMill, subProductCodes)) {
                    exceptDate.add(dateInMill);
                } else {
                    isEnough = false;
                }
                dateInMill += ONE_DAY;
            }
        }
        return isEnough ? null : exceptDate;
    }

    private boolean checkDataEnough(
            Map<Long, Map<Integer, ConsumeDataWithRatio>> dbData,
            long dateInMill, Set<Integer> subProductCodes) {
        // Keys are slot start timestamps, so dateInMill must line up exactly with the stored keys.
        Map<Integer, ConsumeDataWithRatio> map = dbData.get(dateInMill);
        if (map == null) {
            return false;
        }
        if (productCode == 0) {
            // 对于所有产品，看下每个子产品是否都有数据
            for (Integer id : subProductCodes) {
                // Code 0 is skipped, so a cached 0 among the sub-product codes never makes a day
                // incomplete.
                if (id != 0 && map.get(id) == null) {
                    return false;
                }
            }
            return true;
        } else {
            // 非所有产品，则此产品在数据里面
            return map.get(productCode) != null;
        }
    }

    /**
     * 取此产品在这些日期内的数据是否都在了，如果都在返回null，如果不都在，返回已有数据的时间点
     *
     * @param productCode
     * @param dbData
     * @param startEndTime
     */
    private List<Long> getExceptedDate(int productCode,
                                       Map<Long, ConsumeDataWithRatio> dbData,
                                       Pair<Long, Long> startEndTime) {
        // Same contract as the all-products version, but for one product and stepping by the hour
        // when isHour is true. Example: a "today" range stepped hourly over 24 slots with one
        // missing hour returns the other 23 timestamps.
        boolean isEnough = dbData != null && startEndTime != null
                && startEndTime.first <= startEndTime.second;
        List<Long> exceptDate = new ArrayList<Long>();
        if (isEnough) {
            ConsumeDataWithRatio data;
            long dateInMill = startEndTime.first;
            long unitTime = ONE_DAY;
            boolean isfc = isfc(productCode);
            if (isHour(productCode)) {
                unitTime = ONE_HOUR;
            }
            while (dateInMill <= startEndTime.second) {
                if ((data = dbData.get(dateInMill)) != null) {
                    // 数据虽然有，但如果没有最近三个值，也需要重新读取
                    if (isfc && !data.hasLast3Values()) {
                        isEnough = false;
                    } else {
                        exceptDate.add(dateInMill);
                    }
                } else {
                    isEnough = false;
                }
                dateInMill += unitTime;
            }
        }
        return isEnough ? null : exceptDate;
    }

    /**
     * Data is filled only for the task with the newest id. An older task returns an empty object
     * flagged as not newest so its result can be dropped.
     */
    private DataCenterFragmentData createFragmentData(
            Map<Long, Map<Integer, ConsumeDataWithRatio>> data,
            Pair<Long, Long> startEndTime, Pair<Long, Long> preStartEndTime) {
        DataCenterFragmentData fragmentData = new DataCenterFragmentData();
        // 收到请求结果之后首先判断是不是最新请求，如果是则显示，如果不是，抛弃不显示。
        if (id == newestId) {
            fragmentData.setChartData(getChartData(data, startEndTime.first,
                    startEndTime.second));
            fragmentData.setGeneralReportData(getGeneralReportData(data,
                    startEndTime, preStartEndTime));
            if (productCode == 0) {
                // The per-sub-product breakdown exists only in all-products mode.
                fragmentData.setSubProductData(getSubProductData(data));
            }
            fragmentData.setNewestData(true);
        } else {
            fragmentData.setNewestData(false);
        }
        return fragmentData;
    }

    /**
     * 调用服务端接口, 获取账户消费数据
     *
     * @param startDate 起始时间戳
     * @param endDate   结束时间戳
     */
    private Object getAccountDetailFromNet(long startDate, long endDate,
                                           List<Long> exceptedDate, int cache) {
        // Converted before start is set below, because getExceptedData also uses start as scratch
        // and would overwrite it.
        List<String> exceptedDateStr = getExceptedData(exceptedDate);

        start.setTime(startDate);
        end.setTime(endDate);
        GetAccountDetailRequest request = new GetAccountDetailRequest();
        request.setProductCode(productCode);
        request.setStartDate(Utils.DATA_FORMAT_YYYYMMDD.format(start));
        request.setEndDate(Utils.DATA_FORMAT_YYYYMMDD.format(end));
        request.setExceptedDate(exceptedDateStr);
        request.setCache(cache);
        // Both getAccountDetailFromNet and getFCReportDetailFromNet go through sendNetworkRequest.
        // The result is a GetAccountDetailResponse on success or a ResHeader on failure.
        return sendNetworkRequest("getAccountDetail", request, "dataCenterGetAccountDetail",
                GetAccountDetailResponse.class);
    }

    /**
     * Formats each timestamp with Utils.DATA_FORMAT_YYYYMMDD. A null list stays null and an empty
     * list gives an empty list. Every entry overwrites the shared start field.
     */
    private List<String> getExceptedData(List<Long> exceptedDate) {
        List<String> exceptedDateStr = null;
        if (exceptedDate == null) {
            exceptedDateStr = null;
        } else {
            exceptedDateStr = new ArrayList<String>();
            for (long dateInMill : exceptedDate) {
                start.setTime(dateInMill);
                exceptedDateStr.add(Utils.DATA_FORMAT_YYYYMMDD.format(start));
            }
        }
        return exceptedDateStr;
    }

    /**
     * Device 0 asks for the combined report rather than a PC or mobile split.
     */
    private Object getFCReportDetailFromNet(long startDate, long endDate,
                                            List<Long> exceptedDate, int cache) {
        return getFCReportDetailFromNet(startDate, endDate,
                exceptedDate, cache, 0);
    }

    private Object getFCReportDetailFromNet(long startDate, long endDate,
                                            List<Long> exceptedDate, int cache, int device) {
        // Must run before start.setTime(startDate), since it reuses start for each excepted date.
        List<String> exceptedDateStr = getExceptedData(exceptedDate);
        start.setTime(startDate);
        end.setTime(endDate);
        GetFCReportDetailRequest request = new GetFCReportDetailRequest();
        request.setStartDate(Utils.DATA_FORMAT_YYYYMMDD.format(start));
        request.setEndDate(Utils.DATA_FORMAT_YYYYMMDD.format(end));
        request.setExceptedDate(exceptedDateStr);
        request.setCache(cache);
        // Asks for hourly figures for today and yesterday, matching isHour for FC products.
        request.setUsingHour(getUsingHour());
        request.setDevice(device);
        return sendNetworkRequest("getFCReportDetail", request, "dataCenterGetFCReportDetail",
                GetFCReportDetailResponse.class);
    }

    /**
     * 1 for today or yesterday, otherwise 0; the rule ignores the product code.
     */
    private int getUsingHour() {
        if (rangeType == DataCenterConstants.RANGE_TYPE_YESTERDAY || rangeType == DataCenterConstants.RANGE_TYPE_TODAY) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * @param data 每个时间点的花费数据, key是该时间点的时间戳，value是该时间点各产品的花费
     * @return key为格式化后的日期， value为当时花费
     */
    private Map<String, ConsumeDataWithRatio> getChartData(
            Map<Long, Map<Integer, ConsumeDataWithRatio>> data, long startDateInMs,
            long endDateInMs) {
        // Builds one chart entry per slot from start to end. Slots with no data get zero through
        // getConsumeData, so the chart has no gaps. An hourly 00:00–23:00 range gives 24 keys
        // formatted with DATA_FORMAT_YYYYMMDDHH. Returns null if the map is empty or, in
        // all-products mode, if no sub-product codes are known.
        Map<String, ConsumeDataWithRatio> chartData = null;
        if (data == null || data.isEmpty()) {
            return chartData;
        }
        if (productCode == 0 && subProductCodes == null) {
            subProductCodes = Utils.getSubProductCodes();
            if (subProductCodes == null || subProductCodes.isEmpty()) {
                return chartData;
            }
        }

        chartData = new HashMap<String, ConsumeDataWithRatio>();
        long oneDayInMs = ONE_DAY;
        if (isHour(productCode)) {
            oneDayInMs = ONE_HOUR;
        }
        SimpleDateFormat formart = (isHour(productCode)) ? Utils.DATA_FORMAT_YYYYMMDDHH
                : Utils.DATA_FORMAT_YYYYMMDD;
        String key;
        Map<Integer, ConsumeDataWithRatio> oneDayData;
        // The start parameter is advanced in place, so it must not be reused after the loop.
        for (; startDateInMs <= endDateInMs; startDateInMs += oneDayInMs) {
            oneDayData = data.get(startDateInMs);
            start.setTime(startDateInMs);
            key = formart.format(start);
            chartData.put(key, getConsumeData(oneDayData, subProductCodes));
        }
        return chartData;
    }

    private Map<String, ConsumeDataWithRatio> getChartData(
            Map<Long, ConsumeDataWithRatio> data, Pair<Long, Long> startEndTime) {
        // Per-device version: the map already holds one value per slot, and a missing slot gets a
        // new zero value instead of a summed one.
        Map<String, ConsumeDataWithRatio> chartData = null;
        if (data == null || data.isEmpty()) {
            return chartData;
        }
        // Pair fields are boxed Longs, so they are checked for null before unboxing.
        if (startEndTime == null || startEndTime.first == null
                || startEndTime.second == null) {
            return chartData;
        }
        long startDateInMs = startEndTime.first.longValue();
        long endDateInMs = startEndTime.second.longValue();
        chartData = new HashMap<String, ConsumeDataWithRatio>();
        long oneDayInMs = ONE_DAY;
        if (isHour(productCode)) {
            oneDayInMs = ONE_HOUR;
        }
        SimpleDateFormat formart = (isHour(productCode)) ? Utils.DATA_FORMAT_YYYYMMDDHH
                : Utils.DATA_FORMAT_YYYYMMDD;
        String key;
        ConsumeDataWithRatio consumeData;
        for (; startDateInMs <= endDateInMs; startDateInMs += oneDayInMs) {
            consumeData = data.get(startDateInMs);
            if (consumeData == null) {
                consumeData = new ConsumeDataWithRatio(0L);
            }
            start.setTime(startDateInMs);
            key = formart.format(start);
            chartData.put(key, consumeData);
        }
        return chartData;
    }

    /**
     * 获得泛型报告数据
     *
     * @param data          从数据库中取出的时间段内此产品的数据如果是全部，则是所有子产品的总和，如果是单个子产品，则是具体此产品数据
     * @param startEndTime  这次请求的开始、结束时间
     * @param preStartEndTime 上一个时间段的开始结束时间
     * @return 泛型报告数据
     */
    private ConsumeDataWithRatio getGeneralReportData(
            Map<Long, Map<Integer, ConsumeDataWithRatio>> data,
            Pair<Long, Long> startEndTime, Pair<Long, Long> preStartEndTime) {
        // Returns the current figure together with its ratio to a comparison figure. An empty map
        // gives a zero value.
        if (data == null || data.isEmpty()) {
            return new ConsumeDataWithRatio(0L);
        }
        if (productCode == 0 && subProductCodes == null) {
            subProductCodes = Utils.getSubProductCodes();
            if (subProductCodes == null || subProductCodes.isEmpty()) {
                return new ConsumeDataWithRatio(0L);
            }
        }
        // Daily data for today or yesterday compares that single day with the day before, not with
        // the previous range.
        if ((rangeType == DataCenterConstants.RANGE_TYPE_YESTERDAY ||
                rangeType == DataCenterConstants.RANGE_TYPE_TODAY)
                && !isHour(productCode)) {
            // 非小时数据时，今天/昨天取当天数据与前一天对比
            Long todayInMills = DataCenterUtils.getToday0Calendar().getTimeInMillis();
            if (rangeType == DataCenterConstants.RANGE_TYPE_YESTERDAY) {
                // For yesterday, the day before yesterday becomes the comparison base.
                todayInMills -= ONE_DAY;
            }
            Map<Integer, ConsumeDataWithRatio> datas = data.get(todayInMills);
            ConsumeDataWithRatio newest = getConsumeData(datas, subProductCodes);
            ConsumeDataWithRatio previous = getConsumeData(data.get(todayInMills - ONE_DAY),
                    subProductCodes);
            return calculateRatio(newest, previous);
        } else {
            // 其他情况按天或按小时累加统计
            ConsumeDataWithRatio newestData = new ConsumeDataWithRatio(0L);
            ConsumeDataWithRatio previousData = new ConsumeDataWithRatio(0L);
            long oneDayInMs = ONE_DAY;
            if (isHour(productCode)) {
                oneDayInMs = ONE_HOUR;
            }
            Map<Integer, ConsumeDataWithRatio> oneDayData;
            for (long dateInMills = startEndTime.first; dateInMills <= startEndTime.second; dateInMills += oneDayInMs) {
                oneDayData = data.get(dateInMills);
                newestData.addByAnother(getConsumeData(oneDayData, subProductCodes));
            }
            for (long dateInMills = preStartEndTime.first; dateInMills <= preStartEndTime.second; dateInMills += oneDayInMs) {
                oneDayData = data.get(dateInMills);
                previousData.addByAnother(getConsumeData(oneDayData, subProductCodes));
            }
            return calculateRatio(newestData, previousData);
        }
    }

    private ConsumeDataWithRatio calculateRatio(ConsumeDataWithRatio newest, ConsumeDataWithRatio previous) {
        return Utils.calculateRatio(newest, previous);
    }

    /**
     * 得到一天所有子产品的消费数据
     *
     * @param oneDayData 一天内的各产品消费
     * @return 一天内所有子产品的消费总数
     */
    private ConsumeDataWithRatio getConsumeData(Map<Integer, ConsumeDataWithRatio> oneDayData, Set<Integer> subProductCodes) {
        // In all-products mode it adds up the codes accepted by the filter below. Otherwise it
        // returns the stored entry for productCode itself, or a new zero value when none exists.
        if (oneDayData == null || oneDayData.isEmpty()) {
            return new ConsumeDataWithRatio(0L);
        }
        ConsumeDataWithRatio result;
        if (productCode == 0) {
            result = new ConsumeDataWithRatio(0L);
            for (Integer id : subProductCodes) {
                // Drops code 0 and any code at or above 57240000 from the total, the same filter
                // getSubProductData applies.
                if (id != 0 && id < 57240000) {
                    result.addByAnother(oneDayData.get(id));
                }
            }
        } else {
            result = oneDayData.get(productCode);
            if (result == null) {
                result = new ConsumeDataWithRatio(0L);
            }
        }
        return result;
    }

    /**
     * 根据请求返回的数据, 生成子产品消耗数据
     *
     * @param data
     */
    private Map<Integer, ConsumeDataWithRatio> getSubProductData(
            Map<Long, Map<Integer, ConsumeDataWithRatio>> data) {
        // Gives one entry per sub-product. Codes 0 and those at or above 57240000 are left out.
        // Returns null for an empty map, or for yesterday when that day has no data.
        if (data == null || data.isEmpty()) {
            return null;
        }
        Map<Integer, ConsumeDataWithRatio> subProdData = new HashMap<Integer, ConsumeDataWithRatio>();
        // For the melvilix product, or any range other than yesterday, it sums day by day over the
        // current range. Otherwise it takes yesterday's entries as they are.
        if (productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX || rangeType != DataCenterConstants.RANGE_TYPE_YESTERDAY) {
            // 先得到输入参数对应的前端请求时间戳
            Pair<Long, Long> time = DataCenterUtils.getStartEndTime(rangeType,
                    productCode, false);
            Map<Integer, ConsumeDataWithRatio> oneDayData;
            ConsumeDataWithRatio sum;
            // Steps by ONE_DAY, whatever the data's granularity.
            for (long dateInMills = time.first; dateInMills <= time.second; dateInMills += ONE_DAY) {
                oneDayData = data.get(dateInMills);
                if (oneDayData == null || oneDayData.isEmpty()) {
                    continue;
                }
                for (Map.Entry<Integer, ConsumeDataWithRatio> oneDay : oneDayData.entrySet()) {
                    if (oneDay.getKey() == 0 || oneDay.getKey() >= 57240000) {
                        // 过滤不属于子产品的数据
                        continue;
                    }
                    sum = subProdData.get(oneDay.getKey());
                    if (sum == null) {
                        // Each sum starts as a new ConsumeDataWithRatio built from the first
                        // value, so later addByAnother calls add into that new object and not into
                        // the map's entry.
                        sum = new ConsumeDataWithRatio(oneDay.getValue());
                        subProdData.put(oneDay.getKey(), sum);
                    } else {
                        sum.addByAnother(oneDay.getValue());
                    }
                }
            }
        } else {
            // 选择是昨天
            Calendar calendar = Calendar.getInstance();
            // Local midnight of the previous day, matching the key the store uses for that day.
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Map<Integer, ConsumeDataWithRatio> oneDayData = data.get(calendar
                    .getTimeInMillis());
            if (oneDayData == null || oneDayData.isEmpty()) {
                return null;
            }
            for (Map.Entry<Integer, ConsumeDataWithRatio> oneDay : oneDayData.entrySet()) {
                if (oneDay != null && oneDay.getKey() != null && oneDay.getValue() != null
                        && oneDay.getKey() != 0 && oneDay.getKey() < 57240000) {
                    // 过滤不属于子产品的数据
                    subProdData.put(oneDay.getKey(), oneDay.getValue());
                }
            }
        }
        return subProdData;
    }

    private <T> Object sendNetworkRequest(String apiName, Object objRequest, String trackKey,
                                          Class<T> entityClass) {
        // The pattern is named by "DataCenterReportAPI" and the API name. The adapter posts the
        // request to the ProductService path and parses the reply into entityClass.
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPatternV2(
                "DataCenterReportAPI", apiName);
        HttpConnectStructProcessContentAdapter<T> adapter = new HttpConnectStructProcessContentAdapter<>(
                "json/mobile/v1/ProductService/api", UrlPreType.DRAPI, objRequest, trackKey,
                entityClass, true);
        HttpConnectionStructuredProcesses process =
                new HttpConnectionStructuredProcesses(serverPattern, adapter);
        // Callers tell success from failure by type: entityClass on success, ResHeader on error.
        return process.execute();
    }

    /**
     * @return true if productCode is fc
     */
    private boolean isfc(int productCode) {
        // The melvilix code and both per-device codes count as FC, so the device rows are saved
        // and read with FC rules.
        return productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX
                || productCode == DataCenterConstants.PRODUCT_CODE_FC_DEVICE_PC
                || productCode == DataCenterConstants.PRODUCT_CODE_FC_DEVICE_MOBILE;
    }

    /**
     * 百度推广数据是否按照小时存储
     */
    private boolean isHour(int productCode) {
        // Only FC products use hourly slots, and only for today or yesterday. Every other case
        // steps by day.
        return isfc(productCode)
                && (rangeType == DataCenterConstants.RANGE_TYPE_TODAY || rangeType == DataCenterConstants.RANGE_TYPE_YESTERDAY);
    }
}
