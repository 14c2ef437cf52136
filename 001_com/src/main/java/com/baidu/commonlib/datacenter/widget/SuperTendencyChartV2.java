/*
 * Draws one or more series of RealTimeData as smooth curves over a dashed grid, with axis labels
 * that depend on the period type, and shows a vertical touch marker that reports the nearest point
 * to a listener. setDataAndDraw stores the lists, pads them to equal length, computes the maximum
 * and, for the two week modes, the Sunday label positions, then invalidates. onDraw must run
 * drawCoordinate before drawTrendCurve, because getYScales sets averageYScale, which the curve
 * uses to turn values into heights. drawTrendCurve fills the shared points list, which the touch
 * code then reads. onTouch and CheckForTap set isDown and moveXOfFirst, and the next onDraw draws
 * the marker from them.
 */
package com.baidu.commonlib.datacenter.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import com.baidu.commonlib.R;
import com.baidu.commonlib.datacenter.bean.RealTimeData;
import com.baidu.commonlib.melvilix.util.Utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The view registers itself as its own touch listener in init, so onTouch receives every event
 * without any outside wiring.
 */
public class SuperTendencyChartV2 extends View implements View.OnTouchListener {
    /**
     * Period types pick the horizontal point spacing in drawTrendCurve and the label layout in
     * drawXCoordinateTime; HOUR lays out 24 points, DAY 7, WEEK one per day of the month, and the
     * last type 30.
     */
    public static final int PERIOD_TYPE_HOUR = 0;
    public static final int PERIOD_TYPE_DAY = 1;
    public static final int PERIOD_TYPE_WEEK = 2;
    public static final int PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS = 3;
    /**
     * True while the touch marker is shown; a mostly horizontal drag or CheckForTap sets it, and
     * ACTION_UP or ACTION_CANCEL clears it.
     */
    public boolean isDown;
    /**
     * Used as the last hourly label and as the width reference for placing it against the last
     * point.
     */
    private static final String LAST_TIME_TEXT = "23:00";
    private static final String ZERO_TEXT = "0";
    /**
     * Appended by getFormatStr when a value above 10000 is divided by 10000.
     */
    private static final String NUMBER_UNIT = "万";

    /**
     * Formats values with magnitude below one, so for example 0.25 shows one decimal place instead
     * of truncating to 0.
     */
    private static final DecimalFormat DATA_FORMAT_ONE_DECIMAL_POINT = new DecimalFormat("0.0");

    private Paint coordinateTextPaint;
    private Paint shadowPaint;
    private Paint curvePaint;
    private Paint middlePaint;

    @ColorInt
    private int line_color = 0xFFACC5FF;

    /**
     * Baseline y of the chart, where a value of zero is drawn; higher values are drawn above it,
     * since canvas y grows downward.
     */
    private float tendencyChartHeight;
    /**
     * Vertical pixels between two grid lines; one grid step stands for averageYScale units of
     * data.
     */
    private float tendencyChartIntervalDistance;
    /**
     * Number of grid lines, counting the baseline; it is also the length of the label array from
     * getYScales.
     */
    private int tendencyChartLineNum;
    private float marginToLeft;
    private float marginToRight;
    private float xCoordinateScaleMarginTop;
    private float yCoordinateScaleMarginBottom;
    /**
     * Defaults to PERIOD_TYPE_WEEK in init until setDataAndDraw replaces it.
     */
    private int periodType;
    /**
     * Width of the whole display, read in initRes; every horizontal position uses it rather than
     * the measured width of the view.
     */
    private int screenWidth;
    public Context context;
    /**
     * Outer list holds the series; series 0 drives the x labels, the Sunday positions and the
     * index sent to the listener.
     */
    public List<List<RealTimeData>> dataList;
    /**
     * Parallel to dataList: entry i colors series i, and checkAndFixData pads it with white.
     */
    public List<Integer> paintColorList;

    /**
     * Length of the vertical touch marker line, measured upward from the baseline.
     */
    private float trendLineHeight;
    private float trendLineWidth;
    private float yellowDotOutSideRadius;
    private float yellowDotInSideRadius;
    public Paint yellowLinePaint;
    private Paint yellowDotOutSidePaint;
    private Paint yellowDotInSidePaint;
    /**
     * Last touch x used for the marker; it only updates once the gesture is in marker mode, and
     * singlePointTouch clamps it to the span of the curve.
     */
    public float moveXOfFirst;
    public float moveYOfFirst;

    private OnTendencyChartTouchedListener onTouchedListener;
    /**
     * Screen positions of each series, rebuilt on every drawTrendCurve; series are added from last
     * to first, so points.get(0) belongs to the last series in dataList.
     */
    public List<List<PointF>> points;
    public Paint topFrameTextPaint;
    public Paint topTimePaint;
    private boolean isMarkYesterday;
    private static final String YESTERDAY = "昨日";
    private Paint yesterdayTextPaint;
    private float blueDotOutSideRadius;
    private float blueDotInSideRadius;
    private Paint blueDotOutSidePaint;
    private Paint blueDotInSidePaint;
    /**
     * Largest value across all series, computed once in setDataAndDraw; when it is zero, no y
     * labels are drawn.
     */
    private double maxData;
    /**
     * Data units per grid step, set as a side effect of getYScales; a value of 0 makes
     * drawTrendCurve flatten every curve onto the baseline.
     */
    public double averageYScale;
    /**
     * In WEEK mode this holds 1-based day-of-month numbers; in the last-30-days mode it holds
     * indexes into series 0.
     */
    private List<Integer> sundaysOfMonth = new ArrayList<>();
    private int currentYear;
    private int currentMonth;
    /**
     * Only setSundays sets this, in WEEK mode; it stays 0 before that, and drawTrendCurve guards
     * against dividing by it.
     */
    private int daysOfMonth;

