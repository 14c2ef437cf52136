/*
 * Static helpers for the display layer: they turn millisecond timestamps into short date or time
 * text, map small integer codes to date ranges, range labels and sort labels, parse date text back
 * to milliseconds, and size image views to a column grid. The two sizing helpers work as a pair.
 * calcItemWidth yields a width, or -1 when no context is given, and setImageAspectSize skips its
 * work on -1. No mutable state is held; every method is static and independent of the others.
 */
package app.display;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateDisplayUtils {

    public static final String monthDayPattern = "MM-dd";
    public static final String hourMinutePattern = "HH:mm";
    public static final String monthDayTimePattern = "MM-dd HH:mm";

    /**
     * 日期格式化
     */
    public static String formatTime(long milliseconds) {
        // Today's stamps show only hour and minute, while any other day shows month-day plus time,
        // so text from here never carries a year.
        return DateDisplayUtils.formatDateSmart(milliseconds, hourMinutePattern, monthDayTimePattern);
    }

    public static String formatMonthDay(long milliseconds) {
        return DateUtil.formatWithPattern(new Date(milliseconds), monthDayPattern);
    }

    /**
     * 先判断日期是不是今天，如果是则转化time，否则转化monthday
     *
     * @param date           毫秒时间戳
     * @param patternIfToday 如果今天，转换的日期样式
     * @param patternOthers  其他情况，转换的日期样式
     */
    public static String formatDateSmart(long date, String patternIfToday, String patternOthers) {
        if (Utils.isToday(date)) {
            return DateUtil.formatWithPattern(new Date(date), patternIfToday);
        }
        return DateUtil.formatWithPattern(new Date(date), patternOthers);
    }

    /**
     * 计算时间范围
     * 0,"今日"
     * 1,"昨日"
     * 2,"近7日"
     * 3,"上周"
     * 4,"本月"
     * 5,"上月"
     */
    public static Pair<String, String> calcDateRange(int dateType) {
        // The codes match those of getDateRangeLabel. Any code outside 0 to 5 falls back to
        // today's range, just as the label method falls back to its today label.
        switch (dateType) {
            case 0:
                return DateUtil.calcToday(false);
            case 1:
                return DateUtil.calcYesterday(false);
            case 2:
                return DateUtil.calcSevenDay(false, false);
            case 3:
                return DateUtil.calcLastWeekDate(false);
            case 4:
                return DateUtil.calctMonthDate(true, false);
            case 5:
                return DateUtil.calcLastMonthDate(false);
            default:
                return DateUtil.calcToday(false);
        }
    }

    /**
     * 计算时间范围的显示文本
     */
    public static String getDateRangeLabel(int dateType) {
        switch (dateType) {
            case 0:
                return "今日";
            case 1:
                return "昨日";
            case 2:
                return "最近7天";
            case 3:
                return "上周";
            case 4:
                return "本月";
            case 5:
                return "上个月";
            default:
                return "今日";
        }
    }

    /**
     * 获取 value 排序条件
     * 0,"消费从高到低"
     * 1,"消费从低到高"
     * 2,"点击从高到低"
     * 3,"点击从低到高"
     * 4,"展现从高到低"
     * 5,"展现从低到高"
     */
    public static String getSortOrderLabel(int orderType) {
        // Unlike getDateRangeLabel, an unknown code yields an empty string rather than a default
        // label.
        if (orderType == 0) return "消费从高到低";
        if (orderType == 1) return "消费从低到高";
        if (orderType == 2) return "点击从高到低";
        if (orderType == 3) return "点击从低到高";
        if (orderType == 4) return "展现从高到低";
        if (orderType == 5) return "展现从低到高";
        return "";
    }

    /**
     * @return 获取今天0点时间戳
     */
    public static long getTodayStartMillis() {
        // This is midnight at the start of the current day in the device's default time zone,
        // found by zeroing every field below the day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 判断时间相差一天之内
     */
    public static boolean isWithinOneDay(long time1, long time2) {
        // The window is 86,400,000 ms and the test is strict, so stamps exactly 24 hours apart
        // count as outside it. The order of the arguments does not matter.
        return Math.abs(time1 - time2) < 24 * 3600 * 1000;
    }


    /**
     * 解析毫秒数
     *
     * @param date    日期文本
     * @param pattern 日期格式
     * @return 毫秒数，解析失败返回0
     */
    public static long parseTimeMillis(String date, String pattern) {
        // Zero doubles as the failure value, so a caller cannot tell unparsable text from the
        // epoch itself.
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(pattern)) {
            return 0L;
        }
        long time = 0L;
        // A fresh formatter per call uses the default locale and time zone. An invalid pattern
        // throws from this constructor, outside the try, while parse failures are caught and give
        // 0.
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        try {
            Date startDate = df.parse(date);
            time = startDate.getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return time;
    }

    /**
     * 获取 imageview 的宽高适配大小
     *
     * @param context          上下文
     * @param start_margin_all 距离开始的宽度，所有子元素
     * @param end_margin_all   距离结束的宽度，所有子元素
     * @param middle_margin    相邻两个间距
     * @param columns          列数
     * @param isExePx          是否传入的是px
     */
    public static int calcItemWidth(Context context, int start_margin_all, int end_margin_all, int middle_margin, int columns, boolean isExePx) {
        int width = -1;
        if (context == null) return width;
        // Example: a 1080 px screen, margins of 10 dp each side, a 5 dp gap, 3 columns and density
        // 3 give 1080 - 30 - 30 - 2 * 15 = 990, then 990 / 3 = 330 px per item.
        width = Utils.getScreenWidth(context);
        if (!isExePx) {
            start_margin_all = DensityUtil.dip2px(context, start_margin_all);
            end_margin_all = DensityUtil.dip2px(context, end_margin_all);
            middle_margin = DensityUtil.dip2px(context, middle_margin);
        }
        width = width - start_margin_all - end_margin_all - ((columns - 1) * middle_margin);
        // Integer division drops the remainder, and columns must be positive or this divides by
        // zero.
        width = width / columns;
        return width;
    }

    /**
     * 设置适配 image
     *
     * @param scaleRatio 高度相对宽度的比例
     */
    public static void setImageAspectSize(ImageView mImageLeft, int width, Context context, float scaleRatio) {
        // Only Linear, Relative or Frame layout params are resized, and any other params leave the
        // view untouched. Height is width times scaleRatio cut to an int, e.g. 330 * 0.75 gives
        // 247.
        if (mImageLeft != null && width != -1) {
            ViewGroup.LayoutParams parentLayoutParams = null;

            if (mImageLeft.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                parentLayoutParams = (LinearLayout.LayoutParams) mImageLeft.getLayoutParams();
            } else if (mImageLeft.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                parentLayoutParams = (RelativeLayout.LayoutParams) mImageLeft.getLayoutParams();
            } else if (mImageLeft.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                parentLayoutParams = (FrameLayout.LayoutParams) mImageLeft.getLayoutParams();
            }

            if (parentLayoutParams != null) {
                parentLayoutParams.width = (width);
                parentLayoutParams.height = (int) (width * scaleRatio);
                mImageLeft.setLayoutParams(parentLayoutParams);
            }
        }
    }

    /**
     * 计算比值并截取指定位数的小数，除数无效或比值小于0.1时返回默认值
     */
    public static String formatRatio(float val, int divisor, String defaultVal, int length) {
        // Example: val 5, divisor 3 and length 2 give the text 1.6666666. The cut ends at the
        // dot's index plus 3, so the result is 1.66, truncated rather than rounded. Ratios below
        // 0.1, including negatives, return defaultVal.
        if (divisor <= 0) return defaultVal;
        String ratio = (val / divisor) + "";
        if (val / divisor < 0.1) return defaultVal;
        int end = Math.min(ratio.length(), ratio.indexOf(".") + length + 1);
        CharSequence csq = ratio.subSequence(0, end);
        if (csq == null) return defaultVal;
        ratio = csq.toString();
        return ratio;
    }

}
