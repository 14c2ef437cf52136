/*
 * Fetches daily cost, click and impression figures for one product or for all opened products over
 * a chosen period, and hands the view a chart data set with one entry per day. getCurveChartData
 * works out the date range from periodType and sends one of three requests. In all-product mode
 * with no product codes yet, it first asks for the account detail, stores the returned codes, and
 * then runs again. onSuccess picks the handling by the request's method code: batch replies are
 * summed per date into one series, and every reply goes through a parser that lays out the days
 * from startDate to endDate and fills in the values. startDate, endDate and periodType are shared
 * state written before the requests and read by the parsers, and any error or I/O failure sends
 * null to the view.
 */
package com.baidu.commonlib.datacenter.presenter;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.datacenter.commom.DataCenterConstants;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.datacenter.api.DataCenterApiRequest;
import com.baidu.commonlib.datacenter.bean.GetAccountDataResponse;
import com.baidu.commonlib.datacenter.bean.GetAccountDetailAndSumResponse;
import com.baidu.commonlib.datacenter.ifragment.IGetCurveChartData;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.BatchResponse;
import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.commonlib.melvilix.bean.RealTimeItem;
import com.baidu.commonlib.melvilix.bean.RealTimeItemDataSet;
import com.baidu.melvilix.bean.RealTimeRequestType;
import com.baidu.commonlib.melvilix.bean.RealTimeResponse;
import com.baidu.commonlib.melvilix.bean.RealTimeResultType;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Implements both listener interfaces so either request path can report back here; the second pair
 * of onError/onIOException overloads just forwards into the first pair.
 */