    /**
     * Last index sent to the listener; -1 means none, so the first move after a release always
     * notifies.
     */
    private int currentPointIndex = -1;

    /**
     * True from ACTION_DOWN until the tap timeout fires or the finger lifts; CheckForTap only acts
     * while it is still true.
     */
    public boolean isLongPress = false;
    public CheckForTap checkForTap = new CheckForTap();

    /**
     * Makes dataList usable for drawing. Null series become empty lists, and every series is
     * padded to the length of the longest one. Each padding entry gets value 0 and the time of the
     * longest series at the same index. For example, sizes 3 and 5 give the short series two zero
     * entries with the times of items 3 and 4 of the long one. Returns false only when dataList is
     * null. The caller's lists are changed in place.
     */
    private boolean checkAndFixData() {
        if (dataList == null) return false;

        int maxSize = 0;
        int maxDataPos = 0;
        for (int i = 0; i < dataList.size(); ++i) {
            List<RealTimeData> data = dataList.get(i);
            if (data == null) {
                dataList.set(i, new ArrayList<RealTimeData>());
                data = dataList.get(i);
            }
            if (maxSize < data.size()) {
                maxSize = data.size();
                maxDataPos = i;
            }
        }

        for (int i = 0; i < dataList.size(); ++i) {
            List<RealTimeData> data = dataList.get(i);
            int j = data.size();
            for (; j < maxSize; ++j) {
                RealTimeData realTimeData = new RealTimeData();
                realTimeData.setData(0);
                // The time is taken from the longest series, so padded entries still give usable x
                // labels.
                realTimeData.setTime(dataList.get(maxDataPos).get(j).getTime());
                data.add(realTimeData);
            }
        }
        // The first pass only tracked maxDataPos, and this second pass pads against it; a null
        // color list becomes empty here so that the white padding below can fill it.
        if (paintColorList == null) {
            paintColorList = new ArrayList<>();
        }
        //颜色不够时用白色补齐
        for (int i = paintColorList.size(); i < dataList.size(); i++) {
            // Missing colors are filled with white, so curvePaint.setColor never runs past the end
            // of the list.
            paintColorList.add(getResources().getColor(R.color.color_white));
        }

        return true;
    }

    /**
     * Draws the x labels and then four dashed grid lines with their value labels. getYScales also
     * stores averageYScale, which drawTrendCurve needs later in the same frame.
     */
    private void drawCoordinate(Canvas canvas) {
        drawXCoordinateTime(canvas);
        String[] yCoordinateScaleValues = getYScales();
        // Dash pattern is 12 px drawn and 4 px gap, with a phase of 1.
        DashPathEffect effect = new DashPathEffect(new float[]{12, 4}, 1);
        middlePaint.setPathEffect(effect);
        // One path gathers all the grid lines and is drawn after each addition, so earlier lines
        // are drawn again on top of themselves; the result on screen is the same.
        Path middleLinesPath = new Path();
        //画Y坐标
        for (int i = 0; i < tendencyChartLineNum; i++) {
            //Y坐标线
            middleLinesPath.moveTo(marginToLeft, tendencyChartHeight - i * tendencyChartIntervalDistance);
            // Line i sits i steps above the baseline; with four lines, the top one is one step
            // below the top of the chart height, which leaves room above it.
            middleLinesPath.lineTo(screenWidth - marginToRight, tendencyChartHeight - i * tendencyChartIntervalDistance);
            canvas.drawPath(middleLinesPath, middlePaint);
            //Y坐标值
            if (maxData > 0) {
                // Labels are drawn only when maxData > 0, so empty or all-zero data shows the grid
                // without numbers. Each label is right-aligned at the right margin and raised by
                // yCoordinateScaleMarginBottom above its line.
                float scaleValue = coordinateTextPaint.measureText(yCoordinateScaleValues[i]);
                canvas.drawText(yCoordinateScaleValues[i], screenWidth - marginToRight - scaleValue, tendencyChartHeight - i * tendencyChartIntervalDistance - yCoordinateScaleMarginBottom, coordinateTextPaint);
            }
        }
    }

