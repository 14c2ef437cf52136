/*
 * Builds a real-time search-word report request from the per-tab filter held by
 * SearchKeySelectBeanManager, sends it through SearchWordReportPresenter, and shapes the reply for
 * ISearchKeyReportActivity. getNetData sets fixed report options, the stat range and ids, the time
 * unit, the device, the date window and the province attribute, then calls getSWReport. The reply
 * comes back in onReceivedData, which filters by keyword (tab 1 only) and by search engine, sorts,
 * and hands the list to the view. Tab 0 works on the account range. Tab 1 needs setPlanIdList to
 * be called first with a non-empty list. searchForResult re-filters an already loaded list by text
 * without a new request.
 */
package com.baidu.melvilix.presenter;

import android.annotation.SuppressLint;

import com.baidu.commonlib.melvilix.bean.AttibuteType;
import com.baidu.melvilix.bean.GetRealTimeDataResponse;
import com.baidu.melvilix.bean.RealTimeQueryRequestType;
import com.baidu.melvilix.bean.RealTimeQueryResultType;
import com.baidu.melvilix.iview.ISearchKeyReportActivity;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.view.bean.DateRequestBean;
import com.baidu.umbrella.bean.SearchKeySelectBean;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.presenter.SearchWordReportPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 搜索词报告的 logic 层
 */
public class SearchWordReportLogicPresenter implements NetCallBack<GetRealTimeDataResponse> {

    /**
     * Receives the waiting-dialog, error-dialog and list-update calls; it also supplies the
     * current sort flag for each tab.
     */
    private ISearchKeyReportActivity view;

    /**
     * Created with this object as its NetCallBack, so each getSWReport call ends in onReceivedData
     * or onReceivedDataFailed below.
     */
    private SearchWordReportPresenter presenter;

    /**
     * Full date-time format; isBeforeNoon uses it to build today's cut-off time. It is static, so
     * all instances share it.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Day-only format used to parse each row's date when by-day lists are sorted.
     */
    private static final SimpleDateFormat SDF_YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd");
    private static final int LEVEL_OF_DETAILS = 12;
    private static final int RANGE_ACCOUNT = 2;
    private static final int RANGE_KEYWORD = 3;
    /**
     * YESTERDAY, LAST_7_DAY, LAST_WEEK and LAST_30_DAY are the flag values that a one-element date
     * list may hold; getDateByFlag switches on them.
     */
    private static final int LAST_7_DAY = 3;
    private static final int LAST_WEEK = 4;
    private static final int LAST_30_DAY = 7;
    private static final int TIME_RANGE_REPORT = 8;
    private static final int BY_DAY_REPORT = 5;
    private static final int REPORT_TYPE = 6;
    /**
     * Attribute key under which setAttributes sends the parsed province ids.
     */
    private static final String PROV_ID = "provid";
    final private static String IMPRESSION = "impression";
    final private static String CLICK = "click";
    /**
     * Requested metrics, in this order; the sorters compare kpis[0] and kpis[1].
     */
    private static final String[] PREFORMANCE_DATA = {IMPRESSION, CLICK};
    /**
     * Row cap set on every request.
     */
    private static final int REQUEST_MAX_NUMBER = 5000;
    private static final int YESTERDAY = 2;
    /**
     * Ids sent as stat ids for tab 1; without them a tab 1 request is dropped.
     */
    private List<Long> planIdList;
    /**
     * Read when the reply arrives, not when the request is sent, so a change made between the two
     * affects the keyword filter.
     */
    private List<Long> keywordIdList;

    public SearchWordReportLogicPresenter(ISearchKeyReportActivity view) {
        this.view = view;
        presenter = new SearchWordReportPresenter(this);
    }

    /**
     * 设置选中计划编号
     *
     * @param planIdList
     */
    public void setPlanIdList(List<Long> planIdList) {
        this.planIdList = planIdList;
    }

    /**
     * 设置选中关键词编号
     *
     * @param keywordIdList
     */
    public void setKeywordIdList(List<Long> keywordIdList) {
        this.keywordIdList = keywordIdList;
    }

