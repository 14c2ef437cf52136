/*
 * Draws a custom Android line chart with a dashed grid, axis labels and a touch tooltip, either
 * for one series or for two series compared on the same axes. Callers hand data to one of the
 * setDataAndDraw overloads. These store the lists, pad two series to equal length, compute maxData
 * and the Sunday label positions, then call invalidate. onDraw draws the grid first, because
 * getYScales sets averageYScale there. It then draws the curves, which rebuild points and points2,
 * and while a finger is down it draws the highlight line, dots and value frame from those points.
 * onTouch records the finger x, decides whether to keep the gesture or hand it to the parent, and
 * reports through the listener.
 */
package com.baidu.commonlib.datacenter.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.baidu.commonlib.R;
import com.baidu.commonlib.datacenter.bean.RealTimeData;
import com.baidu.commonlib.datacenter.commom.DataCenterConstants;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.tongji.constants.BaiduTongjiUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 趋势曲线图控件
 */
public class TendencyChart extends View implements View.OnTouchListener {
    /**
     * Kept for resource lookups and dp-to-pixel conversion. Each constructor sets it before
     * calling init, and initRes returns early if it is null.
     */
    private Context context;

    /**
     * Suffix appended by getFormatStr when a tick value above 10000 is shown divided by 10000.
     */
    private static final String NUMBER_UNIT = "万";
    /**
     * Pattern used to parse the first ten characters of a point's time string.
     * TRANSFER_DATE_FORMAT is the pattern used to display the parsed date.
     */
    private static final String ORIGINAL_DATE_FORMAT = "yyyy-MM-dd";
    private static final String TRANSFER_DATE_FORMAT = "yyyy年MM月dd日";

    /**
     * Stored in tendencyChartType, which selects the curve routine in onDraw and the tooltip
     * layout in drawTopFrame. The single-list overloads set ALL; the two-list overloads set
     * DEVICE.
     */
    public static final int TENDENCY_TYPE_ALL = 0; // 0:全部
    public static final int TENDENCY_TYPE_DEVICE = 1; // 1:设备分类

    /**
     * Prefixed to money values in the single-series tooltip.
     */
    private static final String REN_MIN_BI_SIMBOL = "¥";
    private static final String PERCENT_SYMBOL = "%";

    /**
     * Label drawn at the baseline. ZERO_ITEM_TEXT replaces it when consumeType is
     * CONSUME_TYPE_AVG_VISIT_TIME.
     */
    private static final String ZERO_TEXT = "0";
    /**
     * Hour mode draws this as its seventh and last label, at the 23rd interval, instead of the
     * computed 24:00.
     */
    private static final String LAST_TIME_TEXT = "23:00"; // 坐标尺显示的最后一个刻度
    /**
     * Baseline label used in average-visit-time mode, so that the zero tick matches the
     * hours-minutes-seconds tick labels.
     */
    private static final String ZERO_ITEM_TEXT = "00:00:00"; // 平均访问时长时纵坐标的起始刻度

    // 周期类型
    public static final int PERIOD_TYPE_HOUR = 0;
    /**
     * Each period type fixes the horizontal spacing: HOUR uses 23 intervals (24 points), DAY uses
     * 6 (7 points), WEEK uses daysOfMonth - 1, and the last-30-days type uses 29 for the curve.
     */
    public static final int PERIOD_TYPE_DAY = 1;
    public static final int PERIOD_TYPE_WEEK = 2;
    public static final int PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS = 3;

    /**
     * Tooltip prefixes. Each is followed by the formatted value of the touched point, or by both
     * series in device mode.
     */
    private static final String VISITOR_COUNT = "访客量(UV): ";
    private static final String PV_COUNT = "浏览量(PV): ";
    private static final String IP_COUNT = "IP数: ";

    private static final String DISPLAY = "展现: ";
    private static final String COST = "消费: ";
    private static final String CLICK = "点击: ";
    private static final String TRANSFER = "转化: ";
    private static final String AVG_VISIT_TIME = "平均访问时长: ";

    private static final String ACP = "ACP: ";
    private static final String CLICK_RATE = "点击率: ";
    private static final String TRANS_COUNT = "转化次数: ";
    private static final String BOUNCE_RATIO = "跳出率: ";
    private static final String SEARCH_HEAT = "搜索热度: ";
    /**
     * Local consume-type codes. They are switch cases in drawTopFrame and getYScales alongside the
     * DataCenterConstants codes, so they must not collide with those.
     */
    public static final int CONSUME_TYPE_PV_COUNT = 6;
    public static final int CONSUME_TYPE_IP_COUNT = 8;
    public static final int CONSUME_TYPE_VISITOR_COUNT = 7;
    public static final int CONSUME_TYPE_AVG_VISIT_TIME = 9;
    public static final int CONSUME_TYPE_TRANS_COUNT = 10;
    public static final int CONSUME_TYPE_BOUNCE_RATIO = 11;

    /**
     * 设备分类，带金额
     */
    private static final String FORMAT_WITH_MONEY = "%s计算机 ¥%s   移动设备 ¥%s";

    /**
     * 设备分类
     */
    private static final String FORMAT = "%s计算机 %s   移动设备 %s";

    /**
     * Prefix for the CPM metric. In device mode it uses FORMAT, so no currency sign is shown.
     */
    private static final String CPM = "千次展现消费: ";

    /**
     * 本期、上期对比
     */
    private static final String FORMAT_LAST_TIME_TUIGUANG_REPORT = "上期 %s \t\t\t";
    /**
     * Used only when leftTitleName is set. The title is drawn on the left and these two rows to
     * its right, each followed by the point's time; the tabs pad the label before the time column.
     */
    private static final String FORMAT_THIS_TIME_TUIGUANG_REPORT = "本期 %s \t\t\t";

    /**
     * 本期、上期对比，带金额
     */
    private static final String FORMAT_WITH_MONEY_LAST_TIME_TUIGUANG_REPORT = "上期 ¥%s \t\t\t";
    /**
     * Same two-row layout as above, with the currency sign added for cost and CPC values.
     */
    private static final String FORMAT_WITH_MONEY_THIS_TIME_TUIGUANG_REPORT = "本期 ¥%s \t\t\t";

    /**
     * The doubled percent signs produce literal percent characters after each value in the
     * device-mode bounce-ratio text.
     */
    private static final String FORMAT_WITH_PERCENT = "%s计算机 %s%%   移动设备 %s%%";

    /**
     * Shared formatters: two decimals for money and ratios, one decimal for tick values below 1,
     * and none for counts.
     */
    private static final DecimalFormat DATA_FORMAT_TWO_DECIMAL_POINT = new DecimalFormat("0.00");
    private static final DecimalFormat DATA_FORMAT_ONE_DECIMAL_POINT = new DecimalFormat("0.0");
    private static final DecimalFormat DATA_FORMAT_NO_DECIMAL_POINT = new DecimalFormat("0");

    /**
     * Width of the default display, read in initRes. All horizontal layout uses this as the right
     * edge instead of the view's own measured width.
     */
    private int screenWidth;
    /**
     * 曲线图画笔
     */
    private Paint curvePaint;
    /**
     * PC曲线画笔
     */
    private Paint curvePaintPC;
    /**
     * 移动设备曲线画笔
     */
    private Paint curvePaintMob;
    /**
     * 曲线图边框画笔
     */
    private Paint edgePaint;
    /**
     * 曲线图中间虚线横线画笔
     */
    private Paint middlePaint;
    /**
     * 坐标尺文字画笔
     */
    private Paint coordinateTextPaint;
    /**
     * 曲线图画笔阴影
     */
    private Paint shadowPaint;
    /**
     * 坐标尺横轴上周日的位置
     */
    private List<Integer> sundaysOfMonth = new ArrayList<Integer>();

    /**
     * 当前的月份
     */
    private int currentMonth;
    /**
     * Parsed in setSundays from the first point's time in WEEK mode. currentMonth feeds getDate,
     * and both feed getDaysOfMonth.
     */
    private int currentYear;
    /**
     * 坐标尺x轴显示的月有多少天
     */
    private int daysOfMonth;

    /**
     * 曲线图绘制区域的高度
     */
    private float tendencyChartHeight;
    /**
     * y坐标轴的刻度之间的相隔距离
     */
    private float tendencyChartIntervalDistance;
    /**
     * 表格距离左边框、右边框的空白
     */
    private float marginToLeft, marginToRight;
    /**
     * y坐标刻度文字与刻度线的间距
     */
    private float yCoordinateScaleMarginBottom;
    /**
     * x坐标刻度文字与曲线图底部的间距
     */
    private float xCoordinateScaleMarginTop;

    /**
     * 触摸时筛选竖线的高度
     */
    private float trendLineHeight;
    /**
     * 触摸时筛选竖线的宽度
     */
    private float trendLineWidth;
    /**
     * 趋势点连线外圆圈半径
     */
    private float yellowDotOutSideRadius;
    /**
     * 趋势点连线内园圈半径
     */
    private float yellowDotInSideRadius;
    /**
     * 趋势点连线画笔
     */
    private Paint yellowLinePaint;
    /**
     * 趋势点外圆圈画笔
     */
    private Paint yellowDotOutSidePaint;
    /**
     * 趋势点内园圈画笔
     */
    private Paint yellowDotInSidePaint;
    /**
     * 当前趋势文字描述外框的宽度
     */
    private float topFrameTextWidth;
    /**
     * 当前趋势文字描述外框文字左边间距
     */
    private float topFrameTextLeftPadding;
    /**
     * 当前趋势文字描述外框文字顶部间距
     */
    private float topFrameTextTopPadding;
    /**
     * 当前趋势文字描述外框文字的高度（包含文字内容值与时间内容值的高度）
     */
    private float topFrameTextHeight;
    /**
     * 当前趋势文字描述外框的高度
     */
    private float topFrameHeight;
    /**
     * 当前趋势文字描述外边框的顶部与前曲线图高度间的距离
     */
    private float topFrameDownDistance;
    /**
     * 趋势图上部时间域与上方边界之间的距离
     */
    private float topTimeAreaMarginTop;

