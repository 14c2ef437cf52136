/*
 * A custom Android view that draws a smoothed line chart of RealTimeData values, either as one
 * series or as two series split by device, over the hours of a day, seven days, one calendar month
 * or a 30-day span. Callers pick a setDataAndDraw overload. It stores the lists, computes the
 * largest value and, for the two long periods, the Sunday positions, then invalidates. onDraw runs
 * drawCoordinate first, whose getYScales call sets averageYScale. Only then do the curve drawers
 * run; they turn each value into pixels with that scale and record the positions in points and
 * points2. onTouchEvent tracks the finger and redraws on every event, and while the finger is down
 * the overlay snaps to the nearest recorded point, draws a value-and-date box and reports the item
 * to the listener.
 */
package com.baidu.commonlib.datacenter.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.commonlib.R;
import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.datacenter.bean.DataTypeInfo;
import com.baidu.commonlib.datacenter.bean.RealTimeData;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.NumberFormatUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 走势图控件
 */

public class TendencyChartV2 extends View {
    /**
     * 单个数值
     */
    public static final int TENDENCY_TYPE_ALL = 0;
    /**
     * 按设备区分
     */
    public static final int TENDENCY_TYPE_DEVICE = 1;

    /**
     * 时段显示
     */
    public static final int PERIOD_TYPE_HOUR = 0;

    /**
     * Seven daily points: the plot width is split into six equal steps, drawXCoordinateTime needs
     * at least seven items, and the last label can be replaced by a today or yesterday word.
     */
    public static final int PERIOD_TYPE_DAY = 1;

    /**
     * One calendar month taken from the first item's date: points are spaced by that month's day
     * count and x labels sit on its Sundays, both prepared by setSundays.
     */
    public static final int PERIOD_TYPE_WEEK = 2;

    /**
     * 近30天显示
     */
    public static final int PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS = 3;

    /**
     * Replaces the last DAY-mode x label when isMarkYesterday is set; it is chosen over YESTERDAY
     * when isShowToday is true.
     */
    private static final String TODAY = "今日";
    private static final String YESTERDAY = "昨日";
    private static final String ZERO_ITEM_TEXT = "00:00:00";
    /**
     * Drawn at the baseline as the y label for zero: drawCoordinate draws it for single-item or
     * no-data lists, and the curve drawers draw it for longer lists.
     */
    private static final String ZERO_TEXT = "0";

    /**
     * Label for the 24th hour slot; its measured width also decides how far that last hour label
     * is pulled left so it does not run past the plot.
     */
    private static final String LAST_TIME_TEXT = "23:00";
    private static final String REN_MIN_BI_SIMBOL = "¥";
    private static final String NUMBER_UNIT = "万";
    private static final String PERCENT_SYMBOL = "%";
    /**
     * Pattern for the first ten characters of an item's time; getTopTimeString parses with it and
     * re-formats the date with TRANSFER_DATE_FORMAT for the box's second line.
     */
    private static final String ORIGINAL_DATE_FORMAT = "yyyy-MM-dd";
    private static final String TRANSFER_DATE_FORMAT = "yyyy年MM月dd日";

    /**
     * Box text in device mode: the data type name, then the first list's value and the second
     * list's value, each already formatted by getDataStringByDataInfo.
     */
    private static final String FORMAT = "%s计算机 %s   移动设备 %s";
    private static final String FORMAT_WITH_MONEY = "%s计算机 ¥%s   移动设备 ¥%s";
    private static final String FORMAT_LAST_TIME_TUIGUANG_REPORT = "上期 %s \t\t\t";
    private static final String FORMAT_WITH_MONEY_LAST_TIME_TUIGUANG_REPORT = "上期 ¥%s \t\t\t";
    private static final String FORMAT_THIS_TIME_TUIGUANG_REPORT = "本期 %s \t\t\t";
    private static final String FORMAT_WITH_MONEY_THIS_TIME_TUIGUANG_REPORT = "本期 ¥%s \t\t\t";
    private static final String FORMAT_WITH_PERCENT = "%s计算机 %s%   移动设备 %s%";

    /**
     * 展现
     */
    public static final String DISPLAY = "展现: ";
    /**
     * ACP
     */
    public static final String ACP = "ACP: ";
    /**
     * 千次展现消费
     */
    public static final String CPM = "千次展现消费: ";
    /**
     * 消费
     */
    public static final String COST = "消费: ";
    /**
     * PV 浏览量
     */
    public static final String PV_COUNT = "浏览量(PV): ";
    /**
     * UV 访客数
     */
    public static final String VISITOR_COUNT = "访客量(UV): ";
    /**
     * IP数
     */
    public static final String IP_COUNT = "IP数: ";
    /**
     * 点击
     */
    public static final String CLICK = "点击: ";
    /**
     * 点击率
     */
    public static final String CLICK_RATE = "点击率: ";
    /**
     * 转化
     */
    public static final String TRANSFER = "转化: ";

    /**
     * 平均访问时长
     */
    public static final String AVG_VISIT_TIME = "平均访问时长: ";

    /**
     * 跳出率
     */
    public static final String BOUNCE_RATIO = "跳出率: ";

    /**
     * 转化次数
     */
    public static final String TRANS_COUNT = "转化次数: ";

    /**
     * 搜索热度
     */
    public static final String SEARCH_HEAT = "搜索热度: ";

    /**
     * 百度统计转化量
     */
    public static final String TONGJI_CONVERSIONS = "百度统计转化量: ";

    /**
     * App激活量
     */
    public static final String APP_ACTIVE_CONVERSIONS = "App激活量: ";

    /**
     * App激活成本
     */
    public static final String APP_ACTIVE_COST = "App激活成本: ";

    /**
     * 目标转化量
     */
    public static final String TARGET_TRANS = "目标转化量: ";

    /**
     * 目标转化成本
     */
    public static final String TARGET_TRANS_CP = "目标转化成本: ";

    public static final String DEFAULT_DATA = "--";

    private static final DecimalFormat DATA_FORMAT_TWO_DECIMAL_POINT = new DecimalFormat("0.00");
    /**
     * Used by getFormatStr for y labels below 1; DecimalFormat rounds half-even by default, so
     * 0.25 becomes "0.2".
     */
    private static final DecimalFormat DATA_FORMAT_ONE_DECIMAL_POINT = new DecimalFormat("0.0");
    /**
     * Used by formatToInteger; with DecimalFormat's default half-even rounding 2.5 gives "2" and
     * 3.5 gives "4".
     */
    private static final DecimalFormat DATA_FORMAT_NO_DECIMAL_POINT = new DecimalFormat("0");


    public static final int CONSUME_TYPE_PV_COUNT = 6;
    public static final int CONSUME_TYPE_VISITOR_COUNT = 7;
    public static final int CONSUME_TYPE_IP_COUNT = 8;


    public static final int CONSUME_TYPE_AVG_VISIT_TIME = 9;
    public static final int CONSUME_TYPE_TRANS_COUNT = 10;
    public static final int CONSUME_TYPE_BOUNCE_RATIO = 11;

    /**
     * TENDENCY_TYPE_ALL or TENDENCY_TYPE_DEVICE; it picks the curve drawer and the box text, and
     * getMaxData scans dataList2 only in device mode.
     */
    private int tendencyChartType;
    /**
     * One of the PERIOD_TYPE_ constants; it decides the x step in the curve drawers and which
     * labels drawXCoordinateTime writes.
     */
    private int periodType;

    private Paint curvePaint;//走势图曲线（总量）
    private Paint curvePaintPC;//走势图曲线（计算机）
    private Paint curvePaintMob;//走势图曲线（移动）
    private Paint edgePaint;//走势图横坐标
    private Paint coordinateTextPaint;//坐标轴文字
    private Paint yesterdayTextPaint;//昨日
    private Paint topTimePaint;//上下时间
    private Paint topFrameTextPaint;
    private Paint topFrameBgPaint;//顶部方框
    private Paint shadowPaint;
    private Paint yellowLinePaint;//点击时显示的黄线
    private Paint blueDotInSidePaint;//折线图上标注的蓝点
    private Paint blueDotOutSidePaint;
    private Paint yellowDotInSidePaint;//点击时折线图上的黄小动点
    private Paint yellowDotOutSidePaint;
    private Paint topThisTimePaint;//顶部时间
    private Paint topLastTimePaint;//顶部时间
    private Paint topThisTimeTextPaint;
    private Paint topLastTimeTextPaint;
    private Paint middlePaint;

