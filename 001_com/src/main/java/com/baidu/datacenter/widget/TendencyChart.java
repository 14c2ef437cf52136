/*
 * Draws a line chart of one metric over hours, days or weeks, as one series or two compared
 * series, with dashed Y gridlines, X time labels and a drag-to-inspect readout. Either
 * setDataAndDraw overload stores the lists, computes maxData, collects Sundays for week periods
 * and invalidates. onDraw draws the axes first, since getYScales sets the averageYScale that the
 * curve methods divide by. Those methods then rebuild points and points2 in screen coordinates.
 * onTouch only records the finger x and isDown; the next onDraw snaps a guide line, dots and a
 * value bubble to the nearest stored point and reports that item to the listener.
 */
package com.baidu.datacenter.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.baidu.commonlib.datacenter.bean.RealTimeData;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.Utils;
import com.baidu.tongji.constants.BaiduTongjiUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 
 * 数据概况--重要指标变化趋势，以折线图展示时间效果图，增加触屏效果图 概括来说此类分为：坐标系、折线图、顶部区域、辅助显示
 * 其它包括：各个属性指标的常量、数据的对外保存列表以及各类属性 
 *
 */
public class TendencyChart extends View implements View.OnTouchListener{
    /**
     * 只适用于本VIEW内部的格式化转换，所以作为私有变量
     */
    private static final DecimalFormat DATA_FORMAT_TWO_DECIMAL_POINT = new DecimalFormat("0.00");
    /**
     * The "0.0" pattern formats Y labels below 1 in getFormatStr, and the "0" pattern rounds
     * readout counts to whole numbers; like the two-decimal pattern they are static, so every
     * chart instance shares the same formatter objects.
     */
    private static final DecimalFormat DATA_FORMAT_ONE_DECIMAL_POINT = new DecimalFormat("0.0");
    private static final DecimalFormat DATA_FORMAT_NO_DECIMAL_POINT = new DecimalFormat("0");
    
    /**
     * Drawn as the right-most hour label at slot 23; its measured width also shifts that label
     * half its width, plus five more pixels, to the left of the slot.
     */
    private static final String LAST_TIME_TEXT = "23:00";
    /**
     * ZERO_ITEM_TEXT labels the baseline when the metric is average visit time and ZERO_TEXT for
     * every other metric; drawCoordinate and both curve methods choose between them the same way.
     */
    private static final String ZERO_ITEM_TEXT = "00:00:00";
    private static final String ZERO_TEXT = "0";
    private static final String YESTERDAY = "昨日";
    /**
     * getTopTimeString and drawTopTimeArea parse the first ten characters of an item time with the
     * first pattern and reprint the date with the second.
     */
    private static final String ORIGINAL_DATE_FORMAT = "yyyy-MM-dd";
    private static final String TRANSFER_DATE_FORMAT = "yyyy年MM月dd日";
    private static final String REN_MIN_BI_SIMBOL = "￥";
    private static final String PERCENT_SYMBOL = "%";
    /**
     * getFormatStr divides values above 10000 by 10000 and appends this unit.
     */
    private static final String NUMBER_UNIT = "万";
    
    /**
     * 触屏效果图中部信息显示部分：如消费 : 99元  展现 : 88899 ...
     */
    private static final String COST = "消费: ";
    /**
     * Prefixes for the readout text built in drawTopFrame; in the two-series chart each one fills
     * the first %s of the FORMAT strings below.
     */
    private static final String DISPLAY = "展现: ";
    private static final String CLICK = "点击: ";
    private static final String TRANSFER = "转化: ";
    private static final String CLICK_RATE = "点击率: ";
    private static final String ACP = "ACP: ";
    private static final String PV_COUNT = "浏览量(PV): ";
    private static final String VISITOR_COUNT = "访客量(UV): ";
    private static final String IP_COUNT = "IP数: ";
    private static final String AVG_VISIT_TIME = "平均访问时长: ";
    private static final String TRANS_COUNT = "转化次数: ";
    private static final String BOUNCE_RATIO = "跳出率: ";
    /**
     * The three arguments are the prefix, the dataList value and the dataList2 value; the percent
     * variant writes %% to emit a literal percent sign, and the money variant puts the currency
     * sign before each value.
     */
    private static final String FORMAT = "%s计算机 %s   移动设备 %s";
    private static final String FORMAT_WITH_MONEY = "%s计算机 ￥%s   移动设备 ￥%s";
    private static final String FORMAT_WITH_PERCENT = "%s计算机 %s%%   移动设备 %s%%";
    
    
    /**
     * 当前应绘图的数据指标value
     */
    public static final int CONSUME_TYPE_COST = 0;
    /**
     * Values for consumeType, which picks the Y label formatting in getYScales, the readout
     * wording in drawTopFrame and the baseline zero label; CTR also gets a fixed Y step of 0.2 in
     * getIntegerScale.
     */
    public static final int CONSUME_TYPE_IMPRESSION = 1;
    public static final int CONSUME_TYPE_CLICK = 2;
    public static final int CONSUME_TYPE_CONVERSION = 3;
    public static final int CONSUME_TYPE_CTR = 4;
    public static final int CONSUME_TYPE_CPC = 5;
    public static final int CONSUME_TYPE_PV_COUNT = 6;
    public static final int CONSUME_TYPE_VISITOR_COUNT = 7;
    public static final int CONSUME_TYPE_IP_COUNT = 8;
    public static final int CONSUME_TYPE_AVG_VISIT_TIME = 9;
    public static final int CONSUME_TYPE_TRANS_COUNT = 10;
    public static final int CONSUME_TYPE_BOUNCE_RATIO = 11;
    
    /**
     * 当前应绘图的CANVAS趋势类型
     */
    public static final int TENDENCY_TYPE_ALL = 0;
    /**
     * Set by whichever setDataAndDraw overload was called: ALL draws dataList alone with a filled
     * area under it, DEVICE draws dataList and dataList2 as two lines on one shared scale.
     */
    public static final int TENDENCY_TYPE_DEVICE = 1;
    /**
     * 当前图表显示的时间类型
     */
    public static final int PERIOD_TYPE_HOUR = 0;
    /**
     * Values for periodType, which sets the number of X slots: hour uses 24 (plot width / 23), day
     * 7 (width / 6), week the days of the month, and the 30-day view 30 (width / 29 in the
     * curves). init starts at -1, which matches none of them.
     */
    public static final int PERIOD_TYPE_DAY = 1;
    public static final int PERIOD_TYPE_WEEK = 2;
    public static final int PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS = 3;
    
    /**
     * 图表左面距离屏幕的边距
     */
    private float marginToLeft;
    /**
     * 图表右面距离屏幕的边距
     */
    private float marginToRight;
    /**
     * 图表的总体高度
     */
    private float tendencyChartHeight;
    /**
     * Vertical pixels between gridlines; one averageYScale of data equals one such interval, so a
     * value v is drawn tendencyChartIntervalDistance * v / averageYScale above the baseline.
     */
    private float tendencyChartIntervalDistance;
    /**
     * 垂直坐标刻度下边距
     */
    private float yCoordinateScaleMarginBottom;
    /**
     * 水平坐标刻度上边距
     */
    private float xCoordinateScaleMarginTop;
    /**
     * 垂直黄色指引线高度
     */
    private float trendLineHeight;
    /**
     * 黄色指引线宽度
     */
    private float trendLineWidth;
    /**
     * 垂直黄线上方黄色圆盘外径、内径
     */
    private float yellowDotOutSideRadius;
    /**
     * Radii of the two concentric circles drawn on each snapped point while dragging; the outer
     * circle is drawn first so the inner one stays visible on top.
     */
    private float yellowDotInSideRadius;
    /**
     * 蓝色圆盘内径、外径
     */
    private float blueDotInSideRadius;
    /**
     * Radii of the concentric circles marking a lone data point or, when isMarkYesterday is set,
     * the last point of the curve.
     */
    private float blueDotOutSideRadius;
    
    /**
     * 顶部区域文本左、上内边距
     */
    private float topFrameTextLeftPadding;
    /**
     * Padding inside the value bubble: the left padding is counted on both sides when the bubble
     * width is scaled, and the top padding offsets the first text baseline.
     */
    private float topFrameTextTopPadding;
    /**
     * 顶部区域文本高度
     */
    private float topFrameTextHeight;
    /**
     * 顶部区域总体高度
     */
    private float topFrameHeight;
    /**
     * 顶部区域距离总图表直上边距
     */
    private float topFrameDownDistance;
    /**
     * 顶部区域文本宽度
     */
    private float topFrameTextWidth;
    /**
     * 顶部时间区域距离图表上边距
     */
    private float topTimeAreaMarginTop;
    
    /**
     * Gap kept between the date and the hour in drawTopTimeArea, the only place that reads it.
     */
    private float topTimeAreaBetweenDistance;
    
    /**
     * Full display width, read once in initRes; every horizontal position and gridline length is
     * computed from it rather than from the view's measured width.
     */
    private int screenWidth;
    /**
     * Natural size of the bubble bitmap; starting at 1 keeps the scale ratios in drawTopFrame from
     * dividing by zero if the decoded bitmap reports a zero side.
     */
    private int defaultTopFrameWidth = 1;
    private int defaultTopFrameHeight = 1;
    /**
     * One of the CONSUME_TYPE values, replaced on each setDataAndDraw call.
     */
    private int consumeType;
    /**
     * One of the PERIOD_TYPE values, or -1 before any data has arrived.
     */
    private int periodType;
    
    /**
     * 显示的数据列表：一般用于全部设备趋势图
     */
    private List<RealTimeData> dataList;
    
    /**
     * 显示的数据列表：仅用于设备维度趋势图
     */
    private List<RealTimeData> dataList2;
    
    /**
     * 数据点坐标列表
     */
    private List<PointF> points;
    
    /**
     * 数据点坐标列表：仅用于设备维度趋势图
     */
    private List<PointF> points2;
    
