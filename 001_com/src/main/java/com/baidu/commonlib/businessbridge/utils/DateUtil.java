/*
 * Formats and parses dates with a SimpleDateFormat built anew on each call; only longToStringTime
 * and getTodayMilliSecond fix the zone to GMT+8, while the others use the device's default zone.
 */
package com.baidu.commonlib.businessbridge.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期的公共操作
 */
public class DateUtil {

    /**
     * 按 pattern 格式化当前时间
     */
    public static String getCurrDate(String pattern) {
        // The device's default time zone applies here, not GMT+8.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * 按 pattern 解析时间字符串，为空或解析失败时返回 null
     */
    public static Date stringtoDate(String dateStr, String pattern) {
        if (dateStr == null) {
            return null;
        }
        try {
            // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 当前时间（东八区）的毫秒数
     */
    public static long getGMT8TimeLongMillis() {
        // getTimeInMillis is epoch milliseconds, so the zone passed here does not change the
        // returned number.
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).getTimeInMillis();
    }

    /**
     * 今天零点（东八区）的毫秒数
     */
    public static long getTodayMilliSecond() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // Zeroing hour, minute, second and millisecond in the GMT+8 calendar gives the start of
        // that day there; 13:45:10.500 becomes 00:00:00.000 of the same GMT+8 day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 按 pattern 把毫秒时间格式化为东八区的时间字符串
     */
    public static String longToStringTime(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // Setting the zone makes the text show GMT+8 wall time whatever the device zone is.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(millis));
    }

    /**
     * 按 pattern 解析时间字符串为 Calendar，解析失败时返回 null
     */
    public static Calendar getCalendar(String dateStr, String pattern) {
        Date date = stringtoDate(dateStr, pattern);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * date 之后 months 个月的同一时刻
     */
    public static Date nextMonth(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add clamps the day, so the 31st plus one month lands on the last day of a
        // shorter month.
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }
}
