/*
 * Produces date ranges as two "yyyy-MM-dd" strings, start then end, from the current time in the
 * default time zone, and copies them into request objects. Each get*Dates method builds its own
 * Calendar and SimpleDateFormat, so calls share no state. The build* methods and getDateRange pick
 * one of these generators, either a fixed one or by a range index from 0 to 5. They fill the
 * request only when exactly two strings come back.
 */
package report.util;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.mccaccount.bean.MccCustomerServiceHomeRequest;
import com.baidu.mccaccount.bean.MccReportRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateUtils {
    public static final String TAG = "DateUtils";

    public static MccCustomerServiceHomeRequest buildLastMonthRequest() {
        MccCustomerServiceHomeRequest requestMcc = new MccCustomerServiceHomeRequest();
        List<String> dateList = DateUtils.getLastMonthDates();
        // A list of any other length, such as one shortened by a caught format exception, leaves
        // the request dates unset instead of half filled.
        if (dateList != null && dateList.size() == 2) {
            requestMcc.startDate = dateList.get(0);
            requestMcc.endDate = dateList.get(1);
        }

        return requestMcc;
    }

    public static MccCustomerServiceHomeRequest buildLastWeekRequest() {
        MccCustomerServiceHomeRequest requestMcc = new MccCustomerServiceHomeRequest();
        List<String> dateList = DateUtils.getLastWeekDates();
        if (dateList != null && dateList.size() == 2) {
            requestMcc.startDate = dateList.get(0);
            requestMcc.endDate = dateList.get(1);
        }

        return requestMcc;
    }

    public static MccReportRequest buildReportRequest(int dateRangeIndex, boolean isToday) {
        MccReportRequest requestMcc = new MccReportRequest();
        List<String> dateList = new ArrayList<String>();
        // Index mapping: 0 today, 1 yesterday, 2 last seven days, 3 last week, 4 this month, 5
        // last month. isToday matters only for 2 and 4, where it decides whether the range ends
        // today or yesterday. Any other index keeps the empty list, so beginDate and endDate stay
        // unset.
        switch (dateRangeIndex) {
            case 0:
                dateList = DateUtils.getTodayDates();
                break;
            case 1:
                dateList = DateUtils.getYesterdayDates();
                break;
            case 2:
                dateList = DateUtils.getLast7DayDates(isToday);
                break;
            case 3:
                dateList = DateUtils.getLastWeekDates();
                break;
            case 4:
                dateList = DateUtils.getMonthDates(isToday);
                break;
            case 5:
                dateList = DateUtils.getLastMonthDates();
                break;
        }

        if (dateList != null && dateList.size() == 2) {
            requestMcc.beginDate = dateList.get(0);
            requestMcc.endDate = dateList.get(1);
        }

        return requestMcc;
    }

    /**
     * This builder always ends the seven-day window at yesterday.
     */
    public static MccCustomerServiceHomeRequest buildLast7DaysRequest() {
        MccCustomerServiceHomeRequest requestMcc = new MccCustomerServiceHomeRequest();
        List<String> dateList = DateUtils.getLast7DayDates(false);
        if (dateList != null && dateList.size() == 2) {
            requestMcc.startDate = dateList.get(0);
            requestMcc.endDate = dateList.get(1);
        }

        return requestMcc;
    }

    public static MccCustomerServiceHomeRequest buildTodayRequest() {
        MccCustomerServiceHomeRequest requestMcc = new MccCustomerServiceHomeRequest();
        List<String> dateList = DateUtils.getTodayDates();
        if (dateList != null && dateList.size() == 2) {
            requestMcc.startDate = dateList.get(0);
            requestMcc.endDate = dateList.get(1);
        }

        return requestMcc;
    }

    public static MccCustomerServiceHomeRequest buildYesterdayRequest() {
        MccCustomerServiceHomeRequest requestMcc = new MccCustomerServiceHomeRequest();
        List<String> dateList = DateUtils.getYesterdayDates();
        if (dateList != null && dateList.size() == 2) {
            requestMcc.startDate = dateList.get(0);
            requestMcc.endDate = dateList.get(1);
        }

        return requestMcc;
    }

    /**
     * Unlike the seven-day builder, this one ends the month range today.
     */
    public static MccCustomerServiceHomeRequest buildThisMonthRequest() {
        MccCustomerServiceHomeRequest requestMcc = new MccCustomerServiceHomeRequest();
        List<String> dateList = DateUtils.getMonthDates(true);
        if (dateList != null && dateList.size() == 2) {
            requestMcc.startDate = dateList.get(0);
            requestMcc.endDate = dateList.get(1);
        }

        return requestMcc;
    }

    public static ArrayList<String> getDateRange(int dateRangeIndex, boolean isToday) {
        ArrayList<String> dateList = new ArrayList<String>();
        switch (dateRangeIndex) {
            case 0:
                // The casts hold because every generator here creates its result as an ArrayList.
                // An index outside 0 to 5 returns the empty list.
                dateList = (ArrayList<String>)DateUtils.getTodayDates();
                break;
            case 1:
                dateList = (ArrayList<String>)DateUtils.getYesterdayDates();
                break;
            case 2:
                dateList = (ArrayList<String>)DateUtils.getLast7DayDates(isToday);
                break;
            case 3:
                dateList = (ArrayList<String>)DateUtils.getLastWeekDates();
                break;
            case 4:
                dateList = (ArrayList<String>)DateUtils.getMonthDates(isToday);
                break;
            case 5:
                dateList = (ArrayList<String>)DateUtils.getLastMonthDates();
                break;
        }

        return dateList;

    }

    /**
     * Returns [first day of this month, today or yesterday]; empty if the end lies before the start.
     */
    public static List<String> getMonthDates(boolean isToday) {
        List<String> dateArray = new ArrayList<String>();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long currentMinDate = 0L;
        // Moves to day 1 of the month while keeping the current time of day, and that instant
        // becomes the lower bound checked below.
        cal.set(Calendar.DATE, cal.getActualMinimum(Calendar.DATE));
        // first day of this month
        try {
            dateArray.add(dateFormat.format(cal.getTime()));
            currentMinDate = cal.getTime().getTime();
            LogUtil.D(TAG, dateFormat.format(cal.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        cal = Calendar.getInstance();
        if (isToday) {
            cal.add(Calendar.DATE, 0);
        } else {
            cal.add(Calendar.DATE, -1);
        }
        // today or yesterday
        try {
            // Only with isToday false on day 1 can the end fall before the start, because
            // yesterday is then the last day of the previous month. So on the 1st the result is
            // empty, while on the 5th it is the 1st to the 4th.
            if (cal.getTime().getTime() < currentMinDate) {
                dateArray.clear();
            } else {
                dateArray.add(dateFormat.format(cal.getTime()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateArray;
    }

    public static List<String> getLast7DayDates(boolean isToday) {
        List<String> dateArray = new ArrayList<String>();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDay = "";
        if (isToday) {
            cal.add(Calendar.DATE, 0);
        } else {
            cal.add(Calendar.DATE, -1);
        }
        // end of the range: today or yesterday
        try {
            // The end string is taken before the calendar moves back, since cal is reused for the
            // start.
            currentDay = dateFormat.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // start of the range: six days before the end
        cal.add(Calendar.DATE, -6);
        try {
            // The start sits six days before the end, giving seven inclusive days. With isToday
            // false on day 10 of a month, the list is day 3 to day 9.
            dateArray.add(dateFormat.format(cal.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The end is appended second so the list reads start then end, even though the end was
        // computed first.
        dateArray.add(currentDay);
        // last 7 days: [start, end]
        return dateArray;
    }

    public static List<String> getTodayDates() {
        List<String> dateArray = new ArrayList<String>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // Adding zero days leaves the calendar at now, and the same formatted day is used for both
        // ends.
        cal.add(Calendar.DATE, 0);
        try {
            dateArray.add(dateFormat.format(cal.getTime()));
            dateArray.add(dateFormat.format(cal.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // [today, today]
        return dateArray;
    }

    public static List<String> getYesterdayDates() {
        List<String> dateArray = new ArrayList<String>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // Calendar carries the step back across month and year boundaries, so on the 1st,
        // yesterday is the previous month's last day.
        cal.add(Calendar.DATE, -1);
        try {
            dateArray.add(dateFormat.format(cal.getTime()));
            dateArray.add(dateFormat.format(cal.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // [yesterday, yesterday]
        return dateArray;
    }

    public static List<String> getLastWeekDates() {
        List<String> dateArray = new ArrayList<String>();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String startDay = "";
        // Which Sunday this picks depends on the Calendar's first day of week, which comes from
        // the default locale. In a week starting on Sunday, it is the Sunday that opens the
        // current week.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // Sunday of this week
        try {
            startDay = dateFormat.format(cal.getTime());
            LogUtil.D(TAG, dateFormat.format(cal.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The end was formatted before this shift because cal is reused. Stepping back one week
        // and then setting MONDAY gives the Monday of the previous week. With a Sunday-first week,
        // that Monday is six days before the Sunday above, so the range spans seven days.
        cal.add(Calendar.WEEK_OF_MONTH, -1);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        // Monday last week
        try {
            dateArray.add(dateFormat.format(cal.getTime()));
            LogUtil.D(TAG, dateFormat.format(cal.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dateArray.add(startDay);
        // last week, eg:[yyyy-MM-dd,yyyy-MM-dd]
        return dateArray;
    }

    public static List<String> getLastMonthDates() {
        List<String> dateArray = new ArrayList<String>();

        MccCustomerServiceHomeRequest requestMcc = new MccCustomerServiceHomeRequest();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Moving back a month first and then setting day 1 gives the first day of last month,
        // whatever the length of either month.
        cal.add(Calendar.MONTH, -1);
        cal.set(Calendar.DATE, 1);
        // first day last month
        try {
            dateArray.add(dateFormat.format(cal.getTime()));
            LogUtil.D(TAG, dateFormat.format(cal.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Moving forward one month lands on day 1 of this month, and setting day 0 lets the
        // lenient Calendar roll back to the last day of the previous month. Run in March, this
        // yields the 1st and the 28th or 29th of February.
        cal.add(Calendar.MONTH, 1);
        cal.set(Calendar.DATE, 0);

        // last day last month
        try {
            dateArray.add(dateFormat.format(cal.getTime()));
            LogUtil.D(TAG, dateFormat.format(cal.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // last month: [first day, last day]
        return dateArray;
    }

}