public class GetCurveChartDataPresenter extends BaseFragmentPresenter implements ApiRequestListener,
        com.baidu.umbrella.controller.thread.AsyncTaskController.ApiRequestListener {
    private static final String TAG = "GetCurveChartDataPresenter";
    /**
     * Every request in this class goes through this one instance and names this presenter as its
     * listener.
     */
    private DataCenterApiRequest apiRequest = new DataCenterApiRequest(DataManager.getInstance().getContext());
    private int productCode;
    /**
     * Formats both the request dates and each day's date key, and days are matched to response
     * data by string equality, so the response dates must use this same pattern or every day stays
     * at zero.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The parsers copy this and endDate when a reply arrives, so getCurveChartData or
     * setDateAndPeriodType must have set them first.
     */
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Also picks the mark-point rule in the parsers; any value outside 0–4 falls back to one week
     * here and marks no points there.
     */
    private int periodType; // 0 - 一周， 1 - 一月, 2 - 三个月, 3 - 半年, 4 - 一年
    /**
     * Held weakly so the presenter does not keep the view alive; each callback reads it again and
     * skips the view once it is cleared.
     */
    private WeakReference<IGetCurveChartData> weakCurveChart;
    /**
     * Null in all-product mode means the codes still have to be fetched; the
     * ACTION_GET_ACCOUNT_DETAIL_AND_SUM handler fills it from the detail map's keys.
     */
    private int[] openedProductCodes;

    /**
     * openedProductCodes may be null, in which case the first all-product request looks the codes
     * up first.
     */
    public GetCurveChartDataPresenter(IGetCurveChartData mGetProductDataPanel, int productCode, int[] openedProductCodes) {
        this.weakCurveChart = new WeakReference<>(mGetProductDataPanel);
        this.productCode = productCode;
        this.openedProductCodes = openedProductCodes;
    }

    @Override
    public boolean isActivityNull() {
        // Returns true only for a Fragment view that has lost its activity; a cleared reference or
        // a view that is not a Fragment gives false.
        if (weakCurveChart != null && weakCurveChart.get() instanceof Fragment) {
            return ((Fragment)weakCurveChart.get()).getActivity() == null;
        } else {
            return false;
        }
    }

    public void getCurveChartData(int periodType) {
        // Stored before the early return so the retry made after the product codes arrive reuses
        // the same period.
        this.periodType = periodType;
        if (productCode == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT && openedProductCodes == null) {
            getOpendedProductCodes();
            LogUtil.D(TAG, "openedProductCodes is null, so getOpendedProductCodes first.");
            return;
        }
        // Counted back from the current moment, so startDate keeps today's time of day; the
        // parsers reset it to midnight.
        startDate = Calendar.getInstance();
        switch (periodType) {
            case 0:
                // Going back one week of the month moves the date back seven days.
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
        endDate = Calendar.getInstance();
        // The range ends yesterday, so today is never asked for. For periodType 0 the range runs
        // from seven days ago to yesterday, which is seven days in all.
        endDate.add(Calendar.DAY_OF_YEAR, -1);

        String startDateStr = sdf.format(startDate.getTime());
        String endDateStr = sdf.format(endDate.getTime());
        // Three request paths: a batch over all opened product codes, a single-product
        // account-data request, or a real-time report for the MELVILIX product code.
        if (productCode == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT) {
            apiRequest.getBatchAccountDate("datacenter_1", openedProductCodes, startDateStr, endDateStr, this);
        } else if (productCode != DataCenterConstants.PRODUCT_CODE_MELVILIX) {
            apiRequest.getAccountData("datacenter_product_data_" + productCode, productCode, startDateStr, endDateStr, this);
        } else {
            RealTimeRequestType requestType = new RealTimeRequestType();
            // parserMelvilixResult reads the KPIs by position in this order: index 0 as cost, 1 as
            // click and 2 as impressions.
            requestType.setPerformanceData(new String[] {"cost", "click", "impression"});
            requestType.setStartDate(startDate);
            requestType.setEndDate(endDate);
            requestType.setReportType(2);
            requestType.setUnitOfTime(5);
            requestType.setLevelOfDetails(2);
            requestType.setStatRange(2);
            apiRequest.getRealTimeData("224", this, requestType);
        }
    }

    public void getOpendedProductCodes() {
        // The reply arrives in onSuccess as ACTION_GET_ACCOUNT_DETAIL_AND_SUM and starts
        // getCurveChartData again.
        apiRequest.getAccountDetailAndSum("no_use_tracker", Utils.befoDay(), this);
    }

    @Override
    public void onSuccess(int method, Object result) {
        LogUtil.D(TAG, "onSuccess, method = " + method);
        // Read once here, so every branch below checks this same snapshot for null.
        IGetCurveChartData mGetChartPanel = weakCurveChart.get();
        switch (method) {
            case Constants.ACTION_GET_HISTORY_REPORT: // 实时数据曲线
                // A result of any other type is ignored, and the view is not called.
                if (mGetChartPanel != null && result instanceof RealTimeResponse) {
                    mGetChartPanel.setCurveChartData(parserMelvilixResult((RealTimeResponse) result));
                }
                break;
            case Constants.ACTION_GET_BATCH_ACCOUNT_SUM_DATA: // 批量获取已开通产品的数据曲线并合并
                // Responses with an HTTP status other than 200 are skipped. A non-zero header
                // status drops the whole batch without calling the view, and a failed conversion
                // drops it with no data. An empty batch also returns without calling the view.
                BatchResponse.Response[] responses = ((BatchResponse) result).getResponse();
                if (responses.length == 0) {
                    return;
                }

                List<GetAccountDataResponse> accountDataResponses = new ArrayList<GetAccountDataResponse>(responses.length);
                for (int i = 0; i < responses.length; i++) {
                    if (responses[i].getStatus() != 200) {
                        continue;
                    }
                    ResHeader header = responses[i].getHeader();
                    // 假如某一个line error，数据都舍弃
                    if (header != null && (header.getStatus() != 0)) {
                        return;
                    }
                    try {
                        // Converting to JSON and back turns each batch item's untyped data into a
                        // GetAccountDataResponse.
                        accountDataResponses.add(JacksonUtil.str2Obj(JacksonUtil.obj2Str(responses[i].getData()),
                                GetAccountDataResponse.class));
                    } catch (Exception e){
                        if (mGetChartPanel != null) {
                            mGetChartPanel.setCurveChartData(null);
                        }
                        return;
                    }
                }
                if (mGetChartPanel != null) {
                    // The merge returns null when no reply has any data; parserResult then returns
                    // null, so the view gets null.
                    GetAccountDataResponse mergedResult = mergeGetAccountDataResponse(accountDataResponses);
                    mGetChartPanel.setCurveChartData(parserResult(mergedResult));
                }
                break;
            case Constants.ACTION_GET_ACCOUNT_DATA:
                // Single-product replies skip merging and go straight to the parser.
                if (mGetChartPanel != null && result instanceof GetAccountDataResponse) {
                    mGetChartPanel.setCurveChartData(parserResult((GetAccountDataResponse) result));
                }
                break;
            case Constants.ACTION_GET_ACCOUNT_DETAIL_AND_SUM:
                GetAccountDetailAndSumResponse response = (GetAccountDetailAndSumResponse) result;
                if (response != null && response.getDetailData() != null) {
                    int K = 0;
                    // Any ordering of the product codes follows the detail map's key iteration. An
                    // empty map still gives a non-null empty array, so the retry below moves on to
                    // the batch request instead of asking for the codes again.
                    openedProductCodes = new int[response.getDetailData().size()];
                    for (Integer key : response.getDetailData().keySet()) {
                        openedProductCodes[K] = key;
                        K++;
                    }
                    // Now that openedProductCodes is set, this call takes the all-product batch
                    // path.
                    getCurveChartData(periodType);
                } else {
                    // A missing response or missing detail map clears the chart, and no retry is
                    // made.
                    if (mGetChartPanel != null) {
                        mGetChartPanel.setCurveChartData(null);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int method, ResHeader header) {
        // Every failure clears the chart the same way, whatever the method code.
        IGetCurveChartData mGetChartPanel = weakCurveChart.get();
        if (mGetChartPanel != null) {
            mGetChartPanel.setCurveChartData(null);
        }
    }

    @Override
    public void onIOException(int method, long interval) {
        IGetCurveChartData mGetChartPanel = weakCurveChart.get();
        if (mGetChartPanel != null) {
            mGetChartPanel.setCurveChartData(null);
        }
    }

    /** The data-center calls answer through the area's listener: an error or failure clears the chart the same way. */
    @Override
    public void onError(int method, com.baidu.melvilix.bean.ResHeader header) {
        onError(method, (ResHeader) null);
    }

    @Override
    public void onIOException(int method, int code) {
        // The int code is passed on as the interval argument, which the long overload does not
        // read.
        onIOException(method, (long) code);
    }

    /**
     * Sets only the state the parsers read and sends no request; a later getCurveChartData
     * overwrites startDate and endDate.
     */
    public void setDateAndPeriodType(Calendar startDate, Calendar endDate, int periodType) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.periodType = periodType;
    }

    /**
     * The first reply with a non-empty map becomes the base, and its ConsumeData objects are
     * changed in place by adding the same date from each later reply. For example, replies [empty,
     * {d: cost 5}, {d: cost 3}] give base index 1 and d cost 8.
     */
    private GetAccountDataResponse mergeGetAccountDataResponse(List<GetAccountDataResponse> responses) {
        int count = responses.size();
        if (count < 1) {
            return null;
        }

        // 获取 data 填入 merge 结果
        Map<String, ConsumeData> data = null;
        // After the search loop, i holds the base index, and the summing for each date starts at i
        // + 1.
        int i = 0;
        int j = 0;
        GetAccountDataResponse result = new GetAccountDataResponse();
        while (i < count) {
            GetAccountDataResponse tmp = responses.get(i);
            if (tmp != null && tmp.getData() != null && !tmp.getData().isEmpty()){
                data = responses.get(i).getData();
                break;
            }
            i++;
        }
        // Null when every reply is null or has an empty map.
        if (data == null) {
            return null;
        }
        // 累加
        boolean isUnbelievableData = false; //如果数据中一个异常值存在,就没有意义啦
        for (Map.Entry<String, ConsumeData> entry : data.entrySet()) {
            String time = entry.getKey();
            ConsumeData consumeData = entry.getValue();
            j = i + 1;
            while (j < count) {
                GetAccountDataResponse tmp = responses.get(j);
                // Later replies whose map is null are skipped and do not count as bad data.
                if (tmp != null && tmp.getData() != null) {
                    ConsumeData c = tmp.getData().get(time);
                    // A missing date or any negative figure in a later reply marks the whole merge
                    // as bad; in the example, a third reply without d would zero everything.
                    if (c == null || c.getCost() < 0 || c.getImpression() < 0 || c.getClick() < 0) {
                        isUnbelievableData = true;
                        break;
                    }
                    consumeData.setCost(consumeData.getCost() + c.getCost());
                    consumeData.setImpression(consumeData.getImpression() + c.getImpression());
                    consumeData.setClick(consumeData.getClick() + c.getClick());
                }
                j++;
            }
            if (isUnbelievableData) {
                // Summing stops here, and the loop below resets the sums already added so no
                // partial totals are left.
                break;
            }
        }
        // 如果存在异常数据就清空数据值
        if (isUnbelievableData) {
            for (Map.Entry<String, ConsumeData> entry : data.entrySet()) {
                ConsumeData consumeData = entry.getValue();
                // Values are set to zero and the dates are kept, so the parser still finds each
                // date and shows zeros.
                consumeData.setCost(0.0);
                consumeData.setClick(0l);
                consumeData.setImpression(0l);
            }
        }

        // The result wraps the base reply's own map and does not copy it.
        result.setData(data);
        return result;
    }

    /**
     * Builds the zero-filled day list first, then copies each result entry's KPIs onto the day
     * with the same date; returns null when there are no result types.
     */
    private RealTimeItemDataSet parserMelvilixResult(RealTimeResponse response) {
        RealTimeResultType[] realTimeResultTypes = response.getRealTimeResultTypes();
        if (realTimeResultTypes == null) {
            return null;
        }
        RealTimeItemDataSet dataSet = new RealTimeItemDataSet();
        List<RealTimeItem> datas = new ArrayList<RealTimeItem>();
        Calendar tempDate = Calendar.getInstance();
        tempDate.setTimeInMillis(startDate.getTimeInMillis());
        Calendar tempEndDate = Calendar.getInstance();
        tempEndDate.setTimeInMillis(endDate.getTimeInMillis());
        // Resetting both ends to midnight lets the millisecond difference divide into whole days;
        // the seven-day case gives 6 + 1 = 7 entries.
        tempDate.set(Calendar.HOUR_OF_DAY, 0);
        tempDate.set(Calendar.MINUTE, 0);
        tempDate.set(Calendar.SECOND, 0);
        tempDate.set(Calendar.MILLISECOND, 0);
        tempEndDate.set(Calendar.HOUR_OF_DAY, 0);
        tempEndDate.set(Calendar.MINUTE, 0);
        tempEndDate.set(Calendar.SECOND, 0);
        tempEndDate.set(Calendar.MILLISECOND, 0);
        long totalDays = (tempEndDate.getTimeInMillis() - tempDate.getTimeInMillis())
                    / (1000 * 60 * 60 * 24) + 1;
        int i = 0;
        int dataIndex = 0;
        float maxCost = 0f;
        long maxClick = 0;
        long maxShow = 0;
        for (i = 0; i < totalDays; i++) {
            RealTimeItem dataItem = new RealTimeItem();
            dataItem.setCost(0f);
            dataItem.setClick(0);
            dataItem.setShow(0);
            dataItem.setDate(sdf.format(tempDate.getTime()));
            dataItem.setMarkPoint(false);
            // For periodType 1, every (totalDays/4)-th day is marked: with 31 days the step is 7,
            // so days 0, 7, 14, 21 and 28 are marked.
            switch (periodType) {
                case 0:
                    dataItem.setMarkPoint(true);
                    break;
                case 1:
                    if (i % (totalDays / 4) == 0) {
                        dataItem.setMarkPoint(true);
                    }
                    break;
                case 2:
                case 3:
                    if (isMarkPoint(tempDate)) {
                        dataItem.setMarkPoint(true);
                    }
                    break;
                case 4:
                    if (isMarkPoint(tempDate)) {
                        // dataIndex counts only first-of-month days, so the 1st, 4th, 7th, 10th
                        // and so on of those days are marked across the year.
                        if (dataIndex++ % 3 == 0) {
                            dataItem.setMarkPoint(true);
                        }
                    }
                    break;
                default:
                    break;
            }
            datas.add(dataItem);
            tempDate.add(Calendar.DAY_OF_YEAR, 1);
        }

        // 从上次匹配到的位置继续查找
        int j = 0;
        for (i = 0; i < realTimeResultTypes.length; i++) {
            // Entries without exactly three KPIs are skipped, and their day stays at zero.
            if (realTimeResultTypes[i] == null || realTimeResultTypes[i].getKPIs() == null || realTimeResultTypes[i].getKPIs().length != 3) {
                continue;
            }

            try {
                // All three values are parsed before any field is set, so any exception in an
                // entry, including one from a null date, is logged and that day stays at zero.
                float cost = Float.parseFloat(realTimeResultTypes[i].getKPIs()[0]);
                long click = Long.parseLong(realTimeResultTypes[i].getKPIs()[1]);
                long show = Long.parseLong(realTimeResultTypes[i].getKPIs()[2]);
                String date = realTimeResultTypes[i].getDate();
                while (j < datas.size()) {
                    if (date.equals(datas.get(j).date)) {
                        datas.get(j).setClick(click);
                        datas.get(j).setCost(cost);
                        datas.get(j).setShow(show);
                        // The maxima start at zero and are taken only from matched entries.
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
                    j++;
                }
            } catch (Exception e) {
                LogUtil.E(TAG, "number format error!");
            }

        }
        dataSet.setDatas(datas);
        dataSet.setMaxClick(maxClick);
        dataSet.setMaxCost(maxCost);
        dataSet.setMaxShow(maxShow);
        // Passes periodType on with the data set, the same value that chose the mark points above.
        dataSet.setType(periodType);
        return dataSet;
    }

    /**
     * Same daily layout as parserMelvilixResult, filled from the per-date map; returns null for a
     * null response.
     */
    private RealTimeItemDataSet parserResult(GetAccountDataResponse response) {
        if (response == null) {
            return null;
        }
        RealTimeItemDataSet dataSet = new RealTimeItemDataSet();
        List<RealTimeItem> datas = new ArrayList<RealTimeItem>();
        Calendar tempDate = Calendar.getInstance();
        tempDate.setTimeInMillis(startDate.getTimeInMillis());
        Calendar tempEndDate = Calendar.getInstance();
        tempEndDate.setTimeInMillis(endDate.getTimeInMillis());
        tempDate.set(Calendar.HOUR_OF_DAY, 0);
        tempDate.set(Calendar.MINUTE, 0);
        tempDate.set(Calendar.SECOND, 0);
        tempDate.set(Calendar.MILLISECOND, 0);
        tempEndDate.set(Calendar.HOUR_OF_DAY, 0);
        tempEndDate.set(Calendar.MINUTE, 0);
        tempEndDate.set(Calendar.SECOND, 0);
        tempEndDate.set(Calendar.MILLISECOND, 0);

        long totalDays = (tempEndDate.getTimeInMillis() - tempDate.getTimeInMillis())
                / (1000 * 60 * 60 * 24) + 1;
        int i = 0;
        int dataIndex = 0;
        float maxCost = 0f;
        long maxClick = 0;
        long maxShow = 0;

        for (i = 0; i < totalDays; i++) {
            RealTimeItem dataItem = new RealTimeItem();
            dataItem.setCost(0f);
            dataItem.setClick(0);
            dataItem.setShow(0);
            dataItem.setDate(sdf.format(tempDate.getTime()));
            dataItem.setMarkPoint(false);
            switch (periodType) {
                case 0:
                    dataItem.setMarkPoint(true);
                    break;
                case 1:
                    if (i % (totalDays/4) == 0){
                        dataItem.setMarkPoint(true);
                    } else {
                        dataItem.setMarkPoint(false);
                    }
                    break;
                case 2:
                case 3:
                    if (isMarkPoint(tempDate)) {
                        dataItem.setMarkPoint(true);
                    } else {
                        dataItem.setMarkPoint(false);
                    }
                    break;
               case 4:
                    if (isMarkPoint(tempDate)) {
                        if( dataIndex++ % 3 == 0 ){
                            dataItem.setMarkPoint(true);
                        } else {
                            dataItem.setMarkPoint(false);
                        }
                    } else {
                        dataItem.setMarkPoint(false);
                    }
                    break;
                default:
                    break;
            }
            datas.add(dataItem);
            tempDate.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Each day is looked up in the map by its formatted date, so unlike the real-time parser
        // the order of the data does not matter, and dates missing from the map stay at zero.
        Map<String, ConsumeData> data = response.getData();

        if (data != null) {
            for(i = 0; i < datas.size(); i++) {
                RealTimeItem item = datas.get(i);
                if(item == null) {
                    continue;
                }
                ConsumeData d = data.get(item.date);

                if(d != null) {
                    // The cost value is cast to float to fit the item.
                    float cost = (float) d.getCost();
                    long click = d.getClick();
                    long show = d.getImpression();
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
        }
        dataSet.setDatas(datas);
        dataSet.setMaxClick(maxClick);
        dataSet.setMaxCost(maxCost);
        dataSet.setMaxShow(maxShow);
        dataSet.setType(periodType);
        return dataSet;
    }

    /**
     * True only for the first day of a month; a null date gives false.
     */
    private boolean isMarkPoint (Calendar tempDate) {
        if (tempDate != null && tempDate.get(Calendar.DAY_OF_MONTH) == 1) {
            return true;
        } else {
            return false;
        }
    }

}
