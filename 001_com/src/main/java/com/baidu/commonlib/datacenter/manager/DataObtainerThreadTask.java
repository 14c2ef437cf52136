/*
 * Builds the data-center fragment data for one product and time range, as a thread task that
 * exposes its listener and action through IThreadTask. getFragmentData checks the local DAO cache
 * for the current period and then for the preceding comparison period. For each period it asks the
 * server only for the dates the cache lacks and saves each network response before moving on. A
 * ResHeader from either request is returned at once as the error result. Otherwise one cached map
 * covering both periods becomes chart points, a summary with period-over-period ratios and, for
 * the all-product code, per-product totals.
 */
package com.baidu.commonlib.datacenter.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.baidu.commonlib.datacenter.bean.BaseConsumeData;
import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.bean.DataCenterFragmentData;
import com.baidu.commonlib.datacenter.bean.GetAccountDetailRequest;
import com.baidu.commonlib.datacenter.bean.GetAccountDetailResponse;
import com.baidu.commonlib.datacenter.bean.GetFCReportDetailRequest;
import com.baidu.commonlib.datacenter.bean.GetFCReportDetailResponse;
import com.baidu.commonlib.datacenter.commom.DataCenterConstants;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.datacenter.dao.DataCenterDao;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnStructProcessAdapterWithTargetID;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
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
 * Each instance serves one fetch; the start and end Date fields are scratch objects shared by the
 * formatting helpers, and the static newestId lets a result tell whether a newer task was created
 * after it.
 */
public class DataObtainerThreadTask implements IThreadTask {
    private static final String TAG = "DataObtainerThreadTask";
    /**
     * Step sizes in milliseconds (86,400,000 and 3,600,000); both products fit in int before
     * widening to long.
     */
    private static final long ONE_DAY = 1000 * 60 * 60 * 24;
    private static final long ONE_HOUR = 1000 * 60 * 60;
    private static final int PC = 1;
    private static final int MOBILE = 2;

    private final int productCode;
    private final int rangeType;
    /**
     * Counter shared by every instance; each constructor call bumps it, so only the most recently
     * created task still matches it when createFragmentData runs.
     */
    private static int newestId;
    private final int id;
    /**
     * Reusable scratch dates: getExceptedData and getChartData overwrite start, so the request
     * builders set start only after converting the excluded dates.
     */
    private Date start = new Date();
    private Date end = new Date();
    private final int action;
    private final boolean forceFromNet;
    private final ApiRequestListener listener;
    /**
     * Filled lazily from Utils.getSubProductCodes for the all-product code; while it is null, the
     * first account response may save its product keys.
     */
    private Set<Integer> subProductCodes;
    private final boolean detail;
    private final GetFCReportDetailRequest reportDetailRequest;
    private final String targetID;
    private final boolean device;
    private List<Integer> prodIds = null;
    /**
     * When true, results are marked newest even if a later task was created.
     */
    private boolean ignoreTaskId = false;

    /**
     * 拉取数据使用
     *
     * @param detailRpt 是否是明细报告
     * @param prodIds   自定义账户分组
     */
    public DataObtainerThreadTask(int productCode, int rangeType, int action, boolean forceFromNet,
                                  boolean device, ApiRequestListener listener, boolean detailRpt,
                                  GetFCReportDetailRequest reportDetailRequest, String targetID,
                                  List<Integer> prodIds) {
        // Delegates with ignoreTaskId false, so a superseded task's result is flagged as not
        // newest.
        this(productCode, rangeType, action, forceFromNet,
                device, listener, detailRpt, reportDetailRequest, targetID, false, prodIds);
    }

