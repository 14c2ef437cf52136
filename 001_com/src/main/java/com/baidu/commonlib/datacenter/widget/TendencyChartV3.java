/*
 * Draws an Android trend chart: dashed horizontal grid lines with scale labels, time labels under
 * a baseline, and either one smoothed curve with an optional shaded area or two curves for a
 * computer series and a mobile series. A setDataAndDraw overload stores the series, pads the two
 * lists to equal length when both are used, finds the largest value and, for the week periods, the
 * positions of the Sunday labels, then invalidates. During onDraw, drawCoordinate runs getYScales,
 * which sets averageYScale, the data value one grid interval stands for. The curve drawers then
 * turn values into screen points in the shared points and points2 lists. onTouchEvent records the
 * finger x, and the next draw uses those points to snap a marker and a tooltip to the nearest item
 * and to notify the listener.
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
import com.baidu.commonlib.util.UIUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The view forces its own height in onMeasure from dimension resources and takes its width from
 * layout, so all x positions are spread across whatever width onLayout reports.
 */
public class TendencyChartV3 extends View {

    /**
     * Used by getTopTimeString: the first ten characters of a time are parsed with the first
     * pattern and written out again with the second.
     */
    private static final String ORIGINAL_DATE_FORMAT = "yyyy-MM-dd";
    private static final String TRANSFER_DATE_FORMAT = "yyyy年MM月dd日";

    /**
     * Appended by getFormatStr when a scale value above 10000 is divided by 10000, so 30000 is
     * shown as 3 followed by this unit.
     */
    private static final String NUMBER_UNIT = "万";
    private static final String REN_MIN_BI_SIMBOL = "¥";
    private static final String ZERO_ITEM_TEXT = "00:00:00";
    /**
     * Serves both as the bottom axis label and as the leading zero that getTime and getDate use
     * for padding.
     */
    private static final String ZERO_TEXT = "0";
    //上方展示框 计算机 移动设备
    private static final String FORMAT = "%s计算机 %s   移动设备 %s";
    //上方展示框
    private static final String FORMAT_WITH_MONEY = "%s计算机 ¥%s   移动设备 ¥%s";
    //上方展示框 推广工具
    private static final String FORMAT_THIS_TIME_TUIGUANG_REPORT = "本期 %s \t\t\t";
    private static final String FORMAT_LAST_TIME_TUIGUANG_REPORT = "上期 %s \t\t\t";
    private static final String FORMAT_WITH_MONEY_THIS_TIME_TUIGUANG_REPORT = "本期 ¥%s \t\t\t";
    private static final String FORMAT_WITH_MONEY_LAST_TIME_TUIGUANG_REPORT = "上期 ¥%s \t\t\t";
    private static final String PERCENT_SYMBOL = "%";
    private static final String FORMAT_WITH_PERCENT = "%s计算机 %s%   移动设备 %s%";
    /**
     * The hour axis puts this text at the last hour position instead of getTime(6), because 6 * 4
     * = 24 would fall past hour index 23, the final point.
     */
    private static final String LAST_TIME_TEXT = "23:00";
    private static final String TODAY = "今日";
    private static final String YESTERDAY = "昨日";
    /**
     * The period decides how many x intervals the width is split into: 23 for hour data (24
     * points), 6 for day data (7 points), daysOfMonth - 1 for a whole month, and 29 for the last
     * thirty days.
     */
    public static final int PERIOD_TYPE_HOUR = 0;
    public static final int PERIOD_TYPE_DAY = 1;

    public static final int PERIOD_TYPE_WEEK = 2;
    //近30天，以周显示
    public static final int PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS = 3;
    /**
     * ALL draws only dataList; DEVICE draws dataList and dataList2 as two curves, and the tooltip
     * shows one value from each.
     */
    public static final int TENDENCY_TYPE_ALL = 0;
    public static final int TENDENCY_TYPE_DEVICE = 1;

    private static final DecimalFormat DATA_FORMAT_TWO_DECIMAL_POINT = new DecimalFormat(
            "0.00");

    /**
     * Used by getFormatStr for scale values below 1, so a step of 0.2 is labelled 0.2.
     */
    private static final DecimalFormat DATA_FORMAT_ONE_DECIMAL_POINT = new DecimalFormat(
            "0.0");

    /**
     * DecimalFormat rounds half-even by default, so formatToInteger turns 2.5 into 2 and 3.5 into
     * 4.
     */
    private static final DecimalFormat DATA_FORMAT_NO_DECIMAL_POINT = new DecimalFormat(
            "0");

    /**
     * The callback receives the item nearest the finger with true on every redraw while the
     * tooltip is shown, and null with false once the finger lifts or the gesture is cancelled.
     */
    public interface OnTendencyChartTouchedListener {
        void onTendencyChartTouched(RealTimeData touchedData, boolean isTouched);
    }

    private int periodType;
    private int tendencyChartType;//趋势图类型 0为全部类型，1为移动+PC类型
    /**
     * Set from getWidth in onLayout, so it stays zero until the first layout pass.
     */
    private int tendencyChartWidth;
    /**
     * Y coordinate of the baseline; the plot grows upward from it, and every value maps to a y
     * smaller than this.
     */
    private float tendencyChartHeight;
    /**
     * Vertical gap between grid lines; the four dashed lines sit 1 to 4 gaps above the baseline.
     */
    private float tendencyChartIntervalDistance;
    private float xCoordinateScaleMarginTop;
    private float yCoordinateScaleMarginBottom;
    /**
     * Data value per grid gap, written by getYScales. A value v is drawn tendencyChartHeight -
     * interval * v / averageYScale: with a 40px gap and a scale of 200, a value of 500 sits 100px
     * above the baseline. Zero makes the curves lie flat on the baseline.
     */
    private double averageYScale;

    /**
     * Filled by setSundays. For PERIOD_TYPE_WEEK it holds 1-based day-of-month numbers; for
     * PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS it holds 0-based indexes into dataList.
     */
    private List<Integer> sundaysOfMonth = new ArrayList<>();

    private Context context;
    private float topFrameTextLeftPadding;
    private float topFrameTextTopPadding;
    private float topFrameHeight;
    private float topFrameTextHeight;
    private float topFrameTextWidth;
    /**
     * Moves the tooltip box down from its spot directly above the touch marker.
     */
    private float topFrameDownDistance;

    private float yellowDotOutSideRadius;
    private float yellowDotInSideRadius;

    /**
     * Largest value across the drawn series, computed by getMaxData in each setDataAndDraw;
     * getYScales divides it by 5, and when it is not positive the y labels are left out.
     */
    private double maxData;

    /**
     * A negative value in the first item marks the series as empty: the curve drawers, getMaxData
     * and the touch overlay all check it.
     */
    private List<RealTimeData> dataList;
    //移动端数据
    private List<RealTimeData> dataList2;
    /**
     * Screen positions of dataList items, rebuilt by the curve drawer on every draw; index i
     * matches dataList index i, and isInPoint depends on that match.
     */
    private List<PointF> points;
    private List<PointF> points2;//移动端

    private String dataType;
    //上方展示框显示名
    private String dataTypeName;
    //上方展示框
    private DataTypeInfo dataTypeInfo;

    private String cusFormatHint;
    private String leftTitleName;

    /**
     * Latest x of the first pointer; singlePointTouch clamps it in place to the span of the
     * plotted points.
     */
    private float moveXOfFirst;
    private float moveYOfFirst;
    /**
     * Where ACTION_DOWN happened; later moves are measured against it to tell a horizontal drag
     * from a vertical one.
     */
    private float downXOfFirst;
    private float downYOfFirst;
    /**
     * True while the finger is down and the marker and tooltip should be drawn.
     */
    private boolean isDown;

    /**
     * Both margins come from the same dimension in initRes; curves start at marginToLeft and end
     * at width - marginToRight.
     */
    private float marginToLeft;
    private float marginToRight;

    /**
     * Length of the vertical touch marker drawn up from the baseline; drawTopFrame also places the
     * tooltip box just above it.
     */
    private float trendLineHeight;
    private float trendLineWidth;
    private float blueDotOutSideRadius;
    private float blueDotInSideRadius;

    private Paint curvePaint;
    //PC
    private Paint curvePaintPC;
    //移动端
    private Paint curvePaintMob;
    private Paint edgePaint;
    private Paint middlePaint;
    private Paint coordinateTextPaint;
    private Paint yesterdayTextPaint;
    private Paint yellowLinePaint;
    private Paint yellowDotOutSidePaint;
    private Paint yellowDotInSidePaint;
    private Paint topFrameTextPaint;
    private Paint topFrameBgPaint;
    private Paint topTimePaint;
    private Paint topLastTimePaint;
    private Paint topThisTimePaint;
    private Paint topThisTimeTextPaint;
    private Paint topLastTimeTextPaint;
    private Paint blueDotInSidePaint;
    private Paint blueDotOutSidePaint;
    private Paint shadowPaint;

    private OnTendencyChartTouchedListener onTouchedListener;

    /**
     * When set, the last point gets a blue dot and the last day label is replaced by the today or
     * yesterday text.
     */
    private boolean isMarkYesterday; //是否标昨日
    private boolean isShowToday = false;//是否标今日
    /**
     * Rank-style display: larger values are drawn lower, and the bottom and top labels become text
     * instead of numbers.
     */
    private boolean reverse;
    /**
     * Set to 15dp in initRes and added to every non-zero reversed y, so the best value does not
     * touch the top of the view.
     */
    private float reverseExtraDistance;

    /**
     * Parsed from the first item in setSundays and used by getDate to build month-day labels.
     */
    private int currentYear;
    private int currentMonth;
    /**
     * For PERIOD_TYPE_WEEK the x axis has daysOfMonth - 1 intervals, one point per calendar day.
     */
    private int daysOfMonth;

