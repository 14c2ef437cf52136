/*
 * Loads daily cost, click and impression figures for a period that ends yesterday. It turns them
 * into a RealTimeItemDataSet for a chart and hands that, or null on failure, to a weakly held
 * view. getCurveChartData picks one request: a batch over all opened product codes when
 * productCode is 0, a realtime report for product 3, or a single account-data request for any
 * other code. When productCode is 0 and no codes are known yet, it first fetches account detail,
 * and onSuccess then calls getCurveChartData again. onSuccess dispatches on the method id and
 * merges the per-product batch parts by date before parsing. Both parsers read the startDate,
 * endDate and periodType fields when the reply arrives, so these must still describe the request
 * that was sent.
 */
package com.baidu.datacenter.presenter;

import androidx.fragment.app.Fragment;

import com.baidu.datacenter.api.DataCenterApiRequest;
import com.baidu.commonlib.datacenter.bean.GetAccountDataResponse;
import com.baidu.datacenter.bean.GetAccountDetailAndSumResponse;
import com.baidu.datacenter.ifragment.IGetCurveChartData;
import com.baidu.commonlib.melvilix.bean.BatchResponse;
import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.melvilix.bean.RealTimeItem;
import com.baidu.melvilix.bean.RealTimeItemDataSet;
import com.baidu.melvilix.bean.RealTimeRequestType;
import com.baidu.melvilix.bean.RealTimeResponse;
import com.baidu.commonlib.melvilix.bean.RealTimeResultType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetCurveChartDataPresenter extends BaseFragmentPresenter implements AsyncTaskController.ApiRequestListener {

    private final static String TAG = "GetCurveChartDataPresenter";
    /**
     * Held weakly so a pending request does not keep the view alive; every callback reads it again
     * and skips delivery once it has been cleared.
     */
    private WeakReference<IGetCurveChartData> weakCurveChart;
    private DataCenterApiRequest apiRequest = new DataCenterApiRequest(UmbrellaApplication.getInstance());
    /**
     * Stored so the call made again after the product-code lookup uses the same period, and so the
     * parsers pick the matching mark-point rule and tag the data set with it.
     */
    private int periodType;

    /**
     * Bounds of the last requested range. getCurveChartData recomputes both on every request, and
     * the parsers build their day grid from them when a reply arrives.
     */
    private Calendar startDate;
    private Calendar endDate;
    /**
     * 0 means all opened products combined, 3 takes the realtime report path, and any other value
     * makes a single account-data request.
     */
    private int productCode;

    public GetCurveChartDataPresenter(IGetCurveChartData curveChart, int productCode, int[] openedProductCodes) {
        this.weakCurveChart = new WeakReference<IGetCurveChartData>(curveChart);
        this.productCode = productCode;
        this.openedProductCodes = openedProductCodes;
    }

    /**
     * True only when the view is still held, is a Fragment and has no Activity; a cleared
     * reference or a view that is not a Fragment yields false.
     */
    @Override
    public boolean isActivityNull() {
        boolean judge = false;
        if (weakCurveChart != null && weakCurveChart.get() instanceof Fragment) {
            judge = (((Fragment) weakCurveChart.get()).getActivity() == null);
        }
        return judge;
    }

    /**
     * Used both for the request date strings and for the per-day grid keys, so grid dates line up
     * with the yyyy-MM-dd keys looked up in the returned data maps. SimpleDateFormat keeps mutable
     * state, so this instance must not be used from several threads at once.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Either starts the opened-product lookup, whose reply calls back here with the stored
     * periodType, or requests data for the range. Once the lookup has stored an array, even an
     * empty one, later calls skip it.
     */
    public void getCurveChartData(int periodType) {
        this.periodType = periodType;
        if (productCode == 0 && openedProductCodes == null) {
            getOpendedProductCodes();
            LogUtil.D(TAG, "openedProductCodes is null, so getOpendedProductCodes first.");
        } else {
            // Start is moved back from now by the period: 0 one week, 1 one month, 2 three months,
            // 3 six months, 4 one year, and any other value one week.
            startDate = Calendar.getInstance();
            switch (periodType) {
                case 0:
                    startDate.add(Calendar.WEEK_OF_MONTH, -1);
                    break;
                case 1:
                    startDate.add(Calendar.MONTH, -1);
                    break;
                case 2:
                    startDate.add(Calendar.MONTH, -3);
                    break;
                case 3:
                    startDate.add(Calendar.MONTH, -6);
                    break;
                case 4:
                    startDate.add(Calendar.YEAR, -1);
                    break;
                default:
                    startDate.add(Calendar.WEEK_OF_MONTH, -1);
                    break;
            }
            // The range ends yesterday. Example: if today is the 10th, periodType 0 gives a start
            // on the 3rd and an end on the 9th, which the parsers turn into (9 - 3) + 1 = 7 day
            // slots.
            endDate = Calendar.getInstance();
            endDate.add(Calendar.DAY_OF_YEAR, -1);
            String startDateStr = sdf.format(startDate.getTime());
            String endDateStr = sdf.format(endDate.getTime());
            if (productCode == 0) {
                // All opened products go into one batch call, and onSuccess sums the per-product
                // replies date by date.
                apiRequest.getBatchAccountDate("datacenter_1", openedProductCodes, startDateStr,
                        endDateStr, this);
            } else {
                switch (productCode) {

                    case 3:
                        // Product 3 uses the realtime report request, which takes the Calendar
                        // bounds rather than the formatted strings; the other numeric settings are
                        // sent as they stand.
                        RealTimeRequestType request = new RealTimeRequestType();
                        // The order here fixes the KPI order that parserMelvilixResult reads:
                        // cost, click, impression.
                        request.setPerformanceData(new String[] { "cost", "click", "impression" });
                        request.setStartDate(startDate);
                        request.setEndDate(endDate);
                        request.setReportType(2);
                        request.setUnitOfTime(5);
                        request.setLevelOfDetails(2);
                        request.setStatRange(2);
                        apiRequest.getRealTimeData("224", this, request);
                        break;
                    default:
                        // Any other product code gets one account-data request whose tracker name
                        // carries the code.
                        apiRequest.getAccountData("datacenter_product_data_" + productCode, productCode, startDateStr,
                                endDateStr, this);
                        break;
                }

            }
        }

    }

    /**
     * Null until the constructor supplies it or the account-detail reply fills it; it is only
     * consulted when productCode is 0.
     */
    private int[] openedProductCodes;

    /**
     * Asks for the previous day's account detail; only the key set of the reply's detail map is
     * used, and it serves as the product codes.
     */
    public void getOpendedProductCodes() {
        apiRequest.getAccountDetailAndSum("no_use_tracker", Utils.befoDay(), this);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        LogUtil.D(TAG, "onSuccess, method = " + method);
        // Read once at the top so each branch works with one consistent view reference.
        IGetCurveChartData tempCurveChart = weakCurveChart.get();
        switch (method) {
        case 158:
            // Batch reply: each part with HTTP 200 is converted to GetAccountDataResponse by a
            // JSON round trip. A part whose header status is nonzero ends processing without
            // telling the view, and a conversion error sends null. An empty response array also
            // leaves the view unnotified.
            BatchResponse response = (BatchResponse) obj;
            BatchResponse.Response[] responseData = response.getResponse();
            if (responseData.length != 0) {
                ArrayList<GetAccountDataResponse> list = new ArrayList<GetAccountDataResponse>(
                        responseData.length);
                for (int i = 0; i < responseData.length; i++) {
                    // Parts with any other HTTP status are left out of the sum rather than failing
                    // it.
                    if (responseData[i].getStatus() == HttpURLConnection.HTTP_OK) {
                        com.baidu.commonlib.melvilix.bean.ResHeader mResHeader = responseData[i].getHeader();
                        if (mResHeader != null && (mResHeader.getStatus() != 0)) {
                            return;
                        }
                        try {
                            String jsonObj = JacksonUtil.obj2Str(responseData[i].getData());

                            GetAccountDataResponse dataResponse = JacksonUtil.str2Obj(jsonObj,
                                    GetAccountDataResponse.class);
                            list.add(dataResponse);
                        } catch (Exception e) {
                            if (tempCurveChart != null) {
                                tempCurveChart.setCurveChartData(null);
                            }
                            return;
                        }

                    }
                }
                // 做数据处理
                if (tempCurveChart != null) {
                    // With no readable parts the list is empty, the merge returns null,
                    // parserResult returns null and the view receives null.
                    GetAccountDataResponse dataResponse = mergeGetAccountDataResponse(list);
                    RealTimeItemDataSet dataSet = parserResult(dataResponse);
                    tempCurveChart.setCurveChartData(dataSet);
                }
            }
            break;

        case 154:
            // Account-detail reply: the detail-map keys become openedProductCodes in iteration
            // order, and the data request is issued again. A null reply or a null map sends null
            // to the view instead.
            GetAccountDetailAndSumResponse accountSumData = (GetAccountDetailAndSumResponse) obj;
            if (accountSumData != null && accountSumData.getDetailData() != null) {
                // An empty map yields an empty but non-null array, so the repeated call sends the
                // batch request rather than looking up again.
                openedProductCodes = new int[accountSumData.getDetailData().size()];
                int count = 0;
                for (Integer key : accountSumData.getDetailData().keySet()) {
                    openedProductCodes[count] = key;
                    ++count;
                }

                getCurveChartData(periodType);
            } else {
                if (tempCurveChart != null) {
                    tempCurveChart.setCurveChartData(null);
                }

            }
            break;
        case 155:
            // A GetAccountDataResponse reply goes straight to parserResult; a reply of another
            // type is dropped without telling the view.
            if (tempCurveChart != null && obj instanceof GetAccountDataResponse) {
                GetAccountDataResponse dataResponse = (GetAccountDataResponse) obj;
                RealTimeItemDataSet dataSet = parserResult(dataResponse);
                tempCurveChart.setCurveChartData(dataSet);
            }
            break;
        case 97:
            // Realtime report reply, parsed in the KPI order set in the request.
            if (tempCurveChart != null && obj instanceof RealTimeResponse) {
                RealTimeResponse dataResponse = (RealTimeResponse) obj;
                RealTimeItemDataSet dataSet = parserMelvilixResult(dataResponse);
                tempCurveChart.setCurveChartData(dataSet);
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        IGetCurveChartData tempCurveChart = weakCurveChart.get();
        if (tempCurveChart != null) {
            tempCurveChart.setCurveChartData(null);
        }
    }

    @Override
    public void onIOException(int method, int exceptionCode) {
        // Same handling as onError: null tells the view the load failed.
        IGetCurveChartData tempCurveChart = weakCurveChart.get();
        if (tempCurveChart != null) {
            tempCurveChart.setCurveChartData(null);
        }
    }

    /**
     * Replaces the range and period that the parsers use for replies arriving afterwards. The next
     * getCurveChartData call recomputes startDate and endDate, discarding these values.
     */
    public void setDateAndPeriodType(Calendar startDate, Calendar endDate, int periodType) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.periodType = periodType;
    }

    /**
     * Sums the per-date figures of all responses into the map of the first response with non-empty
     * data, changing that map in place. Earlier responses, and later ones with a null map, are
     * ignored. If any later response lacks a date the first one has, or holds a negative value for
     * it, every date becomes zero. Example: {d1 cost 1} and {d1 cost 2} give d1 cost 3, but if the
     * second map lacked d1, d1 would be 0. Returns null for an empty list and an empty response
     * when no response carries data.
     */
    private GetAccountDataResponse mergeGetAccountDataResponse(List<GetAccountDataResponse> responses) {
        int size = responses.size();
        GetAccountDataResponse moudle = null;
        if (size >= 1) {
            moudle = new GetAccountDataResponse();
            Map<String, ConsumeData> dataMap = null;
            int i = 0;
            for (; i < size; i++) {
                GetAccountDataResponse tempResponse = responses.get(i);
                if (tempResponse != null && tempResponse.getData() != null && !tempResponse.getData().isEmpty()) {
                    dataMap = tempResponse.getData();
                    break;
                }
            }
            // no response carries any data
            if (dataMap == null) {
                return moudle;
            }
            // Summing starts at the response after the accumulator, so the accumulator is not
            // added to itself.
            i++;
            boolean wrongData = false;
            // Dates that appear only in later responses are not in this key set, so they are
            // dropped from the result.
            Iterator<Map.Entry<String, ConsumeData>> iterator = dataMap.entrySet().iterator();
            loop: while (iterator.hasNext()) {
                Map.Entry<String, ConsumeData> temp = iterator.next();
                String dateKey = temp.getKey();
                ConsumeData datas = temp.getValue();
                for (int j = i; j < size; j++) {
                    GetAccountDataResponse tempResponse = responses.get(j);
                    if (tempResponse == null || tempResponse.getData() == null) {
                        continue;
                    }
                    ConsumeData consumeData = tempResponse.getData().get(dateKey);
                    if (consumeData == null) {
                        wrongData = true;
                        break loop;
                    } else if (consumeData.getCost() < 0 || consumeData.getImpression() < 0
                            || consumeData.getClick() < 0) {
                        wrongData = true;
                        break loop;
                    } else {
                        datas.setCost(datas.getCost() + consumeData.getCost());
                        datas.setImpression(datas.getImpression() + consumeData.getImpression());
                        datas.setClick(datas.getClick() + consumeData.getClick());
                    }
                }
            }
            // Sums already added before the bad date are wiped as well, so a partial total is
            // never shown.
            if (wrongData) {
                iterator = dataMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ConsumeData> temp = iterator.next();
                    ConsumeData datas = temp.getValue();
                    datas.setCost(0.0);
                    datas.setImpression(0);
                    datas.setClick(0);
                }
            }
            moudle.setData(dataMap);
        }

        return moudle;
    }

    /**
     * 解析账户结构的数据
     */
    private RealTimeItemDataSet parserResult(GetAccountDataResponse result) {
        // Builds one zeroed item per calendar day from startDate to endDate inclusive and flags
        // axis mark points by periodType. It then copies in the figures whose yyyy-MM-dd key
        // matches and records each metric's maximum for scaling. Days without data stay at zero.
        RealTimeItemDataSet dataSet;
        if (result == null) {
            dataSet = null;
        } else {
            dataSet = new RealTimeItemDataSet();
            List<RealTimeItem> datas = new ArrayList<RealTimeItem>();
            Calendar startDay = Calendar.getInstance();
            // Copies are used so that truncating and stepping through the days leaves the
            // startDate and endDate fields unchanged.
            startDay.setTimeInMillis(startDate.getTimeInMillis());

            Calendar endDay = Calendar.getInstance();
            endDay.setTimeInMillis(endDate.getTimeInMillis());
            // Both ends are truncated to midnight so the day count does not depend on the time of
            // day at which the bounds were taken.
            startDay.set(Calendar.HOUR_OF_DAY, 0);
            startDay.set(Calendar.MINUTE, 0);
            startDay.set(Calendar.SECOND, 0);
            startDay.set(Calendar.MILLISECOND, 0);
            endDay.set(Calendar.HOUR_OF_DAY, 0);
            endDay.set(Calendar.MINUTE, 0);
            endDay.set(Calendar.SECOND, 0);
            endDay.set(Calendar.MILLISECOND, 0);
            // 计算两个时间的天数的公式
            long dayPeriod = (endDay.getTimeInMillis() - startDay.getTimeInMillis())
                    / 86400000L + 1;
            // 增加时间
            int markPointCount = 0;
            for (long i = 0; i < dayPeriod; i++) {
                RealTimeItem tmpItem = new RealTimeItem();
                tmpItem.setCost(0);
                tmpItem.setClick(0);
                tmpItem.setShow(0);
                tmpItem.setDate(sdf.format(startDay.getTime()));
                tmpItem.setMarkPoint(false);
                // Mark rules: 0 marks every day. 1 marks every (dayPeriod / 4)th day; for example,
                // 30 days give a step of 7 and marks at indexes 0, 7, 14, 21 and 28. 2 and 3 mark
                // each first of the month. 4 marks the 1st, 4th, 7th and so on of the month-start
                // days met in the range.
                switch (periodType) {
                case 0:
                    tmpItem.setMarkPoint(true);
                    break;
                case 1:
                    if (i % (dayPeriod / 4) == 0) {
                        tmpItem.setMarkPoint(true);
                    }
                    break;
                case 2:
                case 3:
                    if (isMarkPoint(startDay))
                        tmpItem.setMarkPoint(true);
                    break;
                case 4:
                    if (isMarkPoint(startDay)) {
                        if (markPointCount % 3 == 0) {
                            tmpItem.setMarkPoint(true);
                        }
                        markPointCount++;
                    }
                    break;
                default:
                    break;
                }
                datas.add(tmpItem);
                // Stepping by calendar day keeps the dates correct across month and year ends.
                startDay.add(Calendar.DAY_OF_YEAR, 1);
            }
            // 处理数据值
            float maxCost = 0;
            long maxClick = 0;
            long maxShow = 0;
            // Maxima start at 0, so a range with no matching data reports 0 for every maximum. A
            // null data map leaves every item and maximum at 0.
            Map<String, ConsumeData> dataMap = result.getData();
            if (dataMap != null) {
                for (int i = 0; i < datas.size(); i++) {
                    RealTimeItem item = datas.get(i);
                    if (item == null)
                        continue;
                    // The lookup uses the grid's formatted date, so only map keys in the same
                    // yyyy-MM-dd form are found.
                    ConsumeData cal = dataMap.get(item.date);
                    if (cal == null)
                        continue;
                    float cost = (float) cal.getCost();
                    long click = cal.getClick();
                    long show = cal.getImpression();
                    item.setClick(click);
                    item.setCost(cost);
                    item.setShow(show);
                    if (cost > maxCost) {
                        maxCost = cost;
                    }
                    if (click > maxClick) {
                        maxClick = click;
                    }
                    if (show > maxShow) {
                        maxShow = show;
                    }
                }

            }
            dataSet.setDatas(datas);
            dataSet.setMaxClick(maxClick);
            dataSet.setMaxCost(maxCost);
            dataSet.setMaxShow(maxShow);
            dataSet.setType(periodType);
        }

        return dataSet;
    }

    /**
     * 解析百度推广接口返回的数据
     */
    private RealTimeItemDataSet parserMelvilixResult(RealTimeResponse response) {
        // Uses the same day grid and mark rules as parserResult, but the figures come from rows
        // whose three KPI strings are parsed as cost, click and impression. Rows that are null,
        // have null KPIs or have a KPI count other than three are skipped. A row that fails to
        // parse is logged and skipped.
        RealTimeItemDataSet dataSet;
        RealTimeResultType[] result = response.getRealTimeResultTypes();
        if (result == null) {
            dataSet = null;
        } else {
            dataSet = new RealTimeItemDataSet();
            List<RealTimeItem> datas = new ArrayList<RealTimeItem>();
            Calendar startDay = Calendar.getInstance();
            startDay.setTimeInMillis(startDate.getTimeInMillis());
            Calendar endDay = Calendar.getInstance();
            endDay.setTimeInMillis(endDate.getTimeInMillis());
            startDay.set(Calendar.HOUR_OF_DAY, 0);
            startDay.set(Calendar.MINUTE, 0);
            startDay.set(Calendar.SECOND, 0);
            startDay.set(Calendar.MILLISECOND, 0);
            endDay.set(Calendar.HOUR_OF_DAY, 0);
            endDay.set(Calendar.MINUTE, 0);
            endDay.set(Calendar.SECOND, 0);
            endDay.set(Calendar.MILLISECOND, 0);
            // 计算两个时间的天数的公式
            long beginTime = startDay.getTimeInMillis();
            long overTime = endDay.getTimeInMillis();
            long dayPeriod = (overTime - beginTime) / 86400000L + 1;
            // 增加时间
            int markPointCount = 0;
            for (long i = 0; i < dayPeriod; i++) {
                RealTimeItem tmpItem = new RealTimeItem();
                tmpItem.setCost(0);
                tmpItem.setClick(0);
                tmpItem.setShow(0);
                tmpItem.setDate(sdf.format(startDay.getTime()));
                tmpItem.setMarkPoint(false);
                switch (periodType) {
                case 0:
                    tmpItem.setMarkPoint(true);
                    break;
                case 1:
                    if (i % (dayPeriod / 4) == 0) {
                        tmpItem.setMarkPoint(true);
                    }
                    break;
                case 2:
                case 3:
                    if (isMarkPoint(startDay))
                        tmpItem.setMarkPoint(true);
                    break;
                case 4:
                    if (isMarkPoint(startDay)) {
                        if (markPointCount % 3 == 0) {
                            tmpItem.setMarkPoint(true);
                        }
                        markPointCount++;
                    }
                    break;
                default:
                    break;
                }
                datas.add(tmpItem);
                startDay.add(Calendar.DAY_OF_YEAR, 1);
            }
            // 处理数据值
            float maxCost = 0;
            long maxClick = 0;
            long maxShow = 0;
            // the search resumes from the last matched day
            int j = 0;
            // The cursor j never moves back, so rows must arrive in ascending date order. A row
            // whose date is not in the grid moves j to the end, and no later row can match.
            // Example: rows for day 2 and then day 1 fill day 2, but day 1 then finds nothing.
            for (int i = 0; i < result.length; i++) {
                if (result[i] == null || result[i].getKPIs() == null || result[i].getKPIs().length != 3) {
                    continue;
                }
                try {
                    float cost = Float.parseFloat(result[i].getKPIs()[0]);
                    long click = Long.parseLong(result[i].getKPIs()[1]);
                    long show = Long.parseLong(result[i].getKPIs()[2]);
                    String string = result[i].getDate();
                    for (; j < datas.size(); j++) {
                        // A row with a null date throws here and is caught below like a parse
                        // error.
                        if (string.equals(datas.get(j).date)) {
                            datas.get(j).setClick(click);
                            datas.get(j).setCost(cost);
                            datas.get(j).setShow(show);
                            if (cost > maxCost) {
                                maxCost = cost;
                            }
                            if (click > maxClick) {
                                maxClick = click;
                            }
                            if (show > maxShow) {
                                maxShow = show;
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    LogUtil.E(TAG, "number format error!");
                }

            }
            dataSet.setDatas(datas);
            dataSet.setMaxClick(maxClick);
            dataSet.setMaxCost(maxCost);
            dataSet.setMaxShow(maxShow);
            dataSet.setType(periodType);
        }

        return dataSet;
    }

    /**
     * 判断当前这个时间是不是月份的第一天
     */
    private boolean isMarkPoint(Calendar temp) {
        // False for null; true only on day 1 of the month in the calendar's own time zone.
        boolean result = false;
        if (temp != null && temp.get(Calendar.DAY_OF_MONTH) == 1) {
            result = true;
        }
        return result;
    }
}