    /**
     * 拉取数据使用
     *
     * @param ignoreTaskId 是否忽略id，设为true不会抛弃旧数据
     * @param detailRpt    是否是明细报告
     * @param prodIds      自定义账户分组
     */
    public DataObtainerThreadTask(int productCode, int rangeType, int action, boolean forceFromNet,
                                  boolean device, ApiRequestListener listener, boolean detailRpt,
                                  GetFCReportDetailRequest reportDetailRequest, String targetID,
                                  boolean ignoreTaskId, List<Integer> prodIds) {
        // Incrementing before copying gives the first task id 1 and each later task a larger id.
        newestId++;
        id = newestId;
        this.ignoreTaskId = ignoreTaskId;
        this.productCode = productCode;
        this.rangeType = rangeType;
        this.action = action;
        this.forceFromNet = forceFromNet;
        this.device = device;
        this.listener = listener;
        detail = detailRpt;
        this.reportDetailRequest = reportDetailRequest;
        this.targetID = targetID;
        this.prodIds = prodIds;
    }

    @Override
    public Object run() {
        return getData();
    }

    @Override
    public ApiRequestListener getCallBack() {
        return listener;
    }

    @Override
    public int getAction() {
        return action;
    }

    private Object getData() {
        return getFragmentData();
    }

    private Object getFragmentData() {
        Object reportDetailResponse = null;

        // Prunes old cache through the DAO (the hourly branch calls the three-day cleanup, the
        // daily branch the three-month one) and picks one of four tables by granularity and by
        // whether targetID is empty.
        String table;
        if (isHour(productCode)) {
            DataCenterDao.getInstance().deleteDataBefore3Day(targetID);
            table = TextUtils.isEmpty(targetID) ? "j" : "l";
        } else {
            DataCenterDao.getInstance().deleteDataBefore3Month(targetID);
            table = TextUtils.isEmpty(targetID) ? "i" : "k";
        }

        boolean sumProd = (productCode == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT);
        boolean isFC = isfc(productCode);
        Pair<Long, Long> range = DataCenterUtils.getStartEndTime(rangeType, productCode, false, false);//获取要全部数据的时间范围
        List<Long> exceptedDates = null;//本地已有、无需从网络获取的日期

        // Forcing the network yields an empty exclusion list, so the server is asked for every
        // date; a null list from getExceptedDate instead means the cache is complete and no
        // request is sent.
        if (forceFromNet) {
            exceptedDates = new ArrayList<>();
        } else {
            if (sumProd) {
                Map<Long, Map<Integer, ConsumeDataWithRatio>> data = DataCenterDao.getInstance().getData(range.first, range.second, table, targetID);
                exceptedDates = getExceptedDate(data, range);

            } else {
                Map<Long, ConsumeDataWithRatio> data = DataCenterDao.getInstance().getData(productCode,
                        range.first, range.second, table, targetID);
                exceptedDates = getExceptedDate(productCode, data, range);
            }
        }

        // Null skips the request, leaving reportDetailResponse null so none of the save branches
        // below run.
        if (exceptedDates != null) {
            if (isFC) {
                reportDetailResponse = getFCReportDetailFromNet(range.first, range.second, exceptedDates, 0);
            } else {
                reportDetailResponse = getAccountDetailFromNet(range.first, range.second, exceptedDates, 0, prodIds);
            }
        }

        // A failed request returns its ResHeader immediately, skipping the comparison period and
        // the fragment build.
        if (reportDetailResponse instanceof ResHeader) {
            LogUtil.D(TAG, "getAccountDetailFromNet error!");
            return reportDetailResponse;
        } else if (reportDetailResponse instanceof GetAccountDetailResponse) {
            GetAccountDetailResponse data = (GetAccountDetailResponse) reportDetailResponse;
            // 将网络请求的数据保存到数据库
            DataCenterDao.getInstance().saveData(data, targetID);
            Map<String, Map<Integer, BaseConsumeData>> dto = data.getData();
            // Sub-product codes are learned once: for the all-product code, the keys of the first
            // date's map in the response become the stored sub-product list.
            if (subProductCodes == null && dto != null && !dto.isEmpty()) {
                if (productCode == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT) {
                    String key = dto.keySet().iterator().next();
                    if (!TextUtils.isEmpty(key)) {
                        Map<Integer, BaseConsumeData> map = dto.get(key);
                        if (map != null && !map.isEmpty()) {
                            // 保存子产品线编码
                            Utils.saveSubProductCodes(map.keySet());
                        }
                    }
                }
            }
        } else if (reportDetailResponse instanceof GetFCReportDetailResponse) {
            GetFCReportDetailResponse data = (GetFCReportDetailResponse) reportDetailResponse;
            // The hourly flag is passed so FC data is stored at the same granularity that the
            // table choice above reads.
            DataCenterDao.getInstance().saveData(data, productCode, isHour(productCode), targetID);
        }

        // Cleared so that a skipped second request is not mistaken for the first response.
        reportDetailResponse = null;
        // Second pass repeats the cache check, fetch and save for the preceding period that the
        // ratios compare against.
        Pair<Long, Long> range2 = DataCenterUtils.getStartEndTimeForPreRange(rangeType, productCode, false, false);//上一周期的时间范围，用于计算环比
        exceptedDates = null;
        if (forceFromNet) {
            exceptedDates = new ArrayList<>();
        } else {
            if (sumProd) {
                Map<Long, Map<Integer, ConsumeDataWithRatio>> data = DataCenterDao.getInstance().getData(range2.first, range2.second, table, targetID);
                exceptedDates = getExceptedDate(data, range2);
            } else {
                Map<Long, ConsumeDataWithRatio> data = DataCenterDao.getInstance().getData(productCode,
                        range2.first, range2.second, table, targetID);
                exceptedDates = getExceptedDate(productCode, data, range2);
            }
        }
        if (exceptedDates != null) {
            if (isFC) {
                reportDetailResponse = getFCReportDetailFromNet(range2.first, range2.second, exceptedDates, 0);
            } else {
                reportDetailResponse = getAccountDetailFromNet(range2.first, range2.second, exceptedDates, 0, prodIds);
            }
        }
        if (reportDetailResponse instanceof ResHeader) {
            LogUtil.D(TAG, "getAccountDetailFromNet error!");
            return reportDetailResponse;
        } else if (reportDetailResponse instanceof GetAccountDetailResponse) {
            GetAccountDetailResponse data = (GetAccountDetailResponse) reportDetailResponse;
            DataCenterDao.getInstance().saveData(data, targetID);
        } else if (reportDetailResponse instanceof GetFCReportDetailResponse) {
            GetFCReportDetailResponse data = (GetFCReportDetailResponse) reportDetailResponse;
            DataCenterDao.getInstance().saveData(data, productCode, isHour(productCode), targetID);
        }

        // A single read from range2.first to range.second feeds the chart, the summary and the
        // product totals, so the data just saved is what gets shown.
        Map<Long, Map<Integer, ConsumeDataWithRatio>> dto = DataCenterDao.getInstance().getData(range2.first, range.second, table, targetID);
        return createFragmentData(dto, range, range2);
    }