    /**
     * Turns each series into screen points and draws smooth cubic segments between them, storing
     * the points for the touch code. Spacing divides the usable width into one gap fewer than the
     * point count. For example, a 1080 px screen with 40 px margins in HOUR mode gives 1000 / 23,
     * about 43.5 px per hour.
     */
    private void drawTrendCurve(Canvas canvas) {
        float distanceBetweenDot = 0;
        switch (periodType) {
            case PERIOD_TYPE_HOUR:
                distanceBetweenDot = (screenWidth - marginToLeft - marginToRight) / (23f);
                break;
            case PERIOD_TYPE_DAY:
                distanceBetweenDot = (screenWidth - marginToLeft - marginToRight) / (6f);
                break;
            case PERIOD_TYPE_WEEK:
                // daysOfMonth is 0 until setSundays has run in WEEK mode; the guard then leaves
                // the spacing at 0 instead of dividing by -1.
                if (daysOfMonth != 0) {
                    distanceBetweenDot = (screenWidth - marginToLeft - marginToRight) / (daysOfMonth - 1f);
                }
                break;
            case PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS:
                distanceBetweenDot = (screenWidth - marginToLeft - marginToRight) / (29f);
                break;
        }
        // With no data, this returns before points is cleared, so the touch code keeps whatever
        // the previous frame stored.
        if (checkEmpty()) {
            return;
        }
        if (points == null) {
            points = new ArrayList<>();
        }
        points.clear();
        // A negative first value in series 0 marks the data as unavailable; nothing is drawn and
        // points stays empty, matching getMaxData, which returns 0 in that case.
        if (dataList.get(0).get(0).getData() < 0) {
            return;
        }
        // Series are drawn from last to first, so series 0 ends up on top of the others.
        for (int index = dataList.size() - 1; index >= 0; index--) {
            //画曲线
            curvePaint.setColor(paintColorList.get(index));
            // The color is set per series before any drawing, because all series share curvePaint.
            List<RealTimeData> curveData = dataList.get(index);
            PointF preDot;
            PointF curDot;
            List<PointF> pointFList = new ArrayList<>();
            if (curveData.size() == 1) {
                // Height is value / averageYScale grid steps above the baseline. For example, with
                // averageYScale 200, a step of 60 px and value 300, the point sits 90 px above the
                // baseline.
                PointF pointF = new PointF(marginToLeft, averageYScale == 0 ? tendencyChartHeight : (float) (tendencyChartHeight - tendencyChartIntervalDistance * curveData.get(0).getData() / averageYScale));
                pointFList.add(pointF);
                canvas.drawLine(marginToLeft, tendencyChartHeight, marginToLeft, pointF.y, curvePaint);

                canvas.drawCircle(pointF.x, pointF.y, blueDotOutSideRadius, blueDotOutSidePaint);
                canvas.drawCircle(pointF.x, pointF.y, blueDotInSideRadius, blueDotInSidePaint);
                // This return leaves the whole method, so a single-point series ends drawing and
                // its point is never added to points; after padding, every series then has one
                // point.
                return;
            }
            Path path = new Path();
            for (int i = 1; i < curveData.size(); i++) {
                RealTimeData realTimeDataPre = curveData.get(i - 1);
                RealTimeData realTimeDataPost = curveData.get(i);
                // A null entry also stops drawing of this and all later series, leaving points
                // partly filled.
                if (realTimeDataPre == null || realTimeDataPost == null) {
                    return;
                }
                double dataPre = realTimeDataPre.getData();
                double dataPost = realTimeDataPost.getData();
                // With averageYScale 0, which happens when maxData is 0, every point lies on the
                // baseline.
                if (averageYScale == 0) {
                    preDot = new PointF(marginToLeft + (i - 1) * distanceBetweenDot, tendencyChartHeight);
                    curDot = new PointF(marginToLeft + (i) * distanceBetweenDot, tendencyChartHeight);
                } else {
                    preDot = new PointF(marginToLeft + (i - 1) * distanceBetweenDot, tendencyChartHeight - (float) (tendencyChartIntervalDistance * dataPre / averageYScale));
                    curDot = new PointF(marginToLeft + (i) * distanceBetweenDot, tendencyChartHeight - (float) (tendencyChartIntervalDistance * dataPost / averageYScale));
                }
                // The first segment also records its start point, so pointFList ends up with one
                // point per data entry.
                if (i == 1) {//画上条线的起点
                    path.moveTo(preDot.x, preDot.y);
                    pointFList.add(preDot);
                }
                pointFList.add(curDot);
                //画两点之间的曲线
                //贝塞尔控制点取两点x的中点
                float v1x = (curDot.x - preDot.x) / 2 + preDot.x;
                // Both control points sit at the horizontal midpoint, the first at the previous
                // height and the second at the current height. Each segment therefore leaves and
                // reaches its points horizontally and never goes above or below its two end
                // values.
                float v1y = preDot.y;
                float w1x = (curDot.x - preDot.x) / 2 + preDot.x;
                float w1y = curDot.y;
                path.cubicTo(v1x, v1y, w1x, w1y, curDot.x, curDot.y);
            }
            //绘制曲线
            canvas.drawPath(path, curvePaint);
            //如果是昨天标一下
            if (isMarkYesterday && pointFList.size() > 0) {
                //昨日蓝点
                canvas.drawCircle(pointFList.get(pointFList.size() - 1).x, pointFList.get(pointFList.size() - 1).y, blueDotOutSideRadius, blueDotOutSidePaint);
                // When isMarkYesterday is set, the last point of each series gets a white dot
                // inside a faint ring.
                canvas.drawCircle(pointFList.get(pointFList.size() - 1).x, pointFList.get(pointFList.size() - 1).y, blueDotInSideRadius, blueDotInSidePaint);
            }
            points.add(pointFList);
        }
    }