    /**
     * 获取请求数据
     *
     * @param requestTab
     */
    public void getNetData(int requestTab) {
        // The dialog is shown first and is hidden either on an early return below or in one of the
        // two callbacks.
        view.showWaitingDialog();
        RealTimeQueryRequestType realTimeQueryRequestType = new RealTimeQueryRequestType();
        realTimeQueryRequestType.setPerformanceData(PREFORMANCE_DATA);
        realTimeQueryRequestType.setLevelOfDetails(LEVEL_OF_DETAILS);
        realTimeQueryRequestType.setReportType(REPORT_TYPE);
        // Tab 1 is sent only when plan ids are set. Tab 0 ignores them. Any other tab, or tab 1
        // with no plan ids, hides the dialog and sends nothing.
        if (requestTab == 1 && planIdList != null && !planIdList.isEmpty()) {
            Long[] statIds = new Long[planIdList.size()];
            planIdList.toArray(statIds);
            realTimeQueryRequestType.setStatIds(statIds);
            realTimeQueryRequestType.setStatRange(RANGE_KEYWORD);
        } else if (requestTab == 0) {
            realTimeQueryRequestType.setStatRange(RANGE_ACCOUNT);
        } else {
            view.hideWaitingDialog();
            return;
        }
        realTimeQueryRequestType.setNumber(REQUEST_MAX_NUMBER); // 设置请求条数
        // getIsByDay always reads the tab 0 filter, so tab 1 takes its time unit from tab 0.
        if (getIsByDay()) {
            realTimeQueryRequestType.setUnitOfTime(BY_DAY_REPORT);
        } else {
            realTimeQueryRequestType.setUnitOfTime(TIME_RANGE_REPORT);
        }
        if (SearchKeySelectBeanManager.getBean(requestTab) != null) {
            realTimeQueryRequestType.setDevice(
                    SearchKeySelectBeanManager.getBean(requestTab).getDevice());
        }

        // The date and attribute steps read the same per-tab filter bean. The request is complete
        // only after both have run.
        setRequestDate(realTimeQueryRequestType, requestTab);

        setAttributes(realTimeQueryRequestType, requestTab);
        presenter.getSWReport(realTimeQueryRequestType, requestTab);
    }