    /**
     * Returns an empty list when nothing can be checked, null when every day is complete, and
     * otherwise the complete days to exclude. Example: a three-day range where only the middle day
     * lacks data yields [day1, day3], so only day2 is requested.
     */
    private List<Long> getExceptedDate(Map<Long, Map<Integer, ConsumeDataWithRatio>> dto, Pair<Long, Long> range) {
        if (dto == null || range == null || range.first > range.second) {
            return new ArrayList<>();
        }
        if (productCode == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT) {
            // Without stored sub-product codes completeness cannot be judged, so the empty list
            // below makes the caller fetch every date.
            if (subProductCodes == null) {
                subProductCodes = Utils.getSubProductCodes();
            }
            if (subProductCodes == null || subProductCodes.isEmpty()) {
                return new ArrayList<>();
            }
        }
        boolean needRequest = true;
        List<Long> exceptedDate = new ArrayList<>();
        // Steps by whole days and looks up exact timestamps, so range.first must match the day
        // keys the DAO produces.
        for (long start = range.first; start <= range.second; start += ONE_DAY) {
            if (checkDataEnough(dto, start, subProductCodes)) {
                exceptedDate.add(start);
            } else {
                needRequest = false;
            }
        }
        // needRequest stays true only if no day was incomplete; then no network call is needed.
        return needRequest ? null : exceptedDate;
    }

