/*
 * Builds date strings and date ranges from the device clock in the default time zone, with
 * patterns formatted under Locale.CHINA. Range methods get their start and end Calendars mostly
 * from dayFromToday, which sets today to midnight and shifts it by whole days, and hand them to
 * range, which formats both and can append day-start and day-end times. calcLastWeekDate goes
 * through getWeekByDate and parses its text back with parseDay, while calcDayByLong returns epoch
 * milliseconds instead of text.
 */
package com.baidu.commonlib.melvilix.util;

import com.baidu.melvilix.util.Pair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 日期工具：报表时间范围（起止日期对）与常用格式。
 * 时间范围中 withTime 为 false 时只有日期 yyyy-MM-dd，为 true 时起于 00:00:00、止于 23:59:59。
 * 一周从周一开始。
 */
public class DateUtil {

    private static final String DAY = "yyyy-MM-dd";
    private static final String MINUTE = "yyyy-MM-dd HH:mm";
    private static final String SECOND = "yyyy-MM-dd HH:mm:ss";

    public static String formatWithPattern(Date date, String pattern) {
        // A new SimpleDateFormat on each call, so no formatter is shared between threads; an
        // invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatWithPattern(String pattern) {
        return formatWithPattern(new Date(), pattern);
    }

    /**
     * 日期文本从一种格式转成另一种，无法解析时原样返回
     */
    public static String getFormatDate(String date, String fromPattern, String toPattern) {
        try {
            // Only ParseException is caught; parse reads from the start of the text, so trailing
            // characters after a match are ignored.
            return formatWithPattern(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date), toPattern);
        } catch (ParseException e) {
            return date;
        }
    }

    public static String toDayFormat() {
        return toDayFormat(new Date());
    }

    public static String toDayFormat(Date date) {
        return formatWithPattern(date, DAY);
    }

    public static String toMinuteFormat() {
        return toMinuteFormat(new Date());
    }

    public static String toMinuteFormat(Date date) {
        return formatWithPattern(date, MINUTE);
    }

    public static String toSecondFormat(Date date) {
        return formatWithPattern(date, SECOND);
    }

    public static String getCurrentDate() {
        return toDayFormat();
    }

    /**
     * 今天偏移 offset 天的日期，如 -1 为昨天
     */
    public static String getSomeDateFormat(int offset) {
        return toDayFormat(dayFromToday(offset).getTime());
    }

    /**
     * 今天已经到达的小时："0" 到当前小时
     */
    public static List<String> getTodayHourOverList() {
        // HOUR_OF_DAY is 0 to 23, so the list has 1 to 24 entries; at 9:30 it is "0" to "9", ten
        // entries.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        List<String> hours = new ArrayList<String>();
        for (int i = 0; i <= hour; i++) {
            hours.add(String.valueOf(i));
        }
        return hours;
    }

    /**
     * date 所在周往前 offset 周的那一周，键 "monday"、"sunday"
     */
    public static Map<String, String> getWeekByDate(Date date, int offset, String pattern) {
        Calendar monday = Calendar.getInstance();
        monday.setTime(date);
        // DAY_OF_WEEK runs Sunday = 1 to Saturday = 7, so (d + 5) % 7 is days since Monday: Monday
        // 2 gives 0, Wednesday 4 gives 2, Sunday 1 gives 6.
        int fromMonday = (monday.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Each offset step moves back seven days; the time of day of date is kept but dropped by a
        // date-only pattern.
        monday.add(Calendar.DAY_OF_MONTH, -fromMonday - 7 * offset);
        Calendar sunday = (Calendar) monday.clone();
        sunday.add(Calendar.DAY_OF_MONTH, 6);
        Map<String, String> week = new HashMap<String, String>();
        week.put("monday", formatWithPattern(monday.getTime(), pattern));
        week.put("sunday", formatWithPattern(sunday.getTime(), pattern));
        return week;
    }

    public static Pair<String, String> calcToday(boolean withTime) {
        return calcDay(0, withTime);
    }

    public static Pair<String, String> calcYesterday(boolean withTime) {
        return calcDay(-1, withTime);
    }

    /**
     * 今天偏移 offset 天的那一天
     */
    public static Pair<String, String> calcDay(int offset, boolean withTime) {
        Calendar day = dayFromToday(offset);
        return range(day, day, withTime);
    }

    /**
     * 最近7天：含今天时为今天及之前6天，否则为昨天及之前6天
     */
    public static Pair<String, String> calcSevenDay(boolean includeToday, boolean withTime) {
        Calendar end = dayFromToday(includeToday ? 0 : -1);
        Calendar start = (Calendar) end.clone();
        start.add(Calendar.DAY_OF_MONTH, -6);
        return range(start, end, withTime);
    }

    /**
     * 上周一到上周日
     */
    public static Pair<String, String> calcLastWeekDate(boolean withTime) {
        // Offset 1 gives the week before the current one; its text is parsed back to Calendars for
        // range.
        Map<String, String> week = getWeekByDate(new Date(), 1, DAY);
        Calendar start = parseDay(week.get("monday"));
        Calendar end = parseDay(week.get("sunday"));
        return range(start, end, withTime);
    }

    /**
     * 结束日所在月1日到今天（不含今天时到昨天）
     */
    public static Pair<String, String> calctMonthDate(boolean includeToday, boolean withTime) {
        Calendar end = dayFromToday(includeToday ? 0 : -1);
        Calendar start = (Calendar) end.clone();
        // When includeToday is false on the first of a month, end is yesterday, so the range is
        // the whole previous month.
        start.set(Calendar.DAY_OF_MONTH, 1);
        return range(start, end, withTime);
    }

    /**
     * 上月1日到上月最后一天
     */
    public static Pair<String, String> calcLastMonthDate(boolean withTime) {
        Calendar end = dayFromToday(0);
        end.set(Calendar.DAY_OF_MONTH, 1);
        // Day 1 of this month minus one day is the last day of last month, whatever its length.
        end.add(Calendar.DAY_OF_MONTH, -1);
        Calendar start = (Calendar) end.clone();
        start.set(Calendar.DAY_OF_MONTH, 1);
        return range(start, end, withTime);
    }

    /**
     * 今天偏移 offset 天那一天的起止毫秒。fromDayStart 为 false 时起点取当前时刻；
     * isLastDate 为 true 时止于当天 23:59:59.999，否则止于那一天的当前时刻（与今天已过去的时段对应）
     */
    public static android.util.Pair<Long, Long> calcDayByLong(int offset, boolean fromDayStart, boolean isLastDate) {
        Calendar now = Calendar.getInstance();
        // now keeps the current time of day, shifted by offset days; start and end default to
        // copies of it.
        now.add(Calendar.DAY_OF_MONTH, offset);
        Calendar start = (Calendar) now.clone();
        if (fromDayStart) {
            start = dayFromToday(offset);
        }
        Calendar end = (Calendar) now.clone();
        if (isLastDate) {
            end = dayFromToday(offset);
            end.add(Calendar.DAY_OF_MONTH, 1);
            // Adding one calendar day keeps wall time, so the next midnight minus 1 ms is that
            // day's last moment.
            end.add(Calendar.MILLISECOND, -1);
        }
        return new android.util.Pair<Long, Long>(start.getTimeInMillis(), end.getTimeInMillis());
    }

    private static Pair<String, String> range(Calendar start, Calendar end, boolean withTime) {
        String from = toDayFormat(start.getTime());
        String to = toDayFormat(end.getTime());
        // With time, the end string covers up to its day's last second.
        if (withTime) {
            from += " 00:00:00";
            to += " 23:59:59";
        }
        return new Pair<String, String>(from, to);
    }

    private static Calendar dayFromToday(int offset) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Time fields are cleared before the day shift, e.g. offset -1 gives yesterday's midnight.
        day.add(Calendar.DAY_OF_MONTH, offset);
        return day;
    }

    private static Calendar parseDay(String day) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(DAY, Locale.CHINA).parse(day));
        } catch (ParseException e) {
            // 由 getWeekByDate 生成，格式固定
        }
        return calendar;
    }
}
