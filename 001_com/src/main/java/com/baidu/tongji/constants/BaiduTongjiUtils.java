/*
 * Turns a time-range code into request parameters and formats durations for display.
 * createStartEndTime builds the start and end of the range in epoch seconds, createGran picks the
 * granularity value sent with a request, and getHmsFormatForSec renders a second count as hours,
 * minutes and seconds. All three are static and keep no state, so they can be called in any order.
 */
package com.baidu.tongji.constants;

import com.baidu.datacenter.commom.DataCenterUtils;
import com.baidu.tongji.bean.SiteDetailRequest;

import java.util.Calendar;

/**
 * 百度统计模块共通方法工具
 */

public class BaiduTongjiUtils {

    private static final String HMS_DEFAULT_FORAT = "00:00:00";
    private static final String COLON = ":";
    private static final String ZERO = "0";

    /**
     * 处理开始时间和结束时间
     * @param rangeType type
     * @return
     */
    public static SiteDetailRequest.SelectTR createStartEndTime(int rangeType) {
        // Both calendars start from the same base that getToday0Calendar returns; each branch
        // moves the start back by whole days and pulls the end to one second before a day
        // boundary, so the range is inclusive.
        Calendar startCalendar = DataCenterUtils.getToday0Calendar();
        Calendar endCalendar = DataCenterUtils.getToday0Calendar();
        switch (rangeType) {
            // Worked case: start is base minus 6 days, end is base plus 1 day minus 1 second,
            // which covers 7 calendar days including today.
            case BaiduTongjiConstants.RANGE_TYPE_LAST_7_DAYS:
                // 6日前, 今天
                startCalendar.add(Calendar.DAY_OF_YEAR, -6);
                endCalendar.add(Calendar.DAY_OF_YEAR, 1);
                // 结束时间取当天最后一秒
                endCalendar.add(Calendar.SECOND, -1);
                break;
            case BaiduTongjiConstants.RANGE_TYPE_LAST_30_DAYS:
                // 29日前, 今天
                startCalendar.add(Calendar.DAY_OF_YEAR, -29);
                endCalendar.add(Calendar.DAY_OF_YEAR, 1);
                endCalendar.add(Calendar.SECOND, -1);
                break;
            case BaiduTongjiConstants.RANGE_TYPE_TODAY:
                // 今天, 今天
                endCalendar.add(Calendar.DAY_OF_YEAR, 1);
                endCalendar.add(Calendar.SECOND, -1);
                break;
            // Here the end is only moved back one second, so it lands on the last second of the
            // previous day and the range covers just that one day.
            case BaiduTongjiConstants.RANGE_TYPE_YESTERDAY:
                // 昨天, 昨天
                startCalendar.add(Calendar.DAY_OF_YEAR, -1);
                endCalendar.add(Calendar.SECOND, -1);
                break;
            default:
                // An unknown code gives null, and callers store that null in the request
                // unchanged.
                return null;
        }
        SiteDetailRequest.SelectTR selectTR = new SiteDetailRequest.SelectTR();
        // Milliseconds become whole seconds by integer division, so any sub-second part is
        // dropped.
        selectTR.st = startCalendar.getTimeInMillis() / 1000;
        selectTR.et = endCalendar.getTimeInMillis() / 1000;
        return selectTR;
    }

    /**
     * 处理时间维度
     * @param isGeneralSituation true为概况数据(今天/昨天为6, 7日/30日为5)，否则为8
     * @param rangeType type
     * @return
     */
    public static int createGran(Boolean isGeneralSituation, int rangeType) {
        // 8 is used whenever isGeneralSituation is false, and also for an unknown rangeType;
        // isGeneralSituation is a Boolean, so passing null throws when it is unboxed.
        int grenVal = 8;
        if (isGeneralSituation) {
            switch (rangeType) {
                case 0:
                    grenVal = 6;
                    break;
                case 1:
                    grenVal = 6;
                    break;
                case 2:
                    grenVal = 5;
                    break;
                case 3:
                    grenVal = 5;
                    break;
                default:
                    break;
            }
        }
        return grenVal;
    }

    /**
     * 将秒数转换为时:分:秒格式
     * @param avg_time sec
     * @return
     */
    public static String getHmsFormatForSec(long avg_time) {
        String formatString = HMS_DEFAULT_FORAT;
        // Zero or negative input returns 00:00:00 unchanged. Worked case: 3725 gives hour 1,
        // minute 125/60 = 2, second 5, so the result is 01:02:05.
        if (avg_time > 0) {
            long hour = avg_time / 3600;
            long minute = (avg_time % 3600) / 60;
            long second = (avg_time % 3600) % 60;

            StringBuffer sb = new StringBuffer();
            // Only values below 10 get a leading zero, so 100 or more hours print in full, for
            // example 100:00:00.
            if (hour < 10) {
                sb.append(ZERO);
            }
            sb.append(hour).append(COLON);
            if (minute < 10) {
                sb.append(ZERO);
            }
            sb.append(minute).append(COLON);
            if (second < 10) {
                sb.append(ZERO);
            }
            sb.append(second);
            formatString = sb.toString();
        }
        return formatString;
    }
}