    /**
     * Draws the x-axis labels for the current period type, all on one baseline below the chart.
     */
    private void drawXCoordinateTime(Canvas canvas) {
        float y = tendencyChartHeight + xCoordinateScaleMarginTop;
        float distanceBetweenDot = 0;
        float width = coordinateTextPaint.measureText(LAST_TIME_TEXT);
        switch (periodType) {
            case PERIOD_TYPE_HOUR:
                // HOUR mode draws 7 labels: hours 0, 4, 8, 12, 16 and 20 at points 0, 4, 8 and so
                // on, then "23:00" at the last point. For example, i = 3 draws "12:00" centred on
                // point 12.
                distanceBetweenDot = (screenWidth - marginToLeft - marginToRight) / (23f);
                for (int i = 0; i < 7; i++) {
                    if (i == 0) {
                        canvas.drawText(getTime(i), marginToLeft, y, coordinateTextPaint);
                    } else if (i == 6) {
                        // "23:00" is pulled left by half its width plus 5 px, so it ends near the
                        // last point instead of running past the right margin.
                        canvas.drawText(LAST_TIME_TEXT, marginToLeft + distanceBetweenDot * 23 - width / 2 - 5, y, coordinateTextPaint);
                    } else {
                        float x = marginToLeft + i * 4 * distanceBetweenDot - coordinateTextPaint.measureText(getTime(i)) / 2;
                        canvas.drawText(getTime(i), x,
                                y, coordinateTextPaint);
                    }
                }
                break;
            case PERIOD_TYPE_DAY:
                List<String> daysShow = new ArrayList<>();
                // DAY mode shows 7 labels; when series 0 is empty or shorter than 7, all labels
                // fall back to the last 7 calendar days counted back from today.
                distanceBetweenDot = (screenWidth - marginToLeft - marginToRight) / 6f;
                boolean isNoTimeIfo = false;
                if (checkEmpty() || dataList.get(0).size() < 7) {
                    isNoTimeIfo = true;
                }
                Date date = new Date();
                for (int i = 6; i >= 0; i--) {
                    // Offsets run from 6 down to 0, so daysShow is oldest first and ends with
                    // today.
                    daysShow.add(getDate(date, i));
                }
                int SHOWDAY = 7;
                for (int i = 0; i < SHOWDAY; i++) {
                    String dateTime;
                    if (isNoTimeIfo) {
                        dateTime = daysShow.get(i);
                    } else {
                        RealTimeData realTimeData = dataList.get(0).get(i);
                        if (realTimeData == null || realTimeData.getTime() == null) {
                            dateTime = daysShow.get(i);
                        } else {
                            dateTime = realTimeData.getTime();
                            if (dateTime.length() > 9) {
                                // Keeps characters 5 to 9 of the time text, the part after the
                                // four-digit year and its separator, which setSundays also reads.
                                dateTime = dateTime.substring(5, 10);
                            }
                        }
                    }

                    if (i == 0) {
                        canvas.drawText(dateTime, marginToLeft, y, coordinateTextPaint);
                    } else if (i == SHOWDAY - 1) {
                        // The last label is right-aligned; with isMarkYesterday set, it is
                        // replaced by the fixed YESTERDAY text.
                        if (isMarkYesterday) {
                            canvas.drawText(YESTERDAY, screenWidth - marginToRight - coordinateTextPaint.measureText(YESTERDAY), y, yesterdayTextPaint);
                        } else {
                            canvas.drawText(dateTime, screenWidth - marginToRight - coordinateTextPaint.measureText(dateTime), y, coordinateTextPaint);
                        }
                    } else {
                        float x = marginToLeft + i * distanceBetweenDot - coordinateTextPaint.measureText(dateTime) / 2;
                        canvas.drawText(dateTime, x, y, coordinateTextPaint);
                    }
                }
                break;
            case PERIOD_TYPE_WEEK:
                // WEEK mode puts a label on each Sunday of the month. Day d sits at point d - 1;
                // day 1 is left-aligned, the last day right-aligned and others centred.
                distanceBetweenDot = (screenWidth - marginToLeft - marginToRight) / (daysOfMonth - 1f);
                for (int i = 0; i < sundaysOfMonth.size(); i++) {
                    if (sundaysOfMonth.get(i) == 1) {
                        canvas.drawText(getDate(sundaysOfMonth.get(i)), marginToLeft, y, coordinateTextPaint);
                    } else if (sundaysOfMonth.get(i) == daysOfMonth) {
                        // A Sunday on the last day is right-aligned, so the label stays inside the
                        // right margin.
                        canvas.drawText(getDate(sundaysOfMonth.get(i)), screenWidth - marginToRight - coordinateTextPaint.measureText(getDate(sundaysOfMonth.get(i))), y, coordinateTextPaint);
                    } else {
                        float x = marginToLeft + (sundaysOfMonth.get(i) - 1) * distanceBetweenDot - coordinateTextPaint.measureText(getDate(sundaysOfMonth.get(i))) / 2;
                        canvas.drawText(getDate(sundaysOfMonth.get(i)), x, y, coordinateTextPaint);
                    }
                }
                break;
            case PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS:
                // The last-30-days mode needs Sunday indexes from setSundays; without them it
                // draws no x labels at all.
                if (checkEmpty() || sundaysOfMonth == null || sundaysOfMonth.isEmpty()) {
                    return;
                }
                // Spacing here uses the real length of series 0, while drawTrendCurve always
                // divides by 29, so the labels line up with the curve only when the series has 30
                // entries.
                distanceBetweenDot = (screenWidth - marginToLeft - marginToRight) / (dataList.get(0).size() - 1f);
                for (int index = 0; index < sundaysOfMonth.size(); index++) {
                    int i = sundaysOfMonth.get(index);
                    RealTimeData realTimeData = dataList.get(0).get(i);
                    if (realTimeData == null || realTimeData.getTime() == null) {
                        continue;
                    }
                    String timeText = realTimeData.getTime();
                    // Time texts shorter than 10 characters are skipped, so substring(5, 10) below
                    // cannot throw.
                    if (timeText.length() < 10) {
                        continue;
                    }
                    timeText = timeText.substring(5, 10);

                    if (i == 0) {
                        canvas.drawText(timeText, marginToLeft, y, coordinateTextPaint);
                    } else if (i == dataList.get(0).size() - 1) {
                        // The first and last indexes are aligned to the margins; the others are
                        // centred on their point.
                        canvas.drawText(timeText, screenWidth - marginToRight - coordinateTextPaint.measureText(timeText), y, coordinateTextPaint);
                    } else {
                        float x = marginToLeft + i * distanceBetweenDot - coordinateTextPaint.measureText(timeText) / 2;
                        canvas.drawText(timeText, x, y, coordinateTextPaint);
                    }
                }
                break;
        }
    }