    /**
     * System distance a finger must move before onTouchEvent treats the motion as a drag in either
     * direction.
     */
    private int mTouchSlop;
    //是否画触摸点
    private boolean isShowDot = true;
    //阴影
    private boolean isShowShade = true;


    /**
     * Every constructor stores the context and runs init, so dimensions and paints exist before
     * any setDataAndDraw or onDraw call.
     */
    public TendencyChartV3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public TendencyChartV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TendencyChartV3(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Makes the two series the same length by appending zero-valued items to the shorter one, each
     * copying the time of the item at the same index in the longer list. With 24 PC items and 20
     * mobile items, four mobile items are added with the times of PC items 20 to 23. Equal lengths
     * keep points and points2 aligned by index for the tooltip. Null lists become empty lists.
     */
    private void checkAndFixData() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (dataList2 == null) {
            dataList2 = new ArrayList<>();
        }
        // Sizes are read before padding so the loop bounds do not move while items are appended.
        int dataListSize = dataList.size();
        int dataList2Size = dataList2.size();

        if (dataListSize < dataList2Size) {
            for (int i = dataListSize; i < dataList2Size; i++) {
                RealTimeData realTimeData = new RealTimeData();
                realTimeData.setData(0.0);
                realTimeData.setTime(dataList2.get(i).getTime());
                dataList.add(realTimeData);
            }
        } else if (dataListSize > dataList2Size) {
            for (int i = dataList2Size; i < dataListSize; i++) {
                RealTimeData realTimeData = new RealTimeData();
                realTimeData.setData(0.0);
                realTimeData.setTime(dataList.get(i).getTime());
                dataList2.add(realTimeData);
            }
        }
    }

    /**
     * Draws the baseline and zero label only in the cases the curve drawers skip, then the x time
     * labels, then four dashed grid lines with labels. getYScales also writes averageYScale, so
     * this must run before the curve drawers in onDraw.
     */
    private void drawCoordinate(Canvas canvas) {
        //x轴
        if (dataList != null && !dataList.isEmpty()) {
            // A negative first value or a single item means no full curve will draw the baseline,
            // so it is drawn here; a single item still shows one bar.
            if (dataList.get(0).getData() < 0 || dataList.size() == 1) {
                //如果是0还要画
                canvas.drawLine(0, tendencyChartHeight, tendencyChartWidth, tendencyChartHeight, edgePaint);
                String text;
                // In reverse mode the bottom label is rank text rather than the number zero.
                if (reverse) {
                    text = "靠后";
                } else {
                    text = ZERO_TEXT;
                }
                canvas.drawText(text, marginToLeft, tendencyChartHeight -
                        yCoordinateScaleMarginBottom, coordinateTextPaint);
            }
        }


        //x轴时间
        drawXCoordinateTime(canvas);

        //y轴
        String[] yScales = getYScales();

        // 设置虚线样式
        DashPathEffect effects = new DashPathEffect(new float[]{12, 4}, 1);
        //虚线样式
        middlePaint.setPathEffect(effects);
        // Line i is drawn i gaps above the baseline; with a 40px gap the lines sit at 40, 80, 120
        // and 160px above it.
        Path coordinatePath = new Path();
        //绘制y轴中间线
        for (int i = 1; i < 5; i++) {
            //虚线段
            coordinatePath.moveTo(marginToLeft, tendencyChartHeight - tendencyChartIntervalDistance * i);
            coordinatePath.lineTo(tendencyChartWidth - marginToRight,
                    tendencyChartHeight - tendencyChartIntervalDistance * i);
            canvas.drawPath(coordinatePath, middlePaint);
            // Labels appear only when maxData is positive, so all-zero data shows an empty grid;
            // in reverse mode only the top line is labelled.
            if (maxData > 0) {
                if (reverse) {
                    if (i == 4) {
                        canvas.drawText("靠前", marginToLeft, tendencyChartHeight - tendencyChartIntervalDistance
                                * i - yCoordinateScaleMarginBottom, coordinateTextPaint);
                    }
                } else {
                    // yScales[i - 1] equals i times the step, so each label matches its line
                    // height.
                    canvas.drawText(yScales[i - 1], marginToLeft, tendencyChartHeight - tendencyChartIntervalDistance
                            * i - yCoordinateScaleMarginBottom, coordinateTextPaint);
                }
            }
        }
    }

    //空状态
    private void drawEmptyView(Canvas canvas) {
        //x轴
        canvas.drawLine(0, tendencyChartHeight, tendencyChartWidth, tendencyChartHeight, edgePaint);
        // The text is placed near the middle: half the width minus 20dp across, half the chart
        // height down.
        canvas.drawText("暂无数据", tendencyChartWidth / 2f - UIUtils.dp2px(getContext(), 20),
                tendencyChartHeight / 2f, coordinateTextPaint);
    }