    /**
     * Y轴每刻度对应的数据值
     */
    private double averageYScale;
    
    /**
     * 数据列表的最大值
     */
    private double maxData;
    
    /**
     * Decides in onDraw which curve method runs, and in getMaxData and drawTopFrame whether
     * dataList2 takes part.
     */
    private int tendencyChartType;
 
    /**
     * Fills the closed area under the single-series curve; its style stays at Paint's default
     * fill, unlike the stroked curve paints.
     */
    private Paint shadowPaint;
    /**
     * Stroke for the single-series curve and for its one-point vertical bar.
     */
    private Paint curvePaint;
    /**
     * Stroke for the dataList line in two-series mode; curvePaintMob below strokes the dataList2
     * line.
     */
    private Paint curvePaintPC;
    private Paint curvePaintMob;
    /**
     * Draws the full-width baseline under the chart.
     */
    private Paint edgePaint;
    /**
     * Gridline stroke, a quarter of the curve width; drawCoordinate attaches a dash effect to it
     * before each use.
     */
    private Paint middlePaint;
    /**
     * Axis label paint; its measureText also positions the YESTERDAY label drawn with
     * yesterdayTextPaint, which lines up because both paints use font_size0.
     */
    private Paint coordinateTextPaint;
    /**
     * Draws the value line in the bubble and is also passed as the paint for drawing the bubble
     * bitmap itself.
     */
    private Paint topFrameTextPaint;
    private Paint yesterdayTextPaint;
    /**
     * Its stroke width comes from trendLineWidth, so initPaint has to run after initRes has loaded
     * that dimension.
     */
    private Paint yellowLinePaint;
    private Paint yellowDotOutSidePaint;
    private Paint yellowDotInSidePaint;
    
    private Paint blueDotOutSidePaint;
    private Paint blueDotInSidePaint;
    
    /**
     * Draws the date line in the bubble and the centred date in drawTopTimeArea, at font_size1.
     */
    private Paint topTimePaint;
    /**
     * Becomes true only on an ACTION_MOVE that is not mostly vertical and false again on up or
     * cancel; a plain tap never sets it, so a tap alone draws no readout.
     */
    private boolean isDown;
    
    /**
     * Last accepted finger position; ACTION_DOWN and accepted moves update it, and
     * singlePointTouch writes back the x clamped to the first and last plotted point.
     */
    private float moveXOfFirst;
    private float moveYOfFirst;
    /**
     * Decoded in initRes only to read its natural size; drawTopFrame decodes it again and replaces
     * it with a scaled copy on every readout.
     */
    private Bitmap topValueFrame;
    
    /**
     * When true the last point gets a dot and the seventh day label reads YESTERDAY instead of its
     * date.
     */
    private boolean isMarkYesterday;
    
    /**
     * 记录当前年份、月份
     */
    private int currentYear;
    /**
     * Parsed from the first item in setSundays on the PERIOD_TYPE_WEEK path; getDate prints labels
     * from currentMonth. Both keep their old values when parsing fails, 0 at first.
     */
    private int currentMonth;

    /**
     * Length of that month, set only on the PERIOD_TYPE_WEEK path of setSundays and 0 until then;
     * it fixes the week-view X spacing.
     */
    private int daysOfMonth;
    
    /**
     * For PERIOD_TYPE_WEEK this holds 1-based day numbers of Sundays, for the 30-day view 0-based
     * indexes into dataList; drawXCoordinateTime reads it according to the period.
     */
    private List<Integer> sundaysOfMonth = new ArrayList<Integer>();
    
    /**
     * 触屏监听
     */
    private OnTendencyChartTouchedListener onTouchedListener;
    
    public OnTendencyChartTouchedListener getOnTouchedListener() {
        return onTouchedListener;
    }

    /**
     * The listener receives the snapped item and true for each readout drawn, and null and false
     * when the finger lifts or the gesture is cancelled.
     */
    public void setOnTouchedListener(OnTendencyChartTouchedListener onTouchedListener) {
        this.onTouchedListener = onTouchedListener;
    }

    /**
     * Kept for resources and the window service used in initRes.
     */
    private Context context ;
    
    /**
     * 
     * 全部设备趋势图
     * 
     * @param timeType  时间类型：小时、天、周等
     * @param dataList  数据列表
     * @param consumeType  数据指标如消费、展现等
     * @param isMarkYesterday  区分是否为昨天数据
     */
    public void setDataAndDraw(int timeType, List<RealTimeData> dataList, int consumeType, boolean isMarkYesterday) {
        // The type is set before getMaxData so only dataList is scanned; dataList2 and points2
        // from an earlier two-series call are left as they were.
        this.tendencyChartType = TENDENCY_TYPE_ALL;
        this.periodType = timeType;
        this.dataList = dataList;
        this.consumeType = consumeType;
        this.isMarkYesterday = isMarkYesterday;
        // getYScales reads this during onDraw to choose the Y step.
        maxData = getMaxData();
        // Only week periods use Sunday positions; for hour and day the list keeps whatever an
        // earlier call stored.
        if (periodType == PERIOD_TYPE_WEEK || periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            setSundays();
        }
        // Nothing is drawn here; onDraw builds every element from the stored fields.
        this.invalidate();
    }
    
    /**
     * 
     * 计算机端、移动设备端对比趋势图设置数据
     * 
     * @param timeType
     * @param dataList  计算机端数据
     * @param dataList2  移动设备端数据
     * @param consumeType
     * @param isMarkYesterday  区分是否为昨天数据，是则在最后一个点画小蓝点
     */
    public void setDataAndDraw(int timeType, List<RealTimeData> dataList
            , List<RealTimeData> dataList2, int consumeType, boolean isMarkYesterday) {
        this.tendencyChartType = TENDENCY_TYPE_DEVICE;
        this.periodType = timeType;
        this.dataList = dataList;
        this.dataList2 = dataList2;
        this.consumeType = consumeType;
        this.isMarkYesterday = isMarkYesterday;
        // Padding runs before getMaxData and before drawing, because drawTrendCurveInDevice checks
        // only dataList for the one-point case and drawTopFrame looks both lists up by the same
        // point positions; padded items hold 0, which never raises the maximum.
        checkAndFixData();
        maxData = getMaxData();
        if (periodType == PERIOD_TYPE_WEEK || periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            setSundays();
        }
        this.invalidate();
    }
    
    /**
     * 
     * 对比数据时，两端数据列表长度可能不一致：较短的列表在末尾补0，时间取自较长列表的对应项
     * 
     */
    private void checkAndFixData() {
        // Padding appends to the caller's own list objects, and a null list is first replaced by a
        // new empty one so both sizes can be compared. Example: sizes 3 and 5 add two zero items
        // to dataList, with times taken from dataList2 at indexes 3 and 4.
        if (dataList == null) {
            dataList = new ArrayList<RealTimeData>();
        }
        if (dataList2 == null) {
            dataList2 = new ArrayList<RealTimeData>();
        }
        int l1 = dataList.size();
        int l2 = dataList2.size();
        if (l1 < l2) {
            for (int i = l1; i < l2; i++) {
                RealTimeData data = new RealTimeData();
                data.setData(0);
                data.setTime(dataList2.get(i).getTime());
                dataList.add(data);
            }
        } else if (l1 > l2) {
            for (int i = l2; i < l1; i++) {
                RealTimeData data = new RealTimeData();
                data.setData(0);
                data.setTime(dataList.get(i).getTime());
                dataList2.add(data);
            }
        } 
    }
    
    /**
     * 
     * 1、用于各个控件的宽高，点大小，字大小等常量的获取
     * 2、画笔初始化
     * 3、设置触屏监听
     * 
     */
    private void init() {
        // -1 matches no PERIOD_TYPE, so no X labels are drawn before data arrives; initRes
        // precedes initPaint because yellowLinePaint takes its width from trendLineWidth.
        tendencyChartType = TENDENCY_TYPE_ALL;
        this.periodType = -1;
        initRes();
        initPaint();
        // The view listens to its own touches, so onTouch below receives every event of a gesture.
        this.setOnTouchListener(this);
    }

    /**
     * Returns 0 when there is no data or the first item is negative, the case every drawing method
     * treats as nothing to plot. Otherwise the maximum starts at the first item, skips null later
     * items and, in two-series mode, also covers dataList2 so both lines share one scale; for [3,
     * 7, 2] and [5, 9] it returns 9.
     */
    private double getMaxData() {
        double max = 0;
        if (this.dataList == null || this.dataList.isEmpty()) {
            return max;
        }
        
        //排除负数
        if (dataList.get(0).getData() < 0) {
            return max;
        }
        max = dataList.get(0).getData();
        for (int i = 1; i < dataList.size(); i++) {
            RealTimeData item = dataList.get(i);
            if (item != null && item.getData() > max) {
                max = item.getData();
            }
        }
        
        if (this.tendencyChartType == TENDENCY_TYPE_DEVICE && dataList2 != null) {
            for (int i = 0; i < dataList2.size(); i++) {
                RealTimeData item = dataList2.get(i);
                if (item != null && item.getData() > max) {
                    max = item.getData();
                }
            }
        }
        return max;
    }
    
