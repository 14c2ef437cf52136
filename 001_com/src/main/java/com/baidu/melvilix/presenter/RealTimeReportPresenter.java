/*
 * Fetches a plan's daily cost, click and impression history for one of five range codes and shows
 * it as a curve, keeping one finished dataset per code. sendHistoryReportRequest first calls
 * isNeedContinue, which redraws a cached dataset instead of asking the server. Otherwise it stores
 * the range and its code in fields and calls MelvilixAPIRequest with this object as listener.
 * onSuccess then reads those fields to pick the cache slot, and parseData builds a gap-free list
 * with one item per calendar day, fills in server values and marks days for chart labels.
 * clearDatas empties the caches, so the next request for each code goes back to the server.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.RealTimeItem;
import com.baidu.melvilix.bean.RealTimeItemDataSet;
import com.baidu.melvilix.bean.RealTimeKPI;
import com.baidu.melvilix.bean.RealTimeRequestType;
import com.baidu.melvilix.bean.RealTimeResponse;
import com.baidu.commonlib.melvilix.bean.RealTimeResultType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IHistoryView;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实时数据
 */
public class RealTimeReportPresenter implements AsyncTaskController.ApiRequestListener {
    private MelvilixAPIRequest mMelvilixAPIRequest;
    private IHistoryView mView;
    /**
     * Range code (0 to 4) of the latest sent request; onSuccess and parseData read it when the
     * reply arrives, so a reply is always filed under the most recent code.
     */
    private int mReportFlag;

    /**
     * Date-keyed KPIs, rebuilt by generateData only for code 0 replies.
     */
    private Map<String, RealTimeKPI> mWeekData;
    /**
     * Cached datasets, one per range code; a non-null slot makes isNeedContinue skip the network
     * for that code.
     */
    private RealTimeItemDataSet mWeekDataSet;
    private RealTimeItemDataSet mMonthDataSet;
    private RealTimeItemDataSet mThreeMonthDataSet;
    private RealTimeItemDataSet mSixMonthDataSet;
    private RealTimeItemDataSet mYearDataSet;

    /**
     * Range of the latest request, stored by reference; parseData reads both ends to lay out the
     * days.
     */
    private Calendar mStartDate;
    private Calendar mEndDate;

    private static final String TAG = "RealTimeReportPresenter";