    /**
     * 在文本域中中间分割线的间隔距离
     */
    private float topTimeAreaBetweenDistance;
    /**
     * 当前趋势中时间显示域的画笔
     */
    private Paint topTimePaint;
    /**
     * 当前趋势点本期时间显示域的画笔
     */
    private Paint topThisTimePaint;
    /**
     * 当前趋势点上期时间显示域的画笔
     */
    private Paint topLastTimePaint;
    /*
     * 当前趋势点本期时间显示域文字画笔
     */
    private Paint topThisTimeTextPaint;
    /**
     * 当前趋势点上期时间显示域的文字画笔
     */
    private Paint topLastTimeTextPaint;
    /**
     * 顶框中文字描述信息的画笔
     */
    private Paint topFrameTextPaint;
    /**
     * 蓝色圆点外圆画笔
     */
    private Paint blueDotOutSidePaint;
    /**
     * 蓝色圆点外圆半径
     */
    private float blueDotOutSideRadius;
    /**
     * 蓝色圆点内圆半径
     */
    private float blueDotInSideRadius;
    /**
     * Inner fill of the dot drawn on a lone point, or on the last point when isMarkYesterday is
     * set.
     */
    private Paint blueDotInSidePaint;
    /**
     * 数据框图片的原始宽度
     */
    private int defaultTopFrameWidth = 1;
    /**
     * 数据框图片的原始高度
     */
    private int defaultTopFrameHeight = 1;
    /**
     * 昨日文字画笔
     */
    private Paint yesterdayTextPaint;

    /**
     * 当前趋势图类别
     */
    private int tendencyChartType;

    /**
     * init sets this to -1. Until a setDataAndDraw call replaces it, no period case matches, so
     * the x spacing stays 0 and no x labels are drawn.
     */
    private int periodType;
    /**
     * Primary series. The caller's list itself is stored, and in device mode checkAndFixData
     * appends zero entries to it directly.
     */
    private List<RealTimeData> dataList;
    /**
     * Screen positions of dataList, rebuilt on each curve draw. Index i matches dataList index i.
     * The touch line, the dots and isInPoint all read it.
     */
    private List<PointF> points;
    /**
     * Finger position from the latest down or horizontal move. singlePointTouch clamps the x into
     * the span of the curve points.
     */
    private float moveXOfFirst, moveYOfFirst;
    /**
     * Set by getMaxData in each setDataAndDraw call. getYScales derives the grid step from it.
     */
    private double maxData; // 数据列中的最大值
    /**
     * Data value per grid step. getYScales writes it during drawCoordinate, so onDraw must draw
     * the grid before the curves. A value of 0 flattens every point onto the baseline.
     */
    private double averageYScale; // y轴每格的值
    /**
     * Becomes true only on a mostly horizontal ACTION_MOVE, so a plain tap never shows the
     * highlight.
     */
    private boolean isDown;
    private OnTendencyChartTouchedListener onTouchedListener;
    private int consumeType;
    /**
     * When true, the day-mode last x label becomes the yesterday label and the last curve point
     * gets a dot.
     */
    private boolean isMarkYesterday; // 是否将最后一个点标记为昨日
    /**
     * Second series, used only in device mode and padded to the length of dataList.
     */
    private List<RealTimeData> dataList2;
    private List<PointF> points2;
    /**
     * 触摸时是否显示筛选圆点
     */
    private boolean isShowDot = true;
    /**
     * 是否显示阴影
     */
    private boolean isShowShade = true;

    /**
     * Decoded once in initRes only to read its natural size. drawTopFrame decodes and scales a
     * fresh copy on every draw.
     */
    private Bitmap topValueFrame;

    /**
     * Format string with two %s slots, receiving the label and the value. It is read only for
     * consume type 13.
     */
    private String cusFormatHint;
    /**
     * When non-empty in device mode, the cost, impression, click, CTR and CPC tooltips switch to
     * the title-plus-two-rows layout.
     */
    private String leftTitleName;