    /**
     * Set from getWidth() in onLayout, so it is 0 until the first layout; every x position and
     * step is derived from it.
     */
    private int tendencyChartWidth;//走势图宽度
    /**
     * Y of the baseline in view pixels; values rise upward from here and the four dashed grid
     * lines sit tendencyChartIntervalDistance apart above it.
     */
    private float tendencyChartHeight;//走势图高度
    private float tendencyChartIntervalDistance;//横向刻度线间距
    /**
     * 走势图两侧与坐标轴的距离
     */
    private float marginToLeft;
    private float marginToRight;
    /**
     * y轴刻度和y轴的坐标留出的距离
     */
    private float yCoordinateScaleMarginBottom;
    private float xCoordinateScaleMarginTop;
    private float trendLineWidth;//点击时显示的线的宽度
    private float trendLineHeight;//点击时显示的线的高度
    private float yellowDotOutSideRadius;//点击时显示的黄点的半径
    private float blueDotOutSideRadius;//蓝点的半径
    private float yellowDotInSideRadius;
    private float blueDotInSideRadius;
    private float topFrameTextHeight;//高度
    private float topFrameHeight;//高度
    private float topFrameDownDistance;//头部方框距离顶部距离
    private float topFrameTextTopPadding;
    private float topFrameTextLeftPadding;
    private float topFrameTextWidth;
    private OnTendencyChartTouchedListener onTouchedListener;
    /**
     * Largest value across the shown lists, recomputed by each setDataAndDraw call; 0 when there
     * is no data or the first item is negative.
     */
    private double maxData;
    /**
     * Value that one grid step stands for. getYScales writes it during drawCoordinate, and the
     * curve drawers read it later in the same onDraw, so the drawing order must stay as it is.
     */
    private double averageYScale;
    //数据类型 如：impression
    private String dataType;
    //数据类型中文 如：展现
    private String dataTypeName;
    private DataTypeInfo dataTypeInfo;
    /**
     * Items for the single curve, or the first curve in device mode. A negative value in the first
     * item marks the list as having no data, which suppresses both the curve and the touch
     * overlay.
     */
    private List<RealTimeData> dataList;
    /**
     * Pixel positions of the drawn dataList points, rebuilt on each curve draw; the touch code
     * reads them to clamp the finger, snap the dots and pick the matching item by index.
     */
    private List<PointF> points;
    /**
     * Second series for device mode; the device overloads pad it and dataList to equal length, so
     * its points share dataList's x positions.
     */
    private List<RealTimeData> dataList2;
    private List<PointF> points2;

    /**
     * Puts a dot on the last point of the first series and, in DAY mode, replaces the last x label
     * with a today or yesterday word.
     */
    private boolean isMarkYesterday;
    private boolean isShowToday = false;

    /**
     * Day count of the month of dataList's first item, set by setSundays in month mode; it stays 0
     * until then, and the curve drawers leave the x step at 0 in that case.
     */
    private int daysOfMonth;
    private int currentMonth;
    private int currentYear;
    /**
     * Filled by setSundays. In month mode it holds day-of-month numbers; in 30-day mode it holds
     * indices into dataList.
     */
    private List<Integer> sundaysOfMonth = new ArrayList<>();


    private Context context;

    /**
     * System touch slop in pixels; a move must exceed it along one axis before the chart keeps the
     * gesture or hands it back to the parent.
     */
    private int mTouchSlop;
    /**
     * Latest finger x, the only touch coordinate the drawing uses; singlePointTouch clamps it into
     * the span of the recorded points.
     */
    private float moveXOfFirst;
    private float moveYOfFirst;
    /**
     * Finger position at ACTION_DOWN; move distances are measured from here rather than from the
     * previous event.
     */
    private float downXOfFirst;
    private float downYOfFirst;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; onDraw draws the touch overlay only
     * while it is set.
     */
    private boolean isDown;

    /**
     * Hides the snapped dots but not the vertical line or the value box; only the styled
     * setDataAndDraw overloads change it.
     */
    private boolean isShowDot = true;

    private String leftTitleName;

    private String cusFormatHint;

    /**
     * Shades the area under the single curve. Only the styled overloads assign it, always to
     * false, so once one of them runs the shading stays off.
     */
    private boolean isShowShade = true;


    /**
     * Each constructor stores the context before init(), because initRes reads its dimensions
     * through that field and returns early when it is null.
     */
    public TendencyChartV2(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TendencyChartV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TendencyChartV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * 一个数据的情况
     *
     * @param periodType
     * @param dataList
     * @param dataType
     * @param dataTypeName
     * @param isMarkYesterday
     */
    public void setDataAndDraw(int periodType, List<RealTimeData> dataList, String dataType, String dataTypeName, boolean isMarkYesterday, boolean isShowToday) {
        // Only this overload sets isShowToday; the five-argument overload keeps whatever value was
        // set before.
        this.isShowToday = isShowToday;
        this.tendencyChartType = TENDENCY_TYPE_ALL;
        this.periodType = periodType;
        this.dataList = dataList;
        this.dataType = dataType;
        this.dataTypeName = dataTypeName;
        this.isMarkYesterday = isMarkYesterday;
        // maxData must be computed after dataList and tendencyChartType are assigned, because
        // getMaxData reads both.
        this.maxData = getMaxData();
        // Sunday positions are needed only for the two long periods; the other periods leave the
        // old sundaysOfMonth and daysOfMonth untouched.
        if (periodType == PERIOD_TYPE_WEEK || periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            setSundays();
        }
        // invalidate only schedules onDraw; the y scale and pixel points are recomputed there, not
        // here.
        invalidate();
    }

    public void setDataAndDraw(int periodType, List<RealTimeData> dataList, String dataType, String dataTypeName, boolean isMarkYesterday) {
        this.tendencyChartType = TENDENCY_TYPE_ALL;
        this.periodType = periodType;
        this.dataList = dataList;
        this.dataType = dataType;
        this.dataTypeName = dataTypeName;
        this.isMarkYesterday = isMarkYesterday;
        this.maxData = getMaxData();
        if (periodType == PERIOD_TYPE_WEEK || periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            setSundays();
        }
        invalidate();
    }

    /**
     * 按设备区分的两条数据
     *
     * @param periodType
     * @param pcData
     * @param mobData
     * @param dataType
     * @param dataTypeName
     * @param isMarkYesterday
     */
    public void setDataAndDraw(int periodType, List<RealTimeData> pcData, List<RealTimeData> mobData, String dataType, String dataTypeName, boolean isMarkYesterday) {
        this.tendencyChartType = TENDENCY_TYPE_DEVICE;
        this.periodType = periodType;
        this.dataList = pcData;
        this.dataList2 = mobData;
        this.dataType = dataType;
        this.dataTypeName = dataTypeName;
        this.isMarkYesterday = isMarkYesterday;
        // Padding runs before getMaxData and before drawing, so both lists share one length and
        // both curves place item i at the same x.
        checkAndFixData();
        this.maxData = getMaxData();
        if (periodType == PERIOD_TYPE_WEEK || periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            setSundays();
        }
        invalidate();
    }

    /**
     * Makes the two device lists the same length. Null lists become empty, and the shorter list
     * gets zero-valued items carrying the other list's time at the same index. For example, five
     * first-list items and three second-list items add two zero items to the second list, stamped
     * with the first list's times at indices 3 and 4.
     */
    private void checkAndFixData() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (dataList2 == null) {
            dataList2 = new ArrayList<>();
        }
        int dataSize = dataList.size();
        int data2Size = dataList2.size();
        if (dataSize < data2Size) {
            for (; dataSize < data2Size; dataSize++) {
                RealTimeData info = new RealTimeData();
                info.setData(0);
                info.setTime(dataList2.get(dataSize).getTime());
                dataList.add(info);
            }
        } else if (dataSize > data2Size) {
            for (; data2Size < dataSize; data2Size++) {
                RealTimeData info = new RealTimeData();
                info.setData(0);
                info.setTime(dataList.get(data2Size).getTime());
                dataList2.add(info);
            }
        }
    }

    /**
     * Optional metadata that getDataStringByDataInfo consults to format box values; without it
     * only impression and click get integer formatting.
     */
    public void setDataTypeInfo(DataTypeInfo info) {
        this.dataTypeInfo = info;
    }