    //上方布局
    private void drawTopFrame(Canvas canvas, float moveX) {
        // isInPoint returns null when points has not been built or is longer than dataList, and
        // then neither the tooltip nor the listener call happens.
        RealTimeData touchedRealTimeData = isInPoint(moveX, dataList, points);
        if (touchedRealTimeData == null) {
            return;
        }
        RealTimeData touchedRealTimeData2 = null;
        String leftTitleStr = "";
        // ALL shows a name and one formatted value; DEVICE also needs the nearest mobile item and
        // fills FORMAT with both values, returning early if that item is missing.
        if (tendencyChartType == TENDENCY_TYPE_ALL) {
            leftTitleStr = getCurrentValueOfAllType(dataType, dataTypeName, touchedRealTimeData);
        } else if (tendencyChartType == TENDENCY_TYPE_DEVICE) {
            touchedRealTimeData2 = isInPoint(moveX, dataList2, points2);
            if (touchedRealTimeData2 == null) {
                return;
            }
            leftTitleStr = String.format(FORMAT, dataTypeName + ": ",
                    getDataStringByDataInfo(dataType, touchedRealTimeData.getData()),
                    getDataStringByDataInfo(dataType, touchedRealTimeData2.getData()));
        }

        String topTimeStr = "";

        float leftTitleLastWidthAdd = 0;
        float leftTitleThisWidthAdd = 0;
        float leftTitleTotalWidth = 0;

        //本期和上期的文字
        String textThisTime = "";
        String textLastTime = "";

        float thisTimeStrPaintWidth = topThisTimeTextPaint.measureText(textThisTime);
        float lastTimeStrPaintWidth = topLastTimeTextPaint.measureText(textLastTime);
        if (!TextUtils.isEmpty(textThisTime)) {
            float thisTimeTimePaintWidth = topThisTimePaint.measureText(touchedRealTimeData.getTime());
            leftTitleThisWidthAdd = thisTimeStrPaintWidth + thisTimeTimePaintWidth;
        }
        if (!TextUtils.isEmpty(textLastTime)) {
            float lastTimeTimePaint = touchedRealTimeData2 == null ? 0
                    : topLastTimePaint.measureText(touchedRealTimeData2.getTime());
            leftTitleLastWidthAdd = lastTimeStrPaintWidth + lastTimeTimePaint;
        }
        if (!TextUtils.isEmpty(textThisTime) && !TextUtils.isEmpty(textLastTime)) {
            leftTitleTotalWidth = topFrameTextPaint.measureText(leftTitleStr);
        }

        // For hourly data the stored time gets ":00" appended before it is shown on the second
        // line of the box.
        topTimeStr = touchedRealTimeData.getTime() + (periodType == PERIOD_TYPE_HOUR ? ":00" : "");


        float leftTitleContentWidth = topFrameTextPaint.measureText(leftTitleStr);
        float topTimeStrWidth = topTimePaint.measureText(topTimeStr);
        // The box text width is the wider of the value line and the time line; with a 120px value
        // and a 60px time it is 120, and the time is indented (120 - 60) / 2 = 30px to centre it.
        if (leftTitleTotalWidth > 0) {
            if (leftTitleThisWidthAdd > leftTitleLastWidthAdd) {
                topFrameTextWidth = leftTitleThisWidthAdd + leftTitleTotalWidth;
            } else {
                topFrameTextWidth = leftTitleLastWidthAdd + leftTitleTotalWidth;
            }
        } else if (topTimeStrWidth > leftTitleContentWidth) {
            topFrameTextWidth = topTimeStrWidth;
        } else {
            topFrameTextWidth = leftTitleContentWidth;
        }

        float stringStart = (topFrameTextWidth - leftTitleContentWidth) / 2;
        float topTimeStart = (topFrameTextWidth - topTimeStrWidth) / 2;


        // Padding is added on both sides of the text width to get the rounded box width.
        float topFrameWidth = topFrameTextWidth + topFrameTextLeftPadding * 2;
        // The box top is placed so its bottom sits at the top of the touch marker, then moved down
        // by topFrameDownDistance.
        float startTop = tendencyChartHeight - trendLineHeight - topFrameHeight + topFrameDownDistance;
        // A fixed 3px upward nudge applied to the first text baseline inside the box.
        float topFrameTextGapWidth = -3;
        // First line baseline; the time line is drawn one text height lower.
        float baseLine = startTop + topFrameTextTopPadding + topFrameTextHeight + topFrameTextGapWidth;
        float sloganWidth = lastTimeStrPaintWidth > thisTimeStrPaintWidth ? lastTimeStrPaintWidth : thisTimeStrPaintWidth;
        // Point lookups and drawing are wrapped so an exception only logs and the listener is
        // still notified afterwards.
        try {
            // When a box centred on the finger would start left of the first point, it is pinned
            // to the left edge at marginToLeft - trendLineWidth.
            if (moveX - topFrameWidth / 2 - this.points.get(0).x < 0) {
                //上方布局边界
                canvas.drawRoundRect(new RectF(this.marginToLeft - trendLineWidth, startTop,
                        this.marginToLeft - trendLineWidth + topFrameWidth, startTop + topFrameHeight)
                        , 15, 15, topFrameBgPaint);

                if (TextUtils.isEmpty(textThisTime)) {
                    //上方布局文字-左
                    canvas.drawText(leftTitleStr, this.marginToLeft - trendLineWidth + topFrameTextLeftPadding
                            + stringStart, baseLine, topFrameTextPaint);
                    canvas.drawText(topTimeStr, this.marginToLeft - trendLineWidth + topFrameTextLeftPadding
                            + topTimeStart, baseLine + topFrameTextHeight, topTimePaint);// 上方布局文字-右
                } else {
                    canvas.drawText(leftTitleStr, this.marginToLeft - trendLineWidth + topFrameTextLeftPadding,
                            baseLine + topFrameTextHeight / 2, topFrameTextPaint);// 上方布局文字-左
                    canvas.drawText(textLastTime, this.marginToLeft - trendLineWidth + topFrameTextLeftPadding +
                                    leftTitleTotalWidth,
                            baseLine, topLastTimeTextPaint);// 上方布局文字-中真实数据
                    canvas.drawText(textThisTime, this.marginToLeft - trendLineWidth + topFrameTextLeftPadding +
                                    leftTitleTotalWidth,
                            baseLine + topFrameTextHeight, topThisTimeTextPaint);

                    if (touchedRealTimeData2 != null) {
                        canvas.drawText(touchedRealTimeData2.getTime(), this.marginToLeft - trendLineWidth
                                        + topFrameTextLeftPadding + leftTitleTotalWidth + sloganWidth,
                                baseLine, topLastTimePaint);
                    }
                    canvas.drawText(touchedRealTimeData.getTime(), this.marginToLeft - trendLineWidth
                                    + topFrameTextLeftPadding + leftTitleTotalWidth + sloganWidth,
                            baseLine + topFrameTextHeight, topThisTimePaint);// 上方布局文字-右
                }

            } else if (moveX + topFrameWidth / 2 - this.points.get(this.points.size() - 1).x > 0) {
                // Left edge for the right-pinned case: the last point x plus the marker width
                // minus the box width, or the left pin when that would be smaller.
                float tempLeft = this.points.get(this.points.size() - 1).x + trendLineWidth
                        - topFrameWidth < this.marginToLeft - trendLineWidth ?
                        this.marginToLeft - trendLineWidth :
                        this.points.get(this.points.size() - 1).x + trendLineWidth - topFrameWidth;

                //上方布局边界
                canvas.drawRoundRect(new RectF(tempLeft, startTop, tempLeft + topFrameWidth,
                        startTop + topFrameHeight)
                        , 15, 15, topFrameBgPaint);

                if (TextUtils.isEmpty(textThisTime)) {
                    //上方布局文字-左
                    canvas.drawText(leftTitleStr, tempLeft + topFrameTextLeftPadding + stringStart,
                            baseLine, topFrameTextPaint);
                    canvas.drawText(topTimeStr, tempLeft + topFrameTextLeftPadding + topTimeStart,
                            baseLine + topFrameTextHeight, topTimePaint);// 上方布局文字-右
                } else {
                    canvas.drawText(leftTitleStr, tempLeft + topFrameTextLeftPadding,
                            baseLine + topFrameTextHeight / 2, topFrameTextPaint);// 上方布局文字-左
                    canvas.drawText(textLastTime, tempLeft + topFrameTextLeftPadding +
                                    leftTitleTotalWidth,
                            baseLine, topLastTimeTextPaint);// 上方布局文字-中真实数据
                    canvas.drawText(textThisTime, tempLeft + topFrameTextLeftPadding +
                                    leftTitleTotalWidth,
                            baseLine + topFrameTextHeight, topThisTimeTextPaint);

                    if (touchedRealTimeData2 != null) {
                        canvas.drawText(touchedRealTimeData2.getTime(), tempLeft + topFrameTextLeftPadding
                                        + leftTitleTotalWidth + sloganWidth,
                                baseLine, topLastTimePaint);
                    }
                    canvas.drawText(touchedRealTimeData.getTime(), tempLeft + topFrameTextLeftPadding
                                    + leftTitleTotalWidth + sloganWidth,
                            baseLine + topFrameTextHeight, topThisTimePaint);// 上方布局文字-右
                }

            } else {
                //上方布局边界
                canvas.drawRoundRect(new RectF(moveX - topFrameWidth / 2, startTop, moveX + topFrameWidth / 2,
                        startTop + topFrameHeight)
                        , 15, 15, topFrameBgPaint);

                if (TextUtils.isEmpty(textThisTime)) {
                    //上方布局文字-左
                    canvas.drawText(leftTitleStr, moveX - topFrameTextWidth / 2 + stringStart,
                            baseLine, topFrameTextPaint);
                    canvas.drawText(topTimeStr, moveX - topFrameTextWidth / 2 + topTimeStart,
                            baseLine + topFrameTextHeight, topTimePaint);// 上方布局文字-右
                } else {
                    canvas.drawText(leftTitleStr, moveX - topFrameTextWidth / 2,
                            baseLine + topFrameTextHeight / 2, topFrameTextPaint);// 上方布局文字-左
                    canvas.drawText(textLastTime, moveX - topFrameTextWidth / 2 + leftTitleTotalWidth,
                            baseLine, topLastTimeTextPaint);// 上方布局文字-中真实数据
                    canvas.drawText(textThisTime, moveX - topFrameTextWidth / 2 + leftTitleTotalWidth,
                            baseLine + topFrameTextHeight, topThisTimeTextPaint);

                    if (touchedRealTimeData2 != null) {
                        canvas.drawText(touchedRealTimeData2.getTime(), moveX - topFrameTextWidth / 2
                                        + leftTitleTotalWidth + sloganWidth,
                                baseLine, topLastTimePaint);
                    }
                    canvas.drawText(touchedRealTimeData.getTime(), moveX - topFrameTextWidth / 2
                                    + leftTitleTotalWidth + sloganWidth,
                            baseLine + topFrameTextHeight, topThisTimePaint);// 上方布局文字-右
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Called on every redraw while the finger is down, so the listener receives repeated calls
        // with the current nearest item.
        notifyListener(touchedRealTimeData, true);
    }

    /**
     * Draws the single-series curve, its optional shaded area, the baseline and the zero label,
     * and rebuilds points for the touch code.
     */
    private void drawTrendCurve(Canvas canvas) {

        float xIntervalDistance = 0;
        // Horizontal step between neighbouring items; with a 1080px width and 40px margins, hourly
        // data gets 1000 / 23 ≈ 43.5px per hour.
        switch (periodType) {
            case PERIOD_TYPE_HOUR:
                xIntervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / 23f;
                break;
            case PERIOD_TYPE_DAY:
                xIntervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / 6f;
                break;
            case PERIOD_TYPE_WEEK:
                // A zero daysOfMonth leaves the step at 0, stacking every point on the left margin
                // instead of dividing by -1.
                if (daysOfMonth != 0) {
                    xIntervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / (daysOfMonth - 1);
                }
                break;
            case PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS:
                xIntervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / 29;
                break;
            default:
                break;
        }
        // An empty list or a negative first value stops here before points is rebuilt.
        if (dataList == null || dataList.size() < 1 || dataList.get(0).getData() < 0) {
            return;
        }
        if (points == null) {
            points = new ArrayList<>();
        }
        // Cleared so the list holds only this pass's positions for isInPoint and
        // getYellowDotPoint.
        points.clear();
        //只有1个逻辑点
        if (dataList.size() == 1) {
            PointF pointF = new PointF(marginToLeft, averageYScale == 0 ? tendencyChartHeight : (float) (tendencyChartHeight
                    - (tendencyChartIntervalDistance * dataList.get(0).getData()) / averageYScale));
            points.add(pointF);
            canvas.drawLine(marginToLeft, tendencyChartHeight, marginToLeft, pointF.y, curvePaint);
            canvas.drawCircle(pointF.x, pointF.y, blueDotOutSideRadius, blueDotOutSidePaint);
            canvas.drawCircle(pointF.x, pointF.y, blueDotInSideRadius, blueDotInSidePaint);
            return;
        }
        Path path = new Path();
        // The shade outline starts on the baseline under the first point, follows the same curve,
        // drops back to the baseline at the last point and is closed, which fills the area under
        // the curve.
        Path shadowPath = new Path();
        //阴影
        shadowPath.moveTo(marginToLeft, tendencyChartHeight);
        // Each pass builds the segment from item i - 1 to item i; only the first pass adds the
        // starting point, so points ends up with exactly dataList.size() entries.
        for (int i = 1; i < dataList.size(); i++) {
            RealTimeData realTimeData1 = dataList.get(i - 1);
            RealTimeData realTimeData2 = dataList.get(i);
            // A null item stops drawing at once, so neither the curve nor the baseline is drawn
            // for this pass.
            if (realTimeData1 == null || realTimeData2 == null) {
                return;
            }
            double lastData = realTimeData1.getData();
            double thisData = realTimeData2.getData();
            PointF pointF1, pointF2;
            // A zero scale would divide by zero, so every point is put on the baseline.
            if (averageYScale == 0) {
                pointF1 = new PointF(marginToLeft + xIntervalDistance * (i - 1), tendencyChartHeight);
                pointF2 = new PointF(marginToLeft + xIntervalDistance * i, tendencyChartHeight);
            } else {
                // Reversed y is measured from the top: zero stays on the baseline, and any other
                // value v goes interval * v / scale + reverseExtraDistance from the top. With a
                // 40px gap and scale 5, rank 10 sits 80px plus the extra distance down, above rank
                // 20 at 160px.
                if (reverse) {
                    float pointF1Y;
                    if (Double.compare(lastData, 0) == 0) {
                        pointF1Y = tendencyChartHeight;
                    } else {
                        pointF1Y = (float) (((tendencyChartIntervalDistance * lastData) / averageYScale) +
                                reverseExtraDistance);
                    }
                    pointF1 = new PointF(marginToLeft + xIntervalDistance * (i - 1), pointF1Y);

                    float pointF2Y;
                    if (Double.compare(thisData, 0) == 0) {
                        pointF2Y = tendencyChartHeight;
                    } else {
                        pointF2Y = (float) (((tendencyChartIntervalDistance * thisData) / averageYScale) +
                                reverseExtraDistance);
                    }
                    pointF2 = new PointF(marginToLeft + xIntervalDistance * i, pointF2Y);
                } else {
                    pointF1 = new PointF(marginToLeft + xIntervalDistance * (i - 1), tendencyChartHeight
                            - (float) ((tendencyChartIntervalDistance * lastData) / averageYScale));
                    pointF2 = new PointF(marginToLeft + xIntervalDistance * i, tendencyChartHeight
                            - (float) ((tendencyChartIntervalDistance * thisData) / averageYScale));
                }

            }
            if (i == 1) {
                path.moveTo(pointF1.x, pointF1.y);
                shadowPath.lineTo(pointF1.x, pointF1.y);
                points.add(pointF1);
            }
            points.add(pointF2);
            float controlPointX1, controlPointY1, controlPointX2, controlPointY2;

            // Both control points sit at the middle x, the first at the start height and the
            // second at the end height, so each segment leaves and enters its points flat and its
            // y stays between the two endpoint values.
            controlPointX1 = pointF1.x + (pointF2.x - pointF1.x) / 2;
            controlPointY1 = pointF1.y;
            controlPointX2 = pointF1.x + (pointF2.x - pointF1.x) / 2;
            controlPointY2 = pointF2.y;
            path.cubicTo(controlPointX1, controlPointY1, controlPointX2, controlPointY2, pointF2.x, pointF2.y);
            shadowPath.cubicTo(controlPointX1, controlPointY1, controlPointX2, controlPointY2, pointF2.x, pointF2.y);
            // After the last segment the shade outline goes straight down to the baseline so
            // close() joins it back along the axis.
            if (i == dataList.size() - 1) {
                shadowPath.lineTo(pointF2.x, tendencyChartHeight);
            }
        }
        shadowPath.close();
        if (isShowShade) {
            canvas.drawPath(shadowPath, shadowPaint);
        }
        canvas.drawPath(path, curvePaint);
        //x轴
        canvas.drawLine(0, tendencyChartHeight, tendencyChartWidth, tendencyChartHeight, edgePaint);
        String text;
        if (reverse) {
            text = "靠后";
        } else {
            text = ZERO_TEXT;
        }
        canvas.drawText(text, marginToLeft, tendencyChartHeight -
                yCoordinateScaleMarginBottom, coordinateTextPaint);
// 标昨日
        if (isMarkYesterday && points.size() > 0) {
            canvas.drawCircle(points.get(points.size() - 1).x,
                    points.get(points.size() - 1).y, blueDotOutSideRadius, blueDotOutSidePaint);
            canvas.drawCircle(points.get(points.size() - 1).x,
                    points.get(points.size() - 1).y, blueDotInSideRadius, blueDotInSidePaint);
        }
    }

    /**
     * Draws the PC curve from dataList and the mobile curve from dataList2 with their own paints,
     * with no shading and no reverse mapping, and rebuilds points and points2 with matching
     * indexes.
     */
    private void drawTrendCurveInDevice(Canvas canvas) {
        float xIntervalDistance = 0;
        switch (periodType) {
            case PERIOD_TYPE_HOUR:
                xIntervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / 23f;
                break;
            case PERIOD_TYPE_DAY:
                xIntervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / 6f;
                break;
            case PERIOD_TYPE_WEEK:
                if (daysOfMonth != 0) {
                    xIntervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / (daysOfMonth - 1);
                }
                break;
            case PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS:
                xIntervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / 29;
                break;
            default:
                break;
        }
        if (dataList == null || dataList.size() < 1 || dataList.get(0).getData() < 0) {
            return;
        }

        // Without a usable second series both point lists are cleared, so the touch code finds
        // nothing to snap to and no curves are drawn.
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

        //只有1个逻辑点
        if (dataList.size() == 1) {
            PointF pointF = new PointF(marginToLeft, averageYScale == 0 ? tendencyChartHeight : (float) (tendencyChartHeight
                    - (tendencyChartIntervalDistance * dataList.get(0).getData()) / averageYScale));
            points.add(pointF);
            canvas.drawLine(marginToLeft, tendencyChartHeight, marginToLeft, pointF.y, curvePaintPC);
            canvas.drawCircle(pointF.x, pointF.y, blueDotOutSideRadius, blueDotOutSidePaint);
            canvas.drawCircle(pointF.x, pointF.y, blueDotInSideRadius, blueDotInSidePaint);

            PointF pointF2 = new PointF(marginToLeft, averageYScale == 0 ? tendencyChartHeight : (float) (tendencyChartHeight
                    - (tendencyChartIntervalDistance * dataList2.get(0).getData()) / averageYScale));
            points2.add(pointF2);
            canvas.drawLine(marginToLeft, tendencyChartHeight, marginToLeft, pointF2.y, curvePaintMob);
            canvas.drawCircle(pointF2.x, pointF2.y, blueDotOutSideRadius, blueDotOutSidePaint);
            canvas.drawCircle(pointF2.x, pointF2.y, blueDotInSideRadius, blueDotInSidePaint);
            return;
        }

        //PC的点
        Path path = new Path();
        // The PC loop fills points the same way as the single-series drawer, using the normal
        // upward mapping.
        for (int i = 1; i < dataList.size(); i++) {
            RealTimeData realTimeData1 = dataList.get(i - 1);
            RealTimeData realTimeData2 = dataList.get(i);
            if (realTimeData1 == null || realTimeData2 == null) {
                return;
            }
            double lastData = realTimeData1.getData();
            double thisData = realTimeData2.getData();
            PointF pointF1, pointF2;
            if (averageYScale == 0) {
                pointF1 = new PointF(marginToLeft + xIntervalDistance * (i - 1), tendencyChartHeight);
                pointF2 = new PointF(marginToLeft + xIntervalDistance * i, tendencyChartHeight);
            } else {

                pointF1 = new PointF(marginToLeft + xIntervalDistance * (i - 1), tendencyChartHeight
                        - (float) ((tendencyChartIntervalDistance * lastData) / averageYScale));
                pointF2 = new PointF(marginToLeft + xIntervalDistance * i, tendencyChartHeight
                        - (float) ((tendencyChartIntervalDistance * thisData) / averageYScale));

            }
            if (i == 1) {
                path.moveTo(pointF1.x, pointF1.y);
                points.add(pointF1);
            }
            points.add(pointF2);
            float controlPointX1, controlPointY1, controlPointX2, controlPointY2;
            controlPointX1 = pointF1.x + (pointF2.x - pointF1.x) / 2;
            controlPointY1 = pointF1.y;
            controlPointX2 = pointF1.x + (pointF2.x - pointF1.x) / 2;
            controlPointY2 = pointF2.y;
            path.cubicTo(controlPointX1, controlPointY1, controlPointX2, controlPointY2, pointF2.x, pointF2.y);
        }
        canvas.drawPath(path, curvePaintPC);

        //移动端的点
        Path path2 = new Path();
        // The mobile loop fills points2; after checkAndFixData both lists have the same length, so
        // the same index gives the same x in each.
        for (int i = 1; i < dataList2.size(); i++) {
            RealTimeData realTimeData1 = dataList2.get(i - 1);
            RealTimeData realTimeData2 = dataList2.get(i);
            // A null mobile item returns before the mobile path, the baseline and the labels are
            // drawn.
            if (realTimeData1 == null || realTimeData2 == null) {
                return;
            }
            double lastData = realTimeData1.getData();
            double thisData = realTimeData2.getData();
            PointF pointF1, pointF2;

            if (averageYScale == 0) {
                pointF1 = new PointF(marginToLeft + xIntervalDistance * (i - 1), tendencyChartHeight);
                pointF2 = new PointF(marginToLeft + xIntervalDistance * i, tendencyChartHeight);
            } else {
                pointF1 = new PointF(marginToLeft + xIntervalDistance * (i - 1), tendencyChartHeight
                        - (float) ((tendencyChartIntervalDistance * lastData) / averageYScale));
                pointF2 = new PointF(marginToLeft + xIntervalDistance * i, tendencyChartHeight
                        - (float) ((tendencyChartIntervalDistance * thisData) / averageYScale));
            }
            if (i == 1) {
                path2.moveTo(pointF1.x, pointF1.y);
                points2.add(pointF1);
            }
            points2.add(pointF2);
            float controlPointX1, controlPointY1, controlPointX2, controlPointY2;
            controlPointX1 = pointF1.x + (pointF2.x - pointF1.x) / 2;
            controlPointY1 = pointF1.y;
            controlPointX2 = pointF1.x + (pointF2.x - pointF1.x) / 2;
            controlPointY2 = pointF2.y;
            path2.cubicTo(controlPointX1, controlPointY1, controlPointX2, controlPointY2, pointF2.x, pointF2.y);
        }

        canvas.drawPath(path2, curvePaintMob);

        //x轴
        canvas.drawLine(0, tendencyChartHeight, tendencyChartWidth, tendencyChartHeight, edgePaint);
        String text;
        if (reverse) {
            text = "靠后";
        } else {
            text = ZERO_TEXT;
        }

        canvas.drawText(text, marginToLeft, tendencyChartHeight -
                yCoordinateScaleMarginBottom, coordinateTextPaint);

// 标昨日
        if (isMarkYesterday && points.size() > 0) {
            canvas.drawCircle(points.get(points.size() - 1).x,
                    points.get(points.size() - 1).y, blueDotOutSideRadius, blueDotOutSidePaint);
            canvas.drawCircle(points.get(points.size() - 1).x,
                    points.get(points.size() - 1).y, blueDotInSideRadius, blueDotInSidePaint);

        }

    }

    //x轴时间
    private void drawXCoordinateTime(Canvas canvas) {
        float bottomX = tendencyChartHeight + xCoordinateScaleMarginTop;
        float lastTimeWidth = coordinateTextPaint.measureText(LAST_TIME_TEXT);
        float xIntervalDistance;
        //interval为4;
        switch (periodType) {
            //一天
            case PERIOD_TYPE_HOUR:
                // Hourly axis: seven labels four hours apart at x = left + step * 4 * i, which
                // gives 00:00, 04:00 … 20:00 plus the final 23:00 label at step * 23, moved left
                // by half its width and 5px.
                xIntervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / 23f;
                for (int i = 0; i < 7; i++) {
                    if (i == 0) {
                        canvas.drawText(getTime(i), marginToLeft, bottomX, coordinateTextPaint);
                    } else if (i == 6) {
                        canvas.drawText(LAST_TIME_TEXT, marginToLeft + xIntervalDistance * 23f
                                        - lastTimeWidth / 2 - 5,
                                bottomX, coordinateTextPaint);
                    } else {
                        canvas.drawText(getTime(i), marginToLeft + xIntervalDistance * 4 * i
                                        - coordinateTextPaint.measureText(getTime(i)) / 2,
                                bottomX, coordinateTextPaint);
                    }
                }
                break;
            //一周
            case PERIOD_TYPE_DAY:
                xIntervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / 6f;
                // The day axis reads seven items by index, so fewer than seven items skips its
                // labels entirely.
                if (dataList == null || dataList.size() < 7) {
                    return;
                }
                for (int i = 0; i < 7; i++) {
                    RealTimeData realTimeData = dataList.get(i);
                    if (realTimeData == null || realTimeData.getTime() == null) {
                        return;
                    }
                    String mTime = realTimeData.getTime();
                    // Longer time strings are cut to characters 5 to 9, the month-day part of a
                    // yyyy-MM-dd string.
                    if (mTime.length() > 9) {
                        mTime = mTime.substring(5, 10);
                    }
                    if (i == 0) {
                        canvas.drawText(mTime, marginToLeft, bottomX, coordinateTextPaint);
                    } else if (i == 6) {
                        //底部显示今日 昨日标识
                        if (isMarkYesterday) {
                            String yesterdayStr;
                            if (isShowToday) {
                                yesterdayStr = TODAY;
                            } else {
                                yesterdayStr = YESTERDAY;
                            }
                            canvas.drawText(yesterdayStr, tendencyChartWidth - marginToRight -
                                    coordinateTextPaint.measureText(yesterdayStr), bottomX, yesterdayTextPaint);
                        } else {
                            canvas.drawText(mTime, tendencyChartWidth - marginToRight -
                                    coordinateTextPaint.measureText(mTime), bottomX, coordinateTextPaint);
                        }
                    } else {
                        canvas.drawText(mTime, marginToLeft + xIntervalDistance * i -
                                coordinateTextPaint.measureText(mTime) / 2, bottomX, coordinateTextPaint);
                    }
                }
                break;
            //整月，以周显示
            case PERIOD_TYPE_WEEK:
                // Whole-month axis: day d sits at d - 1 steps; in a 30-day month the step is width
                // / 29, so day 8 is 7 steps in.
                xIntervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / (daysOfMonth - 1);
                for (int i = 0; i < sundaysOfMonth.size(); i++) {
                    int day = sundaysOfMonth.get(i);
                    // Day 1 is left-aligned and the last day of the month right-aligned so neither
                    // label runs off the view.
                    if (day == 1) {
                        canvas.drawText(getDate(day), marginToLeft, bottomX, coordinateTextPaint);
                    } else if (day == daysOfMonth) {
                        canvas.drawText(getDate(day), tendencyChartWidth -
                                        marginToRight - coordinateTextPaint.measureText(getDate(day)),
                                bottomX, coordinateTextPaint);
                    } else {
                        canvas.drawText(getDate(day), marginToLeft + xIntervalDistance * (day - 1) -
                                coordinateTextPaint.measureText(getDate(day)) / 2, bottomX, coordinateTextPaint);
                    }
                }
                break;
            //近30天，以周显示
            case PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS:
                if (dataList == null || dataList.isEmpty() || sundaysOfMonth == null || sundaysOfMonth.isEmpty()) {
                    return;
                }
                // The last-thirty-days axis takes its step from the real list length, so each
                // label lines up with the point at its stored index.
                xIntervalDistance = (tendencyChartWidth - marginToLeft - marginToRight) / (dataList.size() - 1);
                for (int i = 0; i < sundaysOfMonth.size(); i++) {
                    int index = sundaysOfMonth.get(i);
                    RealTimeData realTimeData = dataList.get(index);
                    if (realTimeData == null || realTimeData.getTime() == null) {
                        continue;
                    }
                    String mTime = realTimeData.getTime();
                    // Times shorter than ten characters cannot supply the month-day part and are
                    // skipped.
                    if (mTime == null || mTime.length() < 10) {
                        continue;
                    }
                    mTime = mTime.substring(5, 10);
                    if (index == 0) {
                        canvas.drawText(mTime, marginToLeft, bottomX, coordinateTextPaint);
                    } else if (index == dataList.size() - 1) {
                        canvas.drawText(mTime, tendencyChartWidth -
                                        marginToRight - coordinateTextPaint.measureText(mTime),
                                bottomX, coordinateTextPaint);
                    } else {
                        canvas.drawText(mTime, marginToLeft + xIntervalDistance * index -
                                coordinateTextPaint.measureText(mTime) / 2, bottomX, coordinateTextPaint);
                    }
                }
                break;
        }

    }

    /**
     * Draws the vertical touch marker and the dots at the nearest points. The isDown parameter
     * hides the field of the same name. Callers must have a non-empty points list, because the
     * last point is read to clamp x into [marginToLeft, last point x].
     */
    private void onPointMove(Canvas canvas, Paint paint, float moveX, boolean isDown) {
        float startY = tendencyChartHeight;
        if (isDown) {
            moveX = moveX < this.marginToLeft ? this.marginToLeft : moveX;
            moveX = moveX > this.points.get(this.points.size() - 1).x ?
                    points.get(this.points.size() - 1).x : moveX;
            //画线
            canvas.drawLine(moveX, startY, moveX,
                    startY - trendLineHeight, paint);

            //触摸位置的圆点
            PointF yellowDotPoint = getYellowDotPoint(moveX, this.points);
            // Dots are drawn only when isShowDot is set; the marker line is drawn either way.
            if (isShowDot) {
                //外圈
                canvas.drawCircle(yellowDotPoint.x,
                        yellowDotPoint.y, yellowDotOutSideRadius, yellowDotOutSidePaint);

                //内圈
                canvas.drawCircle(yellowDotPoint.x,
                        yellowDotPoint.y, yellowDotInSideRadius, yellowDotInSidePaint);
            }

            //对比数据的点
            if (tendencyChartType == TENDENCY_TYPE_DEVICE && points2 != null) {
                if (isShowDot) {
                    PointF yellowDotPoint2 = getYellowDotPoint(moveX, points2);

                    canvas.drawCircle(yellowDotPoint2.x, yellowDotPoint2.y, yellowDotOutSideRadius, yellowDotOutSidePaint);
                    canvas.drawCircle(yellowDotPoint2.x, yellowDotPoint2.y, yellowDotInSideRadius, yellowDotInSidePaint);
                }
            }
        }
    }

    //计算固定y轴
    private String[] getYScales() {
        String[] yScales = new String[]{"1", "2", "3", "4"};

        // The step is a fifth of the maximum so the largest value lands five gaps up, one gap
        // above the top dashed line.
        double yScale = maxData / 5;

        String startSubScript = "";
        // Steps up to 1 are turned into text with String.valueOf, so 0.05 is checked as the text
        // 0.05.
        if (yScale > 1.0) {
            startSubScript = Utils.getTwoDecimal(yScale);
        } else {
            startSubScript = String.valueOf(yScale);
        }
        if (startSubScript == null) {
            return yScales;
        }
        // A step that is not a leading digit followed only by zeros is replaced by a rounded-up
        // scale; for example a maximum of 1234 gives 246.8, which becomes 300.
        if (!isInteger(startSubScript)) {
            yScale = getIntegerScale(yScale);
        }
        // Written here as a side effect; the curve drawers divide by this value to place points.
        averageYScale = yScale;
        for (int i = 0; i < 4; i++) {
            yScales[i] = getFormatStr(yScale * (i + 1));
        }

        // In reverse mode the labels are returned top-down, so the largest step sits on the lowest
        // line.
        if (reverse) {
            return new String[]{yScales[3], yScales[2], yScales[1], yScales[0]};
        } else {
            return yScales;
        }
    }

    //按整数部分的首位加1取整刻度，比率类数据固定为0.2
    private double getIntegerScale(double yScale) {
        String twoDecimal = Utils.getTwoDecimal(yScale);
        // A null text gives 0, which makes averageYScale zero and the curves lie flat.
        if (twoDecimal == null) {
            return 0;
        }
        if ("ctr".equalsIgnoreCase(dataType) || "topPvWinP".equalsIgnoreCase(dataType)
                || "topPvWinA".equalsIgnoreCase(dataType)) {
            yScale = 0.2;
        } else {
            try {
                String integerPart = twoDecimal.substring(0, twoDecimal.indexOf("."));
                double firstDigit = Integer.parseInt(integerPart.substring(0, 1)) + 1;
                yScale = Math.pow(10, integerPart.length() - 1) * firstDigit;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return yScale;
    }

    /**
     * Values below 1 keep one decimal. Larger values are truncated to a long; above 10000 they are
     * divided by 10000 with the unit added, keeping a fraction only when needed: 15000 gives 1.5
     * and 20000 gives 2. Exactly 10000 is shown as 10000, since the test is strictly greater.
     */
    private String getFormatStr(double yScale) {
        String formatStr;
        if (yScale < 1) {
            formatStr = DATA_FORMAT_ONE_DECIMAL_POINT.format(yScale);
            return formatStr;
        } else {
            long logicCurrentClicks = (long) yScale;
            if (logicCurrentClicks > 10000) {
                if (logicCurrentClicks % 10000 != 0L) {
                    formatStr = logicCurrentClicks / 10000.0 + NUMBER_UNIT;
                } else {
                    formatStr = logicCurrentClicks / 10000 + NUMBER_UNIT;
                }
            } else {
                formatStr = String.valueOf(logicCurrentClicks);
            }

            return formatStr;
        }
    }

    /**
     * True when the text is a single character, or starts with a non-zero digit followed only by
     * zeros and dots: 200.00 and 7 pass, 246.80 fails, and 0.05 fails on its leading zero. Null
     * counts as true.
     */
    private boolean isInteger(String startSubScript) {
        if (startSubScript == null || startSubScript.length() == 1) {
            return true;
        }
        if (startSubScript.charAt(0) == '0') {
            return false;
        }
        for (int i = 1; i < startSubScript.length(); i++) {
            if (startSubScript.charAt(i) == '.') {
                continue;
            }
            if (startSubScript.charAt(i) == '0') {
                continue;
            }
            return false;
        }

        return true;
    }


    /**
     * initRes runs before initPaint because yellowLinePaint takes its stroke width from
     * trendLineWidth.
     */
    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        this.tendencyChartType = TENDENCY_TYPE_ALL;
        this.periodType = PERIOD_TYPE_HOUR;
        initRes();
        initPaint();
    }


    /**
     * Without a context or resources every dimension stays zero, so the chart has no height and
     * nothing visible.
     */
    private void initRes() {
        if (this.context == null) {
            return;
        }
        Resources resources = this.context.getResources();
        if (resources == null) {
            return;
        }
        // 图表
        tendencyChartHeight = resources.getDimension(
                R.dimen.tendency_chart_height_v2);
        tendencyChartIntervalDistance = resources.getDimension(
                R.dimen.tendency_chart_interval_distance);
        // Left and right margins read from the same dimension and assigned together.
        marginToLeft = marginToRight = resources
                .getDimension(R.dimen.tendency_chart_to_left_right_distance_v2);
        yCoordinateScaleMarginBottom = resources
                .getDimension(R.dimen.tendency_chart_y_coordinate_scale_magin_bottom);
        xCoordinateScaleMarginTop = resources
                .getDimension(R.dimen.tendency_chart_x_coordinate_scale_margin_top);
        trendLineHeight = resources.getDimension(
                R.dimen.tendency_chart_trend_line_on_touch_height_sec_v2);
        trendLineWidth = resources.getDimension(R.dimen.tendency_chart_yellow_line_width);
        yellowDotOutSideRadius = resources
                .getDimension(R.dimen.tendency_chart_yellow_dot_outside_circle_radius);
        yellowDotInSideRadius = resources
                .getDimension(R.dimen.tendency_chart_yellow_dot_inside_circle_radius);
        blueDotOutSideRadius = resources
                .getDimension(R.dimen.tendency_chart_blue_dot_outside_circle_radius);
        blueDotInSideRadius = resources
                .getDimension(R.dimen.tendency_chart_blue_dot_inside_circle_radius);
        topFrameTextLeftPadding = resources
                .getDimension(R.dimen.tendency_chart_top_frame_text_left_padding);
        topFrameTextTopPadding = resources
                .getDimension(R.dimen.tendency_chart_top_frame_text_top_padding);
        topFrameTextHeight = resources
                .getDimension(R.dimen.tendency_chart_top_frame_text_height);
        topFrameHeight = resources
                .getDimension(R.dimen.tendency_chart_top_frame_height);
        topFrameDownDistance = resources
                .getDimension(R.dimen.tendency_chart_top_frame_down_distance_v2);
        reverseExtraDistance = UIUtils.dp2px(getContext(), 15);
    }

    private void initPaint() {

        //阴影
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStrokeWidth(1);
        shadowPaint.setColor(getResources().getColor(R.color.color_33CCDBFB));

        //折线
        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(getResources()
                .getDimension(R.dimen.tendency_chart_curve_line_width));
        curvePaint.setColor(getResources().getColor(R.color.color_2A69FF));

        //PC折线
        curvePaintPC = new Paint();
        curvePaintPC.setAntiAlias(true);
        curvePaintPC.setStyle(Paint.Style.STROKE);
        curvePaintPC.setStrokeWidth(getResources()
                .getDimension(R.dimen.tendency_chart_curve_line_width));
        curvePaintPC.setColor(getResources().getColor(R.color.color_2A69FF));

        //移动端折线
        curvePaintMob = new Paint();
        curvePaintMob.setAntiAlias(true);
        curvePaintMob.setStyle(Paint.Style.STROKE);
        curvePaintMob.setStrokeWidth(getResources()
                .getDimension(R.dimen.tendency_chart_curve_line_width));
        curvePaintMob.setColor(getResources().getColor(R.color.color_55C6F2));

        //x轴下面的线
        edgePaint = new Paint();
        edgePaint.setAntiAlias(true);
        edgePaint.setStrokeWidth(1);
        edgePaint.setColor(getResources().getColor(R.color.color9));

        //x轴中间线
        middlePaint = new Paint();
        middlePaint.setAntiAlias(true);
        middlePaint.setStyle(Paint.Style.STROKE);
        // Grid lines use a quarter of the curve stroke width so they stay lighter than the data.
        middlePaint.setStrokeWidth(getResources()
                .getDimension(R.dimen.tendency_chart_curve_line_width) / 4);
        middlePaint.setColor(getResources().getColor(R.color.color9));

        //坐标文字
        coordinateTextPaint = new Paint();
        coordinateTextPaint.setAntiAlias(true);
        coordinateTextPaint
                .setStrokeWidth(getResources()
                        .getDimension(R.dimen.tendency_chart_curve_line_width) / 2);
        coordinateTextPaint.setColor(getResources().getColor(R.color.color29));
        coordinateTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size0));

        //昨日
        yesterdayTextPaint = new Paint();
        yesterdayTextPaint.setAntiAlias(true);
        yesterdayTextPaint.setStrokeWidth(2);
        yesterdayTextPaint.setColor(getResources().getColor(R.color.color20));
        yesterdayTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size0));

        //黄线
        yellowLinePaint = new Paint();
        yellowLinePaint.setAntiAlias(true);
        // Depends on trendLineWidth already being loaded by initRes.
        yellowLinePaint.setStrokeWidth(trendLineWidth);
        yellowLinePaint.setColor(getResources().getColor(R.color.color_2A69FF));

        //黄色点
        yellowDotOutSidePaint = new Paint();
        yellowDotOutSidePaint.setAntiAlias(true);
        yellowDotOutSidePaint.setStrokeWidth(1);
        yellowDotOutSidePaint.setColor(getResources().getColor(R.color.color_CCDBFB));
        //黄色点
        yellowDotInSidePaint = new Paint();
        yellowDotInSidePaint.setAntiAlias(true);
        yellowDotInSidePaint.setStrokeWidth(1);
        yellowDotInSidePaint.setColor(getResources().getColor(R.color.color_2A69FF));

        //上方布局
        topFrameTextPaint = new Paint();
        topFrameTextPaint.setAntiAlias(true);
        topFrameTextPaint.setStrokeWidth(2);
        topFrameTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size2));
        topFrameTextPaint.setColor(getResources().getColor(R.color.color5));

        //上方布局背景色
        topFrameBgPaint = new Paint();
        topFrameBgPaint.setAntiAlias(true);
        topFrameBgPaint.setStyle(Paint.Style.FILL);
        topFrameBgPaint.setColor(getResources().getColor(R.color.color_ff3470ff));

        //上方布局
        topTimePaint = new Paint();
        topTimePaint.setAntiAlias(true);
        topTimePaint.setStrokeWidth(2);
        topTimePaint.setTextSize(getResources().getDimension(R.dimen.font_size1));
        topTimePaint.setColor(getResources().getColor(R.color.color5));

        //上方布局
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
        //蓝色点外圈
        blueDotOutSidePaint = new Paint();
        blueDotOutSidePaint.setAntiAlias(true);
        blueDotOutSidePaint.setStrokeWidth(1);
        blueDotOutSidePaint.setColor(getResources().getColor(R.color.color27));
        //蓝色点内圈
        blueDotInSidePaint = new Paint();
        blueDotInSidePaint.setAntiAlias(true);
        blueDotInSidePaint.setStrokeWidth(1);
        blueDotInSidePaint.setColor(getResources().getColor(R.color.color22));
    }

    /**
     * Builds the one-series tooltip text, the display name, a colon and the formatted value; a
     * null item is replaced by a new RealTimeData before formatting.
     */
    private String getCurrentValueOfAllType(String dataType,
                                            String dataTypeName,
                                            RealTimeData touchedRealTimeData) {
        if (touchedRealTimeData == null) {
            touchedRealTimeData = new RealTimeData();
        }
        String leftTitleStr = dataTypeName + ": " + getDataStringByDataInfo(dataType,
                touchedRealTimeData.getData());
        return leftTitleStr;
    }


    /**
     * 按数据类型信息格式化数值
     */
    private String getDataStringByDataInfo(String dataType, double data) {
        if (dataTypeInfo != null) {
            String formatterStr = null;
            for (Map.Entry<String, DataTypeInfo.DataInfo> e : dataTypeInfo.getInfos().entrySet()) {
                if (e.getKey().equals(dataType)) {
                    final DataTypeInfo.DataInfo info = e.getValue();
                    if (info.columnType.equals("DOUBLE")) {
                        if (info.isPercentage == null || !info.isPercentage) {
                            String numberDecimalPoint;
                            if (info.precision != null) {
                                numberDecimalPoint = StringUtil.getNumberDecimalPoint(String.valueOf(data)
                                        , info.precision);
                            } else {
                                numberDecimalPoint = StringUtil.getNumberDecimalPoint(String.valueOf(data)
                                        , 2);
                            }
                            formatterStr = NumberFormatUtils.getNumberWithUnitW(numberDecimalPoint);
                        } else {
                            String numberDecimalPoint;
                            if (info.precision != null) {
                                numberDecimalPoint = StringUtil.getNumberDecimalPoint(String.valueOf(data)
                                        , info.precision + 2);
                            } else {
                                numberDecimalPoint = StringUtil.getNumberDecimalPoint(String.valueOf(data)
                                        , 4);
                            }
                            formatterStr = StringUtil.formatValueToPercent(numberDecimalPoint);
                        }
                    } else {
                        formatterStr = NumberFormatUtils.getNumberWithUnitW(formatToInteger(data));
                    }
                }
            }
            // Stays null when no entry key equals dataType, and the tooltip text then contains
            // null.
            return formatterStr;
        }
        // Without type info only impression and click are rounded and given a unit; every other
        // type prints the raw double.
        if ("impression".equalsIgnoreCase(dataType) || "click".equalsIgnoreCase(dataType)) {
            return NumberFormatUtils.getNumberWithUnitW(formatToInteger(data));
        }
        return String.valueOf(data);
    }

    private String formatToInteger(double d) {
        String formatStr;
        formatStr = DATA_FORMAT_NO_DECIMAL_POINT.format(d);
        return formatStr;
    }


    private String getTopTimeString(RealTimeData touchedRealTimeData) {
        String result = "";
        if (touchedRealTimeData == null || touchedRealTimeData.getTime() == null) {
            return result;
        }
        String orgTimeStr = touchedRealTimeData.getTime();
        String transferTimeStr;
        SimpleDateFormat f = new SimpleDateFormat(ORIGINAL_DATE_FORMAT);
        Date date = null;
        try {
            date = f.parse(orgTimeStr.substring(0, 10));
            transferTimeStr = new SimpleDateFormat(TRANSFER_DATE_FORMAT).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        String extraStr = "";
        if (periodType == PERIOD_TYPE_HOUR && orgTimeStr.length() > 12) {
            extraStr = " " + orgTimeStr.substring(11) + ":00";
        }
        return transferTimeStr + extraStr;
    }

    private String formatValue(long num) {
        String str = "";
        str = String.valueOf(num);
        return str;
    }


    /**
     * Fills sundaysOfMonth for the two week periods, and for the whole-month period also sets
     * currentYear, currentMonth and daysOfMonth. It returns early, leaving the old list, when
     * there is no first item or it has no time.
     */
    private void setSundays() {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        RealTimeData timeData = dataList.get(0);
        if (timeData == null || timeData.getTime() == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // Previous labels are dropped so they do not mix with those of a new data set.
        if (!sundaysOfMonth.isEmpty()) {
            sundaysOfMonth.clear();
        }
        // Last-thirty-days mode records the list index of each Sunday; unparseable or null items
        // are skipped.
        if (periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            for (int i = 0; i < dataList.size(); i++) {
                RealTimeData realTimeData = dataList.get(i);
                if (realTimeData == null || realTimeData.getTime() == null) {
                    continue;
                }
                try {
                    Date date = Utils.DATA_FORMAT_YYYYMMDD.parse(realTimeData.getTime());
                    calendar.setTime(date);

                } catch (ParseException e) {
                    e.printStackTrace();
                    continue;
                }
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    sundaysOfMonth.add(i);
                    // After a Sunday the index jumps ahead so the next check is seven items later,
                    // which is the next Sunday when there is one item per day.
                    i = i + 6;
                }
            }
        } else {
            // Year and month come from characters 0–3 and 5–6 of the first time; on any parse
            // failure the previous year and month are kept.
            String timeStr = timeData.getTime();
            try {
                String str = timeStr.substring(0, 10);
                currentYear = Integer.parseInt(str.substring(0, 4));
                currentMonth = Integer.parseInt(str.substring(5, 7));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Walks the month's days, and after the first Sunday steps by seven; a month whose
            // first Sunday is day 3 gives 3, 10, 17, 24 and 31 where those days exist.
            daysOfMonth = getDaysOfMonth(currentYear, currentMonth);
            calendar.set(Calendar.YEAR, currentYear);
            calendar.set(Calendar.MONTH, currentMonth - 1);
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
     * Zero-pads month and day to two digits using currentMonth: month 3, day 5 gives 03-05, month
     * 11, day 20 gives 11-20.
     */
    private String getDate(int day) {
        if (day < 10) {
            return currentMonth < 10 ? ZERO_TEXT + currentMonth + "-" + ZERO_TEXT + day :
                    currentMonth + "-" + ZERO_TEXT + day;
        } else {
            return currentMonth < 10 ? ZERO_TEXT + currentMonth + "-" + day :
                    currentMonth + "-" + day;
        }
    }

    /**
     * clear() resets the day to 1 so setting the month cannot roll over from today's day, and
     * getActualMaximum then returns 28 to 31.
     */
    private int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DATE);
    }

    /**
     * Turns a label index into an hour four times larger: 1 gives 04:00, 3 gives 12:00.
     */
    private String getTime(int i) {
        int hour = i * 4;
        if (hour < 10) {
            return ZERO_TEXT + hour + ":00";
        } else {
            return hour + ":00";
        }
    }

    /**
     * Two-series entry point: it switches to DEVICE mode and stores both lists. Padding must come
     * before getMaxData, and the mode must be set first so getMaxData also scans dataList2.
     */
    public void setDataAndDraw(int periodType, List<RealTimeData> dataList, List<RealTimeData> dataList2, String dataType, String dataTypeName, boolean isMarkYesterday) {
        this.tendencyChartType = TENDENCY_TYPE_DEVICE; //计算机+移动设备，对比数据
        this.periodType = periodType;
        this.dataList = dataList;
        this.dataList2 = dataList2;
        this.dataType = dataType;
        //上方展示框显示名
        this.dataTypeName = dataTypeName;
        this.isMarkYesterday = isMarkYesterday;

        checkAndFixData();
        maxData = getMaxData();
        if (this.periodType == PERIOD_TYPE_WEEK || this.periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            setSundays();
        }

        invalidate();
    }

    /**
     * Single-series entry point that also chooses between the today and yesterday text; it leaves
     * dataList2, isShowDot and isShowShade at their earlier values.
     */
    public void setDataAndDraw(int periodType, List<RealTimeData> dataList, String dataType, String dataTypeName,
                               boolean isMarkYesterday, boolean isShowToday) {
        //是否显示今日
        this.isShowToday = isShowToday;
        this.tendencyChartType = TENDENCY_TYPE_ALL;
        this.periodType = periodType;
        this.dataList = dataList;
        this.dataType = dataType;
        //上方展示框显示名
        this.dataTypeName = dataTypeName;
        this.isMarkYesterday = isMarkYesterday;

        maxData = getMaxData();
        if (this.periodType == PERIOD_TYPE_WEEK || this.periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            setSundays();
        }

        invalidate();
    }

    /**
     * Styled two-series entry point: it reloads the chart and marker heights, recolours the axis
     * text and tooltip time, applies the given colours and dp width to both curve paints, and
     * turns off the shade and the last-day mark before padding, maxData and Sunday calculation.
     */
    public void setDataAndDraw(int periodType,
                               List<RealTimeData> dataList,
                               List<RealTimeData> dataList2,
                               String dataType,
                               String dataTypeName,
                               int pcColor,
                               int mobileColor,
                               int widthDp,
                               boolean isShowDot,
                               String cusFormatHint,
                               String leftTitleName) {
        if (this.context != null) {
            trendLineHeight = context.getResources().getDimension(
                    R.dimen.tendency_chart_trend_line_on_touch_height_sec_v2);
            tendencyChartHeight = context.getResources().getDimension(
                    R.dimen.tendency_chart_height_v2);
        }
        if (topTimePaint != null) {
            topTimePaint.setColor(getResources().getColor(R.color.color_b3ffffff));
        }
        if (coordinateTextPaint != null) {
            coordinateTextPaint
                    .setColor(getResources().getColor(R.color.color44));
        }
        this.tendencyChartType = TENDENCY_TYPE_DEVICE; //计算机+移动设备，对比数据
        this.cusFormatHint = cusFormatHint;
        this.leftTitleName = leftTitleName;
        this.periodType = periodType;
        this.dataList = dataList;
        this.dataList2 = dataList2;
        this.dataType = dataType;
        //上方展示框显示名
        this.dataTypeName = dataTypeName;
        if (curvePaintPC != null) {
            if (context != null) {
                //转成px
                float widthPx = ConstantFunctions.dp2px(context, widthDp, false);
                curvePaintPC.setStrokeWidth(widthPx);
            }
            curvePaintPC.setColor(pcColor);
        }
        if (curvePaintMob != null) {
            if (context != null) {
                //转成px
                float widthPx = ConstantFunctions.dp2px(context, widthDp, false);
                curvePaintMob.setStrokeWidth(widthPx);
            }
            curvePaintMob.setColor(mobileColor);
        }

        //阴影
        isShowShade = false;
        this.isShowDot = isShowDot;
        isMarkYesterday = false;
        checkAndFixData();
        maxData = getMaxData();
        if (this.periodType == PERIOD_TYPE_WEEK || this.periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            setSundays();
        }

        invalidate();
    }

    /**
     * Styled single-series entry point: it applies a custom colour and dp width to curvePaint,
     * turns off the shade and the last-day mark, and then computes maxData and the Sunday labels
     * like the other overloads.
     */
    public void setDataAndDraw(int periodType, List<RealTimeData> dataList, String dataType, String dataTypeName,
                               int cusLineColor, int widthDp, boolean isShowDot, String cusFormatHint, String leftTitleName) {
        if (curvePaint != null) {
            if (context != null) {
                //转成px
                float widthPx = ConstantFunctions.dp2px(context, widthDp, false);
                curvePaint.setStrokeWidth(widthPx);
            }
            curvePaint.setColor(cusLineColor);
        }
        if (topTimePaint != null) {
            topTimePaint.setColor(getResources().getColor(R.color.color_b3ffffff));
        }
        if (this.context != null) {
            trendLineHeight = context.getResources().getDimension(
                    R.dimen.tendency_chart_trend_line_on_touch_height_sec_v2);
            tendencyChartHeight = context.getResources().getDimension(
                    R.dimen.tendency_chart_height_v2);
        }
        if (coordinateTextPaint != null) {
            coordinateTextPaint
                    .setColor(getResources().getColor(R.color.color44));
        }
        this.isShowDot = isShowDot;
        this.cusFormatHint = cusFormatHint;
        this.leftTitleName = leftTitleName;
        isMarkYesterday = false;
        //阴影
        isShowShade = false;
        this.tendencyChartType = TENDENCY_TYPE_ALL;
        this.periodType = periodType;
        this.dataList = dataList;
        this.dataType = dataType;
        //上方展示框显示名
        this.dataTypeName = dataTypeName;

        maxData = getMaxData();
        if (this.periodType == PERIOD_TYPE_WEEK || this.periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            setSundays();
        }

        invalidate();
    }

    private String formatValue(double d) {
        String formatStr;
        formatStr = DATA_FORMAT_TWO_DECIMAL_POINT.format(d);
        return formatStr;
    }

    private String formatValueToPercent(double d) {
        String formatStr;
        formatStr = DATA_FORMAT_TWO_DECIMAL_POINT.format(d * 100) + "%";
        return formatStr;
    }

    /**
     * Plain single-series entry point that keeps the current paints, dot and shade settings.
     */
    public void setDataAndDraw(int periodType,
                               List<RealTimeData> dataList,
                               String dataType,
                               String dataTypeName,
                               boolean isMarkYesterday) {
        this.tendencyChartType = TENDENCY_TYPE_ALL;
        this.periodType = periodType;
        this.dataList = dataList;
        this.dataType = dataType;
        //上方展示框显示名
        this.dataTypeName = dataTypeName;
        this.isMarkYesterday = isMarkYesterday;

        maxData = getMaxData();
        if (this.periodType == PERIOD_TYPE_WEEK || this.periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            setSundays();
        }

        invalidate();
    }

    /**
     * Starts from the first value and keeps the largest, skipping null items; a negative first
     * value returns 0 so no labels appear. In DEVICE mode dataList2 is scanned as well, which is
     * why every overload sets tendencyChartType before calling this.
     */
    private double getMaxData() {
        if (dataList == null || dataList.isEmpty() || dataList.get(0).getData() < 0) {
            return 0;
        }
        double result = dataList.get(0).getData();
        for (int i = 1; i < dataList.size(); i++) {
            RealTimeData realTimeData = dataList.get(i);
            if (realTimeData == null) {
                continue;
            }
            if (realTimeData.getData() > result) {
                result = realTimeData.getData();
            }
        }
        if (tendencyChartType == TENDENCY_TYPE_DEVICE && dataList2 != null) {
            for (int i = 0; i < dataList2.size(); i++) {
                RealTimeData realTimeData = dataList2.get(i);
                if (realTimeData == null) {
                    continue;
                }
                if (realTimeData.getData() > result) {
                    result = realTimeData.getData();
                }
            }
        }
        return result;

    }

    /**
     * Returns the item whose point is nearest x: between points i and i + 1 it picks i up to the
     * midpoint and i + 1 after. With points at 0, 40 and 80, x = 25 passes the midpoint 20 and
     * returns item 1. Any x not inside a gap, including the last point itself, returns the last
     * item, and more points than items returns null.
     */
    private RealTimeData isInPoint(float x, List<RealTimeData> realDataList, List<PointF> points) {
        RealTimeData result = null;
        if (points == null || realDataList == null || points.size() - 1 < 0
                || points.size() - 1 >= realDataList.size()) {
            return result;
        }
        result = realDataList.get(points.size() - 1);
        for (int i = 0; i < points.size() - 1; i++) {
            if (x >= points.get(i).x && x < points.get(i + 1).x) {
                result = x <= (points.get(i).x + points.get(i + 1).x) / 2 ? realDataList.get(i) :
                        realDataList.get(i + 1);
                return result;
            }
        }
        return result;
    }

    /**
     * Width is cached after layout because the drawing code reads the field instead of calling
     * getWidth.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        tendencyChartWidth = getWidth();
    }

    /**
     * Keeps the width spec but forces an exact height: chart height, plus the label gap, plus 10px
     * for the time labels.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (
                tendencyChartHeight + xCoordinateScaleMarginTop + 10),
                MeasureSpec.EXACTLY));
    }

    /**
     * Order matters: drawCoordinate sets averageYScale, the curve drawer then rebuilds points with
     * that scale, and the touch overlay reads those fresh points.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //x, y坐标轴的刻度点绘制
        drawCoordinate(canvas);

        if (noData) {
            drawEmptyView(canvas);
        } else {
            // 绘制趋势曲线,边界
            if (this.tendencyChartType == TENDENCY_TYPE_ALL) {
                drawTrendCurve(canvas);
            } else if (this.tendencyChartType == TENDENCY_TYPE_DEVICE) {
                drawTrendCurveInDevice(canvas);
            }
        }

        if (isDown) {
            // The overlay needs a valid first value and noData unset, matching the cases where
            // points was just rebuilt.
            if (dataList != null && dataList.size() > 0 && dataList.get(0).getData() >= 0 && !noData) {
                singlePointTouch(canvas);
            }
        }
    }

    /**
     * Clamps the stored finger x into the span from the first to the last point and writes it back
     * to the field before drawing the marker and the tooltip.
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

        float moveX = moveXOfFirst;

        onPointMove(canvas, yellowLinePaint, moveX, isDown);
        drawTopFrame(canvas, moveX);
    }

    /**
     * The first pointer's x and y are recorded on every event and the view is invalidated each
     * time, so the overlay follows the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = super.onTouchEvent(event);
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveXOfFirst = event.getX(0);
                moveYOfFirst = event.getY(0);
                downXOfFirst = moveXOfFirst;
                downYOfFirst = moveYOfFirst;
                isDown = true;
                // The parent is asked not to intercept from the first touch, so the chart keeps
                // the gesture until the direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                b = true;
                break;
            case MotionEvent.ACTION_MOVE:
                //两点的滑动
                float distanceX = Math.abs(event.getX(0) - downXOfFirst);
                float distanceY = Math.abs(event.getY(0) - downYOfFirst);

                LogUtil.E("AAA", "distanceY:" + distanceY + "distanceX:" + distanceX + "mTouchSlop:" + mTouchSlop);
                // A mainly horizontal move past the slop keeps the gesture; a mainly vertical one
                // hands it back to the parent so it can scroll, and the event is then reported as
                // not consumed.
                if (distanceX > distanceY && distanceX > mTouchSlop) {
                    isDown = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    b = true;
                } else if (distanceY > distanceX && distanceY > mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    b = false;
                }
                moveXOfFirst = event.getX(0);
                moveYOfFirst = event.getY(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling hides the overlay on the next draw and tells the listener
                // with null and false.
                isDown = false;
                notifyListener(null, false);
                getParent().requestDisallowInterceptTouchEvent(false);
                b = false;
                break;
        }
        invalidate();
        return b;
    }

    private void notifyListener(RealTimeData data, boolean isDown) {
        if (onTouchedListener != null) {
            onTouchedListener.onTendencyChartTouched(data, isDown);
        }
    }

    /*
     * 返回与触摸点最近的数据点。
     */
    private PointF getYellowDotPoint(float x, List<PointF> points) {
        if (points == null || points.size() < 2) {
            return new PointF(marginToLeft, tendencyChartHeight);
        }
        for (int i = 1; i < points.size(); i++) {
            PointF pointF1 = points.get(i - 1);
            PointF pointF2 = points.get(i);
            if (pointF1 == null || pointF2 == null) {
                return new PointF(marginToLeft, tendencyChartHeight);
            }
            if (x == pointF1.x) {
                return pointF1;
            } else if (x == pointF2.x) {
                return pointF2;
            }
            if (x > pointF1.x && x < pointF2.x) {
                return x <= (pointF1.x + pointF2.x) / 2 ? pointF1 : pointF2;
            }
        }
        return new PointF(marginToLeft, tendencyChartHeight);
    }


    private Bitmap scaleBmp(Bitmap bmp, float f_x, float f_y) {
        // 获取图片的宽和高
        final int h = bmp.getHeight();
        final int w = bmp.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(f_x, f_y); // 放大系数
        Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, false);
        if (resizedBitmap != bmp) {
            bmp.recycle();
        }
        return resizedBitmap;
    }

    public void setOnTouchedListener(OnTendencyChartTouchedListener onTouchedListener) {
        this.onTouchedListener = onTouchedListener;
    }

    public OnTendencyChartTouchedListener getOnTouchedListener() {
        return onTouchedListener;
    }

    /**
     * Does not invalidate; the new mode shows at the next redraw.
     */
    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    /**
     * Set by the caller; when true onDraw draws the empty view in place of curves and skips the
     * touch overlay.
     */
    private boolean noData;

    public void setNoData(boolean noData) {
        this.noData = noData;
    }

    /**
     * Read by getDataStringByDataInfo when tooltip text is built; no redraw is requested here.
     */
    public void setDataTypeInfo(DataTypeInfo dataTypeInfo) {
        this.dataTypeInfo = dataTypeInfo;
    }
}