    /**
     * All three constructors store the context and then run init, which needs it for resources.
     */
    public TendencyChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    // 两条曲线数据个数不一致时，用0补齐较短的一条
    private void checkAndFixData() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (dataList2 == null) {
            dataList2 = new ArrayList<>();
        }
        // Example: with sizes 5 and 7, dataList gets two zero entries whose times are copied from
        // dataList2 at indexes 5 and 6. The tooltip therefore still shows a time for the padded
        // points.
        int dataListSize = dataList.size();
        int dataList2Size = dataList2.size();
        if (dataListSize < dataList2Size) {
            for (int i = dataListSize; i < dataList2Size; i++) {
                RealTimeData data = new RealTimeData();
                data.setData(0.0);
                data.setTime(dataList2.get(i).getTime());
                dataList.add(data);
            }
        } else if (dataListSize > dataList2Size) {
            for (int i = dataList2Size; i < dataListSize; i++) {
                RealTimeData data = new RealTimeData();
                data.setData(0.0);
                data.setTime(dataList.get(i).getTime());
                dataList2.add(data);
            }
        }
    }

    /**
     * Draws the fixed scaffolding: the baseline and zero label (only in the cases the curve
     * routines leave out), the x labels, and four dashed grid lines with their value labels.
     */
    private void drawCoordinate(Canvas canvas) {
        // Y值坐标尺起始点0
        if (dataList != null && !dataList.isEmpty() && (dataList.get(0).getData() < 0 || dataList.size() == 1)) {
            canvas.drawLine(0, tendencyChartHeight, screenWidth, tendencyChartHeight, edgePaint);
            canvas.drawText(consumeType == CONSUME_TYPE_AVG_VISIT_TIME ? ZERO_ITEM_TEXT : ZERO_TEXT, marginToLeft,
                    tendencyChartHeight - yCoordinateScaleMarginBottom, coordinateTextPaint);
        }
        // 横坐标时间段
        drawXCoordinateTime(canvas);
        // 纵坐标
        String[] strarr = getYScales();
        Path mPath = new Path();
        // 12 px dash and 4 px gap with a phase of 1.
        float[] dash = new float[]{12, 4};
        PathEffect effect = new DashPathEffect(dash, 1);
        middlePaint.setPathEffect(effect);
        // Grid lines sit 1 to 4 steps above the baseline. With a step of 30 and a chart height of
        // 150, they fall at y = 120, 90, 60 and 30. Labels are drawn only when maxData is
        // positive.
        for (int i = 1; i < 5; i++) {
            mPath.moveTo(marginToLeft, tendencyChartHeight - tendencyChartIntervalDistance * i);
            mPath.lineTo(screenWidth - marginToRight, tendencyChartHeight - tendencyChartIntervalDistance * i);
            canvas.drawPath(mPath, middlePaint);
            if (maxData > 0) {
                canvas.drawText(strarr[i - 1], marginToLeft,
                        tendencyChartHeight - tendencyChartIntervalDistance * i - yCoordinateScaleMarginBottom,
                        coordinateTextPaint);
            }
        }
    }

    /**
     * 根据手指移动的位置，计算当前属于那个点或者相邻哪个点，其代表的时间与数据
     */
    private RealTimeData isInPoint(float x, List<RealTimeData> values, List<PointF> point) {
        RealTimeData value = null;
        if (point == null || values == null || point.size() - 1 < 0 || point.size() - 1 >= values.size()) {
            return value;
        }
        // The default is the last value. This is returned when x is not inside any pair of points,
        // for example at or past the last point.
        value = values.get(point.size() - 1);
        for (int i = 0; i < point.size() - 1; i++) {
            // Points at x = 10 and x = 30 split at 20: x = 20 picks the left item and x = 21 picks
            // the right item.
            if (x >= point.get(i).x && x < point.get(i + 1).x) {
                if (x <= (point.get(i).x + point.get(i + 1).x) / 2) {
                    return values.get(i);
                } else {
                    return values.get(i + 1);
                }
            }
        }
        return value;
    }

    /**
     * Builds the tooltip text for the touched x, measures it, scales the frame bitmap to fit, and
     * places the frame clamped to the curve span. It then notifies the listener with isTouched
     * true, on every redraw while the finger is down.
     */
    private void drawTopFrame(Canvas canvas, float x) {
        RealTimeData realTimeData = isInPoint(x, dataList, points);
        if (realTimeData == null) {
            return;
        }

        RealTimeData realTimeData2 = null;
        String currentTimeText2;
        String currentTimeText;
        String topTextStr;

        // Single-series mode: one value line plus a date line. The two period rows stay empty,
        // which selects the centred two-line layout below.
        if (tendencyChartType == TENDENCY_TYPE_ALL) {
            currentTimeText = "";
            currentTimeText2 = "";
            switch (consumeType) {
                case DataCenterConstants.CONSUME_TYPE_COST:
                    topTextStr = COST + REN_MIN_BI_SIMBOL + formatValue(realTimeData.getData());
                    break;
                case DataCenterConstants.CONSUME_TYPE_IMPRESSION:
                    topTextStr = DISPLAY + formatToInteger(realTimeData.getData());
                    break;
                case DataCenterConstants.CONSUME_TYPE_CLICK:
                    topTextStr = CLICK + formatToInteger(realTimeData.getData());
                    break;
                case DataCenterConstants.CONSUME_TYPE_CONVERSION:
                    topTextStr = TRANSFER + formatToInteger(realTimeData.getData());
                    break;
                case DataCenterConstants.CONSUME_TYPE_CTR:
                    topTextStr = CLICK_RATE + formatValueToPercent(realTimeData.getData());
                    break;
                case DataCenterConstants.CONSUME_TYPE_CPC:
                    topTextStr = ACP + formatValue(realTimeData.getData());
                    break;
                case CONSUME_TYPE_PV_COUNT:
                    topTextStr = PV_COUNT + formatToInteger(realTimeData.getData());
                    break;
                case CONSUME_TYPE_VISITOR_COUNT:
                    topTextStr = VISITOR_COUNT + formatToInteger(realTimeData.getData());
                    break;
                case CONSUME_TYPE_IP_COUNT:
                    topTextStr = IP_COUNT + formatToInteger(realTimeData.getData());
                    break;
                case CONSUME_TYPE_AVG_VISIT_TIME:
                    topTextStr = AVG_VISIT_TIME + BaiduTongjiUtils.getHmsFormatForSec((long) realTimeData.getData());
                    break;
                case CONSUME_TYPE_TRANS_COUNT:
                    topTextStr = TRANS_COUNT + formatToInteger(realTimeData.getData());
                    break;
                case CONSUME_TYPE_BOUNCE_RATIO:
                    topTextStr = BOUNCE_RATIO + formatValue(realTimeData.getData()) + PERCENT_SYMBOL;
                    break;
                case DataCenterConstants.CONSUME_TYPE_CPM:
                    topTextStr = CPM + formatValue(realTimeData.getData());
                    break;
                case 13:
                    // Consume type 13 takes its wording from the caller's cusFormatHint, with the
                    // label and the integer value as arguments.
                    topTextStr = String.format(cusFormatHint, SEARCH_HEAT, formatToInteger(realTimeData.getData()));
                    break;
                default:
                    topTextStr = "";
                    break;
            }
        } else if (tendencyChartType == TENDENCY_TYPE_DEVICE) {
            // Device mode also needs the second series item at the same x. If there is none,
            // nothing is drawn and the listener is not notified.
            realTimeData2 = isInPoint(x, dataList2, points2);
            if (realTimeData2 == null) {
                return;
            }
            switch (consumeType) {
                case DataCenterConstants.CONSUME_TYPE_COST:
                    if (!TextUtils.isEmpty(leftTitleName)) {
                        topTextStr = leftTitleName;
                        currentTimeText = String.format(FORMAT_WITH_MONEY_THIS_TIME_TUIGUANG_REPORT, formatValue(realTimeData.getData()));
                        currentTimeText2 = String.format(FORMAT_WITH_MONEY_LAST_TIME_TUIGUANG_REPORT, formatValue(realTimeData2.getData()));
                    } else {
                        topTextStr = String.format(FORMAT_WITH_MONEY, COST, formatValue(realTimeData.getData()),
                                formatValue(realTimeData2.getData()));
                        currentTimeText = "";
                        currentTimeText2 = "";
                    }
                    break;
                case DataCenterConstants.CONSUME_TYPE_IMPRESSION:
                    if (!TextUtils.isEmpty(leftTitleName)) {
                        topTextStr = leftTitleName;
                        // In this titled layout, impressions and clicks are shown with two
                        // decimals through formatValue, not as integers.
                        currentTimeText = String.format(FORMAT_THIS_TIME_TUIGUANG_REPORT, formatValue(realTimeData.getData()));
                        currentTimeText2 = String.format(FORMAT_LAST_TIME_TUIGUANG_REPORT, formatValue(realTimeData2.getData()));
                    } else {
                        topTextStr = String.format(FORMAT, DISPLAY, formatToInteger(realTimeData.getData()),
                                formatToInteger(realTimeData2.getData()));
                        currentTimeText = "";
                        currentTimeText2 = "";
                    }
                    break;
                case DataCenterConstants.CONSUME_TYPE_CLICK:
                    if (!TextUtils.isEmpty(leftTitleName)) {
                        topTextStr = leftTitleName;
                        currentTimeText = String.format(FORMAT_THIS_TIME_TUIGUANG_REPORT, formatValue(realTimeData.getData()));
                        currentTimeText2 = String.format(FORMAT_LAST_TIME_TUIGUANG_REPORT, formatValue(realTimeData2.getData()));
                    } else {
                        topTextStr = String.format(FORMAT, CLICK, formatToInteger(realTimeData.getData()),
                                formatToInteger(realTimeData2.getData()));
                        currentTimeText = "";
                        currentTimeText2 = "";
                    }
                    break;
                case DataCenterConstants.CONSUME_TYPE_CONVERSION:
                    topTextStr = String.format(FORMAT, TRANSFER, formatToInteger(realTimeData.getData()),
                            formatToInteger(realTimeData2.getData()));
                    currentTimeText = "";
                    currentTimeText2 = "";
                    break;
                case DataCenterConstants.CONSUME_TYPE_CTR:
                    // 点击率是带%号的
                    if (!TextUtils.isEmpty(leftTitleName)) {
                        topTextStr = leftTitleName;
                        currentTimeText = String.format("本期 %s", formatValueToPercent(realTimeData.getData())) + " \t\t\t";
                        currentTimeText2 = String.format("上期 %s", formatValueToPercent(realTimeData2.getData())) + " \t\t\t";
                    } else {
                        topTextStr = String.format(FORMAT, CLICK_RATE, formatValueToPercent(realTimeData.getData()),
                                formatValueToPercent(realTimeData2.getData()));
                        currentTimeText = "";
                        currentTimeText2 = "";
                    }
                    break;
                case DataCenterConstants.CONSUME_TYPE_CPC:
                    if (!TextUtils.isEmpty(leftTitleName)) {
                        topTextStr = leftTitleName;
                        currentTimeText = String.format(FORMAT_WITH_MONEY_THIS_TIME_TUIGUANG_REPORT, formatValue(realTimeData.getData()));
                        currentTimeText2 = String.format(FORMAT_WITH_MONEY_LAST_TIME_TUIGUANG_REPORT, formatValue(realTimeData2.getData()));
                    } else {
                        topTextStr = String.format(FORMAT_WITH_MONEY, ACP, formatValue(realTimeData.getData()),
                                formatValue(realTimeData2.getData()));
                        currentTimeText = "";
                        currentTimeText2 = "";
                    }
                    break;
                case CONSUME_TYPE_PV_COUNT:
                    topTextStr = String.format(FORMAT, PV_COUNT, formatToInteger(realTimeData.getData()),
                            formatToInteger(realTimeData2.getData()));
                    currentTimeText = "";
                    currentTimeText2 = "";
                    break;
                case CONSUME_TYPE_VISITOR_COUNT:
                    topTextStr = String.format(FORMAT, VISITOR_COUNT, formatToInteger(realTimeData.getData()),
                            formatToInteger(realTimeData2.getData()));
                    currentTimeText = "";
                    currentTimeText2 = "";
                    break;
                case CONSUME_TYPE_IP_COUNT:
                    topTextStr = String.format(FORMAT, IP_COUNT, formatToInteger(realTimeData.getData()),
                            formatToInteger(realTimeData2.getData()));
                    currentTimeText = "";
                    currentTimeText2 = "";
                    break;
                case CONSUME_TYPE_AVG_VISIT_TIME:
                    topTextStr = String.format(FORMAT, AVG_VISIT_TIME,
                            BaiduTongjiUtils.getHmsFormatForSec((long) realTimeData.getData()),
                            BaiduTongjiUtils.getHmsFormatForSec((long) realTimeData2.getData()));
                    currentTimeText = "";
                    currentTimeText2 = "";
                    break;
                case CONSUME_TYPE_TRANS_COUNT:
                    topTextStr = String.format(FORMAT, TRANS_COUNT, formatToInteger(realTimeData.getData()),
                            formatToInteger(realTimeData2.getData()));
                    currentTimeText = "";
                    currentTimeText2 = "";
                    break;
                case CONSUME_TYPE_BOUNCE_RATIO:
                    topTextStr = String.format(FORMAT_WITH_PERCENT, BOUNCE_RATIO, formatValue(realTimeData.getData()),
                            formatValue(realTimeData2.getData()));
                    currentTimeText = "";
                    currentTimeText2 = "";
                    break;
                case DataCenterConstants.CONSUME_TYPE_CPM:
                    topTextStr = String.format(FORMAT, CPM, formatValue(realTimeData.getData()),
                            formatValue(realTimeData2.getData()));
                    currentTimeText = "";
                    currentTimeText2 = "";
                    break;
                default:
                    topTextStr = "";
                    currentTimeText = "";
                    currentTimeText2 = "";
                    break;
            }
        } else {
            topTextStr = "";
            currentTimeText = "";
            currentTimeText2 = "";
        }

        // 首先获取文字界的宽度与长度-字符
        float currentTimeTextLen = topThisTimeTextPaint.measureText(currentTimeText);
        float lastTimeTextLen = topLastTimeTextPaint.measureText(currentTimeText2);

        // 首先获取文字界的宽度与长度-时间
        float currentTimeLen = 0;
        float topLastTimeTextLen = 0;
        // Each row's width is its time text plus its label. A row with no label keeps width 0.
        if (!TextUtils.isEmpty(currentTimeText)) {
            currentTimeLen = topThisTimePaint.measureText(realTimeData.getTime()) + currentTimeTextLen;
        }
        if (!TextUtils.isEmpty(currentTimeText2)) {
            topLastTimeTextLen = (realTimeData2 == null ? 0 : topLastTimePaint.measureText(realTimeData2.getTime())) + lastTimeTextLen;
        }

        float topTextStrLen = 0;
        // A nonzero title width appears only when both period rows exist, and it is what selects
        // the title-plus-rows layout.
        if (!TextUtils.isEmpty(currentTimeText) && !TextUtils.isEmpty(currentTimeText2)) {
            topTextStrLen = topFrameTextPaint.measureText(topTextStr);
        }

        // 获取主要部分的值
        String topTimeStr;
        // Consume type 13 shows the raw time string. Other types reformat the date, and add the
        // hour in HOUR mode.
        if (13 == consumeType) {
            topTimeStr = realTimeData.getTime();
        } else {
            topTimeStr = getTopTimeString(realTimeData);
        }
        float topTextStrWidth = topFrameTextPaint.measureText(topTextStr);
        float topTimeStrWidth = topTimePaint.measureText(topTimeStr);

        // 具体是展示文字内容还是时间内容
        if (topTextStrLen > 0) {
            topFrameTextWidth = (currentTimeLen > topLastTimeTextLen ? currentTimeLen : topLastTimeTextLen) + topTextStrLen;
        } else {
            topFrameTextWidth = topTimeStrWidth > topTextStrWidth ? topTimeStrWidth : topTextStrWidth;
        }

        // 文字依次分列左中右的间距
        float topTextStrLeft = (topFrameTextWidth - topTextStrWidth) / 2;
        float topTimeStrLeft = (topFrameTextWidth - topTimeStrWidth) / 2;

        // 首先作图处理，解码图片，并按文字宽度缩放
        topValueFrame = BitmapFactory.decodeResource(this.getResources(), R.drawable.tendency_chart_top_frame);
        topValueFrame = scaleBmp(topValueFrame, (topFrameTextWidth + topFrameTextLeftPadding * 2) / defaultTopFrameWidth,
                topFrameHeight / defaultTopFrameHeight);

        // 趋势图抬头与各文字的上边界
        float topValueFrameTop = tendencyChartHeight - trendLineHeight - topFrameHeight + topFrameDownDistance;
        float topTextTop = topFrameTextTopPadding + topValueFrameTop + topFrameTextHeight - 3;

        // This holds the wider of the two row-label widths, not a height. Adding it to the row
        // start places both times in one aligned column.
        float loaderEntityHeight = lastTimeTextLen > currentTimeTextLen ? lastTimeTextLen : currentTimeTextLen;
        try {
            // If a frame centred on x would start left of the first point, it is pinned at the
            // left margin, shifted by the line width. The half width uses integer division.
            if ((x - topValueFrame.getWidth() / 2 - points.get(0).x) < 0) {
                // 左边部分显示，不超出屏幕左侧
                canvas.drawBitmap(topValueFrame, marginToLeft - trendLineWidth, topValueFrameTop, topFrameTextPaint);
                float textLeft = marginToLeft - trendLineWidth + topFrameTextLeftPadding;
                if (TextUtils.isEmpty(currentTimeText2)) {
                    canvas.drawText(topTextStr, topTextStrLeft + textLeft, topTextTop, topFrameTextPaint);
                    canvas.drawText(topTimeStr, textLeft + topTimeStrLeft,
                            topTextTop + topFrameTextHeight, topTimePaint);
                } else {
                    canvas.drawText(topTextStr, textLeft, topFrameTextHeight / 2 + topTextTop, topFrameTextPaint);
                    float periodTextLeft = textLeft + topTextStrLen;
                    canvas.drawText(currentTimeText2, periodTextLeft, topTextTop, topLastTimeTextPaint);
                    canvas.drawText(currentTimeText, periodTextLeft, topFrameTextHeight + topTextTop,
                            topThisTimeTextPaint);
                    if (realTimeData2 != null) {
                        canvas.drawText(realTimeData2.getTime(), periodTextLeft + loaderEntityHeight,
                                topTextTop, topLastTimePaint);
                    }
                    canvas.drawText(realTimeData.getTime(), periodTextLeft + loaderEntityHeight,
                            topTextTop + topFrameTextHeight, topThisTimePaint);
                }
            } else if (x + topValueFrame.getWidth() / 2 - points.get(points.size() - 1).x > 0) {
                // 右边部分显示，不超出屏幕右侧
                float topValueFrameLeft = points.get(points.size() - 1).x + trendLineWidth - topValueFrame.getWidth();
                if (topValueFrameLeft < marginToLeft - trendLineWidth) {
                    topValueFrameLeft = marginToLeft - trendLineWidth;
                }
                canvas.drawBitmap(topValueFrame, topValueFrameLeft, topValueFrameTop, topFrameTextPaint);
                float textLeft = topValueFrameLeft + topFrameTextLeftPadding;
                if (TextUtils.isEmpty(currentTimeText2)) {
                    canvas.drawText(topTextStr, topTextStrLeft + textLeft, topTextTop, topFrameTextPaint);
                    canvas.drawText(topTimeStr, textLeft + topTimeStrLeft,
                            topTextTop + topFrameTextHeight, topTimePaint);
                } else {
                    canvas.drawText(topTextStr, textLeft, topFrameTextHeight / 2 + topTextTop, topFrameTextPaint);
                    float periodTextLeft = textLeft + topTextStrLen;
                    canvas.drawText(currentTimeText2, periodTextLeft, topTextTop, topLastTimeTextPaint);
                    canvas.drawText(currentTimeText, periodTextLeft, topFrameTextHeight + topTextTop,
                            topThisTimeTextPaint);
                    if (realTimeData2 != null) {
                        canvas.drawText(realTimeData2.getTime(), periodTextLeft + loaderEntityHeight,
                                topTextTop, topLastTimePaint);
                    }
                    canvas.drawText(realTimeData.getTime(), periodTextLeft + loaderEntityHeight,
                            topTextTop + topFrameTextHeight, topThisTimePaint);
                }
            } else {
                // 中间部分显示，不超出屏幕
                canvas.drawBitmap(topValueFrame, x - topValueFrame.getWidth() / 2, topValueFrameTop,
                        topFrameTextPaint);
                // Centred case. The text starts half the text width left of x, and the bitmap is
                // centred on x, so the padding splits evenly on both sides.
                float textLeft = x - topFrameTextWidth / 2;
                if (TextUtils.isEmpty(currentTimeText2)) {
                    canvas.drawText(topTextStr, topTextStrLeft + textLeft, topTextTop, topFrameTextPaint);
                    canvas.drawText(topTimeStr, textLeft + topTimeStrLeft,
                            topTextTop + topFrameTextHeight, topTimePaint);
                } else {
                    canvas.drawText(topTextStr, textLeft, topFrameTextHeight / 2 + topTextTop, topFrameTextPaint);
                    float periodTextLeft = textLeft + topTextStrLen;
                    canvas.drawText(currentTimeText2, periodTextLeft, topTextTop, topLastTimeTextPaint);
                    canvas.drawText(currentTimeText, periodTextLeft, topFrameTextHeight + topTextTop,
                            topThisTimeTextPaint);
                    if (realTimeData2 != null) {
                        canvas.drawText(realTimeData2.getTime(), periodTextLeft + loaderEntityHeight,
                                topTextTop, topLastTimePaint);
                    }
                    canvas.drawText(realTimeData.getTime(), periodTextLeft + loaderEntityHeight,
                            topTextTop + topFrameTextHeight, topThisTimePaint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyListener(realTimeData, true);
    }

    /**
     * Draws the touched point's date, plus the hour in HOUR mode, centred across the screen at
     * topTimeAreaMarginTop. If parsing fails, the date text stays empty.
     */
    private void drawTopTimeArea(Canvas canvas, RealTimeData realTimeData) {
        if (realTimeData == null || realTimeData.getTime() == null) {
            return;
        }

        String timeStr = realTimeData.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(ORIGINAL_DATE_FORMAT);
        Date date;
        String result = "";
        try {
            date = dateFormat.parse(timeStr.substring(0, 10));
            dateFormat = new SimpleDateFormat(TRANSFER_DATE_FORMAT); // 时间格式
            result = dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String time = "";
        float dayTimes = 0;
        float hourTimes = 0;
        if (periodType == PERIOD_TYPE_HOUR) {
            if (timeStr.length() > 12) {
                // The text from index 11 onward is the hour, so a time of the form yyyy-MM-dd HH
                // yields HH:00. Strings of 12 characters or fewer draw nothing in HOUR mode.
                time = timeStr.substring(11) + ":00";
                // The left margin is chosen so that date, gap and time together are centred. The
                // time is then right-aligned at the mirrored margin.
                hourTimes = (this.screenWidth - topTimePaint.measureText(result + time) - topTimeAreaBetweenDistance) / 2;
                canvas.drawText(result, hourTimes, topTimeAreaMarginTop, topTimePaint);
                canvas.drawText(time, screenWidth - hourTimes - topTimePaint.measureText(time), topTimeAreaMarginTop,
                        topTimePaint);
            }
        } else {
            dayTimes = (this.screenWidth - topTimePaint.measureText(result)) / 2;
            canvas.drawText(result, dayTimes, topTimeAreaMarginTop, topTimePaint);
        }
    }

    private static final String YESTERDAY = "昨日";

    /**
     * 绘制横坐标的时间值
     */
    private void drawXCoordinateTime(Canvas canvas) {
        float xCoordinateScaleDistance = 0; // 横坐标相邻两个坐标的相隔距离
        float xCoordinateY = tendencyChartHeight + xCoordinateScaleMarginTop;
        float length = coordinateTextPaint.measureText(LAST_TIME_TEXT);
        switch (periodType) {
            case PERIOD_TYPE_HOUR:
                // Hour mode labels every fourth hour. Label i sits at 4*i intervals, so i = 1 is
                // 04:00 at 4 intervals, and the last label is placed at 23 intervals, shifted left
                // by half its width plus 5 px.
                xCoordinateScaleDistance = (screenWidth - marginToLeft - marginToRight) / 23f;
                for (int i = 0; i < 7; i++) {
                    if (i == 0) {
                        canvas.drawText(getTime(i), marginToLeft, xCoordinateY, coordinateTextPaint);
                    } else if (i == 6) {
                        canvas.drawText(LAST_TIME_TEXT,
                                marginToLeft + xCoordinateScaleDistance * 23 - length / 2 - 5, xCoordinateY,
                                coordinateTextPaint);
                    } else {
                        canvas.drawText(getTime(i), marginToLeft + (4 * xCoordinateScaleDistance * i)
                                        - coordinateTextPaint.measureText(getTime(i)) / 2, xCoordinateY,
                                coordinateTextPaint);
                    }
                }
                break;
            case PERIOD_TYPE_DAY:
                xCoordinateScaleDistance = (screenWidth - marginToLeft - marginToRight) / 6;
                // Day mode needs at least 7 entries and labels only the first 7. A null entry or
                // time stops the labels that would follow it.
                if (dataList == null || dataList.size() < 7) {
                    return;
                }
                for (int i = 0; i < 7; i++) {
                    RealTimeData data = dataList.get(i);
                    if (data == null || data.getTime() == null) {
                        return;
                    }
                    String time = data.getTime();
                    // The characters from index 5 to 10 of a yyyy-MM-dd time are the MM-dd part.
                    if (time.length() > 9) {
                        time = time.substring(5, 10);
                    }

                    if (i == 0) {
                        canvas.drawText(time, marginToLeft, xCoordinateY, coordinateTextPaint);
                    } else if (i == 6) {
                        // The last slot shows the yesterday text in its own paint instead of the
                        // date. It is right-aligned using the coordinate paint's measurement.
                        if (isMarkYesterday) {
                            canvas.drawText(YESTERDAY,
                                    screenWidth - marginToRight - coordinateTextPaint.measureText(YESTERDAY),
                                    xCoordinateY, yesterdayTextPaint);
                        } else {
                            canvas.drawText(time,
                                    screenWidth - marginToRight - coordinateTextPaint.measureText(time),
                                    xCoordinateY, coordinateTextPaint);
                        }
                    } else {
                        canvas.drawText(time,
                                marginToLeft + (i * xCoordinateScaleDistance) - coordinateTextPaint.measureText(time) / 2,
                                xCoordinateY, coordinateTextPaint);
                    }
                }
                break;
            case PERIOD_TYPE_WEEK:
                // sundaysOfMonth holds 1-based day numbers in this mode. Day d sits at d - 1
                // intervals, matching the curve's spacing over daysOfMonth - 1 intervals.
                xCoordinateScaleDistance = (screenWidth - marginToLeft - marginToRight)
                        / (daysOfMonth - 1);
                int days;
                for (int i = 0; i < sundaysOfMonth.size(); i++) {
                    days = sundaysOfMonth.get(i);
                    if (days == 1) {
                        canvas.drawText(getDate(days), marginToLeft, xCoordinateY, coordinateTextPaint);
                    } else if (days == daysOfMonth) {
                        canvas.drawText(getDate(days),
                                screenWidth - marginToRight - coordinateTextPaint.measureText(getDate(days)),
                                xCoordinateY, coordinateTextPaint);
                    } else {
                        canvas.drawText(getDate(days),
                                marginToLeft + ((days - 1) * xCoordinateScaleDistance)
                                        - coordinateTextPaint.measureText(getDate(days)) / 2, xCoordinateY,
                                coordinateTextPaint);
                    }
                }
                break;
            case PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS:
                if (dataList == null || dataList.isEmpty() || sundaysOfMonth == null || sundaysOfMonth.isEmpty()) {
                    return;
                }
                // Here sundaysOfMonth holds dataList indexes. The spacing uses dataList.size() - 1
                // while the curve uses a fixed 29, so labels line up with curve points only when
                // there are 30 entries.
                xCoordinateScaleDistance = (screenWidth - marginToLeft - marginToRight)
                        / (dataList.size() - 1);
                for (int i = 0; i < sundaysOfMonth.size(); i++) {
                    int index = sundaysOfMonth.get(i);
                    RealTimeData data = dataList.get(index);
                    // 1.校验数据
                    if (data == null || data.getTime() == null) {
                        continue;
                    }
                    // 2.获取时间
                    String time = data.getTime();
                    if (time == null || time.length() < 10) {
                        continue;
                    }
                    time = time.substring(5, 10);

                    if (index == 0) {
                        canvas.drawText(time, marginToLeft, xCoordinateY, coordinateTextPaint);
                    } else if (index == dataList.size() - 1) {
                        canvas.drawText(time, screenWidth - marginToRight - coordinateTextPaint.measureText(time),
                                xCoordinateY, coordinateTextPaint);
                    } else {
                        canvas.drawText(time,
                                marginToLeft + (index * xCoordinateScaleDistance) - coordinateTextPaint.measureText(time) / 2,
                                xCoordinateY, coordinateTextPaint);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绘制趋势图-(包括折线|阴影)
     */
    private void drawTrendCurve(Canvas canvas) {
        float xCoordinateScaleDistance = 0; // 横坐标相邻两个坐标的相隔距离
        // Any other period type leaves the spacing at 0, which stacks all points at the left
        // margin.
        switch (periodType) {
            case PERIOD_TYPE_HOUR:
                xCoordinateScaleDistance = (screenWidth - marginToLeft - marginToRight) / 23f;
                break;
            case PERIOD_TYPE_DAY:
                xCoordinateScaleDistance = (screenWidth - marginToLeft - marginToRight) / 6f;
                break;
            case PERIOD_TYPE_WEEK:
                if (daysOfMonth != 0) {
                    xCoordinateScaleDistance = (screenWidth - marginToLeft - marginToRight) / (daysOfMonth - 1);
                }
                break;
            case PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS:
                xCoordinateScaleDistance = (screenWidth - marginToLeft - marginToRight) / 29f;
                break;
        }
        if (dataList == null || dataList.size() < 1) {
            return;
        }
        if (dataList.get(0).getData() < 0) {
            return;
        }
        // 创建一组趋势点
        if (this.points == null) {
            this.points = new ArrayList<>();
        }
        // The points are rebuilt on every draw so that touch handling always matches the current
        // data and scale.
        this.points.clear();
        // A lone point is drawn as a vertical stem from the baseline plus a dot. Its y is baseline
        // - step * value / averageYScale, so with a step of 30, a scale of 200 and a value of 500
        // it sits 75 px up.
        if (dataList.size() == 1) {
            PointF p = new PointF(marginToLeft, averageYScale == 0 ? tendencyChartHeight : (float) (tendencyChartHeight
                    - tendencyChartIntervalDistance * dataList.get(0).getData() / averageYScale));
            this.points.add(p);
            canvas.drawLine(marginToLeft, tendencyChartHeight, marginToLeft, p.y, curvePaint);
            // 画实心蓝点
            canvas.drawCircle(p.x, p.y, this.blueDotOutSideRadius, this.blueDotOutSidePaint);
            canvas.drawCircle(p.x, p.y, this.blueDotInSideRadius, this.blueDotInSidePaint);
        } else {
            Path path = new Path();
            // 绘制阴影区域
            Path shadowPath = new Path();
            // The shaded area starts at the baseline under the first point. It follows the curve
            // and drops back to the baseline at the last x, so close() seals the area under the
            // curve.
            shadowPath.moveTo(marginToLeft, tendencyChartHeight);
            for (int i = 1; i < dataList.size(); i++) {
                PointF point1, point3;
                RealTimeData realTimeData = dataList.get(i - 1);
                RealTimeData realTimeData2 = dataList.get(i);
                // A null entry ends drawing at that point. Nothing is stroked, and points stays
                // partly filled.
                if (realTimeData == null || realTimeData2 == null) {
                    return;
                }
                double data = realTimeData.getData();
                double data2 = realTimeData2.getData();
                if (averageYScale == 0) {
                    point1 = new PointF(marginToLeft + ((float) (i - 1)) * xCoordinateScaleDistance, tendencyChartHeight);
                    point3 = new PointF(marginToLeft + i * xCoordinateScaleDistance, tendencyChartHeight);
                } else {
                    point1 = new PointF(marginToLeft + ((float) (i - 1)) * xCoordinateScaleDistance, tendencyChartHeight
                            - (float) (tendencyChartIntervalDistance * data / averageYScale));
                    point3 = new PointF(marginToLeft + i * xCoordinateScaleDistance, tendencyChartHeight
                            - (float) (tendencyChartIntervalDistance * data2 / averageYScale));
                }
                // The first point is added only on the first pass, then each later point once.
                // This keeps points.size() equal to dataList.size().
                if (i == 1) {
                    path.moveTo(point1.x, point1.y);
                    shadowPath.lineTo(point1.x, point1.y);
                    this.points.add(point1);
                }
                this.points.add(point3);
                // Both control points sit at the midpoint x, one at each end's y. This gives flat
                // tangents at every data point, and each segment's y stays between its two end
                // values, so the curve never overshoots.
                path.cubicTo((point3.x - point1.x) / 2 + point1.x, point1.y,
                        point1.x + (point3.x - point1.x) / 2, point3.y, point3.x,
                        point3.y);
                shadowPath.cubicTo((point3.x - point1.x) / 2 + point1.x, point1.y,
                        point1.x + (point3.x - point1.x) / 2, point3.y, point3.x,
                        point3.y);
                if (i == dataList.size() - 1) {
                    shadowPath.lineTo(point3.x, tendencyChartHeight);
                }
            }
            shadowPath.close();
            // The shaded area is drawn before the line so the line stays on top. The styled
            // overloads turn shading off.
            if(isShowShade) {
                canvas.drawPath(shadowPath, shadowPaint);
            }
            canvas.drawPath(path, curvePaint);
            // The baseline and zero label are drawn after the fill, so the fill cannot cover them.
            canvas.drawLine(0, tendencyChartHeight, screenWidth, tendencyChartHeight, edgePaint);
            canvas.drawText(consumeType == CONSUME_TYPE_AVG_VISIT_TIME ? ZERO_ITEM_TEXT : ZERO_TEXT, marginToLeft,
                    tendencyChartHeight - yCoordinateScaleMarginBottom, coordinateTextPaint);
            // The dot marks the last point only when isMarkYesterday is set. The styled overloads
            // always clear that flag.
            if (isMarkYesterday && this.points.size() > 0) {
                canvas.drawCircle(points.get(points.size() - 1).x, points.get(points.size() - 1).y, this.blueDotOutSideRadius,
                        this.blueDotOutSidePaint);
                canvas.drawCircle(points.get(points.size() - 1).x, points.get(points.size() - 1).y, this.blueDotInSideRadius,
                        this.blueDotInSidePaint);
            }
        }
    }

    /**
     * Device-mode version of the curve routine. dataList2 fills points2 and is stroked with the
     * mobile paint first, then dataList fills points and is stroked with the PC paint on top, with
     * no shaded area.
     */
    private void drawTrendCurveInDevice(Canvas canvas) {
        float xCoordinateScaleDistance = 0; // 横坐标相邻两个坐标的相隔距离
        switch (periodType) {
            case PERIOD_TYPE_HOUR:
                xCoordinateScaleDistance = (screenWidth - marginToLeft - marginToRight) / 23f;
                break;
            case PERIOD_TYPE_DAY:
                xCoordinateScaleDistance = (screenWidth - marginToLeft - marginToRight) / 6f;
                break;
            case PERIOD_TYPE_WEEK:
                if (daysOfMonth != 0) {
                    xCoordinateScaleDistance = (screenWidth - marginToLeft - marginToRight) / (daysOfMonth - 1);
                }
                break;
            case PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS:
                xCoordinateScaleDistance = (screenWidth - marginToLeft - marginToRight) / 29f;
                break;
        }
        if (dataList == null || dataList.size() < 1) {
            return;
        }
        if (dataList.get(0).getData() < 0) {
            return;
        }
        if (dataList2 == null || dataList2.size() < 1) {
            return;
        }
        // A negative first value in the second series clears both point lists, so the touch
        // overlay finds no points to draw.
        if (dataList2.get(0).getData() < 0) {
            if (this.points != null) {
                this.points.clear();
            }
            if (this.points2 != null) {
                this.points2.clear();
            }
            return;
        }
        // 创建一组趋势点
        if (this.points == null) {
            this.points = new ArrayList<>();
        }
        this.points.clear();
        if (this.points2 == null) {
            this.points2 = new ArrayList<>();
        }
        this.points2.clear();
        // This checks only dataList's size. checkAndFixData has already made both lists the same
        // length, so dataList2 also has one entry here.
        if (dataList.size() == 1) {
            PointF p = new PointF(marginToLeft, averageYScale == 0 ? tendencyChartHeight : (float) (tendencyChartHeight
                    - tendencyChartIntervalDistance * dataList.get(0).getData() / averageYScale));
            this.points.add(p);
            canvas.drawLine(marginToLeft, tendencyChartHeight, marginToLeft, p.y, curvePaintPC);
            // 画实心蓝点
            canvas.drawCircle(p.x, p.y, this.blueDotOutSideRadius, this.blueDotOutSidePaint);
            canvas.drawCircle(p.x, p.y, this.blueDotInSideRadius, this.blueDotInSidePaint);
            p = new PointF(marginToLeft, averageYScale == 0 ? tendencyChartHeight : (float) (tendencyChartHeight
                    - tendencyChartIntervalDistance * dataList2.get(0).getData() / averageYScale));
            this.points2.add(p);
            canvas.drawLine(marginToLeft, tendencyChartHeight, marginToLeft, p.y, curvePaintMob);
            // 画实心蓝点
            canvas.drawCircle(p.x, p.y, this.blueDotOutSideRadius, this.blueDotOutSidePaint);
            canvas.drawCircle(p.x, p.y, this.blueDotInSideRadius, this.blueDotInSidePaint);
        } else {
            Path path = new Path();
            for (int i = 1; i < dataList2.size(); i++) {
                PointF point1, point3;
                RealTimeData realTimeData = dataList2.get(i - 1);
                RealTimeData realTimeData2 = dataList2.get(i);
                if (realTimeData == null || realTimeData2 == null) {
                    return;
                }
                double data = realTimeData.getData();
                double data2 = realTimeData2.getData();
                if (averageYScale == 0) {
                    point1 = new PointF(marginToLeft + ((float) (i - 1)) * xCoordinateScaleDistance, tendencyChartHeight);
                    point3 = new PointF(marginToLeft + i * xCoordinateScaleDistance, tendencyChartHeight);
                } else {
                    point1 = new PointF(marginToLeft + ((float) (i - 1)) * xCoordinateScaleDistance, tendencyChartHeight
                            - (float) (tendencyChartIntervalDistance * data / averageYScale));
                    point3 = new PointF(marginToLeft + i * xCoordinateScaleDistance, tendencyChartHeight
                            - (float) (tendencyChartIntervalDistance * data2 / averageYScale));
                }
                if (i == 1) {
                    path.moveTo(point1.x, point1.y);
                    this.points2.add(point1);
                }
                this.points2.add(point3);
                path.cubicTo((point3.x - point1.x) / 2 + point1.x, point1.y,
                        (point3.x - point1.x) / 2 + point1.x, point3.y, point3.x,
                        point3.y);
            }
            canvas.drawPath(path, curvePaintMob);
            Path path1 = new Path();
            for (int i = 1; i < dataList.size(); i++) {
                PointF point1, point3;
                RealTimeData realTimeData = dataList.get(i - 1);
                RealTimeData realTimeData2 = dataList.get(i);
                if (realTimeData == null || realTimeData2 == null) {
                    return;
                }
                double data = realTimeData.getData();
                double data2 = realTimeData2.getData();
                if (averageYScale == 0) {
                    point1 = new PointF(marginToLeft + ((float) (i - 1)) * xCoordinateScaleDistance, tendencyChartHeight);
                    point3 = new PointF(marginToLeft + i * xCoordinateScaleDistance, tendencyChartHeight);
                } else {
                    point1 = new PointF(marginToLeft + ((float) (i - 1)) * xCoordinateScaleDistance, tendencyChartHeight
                            - (float) (tendencyChartIntervalDistance * data / averageYScale));
                    point3 = new PointF(marginToLeft + i * xCoordinateScaleDistance, tendencyChartHeight
                            - (float) (tendencyChartIntervalDistance * data2 / averageYScale));
                }
                if (i == 1) {
                    path1.moveTo(point1.x, point1.y);
                    this.points.add(point1);
                }
                this.points.add(point3);
                path1.cubicTo((point3.x - point1.x) / 2 + point1.x, point1.y,
                        (point3.x - point1.x) / 2 + point1.x, point3.y, point3.x,
                        point3.y);
            }
            canvas.drawPath(path1, curvePaintPC);
            canvas.drawLine(0, tendencyChartHeight, screenWidth, tendencyChartHeight, edgePaint);
            canvas.drawText(consumeType == CONSUME_TYPE_AVG_VISIT_TIME ? ZERO_ITEM_TEXT : ZERO_TEXT, marginToLeft,
                    tendencyChartHeight - yCoordinateScaleMarginBottom, coordinateTextPaint);
            // The last-point dot goes on the PC series (points) only.
            if (isMarkYesterday && this.points.size() > 0) {
                canvas.drawCircle(points.get(points.size() - 1).x, points.get(points.size() - 1).y, this.blueDotOutSideRadius,
                        this.blueDotOutSidePaint);
                canvas.drawCircle(points.get(points.size() - 1).x, points.get(points.size() - 1).y, this.blueDotInSideRadius,
                        this.blueDotInSidePaint);
            }
        }
    }

    /**
     * 通知触摸监听器
     */
    private void notifyListener(RealTimeData point, boolean isTouched) {
        if (onTouchedListener != null) {
            onTouchedListener.onTendencyChartTouched(point, isTouched);
        }
    }

    /**
     * 单个点被触摸移动
     */
    private void onPointMove(Canvas canvas, Paint mPaint, float x, boolean isDown) {
        if (!isDown) {
            return;
        }
        if (x < marginToLeft) {
            x = marginToLeft;
        }
        // points must be non-empty here. singlePointTouch checks this before calling.
        if (x > points.get(points.size() - 1).x) {
            x = points.get(points.size() - 1).x;
        }
        // 画筛选竖线
        canvas.drawLine(x, tendencyChartHeight, x, tendencyChartHeight - trendLineHeight,
                mPaint);
        // The dot snaps to the nearest point while the line follows the finger, so the two can sit
        // at different x.
        PointF point = getYellowDotPoint(x, points);
        // 画筛选黄点
        if (isShowDot) {
            canvas.drawCircle(point.x, point.y, yellowDotOutSideRadius, yellowDotOutSidePaint);
            canvas.drawCircle(point.x, point.y, yellowDotInSideRadius, yellowDotInSidePaint);
        }
        if (tendencyChartType == TENDENCY_TYPE_DEVICE && points2 != null) {
            if (isShowDot) {
                point = getYellowDotPoint(x, points2);
                canvas.drawCircle(point.x, point.y, yellowDotOutSideRadius, yellowDotOutSidePaint);
                canvas.drawCircle(point.x, point.y, yellowDotInSideRadius, yellowDotInSidePaint);
            }
        }
    }

    /**
     * 获取实时数据列中点击位置对应的点的坐标
     */
    private PointF getYellowDotPoint(float x, List<PointF> points) {
        PointF point;
        if (points == null || points.size() < 2) {
            point = new PointF(marginToLeft, tendencyChartHeight);
            return point;
        }
        for (int i = 1; i < points.size(); i++) {
            PointF p1 = points.get(i - 1);
            PointF p2 = points.get(i);
            if (p1 == null || p2 == null) {
                point = new PointF(marginToLeft, tendencyChartHeight);
                return point;
            }
            if (x == p1.x) {
                return p1;
            } else if (x == p2.x) {
                return p2;
            } else if (x > p1.x && x < p2.x) {
                if (x <= (p1.x + p2.x) / 2) {
                    return p1;
                } else {
                    return p2;
                }
            }
        }
        return new PointF(marginToLeft, tendencyChartHeight);
    }

    /**
     * 单点触摸时绘制筛选线与数据框
     */
    private void singlePointTouch(Canvas canvas) {
        if (points == null || points.isEmpty()) {
            return;
        }
        if (moveXOfFirst < points.get(0).x) {
            moveXOfFirst = points.get(0).x;
        }
        if (moveXOfFirst > points.get(points.size() - 1).x) {
            moveXOfFirst = points.get(points.size() - 1).x;
        }
        onPointMove(canvas, yellowLinePaint, moveXOfFirst, isDown);
        drawTopFrame(canvas, moveXOfFirst);
    }

    /**
     * The order is fixed: the grid sets averageYScale, the curve uses it to build points, and the
     * touch overlay reads those points.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 横纵坐标尺
        drawCoordinate(canvas);

        // 绘制趋势曲线
        if (tendencyChartType == TENDENCY_TYPE_ALL) {
            drawTrendCurve(canvas);
        } else if (tendencyChartType == TENDENCY_TYPE_DEVICE) {
            drawTrendCurveInDevice(canvas);
        }

        // 最后绘制触摸的效果
        if (isDown) {
            // This repeats the curve routines' early-exit test, so the overlay runs only when
            // points were built in this pass.
            if (dataList != null && dataList.size() > 0 && dataList.get(0).getData() >= 0) {
                singlePointTouch(canvas);
            }
        }
    }

    /**
     * Consumes every event and redraws after each one. ACTION_DOWN only records the position, so
     * the highlight waits for movement.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                isDown = false;
                notifyListener(null, isDown);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                isDown = false;
                notifyListener(null, isDown);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_DOWN:
                moveXOfFirst = event.getX(0);
                moveYOfFirst = event.getY(0);
                break;
            case MotionEvent.ACTION_MOVE:
                float changeX = Math.abs(event.getX(0) - moveXOfFirst);
                float changeY = Math.abs(event.getY(0) - moveYOfFirst);
                // Vertical movement wins when it exceeds three times the horizontal movement and
                // 15 px. For example, dx 2 and dy 20 gives 20 > 6 and 20 > 15, so the parent may
                // scroll. Because the position updates on each kept move, changes are measured
                // from the last event, not from the down.
                if (changeY > changeX * 3 && changeY > 3 * 5) {// 以纵向移动为主时，交还给父布局处理滑动
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    isDown = true;
                    moveXOfFirst = event.getX(0);
                    moveYOfFirst = event.getY(0);
                    // Keeping the gesture stops the parent, such as a scrolling container, from
                    // stealing later moves while the user scrubs across the chart.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        invalidate();
        return true;
    }

    /**
     * 获取最大的Y值
     */
    private double getMaxData() {
        if (dataList == null || dataList.isEmpty()) {
            return 0;
        }
        if (dataList.get(0).getData() < 0) {
            return 0;
        }
        double maxData = dataList.get(0).getData();
        for (int i = 1; i < dataList.size(); i++) {
            RealTimeData tmpLog = dataList.get(i);
            if (tmpLog != null && tmpLog.getData() > maxData) {
                maxData = tmpLog.getData();
            }
        }
        if (tendencyChartType == TENDENCY_TYPE_DEVICE) {
            if (dataList2 == null) {
                return maxData;
            }
            for (int i = 0; i < dataList2.size(); i++) {
                RealTimeData tmpLog = dataList2.get(i);
                if (tmpLog != null && tmpLog.getData() > maxData) {
                    maxData = tmpLog.getData();
                }
            }
        }
        return maxData;
    }

    /**
     * Formats the point's date for the tooltip, and in HOUR mode appends a space and the HH:00
     * hour. It returns an empty string when the time is null or the date does not parse.
     */
    private String getTopTimeString(RealTimeData realTimeData) {
        if (realTimeData == null || realTimeData.getTime() == null) {
            return "";
        }
        String timeStr = realTimeData.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(ORIGINAL_DATE_FORMAT);
        Date date;
        String result = "";
        try {
            date = dateFormat.parse(timeStr.substring(0, 10));
            dateFormat = new SimpleDateFormat(TRANSFER_DATE_FORMAT); // 时间格式
            result = dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        String time = "";
        if (periodType == PERIOD_TYPE_HOUR && timeStr.length() > 12) {
            time = timeStr.substring(11) + ":00";
            result += " " + time;
        }
        return result;
    }

    /**
     * Computes averageYScale from maxData / 5 and returns the four grid labels for steps 1 to 4.
     * When the two-decimal text is not a whole-looking number, the step is rounded up by
     * getIntegerScale.
     */
    private String[] getYScales() {
        String[] strarr = new String[4];
        double yAxis = maxData / 5;
        String yAxisStr = yAxis + "";
        if (yAxis > 1) {
            yAxisStr = Utils.getTwoDecimal(yAxis);
        }
        // If the two-decimal text is null, plain labels 1 to 4 are returned and averageYScale is
        // left as it was.
        if (yAxisStr == null) {
            strarr[0] = (1) + "";
            strarr[1] = (2) + "";
            strarr[2] = (3) + "";
            strarr[3] = (4) + "";
            return strarr;
        }

        // With maxData 0 the text is "0.0", which passes isInteger, so averageYScale becomes 0 and
        // the curves lie on the baseline.
        if (!isInteger(yAxisStr)) {
            yAxis = getIntegerScale(yAxis);
        }
        averageYScale = yAxis;
        switch (consumeType) {
            case CONSUME_TYPE_BOUNCE_RATIO:
                strarr[0] = getFormatStr((1) * yAxis) + "%";
                strarr[1] = getFormatStr((2) * yAxis) + "%";
                strarr[2] = getFormatStr((3) * yAxis) + "%";
                strarr[3] = getFormatStr((4) * yAxis) + "%";
                break;
            case CONSUME_TYPE_AVG_VISIT_TIME:
                // Average visit time values are seconds. The step is truncated to whole seconds
                // and then multiplied, and the hours-minutes-seconds helper formats the result.
                strarr[0] = BaiduTongjiUtils.getHmsFormatForSec((long) yAxis);
                strarr[1] = BaiduTongjiUtils.getHmsFormatForSec((long) yAxis * 2);
                strarr[2] = BaiduTongjiUtils.getHmsFormatForSec((long) yAxis * 3);
                strarr[3] = BaiduTongjiUtils.getHmsFormatForSec((long) yAxis * 4);
                break;
            default:
                strarr[0] = getFormatStr((1) * yAxis);
                strarr[1] = getFormatStr((2) * yAxis);
                strarr[2] = getFormatStr((3) * yAxis);
                strarr[3] = getFormatStr((4) * yAxis);
                break;
        }

        return strarr;
    }

    /**
     * Below 1, the value is shown with one decimal. Otherwise it is truncated to a whole number,
     * and above 10000 it is divided by 10000 with the unit appended: 25000 gives 2.5 and 30000
     * gives 3. Exactly 10000 stays 10000.
     */
    private String getFormatStr(double data) {
        if (data < 1) {
            return DATA_FORMAT_ONE_DECIMAL_POINT.format(data);
        } else {
            long longData = (long) data;
            if (longData > 10000L) {
                if (longData % 10000L != 0) {
                    double tempResult = (double) longData / 10000.0;
                    return tempResult + NUMBER_UNIT;
                } else {
                    long tempResult = longData / 10000L;
                    return tempResult + NUMBER_UNIT;
                }
            } else {
                return longData + "";
            }
        }

    }

    /**
     * Returns true for null, for a single character, or when every character after the first is
     * '.' or '0'. For example, "300.00" passes and "246.80" fails.
     */
    private boolean isInteger(String data) {
        if (data == null || data.length() == 1) {
            return true;
        }
        if (data.charAt(0) == 0) {
            return false;
        }
        for (int i = 1; i < data.length(); i++) {
            if (data.charAt(i) != '.' && data.charAt(i) != '0') {
                return false;
            }
        }
        return true;

    }

    /**
     * Rounds a step up to its leading digit plus one, times a power of ten. For a two-decimal text
     * with integer part 246, the digit 2 becomes 3, times 10^(3-1), giving 300. For CTR, the step
     * is fixed at 0.2.
     */
    private double getIntegerScale(double data) {
        String temp = Utils.getTwoDecimal(data);
        if (temp == null) {
            return 0;
        }
        if (consumeType == DataCenterConstants.CONSUME_TYPE_CTR) {
            data = 0.2;
        } else {
            try {
                temp = temp.substring(0, temp.indexOf("."));
                int pos = Integer.parseInt(temp.substring(0, 1));
                pos += 1;
                // If the text has no '.' or its leading character is not a digit, the exception is
                // printed and data is returned unchanged.
                data = Math.pow(10, (temp.length() - 1)) * pos;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 获取指定月的天数
     */
    private int getDaysOfMonth(int year, int month) {
        Calendar ca = Calendar.getInstance();
        ca.clear();
        ca.set(Calendar.YEAR, year);
        ca.set(Calendar.MONTH, month - 1); // Calendar的月份从0开始
        return ca.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 格式化日期
     */
    private String getDate(int date) {
        String tempDate;
        if (date < 10) {
            if (currentMonth < 10) {
                tempDate = "0" + currentMonth + "-0" + date;
            } else {
                tempDate = currentMonth + "-0" + date;
            }
        } else {
            if (currentMonth < 10) {
                tempDate = "0" + currentMonth + "-" + date;
            } else {
                tempDate = currentMonth + "-" + date;
            }
        }
        return tempDate;
    }

    /**
     * Label for the i-th four-hour mark: 1 gives 04:00 and 5 gives 20:00.
     */
    private String getTime(int i) {
        String tempTime;
        if (i * 4 < 10) {
            tempTime = "0" + (i * 4) + ":00";
        } else {
            tempTime = (i * 4) + ":00";
        }
        return tempTime;
    }

    private String formatValue(double data) {
        return DATA_FORMAT_TWO_DECIMAL_POINT.format(data);
    }

    /**
     * Ratios are stored as fractions: 0.0345 is shown as 3.45%.
     */
    private String formatValueToPercent(double data) {
        return DATA_FORMAT_TWO_DECIMAL_POINT.format(data * 100) + "%";
    }

    private String formatToInteger(double data) {
        return DATA_FORMAT_NO_DECIMAL_POINT.format(data);
    }

    private String formatValue(long data) {
        return String.valueOf(data);
    }

    /**
     * Scales by separate x and y factors using a matrix. The source is recycled only when
     * createBitmap returned a new bitmap, since the same object may come back.
     */
    private Bitmap scaleBmp(Bitmap bmp, float x, float y) {
        int srcWidth = bmp.getWidth();
        int srcHeight = bmp.getHeight();
        // 设置图片缩放大小比例
        Matrix matrix = new Matrix();
        matrix.postScale(x, y);
        // 生成缩放后的图片
        Bitmap dstbmp = Bitmap.createBitmap(bmp, 0, 0, srcWidth, srcHeight, matrix, false);
        if (dstbmp != bmp) {
            bmp.recycle();
        }
        return dstbmp;
    }

    /**
     * Single-series entry point. Styling set earlier by the styled overloads, such as disabled
     * shading or the taller chart height, stays in effect.
     */
    public void setDataAndDraw(int periodType, List<RealTimeData> dataList, int consumeType, boolean isMarkYesterday) {
        tendencyChartType = TENDENCY_TYPE_ALL;
        this.periodType = periodType;
        this.dataList = dataList;
        this.consumeType = consumeType;
        this.isMarkYesterday = isMarkYesterday;
        maxData = getMaxData();
        if (this.periodType == PERIOD_TYPE_WEEK || this.periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            setSundays();
        }
        invalidate();
    }

    /**
     * Device-mode entry point. Padding runs before getMaxData so that both lists are complete when
     * the maximum is taken.
     */
    public void setDataAndDraw(int periodType, List<RealTimeData> dataList, List<RealTimeData> dataList2, int consumeType, boolean isMarkYesterday) {
        tendencyChartType = TENDENCY_TYPE_DEVICE;
        this.periodType = periodType;
        this.dataList = dataList;
        this.dataList2 = dataList2;
        this.consumeType = consumeType;
        this.isMarkYesterday = isMarkYesterday;
        checkAndFixData();
        maxData = getMaxData();
        if (this.periodType == PERIOD_TYPE_WEEK || this.periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            setSundays();
        }
        invalidate();
    }

    /**
     * Applies curve stroke (dp converted to pixels) and color, switches to the taller touch-line
     * and chart heights, recolors the text paints, hides shading, and then delegates with
     * isMarkYesterday false. These changes persist for later calls.
     */
    public void setDataAndDraw(int periodType, List<RealTimeData> dataList, int consumeType, int curveColor, int curveWidth,
                               boolean showBottomDot, String cusFormatHint, String leftTitleName) {
        if (this.curvePaint != null) {
            if (context != null) {
                this.curvePaint.setStrokeWidth(ConstantFunctions.dp2px(context, curveWidth, false));
            }
            this.curvePaint.setColor(curveColor);
        }
        if (topTimePaint != null) {
            topTimePaint.setColor(getResources().getColor(R.color.color_b3ffffff));
        }
        if (context != null) {
            trendLineHeight = context.getResources().getDimension(R.dimen.tendency_chart_trend_line_on_touch_height_sec);
            tendencyChartHeight = context.getResources().getDimension(R.dimen.tendency_chart_height_sec);
        }
        if (coordinateTextPaint != null) {
            coordinateTextPaint.setColor(getResources().getColor(R.color.color44));
        }
        this.isShowDot = showBottomDot;
        this.cusFormatHint = cusFormatHint;
        this.leftTitleName = leftTitleName;
        this.isShowShade = false;
        setDataAndDraw(periodType, dataList, consumeType, false);
    }

    /**
     * Styled device-mode entry point: it sets the same dimensions and colors plus a separate color
     * for each series, disables shading and the yesterday mark, pads the lists, and computes the
     * maximum.
     */
    public void setDataAndDraw(int periodType, List<RealTimeData> dataList, List<RealTimeData> dataList2, int consumeType,
                               int pcColor, int mobColor, int curveWidth, boolean showBottomDot, String cusFormatHint, String leftTitleName) {
        if (context != null) {
            trendLineHeight = context.getResources().getDimension(R.dimen.tendency_chart_trend_line_on_touch_height_sec);
            tendencyChartHeight = context.getResources().getDimension(R.dimen.tendency_chart_height_sec);
        }
        if (topTimePaint != null) {
            topTimePaint.setColor(getResources().getColor(R.color.color_b3ffffff));
        }
        if (coordinateTextPaint != null) {
            coordinateTextPaint.setColor(getResources().getColor(R.color.color44));
        }
        this.tendencyChartType = TENDENCY_TYPE_DEVICE;  // 设备分类曲线图
        this.cusFormatHint = cusFormatHint;
        this.leftTitleName = leftTitleName;
        this.periodType = periodType;
        this.dataList = dataList;
        this.dataList2 = dataList2;
        this.consumeType = consumeType;
        if (this.curvePaintPC != null) {
            if (context != null) {
                this.curvePaintPC.setStrokeWidth(ConstantFunctions.dp2px(context, curveWidth, false));
            }
            this.curvePaintPC.setColor(pcColor);
        }
        if (this.curvePaintMob != null) {
            if (context != null) {
                this.curvePaintMob.setStrokeWidth(ConstantFunctions.dp2px(context, curveWidth, false));
            }
            this.curvePaintMob.setColor(mobColor);
        }
        this.isShowShade = false;
        this.isShowDot = showBottomDot;
        this.isMarkYesterday = false;
        checkAndFixData();
        maxData = getMaxData();
        if (this.periodType == PERIOD_TYPE_WEEK || this.periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            setSundays();
        }
        invalidate();
    }

    /**
     * Fills sundaysOfMonth: dataList indexes of Sundays in the last-30-days mode, or 1-based
     * Sunday day numbers of the first point's month otherwise. It exits empty when there is no
     * first point or its time is null.
     */
    private void setSundays() {
        sundaysOfMonth.clear();
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        RealTimeData realTimeData = dataList.get(0);
        if (realTimeData == null || realTimeData.getTime() == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        if (!sundaysOfMonth.isEmpty()) {
            sundaysOfMonth.clear();
        }

        if (periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            for (int i = 0; i < dataList.size(); i++) {
                realTimeData = dataList.get(i);
                // 获取周日数组
                if (realTimeData == null || realTimeData.getTime() == null) {
                    continue;
                }
                try {
                    // Unparseable times are skipped, so a bad entry leaves no label and does not
                    // stop the scan.
                    calendar.setTime(Utils.DATA_FORMAT_YYYYMMDD.parse(realTimeData.getTime()));
                } catch (ParseException e) {
                    continue; // 此处选择跳过，不break，是容错处理
                }
                int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);// 获得当前日期是一个星期的第几天
                // After a hit, the index jumps ahead so the next
                // entry checked is 7 later. In the 30-day mode this assumes the entries are
                // consecutive days.
                if (Calendar.SUNDAY == dayWeek) {
                    sundaysOfMonth.add(i);
                    i += 6;
                }
            }
        } else {
            // The year and month come from the first ten characters of the first point. If parsing
            // fails, the previous currentYear and currentMonth are kept, and they start at 0.
            String timeStr = realTimeData.getTime();
            try {
                timeStr = timeStr.substring(0, 10);
                currentYear = Integer.parseInt(timeStr.substring(0, 4));
                currentMonth = Integer.parseInt(timeStr.substring(5, 7));
            } catch (Exception e) {
                e.printStackTrace();
            }
            daysOfMonth = getDaysOfMonth(currentYear, currentMonth);

            // The calendar starts at the current time with only the year and month replaced, and
            // then the day is set explicitly for each check.
            calendar.set(Calendar.YEAR, currentYear);
            calendar.set(Calendar.MONTH, currentMonth - 1);// 月份是从0月开始
            for (int i = 1; i <= daysOfMonth; i++) {
                calendar.set(Calendar.DATE, i);// 设置日期是一个月的第几天
                int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);// 获得当前日期是一个星期的第几天
                if (Calendar.SUNDAY == dayWeek) {
                    sundaysOfMonth.add(i);
                    i += 6;
                }
            }
        }
    }

    /**
     * Resources are read before paints are created because yellowLinePaint takes its stroke width
     * from trendLineWidth, which initRes sets.
     */
    private void init() {
        this.tendencyChartType = TENDENCY_TYPE_ALL;
        this.periodType = -1;
        initRes();
        initPaint();
        setOnTouchListener(this);
    }

    /**
     * Reads all layout sizes from dimension resources, records the frame bitmap's natural size,
     * and reads the display width.
     */
    private void initRes() {
        Context context = this.context;
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        if (res == null) {
            return;
        }
        // 从dimen.xml获取各个属性的值
        tendencyChartHeight = res.getDimension(R.dimen.tendency_chart_height);
        tendencyChartIntervalDistance = res.getDimension(R.dimen.tendency_chart_interval_distance);
        // The left and right margins share one dimension.
        marginToLeft = marginToRight = res.getDimension(R.dimen.tendency_chart_to_left_right_distance);
        yCoordinateScaleMarginBottom = res
                .getDimension(R.dimen.tendency_chart_y_coordinate_scale_magin_bottom);
        xCoordinateScaleMarginTop = res.getDimension(R.dimen.tendency_chart_x_coordinate_scale_margin_top);
        trendLineHeight = res.getDimension(R.dimen.tendency_chart_trend_line_on_touch_height);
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
        topValueFrame = BitmapFactory.decodeResource(getResources(), R.drawable.tendency_chart_top_frame);
        // 获取图片实际大小
        if (topValueFrame.getWidth() != 0 && topValueFrame.getHeight() != 0) {
            defaultTopFrameWidth = topValueFrame.getWidth();
            defaultTopFrameHeight = topValueFrame.getHeight();
        }
        screenWidth = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * Creates each paint with its color and size from resources. The dashed grid paint's stroke is
     * a quarter of the curve width, and its dash effect is set later in drawCoordinate.
     */
    private void initPaint() {
        // 填充阴影背景圈画笔
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStrokeWidth(1);
        shadowPaint.setColor(this.getResources().getColor(R.color.color27));

        // 趋势圈画笔
        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Style.STROKE);
        curvePaint.setStrokeWidth(this.getResources().getDimension(R.dimen.tendency_chart_curve_line_width));
        curvePaint.setColor(this.getResources().getColor(R.color.color22));
        // pc趋势圈画笔
        curvePaintPC = new Paint();
        curvePaintPC.setAntiAlias(true);
        curvePaintPC.setStyle(Style.STROKE);
        curvePaintPC.setStrokeWidth(this.getResources().getDimension(R.dimen.tendency_chart_curve_line_width));
        curvePaintPC.setColor(this.getResources().getColor(R.color.color_canvas_pc));
        // mob趋势圈画笔
        curvePaintMob = new Paint();
        curvePaintMob.setAntiAlias(true);
        curvePaintMob.setStyle(Style.STROKE);
        curvePaintMob.setStrokeWidth(this.getResources().getDimension(R.dimen.tendency_chart_curve_line_width));
        curvePaintMob.setColor(this.getResources().getColor(R.color.color_canvas_mob));
        // 曲线图边框画笔
        edgePaint = new Paint();
        edgePaint.setAntiAlias(true);
        edgePaint.setStrokeWidth(1);
        edgePaint.setColor(this.getResources().getColor(R.color.color9));
        // 曲线图中间虚线横线画笔
        middlePaint = new Paint();
        middlePaint.setAntiAlias(true);
        middlePaint.setStyle(Style.STROKE);
        middlePaint.setStrokeWidth(this.getResources().getDimension(R.dimen.tendency_chart_curve_line_width) / 4);
        middlePaint.setColor(this.getResources().getColor(R.color.color9));
        // 坐标尺文字画笔
        coordinateTextPaint = new Paint();
        coordinateTextPaint.setAntiAlias(true);
        coordinateTextPaint.setStrokeWidth(this.getResources().getDimension(R.dimen.tendency_chart_curve_line_width) / 2);
        coordinateTextPaint.setColor(this.getResources().getColor(R.color.color29));
        coordinateTextPaint.setTextSize(this.getResources().getDimension(R.dimen.font_size0));
        // 昨日文字参数设置
        yesterdayTextPaint = new Paint();
        yesterdayTextPaint.setAntiAlias(true);
        yesterdayTextPaint.setStrokeWidth(2);
        yesterdayTextPaint.setColor(this.getResources().getColor(R.color.color20));
        yesterdayTextPaint.setTextSize(this.getResources().getDimension(R.dimen.font_size0));
        // 黄色筛选竖线画笔
        yellowLinePaint = new Paint();
        yellowLinePaint.setAntiAlias(true);
        yellowLinePaint.setStrokeWidth(trendLineWidth);
        yellowLinePaint.setColor(this.getResources().getColor(R.color.color24));
        // 筛选黄点外圆画笔
        yellowDotOutSidePaint = new Paint();
        yellowDotOutSidePaint.setAntiAlias(true);
        yellowDotOutSidePaint.setStrokeWidth(1);
        yellowDotOutSidePaint.setColor(this.getResources().getColor(R.color.color25));
        // 筛选黄点内园画笔
        yellowDotInSidePaint = new Paint();
        yellowDotInSidePaint.setAntiAlias(true);
        yellowDotInSidePaint.setStrokeWidth(1);
        yellowDotInSidePaint.setColor(this.getResources().getColor(R.color.color24));
        // 数据框中的数据字符画笔
        topFrameTextPaint = new Paint();
        topFrameTextPaint.setAntiAlias(true);
        topFrameTextPaint.setStrokeWidth(2);
        topFrameTextPaint.setTextSize(this.getResources().getDimension(R.dimen.font_size2));
        topFrameTextPaint.setColor(this.getResources().getColor(R.color.color5));
        // 数据框中的时间画笔
        topTimePaint = new Paint();
        topTimePaint.setAntiAlias(true);
        topTimePaint.setStrokeWidth(2);
        topTimePaint.setTextSize(this.getResources().getDimension(R.dimen.font_size1));
        topTimePaint.setColor(this.getResources().getColor(R.color.color5));
        // 数据框中的本期的时间
        topThisTimePaint = new Paint();
        topThisTimePaint.setAntiAlias(true);
        topThisTimePaint.setStrokeWidth(2);
        topThisTimePaint.setTextSize(this.getResources().getDimension(R.dimen.font_size2));
        topThisTimePaint.setColor(this.getResources().getColor(R.color.color_b3ffffff));
        // 数据框中的上期的时间
        topLastTimePaint = new Paint();
        topLastTimePaint.setAntiAlias(true);
        topLastTimePaint.setStrokeWidth(2);
        topLastTimePaint.setTextSize(this.getResources().getDimension(R.dimen.font_size2));
        topLastTimePaint.setColor(this.getResources().getColor(R.color.color_b3ffffff));
        // 数据框中的本期的文字提示
        topThisTimeTextPaint = new Paint();
        topThisTimeTextPaint.setAntiAlias(true);
        topThisTimeTextPaint.setStrokeWidth(2);
        topThisTimeTextPaint.setTextSize(this.getResources().getDimension(R.dimen.font_size2));
        topThisTimeTextPaint.setColor(this.getResources().getColor(R.color.color5));
        // 数据框中的上期的文字提示
        topLastTimeTextPaint = new Paint();
        topLastTimeTextPaint.setAntiAlias(true);
        topLastTimeTextPaint.setStrokeWidth(2);
        topLastTimeTextPaint.setTextSize(this.getResources().getDimension(R.dimen.font_size2));
        topLastTimeTextPaint.setColor(this.getResources().getColor(R.color.color5));
        // 蓝点颜色设置，外圆
        blueDotOutSidePaint = new Paint();
        blueDotOutSidePaint.setAntiAlias(true);
        blueDotOutSidePaint.setStrokeWidth(1);
        blueDotOutSidePaint.setColor(this.getResources().getColor(R.color.color27));
        // 蓝点颜色设置，内园
        blueDotInSidePaint = new Paint();
        blueDotInSidePaint.setAntiAlias(true);
        blueDotInSidePaint.setStrokeWidth(1);
        blueDotInSidePaint.setColor(this.getResources().getColor(R.color.color22));

    }

    /**
     * 触动折线图事件监听器接口
     */
    public interface OnTendencyChartTouchedListener {

        /**
         * 当折线图触动时
         */
        public void onTendencyChartTouched(RealTimeData realTimeData, boolean isTouched);
    }

    /**
     * Code-only constructor. Like the others, it stores the context before init.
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

    public OnTendencyChartTouchedListener getOnTouchedListener() {
        return onTouchedListener;
    }

    /**
     * Replaces any previous listener. Passing null stops notifications.
     */
    public void setOnTouchedListener(OnTendencyChartTouchedListener onTouchedListener) {
        this.onTouchedListener = onTouchedListener;
    }

}