    /**
     * initRes must run before initPaint, because yellowLinePaint takes its stroke width from
     * trendLineWidth, which initRes loads.
     */
    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        tendencyChartType = TENDENCY_TYPE_ALL;
        periodType = PERIOD_TYPE_HOUR;
        initRes();
        initPaint();
    }


    /**
     * Creates each Paint once; the styled setDataAndDraw overloads later change the color and
     * stroke width of some of them in place.
     */
    private void initPaint() {
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStrokeWidth(1);
        shadowPaint.setColor(getResources().getColor(R.color.color_33CCDBFB));

        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(getResources().getDimension(R.dimen.tendency_chart_curve_line_width));
        curvePaint.setColor(getResources().getColor(R.color.color_2A69FF));

        curvePaintPC = new Paint();
        curvePaintPC.setAntiAlias(true);
        curvePaintPC.setStyle(Paint.Style.STROKE);
        curvePaintPC.setStrokeWidth(getResources().getDimension(R.dimen.tendency_chart_curve_line_width));
        curvePaintPC.setColor(getResources().getColor(R.color.color_2A69FF));

        curvePaintMob = new Paint();
        curvePaintMob.setAntiAlias(true);
        curvePaintMob.setStyle(Paint.Style.STROKE);
        curvePaintMob.setStrokeWidth(getResources().getDimension(R.dimen.tendency_chart_curve_line_width));
        curvePaintMob.setColor(getResources().getColor(R.color.color_55C6F2));

        edgePaint = new Paint();
        edgePaint.setAntiAlias(true);
        edgePaint.setStrokeWidth(1);
        edgePaint.setColor(getResources().getColor(R.color.color9));

        middlePaint = new Paint();
        middlePaint.setAntiAlias(true);
        middlePaint.setStyle(Paint.Style.STROKE);
        // Dashed grid lines use a quarter of the curve width; drawCoordinate attaches the dash
        // effect on every draw.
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
        yellowLinePaint.setColor(getResources().getColor(R.color.color_2A69FF));

        yellowDotOutSidePaint = new Paint();
        yellowDotOutSidePaint.setAntiAlias(true);
        yellowDotOutSidePaint.setStrokeWidth(1);
        yellowDotOutSidePaint.setColor(getResources().getColor(R.color.color_CCDBFB));

        yellowDotInSidePaint = new Paint();
        yellowDotInSidePaint.setAntiAlias(true);
        yellowDotInSidePaint.setStrokeWidth(1);
        yellowDotInSidePaint.setColor(getResources().getColor(R.color.color_2A69FF));


        topFrameTextPaint = new Paint();
        topFrameTextPaint.setAntiAlias(true);
        topFrameTextPaint.setStrokeWidth(2);
        topFrameTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size2));
        topFrameTextPaint.setColor(getResources().getColor(R.color.color5));

        topFrameBgPaint = new Paint();
        topFrameBgPaint.setAntiAlias(true);
        topFrameBgPaint.setStyle(Paint.Style.FILL);
        topFrameBgPaint.setColor(getResources().getColor(R.color.color_ff3470ff));

        topTimePaint = new Paint();
        topTimePaint.setAntiAlias(true);
        topTimePaint.setStrokeWidth(2);
        topTimePaint.setTextSize(getResources().getDimension(R.dimen.font_size1));
        topTimePaint.setColor(getResources().getColor(R.color.color5));

        topThisTimeTextPaint = new Paint();
        topThisTimeTextPaint.setAntiAlias(true);
        topThisTimeTextPaint.setStrokeWidth(2);
        topThisTimeTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size2));
        topThisTimeTextPaint.setColor(getResources().getColor(R.color.color5));

        topLastTimeTextPaint = new Paint();
        topLastTimeTextPaint.setAntiAlias(true);
        topLastTimeTextPaint.setStrokeWidth(2);
        topLastTimeTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size2));
        topLastTimeTextPaint.setColor(getResources().getColor(R.color.color5));

        topThisTimePaint = new Paint();
        topThisTimePaint.setAntiAlias(true);
        topThisTimePaint.setStrokeWidth(2);
        topThisTimePaint.setTextSize(getResources().getDimension(R.dimen.font_size2));
        topThisTimePaint.setColor(getResources().getColor(R.color.color_b3ffffff));

        topLastTimePaint = new Paint();
        topLastTimePaint.setAntiAlias(true);
        topLastTimePaint.setStrokeWidth(2);
        topLastTimePaint.setTextSize(getResources().getDimension(R.dimen.font_size2));
        topLastTimePaint.setColor(getResources().getColor(R.color.color_b3ffffff));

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
     * Loads all sizes from dimension resources; if the context or its resources are missing, every
     * size stays 0.
     */
    private void initRes() {
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        if (res == null) {
            return;
        }
        tendencyChartHeight = res.getDimension(R.dimen.tendency_chart_height_v2);
        tendencyChartIntervalDistance = res.getDimension(R.dimen.tendency_chart_interval_distance);
        marginToLeft = res.getDimension(R.dimen.tendency_chart_to_left_right_distance_v2);
        // Same margin on both sides, so the plot width used for every x step is tendencyChartWidth
        // minus twice marginToLeft.
        marginToRight = marginToLeft;
        yCoordinateScaleMarginBottom = res.getDimension(R.dimen.tendency_chart_y_coordinate_scale_magin_bottom);
        xCoordinateScaleMarginTop = res.getDimension(R.dimen.tendency_chart_x_coordinate_scale_margin_top);
        trendLineHeight = res.getDimension(R.dimen.tendency_chart_trend_line_on_touch_height_sec_v2);
        trendLineWidth = res.getDimension(R.dimen.tendency_chart_yellow_line_width);
        yellowDotOutSideRadius = res.getDimension(R.dimen.tendency_chart_yellow_dot_outside_circle_radius);
        yellowDotInSideRadius = res.getDimension(R.dimen.tendency_chart_yellow_dot_inside_circle_radius);
        blueDotOutSideRadius = res.getDimension(R.dimen.tendency_chart_blue_dot_outside_circle_radius);
        blueDotInSideRadius = res.getDimension(R.dimen.tendency_chart_blue_dot_inside_circle_radius);
        topFrameTextLeftPadding = res.getDimension(R.dimen.tendency_chart_top_frame_text_left_padding);
        topFrameTextTopPadding = res.getDimension(R.dimen.tendency_chart_top_frame_text_top_padding);
        topFrameTextHeight = res.getDimension(R.dimen.tendency_chart_top_frame_text_height);
        topFrameHeight = res.getDimension(R.dimen.tendency_chart_top_frame_height);
        topFrameDownDistance = res.getDimension(R.dimen.tendency_chart_top_frame_down_distance_v2);
    }


    /**
     * 得到坐标轴的刻度
     */
    private String[] getYScales() {
        String mMaxData;
        String[] measurements = {"1", "2", "3", "4"};
        double scaleValue = 0;
        // First guess for one grid step is a fifth of the maximum, e.g. a maxData of 3700 gives
        // 740.
        double yScale = maxData / 5;
        // Above 1 the step is turned into text by Utils.getTwoDecimal; at 1 or below the raw
        // double text is used.
        if (yScale > 1) {
            mMaxData = Utils.getTwoDecimal(yScale);
        } else {
            mMaxData = String.valueOf(yScale);
        }

        // A null step text returns the placeholder labels "1" to "4" and leaves averageYScale at
        // its previous value.
        if (mMaxData == null) {
            return measurements;
        }

        // A step that is not already a whole number is rounded up by getIntegerScale to a single
        // leading digit; a step whose integer part is 740 becomes 800.
        if (!isInteger(mMaxData)) {
            scaleValue = getIntegerScale(yScale);
        } else {
            scaleValue = yScale;
        }
        // Stored for the curve drawers: a value v is drawn tendencyChartIntervalDistance * v /
        // averageYScale above the baseline.
        averageYScale = scaleValue;
        // Labels for the four dashed lines are one to four times the step, e.g. a step of 800
        // gives 800, 1600, 2400 and 3200.
        for (int i = 0; i < 4; i++) {
            measurements[i] = String.valueOf(getFormatStr(scaleValue * (i + 1)));
        }
        return measurements;

    }

    /**
     * 格式化字符串
     *
     * @param value
     * @return
     */
    private String getFormatStr(double value) {
        // Values below 1 keep one decimal. Larger values are truncated to a whole number and,
        // above 10000, shown in units of ten thousand with NUMBER_UNIT: 20000 gives 2 plus the
        // unit, 15000 gives 1.5 plus the unit, and exactly 10000 stays "10000".
        if (value < 1) {
            return DATA_FORMAT_ONE_DECIMAL_POINT.format(value);
        } else {
            long i = (long) value;
            if (i > 10000) {
                if (i % 10000 == 0) {
                    return i / 10000 + NUMBER_UNIT;
                } else {
                    return i / 10000.0 + NUMBER_UNIT;
                }
            }
            return String.valueOf(i);
        }
    }

    //转换为整数刻度
    private double getIntegerScale(double d) {
        String mdata = Utils.getTwoDecimal(d);
        if (mdata == null) {
            return 0;
        }

        // The ctr type always gets a step of 0.2, whatever the input.
        if (dataType.equals("ctr")) {
            d = 0.2;
        } else {
            // Keeps the integer digits, raises the leading digit by one and restores the digit
            // count with a power of ten. An integer part of 740 has three digits and leading 7, so
            // the step becomes 8 × 10² = 800; an integer part of 0 gives 1. If the text has no
            // '.', substring throws and the unrounded step is returned.
            try {
                mdata = mdata.substring(0, mdata.indexOf("."));
                int count = mdata.length();
                int max = Integer.parseInt(mdata.substring(0, 1));
                d = max + 1;
                double exp = Math.pow(10.0, (double) count - 1);
                d *= exp;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return d;
    }

    //获取最大数据
    private double getMaxData() {
        // An empty list or a negative first value counts as no data and gives 0; otherwise the
        // first value seeds the maximum, and null items are skipped.
        if (dataList == null || dataList.isEmpty() || dataList.get(0).getData() < 0) {
            return 0;
        }
        double max = dataList.get(0).getData();
        for (int i = 1; i < dataList.size(); i++) {
            RealTimeData data = dataList.get(i);
            if (data != null) {
                if (data.getData() > max) {
                    max = data.getData();
                }
            }
        }

        // Type 1 is TENDENCY_TYPE_DEVICE; scanning the second list as well lets both curves share
        // one y scale and fit under the same grid.
        if (tendencyChartType == 1 && dataList2 != null) {
            for (int i = 0; i < dataList2.size(); i++) {
                RealTimeData data = dataList2.get(i);
                if (data != null) {
                    if (data.getData() > max) {
                        max = data.getData();
                    }
                }
            }
        }
        return max;
    }

    private boolean isInteger(String mMaxData) {
        // Null or single-character text counts as whole. Otherwise the text is whole only when
        // every character after the first is '.' or '0', so "5.00" passes and "740.00" does not.
        if (mMaxData == null || (mMaxData.length()) == 1) {
            return true;
        }
        if (mMaxData.charAt(0) == 0) {
            return false;
        }
        for (int j = 1; j < mMaxData.length(); j++) {
            if (mMaxData.charAt(j) != '.' && mMaxData.charAt(j) != '0') {
                return false;
            }
        }
        return true;
    }

    /**
     * Height is forced to the plot height plus the x label margin plus 10 px, whatever the parent
     * asks; the width follows the parent's spec.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (tendencyChartHeight + xCoordinateScaleMarginTop + 10), MeasureSpec.EXACTLY));
    }

    /**
     * Caches the laid-out width, which every x computation in the draw methods uses.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        tendencyChartWidth = getWidth();
    }

    /**
     * Order matters: drawCoordinate computes averageYScale, the curve drawer uses it and fills
     * points, and the touch overlay then reads points.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCoordinate(canvas);
        if (tendencyChartType == TENDENCY_TYPE_ALL) {
            drawTrendCurve(canvas);
        } else if (tendencyChartType == TENDENCY_TYPE_DEVICE) {
            drawTrendCurveInDevice(canvas);
        }
        if (isDown && dataList != null && dataList.size() > 0) {
            // A list flagged as empty by a negative first value gets no overlay, even while the
            // finger is down.
            if (dataList.get(0).getData() < 0) {
                return;
            }
            singlePointTouch(canvas);
        }
    }

    //绘制坐标轴
    private void drawCoordinate(Canvas canvas) {
        // For two or more items the curve drawers draw the baseline and zero label themselves, so
        // this branch covers only the cases where they return early or draw a single bar.
        if (dataList != null && !dataList.isEmpty() && (dataList.get(0).getData() < 0 || dataList.size() == 1)) {//只有一条数据，或者没数据，那就没有坐标轴刻度
            float yLeft = tendencyChartHeight;
            float yRight = tendencyChartHeight;
            canvas.drawLine(0, yLeft, tendencyChartWidth, yRight, edgePaint);
            canvas.drawText(ZERO_TEXT, marginToLeft, tendencyChartHeight - yCoordinateScaleMarginBottom, coordinateTextPaint);
        }
        drawXCoordinateTime(canvas);
        String[] yScales = getYScales();
        // Dash pattern of 12 px drawn and 4 px skipped, with a phase of 1.
        float[] dash = {12, 4};
        DashPathEffect effect = new DashPathEffect(dash, 1);
        middlePaint.setPathEffect(effect);
        Path path = new Path();
        // Four dashed lines sit one to four grid steps above the baseline; their y labels appear
        // only when maxData is positive, so an all-zero chart shows bare lines.
        for (int i = 1; i < 5; i++) {
            path.moveTo(marginToLeft, tendencyChartHeight - tendencyChartIntervalDistance * i);
            path.lineTo(tendencyChartWidth - marginToRight, tendencyChartHeight - tendencyChartIntervalDistance * i);
            canvas.drawPath(path, middlePaint);
            if (maxData > 0) {
                canvas.drawText(yScales[i - 1], marginToLeft, tendencyChartHeight - tendencyChartIntervalDistance * i - yCoordinateScaleMarginBottom, coordinateTextPaint);
            }
        }
    }

    private void drawXCoordinateTime(Canvas canvas) {
        // Labels sit xCoordinateScaleMarginTop below the baseline, inside the extra height
        // onMeasure adds.
        float y = tendencyChartHeight + xCoordinateScaleMarginTop;


        float itemWidth = coordinateTextPaint.measureText(LAST_TIME_TEXT);

        float intervalDistance;
        String time;

        switch (periodType) {
            case PERIOD_TYPE_HOUR:
                // 24 hourly slots give 23 steps. Labels are drawn every fourth slot from 00:00 to
                // 20:00, plus LAST_TIME_TEXT at slot 23; for i = 5, getTime gives "20:00", centred
                // at marginToLeft plus 20 steps.
                intervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / 23;
                for (int i = 0; i < 7; i++) {
                    if (i == 0) {
                        // The first label is left-aligned at the margin instead of centred, so it
                        // stays inside the view.
                        canvas.drawText(getTime(i), marginToLeft, y, coordinateTextPaint);
                    } else if (i == 6) {
                        canvas.drawText(LAST_TIME_TEXT, marginToLeft + intervalDistance * 23 - itemWidth / 2 - 5, y, coordinateTextPaint);
                    } else {
                        time = getTime(i);
                        canvas.drawText(time, marginToLeft + intervalDistance * 4 * i - (coordinateTextPaint.measureText(time) / 2), y, coordinateTextPaint);
                    }
                }
                break;

            case PERIOD_TYPE_DAY:
                intervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / 6;
                // Fewer than seven items draws no day labels at all, and a null item or time stops
                // the labelling at that item.
                if (dataList == null || dataList.size() < 7) {
                    return;
                }
                for (int i = 0; i < 7; i++) {
                    RealTimeData data = dataList.get(i);
                    if (data == null) {
                        return;
                    }
                    if (data.getTime() == null) {
                        return;
                    }
                    time = data.getTime();
                    // For times of at least ten characters, characters 5 to 9 keep the month-day
                    // part of a yyyy-MM-dd value.
                    if (time.length() > 9) {
                        time = time.substring(5, 10);
                    }
                    if (i == 0) {
                        canvas.drawText(time, marginToLeft, y, coordinateTextPaint);
                    } else if (i == 6) {
                        // The last label is right-aligned to the plot's right edge, either as the
                        // today or yesterday word or as its own date.
                        if (isMarkYesterday) {
                            String text = isShowToday ? TODAY : YESTERDAY;
                            canvas.drawText(text, tendencyChartWidth - marginToRight - coordinateTextPaint.measureText(text), y, yesterdayTextPaint);
                        } else {
                            canvas.drawText(time, tendencyChartWidth - marginToRight - coordinateTextPaint.measureText(time), y, coordinateTextPaint);
                        }
                    } else {
                        canvas.drawText(time, marginToLeft + intervalDistance * i - (coordinateTextPaint.measureText(time) / 2), y, coordinateTextPaint);
                    }

                }
                break;

            case PERIOD_TYPE_WEEK:
                // The step spans the month's days, so day d sits d − 1 steps from the left margin;
                // the first and last days of the month are edge-aligned instead of centred.
                intervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / (daysOfMonth - 1);
                for (int i = 0; i < sundaysOfMonth.size(); i++) {
                    int date = sundaysOfMonth.get(i);
                    if (date == 1) {
                        canvas.drawText(getDate(date), marginToLeft, y, coordinateTextPaint);
                    } else if (date == daysOfMonth) {
                        canvas.drawText(getDate(date), tendencyChartWidth - marginToRight - coordinateTextPaint.measureText(getDate(date)), y, coordinateTextPaint);
                    } else {
                        canvas.drawText(getDate(date), marginToLeft + intervalDistance * (date - 1) - (coordinateTextPaint.measureText(getDate(date)) / 2), y, coordinateTextPaint);
                    }

                }
                break;

            case PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS:
                // Here sundaysOfMonth holds dataList indices, so each label is that item's own
                // month-day text, and the step comes from the list length.
                if (dataList == null || dataList.isEmpty()) {
                    return;
                }
                if (sundaysOfMonth == null || sundaysOfMonth.isEmpty()) {
                    return;
                }
                intervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / (dataList.size() - 1);
                for (int i = 0; i < sundaysOfMonth.size(); i++) {
                    int loc = sundaysOfMonth.get(i);
                    RealTimeData data = dataList.get(loc);
                    if (data == null || data.getTime() == null) {
                        continue;
                    }
                    time = data.getTime();
                    if (time == null || time.length() < 10) {
                        continue;
                    }
                    time = time.substring(5, 10);
                    if (loc == 0) {
                        canvas.drawText(time, marginToLeft, y, coordinateTextPaint);
                    } else if (loc == dataList.size() - 1) {
                        canvas.drawText(time, tendencyChartWidth - marginToRight - coordinateTextPaint.measureText(time), y, coordinateTextPaint);
                    } else {
                        canvas.drawText(time, marginToLeft + intervalDistance * loc - (coordinateTextPaint.measureText(time) / 2), y, coordinateTextPaint);
                    }
                }
                break;
        }
    }


    private void drawTrendCurve(Canvas canvas) {
        float intervalDistance = 0;
        switch (periodType) {
            case PERIOD_TYPE_HOUR:
                // Each period's x step must match drawXCoordinateTime so that points line up with
                // their labels.
                intervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / 23;
                break;
            case PERIOD_TYPE_DAY:
                intervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / 6;
                break;
            case PERIOD_TYPE_WEEK:
                if (daysOfMonth != 0) {
                    intervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / (daysOfMonth - 1);
                }
                break;
            case PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS:
                // The 30-day step assumes 29 gaps, while drawXCoordinateTime divides by the list
                // length minus one; the two agree when the list holds 30 items.
                intervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / 29;
                break;
        }
        // This returns before points is cleared, so the positions from the previous draw stay in
        // the list.
        if (dataList == null || dataList.size() < 1 || dataList.get(0).getData() < 0) {
            return;
        }
        if (points == null) {
            points = new ArrayList<>();
        }
        points.clear();

        if (dataList.size() == 1) {
            // A lone item becomes a vertical bar from the baseline at the left margin, topped by a
            // blue dot; with a step of 800 and 40 px grid spacing, a value of 1600 rises 80 px.
            PointF point = new PointF(marginToLeft, averageYScale == 0 ? tendencyChartHeight : (float) (tendencyChartHeight - tendencyChartIntervalDistance * dataList.get(0).getData() / averageYScale));
            points.add(point);
            canvas.drawLine(marginToLeft, tendencyChartHeight, marginToLeft, point.y, curvePaint);
            canvas.drawCircle(point.x, point.y, blueDotOutSideRadius, blueDotOutSidePaint);
            canvas.drawCircle(point.x, point.y, blueDotInSideRadius, blueDotInSidePaint);
        } else {
            Path path = new Path();
            RealTimeData info;
            RealTimeData info1;
            Path fillPath = new Path();
            PointF point1;
            PointF point2;
            double data1;
            double data2;
            // The fill outline starts on the baseline under the first point, follows the same
            // curve and drops back to the baseline under the last point, so closing it shades the
            // area under the curve.
            fillPath.moveTo(marginToLeft, tendencyChartHeight);
            for (int i = 1; i < dataList.size(); i++) {
                info = dataList.get(i - 1);
                info1 = dataList.get(i);
                // A null item abandons the curve before anything is drawn, though points keeps the
                // positions gathered so far.
                if (info == null || info1 == null) {
                    return;
                }
                data1 = info.getData();
                data2 = info1.getData();

                // With a zero step every point lies on the baseline, which also avoids dividing by
                // zero.
                if (averageYScale == 0) {
                    point1 = new PointF(marginToLeft + intervalDistance * (i - 1), tendencyChartHeight);
                    point2 = new PointF(marginToLeft + intervalDistance * i, tendencyChartHeight);
                } else {
                    point1 = new PointF(marginToLeft + intervalDistance * (i - 1), tendencyChartHeight - (float) (tendencyChartIntervalDistance * data1 / averageYScale));
                    point2 = new PointF(marginToLeft + intervalDistance * i, tendencyChartHeight - (float) (tendencyChartIntervalDistance * data2 / averageYScale));
                }
                // Only the first pair also records its starting point, so points ends up with
                // exactly one entry per item.
                if (i == 1) {
                    path.moveTo(point1.x, point1.y);
                    fillPath.lineTo(point1.x, point1.y);
                    points.add(point1);
                }
                points.add(point2);
                // Both control points sit at the horizontal midpoint, one at each end's height,
                // which gives a smooth S-shaped segment that is flat at every data point.
                path.cubicTo(point1.x + (point2.x - point1.x) / 2, point1.y, point1.x + (point2.x - point1.x) / 2, point2.y, point2.x, point2.y);
                fillPath.cubicTo(point1.x + (point2.x - point1.x) / 2, point1.y, point1.x + (point2.x - point1.x) / 2, point2.y, point2.x, point2.y);

                if (i == dataList.size() - 1) {
                    fillPath.lineTo(point2.x, tendencyChartHeight);
                }
            }
            fillPath.close();
            if (isShowShade) {
                canvas.drawPath(fillPath, shadowPaint);
            }
            canvas.drawPath(path, curvePaint);
            float y0 = tendencyChartHeight;
            float y1 = tendencyChartHeight;
            canvas.drawLine(0, y0, tendencyChartWidth, y1, edgePaint);
            canvas.drawText(ZERO_TEXT, marginToLeft, tendencyChartHeight - yCoordinateScaleMarginBottom, coordinateTextPaint);

            // Marks the last item, the most recent day in DAY mode, with the same blue dot used
            // for a lone item.
            if (isMarkYesterday && points.size() > 0) {//标注昨日的点
                canvas.drawCircle(points.get(points.size() - 1).x, points.get(points.size() - 1).y, blueDotOutSideRadius, blueDotOutSidePaint);
                canvas.drawCircle(points.get(points.size() - 1).x, points.get(points.size() - 1).y, blueDotInSideRadius, blueDotInSidePaint);
            }

        }
    }

    private void drawTrendCurveInDevice(Canvas canvas) {
        float intervalDistance = 0;
        switch (periodType) {
            case PERIOD_TYPE_HOUR:
                intervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / 23;
                break;
            case PERIOD_TYPE_DAY:
                intervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / 6;
                break;
            case PERIOD_TYPE_WEEK:
                if (daysOfMonth != 0) {
                    intervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / (daysOfMonth - 1);
                }
                break;
            case PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS:
                intervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / 29;
                break;
        }
        if (dataList == null || dataList.size() < 1 || dataList.get(0).getData() < 0) {
            return;
        }

        // Both lists must have data; otherwise the stored positions are cleared so that
        // singlePointTouch finds nothing to snap to and draws no overlay.
        if (dataList2 == null || dataList2.size() < 1 || dataList2.get(0).getData() < 0) {
            if (points != null) {
                points.clear();
            }
            if (points2 != null) {
                points2.clear();
            }
            return;
        }
        if (points == null) {
            points = new ArrayList<>();
        }
        points.clear();
        if (points2 == null) {
            points2 = new ArrayList<>();
        }
        points2.clear();
        // Only dataList's length is tested; the device overloads pad dataList2 to that same length
        // before drawing.
        if (dataList.size() == 1) {
            PointF point = new PointF(marginToLeft, averageYScale == 0 ? tendencyChartHeight : (float) (tendencyChartHeight - tendencyChartIntervalDistance * dataList.get(0).getData() / averageYScale));
            points.add(point);
            canvas.drawLine(marginToLeft, tendencyChartHeight, marginToLeft, point.y, curvePaintPC);
            canvas.drawCircle(point.x, point.y, blueDotOutSideRadius, blueDotOutSidePaint);
            canvas.drawCircle(point.x, point.y, blueDotInSideRadius, blueDotInSidePaint);

            PointF point2 = new PointF(marginToLeft, averageYScale == 0 ? tendencyChartHeight : (float) (tendencyChartHeight - tendencyChartIntervalDistance * dataList2.get(0).getData() / averageYScale));
            points2.add(point2);
            canvas.drawLine(marginToLeft, tendencyChartHeight, marginToLeft, point2.y, curvePaintMob);
            canvas.drawCircle(point2.x, point2.y, blueDotOutSideRadius, blueDotOutSidePaint);
            canvas.drawCircle(point2.x, point2.y, blueDotInSideRadius, blueDotInSidePaint);
        } else {
            Path path;

            RealTimeData info;
            RealTimeData info1;
            double data1;
            double data2;
            PointF point1;
            PointF point2;

            path = new Path();
            // Builds the curve the same way as drawTrendCurve but with no fill; both series share
            // the x step and the y scale.
            for (int i = 1; i < dataList.size(); i++) {
                info = dataList.get(i - 1);
                info1 = dataList.get(i);
                if (info == null || info1 == null) {
                    return;
                }
                data1 = info.getData();
                data2 = info1.getData();

                if (averageYScale == 0) {
                    point1 = new PointF(marginToLeft + intervalDistance * (i - 1), tendencyChartHeight);
                    point2 = new PointF(marginToLeft + intervalDistance * i, tendencyChartHeight);
                } else {
                    point1 = new PointF(marginToLeft + intervalDistance * (i - 1), tendencyChartHeight - (float) (tendencyChartIntervalDistance * data1 / averageYScale));
                    point2 = new PointF(marginToLeft + intervalDistance * i, tendencyChartHeight - (float) (tendencyChartIntervalDistance * data2 / averageYScale));
                }
                if (i == 1) {
                    path.moveTo(point1.x, point1.y);
                    points.add(point1);
                }
                points.add(point2);
                path.cubicTo(point1.x + (point2.x - point1.x) / 2, point1.y, point1.x + (point2.x - point1.x) / 2, point2.y, point2.x, point2.y);
            }
            canvas.drawPath(path, curvePaintPC);


            path = new Path();
            for (int i = 1; i < dataList2.size(); i++) {
                info = dataList2.get(i - 1);
                info1 = dataList2.get(i);
                if (info == null || info1 == null) {
                    return;
                }
                data1 = info.getData();
                data2 = info1.getData();

                if (averageYScale == 0) {
                    point1 = new PointF(marginToLeft + intervalDistance * (i - 1), tendencyChartHeight);
                    point2 = new PointF(marginToLeft + intervalDistance * i, tendencyChartHeight);
                } else {
                    point1 = new PointF(marginToLeft + intervalDistance * (i - 1), tendencyChartHeight - (float) (tendencyChartIntervalDistance * data1 / averageYScale));
                    point2 = new PointF(marginToLeft + intervalDistance * i, tendencyChartHeight - (float) (tendencyChartIntervalDistance * data2 / averageYScale));
                }
                if (i == 1) {
                    path.moveTo(point1.x, point1.y);
                    points2.add(point1);
                }
                points2.add(point2);
                path.cubicTo(point1.x + (point2.x - point1.x) / 2, point1.y, point1.x + (point2.x - point1.x) / 2, point2.y, point2.x, point2.y);

            }
            canvas.drawPath(path, curvePaintMob);
            //下面的横坐标
            float y0 = tendencyChartHeight;
            float y1 = tendencyChartHeight;
            canvas.drawLine(0, y0, tendencyChartWidth, y1, edgePaint);
            canvas.drawText(ZERO_TEXT, marginToLeft, tendencyChartHeight - yCoordinateScaleMarginBottom, coordinateTextPaint);

            // Only the first series' last point gets the dot.
            if (isMarkYesterday && points.size() > 0) {//标注昨日的点
                canvas.drawCircle(points.get(points.size() - 1).x, points.get(points.size() - 1).y, blueDotOutSideRadius, blueDotOutSidePaint);
                canvas.drawCircle(points.get(points.size() - 1).x, points.get(points.size() - 1).y, blueDotInSideRadius, blueDotInSidePaint);
            }

        }
    }

    private void singlePointTouch(Canvas canvas) {
        if (points == null || points.isEmpty()) {
            return;
        }
        // Clamps the finger x to the first and last recorded points and writes it back to the
        // field, so the overlay never leaves the curve.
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
     * 初始化 小动点 黄 蓝  折线图 点击
     *
     * @param canvas
     * @param linePaint
     * @param moveX
     */
    private void onPointMove(Canvas canvas, Paint linePaint, float moveX, boolean isViewChart) {
        if (isViewChart) {
            // Clamping again keeps moveX on the plot; the vertical line runs from the baseline up
            // trendLineHeight.
            if (moveX < marginToLeft) {
                moveX = marginToLeft;
            }
            if (moveX > points.get(points.size() - 1).x) {
                moveX = points.get(points.size() - 1).x;
            }
            float moveYEndLoc = tendencyChartHeight - trendLineHeight;
            canvas.drawLine(moveX, tendencyChartHeight, moveX, moveYEndLoc, linePaint);
            // Dots snap to the nearest recorded point, so they jump from point to point while the
            // line follows the finger smoothly.
            PointF currentPoint = getYellowDotPoint(moveX, points);
            if (isShowDot) {
                canvas.drawCircle(currentPoint.x, currentPoint.y, yellowDotOutSideRadius, yellowDotOutSidePaint);//黄圆最外环
                canvas.drawCircle(currentPoint.x, currentPoint.y, yellowDotInSideRadius, yellowDotInSidePaint);//黄小圆点
            }
            // In device mode the second series gets its own snapped dot at the same x.
            if (tendencyChartType == TENDENCY_TYPE_DEVICE && points2 != null && isShowDot) {
                PointF currentPoint2 = getYellowDotPoint(moveX, points2);
                canvas.drawCircle(currentPoint2.x, currentPoint2.y, yellowDotOutSideRadius, yellowDotOutSidePaint);//黄圆最外环
                canvas.drawCircle(currentPoint2.x, currentPoint2.y, yellowDotInSideRadius, yellowDotInSidePaint);//黄小圆点
            }
        }
    }

    /**
     * 点击显示的点
     *
     * @param moveX  moveX
     * @param points points
     * @return PointF
     */
    private PointF getYellowDotPoint(float moveX, List<PointF> points) {
        PointF point1;
        PointF point2;
        // Fewer than two points, a null entry or an x outside every gap yields the left end of the
        // baseline instead of a data point.
        if (points == null || points.size() < 2) {
            return new PointF(marginToLeft, tendencyChartHeight);
        }

        for (int i = 1; i < points.size(); i++) {
            point1 = points.get(i - 1);
            point2 = points.get(i);
            if (point1 == null || point2 == null) {
                return new PointF(marginToLeft, tendencyChartHeight);
            }
            if (moveX == point1.x) {
                return point1;
            }

            if (moveX == point2.x) {
                return point2;
            }

            // Inside a gap the nearer end wins and the exact midpoint goes left: with points at x
            // 100 and 140, an x of 120 returns the first and 121 returns the second.
            if (moveX > point1.x && moveX < point2.x) {
                if (moveX <= (point1.x + point2.x) / 2) {
                    return point1;
                } else {
                    return point2;
                }
            }
        }
        return new PointF(marginToLeft, tendencyChartHeight);
    }

    /**
     * 折线图点击
     *
     * @param canvas
     * @param moveX
     */
    private void drawTopFrame(Canvas canvas, float moveX) {
        // The item is chosen by index with the same midpoint rule the dots use, so the value in
        // the box matches the dotted point.
        RealTimeData data = isInPoint(moveX, dataList, points);
        if (data == null) {
            return;
        }
        RealTimeData info = null;
        String text = "";
        if (tendencyChartType == TENDENCY_TYPE_ALL) {
            text = getCurrentValueOfAllType(dataType, dataTypeName, data);
        } else if (tendencyChartType == TENDENCY_TYPE_DEVICE) {
            info = isInPoint(moveX, dataList2, points2);
            if (info == null) {
                return;
            }
            String pcData = getDataStringByDataInfo(dataType, data.getData());
            String mbData = getDataStringByDataInfo(dataType, info.getData());
            // In device mode the box shows both series' values for the same x; a missing second
            // item hides the box and skips the listener call.
            text = String.format(FORMAT, dataTypeName + ": ", pcData, mbData);
        }

        // 本期、上期的提示文字为空，只显示数值和时间
        final String thisTimeText = "";
        final String lastTimeText = "";
        float pvText = topThisTimeTextPaint.measureText(thisTimeText);
        float uvText = topLastTimeTextPaint.measureText(lastTimeText);
        float pvTime = 0;
        if (!TextUtils.isEmpty(thisTimeText)) {
            pvTime = pvText + topThisTimePaint.measureText(data.getTime());
        }

        float uvTime = 0;
        if (!TextUtils.isEmpty(lastTimeText)) {
            uvTime = uvText + (info == null ? 0 : topLastTimePaint.measureText(info.getTime()));
        }

        float totalTextWidth;
        // With both prefix strings empty, totalTextWidth is 0, so the width below becomes the
        // wider of the value line and the date line.
        if (TextUtils.isEmpty(thisTimeText) || TextUtils.isEmpty(lastTimeText)) {
            totalTextWidth = 0;
        } else {
            totalTextWidth = topFrameTextPaint.measureText(text);
        }

        float timeWidth;
        String topTime = getTopTimeString(data);

        float textWidth = topFrameTextPaint.measureText(text);
        float topTimeWidth = topTimePaint.measureText(topTime);

        //topWidth对应的是topFrameTextWidth
        float topWidth;
        if (totalTextWidth > 0) {
            timeWidth = pvTime > uvTime ? pvTime : uvTime;
            topWidth = totalTextWidth + timeWidth;
        } else {
            topWidth = topTimeWidth > textWidth ? topTimeWidth : textWidth;
        }
        // Kept in a field because the centred case below reads it back to place the text.
        topFrameTextWidth = topWidth;

        // Offsets that centre each line inside the text width, e.g. a width of 200 and a value
        // line of 160 indent the value by 20.
        float topTextWidth = (topWidth - textWidth) / 2;
        float topTimePaperWidth = (topWidth - topTimeWidth) / 2;
        // The box adds topFrameTextLeftPadding on both sides of the text width.
        float topRectWidth = topWidth + topFrameTextLeftPadding * 2;

        // The box top sits trendLineHeight plus the box height above the baseline, lowered by
        // topFrameDownDistance, so it rides at the top of the vertical line; the date line is
        // drawn one text height below the value line.
        float topFrameStartY = tendencyChartHeight - trendLineHeight - topFrameHeight + topFrameDownDistance;
        float topFrameTextTopY = topFrameTextTopPadding + topFrameStartY + topFrameTextHeight - 3;
        float pvTextWidth = pvText > uvText ? pvText : uvText;
        float halfRectWidth = topRectWidth / 2;

        // Exceptions thrown while drawing are printed and swallowed, so the listener is still
        // notified.
        try {
            // A box centred on the finger that would start left of the first point is instead
            // pinned at the left margin minus the line width.
            if (moveX - halfRectWidth - points.get(0).x < 0) {//向左画会超界
                canvas.drawRoundRect(new RectF(marginToLeft - trendLineWidth, topFrameStartY, marginToLeft - trendLineWidth + topRectWidth, topFrameStartY + topFrameHeight), 15, 15, topFrameBgPaint);
                float startDrawX = marginToLeft - trendLineWidth + topFrameTextLeftPadding;
                if (TextUtils.isEmpty(thisTimeText)) {
                    canvas.drawText(text, startDrawX + topTextWidth, topFrameTextTopY, topFrameTextPaint);
                    canvas.drawText(topTime, startDrawX + topTimePaperWidth, topFrameTextTopY + topFrameTextHeight, topTimePaint);
                } else {
                    canvas.drawText(text, startDrawX, topFrameTextTopY + topFrameTextHeight / 2, topFrameTextPaint);
                    canvas.drawText(lastTimeText, startDrawX + totalTextWidth, topFrameTextTopY, topLastTimeTextPaint);
                    canvas.drawText(thisTimeText, startDrawX + totalTextWidth, topFrameTextTopY + topFrameTextHeight, topThisTimeTextPaint);
                    if (info != null) {
                        canvas.drawText(info.getTime(), startDrawX + totalTextWidth + pvTextWidth, topFrameTextTopY, topLastTimePaint);
                    }
                    canvas.drawText(data.getTime(), startDrawX + totalTextWidth + pvTextWidth, topFrameTextTopY + topFrameTextHeight, topThisTimePaint);
                }
            } else if (moveX + halfRectWidth - points.get(points.size() - 1).x > 0) {
                float currentLeft;
                if (points.get(points.size() - 1).x + trendLineWidth - topRectWidth < (marginToLeft - trendLineWidth)) {
                    currentLeft = marginToLeft - trendLineWidth;
                } else {
                    currentLeft = points.get(points.size() - 1).x + trendLineWidth - topRectWidth;
                }
                canvas.drawRoundRect(new RectF(currentLeft, topFrameStartY, currentLeft + topRectWidth, topFrameStartY + topFrameHeight), 15, 15, topFrameBgPaint);
                if (TextUtils.isEmpty(thisTimeText)) {
                    canvas.drawText(text, currentLeft + topFrameTextLeftPadding + topTextWidth, topFrameTextTopY, topFrameTextPaint);
                    canvas.drawText(topTime, currentLeft + topFrameTextLeftPadding + topTimePaperWidth, topFrameTextTopY + topFrameTextHeight, topTimePaint);
                } else {
                    canvas.drawText(text, currentLeft + topFrameTextLeftPadding, topFrameTextTopY + topFrameTextHeight / 2, topFrameTextPaint);
                    canvas.drawText(lastTimeText, currentLeft + topFrameTextLeftPadding + totalTextWidth, topFrameTextTopY, topLastTimeTextPaint);
                    canvas.drawText(thisTimeText, currentLeft + topFrameTextLeftPadding + totalTextWidth, topFrameTextTopY + topFrameTextHeight, topThisTimeTextPaint);
                    if (info != null) {
                        canvas.drawText(info.getTime(), currentLeft + topFrameTextLeftPadding + totalTextWidth + pvTextWidth, topFrameTextTopY, topLastTimePaint);
                    }
                    canvas.drawText(data.getTime(), currentLeft + topFrameTextLeftPadding + totalTextWidth + pvTextWidth, topFrameTextTopY + topFrameTextHeight, topThisTimePaint);
                }
            } else {
                // Otherwise the box is centred on the finger's x.
                canvas.drawRoundRect(new RectF(moveX - halfRectWidth, topFrameStartY, moveX - halfRectWidth + topRectWidth, topFrameStartY + topFrameHeight), 15, 15, topFrameBgPaint);
                float startDrawX = moveX - topFrameTextWidth / 2;
                if (TextUtils.isEmpty(thisTimeText)) {
                    canvas.drawText(text, startDrawX + topTextWidth, topFrameTextTopY, topFrameTextPaint);
                    canvas.drawText(topTime, startDrawX + topTimePaperWidth, topFrameTextTopY + topFrameTextHeight, topTimePaint);
                } else {
                    canvas.drawText(text, startDrawX, topFrameTextTopY + topFrameTextHeight / 2, topFrameTextPaint);
                    canvas.drawText(lastTimeText, startDrawX + totalTextWidth, topFrameTextTopY, topLastTimeTextPaint);
                    canvas.drawText(thisTimeText, startDrawX + totalTextWidth, topFrameTextTopY + topFrameTextHeight, topThisTimeTextPaint);
                    if (info != null) {
                        canvas.drawText(info.getTime(), startDrawX + totalTextWidth + pvTextWidth, topFrameTextTopY, topLastTimePaint);
                    }
                    canvas.drawText(data.getTime(), startDrawX + totalTextWidth + pvTextWidth, topFrameTextTopY + topFrameTextHeight, topThisTimePaint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs on every redraw while the finger is down, so the listener receives the item
        // repeatedly, not only when it changes.
        notifyListener(data, true);
    }


    /**
     * 数值 所在的位置
     *
     * @param moveX
     * @param datas
     * @param points
     * @return
     */
    private RealTimeData isInPoint(float moveX, List<RealTimeData> datas, List<PointF> points) {
        if (points == null || datas == null) {
            return null;
        }
        // At least one point and no more points than items are needed; otherwise null is returned,
        // which stops the box.
        if (points.size() - 1 < 0 || points.size() - 1 >= datas.size()) {
            return null;
        }
        // Starts from the item of the last point, which is kept when moveX is at or past that
        // point.
        RealTimeData data = datas.get(points.size() - 1);
        for (int i = 0; i < points.size() - 1; i++) {
            // Gaps are half-open, from point i up to but not including point i + 1; the nearer end
            // wins and the midpoint goes left, as in getYellowDotPoint.
            if (moveX >= points.get(i).x && moveX < points.get(i + 1).x) {
                if (moveX <= (points.get(i).x + points.get(i + 1).x) / 2) {
                    data = datas.get(i);
                } else {
                    data = datas.get(i + 1);
                }
                break;
            }
        }
        return data;
    }

    private void notifyListener(RealTimeData data, boolean isShow) {
        if (onTouchedListener != null) {
            onTouchedListener.onTendencyChartTouched(data, isShow);
        }
    }

    /**
     * Called from drawTopFrame on each overlay draw and from onTouchEvent when a touch ends, both
     * on the thread that draws the view and handles its touch events.
     */
    public static interface OnTendencyChartTouchedListener {
        /**
         * 折线图被点击
         *
         * @param data   被点击的数据项，手指离开时为null
         * @param isShow 用户指尖是否接触到折线图
         */
        public void onTendencyChartTouched(RealTimeData data, boolean isShow);
    }

    /**
     * A null item is replaced by a fresh RealTimeData, so a value string is still produced.
     */
    private String getCurrentValueOfAllType(String dataType, String dataTypeName, RealTimeData data) {
        if (data == null) {
            data = new RealTimeData();
        }
        String dataString = getDataStringByDataInfo(dataType, data.getData());
        return dataTypeName + ": " + dataString;
    }

    /**
     * Finds the entry whose key equals dataType and formats by its column info; when dataTypeInfo
     * is set but has no matching key, the result is null.
     */
    private String getDataStringByDataInfo(String dataType, double value) {
        if (dataTypeInfo != null) {
            Map<String, DataTypeInfo.DataInfo> infos = dataTypeInfo.getInfos();
            String dataString = null;
            for (Map.Entry<String, DataTypeInfo.DataInfo> info : infos.entrySet()) {
                if (info.getKey().equals(dataType)) {
                    DataTypeInfo.DataInfo infoDetail = info.getValue();
                    // Percentage doubles keep two more decimals than the declared precision (4 if
                    // none is given) before StringUtil turns them into percent text; other doubles
                    // keep the declared precision (2 if none is given) and then get the
                    // ten-thousand unit formatting.
                    if (infoDetail.columnType.equals("DOUBLE")) {
                        if (infoDetail.isPercentage != null && infoDetail.isPercentage) {
                            int precision = infoDetail.precision != null ? infoDetail.precision + 2 : 4;
                            String stringValue = StringUtil.getNumberDecimalPoint(String.valueOf(value), precision);
                            dataString = StringUtil.formatValueToPercent(stringValue);
                        } else {
                            int precision = infoDetail.precision != null ? infoDetail.precision : 2;
                            String stringValue = StringUtil.getNumberDecimalPoint(String.valueOf(value), precision);
                            dataString = NumberFormatUtils.getNumberWithUnitW(stringValue);
                        }
                    } else {
                        // Any column type other than DOUBLE is rounded to a whole number with
                        // half-even rounding before unit formatting.
                        String stringValue = formatToInteger(value);
                        dataString = NumberFormatUtils.getNumberWithUnitW(stringValue);
                    }
                }
            }
            return dataString;
        } else {
            // Without metadata only impression and click are rounded and unit-formatted; any other
            // type is shown as the raw double text, e.g. "12.0".
            if (dataType.equals("impression") || dataType.equals("click")) {
                String stringValue = formatToInteger(value);
                return NumberFormatUtils.getNumberWithUnitW(stringValue);
            } else {
                return String.valueOf(value);
            }
        }

    }

    private String formatValueToPercent(double value) {
        return DATA_FORMAT_TWO_DECIMAL_POINT.format(value * 100) + PERCENT_SYMBOL;
    }

    private String formatToInteger(double value) {
        return DATA_FORMAT_NO_DECIMAL_POINT.format(value);
    }

    private String formatValue(long value) {
        return String.valueOf(value);
    }

    private String formatValue(double value) {
        return DATA_FORMAT_TWO_DECIMAL_POINT.format(value);
    }

    /**
     * 按比例缩放图片，缩放得到新图时回收原图
     */
    private Bitmap scaleBmp(Bitmap bitmap, float scaleX, float scaleY) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }


    /**
     * 返回当前月某一天的 MM-dd 字符串
     *
     * @param date
     * @return
     */
    private String getDate(int date) {
        // Zero-pads month and day to two digits: month 3 and day 5 give "03-05", and month 11 and
        // day 20 give "11-20".
        if (date < 10) {
            return currentMonth < 10 ? "0" + currentMonth + "-" + "0" + date : currentMonth + "-" + "0" + date;
        } else {
            return currentMonth < 10 ? "0" + currentMonth + "-" + date : currentMonth + "-" + date;
        }
    }

    /**
     * 得到一个月的天数
     *
     * @param year  当前年
     * @param month 当前月
     */
    private int getDaysOfMonth(int year, int month) {
        // After the clear, only year and month decide the result, so getActualMaximum returns 28
        // to 31, e.g. 29 for February of a leap year.
        Calendar calendar = Calendar.getInstance();
        //清除所有字段
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        //需要减1 [0-11] January is 0
        calendar.set(Calendar.MONTH, month - 1);

        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 得到一个月里星期天
     */
    private void setSundays() {
        // A first item with a time is required; otherwise sundaysOfMonth, daysOfMonth and the
        // month fields keep their old values.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        RealTimeData data = dataList.get(0);
        if (data == null || data.getTime() == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        if (!sundaysOfMonth.isEmpty()) {
            sundaysOfMonth.clear();
        }
        // In 30-day mode each item's time is parsed and the index of each Sunday is stored;
        // unparsable or null items are skipped.
        if (periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            for (int i = 0; i < dataList.size(); i++) {
                data = dataList.get(i);
                if (data == null || data.getTime() == null) {
                    continue;
                }
                try {
                    Date date = Utils.DATA_FORMAT_YYYYMMDD.parse(data.getTime());
                    calendar.setTime(date);
                } catch (ParseException e) {
                    continue;
                }
                //周日是1，周六是7
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    sundaysOfMonth.add(i);
                    // After a Sunday the index jumps seven ahead (six here plus the loop's
                    // increment), which lands on the next Sunday only when the items are
                    // consecutive days.
                    i = i + 6;
                }
            }
        } else {
            // Year and month come from characters 0–3 and 5–6 of the first item's time; if parsing
            // fails, the previous currentYear and currentMonth are used.
            String time = data.getTime();
            try {
                time = time.substring(0, 10);
                currentYear = Integer.parseInt(time.substring(0, 4));
                currentMonth = Integer.parseInt(time.substring(5, 7));
            } catch (Exception e) {
                e.printStackTrace();
            }
            daysOfMonth = getDaysOfMonth(currentYear, currentMonth);
            calendar.set(Calendar.YEAR, currentYear);
            calendar.set(Calendar.MONTH, currentMonth - 1);
            // Walks days 1 to daysOfMonth and steps by seven after the first Sunday: if the 1st is
            // a Tuesday, the list becomes 6, 13, 20 and 27.
            for (int i = 1; i <= daysOfMonth; i++) {
                calendar.set(Calendar.DAY_OF_MONTH, i);
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    sundaysOfMonth.add(i);
                    i = i + 6;
                }
            }
        }
    }

    /**
     * 按时显示时间 (0---23)
     *
     * @param intTime
     * @return
     */
    private String getTime(int intTime) {
        // The slot index times four, zero-padded: 2 gives "08:00" and 5 gives "20:00".
        intTime = intTime * 4;
        if (intTime < 10) {
            return "0" + intTime + ":00";
        } else {
            return intTime + ":00";
        }
    }

    /**
     * The chart claims the gesture on ACTION_DOWN and stops the parent from intercepting. Movement
     * is measured from the down point.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass result is overwritten in each handled case, so the return value reflects
        // only the chart's own decision.
        boolean b = super.onTouchEvent(event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                moveXOfFirst = event.getX(0);
                moveYOfFirst = event.getY(0);
                downXOfFirst = moveXOfFirst;
                downYOfFirst = moveYOfFirst;
                isDown = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                b = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float distanceX = Math.abs(event.getX(0) - downXOfFirst);
                float distanceY = Math.abs(event.getY(0) - downYOfFirst);
                LogUtil.E("AAA", ("distanceY:" + distanceY + "distanceX:" + distanceX + "mTouchSlop:" + mTouchSlop));
                // Mostly horizontal movement past the slop keeps the gesture for scrubbing. Mostly
                // vertical movement past it lets the parent intercept, and the ACTION_CANCEL that
                // then arrives clears isDown.
                if (distanceX > distanceY && distanceX > mTouchSlop) {
                    isDown = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    b = true;
                } else if (distanceY > distanceX && distanceY > mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    b = false;
                }
                // The x position updates on every move, even before the slop is passed, so the
                // overlay follows the finger at once.
                moveXOfFirst = event.getX(0);
                moveYOfFirst = event.getY(0);

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Hides the overlay and tells the listener with a null item and false.
                isDown = false;
                notifyListener(null, false);
                getParent().requestDisallowInterceptTouchEvent(false);
                b = false;
                break;
            default:
                break;
        }
        // Each event triggers a redraw, which moves the overlay and notifies the listener again.
        invalidate();
        return b;
    }

    /**
     * 将时间转换为 yyyy年MM月dd日，时段图再附加小时
     *
     * @param info
     * @return
     */
    private String getTopTimeString(RealTimeData info) {
        if (info == null) {
            return "";
        }
        if (info.getTime() == null) {
            return "";
        }
        String time = info.getTime();
        SimpleDateFormat originalDateFormat = new SimpleDateFormat(ORIGINAL_DATE_FORMAT);
        SimpleDateFormat transferDateFormat = new SimpleDateFormat(TRANSFER_DATE_FORMAT);
        Date date = null;
        try {
            // The first ten characters are read as yyyy-MM-dd; shorter or unparsable times give an
            // empty string, so the date line stays blank.
            date = originalDateFormat.parse(time.substring(0, 10));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            return "";
        }
        String dateText = transferDateFormat.format(date);
        // Hour mode appends the rest of the time from index 11 plus ":00" when the time is longer
        // than 12 characters, so text "14" at index 11 adds " 14:00".
        if (periodType == PERIOD_TYPE_HOUR && time.length() > 12) {
            dateText = dateText + " " + time.substring(11) + ":00";
        }
        return dateText;
    }


    public OnTendencyChartTouchedListener getOnTouchedListener() {
        return onTouchedListener;
    }

    public void setOnTouchedListener(OnTendencyChartTouchedListener onTouchedListener) {
        this.onTouchedListener = onTouchedListener;
    }


    /**
     * 支持时段图设置单线多条
     *
     * @param periodType      时间间隔
     * @param dataList        数据
     * @param dataType        数据类型
     * @param dataTypeName    鼠标浮窗数据类型显示值
     * @param color           线颜色
     * @param widthDp         线段宽度(dp)
     * @param isShowDot       是否显示小动点
     * @param cusFormatHint
     * @param leftTitleName
     */
    public void setDataAndDraw(final int periodType, List<RealTimeData> dataList, String dataType, String dataTypeName, final int color, final int widthDp, boolean isShowDot, String cusFormatHint, String leftTitleName) {
        // The stroke width comes in dp and is converted to pixels; these paint changes stay in
        // place for later calls to the other overloads.
        if (curvePaint != null) {
            if (context != null) {
                float dotWidth = ConstantFunctions.dp2px(context, widthDp, false);
                curvePaint.setStrokeWidth(dotWidth);
            }
            curvePaint.setColor(color);
        }
        if (topTimePaint != null) {
            topTimePaint.setColor(getResources().getColor(R.color.color_b3ffffff));
        }

        // Re-reads the plot height and the touch-line height from the same dimensions initRes
        // uses.
        if (context != null) {
            Resources res = context.getResources();
            trendLineHeight = res.getDimension(R.dimen.tendency_chart_trend_line_on_touch_height_sec_v2);
            tendencyChartHeight = res.getDimension(R.dimen.tendency_chart_height_v2);
        }

        if (coordinateTextPaint != null) {
            coordinateTextPaint.setColor(getResources().getColor(R.color.color44));
        }
        this.isShowDot = isShowDot;
        this.cusFormatHint = cusFormatHint;
        this.leftTitleName = leftTitleName;
        // Turns off the yesterday mark and the fill; no code in this view turns the fill back on.
        isMarkYesterday = false;
        isShowShade = false;
        this.tendencyChartType = TENDENCY_TYPE_ALL;
        this.periodType = periodType;
        this.dataList = dataList;
        this.dataType = dataType;
        this.dataTypeName = dataTypeName;
        this.maxData = getMaxData();
        if (periodType == PERIOD_TYPE_WEEK || PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS == periodType) {
            setSundays();
        }
        invalidate();
    }


    /**
     * 支持时段图设置单线多条
     *
     * @param periodType    时间间隔
     * @param pcData        pc数据
     * @param mobData       mbi数据
     * @param dataType      数据类型
     * @param dataTypeName  鼠标浮窗数据类型显示值
     * @param pcColor       PC线颜色
     * @param mbColor       mb线颜色
     * @param dotWidth      线段宽度
     * @param isShowDot     是否显示小动点
     * @param cusFormatHint
     * @param leftTitleName
     */
    public void setDataAndDraw(final int periodType, List<RealTimeData> pcData, List<RealTimeData> mobData, String dataType, String dataTypeName, final int pcColor, final int mbColor, final int dotWidth, boolean isShowDot, String cusFormatHint, String leftTitleName) {
        // Device variant of the styled overload: it re-reads the sizes, restyles the text paints
        // and gives each series its own color.
        if (context != null) {
            Resources res = context.getResources();
            trendLineHeight = res.getDimension(R.dimen.tendency_chart_trend_line_on_touch_height_sec_v2);
            tendencyChartHeight = res.getDimension(R.dimen.tendency_chart_height_v2);
        }
        if (topTimePaint != null) {
            topTimePaint.setColor(getResources().getColor(R.color.color_b3ffffff));
        }
        if (coordinateTextPaint != null) {
            coordinateTextPaint.setColor(getResources().getColor(R.color.color44));
        }
        this.tendencyChartType = TENDENCY_TYPE_DEVICE;
        this.cusFormatHint = cusFormatHint;
        this.leftTitleName = leftTitleName;
        this.periodType = periodType;
        this.dataList = pcData;
        this.dataList2 = mobData;
        this.dataType = dataType;
        this.dataTypeName = dataTypeName;
        // Both device curves get the same converted width, each with its own color.
        if (curvePaintPC != null) {
            if (context != null) {
                float dotDetailWidth = ConstantFunctions.dp2px(context, dotWidth, false);
                curvePaintPC.setStrokeWidth(dotDetailWidth);
            }
            curvePaintPC.setColor(pcColor);
        }

        if (curvePaintMob != null) {
            if (context != null) {
                float dotDetailWidth = ConstantFunctions.dp2px(context, dotWidth, false);
                curvePaintMob.setStrokeWidth(dotDetailWidth);
            }
            curvePaintMob.setColor(mbColor);
        }
        isShowShade = false;
        this.isShowDot = isShowDot;
        this.isMarkYesterday = false;
        // Padding comes before the maximum so the zero items added to the shorter list are part of
        // the lists the scale and curves use.
        checkAndFixData();
        maxData = getMaxData();
        if (periodType == PERIOD_TYPE_WEEK || PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS == periodType) {
            setSundays();
        }
        invalidate();
    }

}
