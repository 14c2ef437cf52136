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
import android.graphics.Rect;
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
import java.util.Set;

/**
 * Description: 数据中心 多条趋势图控件
 */
public class MultipleTendencyChart extends View {
    /**
     * Placeholder text that the tooltip shows in place of any empty time, label or value string.
     */
    public final static String DEFAULT_DATA = "--";
    public final static int TENDENCY_TYPE_ALL = 0;
    public final static int TENDENCY_TYPE_DEVICE = 1;
    /**
     * Period types double as the switch cases 0 to 3 in drawTrendCurve, where each one fixes how
     * many equal gaps the plot width is split into: 23, 6, daysOfMonth - 1 and 29.
     */
    public static final int PERIOD_TYPE_HOUR = 0;
    public static final int PERIOD_TYPE_DAY = 1;
    public static final int PERIOD_TYPE_WEEK = 2;
    public static final int PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS = 3;
    private final static String ZERO_TEXT = "0";
    private final static String LAST_TIME_TEXT = "23:00";
    private final static String NUMBER_UNIT = "万";
    private final static String ORIGINAL_DATE_FORMAT = "yyyy-MM-dd";
    private final static String TRANSFER_DATE_FORMAT = "yyyy年MM月dd日";
    /**
     * Shared formatters: the two-decimal one backs formatValue and formatValueToPercent, the
     * one-decimal one labels y steps below 1, the no-decimal one backs formatToInteger.
     */
    private final static DecimalFormat DATA_FORMAT_TWO_DECIMAL_POINT = new DecimalFormat("0.00");
    private final static DecimalFormat DATA_FORMAT_ONE_DECIMAL_POINT = new DecimalFormat("0.0");
    private final static DecimalFormat DATA_FORMAT_NO_DECIMAL_POINT = new DecimalFormat("0");
    /**
     * Y pixel of the zero baseline; values are drawn upward from it, so a larger value gives a
     * smaller y. setDataAndDraw reloads it from resources.
     */
    private float tendencyChartHeight; //趋势图高度
    /**
     * Stays 0 until onLayout runs, so any drawing before layout puts everything at the left
     * margin.
     */
    private int tendencyChartWidth; //趋势图宽度
    /**
     * Pixel height of one grid step; one step stands for averageYScale data units.
     */
    private float tendencyChartIntervalDistance; //间隔 单位距离
    private float yCoordinateScaleMarginBottom; //y轴坐标字体下边距
    private float xCoordinateScaleMarginTop; //x轴坐标字体间隔
    private float marginToLeft; // 绘制点到左边的距离
    private float marginToRight; // 距离右边的距离
    private float trendLineWidth;//趋势线宽度
    private float trendLineHeight;//趋势线高度
    private float topFrameDownDistance;//头部页框下移距离
    private float yellowDotOutSideRadius;//黄点外圆的半径
    private float yellowDotInSideRadius;//黄点内圆的半径
    private float blueDotOutSideRadius;//蓝点外圆的半径
    private float blueDotInSideRadius;//蓝点内圆的半径
    private float topFrameTextHeight;//头部页框字体高度
    private float topFrameHeight;//头部页框高度
    private float topFrameTextLeftPadding;//头部页框文字左间距
    private float topFrameTextWidth;//头部页框文字宽度
    private float topFrameTextTopPadding;//头部页框文字上间距
    /**
     * Latest x of the first pointer; singlePointTouch clamps it in place to the x range of the
     * first curve.
     */
    private float moveXOfFirst; // 第一个手指的横坐标
    private float moveYOfFirst; // 第一个手指的纵坐标
    private float touchDownX; // 按下时的横坐标
    private float touchDownY; // 按下时的纵坐标
    /**
     * Minimum drag distance before onTouchEvent decides between a horizontal drag, kept by this
     * view, and a vertical one, handed to the parent.
     */
    private int mTouchSlop;//系统为用户操作设的阀值
    /**
     * While true, onDraw adds the marker line, dots and tooltip on top of the chart.
     */
    private boolean isDown = false; // 当前是否按下状态
    private boolean isShowDevice = false; // 是否显示 计算机 移动
    private Paint shadowPaint; // 阴影 paint
    private Paint curvePaint; // 普通 paint
    private Paint edgePaint; // 边缘 paint
    private Paint middlePaint; // 中间横线 paint
    private Paint coordinateTextPaint; // 坐标文字 paint
    private Paint topTimePaint; // 头部时间 paint
    private Paint topThisTimePaint; // 头部这段时间 paint
    private Paint topLastTimePaint; // 头部上段时间 paint
    private Paint topThisTimeTextPaint;
    private Paint topLastTimeTextPaint;
    private Paint yellowLinePaint; // 黄线 paint
    private Paint yellowDotOutSidePaint;  // 黄点外面 paint
    private Paint yellowDotInSidePaint;  // 黄点里面 paint
    private Paint blueDotOutSidePaint; // 蓝点外面 paint
    private Paint blueDotInSidePaint; // 蓝点里面 paint
    private Paint yesterdayTextPaint; // 昨天文字 paint
    private Paint topFrameTextPaint; // 头部页框 paint
    private Paint topFrameBgPaint; // 头部页框 背景 paint
    /**
     * Screen points of the first curve, used as the left and right bounds for the marker and
     * tooltip.
     */
    private List<PointF> points; // 所有点坐标
    /**
     * Screen points of every curve, rebuilt on each drawTrendCurve and index-aligned with
     * curveDataList; drawTopFrame uses it only when the two lists are the same size.
     */
    private List<List<PointF>> curvePointsList;
    /**
     * 当前趋势图类型 0：不显示设备和比较时间段、1：显示设备和比较时间段
     */
    private int tendencyChartType;
    private Context context;
    /**
     * 当前月份
     */
    private int currentMonth;
    /**
     * 当前年
     */
    private int currentYear;
    /**
     * 本月天数
     */
    private int daysOfMonth;
    /**
     * 最大值
     */
    private double maxData;
    /**
     * One of the PERIOD_TYPE_ values; chooses both the x spacing of points and the x-axis label
     * layout.
     */
    private int periodType;
    /**
     * In month mode it holds day-of-month numbers starting at 1; in last-30-days mode it holds
     * indices into the data list.
     */
    private List<Integer> sundaysOfMonth = new ArrayList<>();
    /**
     * First non-empty series, picked before padding; it holds the x-axis time labels and the sign
     * check used by onDraw and drawCoordinate.
     */
    private List<RealTimeData> dataList;
    private String dataType;
    private String dataTypeName;
    /**
     * One stroke paint per series; drawTrendCurve draws nothing unless its size equals
     * curveDataList's size.
     */
    private List<Paint> paintList;
    private List<List<RealTimeData>> curveDataList;

    private DataTypeInfo dataTypeInfo;
    private OnTendencyChartTouchedListener onTouchedListener;
    /**
     * Data value of one grid step, set by getYScales. When 0, every point is placed on the
     * baseline so no division by zero happens.
     */
    private double averageYScale;
    /**
     * Label for each series shown in the tooltip; the tooltip is only drawn when it has exactly
     * one entry per series.
     */
    private List<String> frameHintList;

    public MultipleTendencyChart(Context context) {
        super(context);
        // The context is stored before init because initRes reads every dimension through it.
        this.context = context;
        init();
    }