    /**
     * A day is complete only if its map exists and, for the all-product code, holds an entry for
     * every stored sub-product code except the all-product code itself; any other product just
     * needs its own entry.
     */
    private boolean checkDataEnough(Map<Long, Map<Integer, ConsumeDataWithRatio>> dto, long start, Set<Integer> subProductCodes) {
        Map<Integer, ConsumeDataWithRatio> map = dto.get(start);
        if (map == null) {
            return false;
        }
        if (productCode == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT) {
            for (int code : subProductCodes) {
                if (code != DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT && map.get(code) == null) {
                    return false;
                }
            }
            return true;
        } else {
            return map.get(productCode) != null;
        }
    }

    /**
     * Same contract as the multi-product version, but it walks hours for hourly FC ranges. An FC
     * slot also needs hasLast3Values to count as cached, so a slot lacking those values is
     * requested again.
     */
    private List<Long> getExceptedDate(int productCode, Map<Long, ConsumeDataWithRatio> dto, Pair<Long, Long> range) {
        if (dto == null || range == null || range.first > range.second) {
            return new ArrayList<>();
        }
        boolean needRequest = true;
        List<Long> exceptedDate = new ArrayList<>();
        boolean isFC = isfc(productCode);
        // Must match the cache keys: hourly FC data is stored per hour, everything else per day.
        long step = isHour(productCode) ? ONE_HOUR : ONE_DAY;
        for (long start = range.first; start <= range.second; start += step) {
            if (dto.get(start) != null) {
                if (isFC) {
                    //若为搜索推广则需要有昨日、前日、大前日数据才算数据齐
                    if (dto.get(start).hasLast3Values()) {
                        exceptedDate.add(start);
                    } else {
                        needRequest = false;
                    }
                } else {
                    exceptedDate.add(start);
                }
            } else {
                needRequest = false;
            }
        }
        return needRequest ? null : exceptedDate;
    }

    private DataCenterFragmentData createFragmentData(Map<Long, Map<Integer, ConsumeDataWithRatio>> dto, Pair<Long, Long> range, Pair<Long, Long> range2) {
        DataCenterFragmentData data = new DataCenterFragmentData();
        // A newer task has been constructed since this one, so the result carries only a stale
        // flag and no chart or summary data.
        if (this.id != newestId && !ignoreTaskId) {
            data.setNewestData(false);
        } else {

            // 1、折线图
            Map<String, ConsumeDataWithRatio> consumeDataMap = getChartData(dto, range.first, range.second);
            data.setChartData(consumeDataMap);
            // 2、上方概览
            ConsumeDataWithRatio generalReportData = getGeneralReportData(dto, range, range2);
            data.setGeneralReportData(generalReportData);
            // Per-product totals are built only for the all-product code.
            if (productCode == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT) {
                // 3、各产品线数据
                Map<Integer, ConsumeDataWithRatio> subProductData = getSubProductData(dto);
                data.setSubProductData(subProductData);
            }
            data.setNewestData(true);
        }
        return data;
    }

    private Object getAccountDetailFromNet(long startDate, long endDate, List<Long> exceptedDates, int userCache, List<Integer> prodIds) {
        return getAccountDetailFromNet(startDate, endDate, exceptedDates, userCache, this.targetID, prodIds);
    }

