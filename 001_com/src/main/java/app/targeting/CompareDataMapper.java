/*
 * Converts report rows keyed by a "date" string into time-keyed CompareDataWithRatio objects, and
 * then into a gap-free map keyed by formatted date. toCompareDataArray or
 * toFormattedCompareDataArray parse each row's date into epoch milliseconds for a LongSparseArray.
 * buildCompareDataMap then walks a time range in hour or day steps, looking each step up by exact
 * millisecond key and filling gaps with empty objects. A lookup hits only when a parsed date falls
 * exactly on a step walked from time.first, so the range start and the hourly flag need to match
 * how the rows were parsed.
 */
package app.targeting;

import android.util.LongSparseArray;
import android.util.Pair;

import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.datacenter.bean.CompareDataWithRatio;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.EmptyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateFormatUtils;

public class CompareDataMapper {
    /**
     * Walks from time.first to time.second inclusive, so a daily range whose ends are two days
     * apart yields three entries. A null time runs the loop once with i = 0, giving a single empty
     * entry. A stamp missing from dataMap, or any stamp when dataMap is null, maps to a new empty
     * CompareDataWithRatio.
     */
    public static Map<String, CompareDataWithRatio> buildCompareDataMap(LongSparseArray<CompareDataWithRatio> dataMap,
                                                                        Pair<Long, Long> time,
                                                                        boolean hourly) {
        Map<String, CompareDataWithRatio> data = new HashMap<>();
        String format = hourly ? "yyyy-MM-dd HH" : "yyyy-MM-dd";
        // One hour is 3,600,000 ms and one day is 86,400,000 ms; both products fit in an int
        // before widening to long.
        long step = hourly ? 1000 * 60 * 60 : 24 * 1000 * 60 * 60;
        for (long i = null == time ? 0 : time.first;
             i <= (null == time ? 0 : time.second);
             i += step) {
            CompareDataWithRatio temp = dataMap == null ? new CompareDataWithRatio() : dataMap.get(i);
            if (null == temp) {
                temp = new CompareDataWithRatio();
            }
            data.put(DateFormatUtils.format(i, format), temp);
        }
        return data;
    }

    public static LongSparseArray<CompareDataWithRatio> toCompareDataArray(List<Map<String, String>> dataList,
                                                                           boolean hourly) {
        LongSparseArray<CompareDataWithRatio> compareDataArray = new LongSparseArray<>();
        if (null == dataList || dataList.size() == 0) {
            return compareDataArray;
        }
        if (EmptyUtils.notEmpty(dataList)) {
            for (Map<String, String> dataItem : dataList) {
                Date date = null;
                SimpleDateFormat format = hourly ? Utils.DATA_FORMAT_YYYYMMDDHH : Utils.DATA_FORMAT_YYYYMMDD;
                try {
                    // A row whose date fails to parse is logged and skipped, and a row with the
                    // same date as an earlier one overwrites it under the same key.
                    date = format.parse(dataItem.get("date"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (null != date) {
                    compareDataArray.put(date.getTime(), toCompareData(dataItem));
                }
            }
        }
        return compareDataArray;
    }

    public static LongSparseArray<CompareDataWithRatio> toFormattedCompareDataArray(List<Map<String, String>> dataList,
                                                                                    boolean hourly) {
        LongSparseArray<CompareDataWithRatio> compareDataArray = new LongSparseArray<>();
        if (null == dataList || dataList.size() == 0) {
            return compareDataArray;
        }
        if (EmptyUtils.notEmpty(dataList)) {
            for (Map<String, String> dataItem : dataList) {
                // The row maps are rewritten in place, so callers see the reformatted cost,
                // impression and click values after this call; a key that is absent is left
                // absent.
                if (dataItem.containsKey("cost")){
                    dataItem.put("cost", StringUtil.getTwoDecimalPoint(dataItem.get("cost")));
                }
                if (dataItem.containsKey("impression")){
                    dataItem.put("impression", StringUtil.getNumberDecimalPoint(dataItem.get("impression"),0));
                }
                if (dataItem.containsKey("click")){
                    dataItem.put("click", StringUtil.getNumberDecimalPoint(dataItem.get("click"),0));
                }
                Date date = null;
                SimpleDateFormat format = hourly ? Utils.DATA_FORMAT_YYYYMMDDHH : Utils.DATA_FORMAT_YYYYMMDD;
                try {
                    date = format.parse(dataItem.get("date"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (null != date) {
                    compareDataArray.put(date.getTime(), toCompareData(dataItem));
                }
            }
        }
        return compareDataArray;
    }

    public static String[] toStringArray(List<String> originList){
        String[] targetArray = null;
        // A null list yields null, and an empty list yields a zero-length array.
        if (null != originList) {
            targetArray = new String[originList.size()];
            for (int i = 0; i < originList.size(); i++) {
                targetArray[i] = originList.get(i);
            }
        }
        return targetArray;
    }

    public static CompareDataWithRatio toCompareData(Map<String, String> map){
        CompareDataWithRatio compareData = null;
        // Null input gives null rather than an empty object.
        if (null != map) {
            compareData = new CompareDataWithRatio(map);
        }
        return compareData;
    }
}
