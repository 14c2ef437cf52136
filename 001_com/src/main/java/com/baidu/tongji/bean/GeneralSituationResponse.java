/*
 * Reads a general-situation response into IndicatorData objects. format4GeneralData converts the
 * summary row, and format4Chart converts the per-period rows into a map keyed by formatted time.
 * format4Chart gets its first period from getCalendarByRangeType, then moves that Calendar forward
 * one hour or one day per row. The same rangeType picks both the step size and the starting point.
 */
package com.baidu.tongji.bean;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GeneralSituationResponse extends SiteDetailResponse {

    public Data data;

    /**
     *
     * @param rangeType 时间范围类型
     * @return map, Key:时间，如20140722, 20140722 01, Value:时间对应的数据
     */
    public Map<String, IndicatorData> format4Chart(int rangeType) {
        // Null when there are no rows; because at least one row is required, the map returned
        // below is never empty.
        if (data == null || data.items == null
                || data.items.select == null || data.items.select.length == 0) {
            return null;
        }
        IndicatorInfo[] ps = data.items.select;// 数据，一组对应一天或者一小时

        SimpleDateFormat sdf = Utils.DATA_FORMAT_YYYYMMDDHH;
        int itemType = Calendar.HOUR_OF_DAY;// 每项数据所对应的时间间隔
        // Range types 2 and 3 step by day and use the day-level key format; any other value,
        // including 1, steps by hour with the hour-level format.
        if (rangeType == 2 || rangeType == 3) { // 按天
            itemType = Calendar.DAY_OF_YEAR;
            sdf = Utils.DATA_FORMAT_YYYYMMDD;
        }

        Calendar startCal = getCalendarByRangeType(rangeType);

        final int len = ps.length;
        Date timeTemp = new Date();
        Map<String, IndicatorData> resultMap = new HashMap<String, IndicatorData>();
        // Rows are walked from last to first while the time moves forward, so the last row gets
        // the earliest key. With rangeType 2 and seven rows, row 6 is keyed with the start day and
        // row 0 with the start day plus six.
        for (int i = len - 1; i >= 0; i--) {
            timeTemp.setTime(startCal.getTimeInMillis());
            resultMap.put(sdf.format(timeTemp), ps[i].format());
            startCal.add(itemType, 1);
        }
        return resultMap;
    }


    public IndicatorData format4GeneralData() {
        if (data == null || data.sum == null || data.sum.select == null) {
            return null;
        }
        return data.sum.select.format();
    }


    /**
     * Moves the Calendar from DataCenterUtils.getToday0Calendar back by 1, 6 or 29 days for range
     * types 1, 2 and 3, and leaves it unchanged for any other type. format4Chart then advances the
     * returned Calendar in place.
     */
    private Calendar getCalendarByRangeType(int rangeType) {
        Calendar startCal = DataCenterUtils.getToday0Calendar();
        switch (rangeType) {
            case 1:// 按小时
                startCal.add(Calendar.DAY_OF_YEAR, -1);
                break;
            case 2:
                startCal.add(Calendar.DAY_OF_YEAR, -6);
                break;
            case 3:
                startCal.add(Calendar.DAY_OF_YEAR, -29);
                break;
        }
        return startCal;
    }

    public static class Item {
        public IndicatorInfo[] select;
    }
    public static class Data {
        public Item items;
        public FieldInfo fields;
        public TimeSpan timeSpan;
        public int total;
        public int offset;
        public Sum sum;

    }
}