    private Object getAccountDetailFromNet(long startDate, long endDate, List<Long> exceptedDates, int userCache, String targetId, List<Integer> prodIds) {
        // Must run before start.setTime(startDate), because getExceptedData reuses the start field
        // while formatting.
        List<String> exceptedData = getExceptedData(exceptedDates);
        start.setTime(startDate);
        end.setTime(endDate);

        // 封装请求参数
        GetAccountDetailRequest request = new GetAccountDetailRequest();
        request.setProductCode(productCode);
        request.setStartDate(Utils.DATA_FORMAT_YYYYMMDD.format(start));
        request.setEndDate(Utils.DATA_FORMAT_YYYYMMDD.format(end));
        request.setExceptedDate(exceptedData);
        // Every call in this class passes 0 here.
        request.setCache(userCache);
        request.setProdIds(prodIds);

        request.setVersionCode(ConfigEnvironAttributes.getAppVersionName(DataManager.getInstance().getContext()));

        //封装ServerPattern请求
        return sendNetworkRequest("getAccountDetail", request, "dataCenterGetAccountDetail",
                GetAccountDetailResponse.class, targetId);
    }

    /**
     * Formats each excluded timestamp with the same day formatter as the start and end dates; null
     * passes through, so the request then carries no exclusion list.
     */
    private List<String> getExceptedData(List<Long> exceptedDate) {
        if (exceptedDate == null) return null;
        List<String> exceptedData = new ArrayList<>();
        for (long date : exceptedDate) {
            start.setTime(date);
            exceptedData.add(Utils.DATA_FORMAT_YYYYMMDD.format(start));
        }
        return exceptedData;
    }

    private Object getFCReportDetailFromNet(long startDate, long endDate, List<Long> exceptedDates, int cache) {
        // Delegates with pcOrMobile 0, which is sent as the device value.
        return getFCReportDetailFromNet(startDate, endDate, exceptedDates, cache, 0);
    }

    private Object getFCReportDetailFromNet(long startDate, long endDate, List<Long> exceptedDates, int cache, int pcOrMobile) {
        // Same ordering rule as the account request: excluded dates are formatted before start is
        // overwritten.
        List<String> exceptedData = getExceptedData(exceptedDates);
        start.setTime(startDate);
        end.setTime(endDate);

        // 封装请求参数
        GetFCReportDetailRequest request = new GetFCReportDetailRequest();
        request.setStartDate(Utils.DATA_FORMAT_YYYYMMDD.format(start));
        request.setEndDate(Utils.DATA_FORMAT_YYYYMMDD.format(end));
        request.setExceptedDate(exceptedData);
        request.setCache(cache);

        // Requests hourly data for today and yesterday ranges, the same condition that makes
        // isHour true for FC products.
        request.setUsingHour(getUsingHour());
        request.setDevice(pcOrMobile);
        request.setReportType(2);
        request.setStatRange(2);
        request.setLevelOfDetails(2);

        // 封装ServerPattern请求
        return sendNetworkRequest("getFCReportDetail", request, "dataCenterGetFCReportDetail",
                GetFCReportDetailResponse.class);
    }

    private int getUsingHour() {
        return (rangeType == DataCenterConstants.RANGE_TYPE_TODAY || rangeType == DataCenterConstants.RANGE_TYPE_YESTERDAY) ? 1 : 0;
    }

    /**
     * Produces one entry per slot from startDate to endDate, keyed by the formatted date or hour;
     * slots missing from dto still get a zero ConsumeDataWithRatio. Example: a seven-day daily
     * range gives seven keys.
     */
    private Map<String, ConsumeDataWithRatio> getChartData(Map<Long, Map<Integer, ConsumeDataWithRatio>> dto, long startDate, long endDate) {
        if (dto == null || dto.isEmpty()) return null;
        if (productCode == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT && subProductCodes == null) {
            subProductCodes = Utils.getSubProductCodes();
            if (subProductCodes == null || subProductCodes.isEmpty()) {
                return null;
            }
        }
        Map<String, ConsumeDataWithRatio> dataList = new HashMap<>();
        long oneDay = isHour(productCode) ? ONE_HOUR : ONE_DAY;
        // The formatter follows isHour so chart keys match the hourly or daily step used in the
        // loop.
        SimpleDateFormat format = isHour(productCode) ? Utils.DATA_FORMAT_YYYYMMDDHH : Utils.DATA_FORMAT_YYYYMMDD;
        for (long date = startDate; date <= endDate; date += oneDay) {
            Map<Integer, ConsumeDataWithRatio> map = dto.get(date);
            start.setTime(date);
            dataList.put(format.format(start), getConsumeData(map, subProductCodes));
        }
        return dataList;
    }