    /**
     * True when there is no first series or it has no entries; the drawing, measuring and touch
     * code all call it before reading dataList.get(0).get(0).
     */
    private boolean checkEmpty() {
        if (dataList == null || dataList.isEmpty() || dataList.get(0) == null || dataList.get(0).isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * initRes must run before initPaint, because yellowLinePaint takes its stroke width from
     * trendLineWidth, which initRes sets.
     */
    private void init() {
        periodType = PERIOD_TYPE_WEEK;
        initRes();
        initPaint();
        setOnTouchListener(this);
    }

    /**
     * Builds every Paint used by the view; it has to run after initRes so that trendLineWidth is
     * already set.
     */
    public void initPaint() {
        //阴影画笔
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStrokeWidth(1f);
        shadowPaint.setColor(getResources().getColor(R.color.color27));
        //曲线
        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(getResources().getDimension(R.dimen.tendency_chart_curve_line_width));
        curvePaint.setColor(getResources().getColor(R.color.color_white));
        //网格线
        middlePaint = new Paint();
        middlePaint.setAntiAlias(true);
        middlePaint.setStyle(Paint.Style.STROKE);
        // Grid lines are a quarter as thick as the curves.
        middlePaint.setStrokeWidth(getResources().getDimension(R.dimen.tendency_chart_curve_line_width) / 4);
        middlePaint.setColor(line_color);
        //坐标文字
        coordinateTextPaint = new Paint();
        coordinateTextPaint.setAntiAlias(true);
        coordinateTextPaint.setStrokeWidth(getResources().getDimension(R.dimen.tendency_chart_curve_line_width) / 2);
        coordinateTextPaint.setColor(getResources().getColor(R.color.color_C4D6FF));
        coordinateTextPaint.setTextSize(getResources().getDimension(R.dimen.tendency_chart_coordinate_text_v2));
        //昨日文字画笔
        yesterdayTextPaint = new Paint();
        yesterdayTextPaint.setAntiAlias(true);
        yesterdayTextPaint.setStrokeWidth(2f);
        yesterdayTextPaint.setColor(getResources().getColor(R.color.color_C4D6FF));
        yesterdayTextPaint.setTextSize(getResources().getDimension(R.dimen.tendency_chart_coordinate_text_v2));
        //黄线画笔
        yellowLinePaint = new Paint();
        yellowLinePaint.setAntiAlias(true);
        yellowLinePaint.setStrokeWidth(trendLineWidth);
        yellowLinePaint.setColor(getResources().getColor(R.color.color24));
        //圆点画笔
        yellowDotOutSidePaint = new Paint();
        yellowDotOutSidePaint.setAntiAlias(true);
        yellowDotOutSidePaint.setStrokeWidth(1f);
        // The outer dot is a mostly transparent white ring, and the white inner dot is drawn over
        // it.
        yellowDotOutSidePaint.setColor(0x1AFFFFFF);
        yellowDotInSidePaint = new Paint();
        yellowDotInSidePaint.setAntiAlias(true);
        yellowDotInSidePaint.setStrokeWidth(1f);
        yellowDotInSidePaint.setColor(getResources().getColor(R.color.color_white));

        //框内字画笔
        topFrameTextPaint = new Paint();
        topFrameTextPaint.setAntiAlias(true);
        topFrameTextPaint.setStrokeWidth(2f);
        topFrameTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size2));
        topFrameTextPaint.setColor(getResources().getColor(R.color.color5));
        topTimePaint = new Paint();
        topTimePaint.setAntiAlias(true);
        topTimePaint.setStrokeWidth(2f);
        topTimePaint.setTextSize(getResources().getDimension(R.dimen.font_size1));
        topTimePaint.setColor(getResources().getColor(R.color.color5));
        //蓝点画笔，盖在昨日最后一个点上
        blueDotOutSidePaint = new Paint();
        blueDotOutSidePaint.setAntiAlias(true);
        blueDotOutSidePaint.setStrokeWidth(1f);
        blueDotOutSidePaint.setColor(0x1AFFFFFF);
        blueDotInSidePaint = new Paint();
        blueDotInSidePaint.setAntiAlias(true);
        blueDotInSidePaint.setStrokeWidth(1f);
        blueDotInSidePaint.setColor(getResources().getColor(R.color.color_white));
    }