    /**
     * 
     * 获取当前月（或近30天数据）中周日所在位置的列表，用于X轴日期刻度
     * 
     */
    private void setSundays() {
        // Clearing first means any early return leaves no Sunday marks rather than those of an
        // earlier data set.
        sundaysOfMonth.clear();
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        
        // 主要针对时间格式：yyyy-mm-dd
        RealTimeData firstData = dataList.get(0);
        if (firstData == null || firstData.getTime() == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        if (!sundaysOfMonth.isEmpty()) {
            sundaysOfMonth.clear();
        }
        // 30天特殊处理：记录周日在数据列表中的下标
        if (periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            Date date = null;
            for (int i = 0; i < dataList.size(); i++) {
                RealTimeData item = dataList.get(i);
                if (item == null || item.getTime() == null) {
                    continue;
                }
                try {
                    date = Utils.DATA_FORMAT_YYYYMMDD.parse(item.getTime());
                    calendar.setTime(date);
                } catch (ParseException e) {
                    continue;
                }
                // 周日
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    sundaysOfMonth.add(i);
                    i += 6;
                }
            }
        } else {
            // For yyyy-MM-dd text, characters 0–4 hold the year and 5–7 the month; a short or
            // malformed time is caught and the previous year and month stay in use.
            String time = firstData.getTime();
            
            String firstTime;
            try {
                firstTime = time.substring(0, 10);
                currentYear = Integer.parseInt(firstTime.substring(0, 4));
                currentMonth = Integer.parseInt(firstTime.substring(5, 7));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Walks days 1 to the month length, records each Sunday's day number and then jumps
            // seven days. Example: if day 5 is a Sunday the list becomes 5, 12, 19, 26, since 33
            // lies beyond any month. Calendar months are 0-based, hence currentMonth - 1 below.
            daysOfMonth = getDaysOfMonth(currentYear, currentMonth);
            calendar.set(Calendar.YEAR, currentYear);
            calendar.set(Calendar.MONTH, currentMonth - 1);
            
            for (int i = 1; i <= daysOfMonth; i++) {
                calendar.set(Calendar.DAY_OF_MONTH, i);
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                
                if (dayOfWeek == Calendar.SUNDAY) {
                    sundaysOfMonth.add(i);
                    // 当前行直接跳过后面几个元素
                    i += 6;
                }
            }
        }
    }
    
    /**
     * clear() drops the current day so setting the month cannot roll over from a 31st into the
     * next month; month is 1-based here, and month 2 of a leap year returns 29.
     */
    private int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
    
    /**
     * All three constructors store the context before init, since initRes reads resources and the
     * window service through it.
     */
    public TendencyChart(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TendencyChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TendencyChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * 初始化相关设置，包括常量获取/各控件直接的宽高关系等基本界面元素设置
     */
    private void initRes() {
        if (this.context == null) {
            return;
        }
        Resources res = this.context.getResources();
        if (res == null) {
            return;
        }
        
        //获取尺寸、距离常量请确保在values/dimens.xml 中定义
        tendencyChartHeight = res.getDimension(R.dimen.tendency_chart_height);
        // The baseline sits at y = tendencyChartHeight, and the four gridlines rise from it in
        // steps of this interval distance.
        tendencyChartIntervalDistance = res.getDimension(R.dimen.tendency_chart_interval_distance);
        
        marginToRight = res.getDimension(R.dimen.tendency_chart_to_left_right_distance);
        // Both side margins come from one dimension, so the plot is centred horizontally on the
        // screen.
        marginToLeft = marginToRight;
        
        yCoordinateScaleMarginBottom = res
                .getDimension(R.dimen.tendency_chart_y_coordinate_scale_magin_bottom);
        xCoordinateScaleMarginTop = res
                .getDimension(R.dimen.tendency_chart_x_coordinate_scale_margin_top);
        trendLineHeight = res
                .getDimension(R.dimen.tendency_chart_trend_line_on_touch_height);
        trendLineWidth = res.getDimension(R.dimen.tendency_chart_yellow_line_width);

        yellowDotOutSideRadius = res.getDimension(R.dimen.tendency_chart_yellow_dot_outside_circle_radius);
        
        yellowDotInSideRadius = res.getDimension(R.dimen.tendency_chart_yellow_dot_inside_circle_radius);
        
        blueDotOutSideRadius = res.getDimension(R.dimen.tendency_chart_blue_dot_outside_circle_radius);
        blueDotInSideRadius = res.getDimension(R.dimen.tendency_chart_blue_dot_inside_circle_radius);
        
        topFrameTextLeftPadding = res.getDimension(R.dimen.tendency_chart_top_frame_text_left_padding);
        topFrameTextTopPadding = res.getDimension(R.dimen.tendency_chart_top_frame_text_top_padding);
        topFrameTextHeight = res.getDimension(R.dimen.tendency_chart_top_frame_text_height);
        topFrameHeight = res.getDimension(R.dimen.tendency_chart_top_frame_height);
        topFrameDownDistance = res.getDimension(R.dimen.tendency_chart_top_frame_down_distance);
        
        topTimeAreaMarginTop = res.getDimension(R.dimen.tendency_chart_top_time_area_margin_top);
        topTimeAreaBetweenDistance = res.getDimension(R.dimen.tendency_chart_top_time_area_between_distance);
        
        // Only the bitmap's natural size is needed here; drawTopFrame divides its scale ratios by
        // these two values.
        topValueFrame = BitmapFactory.decodeResource(this.getResources(), R.drawable.tendency_chart_top_frame);
        if (topValueFrame.getWidth() != 0 && topValueFrame.getHeight() != 0) {
            defaultTopFrameWidth = topValueFrame.getWidth();
            defaultTopFrameHeight = topValueFrame.getHeight();
        }
        
        
        // 取得屏幕尺寸
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        
    }

    /**
     * 画笔初始化：PaintObject的属性设置
     */
    private void initPaint() {
        // Text paints take sizes from dimension resources; the three curve paints share one stroke
        // width, with gridlines at a quarter of it and axis text at half.
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStrokeWidth(1);
        shadowPaint.setColor(getResources().getColor(R.color.color27));
        
        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(getResources().getDimension(R.dimen.tendency_chart_curve_line_width));
        curvePaint.setColor(getResources().getColor(R.color.color22));
        
        curvePaintPC = new Paint();
        curvePaintPC.setAntiAlias(true);
        curvePaintPC.setStyle(Paint.Style.STROKE);
        curvePaintPC.setStrokeWidth(getResources().getDimension(R.dimen.tendency_chart_curve_line_width));
        curvePaintPC.setColor(getResources().getColor(R.color.color_canvas_pc));
        
        curvePaintMob = new Paint();
        curvePaintMob.setAntiAlias(true);
        curvePaintMob.setStyle(Paint.Style.STROKE);
        curvePaintMob.setStrokeWidth(getResources().getDimension(R.dimen.tendency_chart_curve_line_width));
        curvePaintMob.setColor(getResources().getColor(R.color.color_canvas_mob));
        
        edgePaint = new Paint();
        edgePaint.setAntiAlias(true);
        edgePaint.setStrokeWidth(1);
        edgePaint.setColor(getResources().getColor(R.color.color9));
        
        middlePaint = new Paint();
        middlePaint.setAntiAlias(true);
        middlePaint.setStyle(Paint.Style.STROKE);
        middlePaint.setStrokeWidth(getResources().getDimension(R.dimen.tendency_chart_curve_line_width) / 4);
        middlePaint.setColor(getResources().getColor(R.color.color9));
        
        coordinateTextPaint = new Paint();
        coordinateTextPaint.setAntiAlias(true);
        coordinateTextPaint.setStrokeWidth(getResources().getDimension(R.dimen.tendency_chart_curve_line_width) / 2);
        coordinateTextPaint.setColor(getResources().getColor(R.color.color29));
        coordinateTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size0));
        
        yesterdayTextPaint = new Paint();
        yesterdayTextPaint.setAntiAlias(true);
        yesterdayTextPaint.setStrokeWidth(2);
        yesterdayTextPaint.setColor(getResources().getColor(R.color.color20));
        yesterdayTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size0));
        
        yellowLinePaint = new Paint();
        yellowLinePaint.setAntiAlias(true);
        yellowLinePaint.setStrokeWidth(trendLineWidth);
        yellowLinePaint.setColor(getResources().getColor(R.color.color24));
        
        yellowDotOutSidePaint = new Paint();
        yellowDotOutSidePaint.setAntiAlias(true);
        yellowDotOutSidePaint.setStrokeWidth(1);
        yellowDotOutSidePaint.setColor(getResources().getColor(R.color.color25));
        
        yellowDotInSidePaint = new Paint();
        yellowDotInSidePaint.setAntiAlias(true);
        yellowDotInSidePaint.setStrokeWidth(1);
        yellowDotInSidePaint.setColor(getResources().getColor(R.color.color24));
        
        topFrameTextPaint = new Paint();
        topFrameTextPaint.setAntiAlias(true);
        topFrameTextPaint.setStrokeWidth(2);
        topFrameTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size2));
        topFrameTextPaint.setColor(getResources().getColor(R.color.color5));
        
        topTimePaint = new Paint();
        topTimePaint.setAntiAlias(true);
        topTimePaint.setStrokeWidth(2);
        topTimePaint.setTextSize(getResources().getDimension(R.dimen.font_size1));
        topTimePaint.setColor(getResources().getColor(R.color.color5));
        
        blueDotOutSidePaint = new Paint();
        blueDotOutSidePaint.setAntiAlias(true);
        blueDotOutSidePaint.setStrokeWidth(1);
        blueDotOutSidePaint.setColor(getResources().getColor(R.color.color27));
        
        blueDotInSidePaint = new Paint();
        blueDotInSidePaint.setAntiAlias(true);
        blueDotInSidePaint.setStrokeWidth(1);
        blueDotInSidePaint.setColor(getResources().getColor(R.color.color22));
        
    }

    /**
     * Order matters: drawCoordinate runs getYScales, which sets averageYScale, before either curve
     * method maps data to y, and the readout is drawn last so it covers the curves.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        /**
         * 坐标系绘制： 文字、刻度、刻度圆点、坐标轮廓分别绘制后，可适用于整个坐标系
         */
        drawCoordinate(canvas);

        /**
         * 绘图类型：有全部设备、计算机及移动设备区别
         * 
         * 相关注释请参见整个类的初始部分
         */
        if (tendencyChartType == TENDENCY_TYPE_ALL) {
            drawTrendCurve(canvas);
        } else if (tendencyChartType == TENDENCY_TYPE_DEVICE) {
            drawTrendCurveInDevice(canvas);
        }

        /**
         * 按下判断：只有用户在此元件上按下并滑动时，才绘制触屏效果
         */
        if (isDown) {
            //排除负数
            if (this.dataList != null && this.dataList.size() > 0 && dataList.get(0).getData() >= 0) {
                // Same negative-first test as the curve methods; when no points were plotted
                // singlePointTouch draws nothing.
                singlePointTouch(canvas);
            }
        }
    }

    /**
     * 
     * 坐标系绘制： 文字、刻度、刻度圆点、坐标轮廓分别绘制后，可适用于整个坐标系
     * 
     * @param canvas
     */
    private void drawCoordinate(Canvas canvas) {
        
        /**
         * 数据为负数或只有一个数据时，底部坐标轴特别处理显示
         */
        if (dataList != null && !dataList.isEmpty()
                && (dataList.get(0).getData() < 0 || dataList.size() == 1)) {
            // The curve methods draw the baseline and zero label only after a multi-point curve
            // and return earlier for a single item or a negative first item, so this branch covers
            // those cases.
            canvas.drawLine(0, tendencyChartHeight, screenWidth, tendencyChartHeight, edgePaint);
            canvas.drawText(consumeType != CONSUME_TYPE_AVG_VISIT_TIME ? ZERO_TEXT : ZERO_ITEM_TEXT
                    , marginToLeft, tendencyChartHeight - yCoordinateScaleMarginBottom,
                    coordinateTextPaint);
        }
        /**
         * X坐标刻度文字
         */
        drawXCoordinateTime(canvas);
        
        /**
         * 此处的Y坐标刻度文字
         */
        String[] yScales = getYScales();
        
        /**
         * Y坐标的一组刻度均匀分布，并且设置好虚线画笔效果
         */
        PathEffect effects = new DashPathEffect(new float[]{12,4}, 1);
        // Dashes of 12 px on and 4 px off, with a phase of 1.
        middlePaint.setPathEffect(effects);
        Path path = new Path();
        // Gridlines sit 1 to 4 intervals above the baseline, and label i carries i ×
        // averageYScale; labels are skipped while maxData is 0, so an empty or all-zero chart
        // shows bare gridlines.
        for (int i = 1; i < 5; i++) {
            path.moveTo(marginToLeft, tendencyChartHeight -
                    tendencyChartIntervalDistance * i);
            path.lineTo(screenWidth - marginToRight,
                    tendencyChartHeight - tendencyChartIntervalDistance * i);
            canvas.drawPath(path, middlePaint);
            if(maxData > 0) {
                canvas.drawText(yScales[i - 1], marginToLeft,
                        tendencyChartHeight - tendencyChartIntervalDistance * i - yCoordinateScaleMarginBottom,
                        coordinateTextPaint);
            }
        }
    }

    /**
     * 水平坐标绘制
     * 
     * @param canvas
     */
    private void drawXCoordinateTime(Canvas canvas) {
        // Text baseline shared by all X labels, just below the chart baseline.
        float yScale = tendencyChartHeight + xCoordinateScaleMarginTop;
        float lastItemWidth = coordinateTextPaint.measureText(LAST_TIME_TEXT);
        float averageScale;
        switch (periodType) {
            case PERIOD_TYPE_HOUR:
                // Worked example: with screenWidth 1080 and both margins 30, averageScale = 1020 /
                // 23 ≈ 44.35; labels sit at every fourth slot, so 08:00 is centred on 30 + 44.35 ×
                // 8 ≈ 384.8, while 23:00 is placed at slot 23 and shifted left.
                averageScale = (screenWidth - marginToLeft - marginToRight) / 23; 
                for (int i = 0; i < 7; i++) {
                    if (i == 0) {
                        canvas.drawText(getTime(i), marginToLeft, yScale, coordinateTextPaint);
                    } else if (i == 6) {
                        // 最后一项显示23:00
                        canvas.drawText(LAST_TIME_TEXT, marginToLeft + averageScale * 23 
                                - lastItemWidth / 2 - 5 , yScale,
                                coordinateTextPaint);
                    } else {
                        canvas.drawText(getTime(i), marginToLeft + averageScale * 4 * i
                                - coordinateTextPaint.measureText(getTime(i)) / 2, yScale,
                                coordinateTextPaint);
                    }
                }
                break;
            case PERIOD_TYPE_DAY:
                averageScale = (screenWidth - marginToLeft - marginToRight) / 6; 
                
                // 边界处理
                if (dataList == null || dataList.size() < 7) {
                    break;
                }
                for (int i = 0; i < 7; i++) {
                    RealTimeData data = dataList.get(i);
                    if (data == null || data.getTime() == null) {
                        break;
                    }
                    String time = data.getTime();
                    if (time.length() > 9) {
                        time = time.substring(5, 10);
                    }
                    // The first label is left-aligned at the margin, the seventh right-aligned at
                    // the right margin and the rest centred on margin + i × averageScale; for
                    // yyyy-MM-dd text, characters 5–10 give MM-dd.
                    if (i == 0 ) {
                        canvas.drawText(time, marginToLeft, yScale, coordinateTextPaint);
                    } else if (i == 6 ) {
                        // 昨天存在时,最后一个日期显示“昨日”
                        if (isMarkYesterday) {
                            canvas.drawText(YESTERDAY, screenWidth - marginToRight 
                                    - coordinateTextPaint.measureText(YESTERDAY), yScale,
                                    yesterdayTextPaint);
                        } else {
                            canvas.drawText(time, screenWidth - marginToRight 
                                    - coordinateTextPaint.measureText(time), yScale,
                                    coordinateTextPaint);
                        }
                    } else {
                        canvas.drawText(time, marginToLeft + averageScale * i 
                                - coordinateTextPaint.measureText(time) / 2, yScale,
                                coordinateTextPaint);
                    }
                }
                break;
            case PERIOD_TYPE_WEEK:
                // The plot splits into daysOfMonth − 1 gaps so day 1 lands on the left margin and
                // the last day on the right; 1020 px over a 31-day month gives 34 px per day, and
                // each Sunday is centred on its day's position.
                averageScale = (screenWidth - marginToLeft - marginToRight) / (daysOfMonth - 1);
                for (int i = 0; i < sundaysOfMonth.size(); i++) {
                    int day = sundaysOfMonth.get(i);
                    if (day == 1) {
                        canvas.drawText(getDate(day), marginToLeft, yScale, coordinateTextPaint);
                    } else if (day == daysOfMonth) {
                        canvas.drawText(getDate(day), screenWidth - marginToRight 
                                - coordinateTextPaint.measureText(getDate(day)), yScale,
                                coordinateTextPaint);
                    } else {
                       canvas.drawText(getDate(day), marginToLeft + averageScale * (day - 1)
                               - coordinateTextPaint.measureText(getDate(day)) / 2
                               , yScale, coordinateTextPaint); 
                    }
                    
                }
                break;
                
            case PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS:
                // 基准是日期总数量
                if (dataList == null || dataList.isEmpty() || sundaysOfMonth == null
                        || sundaysOfMonth.isEmpty()) {
                    break;
                }
                // Spacing here uses dataList.size() − 1 gaps while the curve methods use 29; with
                // 30 items both give the same x, and each Sunday label is centred on its item's
                // index.
                averageScale = (screenWidth - marginToLeft - marginToRight) / (dataList.size() - 1);
                for (int i = 0; i < sundaysOfMonth.size(); i++) {
                    int dayIndex = sundaysOfMonth.get(i);
                    RealTimeData item = dataList.get(dayIndex);
                    if (item == null || item.getTime() == null) {
                        continue;
                    }
                    String timeStr = item.getTime();
                    if (timeStr == null || timeStr.length() < 10) {
                        continue;
                    }
                    String time = timeStr.substring(5, 10);
                    if (dayIndex == 0) {
                        canvas.drawText(time, marginToLeft, yScale, coordinateTextPaint);
                    } else if (dayIndex == dataList.size() - 1) {
                        canvas.drawText(time, screenWidth - marginToRight 
                                - coordinateTextPaint.measureText(time), yScale,
                                coordinateTextPaint);
                    } else {
                       canvas.drawText(time, marginToLeft + averageScale * dayIndex
                               - coordinateTextPaint.measureText(time) 
                               / 2, yScale, coordinateTextPaint); 
                    }
                    
                }
                break;

            default:
                break;
        } 
    }
    
    /**
     * Builds MM-dd from currentMonth and a 1-based day, zero-padding both: month 3 and day 5 give
     * "03-05", month 11 and day 12 give "11-12".
     */
    private String getDate(int day) {
        String date;
        if (day < 10) {
            if (currentMonth < 10) {
                date = "0" + currentMonth + "-0" + day;
            } else {
                date = currentMonth + "-0" + day;
            }
        } else {
            if (currentMonth < 10) {
                date = "0" + currentMonth + "-" + day;
            } else {
                date = currentMonth + "-" + day;
            }
        }
        return date;
    } 

    /**
     * Label for hour i × 4, zero-padded below 10: i = 1 gives "04:00", i = 3 gives "12:00".
     */
    private String getTime(int i) {
        String s;
        if (i * 4 < 10) {
            s = "0" + i * 4 + ":00";
        } else {
            s = i * 4 + ":00";
        }
        return s;
    }


    /**
     * Y坐标值生成：根据数据的最大值、数据类型确定Y轴的四个坐标参数
     * 生成逻辑：根据消费指标不同，生成的参数有所区别，请参照功能函数 
     * @return
     */
    private String[] getYScales() {
        // The four defaults are returned only when the formatted step is null. Otherwise the step
        // is a fifth of maxData, and a step whose text is not round goes through getIntegerScale.
        // Example with maxData 437: the step is 87.4; if it formats as "87.40", getIntegerScale
        // returns 90 and the labels read 90, 180, 270, 360.
        String[] yScales = {"1", "2", "3", "4"};
        double average = maxData / 5;
        String averageStr;
        if (average > 1) {
            averageStr = Utils.getTwoDecimal(average);
        } else {
            averageStr = String.valueOf(average);
        }
        if (averageStr == null) {
            return yScales;
        }
        if (!isInteger(averageStr)) {
            average = getIntegerScale(average);
        }
        // Both curve methods and the one-point bars divide by this; a value of 0 makes them draw
        // every point on the baseline.
        averageYScale = average;
        for (int i = 0; i < 4; i++) {
            switch (consumeType) {
                case CONSUME_TYPE_AVG_VISIT_TIME:
                    // The cast applies to average before the multiply, so a fractional step is
                    // truncated first: a step of 90.7 seconds labels 90, 180, 270 and 360 seconds
                    // through getHmsFormatForSec.
                    yScales[i] = BaiduTongjiUtils.getHmsFormatForSec((long) average * (i + 1));
                    break;
                case CONSUME_TYPE_BOUNCE_RATIO:
                    // Bounce ratio values get a percent sign without scaling, unlike the CTR
                    // readout, which multiplies by 100.
                    yScales[i] = getFormatStr(average * (i + 1)) + PERCENT_SYMBOL; 
                    break;
                default:
                    yScales[i] = getFormatStr(average * (i + 1)); 
            }
        }
        return yScales;
    }

    /**
     * 
     * 是完全的整数
     * 
     * @param averageStr
     * @return
     */
    private boolean isInteger(String averageStr) {
        // Treats a one-character string, or one whose characters after the first are all '.' or
        // '0', as round: "300.00" passes, "87.40" fails at '7'.
        if (averageStr == null || averageStr.length() == 1) {
            return true;
        }
        if (averageStr.charAt(0) == 0) {
            return false;
        }
        for (int i = 1; i < averageStr.length(); i++) {
            if (averageStr.charAt(i) == '.' || averageStr.charAt(i) == '0') {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }
    
    /**
     * 
     * 整数的Y坐标刻度值：取最高位加1，其余位补0
     * 
     * @param average
     * @return
     */
    private double getIntegerScale(double average) {
        // Keeps the leading digit of the integer part, adds one and pads with zeros: integer part
        // "87" gives 9 × 10 = 90, "1234" gives 2 × 1000 = 2000, "0" gives 1. CTR always gets 0.2,
        // a null string gives 0, and text with no decimal point throws inside the try, so the raw
        // average comes back.
        String averageStr = Utils.getTwoDecimal(average);
        if (averageStr == null) {
            return 0;
        }
        if (consumeType == CONSUME_TYPE_CTR) {
            //点击率刻度间隔固定为0.2
            return 0.2;
        }
        
        double dataValue = average;
        try {
            averageStr = averageStr.substring(0, averageStr.indexOf("."));
            String topDigitStr = averageStr.substring(0, 1);
            int topDigit = Integer.parseInt(topDigitStr);
            dataValue = ((topDigit + 1) * Math.pow(10, averageStr.length() - 1));            
        } catch (Exception e) {
           e.printStackTrace();
        }
        return dataValue;
    }
    
    /**
     * 刻度值格式化：小于1时保留一位小数，大于10000时以万为单位
     * 
     * @param scale
     * @return
     */
    private String getFormatStr(double scale) {
        // Below 1 one decimal is kept; from 1 up the fraction is dropped by the long cast, so 87.9
        // gives "87". Above 10000 the value is shown in units of 10000, as a decimal when not
        // exact: 25000 gives "2.5" plus the unit, 20000 gives "2" plus the unit, and 10000 itself
        // stays "10000".
        String s;
        if (scale < 1) {
           s = DATA_FORMAT_ONE_DECIMAL_POINT.format(scale); 
        } else {
            long scaleLong = (long) scale;
            if (scaleLong > 10000) {
                if (scaleLong % 10000 != 0) {
                    s = scaleLong / 10000.0 + NUMBER_UNIT;
                } else {
                    s = scaleLong / 10000 + NUMBER_UNIT;
                }
            } else {
                s = String.valueOf(scaleLong);
            }
        }
        return s;

    }

    /**
     * 全部设备-曲线及阴影绘制 ：   
     * 1、此处需要将数据点按屏幕宽度及数据个数转化为坐标点绘制；
     * 2、然后是对各个点进行绘制,绘制出的贝塞尔曲线；
     * 3、接着是阴影绘制；
     * 4、Y坐标轴线即亮显的坐标轴线绘制；
     * 5、图表的坐标点处的蓝点绘制
     * 
     *  注意：请参照下面 计算机端、移动端对比趋势图的各条曲线绘制 
     * 
     * @param canvas
     */
    private void drawTrendCurve(Canvas canvas) {
        // Day view example: 1020 / 6 = 170 px, so point i sits at 30 + 170 × i. An unmatched
        // period leaves 0 and stacks every point on the left margin; week view keeps 0 until
        // setSundays has set daysOfMonth.
        float averageXScale = 0;
        switch (periodType) {
            case PERIOD_TYPE_HOUR:
                averageXScale = (screenWidth - marginToLeft - marginToRight) / 23;
                break;
            case PERIOD_TYPE_DAY:
                averageXScale = (screenWidth - marginToLeft - marginToRight) / 6;
                break;
            case PERIOD_TYPE_WEEK:
                if (daysOfMonth != 0) {
                    averageXScale = (screenWidth - marginToLeft - marginToRight) 
                            / (daysOfMonth - 1);
                }
                break;
            case PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS:
                averageXScale = (screenWidth - marginToLeft - marginToRight) / 29;
                break;
            default: 
        }
        
        if (dataList == null || dataList.size() < 1) {
            return;
        }
        //排除负数
        if(dataList.get(0).getData() < 0) {
            return;
        } 
        /**
         * 折线图褶皱点生成列表，等分布
         */
        if (points == null) {
            points = new ArrayList<PointF>();
        }
        // Rebuilt on every draw so touch lookups always use the positions just painted.
        points.clear();

        if (dataList.size() == 1) {
            // A lone value is drawn as a bar from the baseline up to it, topped with a dot; with
            // averageYScale 0 it sits on the baseline.
            PointF onePoint = new PointF(marginToLeft, averageYScale == 0 ? tendencyChartHeight : (float) (tendencyChartHeight - 
                    tendencyChartIntervalDistance * dataList.get(0).getData() / averageYScale));
            points.add(onePoint);
            canvas.drawLine(marginToLeft, tendencyChartHeight, marginToLeft, onePoint.y,
                    curvePaint);
            canvas.drawCircle(onePoint.x, onePoint.y, blueDotOutSideRadius, blueDotOutSidePaint);
            canvas.drawCircle(onePoint.x, onePoint.y, blueDotInSideRadius, blueDotInSidePaint);
            return;
        }
        
        Path trendPath = new Path();
        Path shadowPath = new Path();
        // The shadow path starts on the baseline under the first point, climbs to it, follows the
        // same curves and drops back at the last point, so close() seals a filled area under the
        // line.
        shadowPath.moveTo(marginToLeft, tendencyChartHeight);
        PointF startPoint;
        PointF middlePoint;
        for (int i = 1; i < dataList.size(); i++) {
            RealTimeData lastItem = dataList.get(i - 1);
            RealTimeData currentItem = dataList.get(i);
            // A null item abandons the whole draw before either path is painted, leaving points
            // partly filled.
            if (lastItem == null || currentItem == null) {
                return;
            }
            
            double lastData = lastItem.getData();
            double currentData = currentItem.getData();
             
            if (averageYScale == 0) {
                startPoint = new PointF(marginToLeft + averageXScale * (i - 1), tendencyChartHeight);
                middlePoint = new PointF(marginToLeft + averageXScale * i, tendencyChartHeight);
            } else {
                // Example: with a 60 px interval and averageYScale 90, a value of 437 is drawn 60
                // × 437 / 90 ≈ 291 px above the baseline.
                startPoint = new PointF(marginToLeft + averageXScale * (i - 1), tendencyChartHeight
                        - (float) (tendencyChartIntervalDistance * lastData / averageYScale));
                middlePoint = new PointF(marginToLeft + averageXScale * i, tendencyChartHeight
                        - (float) (tendencyChartIntervalDistance * currentData / averageYScale));
            }
            
            // The first point is added only once, so points ends with one entry per dataList item
            // in the same order, the alignment isInPoint relies on.
            if (i == 1){
                trendPath.moveTo(startPoint.x, startPoint.y);
                shadowPath.lineTo(startPoint.x, startPoint.y);
                points.add(startPoint);
            }
            points.add(middlePoint);
            // Both control points sit at the horizontal midpoint, one at the start's height and
            // one at the end's, so each segment leaves and reaches its data points horizontally
            // and its y stays between the two values.
            trendPath.cubicTo((middlePoint.x - startPoint.x) / 2 + startPoint.x
                    , startPoint.y , (middlePoint.x - startPoint.x) / 2 + startPoint.x,
                    middlePoint.y, middlePoint.x, middlePoint.y);
            shadowPath.cubicTo((middlePoint.x - startPoint.x) / 2 + startPoint.x, startPoint.y 
                    , (middlePoint.x - startPoint.x) / 2 + startPoint.x,
                    middlePoint.y, middlePoint.x, middlePoint.y);
            if (i == dataList.size() - 1) {
                shadowPath.lineTo(middlePoint.x, tendencyChartHeight);
            }
        }
        shadowPath.close();
        // Shadow first, then the line and the baseline on top of it.
        canvas.drawPath(shadowPath, shadowPaint);
        canvas.drawPath(trendPath, curvePaint);
        canvas.drawLine(0, tendencyChartHeight, screenWidth, tendencyChartHeight, edgePaint);
        canvas.drawText(consumeType != CONSUME_TYPE_AVG_VISIT_TIME ? ZERO_TEXT : ZERO_ITEM_TEXT,
                marginToLeft, tendencyChartHeight - yCoordinateScaleMarginBottom, 
                coordinateTextPaint);
        if (this.isMarkYesterday && points.size() > 0) {
            canvas.drawCircle(points.get(points.size() - 1).x , points.get(points.size() - 1).y, 
                    blueDotOutSideRadius, blueDotOutSidePaint);
            canvas.drawCircle(points.get(points.size() - 1).x , points.get(points.size() - 1).y, 
                    blueDotInSideRadius, blueDotInSidePaint);
        }
        
    }

    /**
     * 
     计算机端、移动端对比趋势图的各条曲线绘制 ：   
     * 1、此处需要将数据点按屏幕宽度及数据个数转化为坐标点绘制；
     * 2、然后是对各个点进行绘制,绘制出的贝塞尔曲线；
     * 
     * 注意：请参照上面全部设备趋势图
     * @param canvas
     */
    private void drawTrendCurveInDevice(Canvas canvas) {
        // Same X spacing as drawTrendCurve; both lines share averageYScale because getMaxData
        // scanned both lists.
        float averageXScale = 0;
        switch (periodType) {
            case PERIOD_TYPE_HOUR:
                averageXScale = (screenWidth - marginToLeft - marginToRight) / 23;
                break;
            case PERIOD_TYPE_DAY:
                averageXScale = (screenWidth - marginToLeft - marginToRight) / 6;
                break;
            case PERIOD_TYPE_WEEK:
                if (daysOfMonth != 0) {
                    averageXScale = (screenWidth - marginToLeft - marginToRight)
                            / (daysOfMonth - 1);
                }
                break;
            case PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS:
                averageXScale = (screenWidth - marginToLeft - marginToRight) / 29;
                break;
            default: 
        }
        
        //第一个list为空时异常处理
        if (dataList == null || dataList.size() < 1) {
            return;
        }
        
        //第一个list首项为负数时不绘制
        if(dataList.get(0).getData() < 0) {
            return;
        }
        
        //第二个list为空时异常处理
        if (dataList2 == null || dataList2.size() < 1) {
            return;
        }
        //第二个list首项为负数时不绘制
        if(dataList2.get(0).getData() < 0) {
            // A negative first item in dataList2 clears both point lists so no readout can use
            // positions from an earlier draw.
            if (points != null) {
                points.clear();
            }
            if (points2 != null) {
                points2.clear();
            }
            return;
        }
        
        if (points == null) {
            points = new ArrayList<PointF>();
        }
        points.clear();
        if (points2 == null) {
            points2 = new ArrayList<PointF>();
        }
        points2.clear();
        RealTimeData lastItem;
        RealTimeData currentItem;
        PointF startPoint;
        PointF middlePoint;
        // After checkAndFixData both lists have the same length, so checking dataList alone also
        // covers dataList2 here.
        if (dataList.size() == 1) {
            PointF onePoint = new PointF(marginToLeft, averageYScale == 0 ? tendencyChartHeight : (float) (tendencyChartHeight - 
                    tendencyChartIntervalDistance * dataList.get(0).getData() / averageYScale));
            points.add(onePoint);
            canvas.drawLine(marginToLeft, tendencyChartHeight, marginToLeft, onePoint.y,
                    curvePaintPC);
            canvas.drawCircle(onePoint.x, onePoint.y, blueDotOutSideRadius, blueDotOutSidePaint);
            canvas.drawCircle(onePoint.x, onePoint.y, blueDotInSideRadius, blueDotInSidePaint);
            
            PointF onePoint1 = new PointF(marginToLeft, averageYScale == 0 ? tendencyChartHeight : (float) (tendencyChartHeight - 
                    tendencyChartIntervalDistance * dataList2.get(0).getData() / averageYScale));
            points2.add(onePoint1);
            canvas.drawLine(marginToLeft, tendencyChartHeight, marginToLeft, onePoint1.y,
                    curvePaintMob);
            canvas.drawCircle(onePoint1.x, onePoint1.y, blueDotOutSideRadius, blueDotOutSidePaint);
            canvas.drawCircle(onePoint1.x, onePoint1.y, blueDotInSideRadius, blueDotInSidePaint);
            return;
        }
//      mobile line 
        Path trendPath2 = new Path();
        // The dataList2 line is built and painted first, so the dataList line is drawn over it
        // where they cross.
        for (int i = 1; i < dataList2.size(); i++) {
            lastItem = dataList2.get(i - 1);
            currentItem = dataList2.get(i);
            if (lastItem == null || currentItem == null) {
                // A null item here returns before the dataList line, baseline and zero label are
                // drawn.
                return;
            }
            
            double lastData = lastItem.getData();
            double currentData = currentItem.getData();
            //Y轴坐标值
             
            if (averageYScale == 0) {
                startPoint = new PointF(marginToLeft + averageXScale * (i - 1)
                        , tendencyChartHeight);
                middlePoint = new PointF(marginToLeft + averageXScale * i, tendencyChartHeight);
            } else {
                startPoint = new PointF(marginToLeft + averageXScale * (i - 1)
                        , tendencyChartHeight - (float) (tendencyChartIntervalDistance 
                        * lastData / averageYScale));
                middlePoint = new PointF(marginToLeft + averageXScale * i, tendencyChartHeight
                        - (float) (tendencyChartIntervalDistance * currentData / averageYScale));
            }
            
            if (i == 1){
                trendPath2.moveTo(startPoint.x, startPoint.y);
                // Gives points2 the same one-entry-per-item alignment with dataList2.
                points2.add(startPoint);
            }
            points2.add(middlePoint);
            trendPath2.cubicTo((middlePoint.x - startPoint.x) / 2 + startPoint.x
                    , startPoint.y , (middlePoint.x - startPoint.x) / 2 
                    + startPoint.x, middlePoint.y, middlePoint.x, middlePoint.y);
        }
        canvas.drawPath(trendPath2, curvePaintMob);
        
//      PC line 
        Path trendPath = new Path();
        for (int i = 1; i < dataList.size(); i++) {
            lastItem = dataList.get(i - 1);
            currentItem = dataList.get(i);
            if (lastItem == null || currentItem == null) {
                return;
            }

            double lastData = lastItem.getData();
            double currentData = currentItem.getData();
            // Y轴坐标值

            if (averageYScale == 0) {
                startPoint = new PointF(marginToLeft + averageXScale * (i - 1),
                        tendencyChartHeight);
                middlePoint = new PointF(marginToLeft + averageXScale * i, tendencyChartHeight);
            } else {
                startPoint = new PointF(marginToLeft + averageXScale * (i - 1),
                        tendencyChartHeight - (float) (tendencyChartIntervalDistance * lastData
                        / averageYScale));
                middlePoint = new PointF(marginToLeft + averageXScale * i, tendencyChartHeight
                        - (float) (tendencyChartIntervalDistance * currentData / averageYScale));
            }

            if (i == 1) {
                trendPath.moveTo(startPoint.x, startPoint.y);
                points.add(startPoint);
            }
            points.add(middlePoint);
            trendPath.cubicTo((middlePoint.x - startPoint.x) / 2 + startPoint.x,
                    startPoint.y, (middlePoint.x - startPoint.x) / 2 + startPoint.x, middlePoint.y,
                    middlePoint.x, middlePoint.y);
        }
        canvas.drawPath(trendPath, curvePaintPC);
        canvas.drawLine(0, tendencyChartHeight, screenWidth, tendencyChartHeight, edgePaint);
        canvas.drawText(consumeType != CONSUME_TYPE_AVG_VISIT_TIME ? ZERO_TEXT : ZERO_ITEM_TEXT,
                marginToLeft, tendencyChartHeight - yCoordinateScaleMarginBottom, 
                coordinateTextPaint);
        // Only the dataList line's last point gets the marker dot.
        if (this.isMarkYesterday && points.size() > 0) {
            canvas.drawCircle(points.get(points.size() - 1).x , points.get(points.size() - 1).y, 
                    blueDotOutSideRadius, blueDotOutSidePaint);
            canvas.drawCircle(points.get(points.size() - 1).x , points.get(points.size() - 1).y, 
                    blueDotInSideRadius, blueDotInSidePaint);
        }
        
    }

    /**
     * 触屏处理逻辑
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction() keeps pointer index bits, so only these single-pointer codes match; any
        // other action just triggers the redraw below.
        int motionAction = event.getAction();
        switch (motionAction) {
            //按下
            case MotionEvent.ACTION_DOWN:
                // A press only records the start point; isDown stays false until the finger moves
                // sideways enough.
                moveXOfFirst = event.getX(0);
                moveYOfFirst = event.getY(0);
                break;
            //释放
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDown = false;
                // Hides the readout on the next draw and tells the listener with null and false.
                notifyListener(null, false);
                //允许父 ViewGroup 拦截
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                //当移动点与上一点纵向距离差占了绝大多数时
                float distanceX = Math.abs(event.getX(0) - moveXOfFirst);
                float distanceY = Math.abs(event.getY(0) - moveYOfFirst);
                if (distanceY > 3 * distanceX && distanceY > 15) {
                    //允许父类拦截
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                } 
                isDown = true;
                moveXOfFirst = event.getX(0);
                moveYOfFirst = event.getY(0);
                //禁止父类拦截
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        // Every event redraws and returns true, so the view keeps receiving the rest of the
        // gesture.
        invalidate();
        return true;
    }

    private void singlePointTouch(Canvas canvas) {
        if (points == null) {
            return;
        }
        if (points.isEmpty()) {
            return;
        }
        // Clamping into the range of plotted points keeps the guide line and bubble over the curve
        // even with the finger beyond either end; the clamped value is written back to
        // moveXOfFirst.
        if (moveXOfFirst < points.get(0).x) {
            moveXOfFirst = points.get(0).x;
        }
        if (moveXOfFirst > points.get(points.size() - 1).x) {
            moveXOfFirst = points.get(points.size() - 1).x;
        }
        float moveX = moveXOfFirst;
        onPointMove(canvas, yellowLinePaint, moveX, isDown);
        drawTopFrame(canvas, moveX);
    }
    
    /**
     * 点击后的纵向黄色引导线绘制、黄色圆盘绘制
     * @param canvas
     * @param linePaint
     * @param moveX
     * @param down
     */
    private void onPointMove(Canvas canvas, Paint linePaint, float moveX, boolean down) {
        // The line rises trendLineHeight from the baseline; dots are placed by getYellowDotPoint
        // on the point nearest moveX, one for dataList and, in two-series mode, one for dataList2.
        if (down) {
            if (moveX < marginToLeft) {
                moveX = marginToLeft;
            }
            if (moveX > points.get(points.size() - 1).x) {
                moveX = points.get(points.size() - 1).x;
            }
            
            //黄色引导线之画
            canvas.drawLine(moveX, tendencyChartHeight, moveX, tendencyChartHeight -
                    trendLineHeight, linePaint);
            
            //黄色引导线上圆盘绘制
            PointF yellowDotPoint = getYellowDotPoint(moveX, points);
            canvas.drawCircle(yellowDotPoint.x, yellowDotPoint.y, yellowDotOutSideRadius
                    , yellowDotOutSidePaint);
            canvas.drawCircle(yellowDotPoint.x, yellowDotPoint.y, yellowDotInSideRadius
                    , yellowDotInSidePaint);
            
            if (tendencyChartType == TENDENCY_TYPE_DEVICE && points2 != null) {
                //黄色引导线上圆盘绘制
                yellowDotPoint = getYellowDotPoint(moveX, points2);
                canvas.drawCircle(yellowDotPoint.x , yellowDotPoint.y, yellowDotOutSideRadius
                        , yellowDotOutSidePaint);
                canvas.drawCircle(yellowDotPoint.x , yellowDotPoint.y, yellowDotInSideRadius
                        , yellowDotInSidePaint);
            }
        } 

    }

    /**
     * 顶部显示时间、值得区域
     * 
     * @param canvas
     * @param moveX
     */
    private void drawTopFrame(Canvas canvas, float moveX) {
        // The dataList item is picked by the same nearest-point rule; two-series mode also needs
        // the dataList2 item, or nothing is drawn and the listener is not told.
        RealTimeData item = isInPoint(moveX, dataList, points);
        if (item == null) {
            return;
        }
        String currentValue = "";
        String date;
        /**
         * 普通图，即全部设备数据图 
         */
        if (tendencyChartType == TENDENCY_TYPE_ALL) {
            // Single-series text is prefix plus value: counts are rounded to whole numbers, cost
            // and CPC keep two decimals, CTR is multiplied by 100 and average visit time goes
            // through getHmsFormatForSec.
            switch (consumeType) {
                case CONSUME_TYPE_COST:
                    currentValue += COST + REN_MIN_BI_SIMBOL + formatValue(item.getData());
                    break;
                case CONSUME_TYPE_IMPRESSION:
                    currentValue += DISPLAY + formatToInteger(item.getData());
                    break;
                case CONSUME_TYPE_CLICK:
                    currentValue += CLICK + formatToInteger(item.getData());
                    break;
                case CONSUME_TYPE_CONVERSION:
                    currentValue += TRANSFER + formatToInteger(item.getData());
                    break;
                case CONSUME_TYPE_CTR:
                    currentValue += CLICK_RATE + formatValueToPercent(item.getData());
                    break;
                case CONSUME_TYPE_CPC:
                    currentValue += ACP + formatValue(item.getData());
                    break;
                case CONSUME_TYPE_PV_COUNT:
                    currentValue += PV_COUNT + formatToInteger(item.getData());
                    break;
                case CONSUME_TYPE_VISITOR_COUNT:
                    currentValue += VISITOR_COUNT + formatToInteger(item.getData());
                    break;
                case CONSUME_TYPE_IP_COUNT:
                    currentValue += IP_COUNT + formatToInteger(item.getData());
                    break;
                case CONSUME_TYPE_AVG_VISIT_TIME:
                    currentValue += AVG_VISIT_TIME 
                        + BaiduTongjiUtils.getHmsFormatForSec((long) item.getData());
                    break;
                case CONSUME_TYPE_TRANS_COUNT:
                    currentValue += TRANS_COUNT + formatToInteger(item.getData());
                    break;
                case CONSUME_TYPE_BOUNCE_RATIO:
                    currentValue += BOUNCE_RATIO 
                        + formatValue(item.getData()) + PERCENT_SYMBOL;
                    break;
                default:
                    break;
            }
        } else if (tendencyChartType == TENDENCY_TYPE_DEVICE) {
            RealTimeData item2 = isInPoint(moveX, dataList2, points2);
            //points点集和data数据一一对应
            if (item2 == null) {
                return;
            }
            // item代表PC端数据
            switch (consumeType) {
                // Two-series text puts both values on one line through the FORMAT strings, the
                // dataList value first and the dataList2 value second; CTR already carries '%'
                // from formatValueToPercent, so it uses plain FORMAT.
                case CONSUME_TYPE_COST:
                    currentValue = String.format(FORMAT_WITH_MONEY, COST
                            , formatValue(item.getData()), formatValue(item2.getData()));
                    break;
                case CONSUME_TYPE_IMPRESSION:
                    currentValue = String.format(FORMAT, DISPLAY
                            , formatToInteger(item.getData())
                            , formatToInteger(item2.getData()));
                    break;
                case CONSUME_TYPE_CLICK:
                    currentValue = String.format(FORMAT, CLICK
                            , formatToInteger(item.getData()), 
                            formatToInteger(item2.getData()));
                    break;
                case CONSUME_TYPE_CONVERSION:
                    currentValue = String.format(FORMAT, TRANSFER
                            , formatToInteger(item.getData()), 
                            formatToInteger(item2.getData()));
                    break;
                case CONSUME_TYPE_CTR:
                    currentValue = String.format(FORMAT, CLICK_RATE
                            , formatValueToPercent(item.getData())
                            , formatValueToPercent(item2.getData()));
                    break;
                case CONSUME_TYPE_CPC:
                    currentValue = String.format(FORMAT_WITH_MONEY, ACP
                            , formatValue(item.getData()), formatValue(item2.getData()));
                    break;
                case CONSUME_TYPE_PV_COUNT:
                    currentValue = String.format(FORMAT, PV_COUNT
                            , formatToInteger(item.getData()),
                            formatToInteger(item2.getData()));
                    break;
                case CONSUME_TYPE_VISITOR_COUNT:
                    currentValue = String.format(FORMAT, VISITOR_COUNT
                            , formatToInteger(item.getData())
                            , formatToInteger(item2.getData()));
                    break;
                case CONSUME_TYPE_IP_COUNT:
                    currentValue = String.format(FORMAT, IP_COUNT
                            , formatToInteger(item.getData()),
                            formatToInteger(item2.getData()));
                    break;
                case CONSUME_TYPE_AVG_VISIT_TIME:
                    currentValue = String.format(FORMAT, AVG_VISIT_TIME
                            , BaiduTongjiUtils.getHmsFormatForSec((long) item.getData())
                            , BaiduTongjiUtils.getHmsFormatForSec((long) item2.getData()));
                    break;
                case CONSUME_TYPE_TRANS_COUNT:
                    currentValue = String.format(FORMAT, TRANS_COUNT
                            , formatToInteger(item.getData())
                            , formatToInteger(item2.getData()));
                    break;
                case CONSUME_TYPE_BOUNCE_RATIO:
                    currentValue = String.format(FORMAT_WITH_PERCENT, BOUNCE_RATIO
                            , formatValue(item.getData())
                            , formatValue(item2.getData()));
                    break;
                default:
                    break;
            }
        }
        
        /**
         * 以上时间、数据的逻辑处理
         * 注意：滑动至最左、最右端时，顶部区域不能超出图表，因此最左、最右端做出特殊处理
         */
        //日期区域
        date = getTopTimeString(item);
        
        
        //按图形尺寸大小一些数值最左最右的特殊处理
        float textLen = topFrameTextPaint.measureText(currentValue);
        float dateLen = topTimePaint.measureText(date);
        // The bubble width follows the wider of the value text and the date, and the narrower one
        // is centred by half the difference: text 300 px and date 200 px give dateLeft 50.
        topFrameTextWidth = dateLen > textLen ? dateLen : textLen;
        //文本的左起始距离
        float textLeft = (topFrameTextWidth - textLen) / 2;
        //时间的左起始距离
        float dateLeft = (topFrameTextWidth - dateLen) / 2;
        
        /**
         * 位图适应文本及左右自适应:
         * 1、适应文本：按文本宽度及左右内边距缩放位图
         * 2、左右自适应:当滑动至最左端，位图左起始点对齐图表左端；
         *  当滑动至最右端，位图右端对齐最后一个数据点
         */
        topValueFrame = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.tendency_chart_top_frame);
        // The bitmap is decoded fresh each time because scaleBmp recycles its source and the
        // previous scaled copy is replaced; the width ratio covers the text plus both paddings,
        // e.g. (300 + 2 × 20) / 100 = 3.4 for a 100 px source.
        topValueFrame = scaleBmp(topValueFrame, (topFrameTextWidth + 2 
                   * topFrameTextLeftPadding) / defaultTopFrameWidth,
                topFrameHeight / defaultTopFrameHeight);
        
        /**
         * 设置文本区域Y起始位置、时间区域Y起始位置
         */
        float topFrameYScale = tendencyChartHeight - trendLineHeight - 
                topFrameHeight + topFrameDownDistance;
        // The bubble's top edge is trendLineHeight plus its own height above the baseline, lowered
        // by topFrameDownDistance toward the guide line; the value baseline sits one top padding
        // and one text height below that edge, and the date one more text height lower.
        float topFrameTextYScale = topFrameTextTopPadding + topFrameYScale + topFrameTextHeight;
        
        try {
            // If the centred bubble would start left of the first point it is pinned at the left
            // margin; if it would end right of the last point its right edge is pinned at that
            // point plus the line width, never left of the margin; otherwise it is centred on
            // moveX. Example: a 340 px bubble at moveX 100 with the first point at 30 gives 100 −
            // 170 − 30 < 0, so it is pinned left.
            if (moveX - topValueFrame.getWidth() / 2 - points.get(0).x < 0) {
                canvas.drawBitmap(topValueFrame, marginToLeft - trendLineWidth, topFrameYScale,
                        topFrameTextPaint);
                //文本绘制区域需要加上文本框的左内边距
                float baseX = marginToLeft - trendLineWidth + topFrameTextLeftPadding;
                canvas.drawText(currentValue, baseX + textLeft, topFrameTextYScale,
                        topFrameTextPaint);
                canvas.drawText(date, baseX + dateLeft, topFrameTextHeight 
                        + topFrameTextYScale, topTimePaint);
            } else if (moveX + topValueFrame.getWidth() / 2 
                    - points.get(points.size() - 1).x > 0) {
                float left = points.get(points.size() - 1).x + trendLineWidth 
                        - topValueFrame.getWidth();
                if (left < marginToLeft - trendLineWidth) {
                    left = marginToLeft - trendLineWidth;
                }
                canvas.drawBitmap(topValueFrame, left, topFrameYScale, topFrameTextPaint);
                
                float baseX = left + topFrameTextLeftPadding;
                canvas.drawText(currentValue, baseX + textLeft, topFrameTextYScale, 
                        topFrameTextPaint);
                canvas.drawText(date, baseX + dateLeft, topFrameTextHeight +
                        topFrameTextYScale, topTimePaint);

            } else {
                //位图以触点为中心绘制，文本同样居中
                canvas.drawBitmap(topValueFrame, moveX - topValueFrame.getWidth() / 2,
                        topFrameYScale, topFrameTextPaint);
                float baseX = moveX - topFrameTextWidth / 2;
                canvas.drawText(currentValue, baseX + textLeft, topFrameTextYScale,
                        topFrameTextPaint);
                canvas.drawText(date, baseX + dateLeft, topFrameTextHeight + 
                        topFrameTextYScale, topTimePaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        /**
         * 通知监听
         */
        notifyListener(item, true);
    }

    /**
     * 获取显示的日期的字符串
     * @param item
     */
    private String getTopTimeString(RealTimeData item) {
        // Reprints the yyyy-MM-dd prefix with TRANSFER_DATE_FORMAT; in hour view a time longer
        // than 12 characters also gets its text from index 11 plus ":00", after a space. An
        // unparseable date returns an empty string, so the bubble then shows only the value.
        if (item == null || item.getTime() == null) {
            return "";
        }
        String s;
        String totalTime = item.getTime();
        String currentDateStr = "";
        String time = "";
        SimpleDateFormat sdf = new SimpleDateFormat(ORIGINAL_DATE_FORMAT);
        try {
            String date = totalTime.substring(0, 10);
            Date currentDate = sdf.parse(date);
            SimpleDateFormat sdf1 = new SimpleDateFormat(TRANSFER_DATE_FORMAT);
            currentDateStr = sdf1.format(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        if (this.periodType == PERIOD_TYPE_HOUR && totalTime.length() > 12) {
            time = " " + totalTime.substring(11) + ":00";
        }
        s = currentDateStr + time;
        return s;
    }

    /**
     * 顶部时间显示
     * @param canvas
     * @param item
     */
    private void drawTopTimeArea(Canvas canvas, RealTimeData item) {
        // Parses like getTopTimeString but keeps going with an empty date on failure. Hour view
        // centres date, gap and hour as one block: marginLeft is half the width left over, the
        // date starts there and the hour ends the same distance from the right edge. Other periods
        // centre the date alone.
        if (item == null || item.getTime() == null) {
            return;
        }
        
        String totalTime = item.getTime();
        String currentDateStr = "";
        //时间分割点
        String time;
        SimpleDateFormat sdf = new SimpleDateFormat(ORIGINAL_DATE_FORMAT);
        try {
            String date = totalTime.substring(0, 10);
            Date currentDate = sdf.parse(date);
            SimpleDateFormat sdf1 = new SimpleDateFormat(TRANSFER_DATE_FORMAT);
            currentDateStr = sdf1.format(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        
        /**
         * 按小时显示时，日期与时间分开居中绘制
         */
        if (periodType == PERIOD_TYPE_HOUR) {
            if (totalTime.length() > 12) {
                time = totalTime.substring(11) + ":00";
                float marginLeft = (screenWidth - topTimePaint.measureText(currentDateStr + time) -
                        topTimeAreaBetweenDistance) / 2;
                canvas.drawText(currentDateStr, marginLeft, topTimeAreaMarginTop, topTimePaint);
                canvas.drawText(time, screenWidth - marginLeft - topTimePaint.measureText(time),
                        topTimeAreaMarginTop, topTimePaint);
            }
        } else {
            /**
             * 其他时间类型只显示日期
             */
            canvas.drawText(currentDateStr, (screenWidth - topTimePaint.measureText(currentDateStr))
                    / 2, topTimeAreaMarginTop, topTimePaint);
        }
    }
    
    /**
     * 放缩内容区
     * @param bitmap
     * @param wRatio
     * @param hRatio
     * @return
     */
    private Bitmap scaleBmp(Bitmap bitmap, float wRatio, float hRatio) {
        // createBitmap may hand back the source itself when the matrix changes nothing, so the
        // source is recycled only when a new bitmap came back; callers must not use the passed
        // bitmap afterwards.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(wRatio, hRatio);
        Bitmap scaleBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        if (scaleBmp != bitmap) {
            bitmap.recycle();
        }
        return scaleBmp;
    }
    
    
    /**
     * 判断点击处是否为点位
     * @param moveX
     * @return
     */
    private RealTimeData isInPoint(float moveX, 
            List<RealTimeData> dataList, List<PointF> points) {
        // Requires dataList to hold at least as many items as points, so every point index is
        // valid. It starts from the item at the last point's index, covering moveX at the last
        // point, then inside a gap picks the nearer end, ties going left: points at 30 and 200
        // split at 115, so 115 gives index 0 and 116 gives index 1.
        if (points ==null || dataList == null || 
                points.size() - 1 < 0 || points.size() - 1 >= dataList.size()) {
            return null;
        }
        RealTimeData item = dataList.get(points.size() - 1);
        
        for (int i = 0; i < points.size() - 1; i++) {
            if (moveX >= points.get(i).x && moveX < points.get(i + 1).x) {
                float x = points.get(i).x;
                float middlePointX = (points.get(i + 1).x + x) / 2;
                if (moveX <= middlePointX) {
                    item = dataList.get(i);
                } else {
                    item = dataList.get(i + 1);
                }
                break;
            }
        }
        return item;
    }
    
    /**
     * Uses the same midpoint split as isInPoint but returns the point itself, checking exact hits
     * first; with fewer than two points, a null point or moveX outside every gap it falls back to
     * the baseline at the left margin.
     */
    private PointF getYellowDotPoint(float moveX, List<PointF> points) {
        if (points == null || points.size() < 2) {
            return new PointF(marginToLeft, tendencyChartHeight);
        }
        for (int i = 1; i < points.size(); i++) {
            PointF previousPoint = points.get(i - 1);
            PointF currentPoint = points.get(i);
            
            if (previousPoint == null || currentPoint == null) {
                return new PointF(marginToLeft, tendencyChartHeight);
            }
            
            if (moveX == previousPoint.x) {
                return previousPoint;
            }
            if (moveX == currentPoint.x) {
                return currentPoint;
            }
            if (moveX > previousPoint.x && moveX < currentPoint.x) {
                float middlePointX = (previousPoint.x + currentPoint.x) / 2;
                if (moveX <= middlePointX) {
                    return previousPoint;
                } else {
                    return currentPoint;
                }
            }
        }
        
        return new PointF(marginToLeft, tendencyChartHeight);
    }

    /**
     * 以下是用于本类中格式化数据等
     * @param num
     * @return
     */
    private String formatValue(double num) {
        // Two decimals with DecimalFormat's default half-even rounding: 12.5 gives "12.50".
        return DATA_FORMAT_TWO_DECIMAL_POINT.format(num);
    }
    
    private String formatValue(long num) {
        return String.valueOf(num);
    }
    
    /**
     * Shows a fraction as a percent: 0.0345 gives "3.45%".
     */
    private String formatValueToPercent(double num) {
        return DATA_FORMAT_TWO_DECIMAL_POINT.format(num * 100) + "%";
    }
    
    /**
     * Rounds to a whole number half-even, so 2.5 gives "2" and 3.5 gives "4".
     */
    private String formatToInteger(double num) {
        return DATA_FORMAT_NO_DECIMAL_POINT.format(num);
    }

    /**
     * 通知触屏监听
     * @param item  点击时数据
     * @param isTouched 触屏状态：DOWN、UP
     */
    private void notifyListener(RealTimeData item, boolean isTouched) {
        // Called from drawTopFrame during onDraw and from onTouch, both on the UI thread; with no
        // listener registered the call does nothing.
        if (onTouchedListener != null) {
            onTouchedListener.onTendencyChartTouched(item, isTouched);
        }
    }
    
    /**
     * 
     * 触屏监听接口，用于触屏时VIEW的处理
     */
    public interface OnTendencyChartTouchedListener {
        /**
         * item is the dataList entry under the guide line in either chart type, or null once the
         * finger lifts or the gesture is cancelled.
         */
        void onTendencyChartTouched(RealTimeData item, boolean isTouched);
    } 
    
}