    /**
     * Returns a zero summary when there is no data or no sub-product codes; otherwise it picks one
     * of two ways to sum the data and computes the ratio through Utils.calculateRatio.
     */
    private ConsumeDataWithRatio getGeneralReportData(Map<Long, Map<Integer, ConsumeDataWithRatio>> dto, Pair<Long, Long> range, Pair<Long, Long> range2) {
        if (dto == null || dto.isEmpty()) return new ConsumeDataWithRatio(0);
        if (productCode == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT && subProductCodes == null) {
            subProductCodes = Utils.getSubProductCodes();
            if (subProductCodes == null || subProductCodes.isEmpty()) {
                return new ConsumeDataWithRatio(0);
            }
        }
        // Multi-day ranges and hourly FC ranges sum every slot of the current period and of the
        // previous period, then compare the two totals.
        if ((rangeType != DataCenterConstants.RANGE_TYPE_TODAY && rangeType != DataCenterConstants.RANGE_TYPE_YESTERDAY) || isHour(productCode)) {
            ConsumeDataWithRatio todayData = new ConsumeDataWithRatio(0);
            ConsumeDataWithRatio lastData = new ConsumeDataWithRatio(0);
            long oneDay = isHour(productCode) ? ONE_HOUR : ONE_DAY;
            for (long date = range.first; date <= range.second; date += oneDay) {
                ConsumeDataWithRatio map = getConsumeData(dto.get(date), subProductCodes);
                todayData.addByAnother(map);
            }
            for (long date = range2.first; date <= range2.second; date += oneDay) {
                ConsumeDataWithRatio map = getConsumeData(dto.get(date), subProductCodes);
                lastData.addByAnother(map);
            }
            //根据两个周期的数据总计来计算环比
            return calculateRatio(todayData, lastData);
        } else {
            // Daily today or yesterday ranges compare one day with the day before. Example:
            // yesterday uses midnight today minus ONE_DAY, compared with the slot ONE_DAY earlier
            // still.
            long date = DataCenterUtils.getToday0Calendar().getTimeInMillis();
            if (rangeType == DataCenterConstants.RANGE_TYPE_YESTERDAY) {
                date -= ONE_DAY;//昨日
            }
            ConsumeDataWithRatio todayData = getConsumeData(dto.get(date), subProductCodes);
            ConsumeDataWithRatio yesterdayData = getConsumeData(dto.get(date - ONE_DAY), subProductCodes);
            //与前一日数据对比计算环比
            return calculateRatio(todayData, yesterdayData);
        }
    }

    private ConsumeDataWithRatio calculateRatio(ConsumeDataWithRatio consumeDataWithRatio, ConsumeDataWithRatio consumeDataWithRatio1) {
        return Utils.calculateRatio(consumeDataWithRatio, consumeDataWithRatio1);
    }

    /**
     * Zero data stands in for an empty or missing map, so callers can always add or compare the
     * result.
     */
    private ConsumeDataWithRatio getConsumeData(Map<Integer, ConsumeDataWithRatio> map, Set<Integer> subProductCodes) {
        if (map == null || map.isEmpty()) {
            return new ConsumeDataWithRatio(0);
        }
        ConsumeDataWithRatio result;
        if (productCode == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT) {
            result = new ConsumeDataWithRatio(0);
            for (Integer code : subProductCodes) {
                // For the all-product code, sums every stored sub-product except the all-product
                // code itself and any code at or above PRODUCT_CODE_FC_DEVICE_PC.
                if (code != DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT && code < DataCenterConstants.PRODUCT_CODE_FC_DEVICE_PC) {
                    result.addByAnother(map.get(code));
                }
            }
        } else {
            // A single product returns the stored entry itself rather than a new sum; zero data
            // stands in when it is absent.
            result = map.get(productCode);
            if (result == null) {
                result = new ConsumeDataWithRatio(0);
            }
        }

        return result;
    }

