package com.baidu.feed.homepage.utils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.fengchaolib.R;
import com.baidu.melvilix.util.Pair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import report.util.DateUtils;

/**
 * Dates of the feed pages. The date index is the one of the feed date menus:
 * 0 today, 1 yesterday, 2 last 7 days, 3 last week, 4 this month, 5 last month.
 */
public class FeedDateUtils {
    private static final String[] DATE_NAMES = {"今日", "昨日", "最近7天", "上周", "本月", "上个月"};

    public static String formatDate(long timeInMillis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeInMillis));
    }

    /** Returns 0 for an empty or unparsable text. */
    public static long parseToMillis(String text, String pattern) {
        if (text == null || text.length() == 0) {
            return 0L;
        }
        try {
            return new SimpleDateFormat(pattern).parse(text).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** The start and end day (yyyy-MM-dd) of the date index, or null for an unknown index. */
    public static Pair<String, String> getDateRange(int dateIndex) {
        List<String> dates = DateUtils.getDateRange(dateIndex, true);
        if (dates == null || dates.size() != 2) {
            return null;
        }
        return new Pair<String, String>(dates.get(0), dates.get(1));
    }

    public static String getDateRangeStatValue(int dateIndex) {
        return getDateStatLabel(dateIndex);
    }

    public static String getDateStatLabel(int dateIndex) {
        return dateIndex >= 0 && dateIndex < DATE_NAMES.length ? DATE_NAMES[dateIndex] : "";
    }

    public static String getSortStatLabel(int sortIndex) {
        String[] names = DataManager.getInstance().getContext().getResources()
                .getStringArray(R.array.feed_sort_data);
        return sortIndex >= 0 && sortIndex < names.length ? names[sortIndex] : "";
    }
}
