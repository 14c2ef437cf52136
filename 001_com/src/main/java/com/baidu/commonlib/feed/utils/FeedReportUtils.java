/*
 * Turns real-time feed report rows into consumption records keyed by formatted date and totals
 * them for period-over-period ratios. transferConsumeDataMap parses each row's date string to
 * milliseconds and converts the row with tranferConsumeData. It then walks the requested range in
 * hour or day steps and looks up each step by its exact millisecond value. calculateRatio sums two
 * such maps and hands both totals to Utils.calculateRatio, previous total first.
 */
package com.baidu.commonlib.feed.utils;

import android.util.Pair;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.melvilix.bean.feed.GetRealTimeFeedDataResponse;
import com.baidu.commonlib.melvilix.bean.feed.RealTimeResultType;
import com.baidu.commonlib.melvilix.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FeedReportUtils {

    /**
     * Positions of each metric inside a row's KPI string array; impression is index 1 and click is
     * index 2.
     */
    public static final int CONSUME_TYPE_COST = 0;
    public static final int CONSUME_TYPE_IMPRESSION = 1;
    public static final int CONSUME_TYPE_CLICK = 2;
    public static final int CONSUME_TYPE_CPM = 3;
    public static final int CONSUME_TYPE_CTR = 4;
    public static final int CONSUME_TYPE_CPC = 5;
    public static final int CONSUME_TYPE_ACTIVECONVERSIONS = 6;
    public static final int CONSUME_TYPE_ACTIVECOST = 7;

    public static final int TIME_TYPE_HOUR = 0;
    public static final int TIME_TYPE_DAY = 1;

    private static final long ONE_HOUR = 60 * 60 * 1000;
    private static final long ONE_DAY = ONE_HOUR * 24;

    public static Map<String, ConsumeDataWithRatio> transferConsumeDataMap(
            GetRealTimeFeedDataResponse response, boolean IsHour,
            Pair<Long, Long> datePair, boolean isShowEmptyDate) {
        // Without a date range there is nothing to walk, so the method returns null rather than an
        // empty map.
        if (datePair == null) {
            return null;
        }

        Map<String, ConsumeDataWithRatio> consumeDataMap = new HashMap<>();

        Map<Long, ConsumeDataWithRatio> rawConsumeDataMap = new HashMap<>();
        // The same formatter both parses row dates and formats output keys, so keys follow the
        // same hour or day pattern as the input.
        SimpleDateFormat simpleDateFormat = IsHour
                ? Utils.DATA_FORMAT_YYYYMMDDHH
                : Utils.DATA_FORMAT_YYYYMMDD;
        Date date = new Date();

        if (response != null && response.data != null && response.data.length > 0) {
            for (RealTimeResultType dataType : response.data) {
                Long rawDate;
                try {
                    rawDate = simpleDateFormat.parse(dataType.getDate()).getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A row whose date cannot be parsed is skipped; a later row with the same date
                    // overwrites an earlier one.
                    continue;
                }
                // A row with fewer than six KPIs converts to null, and that null later reads as an
                // empty step.
                rawConsumeDataMap.put(rawDate, tranferConsumeData(dataType));
            }
        }

        long period = IsHour ? ONE_HOUR : ONE_DAY;
        long startDate = datePair.first;
        long endDate = datePair.second;
        ConsumeDataWithRatio rawConsumeData;
        // Steps match rows only when datePair.first lines up exactly with parsed timestamps; for
        // example, first at 10:00 and second at 12:00 in hour mode visits 10:00, 11:00 and 12:00.
        for (; startDate <= endDate; startDate += period) {
            rawConsumeData = rawConsumeDataMap.get(startDate);
            boolean isDataEmpty = rawConsumeData == null;
            if (isDataEmpty) {
                //该时间点没有数据时用空数据填充
                rawConsumeData = new ConsumeDataWithRatio(0l);
            }

            // Steps without data appear as zero records only when isShowEmptyDate is true;
            // otherwise they are left out.
            if (!isDataEmpty || isShowEmptyDate) {
                date.setTime(startDate);
                consumeDataMap.put(simpleDateFormat.format(date), rawConsumeData);
            }
        }


        // A HashMap keeps no date order, so callers must sort the keys if order matters.
        return consumeDataMap;
    }


    public static ConsumeDataWithRatio tranferConsumeData(RealTimeResultType realTimeResultType) {
        if (realTimeResultType == null || realTimeResultType.getKPIs() == null
                || realTimeResultType.getKPIs().length < 6) {
            return null;
        }
        // Assignments stop at the first read that throws; later fields keep their constructor
        // values and the object is still returned.
        ConsumeDataWithRatio consumeDataWithRatio = new ConsumeDataWithRatio(0L);
        try {
            consumeDataWithRatio.setCost(Double.valueOf(realTimeResultType.getKPIs()[CONSUME_TYPE_COST]));
            consumeDataWithRatio.setClick(Long.valueOf(realTimeResultType.getKPIs()[CONSUME_TYPE_CLICK]));
            consumeDataWithRatio.setImpression(Long.valueOf(realTimeResultType.getKPIs()[CONSUME_TYPE_IMPRESSION]));
            consumeDataWithRatio.setCpm(Double.valueOf(realTimeResultType.getKPIs()[CONSUME_TYPE_CPM]));
            consumeDataWithRatio.setCtr(Double.valueOf(realTimeResultType.getKPIs()[CONSUME_TYPE_CTR]));
            consumeDataWithRatio.setCpc(Double.valueOf(realTimeResultType.getKPIs()[CONSUME_TYPE_CPC]));
            consumeDataWithRatio.setActiveconversions(Long.valueOf(realTimeResultType.getKPIs()[CONSUME_TYPE_ACTIVECONVERSIONS]));
            consumeDataWithRatio.setActivecost(Double.valueOf(realTimeResultType.getKPIs()[CONSUME_TYPE_ACTIVECOST]));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return consumeDataWithRatio;
    }

    public static ConsumeDataWithRatio calculateRatio(
            Map<String, ConsumeDataWithRatio> nowDataList,
            Map<String, ConsumeDataWithRatio> oldDataList) {
        // If either side is null or empty, the result is a zero record instead of a ratio.
        if (nowDataList == null || nowDataList.isEmpty()
                || oldDataList == null || oldDataList.isEmpty()) {
            return new ConsumeDataWithRatio(0L);
        }
        ConsumeDataWithRatio nowTotal = new ConsumeDataWithRatio(0L);
        ConsumeDataWithRatio lastTotal = new ConsumeDataWithRatio(0L);

        for (Map.Entry<String, ConsumeDataWithRatio> lastMap : oldDataList.entrySet()) {
            ConsumeDataWithRatio lastConsume = lastMap.getValue();
            lastTotal.addAnother(lastConsume);
        }
        for (Map.Entry<String, ConsumeDataWithRatio> thisMap : nowDataList.entrySet()) {
            ConsumeDataWithRatio thisConsume = thisMap.getValue();
            nowTotal.addAnother(thisConsume);
        }

        return Utils.calculateRatio(lastTotal, nowTotal);
    }

}