    /**
     * Builds per-product values keyed by product code. The yesterday branch takes one day's
     * entries, and every other case sums each product across the days of the current range.
     */
    private Map<Integer, ConsumeDataWithRatio> getSubProductData(Map<Long, Map<Integer, ConsumeDataWithRatio>> dto) {
        if (dto == null || dto.isEmpty()) return null;
        Map<Integer, ConsumeDataWithRatio> dataList = new HashMap<>();
        // 当productCode不为3且范围为"昨日"时 取昨天的数据
        if (productCode != DataCenterConstants.PRODUCT_CODE_MELVILIX && rangeType == DataCenterConstants.RANGE_TYPE_YESTERDAY) {
            // Builds local midnight of yesterday to match the day keys in dto.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Map<Integer, ConsumeDataWithRatio> map = dto.get(calendar.getTimeInMillis());
            if (map == null || map.isEmpty()) return null;
            for (Map.Entry<Integer, ConsumeDataWithRatio> entry : map.entrySet()) {
                if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                    // Keys equal to 0 or at or above 57240000 are left out of the per-product
                    // list.
                    if (entry.getKey() != 0 && entry.getKey() < 57240000) {
                        dataList.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            return dataList;
        }
        // Re-derives the current range, stepping by whole days.
        Pair<Long, Long> range = DataCenterUtils.getStartEndTime(rangeType, productCode, false, false);
        for (long date = range.first; date <= range.second; date += ONE_DAY) {
            Map<Integer, ConsumeDataWithRatio> map = dto.get(date);
            if (map == null || map.isEmpty()) continue;
            for (Map.Entry<Integer, ConsumeDataWithRatio> entry : map.entrySet()) {
                if (entry.getKey() != 0 && entry.getKey() < 57240000) {
                    ConsumeDataWithRatio data = dataList.get(entry.getKey());
                    if (data == null) {
                        // The first day's value seeds a new object, and later days are added into
                        // it with addByAnother.
                        ConsumeDataWithRatio data2 = new ConsumeDataWithRatio(entry.getValue());
                        dataList.put(entry.getKey(), data2);
                    } else {
                        data.addByAnother(entry.getValue());
                    }
                }
            }
        }
        return dataList;
    }

    private <T> Object sendNetworkRequest(String worker, Object request, String key, Class<T> responseClazz) {
        return sendNetworkRequest(worker, request, key, responseClazz, this.targetID);
    }

    /**
     * Wraps the request in the DRAPI pattern for the named worker and executes it synchronously.
     * The caller treats a ResHeader result as failure and an instance of responseClazz as success.
     */
    private <T> Object sendNetworkRequest(String worker, Object request, String key, Class<T> responseClazz, String targetId) {
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPatternV2("DataCenterReportAPI", worker);
        HttpConnectionStructuredProcesses httpProcceser = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnStructProcessAdapterWithTargetID("json/mobile/v1/ProductService/api",
                        UrlPreType.DRAPI, request, key, responseClazz, true, targetId));
        return httpProcceser.execute();
    }

    /**
     * Hourly granularity applies only to FC-family products with a today or yesterday range; it
     * drives the cache table, the step size and the chart key format.
     */
    private boolean isHour(int productCode) {
        return isfc(productCode) && (rangeType == DataCenterConstants.RANGE_TYPE_TODAY || rangeType == DataCenterConstants.RANGE_TYPE_YESTERDAY);
    }

    /**
     * True for the three FC-family codes; those products use FC report requests and the
     * hasLast3Values completeness check.
     */
    private boolean isfc(int productCode) {
        return productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX
                || productCode == DataCenterConstants.PRODUCT_CODE_FC_DEVICE_PC || productCode == DataCenterConstants.PRODUCT_CODE_FC_DEVICE_MOBILE;
    }
}
