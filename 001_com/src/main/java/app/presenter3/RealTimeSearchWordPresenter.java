/*
 * Builds a real-time keyword query from the filters chosen for one engine tab, sends it, and turns
 * the answer into a sorted list for the view. requestData fills a RealTimeQueryRequestType with
 * fixed metrics and the tab's device, date range and city codes, all read from
 * SearchKeySelectBeanManager, then calls SearchWordReportPresenter. The answer comes back through
 * onReceivedData or onReceivedDataFailed. onReceivedData filters the rows by keyword ids for tab 1
 * and by search engine, then sorts them by date and KPI or by KPI alone. For tab 1, setStatIds
 * must be called before requestData, and setKeywordIds before the answer arrives. Day or week mode
 * always comes from tab 0's bean.
 */
package app.presenter3;

import android.annotation.SuppressLint;

import app.callback.SearchWordView;
import app.intellect.model.TimeRange;
import app.presenter.SearchWordReportPresenter;

import com.baidu.commonlib.melvilix.bean.AttibuteType;
import com.baidu.commonlib.melvilix.bean.GetRealTimeDataResponse;
import com.baidu.commonlib.melvilix.bean.RealTimeQueryRequestType;
import com.baidu.commonlib.melvilix.bean.RealTimeQueryResultType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.fengchaolib.R;
import com.baidu.umbrella.bean.SearchKeySelectBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Tab 0 queries all stats; tab 1 queries only the ids in statIds and then keeps rows matching
 * keywordIds.
 */
public class RealTimeSearchWordPresenter implements NetCallBack<GetRealTimeDataResponse> {
    // Date ranges
    public static final int RANGE_TODAY = 1;
    public static final int RANGE_YESTERDAY = 2;
    public static final int RANGE_LAST_7_DAYS = 3;
    public static final int RANGE_LAST_WEEK = 4;
    public static final int RANGE_LAST_30_DAYS = 7;

    // Metric
    public static final String METRIC_IMPRESSION = "impression";
    public static final String METRIC_CLICK = "click";

    // Level to show the details
    public static final int LEVEL_OF_DETAILS = 12;
    public static final int REPORT_TYPE_KEYWORD = 6;
    public static final int STAT_RANGE_ALL = 2;
    public static final int STAT_RANGE_SELECTED = 3;
    public static final int UNIT_OF_TIME_DAY = 5;
    public static final int UNIT_OF_TIME_WEEK = 8;
    // Maximum number of rows to request
    public static final int MAX_ROWS = 5000;
    public static final String PROVINCE_ID_KEY = "provid";

    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Requested in this order, which is why the sorters read impressions at kpis[0] and clicks at
     * kpis[1].
     */
    public static final String[] PERFORMANCE_DATA = {
            METRIC_IMPRESSION,
            METRIC_CLICK
    };

    public SearchWordView view;
    public SearchWordReportPresenter requester;
    public List<Long> statIds;
    public List<Long> keywordIds;

    public RealTimeSearchWordPresenter(SearchWordView view) {
        this.view = view;
        this.requester = new SearchWordReportPresenter(this);
    }