    public MultipleTendencyChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MultipleTendencyChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * 功能：修改数据：做图形填充
     */
    private void checkAndFixData() {
        // Null or empty input leaves the series list as it is.
        if (this.curveDataList == null || this.curveDataList.isEmpty()) {
            return;
        }
        // Finds the longest series; on equal lengths the earliest one wins, e.g. sizes [3, 5,
        // null, 5] give maxDataIndex 1.
        int size = 0;
        int maxDataIndex = 0;

        //遍历曲线找到数据最多的哪一条
        for (int i = 0; i < this.curveDataList.size(); i++) {
            List<RealTimeData> realTimeDatas = this.curveDataList.get(i);
            if (realTimeDatas != null) {
                if (size < realTimeDatas.size()) {
                    size = realTimeDatas.size();
                    maxDataIndex = i;
                }
            }
        }
        // 补齐缺少的数据，使所有的曲线数据 同意大小
        List<RealTimeData> maxList = this.curveDataList.get(maxDataIndex);
        // When every series is null or empty there is nothing to pad against, so the lists stay
        // unchanged.
        if (maxList == null || maxList.size() == 0) {
            return;
        }
        List<List<RealTimeData>> fixedCurveDataList = new ArrayList<>();
        for (int i = 0; i < this.curveDataList.size(); i++) {
            List<RealTimeData> realTimeDatas = this.curveDataList.get(i);
            if (i == maxDataIndex) {
                fixedCurveDataList.add(realTimeDatas);
                continue;
            }
            // A null series becomes a new list; an existing list is appended to in place, starting
            // after its last entry. Example: longest has 7 entries, another has 4, so three
            // zero-valued entries are added using the times of entries 4 to 6 of the longest.
            int startIndex = 0;
            if (realTimeDatas == null) {
                realTimeDatas = new ArrayList<>();
            } else {
                startIndex = realTimeDatas.size();
            }
            for (int j = startIndex; j < maxList.size(); j++) {
                if (maxList.size() > j) {
                    RealTimeData data = new RealTimeData();
                    data.setData(0);
                    // If the longest series holds a null entry here, the exception is caught and
                    // the padded entry is added without a time.
                    try {
                        data.setTime(maxList.get(j).getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    realTimeDatas.add(data);
                }
            }

            fixedCurveDataList.add(realTimeDatas);

        }
        // Every series now has the longest series' length, so index i means the same x position on
        // all curves.
        this.curveDataList = fixedCurveDataList;
    }

    /**
     * 功能：绘制边线、y刻度线、时间文字和x刻度线
     *
     * @param canvas
     */
    private void drawCoordinate(Canvas canvas) {

        // 当数据为负或数据点为一个时，绘制底边横线
        if (dataList != null && !dataList.isEmpty() && (dataList.get(0).getData() < 0 || dataList.size() == 1)) {
            canvas.drawLine(marginToLeft, tendencyChartHeight, tendencyChartWidth - marginToRight,
                    tendencyChartHeight, edgePaint);
            canvas.drawText(ZERO_TEXT, marginToLeft, tendencyChartHeight - yCoordinateScaleMarginBottom,
                    coordinateTextPaint); //绘制0
        }

        // 底部时间
        drawXCoordinateTime(canvas);

        // 中间横线
        final int dashLength = 12;
        final int dashInterval = 4;
        DashPathEffect pathEffect = new DashPathEffect(new float[]{dashLength, dashInterval}, 1);
        middlePaint.setPathEffect(pathEffect);
        // Besides returning the four labels, getYScales sets averageYScale, which drawTrendCurve
        // reads right after this method; the two calls must stay in this order.
        String[] temp = getYScales();
        //绘制四条线
        Path dashPath = new Path();
        // Grid lines sit 1 to 4 grid steps above the baseline; line i gets label temp[i - 1], i.e.
        // i times averageYScale.
        for (int i = 1; i < 5; i++) {
            dashPath.moveTo(marginToLeft, tendencyChartHeight - tendencyChartIntervalDistance * i);
            dashPath.lineTo(tendencyChartWidth - marginToRight, tendencyChartHeight
                    - tendencyChartIntervalDistance * i); //实线绘制到终点
            canvas.drawPath(dashPath, middlePaint);
            //最大值>0 才遍历数据显示
            if (maxData > 0) {
                canvas.drawText(temp[i - 1], marginToLeft,
                        tendencyChartHeight - tendencyChartIntervalDistance * i - yCoordinateScaleMarginBottom,
                        coordinateTextPaint); //纵坐标
            }
        }
    }

    /**
     * 功能：绘制比较时间段 设备示意
     */
    private void drawDeviceAndCompareDate(List<String> topFrameTextList, String topTimeText,
                                          float xPixelSize, Canvas canvas, float rectTop, float firstTextY) {
        float rectLeft;
        float totalWidth;

        // Two-column layout: the left column shows series 0 and 2 under frame hints 0 and 2, the
        // right column series 1 and 3 under the same hints. Both lists need four entries, which
        // drawTopFrame checks before calling.
        String pcTopFrameTextList = frameHintList.get(0) + ": " + topFrameTextList.get(0);
        String pcTopFrameTextList2 = frameHintList.get(2) + ": " + topFrameTextList.get(2);
        List<String> pcList = new ArrayList<>();
        pcList.add("计算机 ");
        pcList.add(pcTopFrameTextList);
        pcList.add(pcTopFrameTextList2);
        pcList.add(topTimeText);

        // Each column is as wide as its widest line; the left column also has to fit the time
        // line, which only it shows.
        float pcTopFrameTextMaxWidth = getMaxTxtLenByContent(pcList);

        String wapTopFrameTextList = frameHintList.get(0) + ": " + topFrameTextList.get(1);
        String wapTopFrameTextList2 = frameHintList.get(2) + ": " + topFrameTextList.get(3);
        List<String> mobileList = new ArrayList<>();
        mobileList.add("移动 ");
        mobileList.add(wapTopFrameTextList);
        mobileList.add(wapTopFrameTextList2);
        float wapTopFrameTextMaxWidth = getMaxTxtLenByContent(mobileList);
        float space = getResources().getDimension(R.dimen.aiapps_dimen_dp_12); // 两组之间的间距
        // The text block is the two column widths plus the gap; the box adds the left padding on
        // both sides.
        topFrameTextWidth = wapTopFrameTextMaxWidth + pcTopFrameTextMaxWidth + space;
        totalWidth = topFrameTextWidth + topFrameTextLeftPadding * 2;
        // Box height is four text rows plus the top padding above and below.
        float maxRect = getTxtHeight() * 4 + topFrameTextTopPadding * 2;
        float txtHeight = getTxtHeight(); //头部文字高度
        try {
            // Placement follows drawTopFrame: pinned to the left edge when a centred box would
            // start left of the first point, right-aligned to the last point when it would end
            // past it, otherwise centred on the touch x.
            if (xPixelSize - totalWidth / 2 - points.get(0).x < 0) { //起点超出左边距
                rectLeft = marginToLeft - trendLineWidth; //起点超出图形左边，以左边为起点
                canvas.drawRoundRect(
                        new RectF(rectLeft, rectTop, rectLeft + totalWidth, rectTop + maxRect), 15, 15,
                        topFrameBgPaint);
                rectLeft = marginToLeft - trendLineWidth + topFrameTextLeftPadding;
            } else if (xPixelSize + totalWidth / 2 - points.get(points.size() - 1).x > 0) { //终点超出右边距，居右显示
                rectLeft = points.get(points.size() - 1).x + trendLineWidth - totalWidth; //终点超出图形右边，以右边为终点
                // A right-aligned box wider than the plot is clamped so it never starts left of
                // the left margin.
                rectLeft = rectLeft < marginToLeft - trendLineWidth ? marginToLeft - trendLineWidth : rectLeft;
                canvas.drawRoundRect(
                        new RectF(rectLeft, rectTop, totalWidth + rectLeft, rectTop + maxRect), 15, 15,
                        topFrameBgPaint);
                rectLeft = rectLeft + topFrameTextLeftPadding;
            } else {
                rectLeft = xPixelSize - totalWidth / 2; //居中显示
                canvas.drawRoundRect(
                        new RectF(rectLeft, rectTop, totalWidth + rectLeft, rectTop + maxRect), 15, 15,
                        topFrameBgPaint);
                // Text starts at the centre minus half the text width, which leaves the same
                // padding on both sides inside the box.
                rectLeft = xPixelSize - topFrameTextWidth / 2;
            }
            canvas.drawText("计算机 ", rectLeft, firstTextY, topFrameTextPaint);
            float secoTextY = firstTextY + txtHeight;
            canvas.drawText(pcTopFrameTextList, rectLeft, secoTextY, topFrameTextPaint);
            float thridTextY = firstTextY + txtHeight * 2;
            canvas.drawText(pcTopFrameTextList2, rectLeft, thridTextY, topFrameTextPaint);
            float fortTextY = firstTextY + txtHeight * 3;
            canvas.drawText(topTimeText, rectLeft, fortTextY, topFrameTextPaint);
            // The right column starts after the left column's widest line plus the gap.
            float twoGrouprectLeft = rectLeft + pcTopFrameTextMaxWidth + space;
            canvas.drawText("移动 ", twoGrouprectLeft, firstTextY, topFrameTextPaint);
            canvas.drawText(wapTopFrameTextList, twoGrouprectLeft, secoTextY, topFrameTextPaint);
            canvas.drawText(wapTopFrameTextList2, twoGrouprectLeft, thridTextY, topFrameTextPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能：绘制顶部文字框内的文字
     */
    private void drawText(Canvas canvas, String topTimeText, String currentVauleText, List<String> topFrameTextList, float rectLeft, float firstTextY,
                          float topTextRowDistance) {
        // Empty strings are replaced by the placeholder before any guard, so every drawn row has
        // some text.
        if (TextUtils.isEmpty(topTimeText)) {
            topTimeText = DEFAULT_DATA;
        }
        if (TextUtils.isEmpty(currentVauleText)) {
            currentVauleText = DEFAULT_DATA;
        }
        if (canvas == null || topFrameTextList == null) {
            return;
        }
        if (frameHintList == null) {
            return;
        }
        float secoTextY;
        // Single-series layout: first row is topTimeText joined directly to the value, second row
        // is currentVauleText one row lower.
        if (frameHintList.size() == 1) {
            String frameValue = TextUtils.isEmpty(topFrameTextList.get(0)) ? DEFAULT_DATA : topFrameTextList.get(0);
            String frameText = topTimeText + "" + frameValue;
            canvas.drawText(frameText, rectLeft, firstTextY, topFrameTextPaint);
            secoTextY = firstTextY + topTextRowDistance;
            canvas.drawText(currentVauleText, rectLeft, secoTextY, topTimePaint);
            return;
        }
        // Multi-series layout: topTimeText row, then one "hint: value" row per series, then
        // currentVauleText one row below the last of them.
        canvas.drawText(topTimeText, rectLeft, firstTextY, topFrameTextPaint);
        // If the loop draws no row this stays 0, and the last text lands one row below the top of
        // the view.
        float curentVauleTxtY = 0;
        //帧提示列表

        for (int i = 0; i < topFrameTextList.size() && i < frameHintList.size(); i++) {
            String frameHint = TextUtils.isEmpty(frameHintList.get(i)) ? DEFAULT_DATA : frameHintList.get(i);
            String frameValue = TextUtils.isEmpty(topFrameTextList.get(i)) ? DEFAULT_DATA : topFrameTextList.get(i);
            curentVauleTxtY = (i + 1) * topTextRowDistance + firstTextY;
            String frameText = frameHint + ": " + frameValue;
            canvas.drawText(frameText, rectLeft, curentVauleTxtY, topFrameTextPaint);
        }
        canvas.drawText(currentVauleText, rectLeft, curentVauleTxtY + topTextRowDistance, topTimePaint);
    }

    /**
     * 功能：绘制曲线
     */
    private void drawTrendCurve(Canvas canvas) {
        // Each period fixes the number of points: 24 hours give 23 gaps, 7 days give 6, a month
        // gives daysOfMonth - 1 and 30 days give 29. Example: width 720 and margins of 40 each
        // give 640 / 23, about 27.8 px per hour.
        float marginToRightInner = this.marginToRight;
        float linearGap;
        switch (this.periodType) {
            case 0:
                linearGap = (tendencyChartWidth - marginToLeft - marginToRightInner) / 23;
                break;
            case 1:
                linearGap = (tendencyChartWidth - marginToLeft - marginToRightInner) / 6;
                break;
            case 2:
                // daysOfMonth is still 0 until setSundays has read a month, and then all points
                // share the left margin x.
                if (daysOfMonth != 0) {
                    linearGap = (tendencyChartWidth - marginToLeft - marginToRightInner) / (daysOfMonth - 1);
                } else {
                    linearGap = 0;
                }
                break;
            case 3:
                linearGap = (tendencyChartWidth - marginToLeft - marginToRightInner) / 29;
                break;
            default:
                linearGap = 0;
                break;
        }
        float xPixelSize = linearGap;
        if (curvePointsList == null) {
            curvePointsList = new ArrayList<>();
        }
        // Cleared on each draw so points from an earlier data set never reach the tooltip.
        curvePointsList.clear();
        // Without a paint for every series nothing is drawn, and the empty point list also stops
        // drawTopFrame.
        if (curveDataList == null || paintList == null) {
            return;
        }
        if (curveDataList.size() != paintList.size()) {
            return;
        }
        // Single-point mode: each series gets a vertical line from the baseline up to its value
        // and a blue dot, and its point list holds just that one point.
        if (dataList != null && dataList.size() == 1) {
            for (int j = 0; j < curveDataList.size(); j++) {
                List<RealTimeData> datas = curveDataList.get(j);
                if (datas == null) {
                    datas = new ArrayList<>();
                }

                if (paintList == null) {
                    paintList = new ArrayList<>();
                }
                if (paintList.size() <= j) { //颜色画笔数小于曲线数时，不绘制
                    continue;
                } else {
                    if (paintList.get(j) == null) {
                        paintList.set(j, new Paint());
                    }
                }
                List<PointF> tempPoints = new ArrayList<>();
                // Height above the baseline is interval * value / averageYScale. Example: 50 px
                // steps, averageYScale 200 and value 300 give 75 px above the baseline.
                PointF inflectionPoint = new PointF(marginToLeft, datas.isEmpty() || averageYScale == 0 ? tendencyChartHeight
                        : (float) (tendencyChartHeight - tendencyChartIntervalDistance * datas.get(0).getData() / averageYScale));
                tempPoints.add(inflectionPoint);
                canvas.drawLine(marginToLeft, tendencyChartHeight,
                        marginToLeft, inflectionPoint.y, paintList.get(j)); //起始点 直线绘制到结果值
                //蓝点外面
                canvas.drawCircle(inflectionPoint.x,
                        inflectionPoint.y, blueDotOutSideRadius, blueDotOutSidePaint);
                //蓝点里面
                canvas.drawCircle(inflectionPoint.x,
                        inflectionPoint.y, blueDotInSideRadius, blueDotInSidePaint);
                curvePointsList.add(tempPoints);
            }

            // points follows the first curve so the marker and tooltip are bounded by it.
            if (curvePointsList.size() > 0) {
                points = curvePointsList.get(0);
            }
            // Returns before the baseline and zero label are drawn; drawCoordinate draws them in
            // this case.
            return;
        }
        //绘制每条曲线
        for (int j = 0; j < curveDataList.size(); j++) {
            Path path = new Path(); //实线
            List<RealTimeData> datas = curveDataList.get(j);
            List<PointF> tempPoints = new ArrayList<>();
            if (datas == null) {
                datas = new ArrayList<>();
            }
            if (paintList == null) {
                paintList = new ArrayList<>();
            }
            if (paintList.size() <= j) { //颜色画笔数小于曲线数时，不绘制
                continue;
            } else {
                if (paintList.get(j) == null) {
                    paintList.set(j, new Paint());
                }
            }
            // Each step draws the segment from entry i - 1 to entry i; a series with fewer than
            // two entries draws nothing and adds an empty point list.
            for (int i = 1; i < datas.size(); i++) {
                RealTimeData startData = datas.get(i - 1);
                RealTimeData endData = datas.get(i);
                if (startData == null) {
                    startData = new RealTimeData();
                }
                if (endData == null) {
                    endData = new RealTimeData();
                }
                double startValue = startData.getData();
                double endValue = endData.getData();

                PointF startPoint;
                PointF endPoint;
                // A zero scale puts every point on the baseline rather than dividing by zero.
                if (averageYScale == 0) {
                    startPoint = new PointF(marginToLeft + xPixelSize * (i - 1), tendencyChartHeight);
                    endPoint = new PointF(marginToLeft + xPixelSize * i, tendencyChartHeight);
                } else {
                    startPoint = new PointF(marginToLeft + xPixelSize * (i - 1),
                            tendencyChartHeight - (float) (tendencyChartIntervalDistance * startValue / averageYScale));
                    endPoint = new PointF(marginToLeft + xPixelSize * i,
                            tendencyChartHeight - (float) (tendencyChartIntervalDistance * endValue / averageYScale));
                }

                // The start point is added only on the first segment; after that each segment adds
                // just its end point, so the list holds one point per entry.
                if (i == 1) {
                    path.moveTo(startPoint.x, startPoint.y); //移动到第一个点
                    tempPoints.add(startPoint); //将第一个点添加到集合中，用来描绘黄点
                }
                tempPoints.add(endPoint);
                //贝塞尔曲线
                path.cubicTo(startPoint.x + (endPoint.x - startPoint.x) / 2,
                        startPoint.y, startPoint.x + (endPoint.x - startPoint.x) / 2,
                        endPoint.y, endPoint.x, endPoint.y);
            }
            //绘制线
            canvas.drawPath(path, paintList.get(j));

            curvePointsList.add(tempPoints);
        }

        if (curvePointsList.size() > 0) {
            points = curvePointsList.get(0);
        }

        // The baseline and "0" label are drawn after the curves, so they sit on top of any curve
        // running along the baseline.
        canvas.drawLine(marginToLeft, tendencyChartHeight, tendencyChartWidth - marginToRight,
                tendencyChartHeight, edgePaint); // 绘制底边横线
        canvas.drawText(ZERO_TEXT, marginToLeft,
                tendencyChartHeight - yCoordinateScaleMarginBottom, coordinateTextPaint); //纵坐标
    }

    /**
     * 功能：获取 对应的 数据 文字
     *
     * @param type:数据类型
     * @param data:数据
     */
    private String getCurrentValueOfAllType(String type, String name, RealTimeData data) {
        // A null entry is formatted as a new empty RealTimeData rather than failing.
        if (data == null) {
            data = new RealTimeData();
        }
        String value = getDataStringByDataInfo(type, data.getData());
        return name + ": " + value;
    }

    /**
     * 功能：获取当前数据格式化字符串
     *
     * @param type:数据类型
     * @param value:数据值
     */
    private String getDataStringByDataInfo(String type, double value) {

        // With type info set, the value is formatted by the entry whose key equals type; if no key
        // matches, format stays null and null is returned.
        if (dataTypeInfo != null) {
            Set<Map.Entry<String, DataTypeInfo.DataInfo>> infos = dataTypeInfo.getInfos().entrySet();
            String format = null;
            for (Map.Entry<String, DataTypeInfo.DataInfo> entry : infos) {
                String key = entry.getKey();
                if (key.equals(type)) {
                    DataTypeInfo.DataInfo infoValue = entry.getValue();
                    // DOUBLE columns: a percentage keeps precision + 2 decimals (4 when no
                    // precision) before StringUtil.formatValueToPercent; otherwise precision
                    // decimals (2 when none) are kept and the result goes through
                    // NumberFormatUtils.getNumberWithUnitW.
                    if (infoValue.columnType.equals("DOUBLE")) {//double
                        /*
                         * 1.如果标记为百分比，则显示%数值，需要添加 百分号
                         *
                         * 2.如果不是百分比，需要按万为单位格式化后再显示
                         */
                        if (infoValue.isPercentage != null && infoValue.isPercentage) {
                            if (infoValue.precision != null) {
                                format = StringUtil.getNumberDecimalPoint(String.valueOf(
                                        value), infoValue.precision + 2);
                            } else {
                                format = StringUtil.getNumberDecimalPoint(String.valueOf(value), 4);
                            }

                            format = StringUtil.formatValueToPercent(format);
                        } else {
                            if (infoValue.precision != null) {
                                format = StringUtil.getNumberDecimalPoint(String.valueOf(value), infoValue.precision);
                            } else {
                                format = StringUtil.getNumberDecimalPoint(String.valueOf(value), 2);
                            }
                            format = NumberFormatUtils.getNumberWithUnitW(format);
                        }
                    } else {
                        // Other column types are first rounded to a whole number; DecimalFormat
                        // rounds half to even by default, so 2.5 gives "2" and 3.5 gives "4".
                        String integerValue = formatToInteger(value);
                        format = NumberFormatUtils.getNumberWithUnitW(integerValue);
                    }
                }
            }
            return format;
        } else if ("impression".equals(type) || "click".equals(type)) {
            //显示
            return StringUtil.getNumberDecimalPoint(String.valueOf(value), 0);
        } else if ("cost".equals(type)) {
            //花费
            return StringUtil.getTwoDecimalPoint(value);
        }
        return String.valueOf(value);
    }

    /**
     * 功能：转换显示数据 格式：保留两位小数
     *
     * @param value :要转换的值
     * @return:转换后的数据格式化字符串
     */
    private String formatValue(double value) {
        // Example: 3.14159 gives "3.14".
        return DATA_FORMAT_TWO_DECIMAL_POINT.format(value);
    }

    /**
     * 功能：转换显示数据 格式：转换为字符串
     *
     * @param value :要转换的值
     * @return:转换后的数据格式化字符串
     */
    private String formatValue(long value) {
        return String.valueOf(value);
    }

    /**
     * 功能：将数据格式化为百分率显示
     *
     * @param value:要格式化的数据
     * @return :格式化后的字符串
     */
    private String formatValueToPercent(double value) {
        // Example: 0.1234 times 100 is formatted to two decimals, giving "12.34%".
        double tempValue = value * 100; //数值乘100之后，有可能出现精度问题
        return DATA_FORMAT_TWO_DECIMAL_POINT.format(tempValue) + "%";
    }

    /**
     * 功能：转换显示数据 格式：四舍五入转换为整数
     */
    private String formatToInteger(double value) {
        return DATA_FORMAT_NO_DECIMAL_POINT.format(value);
    }

    /**
     * 功能：获取底部时间
     *
     * @param currentTime:当前 时间
     */
    private String getDate(int currentTime) {
        String date;
        // Builds "MM-dd" from currentMonth and the given day, padding each part to two digits:
        // month 3 and day 7 give "03-07", month 11 and day 25 give "11-25".
        if (currentTime < 10) {
            if (currentMonth < 10) {
                date = "0" + currentMonth + "-0" + currentTime;
            } else {
                date = currentMonth + "-0" + currentTime;
            }
        } else {
            if (currentMonth < 10) {
                date = "0" + currentMonth + "-" + currentTime;
            } else {
                date = currentMonth + "-" + currentTime;
            }
        }
        return date;
    }

    /**
     * 功能：获取 当前月一共几天
     *
     * @param year :年
     * @param month :月
     */
    private int getDaysOfMonth(int year, int month) {
        // clear() empties every field so only the year and month set here decide the result.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        // month is 1-based here while Calendar months start at 0, so month 4 becomes 3 and gives
        // 30 days in any year.
        calendar.set(Calendar.MONTH, month - 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return days;
    }

    /**
     * 功能：获取 星期天 所在的位置
     */
    private void setSundays() {
        if (curveDataList == null || curveDataList.size() == 0) {
            return;
        }
        // Sundays are taken from the first non-empty series, the same one getFirstDataList would
        // return.
        List<RealTimeData> realTimeDatas = null;
        for (int i = 0; i < curveDataList.size(); i++) {
            realTimeDatas = curveDataList.get(i);
            if (realTimeDatas != null && realTimeDatas.size() > 0) {
                break;
            }
        }
        if (realTimeDatas == null || realTimeDatas.size() == 0) {
            return;
        }
        RealTimeData data = realTimeDatas.get(0);
        if (data != null && data.getTime() != null) {
            String time = data.getTime();
            SimpleDateFormat format = Utils.DATA_FORMAT_YYYYMMDD;
            //获取当前时间 的年 月 日
            Calendar calendar = Calendar.getInstance();
            // Earlier positions are removed so a new data set never keeps Sundays of the old one.
            if (!sundaysOfMonth.isEmpty()) { // 清空之前数据
                sundaysOfMonth.clear();
            }
            // Last-30-days mode stores list indices of entries that fall on a Sunday; after a hit
            // the loop jumps six entries and its own increment makes seven. Example: a Sunday at
            // index 2 means the next index checked is 9. Entries that fail to parse are skipped
            // one at a time.
            if (periodType == 3) {
                Date date;
                for (int i = 0; i < realTimeDatas.size(); i++) {
                    RealTimeData realTimeData = realTimeDatas.get(i);
                    if (realTimeData == null || realTimeData.getTime() == null) {
                        continue;
                    }
                    try {
                        date = format.parse(realTimeData.getTime());
                        calendar.setTime(date);
                    } catch (ParseException e) {
                        continue;
                    }
                    int weekDay = calendar.get(Calendar.DAY_OF_WEEK); //当前数据的星期
                    if (weekDay == Calendar.SUNDAY) { //如果是星期天
                        sundaysOfMonth.add(i);
                        i = i + 6; //跳过这个星期
                    }
                }
            } else {
                String temp;
                try {
                    // Month mode reads the first ten characters as "yyyy-MM-dd": year from
                    // characters 0 to 3, month from 5 and 6. If parsing fails, the previous year
                    // and month stay.
                    time = time.substring(0, 4 + 1 + 5);
                    temp = time.substring(0, 4);
                    currentYear = Integer.parseInt(temp);
                    temp = time.substring(5, 7);
                    currentMonth = Integer.parseInt(temp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //获取当前月天数
                daysOfMonth = getDaysOfMonth(currentYear, currentMonth);
                //设置年月
                calendar.set(Calendar.YEAR, currentYear); //设置年
                calendar.set(Calendar.MONTH, currentMonth - 1);
                // Stores the day numbers (from 1) of every Sunday in that month, again jumping a
                // week after each hit.
                for (int i = 1; i <= daysOfMonth; i++) {
                    calendar.set(Calendar.DATE, i);
                    int weekDay = calendar.get(Calendar.DAY_OF_WEEK); //获取星期
                    if (weekDay == Calendar.SUNDAY) { //如果是星期天
                        sundaysOfMonth.add(i);
                        i += 6; //跳过这个星期
                    }
                }
            }
        }
    }


    /**
     * 功能：获取 时间 0:00到23:00
     *
     * @param time:时间索引
     */
    private String getTime(int time) {
        String date;
        // Label index i stands for hour 4 * i, padded to two digits: 1 gives "04:00", 3 gives
        // "12:00". Index 6 would give "24:00", so the x-axis code draws the last label as "23:00"
        // itself.
        int content = time * 4;
        if (content < 10) {
            date = "0" + content + ":00";
        } else {
            date = "" + content + ":00";
        }
        return date;
    }

    /**
     * 功能：设置点击监听
     */
    public void setOnTouchedListener(OnTendencyChartTouchedListener onTouchedListener) {
        this.onTouchedListener = onTouchedListener;
    }

    /**
     * 功能：获得当前曲线数据列表
     */
    private List<RealTimeData> getFirstDataList() {
        // Returns the first non-empty series; when there is none, it returns the last element,
        // which may be null or empty.
        List<RealTimeData> realTimeDatas = null;
        for (int i = 0; i < curveDataList.size(); i++) {
            realTimeDatas = curveDataList.get(i);
            if (realTimeDatas != null && realTimeDatas.size() > 0) {
                break;
            }
        }
        return realTimeDatas;
    }

    private float getTxtHeight() {
        // A fresh paint at the 16sp font size measures only the first character of the string; its
        // height is used as one text row in the tooltip.
        Paint topTxtPaint;
        topTxtPaint = new Paint();
        topTxtPaint.setAntiAlias(true);
        topTxtPaint.setStrokeWidth(2);
        topTxtPaint.setTextSize(getResources().getDimension(R.dimen.font_size_16sp));
        Rect rect = new Rect();
        topTxtPaint.getTextBounds("消费", 0, 1, rect);
        return rect.height();
    }

    private void init() {
        // initRes must run before initPaint because yellowLinePaint takes trendLineWidth as its
        // stroke width.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        this.tendencyChartType = TENDENCY_TYPE_ALL; // 默认不显示设备和比较时间段
        this.periodType = PERIOD_TYPE_HOUR;
        initRes();
        initPaint();
    }

    private void initPaint() {
        //阴影渲染
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStrokeWidth(1);
        shadowPaint.setColor(getResources().getColor(R.color.color_33CCDBFB));

        //普通画笔
        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(getResources().getDimension(R.dimen.tendency_chart_curve_line_width));
        curvePaint.setColor(getResources().getColor(R.color.color_2A69FF));

        //边缘画笔
        edgePaint = new Paint();
        edgePaint.setAntiAlias(true);
        edgePaint.setStrokeWidth(1);
        edgePaint.setColor(getResources().getColor(R.color.color9));

        //中间虚线画笔
        middlePaint = new Paint();
        middlePaint.setAntiAlias(true);
        middlePaint.setStyle(Paint.Style.STROKE);
        middlePaint.setStrokeWidth(
                getResources().getDimension(R.dimen.tendency_chart_curve_line_width) / 4);
        middlePaint.setColor(getResources().getColor(R.color.color9));

        //坐标画笔
        coordinateTextPaint = new Paint();
        coordinateTextPaint.setAntiAlias(true);
        coordinateTextPaint.setStrokeWidth(
                getResources().getDimension(R.dimen.tendency_chart_curve_line_width) / 2);
        coordinateTextPaint.setColor(getResources().getColor(R.color.color29));
        coordinateTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size0));

        //昨日文字画笔
        yesterdayTextPaint = new Paint();
        yesterdayTextPaint.setAntiAlias(true);
        yesterdayTextPaint.setStrokeWidth(2);
        yesterdayTextPaint.setColor(getResources().getColor(R.color.color20));
        yesterdayTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size0));

        //触摸时的竖线画笔
        yellowLinePaint = new Paint();
        yellowLinePaint.setAntiAlias(true);
        // Reads trendLineWidth, which initRes has already loaded.
        yellowLinePaint.setStrokeWidth(trendLineWidth);
        yellowLinePaint.setColor(getResources().getColor(R.color.color_2A69FF));

        //黄点边框画笔
        yellowDotOutSidePaint = new Paint();
        yellowDotOutSidePaint.setAntiAlias(true);
        yellowDotOutSidePaint.setStrokeWidth(1);
        yellowDotOutSidePaint.setColor(getResources().getColor(R.color.color_CCDBFB));

        //黄点里面填充画笔
        yellowDotInSidePaint = new Paint();
        yellowDotInSidePaint.setAntiAlias(true);
        yellowDotInSidePaint.setStrokeWidth(1);
        yellowDotInSidePaint.setColor(getResources().getColor(R.color.color_2A69FF));

        //顶部框内各频道 文字颜色
        topFrameTextPaint = new Paint();
        topFrameTextPaint.setAntiAlias(true);
        topFrameTextPaint.setStrokeWidth(2);
        topFrameTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size2));
        topFrameTextPaint.setColor(getResources().getColor(R.color.color5));

        //顶部框颜色 填充
        topFrameBgPaint = new Paint();
        topFrameBgPaint.setAntiAlias(true);
        topFrameBgPaint.setStyle(Paint.Style.FILL);
        topFrameBgPaint.setColor(getResources().getColor(R.color.color_ff3470ff));


        //顶部时间
        topTimePaint = new Paint();
        topTimePaint.setAntiAlias(true);
        topTimePaint.setStrokeWidth(2);
        topTimePaint.setTextSize(getResources().getDimension(R.dimen.font_size2));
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

        //顶部 两个时间颜色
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

        //蓝点外面画笔
        blueDotOutSidePaint = new Paint();
        blueDotOutSidePaint.setAntiAlias(true);
        blueDotOutSidePaint.setStrokeWidth(1);
        blueDotOutSidePaint.setColor(getResources().getColor(R.color.color27));

        //蓝点里面填充画笔
        blueDotInSidePaint = new Paint();
        blueDotInSidePaint.setAntiAlias(true);
        blueDotInSidePaint.setStrokeWidth(1);
        blueDotInSidePaint.setColor(getResources().getColor(R.color.color22));

    }

    /**
     * 功能：初始化尺寸
     */
    private void initRes() {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        // All sizes are read in pixels from dimension resources; the left and right margins share
        // one resource.
        tendencyChartHeight = resources.getDimension(R.dimen.tendency_chart_height_v2);
        tendencyChartIntervalDistance = resources.getDimension(R.dimen.tendency_chart_interval_distance);
        marginToLeft = resources.getDimension(R.dimen.tendency_chart_to_left_right_distance_v2);
        marginToRight = resources.getDimension(R.dimen.tendency_chart_to_left_right_distance_v2);
        yCoordinateScaleMarginBottom = resources
                .getDimension(R.dimen.tendency_chart_y_coordinate_scale_magin_bottom);
        xCoordinateScaleMarginTop = resources.getDimension(R.dimen.tendency_chart_x_coordinate_scale_margin_top);
        trendLineHeight =
                resources.getDimension(R.dimen.tendency_chart_trend_line_on_touch_height_sec_v2);
        trendLineWidth = resources.getDimension(R.dimen.tendency_chart_yellow_line_width);
        yellowDotOutSideRadius =
                resources.getDimension(R.dimen.tendency_chart_yellow_dot_outside_circle_radius);
        yellowDotInSideRadius =
                resources.getDimension(R.dimen.tendency_chart_yellow_dot_inside_circle_radius);
        blueDotOutSideRadius =
                resources.getDimension(R.dimen.tendency_chart_blue_dot_outside_circle_radius);
        blueDotInSideRadius =
                resources.getDimension(R.dimen.tendency_chart_blue_dot_inside_circle_radius);
        topFrameTextLeftPadding = resources.getDimension(R.dimen.tendency_chart_top_frame_text_left_padding);
        topFrameTextTopPadding = resources.getDimension(R.dimen.tendency_chart_top_frame_text_top_padding);
        topFrameTextHeight = resources.getDimension(R.dimen.tendency_chart_top_frame_text_height);
        topFrameHeight = resources.getDimension(R.dimen.tendency_chart_top_frame_height);
        topFrameDownDistance = resources.getDimension(R.dimen.tendency_chart_top_frame_down_distance_v2);
    }

    /**
     * 功能：当前 是否在点上
     *
     * @param x :触摸点
     */
    private RealTimeData isInPoint(float x, List<RealTimeData> dataList, List<PointF> points) {
        // Returns the data entry whose point is closest to x. Example: points at x 0, 100, 200: x
        // 40 gives entry 0, x 60 gives entry 1 (a tie at the midpoint goes left), and any x left
        // of the first or at or past the last point gives the last entry.
        RealTimeData data;
        if (points == null || dataList == null) {
            return null;
        }
        //lastIndex为点列表最后索引，未落在任何两点之间时取最后一个数据
        int lastIndex = points.size() - 1;
        // No points, or more points than data entries, gives null, and drawTopFrame then leaves
        // that series out.
        if (lastIndex < 0) {
            return null;
        } else if (lastIndex >= dataList.size()) {
            return null;
        } else {
            data = dataList.get(lastIndex);
        }
        for (int i = 0; i < points.size() - 1; i++) {
            if (x >= points.get(i).x && x < points.get(i + 1).x) {
                if (x <= (points.get(i).x + points.get(i + 1).x) / 2) {
                    data = dataList.get(i);
                } else {
                    data = dataList.get(i + 1);
                }
                break;
            }
        }

        return data;
    }

    /**
     * 功能：点击、移动时，绘制 Y轴黄色-空心圆
     */
    private void onPointMove(Canvas canvas, Paint paint, float x, boolean isDown) {
        // Callers must pass a non-empty points list; the clamps below read its last element.
        if (!isDown) {
            return;
        }
        // Y轴黄色-空心圆
        if (x < marginToLeft) {
            x = marginToLeft;
        }
        if (x > points.get(points.size() - 1).x) {
            x = points.get(points.size() - 1).x;
        }
        //Y轴黄色-空心圆 y轴线
        canvas.drawLine(x, tendencyChartHeight, x, tendencyChartHeight - trendLineHeight,
                paint);
        //每条曲线中心点,遍历每条曲线和集合中的每一个坐标点
        if (curvePointsList == null || curvePointsList.size() == 0) {
            return;
        }
        for (List<PointF> pointFs : curvePointsList) {
            if (pointFs == null || pointFs.size() == 0) {
                continue;
            }
            // Each curve gets a dot at its point nearest to x, so with padded series all dots
            // share one column.
            PointF point = getYellowDotPoint(x, pointFs);
            //黄点外面
            canvas.drawCircle(point.x, point.y, yellowDotOutSideRadius,
                    yellowDotOutSidePaint);
            //黄点里面
            canvas.drawCircle(point.x, point.y, yellowDotInSideRadius,
                    yellowDotInSidePaint);
        }
    }

    /**
     * 功能：获取触摸点相邻距离最近的点的坐标
     */
    private PointF getYellowDotPoint(float x, List<PointF> pointFs) {
        // Falls back to the left end of the baseline when there are fewer than two points, when a
        // null point is met, or when x lies outside every pair.
        if (pointFs == null || pointFs.size() < 2) {
            return new PointF(marginToLeft, tendencyChartHeight);
        }
        for (int i = 1; i < pointFs.size(); i++) {
            PointF startPoint = pointFs.get(i - 1);
            PointF endPoint = pointFs.get(i);
            if (startPoint == null || endPoint == null) {
                return new PointF(marginToLeft, tendencyChartHeight);
            }
            //遍历是否在某两个点之间;
            if (x == startPoint.x) {
                return startPoint;
            }
            if (x == endPoint.x) {
                return endPoint;
            }
            if (x > startPoint.x && x < endPoint.x) {
                if (x <= (startPoint.x + endPoint.x) / 2) {
                    return startPoint;
                } else {
                    return endPoint;
                }
            }
        }
        return new PointF(marginToLeft, tendencyChartHeight);
    }

    /**
     * 功能：单触操作
     *
     * @param canvas
     */
    private void singlePointTouch(Canvas canvas) {
        if (points == null || points.isEmpty()) {
            return;
        }
        // The clamped x is written back to moveXOfFirst, so later draws start from a position
        // inside the first curve.
        if (moveXOfFirst < points.get(0).x) {
            moveXOfFirst = points.get(0).x;
        }
        if (moveXOfFirst > points.get(points.size() - 1).x) {
            moveXOfFirst = points.get(points.size() - 1).x;
        }
        //1.绘制点击移动线（Y轴黄色-空心圆）
        onPointMove(canvas, yellowLinePaint, moveXOfFirst, isDown);
        //2.绘制顶部文字框
        drawTopFrame(canvas, moveXOfFirst);
    }

    /**
     * 功能：绘制顶部文字框
     */
    private void drawTopFrame(Canvas canvas, float xPixelSize) {
        // The tooltip needs point lists, data lists and hint labels in equal numbers, one per
        // series.
        if (curvePointsList == null || curvePointsList.size() == 0) {
            return;
        }
        if (curveDataList == null || curvePointsList.size() != curveDataList.size()) {
            return;
        }
        if (frameHintList == null || frameHintList.size() != curveDataList.size()) {
            return;
        }
        // One entry per series at the touched x; series whose lookup gives null are skipped, so
        // the list can be shorter than the series count.
        List<RealTimeData> realTimeDatas = new ArrayList<>();
        for (int i = 0; i < curveDataList.size(); i++) {
            List<RealTimeData> curveData = curveDataList.get(i);
            if (curveData != null) {
                RealTimeData realTimeData = isInPoint(xPixelSize, curveData, curvePointsList.get(i));
                if (realTimeData != null) {
                    realTimeDatas.add(realTimeData);
                }
            }
        }
        if (realTimeDatas.size() == 0) {
            return;
        }
        // The time row always comes from the first entry found.
        RealTimeData topTimeData = realTimeDatas.get(0);
        List<String> topFrameTextList = new ArrayList<>();
        //1.数据类型-数据值
        for (RealTimeData realTimeData : realTimeDatas) {
            if (realTimeData == null) {
                realTimeData = new RealTimeData();
            }

            // Every series is formatted with the same dataType; a null or empty result is stored
            // as "".
            String strAllType = getDataStringByDataInfo(dataType, realTimeData.getData());
            topFrameTextList.add(TextUtils.isEmpty(strAllType) ? "" : strAllType);
        }
        // With one series the label ends with ": " and the value goes on the same row; with more,
        // the label stands alone on its own row.
        String endSubText = topFrameTextList.size() > 1 ? "" : ": ";
        String topCurrentValueText = dataTypeName + endSubText;
        String topTimeText = getTopTimeString(topTimeData);
        float textHeight = getTxtHeight(); //头部文字高度
        // Box top is the baseline, raised by the marker height and the resource frame height, then
        // lowered by the down distance. The local topFrameHeight below hides the field of that
        // name.
        float top = tendencyChartHeight - trendLineHeight - this.topFrameHeight + topFrameDownDistance;
        float rectBottom;
        float txtRowDistance = textHeight;//每行文字间距

        float topTextMaxLength = getMaxTxtLen(topFrameTextList); //获取当前最长 文字长度
        float frameWidth;
        // Text width is the largest of the label width (plus the value width for one series), the
        // widest "hint: value" line and the time width; padding is then added on both sides.
        if (topFrameTextList.size() == 1) {//只有一条数据显示, 数据-值 名称: 值
            frameWidth = topFrameTextPaint.measureText(topCurrentValueText) + topTextMaxLength;
        } else {
            frameWidth = topFrameTextPaint.measureText(topCurrentValueText);
        }
        topFrameTextWidth = frameWidth > topTextMaxLength ? frameWidth : topTextMaxLength;
        float curentTopTimeTextWidth = topTimePaint.measureText(topTimeText);
        topFrameTextWidth = curentTopTimeTextWidth > topFrameTextWidth ? curentTopTimeTextWidth : topFrameTextWidth;
        frameWidth = topFrameTextWidth + topFrameTextLeftPadding * 2;
        // One series needs two rows; n series need n + 2 (label row, n value rows and the time
        // row), so three series give five rows.
        int rowCount = topFrameTextList.size() == 1 ? 2 : topFrameTextList.size() + 2;
        float topFrameHeight = textHeight * rowCount; //由于行数改变所以改变高度
        rectBottom = topFrameHeight + topFrameTextTopPadding * 2 + top;
        // First text baseline sits one text height below the padded top, raised by 10 px.
        float curentTxtY = topFrameTextTopPadding + top + getTxtHeight() - 10; // 文字Y坐标

        // 绘制双组数据
        boolean isMoreDevice = isShowDevice && topFrameTextList.size() == 4;
        if (isMoreDevice && frameHintList.size() == 4) {
            drawDeviceAndCompareDate(topFrameTextList, topTimeText, xPixelSize, canvas, top, curentTxtY);
            //3.当前时间点被选中回调
            notifyListener(topTimeData, true);
            return;
        }

        float rectLeft;
        try {
            //起点超出图形范围，采用初始化设置的左边距为起点
            if (xPixelSize - frameWidth / 2 - points.get(0).x < 0) {
                rectLeft = marginToLeft - trendLineWidth; //起点超出图形左边，以左边为起点
                canvas.drawRoundRect(
                        new RectF(rectLeft, top, rectLeft + frameWidth, rectBottom), 15, 15,
                        topFrameBgPaint);
                rectLeft = marginToLeft - trendLineWidth + topFrameTextLeftPadding;
            } else if (xPixelSize + frameWidth / 2 - points.get(points.size() - 1).x > 0) { //终点超出右边距，居右显示
                // Right-aligned boxes end one marker width past the last point and are clamped so
                // they never start left of the left margin.
                rectLeft = points.get(points.size() - 1).x + trendLineWidth - frameWidth; //终点超出图形右边，以右边为终点
                rectLeft = rectLeft < marginToLeft - trendLineWidth ? marginToLeft - trendLineWidth : rectLeft;
                canvas.drawRoundRect(
                        new RectF(rectLeft, top, frameWidth + rectLeft, rectBottom), 15, 15,
                        topFrameBgPaint);
                rectLeft = rectLeft + topFrameTextLeftPadding;
            } else {
                rectLeft = xPixelSize - frameWidth / 2; //居中显示
                canvas.drawRoundRect(
                        new RectF(rectLeft, top, frameWidth + rectLeft, rectBottom), 15, 15,
                        topFrameBgPaint);
                rectLeft = xPixelSize - topFrameTextWidth / 2;
            }
            //绘制当前 头部框（各名称，数值，时间）
            drawText(canvas, topCurrentValueText, topTimeText, topFrameTextList, rectLeft, curentTxtY, txtRowDistance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //3.当前时间点被选中回调
        notifyListener(topTimeData, true);
    }

    /**
     * 功能：设置并获取顶部时间显示（只以第一条数据为准）
     */
    private String getTopTimeString(RealTimeData topTimeData) {
        // A missing entry or time gives an empty time row, which drawText then replaces with the
        // placeholder.
        if (topTimeData == null || topTimeData.getTime() == null) {
            return "";
        }
        String topTimeText = topTimeData.getTime();
        String firstTimes = "";
        if (topTimeText != null) {
            SimpleDateFormat originalTimeFormat = new SimpleDateFormat(ORIGINAL_DATE_FORMAT);
            SimpleDateFormat resultTimeFormat = new SimpleDateFormat(TRANSFER_DATE_FORMAT);
            try {
                // The first ten characters are parsed as yyyy-MM-dd and reformatted with
                // TRANSFER_DATE_FORMAT; a parse failure returns "".
                Date date = originalTimeFormat.parse(topTimeText.substring(0, 4 + 1 + 5));
                String resultDateText = resultTimeFormat.format(date);
                firstTimes = "" + resultDateText;
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
            // In hour mode, a time longer than 12 characters shows its hour in place of the date:
            // everything after character 11 gets ":00" appended after "时间: ", so a "yyyy-MM-dd HH"
            // time with HH = 08 gives "时间: 08:00".
            if (periodType == PERIOD_TYPE_HOUR && topTimeText.length() > 12) {
                String hourText = topTimeText.substring(4 + 1 + 5 + 1);
                firstTimes = "时间: " + hourText + ":00"; // XX:00 作为每一个小时的显示信息
            }
        }
        return firstTimes;
    }

    /**
     * 功能：获取 最大的 文字长度
     */
    private float getMaxTxtLen(List<String> topFrameTextList) {
        float topTextMaxLength = 0;
        // Returns 0 when there is not exactly one hint per value.
        if (topFrameTextList == null || frameHintList == null
                || topFrameTextList.size() != frameHintList.size()) {
            return topTextMaxLength;
        }

        //如果只有一个数据
        if (topFrameTextList.size() == 1) {
            String text = DEFAULT_DATA;
            if (!TextUtils.isEmpty(topFrameTextList.get(0))) {
                text = topFrameTextList.get(0);
            }
            return topFrameTextPaint.measureText(text);
        }
        for (int i = 0; i < topFrameTextList.size() && i < frameHintList.size(); i++) {
            String topFrameHint;
            String topFrameMsg;
            if (TextUtils.isEmpty(frameHintList.get(i))) {
                topFrameHint = DEFAULT_DATA;
            } else {
                topFrameHint = frameHintList.get(i);
            }
            if (TextUtils.isEmpty(topFrameTextList.get(i))) {
                topFrameMsg = DEFAULT_DATA;
            } else {
                topFrameMsg = topFrameTextList.get(i);
            }
            float currentLength = topFrameTextPaint.measureText(topFrameHint + ": " + topFrameMsg);
            if (topTextMaxLength < currentLength) {
                topTextMaxLength = currentLength;
            }
        }
        return topTextMaxLength;
    }

    /**
     * 功能：获取 最大的 文字长度
     */
    private float getMaxTxtLenByContent(List<String> topFrameTextList) {
        float topTextMaxLength = 0;
        // Measures every non-empty string and keeps the widest; an empty list or all-empty strings
        // give 0.
        if (topFrameTextList == null || topFrameTextList.size() == 0) {
            return topTextMaxLength;
        }
        for (String str : topFrameTextList) {
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            float currentLength = topFrameTextPaint.measureText(str);
            if (topTextMaxLength < currentLength) {
                topTextMaxLength = currentLength;
            }
        }
        return topTextMaxLength;
    }

    /**
     * 功能：触摸 回调通知
     *
     * @param isTouched:触摸状态
     */
    private void notifyListener(RealTimeData topTimeData, boolean isTouched) {
        // With no listener set, touch changes go unreported.
        if (onTouchedListener != null) {
            onTouchedListener.onTendencyChartTouched(topTimeData, isTouched);
        }
    }

    /**
     * 功能：获取 当前y轴坐标 数值
     */
    private String[] getYScales() {
        // These defaults are returned only when the interval text is null, and then averageYScale
        // is not changed.
        String[] temp = new String[]{"1", "2", "3", "4"};
        // The maximum is divided by 5 while only four grid lines are drawn, so the top line sits
        // at 4/5 of a whole-number step scale. Example: max 1000 gives step 200 and labels 200,
        // 400, 600, 800.
        double interval = maxData / 5;
        String strInterval;
        if (interval > 1) {
            strInterval = Utils.getTwoDecimal(interval);
        } else {
            strInterval = interval + "";
        }
        if (strInterval == null) {
            return temp;
        }

        // A step that is not whole is rounded up: max 1200 gives step 240, which becomes 300 and
        // labels 300 to 1200. With max 0 the step is 0, its text "0.0" counts as whole, and
        // averageYScale becomes 0.
        if (!isInteger(strInterval)) {
            interval = getIntegerScale(interval); //获得均分
        }
        averageYScale = interval; //纵坐标 轴均分份额 记录
        for (int i = 0; i < temp.length; i++) {
            temp[i] = getFormatStr(interval * (i + 1)); //根据每次平均份得数据
        }
        return temp;
    }

    /**
     * 功能：获取当前y轴每份数据  格式化 字符串
     *
     * @param scale :y值
     */
    private String getFormatStr(double scale) {
        String temp;
        // Below 1 one decimal is kept (0.2 gives "0.2"); above 10000 the value is shown in units
        // of 10000 (30000 gives "3万", 25000 gives "2.5万"); otherwise the whole part is kept, so
        // exactly 10000 stays "10000".
        if (scale < 1) { //值很小
            temp = DATA_FORMAT_ONE_DECIMAL_POINT.format(scale);
        } else if ((long) scale > 10000) {
            if ((long) scale % 10000 == 0) { // 10000的整数倍
                temp = (long) scale / 10000 + NUMBER_UNIT;
            } else {
                temp = (long) scale / 10000.0 + NUMBER_UNIT;
            }
        } else {
            temp = String.valueOf((long) scale);
        }

        return temp;
    }

    /**
     * 功能：获取每份整数值
     *
     * @param scale :均分
     */
    private double getIntegerScale(double scale) {
        // Takes the digits before the decimal point of the two-decimal text, adds one to the
        // leading digit and keeps the digit count: 240 gives 300, 950 gives 1000, and any step
        // below 1 gives 1. If that parsing throws, the step is returned unchanged.
        String strScale = Utils.getTwoDecimal(scale);
        if (strScale == null) {
            return 0;
        }
        // For "ctr" the step is always 0.20, whatever the maximum.
        if ("ctr".equals(dataType)) {
            scale = 0.20;//ctr图 单位均分
        } else {
            try {
                strScale = strScale.substring(0, strScale.indexOf("."));
                int firstLeastUnit = Integer.parseInt(strScale.substring(0, 1)) + 1;
                // 默认单位均分
                scale = firstLeastUnit * Math.pow(10, strScale.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return scale;
    }

    /**
     * 功能：判断当前 数 为  整数
     */
    private boolean isInteger(String scale) {
        // Treats a string as whole when it has a single character, or when every character after
        // the first is '.' or '0': "7" and "200.00" are whole, "240" and "0.6" are not.
        if (scale == null || scale.length() == 1) {
            return true;
        }
        if (scale.charAt(0) == '\0') {
            return false;
        }
        for (int i = 1; i < scale.length(); i++) {
            if ((scale.charAt(i) != '.') && (scale.charAt(i) != '0')) {
                return false;
            }
        }
        return true;
    }

    /**
     * 功能：设置曲线数据并绘制
     */
    public void setDataAndDraw(int periodType, List<List<RealTimeData>> datas,
                               String dataType, String dataTypeName, List<Integer> colorList,
                               List<String> topFrameTextList) {
        //设置默认尺寸
        if (context != null) {
            // Chart and marker heights are reloaded on each new data set.
            trendLineHeight = context.getResources().getDimension(
                    R.dimen.tendency_chart_trend_line_on_touch_height_sec_v2);
            tendencyChartHeight =
                    context.getResources().getDimension(R.dimen.tendency_chart_height_v2);
        }
        //设置默认颜色
        if (topTimePaint != null) {
            topTimePaint.setColor(getResources().getColor(R.color.color5));
        }
        //设置曲线颜色画笔
        paintList = new ArrayList<>();
        if (colorList == null) {
            return;
        }
        for (int i = 0; i < colorList.size(); i++) {
            Paint paint = new Paint();
            if (context != null) {
                // This stroke width is replaced a few lines below by the curve line width
                // dimension, which is the one that stays.
                paint.setStrokeWidth(ConstantFunctions.dp2px(context, 1, false));
            }
            paint.setColor(colorList.get(i));
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(
                    getResources().getDimension(R.dimen.tendency_chart_curve_line_width));
            paintList.add(paint);
        }
        //曲线数据
        this.frameHintList = topFrameTextList;
        this.tendencyChartType = TENDENCY_TYPE_DEVICE;
        this.periodType = periodType;
        this.curveDataList = datas;
        this.dataType = dataType;
        this.dataTypeName = dataTypeName;
        // Picked before padding; if this series is shorter than the longest, padding extends this
        // same list in place.
        this.dataList = getFirstDataList();
        //曲线数据的格式化
        checkAndFixData();

        this.maxData = getMaxData();
        if (this.periodType == PERIOD_TYPE_WEEK || this.periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            setSundays(); //获取星期天位置
        }
        invalidate();
    }

    /**
     * 功能：获取 最大值
     */
    private double getMaxData() {
        // Starts at 0, so the result is never negative; null series and null entries are skipped.
        double maxDataTmp = 0;
        if (curveDataList == null || curveDataList.isEmpty()) {
            return maxDataTmp;
        }
        if (curveDataList.size() > 0) {
            for (int i = 0; i < curveDataList.size(); i++) {
                List<RealTimeData> dataList = curveDataList.get(i);
                if (dataList == null) {
                    continue;
                }
                //遍历当前线最大值
                for (RealTimeData curveData : dataList) {
                    if (curveData == null) {
                        continue;
                    }
                    //记录最大值
                    if (maxDataTmp < curveData.getData()) {
                        maxDataTmp = curveData.getData();
                    }
                }
            }
        }
        return maxDataTmp;
    }

    /**
     * 功能：绘制底部 X坐标 坐标
     */
    private void drawXCoordinateTime(Canvas canvas) {
        // Labels sit below the baseline, moved down by the x label margin.
        float coordinateTextY = tendencyChartHeight + xCoordinateScaleMarginTop;
        switch (periodType) {
            case PERIOD_TYPE_HOUR: {
                float drawTextTotalWidth = tendencyChartWidth - marginToLeft - marginToRight;
                float textWidth = coordinateTextPaint.measureText("23:00");
                float coordinateValuesGap = (drawTextTotalWidth) / 23; //x轴 时间轴间隔
                // Seven labels at hours 0, 4, ..., 20 and 23; the first starts at the left margin,
                // middle labels are centred on their hour's x, and "23:00" sits at the last gap,
                // moved left by half its width and 5 px more.
                for (int i = 0; i < 7; i++) {
                    if (i == 0) { //第一个
                        canvas.drawText(getTime(i), marginToLeft, coordinateTextY, coordinateTextPaint);
                    } else if (i == 6) { //23:00
                        canvas.drawText("23:00", marginToLeft + coordinateValuesGap * 23 - (textWidth / 2) - 5,
                                coordinateTextY, coordinateTextPaint);
                    } else {//中间
                        canvas.drawText(getTime(i),
                                marginToLeft + coordinateValuesGap * (i * 4)
                                        - coordinateTextPaint.measureText(getTime(i)) / 2,
                                coordinateTextY, coordinateTextPaint);
                    }
                }
                break;
            }
            case PERIOD_TYPE_DAY: {
                //每天（7列，7个横坐标，6分）
                float drawTextTotalWidth = tendencyChartWidth - marginToLeft - marginToRight;
                float coordinateValuesGap = (drawTextTotalWidth) / 6;
                // Needs at least seven entries; a null entry or time stops labelling at that
                // point, and each label is the "MM-dd" part of a "yyyy-MM-dd" time.
                if (dataList == null || dataList.size() < 7) {
                    break;
                }
                for (int i = 0; i < 7; i++) {
                    RealTimeData realTimeData = dataList.get(i);
                    if (realTimeData == null || realTimeData.getTime() == null) {
                        break;
                    }
                    String recordTime = realTimeData.getTime(); //格式yyyy-MM-dd
                    if (recordTime.length() >= 4 + 1 + 5) {
                        recordTime = recordTime.substring(4 + 1, 4 + 1 + 5);
                    }
                    if (i == 0) {
                        canvas.drawText(recordTime, marginToLeft, coordinateTextY, coordinateTextPaint);
                    } else if (i == 6) {
                        canvas.drawText(recordTime, tendencyChartWidth - marginToRight - coordinateTextPaint
                                        .measureText(recordTime),
                                coordinateTextY, coordinateTextPaint);
                    } else {
                        canvas.drawText(recordTime,
                                marginToLeft + coordinateValuesGap * i
                                        - coordinateTextPaint.measureText(recordTime) / 2,
                                coordinateTextY, coordinateTextPaint);
                    }
                }
                break;
            }
            case PERIOD_TYPE_WEEK: {
                //本月按星期天标注日期
                float drawTextTotalWidth = tendencyChartWidth - marginToLeft - marginToRight;
                // Day d sits at gap * (d - 1); day 1 is left-aligned and the month's last day is
                // right-aligned so neither label runs past the plot.
                float coordinateValuesGap = (drawTextTotalWidth) / (daysOfMonth - 1);

                for (int i = 0; i < sundaysOfMonth.size(); i++) {
                    int time = sundaysOfMonth.get(i);
                    if (time == 1) {
                        canvas.drawText(getDate(time), marginToLeft, coordinateTextY, coordinateTextPaint);
                    } else if (time == daysOfMonth) {
                        canvas.drawText(getDate(time), tendencyChartWidth - marginToRight - coordinateTextPaint
                                        .measureText(getDate(time)),
                                coordinateTextY, coordinateTextPaint);
                    } else {
                        canvas.drawText(getDate(time),
                                marginToLeft + coordinateValuesGap * (time - 1)
                                        - coordinateTextPaint.measureText(getDate(time)) / 2,
                                coordinateTextY, coordinateTextPaint);
                    }
                }
                break;
            }
            case PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS: {
                if (dataList == null || dataList.isEmpty()) {
                    break;
                }
                if (sundaysOfMonth == null || sundaysOfMonth.isEmpty()) {
                    break;
                }
                float drawTextTotalWidth = tendencyChartWidth - marginToLeft - marginToRight;
                // Each stored Sunday index is both the x step count and the entry whose "MM-dd" is
                // shown; index 0 is left-aligned and the last index right-aligned.
                float coordinateValuesGap = (drawTextTotalWidth) / (dataList.size() - 1); //x轴 坐标间隔
                for (int i = 0; i < sundaysOfMonth.size(); i++) {
                    int position = sundaysOfMonth.get(i);
                    RealTimeData realTimeData = dataList.get(position);
                    if (realTimeData == null || realTimeData.getTime() == null) {
                        continue;
                    }
                    String recordTime = realTimeData.getTime();
                    if (recordTime == null || recordTime.length() < 4 + 1 + 2 + 1 + 2) {
                        continue;
                    }
                    String dateText = recordTime.substring(4 + 1, 4 + 1 + 2 + 1 + 2);
                    if (position == 0) {
                        canvas.drawText(dateText, marginToLeft, coordinateTextY, coordinateTextPaint);
                    } else if (position == dataList.size() - 1) {
                        canvas.drawText(dateText, tendencyChartWidth - marginToRight - coordinateTextPaint
                                        .measureText(dateText),
                                coordinateTextY, coordinateTextPaint);
                    } else {
                        canvas.drawText(dateText,
                                marginToLeft + coordinateValuesGap * position
                                        - coordinateTextPaint.measureText(dateText) / 2,
                                coordinateTextY, coordinateTextPaint);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 坐标轴 标注
        drawCoordinate(canvas);

        // 曲线
        drawTrendCurve(canvas);

        // The marker and tooltip are drawn only while pressed and when the first value is not
        // negative.
        if (isDown && dataList != null && dataList.size() > 0 && dataList.get(0).getData() >= 0) {
            singlePointTouch(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent's result is overwritten by each handled action; for small moves and other
        // actions it is what gets returned.
        boolean flag = super.onTouchEvent(event);
        final int action = event.getAction();
        float currentX = event.getX(0);
        float currentY = event.getY(0);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press claims the gesture right away and stops the parent from intercepting, so
                // the marker shows at once.
                moveXOfFirst = currentX;
                moveYOfFirst = currentY;
                touchDownX = currentX;
                touchDownY = currentY;
                isDown = true;
                getParent().requestDisallowInterceptTouchEvent(true);//按下时不让父view拦截事件
                flag = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel hides the marker on the next draw, tells the listener with a
                // null entry and false, and gives interception back to the parent.
                isDown = false;
                notifyListener(null, false);
                flag = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the down position. Only a movement larger than
                // mTouchSlop switches ownership.
                float moveX = Math.abs(currentX - touchDownX);
                float moveY = Math.abs(currentY - touchDownY);
                // Logs the distances and the slop on every move event.
                LogUtil.E("AAA", "distanceY:" + moveY + "distanceX:" + moveX + "mTouchSlop:" + mTouchSlop);
                if (moveX > moveY && moveX > mTouchSlop) {//横向滑动超过阀值，自己处理事件
                    isDown = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    flag = true;
                } else if (moveY > moveX && moveY > mTouchSlop) {
                    //竖向滑动超过阀值，交给父view处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                    flag = false;
                }
                // The marker follows the finger on every move, even before the slop decides who
                // owns the gesture.
                moveXOfFirst = currentX;
                moveYOfFirst = currentY;
                break;
            default:
                break;
        }
        // Each touch event triggers a redraw so the marker and tooltip follow the finger.
        invalidate();
        return flag;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height is forced to exactly the chart height plus the x
        // label margin plus 10 px, so the x labels fit below the baseline.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                (int) (tendencyChartHeight + xCoordinateScaleMarginTop + 10), MeasureSpec.EXACTLY));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recorded here because every x position in the drawing code depends on it.
        tendencyChartWidth = getWidth();
    }

    private Bitmap scaleBmp(Bitmap bm, float scaleX, float scaleY) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        // Bitmap.createBitmap may return the source itself when nothing changes; otherwise the
        // source is recycled, so callers must use only the returned bitmap.
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        if (newbm != bm) {
            bm.recycle();
        }

        return newbm;
    }

    public OnTendencyChartTouchedListener getOnTouchedListener() {
        return onTouchedListener;
    }

    /**
     * When set, tooltip values are formatted from the per-type entries in this info; it takes
     * effect on the next draw.
     */
    public void setDataTypeInfo(DataTypeInfo dataTypeInfo) {
        this.dataTypeInfo = dataTypeInfo;
    }

    /**
     * Turns on the two-column tooltip, which is used only when there are exactly four series and
     * four hints.
     */
    public void setIsShowDevice(boolean isShowDevice) {
        this.isShowDevice = isShowDevice;
    }

    /**
     * Called with the selected entry and true on every draw while the tooltip shows, and with null
     * and false when the finger lifts or the gesture is cancelled.
     */
    public interface OnTendencyChartTouchedListener {
        /**
         * 时间线活动回调
         *
         * @param isTouch : 是否处于触摸状态
         */
        void onTendencyChartTouched(RealTimeData topTimeData, boolean isTouch);
    }
}