    /**
     * Reads all sizes from resources; with no context or resources it returns early, leaving every
     * size at 0.
     */
    public void initRes() {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        tendencyChartIntervalDistance = resources.getDimension(R.dimen.tendency_chart_interval_distance_v2);
        // Four grid lines: the baseline plus three above it.
        tendencyChartLineNum = 3 + 1;
        marginToLeft = resources.getDimension(R.dimen.tendency_chart_to_left_right_distance);
        marginToRight = resources.getDimension(R.dimen.tendency_chart_to_left_right_distance);
        yCoordinateScaleMarginBottom = resources.getDimension(R.dimen.tendency_chart_y_coordinate_scale_magin_bottom);
        xCoordinateScaleMarginTop = resources.getDimension(R.dimen.tendency_chart_x_coordinate_scale_margin_top_v2);
        trendLineHeight = resources.getDimension(R.dimen.tendency_chart_trend_line_on_touch_height);
        trendLineWidth = resources.getDimension(R.dimen.tendency_chart_yellow_line_width);
        yellowDotOutSideRadius = resources.getDimension(R.dimen.tendency_chart_yellow_dot_outside_circle_radius_v2);
        yellowDotInSideRadius = resources.getDimension(R.dimen.tendency_chart_yellow_dot_inside_circle_radius_v2);
        blueDotOutSideRadius = resources.getDimension(R.dimen.tendency_chart_blue_dot_outside_circle_radius);
        blueDotInSideRadius = resources.getDimension(R.dimen.tendency_chart_blue_dot_inside_circle_radius);
        // Chart height is four grid steps, one more than the top grid line needs, which leaves
        // room above it.
        tendencyChartHeight = tendencyChartIntervalDistance * tendencyChartLineNum;
        // Uses the full display width, so layout assumes the view spans the screen.
        screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * Formats a y label. Non-zero values below 1, negatives included, get one decimal. Other
     * values are truncated to whole numbers, and values above 10000 are shown in units of 10000.
     * For example, 25000 gives "2.5万", 30000 gives "3万" and 10000 stays "10000".
     */
    private String getFormatStr(double data) {
        String resault;
        if (data < 1 && data != 0) {
            resault = DATA_FORMAT_ONE_DECIMAL_POINT.format(data);
        } else {
            long test = (long) data;
            if (test > 10000) {
                if (test % 10000 != 0) {
                    resault = ((double) test / 10000) + NUMBER_UNIT;
                } else {
                    resault = (test / 10000) + NUMBER_UNIT;
                }
            } else {
                resault = String.valueOf(test);
            }
        }
        return resault;
    }

    /**
     * Returns true for null or single-character text; otherwise it returns true only when every
     * character after the first is '.' or '0'. For example, "3.00" gives true and "3.5" gives
     * false.
     */
    private boolean isInteger(String number) {
        if (number == null || number.length() == 1) {
            return true;
        } else if (number.charAt(0) != 0) {
            for (int i = 1; i < number.length(); i++) {
                if (number.charAt(i) != '.' && number.charAt(i) != '0') {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private String getDate(int day) {
        //只能显示两个数字
        if (day < 10) {
            // Builds "MM-dd" from currentMonth and the given day, padding both to two digits; for
            // example, month 3 and day 7 give "03-07".
            if (currentMonth < 10) {
                return "0" + currentMonth + "-0" + day;
            }
            return currentMonth + "-0" + day;
        } else {
            if (currentMonth < 10) {
                return "0" + currentMonth + "-" + day;
            }
            return currentMonth + "-" + day;
        }
    }

    /**
     * Moves back index days through DAY_OF_YEAR; Calendar is lenient by default, so going back
     * past January rolls into the previous year.
     */
    public String getDate(Date date, int index) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - index);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Label index i stands for hour i * 4, padded to two digits; for example, 2 gives "08:00".
     */
    private String getTime(int index) {
        int curTime = index * 4;
        String resultTime = "";
        if (curTime < 10) {
            resultTime = "0" + curTime;
        } else {
            resultTime = "" + curTime;
        }
        return resultTime + ":00";
    }

    /**
     * Draws the vertical marker at downX, plus a dot on the nearest point of each series, then
     * tells the listener about the nearest index of points.get(0). The listener is only called
     * when that index changes, so a drag across one point's area sends a single notification.
     */
    public void onPointMove(Canvas canvas, Paint paint, float downX, boolean isDown) {
        if (!isDown) {
            return;
        }
        // x is clamped only on the left; singlePointTouch has already clamped both ends to the
        // span of the curve.
        if (downX < marginToLeft) {
            downX = marginToLeft;
        }
        float stopX = downX;
        float stopY = tendencyChartHeight - trendLineHeight;
        canvas.drawLine(downX, tendencyChartHeight, stopX, stopY, paint);
        for (List<PointF> pointList : points) {
            PointF yellowDotPoint = getYellowDotPoint(downX, pointList);
            canvas.drawCircle(yellowDotPoint.x, yellowDotPoint.y, yellowDotOutSideRadius, yellowDotOutSidePaint);
            canvas.drawCircle(yellowDotPoint.x, yellowDotPoint.y, yellowDotInSideRadius, yellowDotInSidePaint);
        }
        int pointIndex = getPointAreaIndex(downX, dataList.get(0), points.get(0));
        if (pointIndex != currentPointIndex && pointIndex != -1) {
            currentPointIndex = pointIndex;
            notifyListener(currentPointIndex, true);
        }
    }

    private void notifyListener(int index, boolean isInPoint) {
        if (onTouchedListener != null) {
            onTouchedListener.onTendencyChartTouched(index, isInPoint);
        }
    }

    /**
     * Returns the index of the point nearest to x, where a point counts as nearest up to the
     * midpoint to its neighbour. x left of the first point or past the last point gives the last
     * index. Returns -1 when there are no points or more points than data. For points at 0, 100
     * and 200: x 40 gives 0, x 60 gives 1 and x 250 gives 2.
     */
    private int getPointAreaIndex(float x, List<RealTimeData> datas, List<PointF> pointFList) {
        if (pointFList == null || datas == null) {
            return -1;
        }
        int index = pointFList.size() - 1;
        if (index < 0 || index >= datas.size()) {
            return -1;
        }
        for (int i = 0; i < pointFList.size() - 1; i++) {
            if (x >= pointFList.get(i).x && x < pointFList.get(i + 1).x) {
                if (x <= (pointFList.get(i).x + pointFList.get(i + 1).x) / 2) {
                    index = i;
                } else {
                    index = i + 1;
                }
                return index;
            }
        }
        return index;
    }

    /**
     * Whole numbers are returned unchanged. Other values round up to one more than their leading
     * digit, times a power of ten; for example, 133.33 gives "133", so (1 + 1) * 10^2 = 200, and
     * 0.3 gives 1. If the text has no ".", indexOf gives -1, substring throws, and the catch
     * returns maxData.
     */
    public double getIntegerScale(double maxData) {
        String maxDataText = "";
        int intMaxData = Double.valueOf(maxData).intValue();
        if ((double) intMaxData - maxData == 0) {
            return maxData;
        }
        maxDataText = Utils.getTwoDecimal(maxData);
        if (maxDataText == null) {
            return 0;
        }
        try {
            maxDataText = maxDataText.substring(0, maxDataText.indexOf("."));
            return (Integer.parseInt(maxDataText.substring(0, 1)) + 1) * Math.pow(10, maxDataText.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return maxData;
        }
    }

    /**
     * Returns 0 when there is no data or the first value is negative, which is the same signal
     * drawTrendCurve uses to draw nothing; otherwise it returns the largest non-null value across
     * every series.
     */
    public double getMaxData() {
        if(checkEmpty() || dataList.get(0).get(0).getData() < 0){
            return 0d;
        }
        double maxData = dataList.get(0).get(0).getData();
        for (int i = 0; i < dataList.size(); i++) {
            List<RealTimeData> realTimeDatas = dataList.get(i);
            for (int j = 0; j < realTimeDatas.size(); j++) {
                RealTimeData realTimeData = realTimeDatas.get(j);
                if (realTimeData != null && realTimeData.getData() > maxData) {
                    maxData = realTimeData.getData();
                }
            }
        }
        return maxData;
    }

    /**
     * Builds the four y labels and sets averageYScale. The maximum is split into three steps, and
     * each step is rounded up by getIntegerScale. For example, maxData 400 gives steps of 133.33,
     * rounded to 200, so the labels read 0, 200, 400 and 600. A maxData of 0 gives step 0, all
     * labels "0" and a flat curve.
     */
    public String[] getYScales() {
        String[] resultString = new String[tendencyChartLineNum];
        for (int index = 0; index < tendencyChartLineNum; index++) {
            resultString[index] = "" + index;
        }
        double maxData = this.maxData;
        double averageY = maxData / (tendencyChartLineNum - 1);
        String scaleString;
        if (averageY > 1) {
            scaleString = Utils.getTwoDecimal(averageY);
        } else {
            scaleString = String.valueOf(averageY);
        }
        // If the step text is null, the plain index labels "0" to "3" are kept and averageYScale
        // keeps its previous value.
        if (scaleString == null) {
            return resultString;
        }
        double separate = getIntegerScale(averageY);
        averageYScale = separate;
        for (int i = 0; i < tendencyChartLineNum; i++) {
            resultString[i] = getFormatStr(separate * i);
        }
        return resultString;
    }

    /**
     * The order matters: drawCoordinate sets averageYScale before drawTrendCurve uses it, and
     * drawTrendCurve rebuilds points before the marker reads them.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //XY坐标
        drawCoordinate(canvas);
        //趋势曲线
        drawTrendCurve(canvas);
        //touch
        if (isDown && !checkEmpty()) {
            // The marker is drawn only while a touch is active and data exists.
            singlePointTouch(canvas);
        }
    }

    /**
     * Width comes straight from the size in the spec, whatever its mode; height keeps an EXACTLY
     * size and is otherwise sized to fit the chart and its labels.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // The fallback height is the chart height plus the label margin, 10 px and the bottom
        // padding.
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightSpecMode) {
            case MeasureSpec.EXACTLY:
                break;
            default:
                heightSpecSize = (int) (tendencyChartHeight + xCoordinateScaleMarginTop + 10) + getPaddingBottom();
                break;
        }
        setMeasuredDimension(widthSpecMode, heightSpecSize);
    }

    /**
     * getAction is not masked, so secondary-pointer actions fall to the default branch.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int pointCount = event.getAction();
        switch (pointCount) {
            case MotionEvent.ACTION_DOWN:
                moveXOfFirst = event.getX(0);
                moveYOfFirst = event.getY(0);
                isLongPress = true;
                // If the finger is still down after the tap timeout, CheckForTap shows the marker
                // without any movement.
                postDelayed(checkForTap, ViewConfiguration.getTapTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX(0) - moveXOfFirst);
                float dy = Math.abs(event.getY(0) - moveYOfFirst);
                // A move that is wider than it is tall, measured from the last recorded position,
                // enters marker mode. From then on, every move keeps the marker and stops the
                // parent from scrolling. A mostly vertical first move hands scrolling back to the
                // parent.
                if (dy < dx || isDown) {
                    isDown = true;
                    moveXOfFirst = event.getX(0);
                    moveYOfFirst = event.getY(0);
                    getParent().requestDisallowInterceptTouchEvent(true);//禁止滑动，响应触摸
                    invalidate();
                    return true;
                }
                getParent().requestDisallowInterceptTouchEvent(false);//允许滑动
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // isLongPress is cleared so that a pending CheckForTap does nothing. The listener
                // gets the last index with false, and the index is reset so that the next gesture
                // notifies again.
                isDown = false;
                isLongPress = false;
                notifyListener(currentPointIndex, false);
                currentPointIndex = -1;
                getParent().requestDisallowInterceptTouchEvent(false);//允许滑动
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * For each series, returns the data entry nearest touchX, using the same midpoint rule as
     * getPointAreaIndex, or the last entry when touchX is outside the points; an entry is null
     * when its lists are unusable. Lists are paired by position, and the points field holds series
     * in reverse order.
     */
    public List<RealTimeData> isInPoint(float touchX, List<List<RealTimeData>> datas, List<List<PointF>> pointFList) {
        List<RealTimeData> result = new ArrayList<>();
        if (datas == null || pointFList == null || datas.size() <= 0 || pointFList.size() != datas.size()) {
            return result;
        }
        for (int i = 0; i < datas.size(); i++) {
            List<RealTimeData> data = datas.get(i);
            List<PointF> points = pointFList.get(i);
            RealTimeData realTimeData = null;
            if (points != null && data != null && points.size() - 1 >= 0 && points.size() - 1 < data.size()) {
                realTimeData = data.get(points.size() - 1);
                for (int j = 0; j < points.size() - 1; j++) {
                    if (touchX >= points.get(j).x && touchX < points.get(j + 1).x) {
                        if (touchX <= (points.get(j).x + points.get(j + 1).x) / 2) {
                            realTimeData = data.get(j);
                        } else {
                            realTimeData = data.get(j + 1);
                        }
                        break;
                    }
                }
            }
            result.add(realTimeData);
        }
        return result;
    }

    /**
     * The lists are stored by reference and changed in place by checkAndFixData. The order of
     * steps matters: padding has to come before getMaxData and setSundays, which read series 0.
     */
    public void setDataAndDraw(int periodType, List<List<RealTimeData>> datas, List<Integer> paintCols, boolean show) {
        this.periodType = periodType;
        this.dataList = datas;
        this.paintColorList = paintCols;
        this.isMarkYesterday = show;
        //校验数据是否有问题，有问题修正
        checkAndFixData();
        this.maxData = getMaxData();
        if (this.periodType == PERIOD_TYPE_WEEK || this.periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            setSundays();
        }
        this.invalidate();
    }

    /**
     * 设置X轴坐标点
     */
    private void setSundays() {
        // Fills sundaysOfMonth for the two week modes. The last-30-days mode stores the indexes of
        // Sundays in series 0; WEEK mode stores the day numbers of Sundays in the month of the
        // first entry.
        if (checkEmpty()) {
            return;
        }
        RealTimeData realTimeData = dataList.get(0).get(0);
        if (realTimeData == null || realTimeData.getTime() == null) {
            return;
        }
        Calendar as = Calendar.getInstance();
        String date;
        if (!sundaysOfMonth.isEmpty()) {
            sundaysOfMonth.clear();
        }
        if (periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            List<RealTimeData> timeDatas = dataList.get(0);
            for (int index = 0; index < timeDatas.size(); index++) {
                RealTimeData timeData = timeDatas.get(index);
                if (timeData == null || timeData.getTime() == null) {
                    continue;
                }
                try {
                    Date day = Utils.DATA_FORMAT_YYYYMMDD.parse(timeData.getTime());
                    as.setTime(day);
                } catch (ParseException e) {
                    // Entries whose time fails to parse are skipped rather than stopping the scan.
                    continue;
                }
                if (as.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    sundaysOfMonth.add(index);//第几天
                    // After a Sunday, the index jumps ahead by 6, plus the loop's own step makes
                    // 7, which assumes the entries are consecutive days.
                    index += 6;
                }
            }
            return;
        }
        date = realTimeData.getTime();
        try {
            // Year is read from characters 0 to 3 and month from characters 5 and 6; if parsing
            // fails, the previous year and month are kept.
            date = date.substring(0, 10);
            currentYear = Integer.parseInt(date.substring(0, 4));
            currentMonth = Integer.parseInt(date.substring(5, 7));
        } catch (Exception e) {
            e.printStackTrace();
        }
        daysOfMonth = getDaysOfMonth(currentYear, currentMonth);
        as.set(Calendar.YEAR, currentYear);
        as.set(Calendar.MONTH, currentMonth - 1);
        for (int index = 1; index <= daysOfMonth; index++) {
            as.set(Calendar.DATE, index);
            if (as.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                sundaysOfMonth.add(index);//第几天
                // Once the first Sunday is found, the rest follow 7 days apart. For example, a
                // month whose first Sunday is day 5 gives 5, 12, 19 and 26.
                index += 6;
            }
        }
    }

    /**
     * Clamps the touch x to the first and last point of points.get(0), so the marker never leaves
     * the curve, then draws it.
     */
    public void singlePointTouch(Canvas canvas) {
        if (points == null || points.isEmpty()) {
            return;
        }
        if (moveXOfFirst < points.get(0).get(0).x) {
            moveXOfFirst = points.get(0).get(0).x;
        }
        if (moveXOfFirst > points.get(0).get(points.get(0).size() - 1).x) {
            moveXOfFirst = points.get(0).get(points.get(0).size() - 1).x;
        }
        onPointMove(canvas, yellowLinePaint, moveXOfFirst, isDown);
    }

    /**
     * clear() resets the calendar so that only year and month decide the result; for example, a
     * leap-year February gives 29.
     */
    private int getDaysOfMonth(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.clear();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        return a.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the point exactly at xPos, or the nearer of the two points around it, with ties
     * going to the left one. It falls back to the baseline at the left margin when there are fewer
     * than two points, a null point, or xPos outside every segment.
     */
    private PointF getYellowDotPoint(float xPos, List<PointF> points) {
        if (points == null || points.size() < 2) {
            return new PointF(marginToLeft, tendencyChartHeight);
        }

        for (int i = 1; i < points.size(); i++) {
            PointF first = points.get(i - 1);
            PointF second = points.get(i);
            if (first == null || second == null) {
                return new PointF(marginToLeft, tendencyChartHeight);
            }
            //头点和尾点
            if (xPos == first.x) {
                return first;
            } else if (xPos == second.x) {
                return second;
            }
            //中间阶段
            else if (xPos > first.x && xPos < second.x) {
                return xPos <= (first.x + second.x) / 2 ? first : second;
            }
        }
        return new PointF(marginToLeft, tendencyChartHeight);
    }

    /**
     * Each constructor stores context before init, because initRes reads it.
     */
    public SuperTendencyChartV2(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SuperTendencyChartV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public SuperTendencyChartV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public OnTendencyChartTouchedListener getOnTouchedListener() {
        return onTouchedListener;
    }

    public void setOnTouchedListener(OnTendencyChartTouchedListener onTouchedListener) {
        this.onTouchedListener = onTouchedListener;
    }

    /**
     * index points into series 0, and isInPoint is true while dragging and false once the finger
     * lifts.
     */
    public interface OnTendencyChartTouchedListener {
        void onTendencyChartTouched(int index, boolean isInPoint);
    }

    /**
     * Posted on every ACTION_DOWN; when it runs and the press is still held, it turns on the
     * marker and redraws.
     */
    public final class CheckForTap implements Runnable {

        private CheckForTap() {
        }

        @Override
        public void run() {
            if (isLongPress) {
                isLongPress = false;
                isDown = true;
                invalidate();
            }
        }
    }
}