    public void requestData(int currentEngine) {
        view.showWaitingDialog();
        RealTimeQueryRequestType requestType = new RealTimeQueryRequestType();
        requestType.setPerformanceData(PERFORMANCE_DATA);
        requestType.setLevelOfDetails(LEVEL_OF_DETAILS);
        requestType.setReportType(REPORT_TYPE_KEYWORD);

        // Tab 1 with no selected stat ids, or any tab other than 0 and 1, closes the dialog and
        // sends nothing.
        if (currentEngine == 1 && statIds != null && !statIds.isEmpty()) {
            Long[] ids = new Long[statIds.size()];
            statIds.toArray(ids);

            requestType.setStatIds(ids);
            requestType.setStatRange(STAT_RANGE_SELECTED);
        } else if (currentEngine == 0) {
            requestType.setStatRange(STAT_RANGE_ALL);
        } else {
            view.hideWaitingDialog();
            return;
        }

        requestType.setNumber(MAX_ROWS);

        // Granularity follows tab 0's bean even when tab 1 is being queried.
        if (isByDay()) {
            requestType.setUnitOfTime(UNIT_OF_TIME_DAY);
        } else {
            requestType.setUnitOfTime(UNIT_OF_TIME_WEEK);
        }

        // Without a bean for this tab, no device is set on the request.
        if (SearchKeySelectBeanManager.getBeanForEngine(currentEngine) != null) {
            requestType.setDevice(SearchKeySelectBeanManager.getBeanForEngine(currentEngine).getDevice());
        }

        // Both helpers read the same tab's bean; with no city selection, the request carries no
        // attributes at all.
        applyDateRange(requestType, currentEngine);
        applyCityAttributes(requestType, currentEngine);
        requester.queryRealTimeData(requestType, currentEngine);
    }

    /**
     * Search query by words
     * filter results whose query info contains the word and sort filter result
     *
     * @param searchWord The query key word
     */
    public void searchByWord(String searchWord, List<RealTimeQueryResultType> resultList, int orderFlag) {
        // Matching is a case-sensitive substring test on queryInfo[3]. An empty word matches every
        // row whose fourth entry is non-null, and rows with fewer than four entries never match.
        // The view gets tab -1, so it is not tied to either tab.
        List<RealTimeQueryResultType> listData = new ArrayList<>();

        if (resultList != null && !resultList.isEmpty()) {
            RealTimeQueryResultType resultType;

            for (int i = 0; i < resultList.size(); i++) {
                resultType = resultList.get(i);
                if (resultType != null && resultType.getQueryInfo() != null && resultType.getQueryInfo().length >= 4
                        && resultType.getQueryInfo()[3] != null && resultType.getQueryInfo()[3].contains(searchWord)) {
                    listData.add(resultType);
                }
            }
        }

        sortResults(listData, isByDay(), orderFlag);
        view.updateSearchWordListToUI(listData, -1);
    }

    @Override
    public void onReceivedData(GetRealTimeDataResponse response) {
        // The dialog closes first so that every outcome below, including a null response, leaves
        // it hidden.
        view.hideWaitingDialog();

        if (response == null) {
            return;
        }

        // The tab is taken from the response rather than from a field, so answers for either tab
        // are routed correctly.
        int currentEngine = response.getCurrentTab();

        if (response.getData() == null || response.getData().isEmpty()) {
            view.updateSearchWordListToUI(new ArrayList<RealTimeQueryResultType>(), currentEngine);
            return;
        }

        List<RealTimeQueryResultType> data = response.getData();

        if (currentEngine == 1) {
            // Keyword filtering applies only to tab 1; with no keyword ids set, the list passes
            // through unfiltered.
            data = filterByKeywordIds(data, keywordIds);
        }

        if (SearchKeySelectBeanManager.getBeanForEngine(currentEngine) != null
                && SearchKeySelectBeanManager.getBeanForEngine(currentEngine).getSearchEngine() != null) {
            data = filterBySearchEngine(data, SearchKeySelectBeanManager.getBeanForEngine(currentEngine).getSearchEngine());
        }

        // Each tab keeps its own sort choice: 0 sorts by impressions and 1 by clicks, matching the
        // sorters.
        int orderFlag = currentEngine == 0 ? view.getOrderFlagAccount() : view.getOrderFlagKeyword();
        sortResults(data, isByDay(), orderFlag);

        if (data == null) {
            data = new ArrayList<>();
        }

        view.updateSearchWordListToUI(data, currentEngine);
    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        view.hideWaitingDialog();

        // Each known code maps to a message; any other code only closes the dialog and shows
        // nothing.
        if (errorCode == 901915
                || errorCode == 901916
                || errorCode == 901917
                || errorCode == 901920
                || errorCode == 901921
                || errorCode == 901924) {
            view.showErrorDialog(R.string.search_word_error_data_read_exception);
        } else if (errorCode == 901931) {
            view.showErrorDialog(R.string.search_word_error_select_end_date);
        } else if (errorCode == 901932) {
            view.showErrorDialog(R.string.search_word_error_end_date_earlier_than_start_date);
        } else if (errorCode == 901935 || errorCode == 901936) {
            view.showErrorDialog(R.string.search_word_error_no_report);
        } else if (errorCode == 901919) {
            view.showErrorDialog(R.string.search_word_error_data_too_large);
        } else if (errorCode == 901930) {
            view.showErrorDialog(R.string.search_word_error_start_date_too_earlier);
        }
    }