    private void setRequestDate(
            RealTimeQueryRequestType realTimeQueryRequestType, int requestTab) {
        if (realTimeQueryRequestType != null) {
            // Each step looks the bean up again, so changes to the filter between steps are seen.
            SearchKeySelectBean filterBean
                    = SearchKeySelectBeanManager.getBean(requestTab);
            DateRequestBean date;
            long startDate = 0;
            long endDate = 0;
            // With no bean or no date list, the else branch falls back to the last 7 days, not by
            // day.
            if (filterBean != null && filterBean.getDate() != null) {
                List<String> dateList = filterBean.getDate();
                // An empty list returns with no dates set on the request.
                if (dateList == null || dateList.isEmpty()) {
                    return;
                }
                boolean isByDay = filterBean.isByDay();
                // 如果list中只有一个元素，说明只选择了最近7天等从今天向前取值的选项
                switch (dateList.size()) {
                    // One element is a flag such as LAST_7_DAY. If it does not parse as a number,
                    // both dates stay 0 and are still set below.
                    case 1:
                        try {
                            date = getDateByFlag(Integer.parseInt(dateList.get(0)), isByDay);
                            if (date != null) {
                                startDate = date.getStartDate();
                                endDate = date.getEndDate();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    // Two elements are epoch milliseconds. If the second one fails to parse,
                    // startDate keeps the parsed value and endDate stays 0.
                    case 2:
                        try {
                            // 用户手动选择的日期(开始时间，结束时间)
                            startDate = Long.parseLong(dateList.get(0));
                            endDate = Long.parseLong(dateList.get(1));
                            // Example: an end value later than the current time, or a start after
                            // the end, returns before any date is set on the request.
                            if (startDate <= endDate && endDate <= System.currentTimeMillis()) {
                                date = getDateCustomerDefined(startDate, endDate, isByDay);
                                if (date != null) {
                                    startDate = date.getStartDate();
                                    endDate = date.getEndDate();
                                }
                            } else {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    // Lists longer than two leave both dates at 0, and 0 is what gets set.
                    default:
                        break;
                }
                // Reached by both the one-element and the two-element cases, including when
                // parsing failed.
                realTimeQueryRequestType.setStartDate(startDate);
                realTimeQueryRequestType.setEndDate(endDate);
            } else {
                date = getDateByFlag(LAST_7_DAY, false);
                if (date != null) {
                    realTimeQueryRequestType.setStartDate(date.getStartDate());
                    realTimeQueryRequestType.setEndDate(date.getEndDate());
                }
            }
        }
    }

    /**
     * 根据选择日期的类型计算出开始日期，结束日期
     *
     * @param dateFlag 选择的日期类型
     * @param isByDay  是否选择了按天
     */
    private DateRequestBean getDateByFlag(int dateFlag, boolean isByDay) {
        // Both calendars start at the current moment. Each case only moves them by days or weeks;
        // the code after the switch fixes the start at 00:00:00 and the end at 23:59:59.
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        // Weeks begin on Monday, so the week arithmetic for LAST_WEEK steps from Monday to Sunday.
        startCal.setFirstDayOfWeek(Calendar.MONDAY);
        endCal.setFirstDayOfWeek(Calendar.MONDAY);
        switch (dateFlag) {
            case YESTERDAY: //yesterday
                startCal.add(Calendar.DAY_OF_YEAR, -1);
                endCal.add(Calendar.DAY_OF_YEAR, -1);
                break;
            case LAST_7_DAY:  //last 7 days, shifted back one more day before noon
                // At 10:00, which is before the 11:51 cut-off, the range is 8 days ago to 2 days
                // ago. At 15:00 it is 7 days ago to yesterday. Both give seven whole days.
                if (isBeforeNoon()) {
                    startCal.add(Calendar.DAY_OF_YEAR, -8);
                } else {
                    startCal.add(Calendar.DAY_OF_YEAR, -7);
                }
                if (isBeforeNoon()) {
                    endCal.add(Calendar.DAY_OF_YEAR, -2);
                } else {
                    endCal.add(Calendar.DAY_OF_YEAR, -1);
                }
                break;
            case LAST_WEEK:  //last week
                // Moves back one week, then pins the start to that week's Monday.
                startCal.add(Calendar.WEEK_OF_YEAR, -1);
                startCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                endCal.add(Calendar.WEEK_OF_YEAR, -1);
                // On a Monday at or before 11:51, the end is last Saturday; at any other time it
                // is last Sunday.
                if (isMondayToday() && isBeforeNoon()) { // 周一并且12点前 上周一到周六
                    endCal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                } else {
                    endCal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                }
                break;
            case LAST_30_DAY:   //last 30 days (7 days when by day), shifted back one more day before noon
                // In by-day mode this flag gives the same seven-day window as LAST_7_DAY.
                // Otherwise it gives 30 days: 31..2 days back before the cut-off, 30..1 days back
                // after it.
                if (isByDay) {
                    if (isBeforeNoon()) {
                        startCal.add(Calendar.DAY_OF_YEAR, -8);
                        endCal.add(Calendar.DAY_OF_YEAR, -2);
                    } else {
                        startCal.add(Calendar.DAY_OF_YEAR, -7);
                        endCal.add(Calendar.DAY_OF_YEAR, -1);
                    }
                } else {
                    if (isBeforeNoon()) {
                        startCal.add(Calendar.DAY_OF_YEAR, -31);
                        endCal.add(Calendar.DAY_OF_YEAR, -2);
                    } else {
                        startCal.add(Calendar.DAY_OF_YEAR, -30);
                        endCal.add(Calendar.DAY_OF_YEAR, -1);
                    }
                }
                break;
            // An unknown flag leaves both calendars on today, giving today from 00:00:00 to
            // 23:59:59.
            default:
                break;
        }
        // Setting hour, minute and second does not clear the millisecond field, which still holds
        // the current time's milliseconds.
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        endCal.set(Calendar.HOUR_OF_DAY, 23);
        endCal.set(Calendar.MINUTE, 59);
        endCal.set(Calendar.SECOND, 59);

        DateRequestBean dateRequest = new DateRequestBean();
        // The division and multiplication drop those leftover milliseconds, so the result is a
        // whole second, e.g. ...23:59:59.487 becomes ...23:59:59.000.
        dateRequest.setStartDate(startCal.getTimeInMillis() / 1000 * 1000);
        dateRequest.setEndDate(endCal.getTimeInMillis() / 1000 * 1000);
        return dateRequest;
    }

    /**
     * 用自定义日期，计算开始时间，结束时间
     *
     * @param start   用户选择的开始日期
     * @param end     用户选择的结束日期
     * @param isByDay 是否选择了按天
     */
    private DateRequestBean getDateCustomerDefined(long start, long end, boolean isByDay) {
        // Widens the chosen range to whole days: start at 00:00:00 on the start day and end at
        // 23:59:59 on the end day. In by-day mode the range is also capped at seven days.
        DateRequestBean dateRequest = new DateRequestBean();
        Calendar sevenDayAgoCal = Calendar.getInstance();
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        sevenDayAgoCal.setTimeInMillis(end);
        // Midnight six days before the end day is the earliest start allowed in by-day mode.
        sevenDayAgoCal.add(Calendar.DAY_OF_YEAR, -6);
        sevenDayAgoCal.set(Calendar.HOUR_OF_DAY, 0);
        sevenDayAgoCal.set(Calendar.MINUTE, 0);
        sevenDayAgoCal.set(Calendar.SECOND, 0);
        startCal.setTimeInMillis(start);
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        endCal.setTimeInMillis(end);
        endCal.set(Calendar.HOUR_OF_DAY, 23);
        endCal.set(Calendar.MINUTE, 59);
        endCal.set(Calendar.SECOND, 59);

        long startTime = startCal.getTimeInMillis();
        long endTime = endCal.getTimeInMillis();
        long sevenDaysAgo = sevenDayAgoCal.getTimeInMillis();
        // Example: a 20-day range with end day D becomes D-6 00:00:00 to D 23:59:59 in by-day
        // mode. A 3-day range is kept as it is.
        if (isByDay && sevenDaysAgo > startTime) {
            startTime = sevenDaysAgo;
        }
        // Drops the leftover milliseconds, as in getDateByFlag.
        dateRequest.setStartDate(startTime / 1000 * 1000);
        dateRequest.setEndDate(endTime / 1000 * 1000);
        return dateRequest;
    }

    private boolean isMondayToday() {
        Date today = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        // Uses the default calendar's time zone, as the other date steps here do.
        return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
    }

    /**
     * 判断当前是否在今天 11:51 之前（用于时间计算）
     *
     * @return true为之前 false为之后
     */
    private boolean isBeforeNoon() {
        // The cut-off is today at 11:51:00 local time, and the comparison includes that moment.
        long currentTime = System.currentTimeMillis();
        Date today = new Date();
        long todayNoon = 0;
        try {
            // substring(0, 11) keeps "yyyy-MM-dd " with its trailing space, so appending the time
            // gives a string the same format can parse.
            todayNoon = SDF
                    .parse(SDF.format(today).substring(0, 11) + "11:51:00").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If the parse failed, todayNoon stays 0 and the method returns false, as if the time were
        // after the cut-off.
        return currentTime <= todayNoon;
    }

    /**
     * 如果选择了省则设置省属性
     */
    private void setAttributes(RealTimeQueryRequestType realTimeQueryRequestType, int requestTab) {
        // Adds the province attribute only when the tab's filter has city codes whose first entry
        // is not the literal "9999999". Otherwise no attribute is sent.
        if (realTimeQueryRequestType != null) {
            SearchKeySelectBean filterBean
                    = SearchKeySelectBeanManager.getBean(requestTab);
            if (filterBean != null && filterBean.getCityCode() != null
                    && !filterBean.getCityCode().isEmpty() && !filterBean.getCityCode().get(0)
                    .equals("9999999")) {
                List<String> provIdList = filterBean.getCityCode();
                List<Integer> provIds = new ArrayList<>();
                for (int i = 0; i < provIdList.size(); i++) {
                    String provId = provIdList.get(i);
                    try {
                        // Codes that are not integers are skipped. If every code fails, the
                        // attribute is still sent, with an empty list.
                        provIds.add(Integer.parseInt(provId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The request carries one attribute, keyed PROV_ID, that holds every parsed id.
                List<AttibuteType> attributes = new ArrayList<>();
                AttibuteType attributeType = new AttibuteType();
                attributeType.setKey(PROV_ID);
                attributeType.setValue(provIds);

                attributes.add(attributeType);

                realTimeQueryRequestType.setAttributes(attributes);
            }
        }
    }

    @Override
    public void onReceivedData(GetRealTimeDataResponse response) { // 回调方法
        // Hides the dialog for every reply, including a null one. A null response does not update
        // the list.
        view.hideWaitingDialog();
        if (response != null) {
            // The presenter stamps the reply with the tab that made the request, so replies for
            // both tabs can be routed correctly.
            int requestTab = response.getCurrentTab();
            if (response.getRealTimeQueryResultTypes() == null
                    || response.getRealTimeQueryResultTypes().isEmpty()) {
                // An empty or missing result still updates the view, with an empty list, so old
                // rows are cleared.
                view.updateSearchWordListToUI(new ArrayList<RealTimeQueryResultType>(), requestTab);
            } else {
                List<RealTimeQueryResultType> dataList = response.getRealTimeQueryResultTypes();
                // Only tab 1 is filtered by the selected keyword ids.
                if (requestTab == 1) { // 关键词选择过滤
                    dataList = doKeywordFilter(dataList, keywordIdList);
                }
                // The engine filter applies on both tabs whenever the tab's filter bean has an
                // engine list.
                if (SearchKeySelectBeanManager.getBean(requestTab) != null
                        && SearchKeySelectBeanManager.getBean(requestTab).getSearchEngine() != null) {
                    List<String> engineList = SearchKeySelectBeanManager
                            .getBean(requestTab).getSearchEngine();
                    dataList = doSearchEngineFilter(dataList, engineList);
                }
                // Each tab keeps its own sort choice, which the view supplies.
                int orderFlag = 0;
                if (requestTab == 0) {
                    orderFlag = view.getOrderFlagAccount();
                } else {
                    orderFlag = view.getOrderFlagKeyword();
                }
                // Sorts in place. The by-day choice again comes from tab 0.
                doOrder(dataList, getIsByDay(), orderFlag);
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                view.updateSearchWordListToUI(dataList, requestTab);
            }
        }
    }

    @Override
    public void onReceivedDataFailed(int statusCode) {
        // Hides the dialog, then shows an error for the known status codes only.
        view.hideWaitingDialog();

        // Several status codes can share one message; for example, six different codes all show
        // the data-read-error text.
        switch (statusCode) {
            case 901931:
                view.showErrorDialog(R.string.search_word_error_select_end_date);
                break;
            case 901930:
                view.showErrorDialog(R.string.search_word_error_start_date_too_earlier);
                break;
            case 901915:
            case 901916:
            case 901917:
            case 901920:
            case 901921:
            case 901924:
                view.showErrorDialog(R.string.search_word_error_data_read_exception);
                break;
            case 901919:
                view.showErrorDialog(R.string.search_word_error_data_too_large);
                break;
            case 901932:
                view.showErrorDialog(R.string.search_word_error_end_date_earlier_than_start_date);
                break;
            case 901936:
            case 901935:
                view.showErrorDialog(R.string.search_word_error_no_report);
                break;
            // Unlisted status codes show no dialog.
            default:
                break;
        }

    }

    /**
     * 关键词选择过滤
     *
     * @param dataList
     * @return
     */
    private List<RealTimeQueryResultType> doKeywordFilter(List<RealTimeQueryResultType> dataList,
                                                          List<Long> selectKeywordIdList) {
        // Keeps rows whose keyword id is in the selection. A null or empty selection returns the
        // input list itself, not a copy.
        if (dataList != null && selectKeywordIdList != null && !selectKeywordIdList.isEmpty()) {
            List<RealTimeQueryResultType> resultList = new ArrayList<>();
            // The outer loop runs over the selection, so results are grouped in selection order. A
            // duplicate id in the selection adds its rows twice.
            for (int i = 0; i < selectKeywordIdList.size(); i++) {
                long keywordId = selectKeywordIdList.get(i);
                for (int j = 0; j < dataList.size(); j++) {
                    RealTimeQueryResultType data = dataList.get(j);
                    if (data != null && keywordId == data.getKeywordId()) {
                        resultList.add(data);
                    }
                }
            }

            return resultList;
        } else {
            return dataList;
        }
    }

    /**
     * 搜索引擎选择过滤
     *
     * @param dataList
     * @param searchEngineList
     * @return
     */
    private List<RealTimeQueryResultType> doSearchEngineFilter(List<RealTimeQueryResultType> dataList,
                                                               List<String> searchEngineList) {
        // The filter is skipped when the list is empty or when its first entry is "engine_all",
        // even if other engines follow it.
        if (dataList != null && searchEngineList != null && !searchEngineList.isEmpty()
                && !searchEngineList.get(0).equals("engine_all")) { // 选择了搜索引擎并且不是为全部
            List<RealTimeQueryResultType> resultList = new ArrayList<>();
            for (int i = 0; i < searchEngineList.size(); i++) {
                String searchEngine = searchEngineList.get(i);
                if (searchEngine != null) {
                    for (int j = 0; j < dataList.size(); j++) {
                        RealTimeQueryResultType data = dataList.get(j);
                        // The engine is read from queryInfo[8]. Rows with fewer than nine fields
                        // never match and are dropped.
                        if (data != null && data.getQueryInfo() != null
                                && data.getQueryInfo().length >= 9
                                && data.getQueryInfo()[8] != null // 关键词搜索引擎，在第九位
                                && searchEngine.equals(data.getQueryInfo()[8])) {
                            resultList.add(data);
                        }
                    }
                }
            }
            return resultList;
        } else {//否则认为不选或者选择了全部
            return dataList;
        }
    }

    /**
     * 对搜索词列表进行排序
     *
     * @param dataList
     * @param isByDay  是否按天显示
     */
    public void doOrder(List<RealTimeQueryResultType> dataList, boolean isByDay, final int order) {
        // Both branches sort the given list in place and return nothing. A null list is ignored.
        if (dataList != null) {
            if (isByDay) { // 按天的时候先排列日期
                handleByDayList(dataList, order);
            } else { // 否则直接排序
                commonOrder(dataList, order);
            }
        }
    }

    /**
     * 按天时，先按日期排列，然后再按照选择的指标按降序排列
     *
     * @param dataList     数据
     * @param orderPressed 现在的排序条件
     */
    private void handleByDayList(List<RealTimeQueryResultType> dataList,
                                 final int orderPressed) {
        // Collections.sort is stable, so rows that compare equal keep their current order.
        Collections.sort(dataList, new Comparator<RealTimeQueryResultType>() {
            @Override
            public int compare(RealTimeQueryResultType lhs, RealTimeQueryResultType rhs) {
                long lhsd = 0;
                long rhsd = 0;
                try {
                    // A date that does not parse leaves 0, so that row sorts after every row with
                    // a valid date.
                    lhsd = SDF_YYYY_MM_DD.parse(lhs.getDate()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    rhsd = SDF_YYYY_MM_DD.parse(rhs.getDate()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Newest day first: for rows of different days, rhsd - lhsd is positive when rhs
                // is the later one.
                if (lhsd != rhsd) { // 日期大的排在前面
                    return (int) (rhsd - lhsd);
                } else {
                    lhsd = 0;
                    rhsd = 0;
                    // Within one day, flag 0 sorts by kpis[0] and flag 1 by kpis[1], both
                    // descending. A missing value counts as 0.
                    switch (orderPressed) {
                        case 0:
                            if (lhs.getKpis() != null && lhs.getKpis().length > 0) {
                                lhsd = lhs.getKpis()[0];
                            }
                            if (rhs.getKpis() != null && rhs.getKpis().length > 0) {
                                rhsd = rhs.getKpis()[0];
                            }
                            return (int) (rhsd - lhsd);
                        case 1:
                            if (lhs.getKpis() != null && lhs.getKpis().length > 1) {
                                lhsd = lhs.getKpis()[1];
                            }
                            if (rhs.getKpis() != null && rhs.getKpis().length > 1) {
                                rhsd = rhs.getKpis()[1];
                            }
                            return (int) (rhsd - lhsd);
                        // Any other flag leaves same-day rows in their current order.
                        default:
                            break;
                    }
                }

                return 0;
            }
        });
    }

    private void commonOrder(List<RealTimeQueryResultType> dataList, final int order) {
        // Same metric ordering as the by-day comparator, with no date key; any flag other than 0
        // or 1 keeps the current order.
        Collections.sort(dataList, new Comparator<RealTimeQueryResultType>() {
            @Override
            public int compare(RealTimeQueryResultType lhs, RealTimeQueryResultType rhs) {
                long lhsd = 0;
                long rhsd = 0;
                switch (order) {
                    case 0:
                        if (lhs.getKpis() != null && lhs.getKpis().length > 0) {
                            lhsd = lhs.getKpis()[0];
                        }
                        if (rhs.getKpis() != null && rhs.getKpis().length > 0) {
                            rhsd = rhs.getKpis()[0];
                        }
                        return (int) (rhsd - lhsd);
                    case 1:
                        if (lhs.getKpis() != null && lhs.getKpis().length > 1) {
                            lhsd = lhs.getKpis()[1];
                        }
                        if (rhs.getKpis() != null && rhs.getKpis().length > 1) {
                            rhsd = rhs.getKpis()[1];
                        }
                        return (int) (rhsd - lhsd);
                    default:
                        break;
                }
                return 0;
            }
        });
    }

    /**
     * 判断是否选择按天
     *
     * @return
     */
    public boolean getIsByDay() {
        // Reads only the tab 0 filter, whichever tab is active. With no filter it returns false.
        SearchKeySelectBean filterBean = SearchKeySelectBeanManager.getBean(0);
        if (filterBean != null) {
            return filterBean.isByDay();
        }

        return false;
    }

    /**
     * 搜索字符串
     *
     * @param showText
     * @param sourceList
     * @param orderFlag
     */
    public void searchForResult(final String showText, List<RealTimeQueryResultType> sourceList,
                                int orderFlag) {
        // Matches the text as a case-sensitive substring of queryInfo[3]. An empty source list
        // shows an empty result.
        List<RealTimeQueryResultType> showList = new ArrayList<>();
        if (sourceList != null && !sourceList.isEmpty()) {
            for (int i = 0; i < sourceList.size(); i++) {
                RealTimeQueryResultType data = sourceList.get(i);
                // Rows with fewer than four fields, or a null fourth field, never match.
                if (data != null && data.getQueryInfo() != null
                        && data.getQueryInfo().length >= 4
                        && data.getQueryInfo()[3] != null && data.getQueryInfo()[3].contains(showText)) {
                    showList.add(data);
                }
            }
        }
        // Reapplies the caller's sort flag so the filtered rows keep the current order.
        doOrder(showList, getIsByDay(), orderFlag);
        // Passes -1 as the tab, unlike the network path, which passes the real tab.
        view.updateSearchWordListToUI(showList, -1);
    }
}
