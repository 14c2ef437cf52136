/*
 * Helpers that turn a range code from BaiduTongjiConstants into parts of a SiteDetailRequest,
 * namely its time range and its granularity, and format a count of seconds as hours, minutes and
 * seconds. createStartEndTime and createGran take the same code, so a caller passes the same value
 * to both when building one request.
 */
package com.baidu.commonlib.tongji.constants;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.tongji.bean.SiteDetailRequest;

import java.util.Calendar;

public class BaiduTongjiUtils {

    private static final String HMS_DEFAULT_FORAT = "00:00:00";
    private static final String COLON = ":";
    private static final String ZERO = "0";

    /**
     * Both calendars start from DataCenterUtils.getToday0Calendar(); each case moves the start
     * back by whole days and puts the end one second before a day boundary, so the range is
     * inclusive at both ends.
     */
    public static SiteDetailRequest.SelectTR createStartEndTime(int rangType) {
        Calendar startCalendar = DataCenterUtils.getToday0Calendar();
        Calendar endCalendar = DataCenterUtils.getToday0Calendar();

        switch (rangType) {
            // 实时
            case BaiduTongjiConstants.RANGE_TYPE_TODAY:
                endCalendar.add(Calendar.DAY_OF_YEAR, 1);
                endCalendar.add(Calendar.SECOND, -1);
                break;

            // 昨天
            case BaiduTongjiConstants.RANGE_TYPE_YESTERDAY:
                startCalendar.add(Calendar.DAY_OF_YEAR, -1);
                endCalendar.add(Calendar.SECOND, -1);
                break;

            // 7天
            case BaiduTongjiConstants.RANGE_TYPE_LAST_7_DAYS:
                // Six days back plus the base day gives seven days, ending at the last second of
                // the base day.
                startCalendar.add(Calendar.DAY_OF_YEAR, -6);
                endCalendar.add(Calendar.DAY_OF_YEAR, 1);
                endCalendar.add(Calendar.SECOND, -1);
                break;

            // 30天
            case BaiduTongjiConstants.RANGE_TYPE_LAST_30_DAYS:
                // Likewise 29 days back plus the base day gives thirty days.
                startCalendar.add(Calendar.DAY_OF_YEAR, -29);
                endCalendar.add(Calendar.DAY_OF_YEAR, 1);
                endCalendar.add(Calendar.SECOND, -1);
                break;

            // Unknown codes return null, so callers must check the result before setting selectTR.
            default:
                return null;
        }
        SiteDetailRequest.SelectTR tr = new SiteDetailRequest.SelectTR();
        // Milliseconds are cut to whole seconds by integer division.
        tr.st = startCalendar.getTimeInMillis() / 1000;
        tr.et = endCalendar.getTimeInMillis() / 1000;
        return tr;
    }

    public static int createGran(Boolean isGeneral, int rangType) {

        // Unboxing a null isGeneral throws NullPointerException; when it is false, every code maps
        // to GRAN_VALUE_DEFAULT.
        if (isGeneral) {
            switch (rangType) {
                // 实时
                case BaiduTongjiConstants.RANGE_TYPE_TODAY:

                    // 昨天
                case BaiduTongjiConstants.RANGE_TYPE_YESTERDAY:
                    return SiteDetailRequest.GRAN_VALUE_GENERAL_SITUATION_TODAY_YESTERDAY;

                // 7天
                case BaiduTongjiConstants.RANGE_TYPE_LAST_7_DAYS:

                    // 30天
                case BaiduTongjiConstants.RANGE_TYPE_LAST_30_DAYS:
                    return SiteDetailRequest.GRAN_VALUE_GENERAL_SITUATION_WEEK_MONTH;

                default:
                    return SiteDetailRequest.GRAN_VALUE_DEFAULT;
            }
        } else {
            return SiteDetailRequest.GRAN_VALUE_DEFAULT;
        }

    }

    public static String getHmsFormatForSec(long time) {
        // 出去默认的数据
        if (time > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            // For 3725 seconds: hour 1, minute 62 % 60 = 2, second 5, giving "01:02:05"; hours are
            // not capped, so 360000 gives "100:00:00".
            long hour = time / 60 / 60;

            long min = time / 60 % 60;

            long sec = time % 60;

            if (hour < 10) {
                stringBuffer.append(ZERO);
            }
            stringBuffer.append(hour);
            stringBuffer.append(COLON);
            if (min < 10) {
                stringBuffer.append(ZERO);
            }
            stringBuffer.append(min);
            stringBuffer.append(COLON);
            if (sec < 10) {
                stringBuffer.append(ZERO);
            }
            stringBuffer.append(sec);
            return stringBuffer.toString();
        } else {
            // Zero and negative counts both format as 00:00:00.
            return HMS_DEFAULT_FORAT;
        }

    }
}