    /**
     * With no bean for tab 0, week mode is assumed.
     */
    public boolean isByDay() {
        SearchKeySelectBean bean = SearchKeySelectBeanManager.getBeanForEngine(0);

        return bean != null && bean.isByDay();
    }

    public void setKeywordIds(List<Long> keywordIds) {
        this.keywordIds = keywordIds;
    }

    public void setStatIds(List<Long> statIds) {
        this.statIds = statIds;
    }

    /**
     * Filter by keyword ids
     */
    public final List<RealTimeQueryResultType> filterByKeywordIds(List<RealTimeQueryResultType> list, List<Long> keywordIds) {
        // A null or empty id list disables the filter and returns the input list itself.
        if (list == null || keywordIds == null || keywordIds.isEmpty()) {
            return list;
        }

        List<RealTimeQueryResultType> filterList = new ArrayList<>();

        RealTimeQueryResultType item;
        long id;
        // The output is grouped in keywordIds order, and a repeated id repeats its rows. For
        // example, ids [7, 3] over rows with ids 3, 7, 3 give rows 7, 3, 3.
        for (int i = 0; i < keywordIds.size(); i++) {
            id = keywordIds.get(i);

            for (int j = 0; j < list.size(); j++) {
                item = list.get(j);
                if (item != null && id == item.getKeywordId()) {
                    filterList.add(item);
                }
            }
        }

        return filterList;
    }

    /**
     * Sorts in place; a null list is left as is.
     */
    public void sortResults(List<RealTimeQueryResultType> data, boolean isByDay, int orderFlag) {
        if (data == null) {
            return;
        }

        if (isByDay) {
            sortByDateThenKpi(data, orderFlag);
        } else {
            sortByKpi(data, orderFlag);
        }
    }

    /**
     * Filter by the search engine
     */
    public final List<RealTimeQueryResultType> filterBySearchEngine(
            List<RealTimeQueryResultType> searchWordResultTypeList,
            List<String> searchEngine) {
        // An empty list, or "engine_all" as the first entry, disables the filter; later entries
        // are not checked for "engine_all".
        if (searchWordResultTypeList == null || searchEngine == null
                || searchEngine.isEmpty() || searchEngine.get(0).equals("engine_all")) {
            return searchWordResultTypeList;
        }

        List<RealTimeQueryResultType> filterList = new ArrayList<>();

        RealTimeQueryResultType searchWordResultType;
        String engineType;

        for (int i = 0; i < searchEngine.size(); i++) {
            engineType = searchEngine.get(i);
            if (engineType == null) {
                continue;
            }

            for (int j = 0; j < searchWordResultTypeList.size(); j++) {
                searchWordResultType = searchWordResultTypeList.get(j);

                // Rows without a ninth queryInfo entry can never match, so they are dropped
                // whenever filtering is on.
                if (searchWordResultType == null
                        || searchWordResultType.getQueryInfo() == null
                        || searchWordResultType.getQueryInfo().length < 9
                        || searchWordResultType.getQueryInfo()[8] == null) {
                    continue;
                }

                // Output is grouped by engine order, and each row appears once per matching engine
                // entry.
                if (engineType.equals(searchWordResultType.getQueryInfo()[8])) {
                    filterList.add(searchWordResultType);
                }
            }
        }

        return filterList;
    }