    public RealTimeReportPresenter(IHistoryView view) {
        mView = view;
        // view must be non-null here, since its application context is read at once.
        mMelvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

    public void sendHistoryReportRequest(String planId, Calendar startDate,
                                         Calendar endDate, int requestCode) {

        LogUtil.D(TAG, "Start date: " + DateUtil.toDayFormat(startDate.getTime())
                + " ; End date: " + DateUtil.toDayFormat(endDate.getTime()));
        // A cached or unknown code sends nothing, so the waiting dialog is closed here instead of
        // in a callback.
        if (!isNeedContinue(requestCode)) {
            mView.hideWaitingDialog();
            return;
        }
        mEndDate = endDate;
        mStartDate = startDate;
        mReportFlag = requestCode;
        RealTimeRequestType request = new RealTimeRequestType();
        // generateData and parseData read each result's KPIs in this same order: index 0 cost, 1
        // click, 2 impression.
        request.setPerformanceData(new String[]{"cost", "click", "impression"});
        request.setStartDate(startDate);
        request.setEndDate(endDate);
        request.setReportType(2);
        request.setUnitOfTime(5);
        request.setLevelOfDetails(2);
        request.setStatRange(2);
        mMelvilixAPIRequest.getRealTimeData(planId, this, request);
    }

    @Override
    public void onSuccess(int action, Object responses) {
        // Only action 97 is handled; any other action leaves the waiting dialog open.
        switch (action) {
            case 97:
                if (null != responses) {
                    RealTimeResponse response = ((RealTimeResponse) responses);
                    RealTimeResultType[] results = response.getRealTimeResultTypes();
                    if (results != null) {
                        // mWeekData is cleared before refilling, so dates from an earlier week
                        // reply do not remain in it.
                        if (mReportFlag == 0) {//返回一周
                            if (mWeekData == null) {
                                mWeekData = new HashMap<String, RealTimeKPI>();
                            }
                            mWeekData.clear();
                            generateData(mWeekData, results);

                            if (mWeekDataSet == null) {
                                mWeekDataSet = new RealTimeItemDataSet();
                            }
                            parseData(mWeekDataSet, results);
                            mView.showCurve(mWeekDataSet);

                        } else if (mReportFlag == 1) {//返回一个月
                            if (mMonthDataSet == null) {
                                mMonthDataSet = new RealTimeItemDataSet();
                            }
                            parseData(mMonthDataSet, results);
                            mView.showCurve(mMonthDataSet);
                        } else if (mReportFlag == 2) {//返回3个月
                            if (mThreeMonthDataSet == null) {
                                mThreeMonthDataSet = new RealTimeItemDataSet();
                            }
                            parseData(mThreeMonthDataSet, results);
                            mView.showCurve(mThreeMonthDataSet);
                        } else if (mReportFlag == 3) { //返回6个月
                            if (mSixMonthDataSet == null) {
                                mSixMonthDataSet = new RealTimeItemDataSet();
                            }
                            parseData(mSixMonthDataSet, results);
                            mView.showCurve(mSixMonthDataSet);
                        } else if (mReportFlag == 4) { //返回1年
                            if (mYearDataSet == null) {
                                mYearDataSet = new RealTimeItemDataSet();
                            }
                            parseData(mYearDataSet, results);
                            mView.showCurve(mYearDataSet);
                        }
                        // A code outside 0 to 4 with results present shows no curve but still
                        // closes the dialog.
                        mView.hideWaitingDialog();
                    } else {
                        mView.setNoData();
                        mView.hideWaitingDialog();
                    }
                } else {
                    mView.setNoData();
                    mView.hideWaitingDialog();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(int action, ResHeader reshHeader) {
        LogUtil.E(TAG, reshHeader.toString());
        mView.hideWaitingDialog();
        mView.setNoData();

    }

    @Override
    public void onIOException(int action, int number) {
        mView.hideWaitingDialog();
        mView.setNoData();
    }

    /**
     * Each result becomes one map entry keyed by its date string. A result without exactly three
     * KPIs is stored as a null value, and a repeated date replaces the earlier entry.
     */
    private void generateData(Map<String, RealTimeKPI> weekData, RealTimeResultType[] results) {
        if (null != weekData && results != null) {
            for (int i = 0; i < results.length; i++) {
                RealTimeKPI data = null;
                if (results[i].getKPIs() != null && results[i].getKPIs().length == 3) {
                    data = new RealTimeKPI();
                    data.setCost(results[i].getKPIs()[0]);
                    data.setClick(results[i].getKPIs()[1]);
                    data.setShow(results[i].getKPIs()[2]);
                }
                weekData.put(results[i].getDate(), data);
            }
        }
    }

    /**
     * Builds one item per calendar day from mStartDate to mEndDate inclusive, all set to zero,
     * then overlays the server values. Days the server omitted stay at zero, so the curve has no
     * gaps.
     */
    private void parseData(RealTimeItemDataSet dataSets, RealTimeResultType[] results) {
        if (dataSets == null || results == null) {
            return;
        }
        List<RealTimeItem> Items = new ArrayList<RealTimeItem>();
        Calendar currentDay = Calendar.getInstance();
        // Copies into new calendars so that zeroing the time fields below leaves mStartDate and
        // mEndDate unchanged and makes the millisecond difference a whole number of days.
        currentDay.setTimeInMillis(mStartDate.getTimeInMillis());
        long currentFlag = 0;
        Calendar endDay = Calendar.getInstance();
        endDay.setTimeInMillis(mEndDate.getTimeInMillis());
        //重置所有时分秒
        currentDay.set(Calendar.HOUR_OF_DAY, 0);
        currentDay.set(Calendar.MINUTE, 0);
        currentDay.set(Calendar.SECOND, 0);
        currentDay.set(Calendar.MILLISECOND, 0);
        endDay.set(Calendar.HOUR_OF_DAY, 0);
        endDay.set(Calendar.MINUTE, 0);
        endDay.set(Calendar.SECOND, 0);
        endDay.set(Calendar.MILLISECOND, 0);
        RealTimeItem item;
        //跨越的天数至少有一天
        long ranges = ((endDay.getTimeInMillis() - currentDay.getTimeInMillis()) / (1000 * 60 * 60 * 24)) + 1;
        //生成数据，填入时间，默认值为0
        int markDtae = 0;
        // Runs ranges times, the whole-day difference plus one because both ends count. For
        // example, start and end on the same day give 0 + 1 = 1 item, and an end six days after
        // the start gives 6 + 1 = 7 items.
        for (currentFlag = 0; currentFlag < ranges; currentFlag++) {
            item = new RealTimeItem();
            item.setCost(0);
            item.setClick(0);
            item.setShow(0);
            item.setDate(DateUtil.toDayFormat(currentDay.getTime()));
            item.setMarkPoint(false);

            //设置 点 属性：一周显示所有点，一个月有4个点，
            // 3个月与6个月标记每月1号，1年每隔3个月标记一次
            if (mReportFlag == 0) {
                item.setMarkPoint(true);
            } else if (mReportFlag == 1) {
                // Marks every (ranges / 4)-th day counting from the first: with 30 days the step
                // is 30 / 4 = 7, so days 0, 7, 14, 21 and 28 are marked.
                if (currentFlag % (ranges / 4) == 0) {
                    item.setMarkPoint(true);
                }
            } else if (mReportFlag == 2 || mReportFlag == 3) {
                if (isMarkPoint(currentDay)) {
                    item.setMarkPoint(true);
                }
            } else if (mReportFlag == 4) {
                // markDtae counts the month starts met so far; only the 1st, 4th, 7th and so on
                // are marked, which gives one mark every three months, starting at the first month
                // start inside the range.
                if (isMarkPoint(currentDay)) {
                    if (markDtae % 3 == 0) {
                        item.setMarkPoint(true);
                    }
                    markDtae++;
                }
            }
            Items.add(item);
            // Steps by calendar day, so Calendar handles month lengths and year ends.
            currentDay.add(Calendar.DAY_OF_YEAR, 1);
        }
        String dateTemp;
        float cost = 0;
        long click = 0;
        long show = 0;
        float valueCost = 0;
        long valueClick = 0;
        long valueShow = 0;
        //填入realtiemKPI的数据
        int jIndex = 0;//跳过之前的循环已经用过的数据
        // jIndex only moves forward across results, so results must come in ascending date order
        // matching the items. A result whose date is not found runs jIndex to the end, after which
        // no later result can match.
        for (int i = 0; i < results.length; i++) {
            if (results[i] != null && results[i].getKPIs() != null && results[i].getKPIs().length == 3) {
                try {
                    // A KPI that fails to parse skips the whole result, leaving that day at zero
                    // and jIndex unchanged.
                    cost = Float.parseFloat(results[i].getKPIs()[0]);
                    click = Long.parseLong(results[i].getKPIs()[1]);
                    show = Long.parseLong(results[i].getKPIs()[2]);
                    dateTemp = results[i].getDate();
                    for (; jIndex < Items.size(); jIndex++) {
                        // Dates match as strings, so the server's date text must equal what
                        // DateUtil.toDayFormat produces.
                        if (dateTemp.equals(Items.get(jIndex).date)) {
                            Items.get(jIndex).setClick(click);
                            Items.get(jIndex).setCost(cost);
                            Items.get(jIndex).setShow(show);
                            // Maxima cover matched days only; if nothing matches, they stay 0.
                            if (cost > valueCost) {
                                valueCost = cost;
                            }
                            if (click > valueClick) {
                                valueClick = click;
                            }
                            if (show > valueShow) {
                                valueShow = show;
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    LogUtil.E(TAG, "number format error!");
                }
            }
        }
        dataSets.setDatas(Items);
        dataSets.setMaxClick(valueClick);
        dataSets.setMaxCost(valueCost);
        dataSets.setMaxShow(valueShow);
        dataSets.setType(mReportFlag);
    }

    /**
     * Returns true only when requestCode is 0 to 4 and its cache slot is empty. If the slot is
     * filled, the cached curve is shown at once and false is returned; any other code returns
     * false with nothing shown.
     */
    private boolean isNeedContinue(int requestCode) {
        if (requestCode == 0) {
            if (mWeekDataSet == null) {
                return true;
            }
            mView.showCurve(mWeekDataSet);
        } else if (requestCode == 1) {
            if (mMonthDataSet == null) {
                return true;
            }
            mView.showCurve(mMonthDataSet);
        } else if (requestCode == 2) {
            if (mThreeMonthDataSet == null) {
                return true;
            }
            mView.showCurve(mThreeMonthDataSet);
        } else if (requestCode == 3) {
            if (mSixMonthDataSet == null) {
                return true;
            }
            mView.showCurve(mSixMonthDataSet);
        } else if (requestCode == 4) {
            if (mYearDataSet == null) {
                return true;
            }
            mView.showCurve(mYearDataSet);
        }
        return false;
    }

    /**
     * Chart marks for the longer ranges fall on the first day of a month.
     */
    private boolean isMarkPoint(Calendar currentDay) {
        if (null != currentDay && currentDay.get(Calendar.DAY_OF_MONTH) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Clears and drops every cached dataset, so isNeedContinue lets the next request for any code
     * reach the server.
     */
    public void clearDatas() {
        if (null != mWeekDataSet) {
            mWeekDataSet.clear();
            mWeekDataSet = null;
        }
        if (null != mMonthDataSet) {
            mMonthDataSet.clear();
            mMonthDataSet = null;
        }
        if (null != mThreeMonthDataSet) {
            mThreeMonthDataSet.clear();
            mThreeMonthDataSet = null;
        }
        if (null != mSixMonthDataSet) {
            mSixMonthDataSet.clear();
            mSixMonthDataSet = null;
        }

        if (null != mYearDataSet) {
            mYearDataSet.clear();
            mYearDataSet = null;
        }
    }
}