    public final void applyDateRange(RealTimeQueryRequestType requestType, int currentEngine) {
        if (requestType == null) {
            return;
        }

        SearchKeySelectBean bean = SearchKeySelectBeanManager.getBeanForEngine(currentEngine);
        // Without a bean or a date selection, the request falls back to the last seven days in
        // week mode.
        if (bean == null || bean.getDate() == null) {
            TimeRange timeRange = buildDateRange(RANGE_LAST_7_DAYS, false);
            if (timeRange != null) {
                requestType.setStartDate(timeRange.getStartTime());
                requestType.setEndDate(timeRange.getEndTime());
            }
            return;
        }

        List<String> date = bean.getDate();
        // An empty date list returns before the setters, so the request keeps its unset start and
        // end.
        if (date == null || date.isEmpty()) {
            return;
        }

        long startDate = 0L;
        long endDate = 0L;
        boolean byDay = bean.isByDay();

        // One entry is a range code, for example "3" for the last seven days. If it fails to
        // parse, the zeros below are sent.
        if (date.size() == 1) {
            try {
                TimeRange timeRange = buildDateRange(Integer.parseInt(date.get(0)), byDay);

                if (timeRange != null) {
                    startDate = timeRange.getStartTime();
                    endDate = timeRange.getEndTime();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (date.size() == 2) {
            TimeRange timeRange;
            try {
                startDate = Long.parseLong(date.get(0));
                endDate = Long.parseLong(date.get(1));

                if (startDate > endDate || endDate > System.currentTimeMillis()) {
                    return;
                }

                timeRange = buildDateRangeMillis(startDate, endDate, byDay);
                if (timeRange != null) {
                    startDate = timeRange.getStartTime();
                    endDate = timeRange.getEndTime();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        requestType.setStartDate(startDate);
        requestType.setEndDate(endDate);
    }

    public final void applyCityAttributes(RealTimeQueryRequestType requestType, int currentEngine) {
        if (requestType == null) {
            return;
        }

        SearchKeySelectBean bean = SearchKeySelectBeanManager.getBeanForEngine(currentEngine);
        // A null or empty city list adds no attribute.
        boolean valid = bean != null && bean.getCityCode() != null && !bean.getCityCode().isEmpty();

        if (!valid) {
            return;
        }

        // This code as the first entry means no city filter, and the rest of the list is ignored.
        if (bean.getCityCode().get(0).equals("9999999")) {
            return;
        }

        List<String> cityCodeList = bean.getCityCode();
        List<Integer> cities = new ArrayList<>();

        for (int i = 0; i < cityCodeList.size(); i++) {
            String cityCode = cityCodeList.get(i);

            try {
                // Codes that fail to parse are skipped; if all of them fail, the attribute is
                // still sent with an empty list.
                int cityCodeInt = Integer.parseInt(cityCode);
                cities.add(cityCodeInt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<AttibuteType> attributeTypes = new ArrayList<>();

        AttibuteType type = new AttibuteType();
        type.setKey(PROVINCE_ID_KEY);
        type.setValue(cities);

        attributeTypes.add(type);
        requestType.setAttributes(attributeTypes);
    }

    /**
     * Starts from the current moment. The start becomes midnight of the chosen first day, and the
     * end becomes 23:59:59 of the last day, except for today, whose end stays at now. For example,
     * last seven days at 10:00 (before the 11:51 cutoff) gives today-8 00:00:00 to today-2
     * 23:59:59; at 12:00 it gives today-7 to today-1.
     */
    public final TimeRange buildDateRange(int range, boolean isByDay) {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // With weeks starting on Monday, setting SUNDAY below lands on the last day of the same
        // Monday-based week.
        startDate.setFirstDayOfWeek(Calendar.MONDAY);
        endDate.setFirstDayOfWeek(Calendar.MONDAY);

        switch (range) {
            case RANGE_YESTERDAY:
                startDate.add(Calendar.DAY_OF_YEAR, -1);
                endDate.add(Calendar.DAY_OF_YEAR, -1);
                break;
            case RANGE_LAST_7_DAYS:
                if (isBeforeCutoff()) {
                    startDate.add(Calendar.DAY_OF_YEAR, -8);
                } else {
                    startDate.add(Calendar.DAY_OF_YEAR, -7);
                }

                if (isBeforeCutoff()) {
                    endDate.add(Calendar.DAY_OF_YEAR, -2);
                } else {
                    endDate.add(Calendar.DAY_OF_YEAR, -1);
                }

                break;
            // The week before the current one, Monday to Sunday; on a Monday before the cutoff,
            // the end moves back to that week's Saturday.
            case RANGE_LAST_WEEK:
                startDate.add(Calendar.WEEK_OF_YEAR, -1);
                startDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                endDate.add(Calendar.WEEK_OF_YEAR, -1);
                if (isMonday() && isBeforeCutoff()) {
                    endDate.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                } else {
                    endDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                }
                break;
            // In day mode this code yields the same window as the last seven days; only week mode
            // spans 30 or 31 days.
            case RANGE_LAST_30_DAYS:
                if (isByDay) {
                    if (isBeforeCutoff()) {
                        startDate.add(Calendar.DAY_OF_YEAR, -8);
                        endDate.add(Calendar.DAY_OF_YEAR, -2);
                    } else {
                        startDate.add(Calendar.DAY_OF_YEAR, -7);
                        endDate.add(Calendar.DAY_OF_YEAR, -1);
                    }
                } else {
                    if (isBeforeCutoff()) {
                        startDate.add(Calendar.DAY_OF_YEAR, -31);
                        endDate.add(Calendar.DAY_OF_YEAR, -2);
                    } else {
                        startDate.add(Calendar.DAY_OF_YEAR, -30);
                        endDate.add(Calendar.DAY_OF_YEAR, -1);
                    }
                }
                break;
            // Today and any unknown code leave both calendars at now; the time settings below then
            // make the range midnight to now.
            case RANGE_TODAY:
            default:
        }

        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);

        if (range != RANGE_TODAY) {
            endDate.set(Calendar.HOUR_OF_DAY, 23);
            endDate.set(Calendar.MINUTE, 59);
            endDate.set(Calendar.SECOND, 59);
        }

        TimeRange timeRange = new TimeRange();
        // Milliseconds are not cleared on the calendars, so this division drops them. For example,
        // 1700000000123 becomes 1700000000000.
        timeRange.setStartTime((startDate.getTimeInMillis() / 1000) * 1000);
        timeRange.setEndTime((endDate.getTimeInMillis() / 1000) * 1000);

        return timeRange;
    }

    /**
     * The start becomes midnight of the start day, and the end becomes 23:59:59 of the end day. In
     * day mode the start is clamped to six days before the end day, so a range from the 1st to the
     * 20th becomes the 14th to the 20th; week mode keeps the 1st.
     */
    public final TimeRange buildDateRangeMillis(long start, long end, boolean isByDay) {
        TimeRange timeRange = new TimeRange();

        Calendar currentWeekDate = Calendar.getInstance();
        Calendar weekDate = Calendar.getInstance();
        Calendar dateQuery = Calendar.getInstance();
        currentWeekDate.setTimeInMillis(end);
        currentWeekDate.add(Calendar.DAY_OF_YEAR, -6);
        currentWeekDate.set(Calendar.HOUR_OF_DAY, 0);
        currentWeekDate.set(Calendar.MINUTE, 0);
        currentWeekDate.set(Calendar.SECOND, 0);

        weekDate.setTimeInMillis(start);
        weekDate.set(Calendar.HOUR_OF_DAY, 0);
        weekDate.set(Calendar.MINUTE, 0);
        weekDate.set(Calendar.SECOND, 0);
        dateQuery.setTimeInMillis(end);
        dateQuery.set(Calendar.HOUR_OF_DAY, 23);
        dateQuery.set(Calendar.MINUTE, 59);
        dateQuery.set(Calendar.SECOND, 59);

        long sDate = weekDate.getTimeInMillis();
        long eDate = dateQuery.getTimeInMillis();
        long thisWeek = currentWeekDate.getTimeInMillis();

        timeRange.setStartTime((isByDay && thisWeek > sDate) ? thisWeek / 1000 * 1000 : sDate / 1000 * 1000);
        timeRange.setEndTime(eDate / 1000 * 1000);

        return timeRange;
    }

    public static SimpleDateFormat getDateFormat() {
        return DATE_FORMAT;
    }

    /**
     * substring(0, 11) keeps "yyyy-MM-dd " with its trailing space, so the parsed value is
     * 11:51:00 today in the default time zone. If parsing fails, timeCheck stays 0 and the result
     * is false.
     */
    public final boolean isBeforeCutoff() {
        long now = System.currentTimeMillis();
        Date date = new Date();
        long timeCheck = 0;

        try {
            SimpleDateFormat simpleDateFormat = DATE_TIME_FORMAT;
            String nowDate = simpleDateFormat.format(date);
            nowDate = nowDate.substring(0, 11);
            nowDate += "11:51:00";
            Date timeDate = simpleDateFormat.parse(nowDate);
            timeCheck = timeDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return now <= timeCheck;
    }

    public final boolean isMonday() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
    }

    /**
     * Sorted by the kpi
     * kpi - 0: Impression
     *       1: Click
     */
    public final void sortByKpi(List<RealTimeQueryResultType> objectList, final int kpi) {
        Collections.sort(objectList, new Comparator<RealTimeQueryResultType>() {

            @Override
            public int compare(RealTimeQueryResultType object1, RealTimeQueryResultType object2) {
                long flag;

                switch (kpi) {
                    case 0:
                        long d1Impr = object1.getKpis() != null && object1.getKpis().length > 0 ? object1.getKpis()[0] : 0;
                        long d2Impr = object2.getKpis() != null && object2.getKpis().length > 0 ? object2.getKpis()[0] : 0;

                        flag = d2Impr - d1Impr;
                        break;
                    case 1:
                        long d1Click = object1.getKpis() != null && object1.getKpis().length > 1 ? object1.getKpis()[1] : 0;
                        long d2Click = object2.getKpis() != null && object2.getKpis().length > 1 ? object2.getKpis()[1] : 0;

                        flag = d2Click - d1Click;
                        break;
                    default:
                        flag = 0;
                }

                return (int) flag;
            }
        });
    }

    /**
     * Newer dates come first. A date that fails to parse counts as 0, so it sorts after every
     * dated row. Rows with the same date are ordered by the KPI exactly as in sortByKpi.
     */
    public final void sortByDateThenKpi(List<RealTimeQueryResultType> objectList, final int kpi) {
        Collections.sort(objectList, new Comparator<RealTimeQueryResultType>() {

            @Override
            public int compare(RealTimeQueryResultType object1, RealTimeQueryResultType object2) {
                long flag = 0;
                long date1 = 0;
                long date2 = 0;
                try {
                    date1 = getDateFormat().parse(object1.getDate()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                try {
                    date2 = getDateFormat().parse(object2.getDate()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                long dateSub = date2 - date1;

                if (dateSub != 0) {
                    flag = Long.signum(dateSub);
                } else {
                    switch (kpi) {
                        case 0:
                            long d1Impr = object1.getKpis() != null && object1.getKpis().length > 0 ? object1.getKpis()[0] : 0;
                            long d2Impr = object2.getKpis() != null && object2.getKpis().length > 0 ? object2.getKpis()[0] : 0;

                            flag = d2Impr - d1Impr;
                            break;
                        case 1:
                            long d1Click = object1.getKpis() != null && object1.getKpis().length > 1 ? object1.getKpis()[1] : 0;
                            long d2Click = object2.getKpis() != null && object2.getKpis().length > 1 ? object2.getKpis()[1] : 0;

                            flag = d2Click - d1Click;
                            break;
                    }
                }

                return (int) flag;
            }
        });
    }
}
