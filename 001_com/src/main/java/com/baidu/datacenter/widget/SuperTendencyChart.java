/*
 * Draws a line chart of one or more series of timed values on a canvas, with a dashed grid, scaled
 * y labels and x labels chosen by period type (hour, day, month by week, or last 30 days by week).
 * setDataAndDraw pads all series to the same length, computes the maximum and, for the week types,
 * the Sunday positions, then invalidates. onDraw lays out the axes first, because getYScales
 * stores averageYScale, which drawTrendCurve then uses to place points. drawTrendCurve caches
 * screen points in points, and the touch path (onTouch, singlePointTouch, onPointMove) reads that
 * cache to draw a marker line and dots and to report the touched index to a listener.
 */
package com.baidu.datacenter.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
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

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Custom view that renders the chart and acts as its own touch listener, so touch state and
 * drawing state live in the same fields.
 */
public class SuperTendencyChart extends View implements View.OnTouchListener {

    private Paint shadowPaint;
    private Paint curvePaint;
    private Paint edgePaint;
    private Paint middlePaint;
    private Paint coordinateTextPaint;
    private Paint yesterdayTextPaint;
    private Paint yellowLinePaint;
    private Paint yellowDotOutSidePaint;
    private Paint yellowDotInSidePaint;
    private Paint topFrameTextPaint;
    private Paint topTimePaint;
    private Paint blueDotOutSidePaint;
    private Paint blueDotInSidePaint;

    /**
     * Used for the last hour label and also as the reference text whose width offsets that label.
     */
    private static final String LAST_TIME_TEXT = "23:00";
    private static final String YESTERDAY = "昨日";
    private static final String ZERO_TEXT = "0";

    /**
     * Period types select both the x label layout and the horizontal spacing of points; init sets
     * periodType to -1, which matches none of them, so until data is set no x labels are drawn and
     * all points share x = marginToLeft.
     */
    public static final int PERIOD_TYPE_HOUR = 0;
    public static final int PERIOD_TYPE_DAY = 1;
    public static final int PERIOD_TYPE_WEEK = 2;
    public static final int PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS = 3;

    private int periodType;
    /**
     * Filled by setSundays for PERIOD_TYPE_WEEK; it is the number of x slots minus one that the
     * width is divided by.
     */
    private int daysOfMonth;
    private int currentYear;
    private int currentMonth;
    /**
     * Taken from the default display, not from the view's measured width, so the grid and curves
     * always span the screen width.
     */
    private int screenWidth;
    /**
     * One inner list per series, all indexed by the same time slot after checkAndFixData pads
     * them.
     */
    private List<List<RealTimeData>> dataList;
    /**
     * Holds day-of-month numbers for PERIOD_TYPE_WEEK but list indices into the first series for
     * PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS.
     */
    private List<Integer> sundaysOfMonth = new ArrayList<Integer>();
    /**
     * Screen points per series, rebuilt on every drawTrendCurve pass and stored in reverse series
     * order (points.get(0) belongs to the last series).
     */
    private List<List<PointF>> points;
    private List<Integer> paintColorList;

    /**
     * Last recorded touch position; singlePointTouch clamps the x value in place, so the next
     * ACTION_MOVE distance is measured from the clamped x.
     */
    private float moveXOfFirst;
    private float moveYOfFirst;
    private boolean isDown;
    private float tendencyChartIntervalDistance;
    /*
     * 以下所有点的参照坐标原点为左上角
     */
    //X轴的高度直接使用tendencyChartHeight
    private float tendencyChartHeight;
    private float marginToLeft;
    private float marginToRight;
    //y轴坐标刻度靠下边界，margin bottom的大小
    private float yCoordinateScaleMarginBottom;
    //X轴坐标刻度靠X轴，margin top的大小
    private float xCoordinateScaleMarginTop;
    private float trendLineHeight;
    private float trendLineWidth;
    private float yellowDotOutSideRadius;
    private float yellowDotInSideRadius;
    private float blueDotOutSideRadius;
    private float blueDotInSideRadius;
    /**
     * Index of the slot last reported to the listener, or -1 when nothing is touched; it is
     * compared against new indices so the listener only hears about changes.
     */
    private int currentPointIndex = -1;

    /**
     * Largest value over all series, or 0 when there is no data or the first value is negative; y
     * labels are drawn only when it is positive.
     */
    private double maxData;
    //图的平均y轴刻度代表的大小
    private double averageYScale;
    private boolean isMarkYesterday;

    /**
     * Pattern "0.0" keeps exactly one fractional digit, so 0.5 formats as "0.5".
     */
    private final static DecimalFormat DATA_FORMAT_ONE_DECIMAL_POINT = new DecimalFormat("0.0");
    private static final String NUMBER_UNIT = "万";

    private OnTendencyChartTouchedListener onTouchedListener;

    private Context context;


    public OnTendencyChartTouchedListener getOnTouchedListener() {
        return onTouchedListener;
    }

    public void setOnTouchedListener(
            OnTendencyChartTouchedListener onTouchedListener) {
        this.onTouchedListener = onTouchedListener;
    }

    /**
     * @param dataList 按照时间顺序的数据列表的列表形式
     */
    public void setDataAndDraw(int timeType, List<List<RealTimeData>> dataList,
                               List<Integer> paintColorList, boolean isMarkYesterday) {
        this.periodType = timeType;
        this.dataList = dataList;
        this.paintColorList = paintColorList;
        this.isMarkYesterday = isMarkYesterday;
        checkAndFixData();
        maxData = getMaxData();
        if (periodType == PERIOD_TYPE_WEEK || periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            setSundays();
        }
        invalidate();
    }

    /**
     * 由于展示的折线图要求均匀、完整、对称，所以需要对数据进行校验
     * 如果数据的数量不够或不对称则需要补0进行校验，补0的点的数据的时间与
     * 最长数据列表中相同索引的点的时间相同
     *
     * @return dataList为空时返回false
     */
    private boolean checkAndFixData() {
        // 数据的数量不够或不对称则需要补0进行校验
        if (dataList == null) {
            return false;
        }

        // ml is the longest length seen, mi the index of that series.
        int ml = 0, mi = 0;
        for (int i = 0; i < dataList.size(); i++) {
            List<RealTimeData> list = dataList.get(i);
            if (list == null) {
                dataList.set(i, new ArrayList<RealTimeData>());
                list = dataList.get(i);
            }
            if (ml < list.size()) {
                ml = list.size();
                mi = i;
            }
        }

        for (int i = 0; i < dataList.size(); i++) {
            List<RealTimeData> list = dataList.get(i);
            int cl = list.size();
            for (int j = cl; j < ml; j++) {
                RealTimeData data = new RealTimeData();
                data.setData((double) 0);
                //使用最长的数据列表中相同索引的数据的时间
                data.setTime(dataList.get(mi).get(j).getTime());
                list.add(data);
            }
        }
        // Colors are matched to series by index; extra colors beyond the series count are left
        // untouched.
        if (paintColorList == null) {
            paintColorList = new ArrayList<Integer>();
        }
        int cl = paintColorList.size();
        for (int i = cl; i < dataList.size(); i++) {
            paintColorList.add(getResources().getColor(R.color.color22));
        }
        return true;
    }

    /**
     * @param context
     */
    public SuperTendencyChart(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * @param context
     * @param attrs
     */
    public SuperTendencyChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * @param context
     * @param attrs
     * @param defStyle
     */
    public SuperTendencyChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * 作一些初始化的操作，例如关于触屏、资源等操作的
     */
    private void init() {
        periodType = -1;
        initRes();
        initPaint();
        setOnTouchListener(this);
    }

    /**
     * 验证dataList是否为空
     */
    private boolean checkEmpty() {
        return dataList == null || dataList.isEmpty() || dataList.get(0) == null
                || dataList.get(0).isEmpty();
    }

    /**
     * 获取数据列表中存在的所有数据中的最大值
     */
    private double getMaxData() {
        //dataList为空或第一个数据小于0，返回0
        if (checkEmpty() || dataList.get(0).get(0).getData() < 0) {
            return 0;
        }
        double max = dataList.get(0).get(0).getData();
        for (int i = 0; i < dataList.size(); i++) {
            List<RealTimeData> list = dataList.get(i);
            for (int j = 0; j < list.size(); j++) {
                RealTimeData data = list.get(j);
                if (data != null && data.getData() > max) {
                    max = data.getData();
                }
            }
        }
        return max;
    }

    /**
     * 记录横坐标要标注的周日
     * <p/>
     * PERIOD_TYPE_WEEK时存储的是数据所在月份中所有周日的日期
     * PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS时存储的是第一个数据列表中
     * 为周日的数据的索引
     */
    private void setSundays() {
        //dataList为空或获取不到时间，不做任何处理
        if (checkEmpty()
                || dataList.get(0).get(0) == null
                || dataList.get(0).get(0).getTime() == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        if (!sundaysOfMonth.isEmpty()) {
            sundaysOfMonth.clear();
        }
        if (periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS) {
            // Entries whose time is null or cannot be parsed are skipped individually rather than
            // aborting the scan.
            List<RealTimeData> list = dataList.get(0);
            for (int i = 0; i < list.size(); i++) {
                RealTimeData data = list.get(i);
                if (data == null || data.getTime() == null) {
                    continue;
                }
                try {
                    Date date = Utils.DATA_FORMAT_YYYYMMDD.parse(data.getTime());
                    calendar.setTime(date);
                } catch (ParseException e) {
                    continue;
                }
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                if (dayOfWeek == Calendar.SUNDAY) {
                    sundaysOfMonth.add(i);
                    /*
                     * 此日期为星期日那么再过7天就是下个星期日
                     */
                    i = i + 6;
                }
            }
        } else {
            String time = dataList.get(0).get(0).getTime();
            try {
                // Reads year and month from fixed character positions of the first time, so a time
                // shaped like yyyy-MM-dd gives year from chars 0-3 and month from chars 5-6; on
                // failure the previous year and month are kept.
                String firstTime = time.substring(0, 10);
                currentYear = Integer.parseInt(firstTime.substring(0, 4));
                //currentMonth为真实的月份
                currentMonth = Integer.parseInt(firstTime.substring(5, 7));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The calendar keeps today's other fields, but only year, month and day of month are
            // set before reading the weekday, which is enough to find Sundays.
            daysOfMonth = getDaysOfMonth(currentYear, currentMonth);
            calendar.set(Calendar.YEAR, currentYear);
            calendar.set(Calendar.MONTH, currentMonth - 1);
            for (int i = 1; i <= daysOfMonth; i++) {
                calendar.set(Calendar.DAY_OF_MONTH, i);
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                if (dayOfWeek == Calendar.SUNDAY) {
                    sundaysOfMonth.add(i);
                    /*
                     * 此日期为星期日那么再过7天就是下个星期日
                     */
                    i = i + 6;
                }
            }
        }
    }

    /**
     * 获取传入年月总共有多少天
     *
     * @param year  年
     * @param month 真实的月份(1-12)
     * @return 当月天数
     */
    private int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        //传入的month为真实的月，需要-1
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取资源id，管理所以相关的数值
     */
    private void initRes() {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        tendencyChartIntervalDistance = resources.getDimension(R.dimen.tendency_chart_interval_distance);
        //toLeft的和toRight的值都是一样的
        marginToLeft = marginToRight =
                resources.getDimension(R.dimen.tendency_chart_to_left_right_distance);
        yCoordinateScaleMarginBottom = resources.getDimension(R.dimen.tendency_chart_y_coordinate_scale_magin_bottom);
        xCoordinateScaleMarginTop = resources.getDimension(R.dimen.tendency_chart_x_coordinate_scale_margin_top);
        trendLineHeight = resources.getDimension(R.dimen.tendency_chart_trend_line_on_touch_height);
        trendLineWidth = resources.getDimension(R.dimen.tendency_chart_yellow_line_width);
        yellowDotOutSideRadius = resources.getDimension(R.dimen.tendency_chart_yellow_dot_outside_circle_radius);
        yellowDotInSideRadius = resources.getDimension(R.dimen.tendency_chart_yellow_dot_inside_circle_radius);
        blueDotOutSideRadius = resources.getDimension(R.dimen.tendency_chart_blue_dot_outside_circle_radius);
        blueDotInSideRadius = resources.getDimension(R.dimen.tendency_chart_blue_dot_inside_circle_radius);
        /*
         * 大横线总共分成5块
         */
        tendencyChartHeight = tendencyChartIntervalDistance * 5;
        /*
         * 获得屏幕的宽度
         */
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStrokeWidth(1f);
        shadowPaint.setColor(getResources().getColor(R.color.color27));

        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(
                getResources().getDimension(R.dimen.tendency_chart_curve_line_width));
        curvePaint.setColor(getResources().getColor(R.color.color22));

        edgePaint = new Paint();
        edgePaint.setAntiAlias(true);
        edgePaint.setStrokeWidth(1f);
        edgePaint.setColor(getResources().getColor(R.color.color9));

        middlePaint = new Paint();
        middlePaint.setAntiAlias(true);
        middlePaint.setStyle(Paint.Style.STROKE);
        middlePaint.setStrokeWidth(
                getResources().getDimension(R.dimen.tendency_chart_curve_line_width) / 4);
        middlePaint.setColor(getResources().getColor(R.color.color9));

        coordinateTextPaint = new Paint();
        coordinateTextPaint.setAntiAlias(true);
        coordinateTextPaint.setStrokeWidth(
                getResources().getDimension(R.dimen.tendency_chart_curve_line_width) / 2);
        coordinateTextPaint.setColor(getResources().getColor(R.color.color29));
        coordinateTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size0));

        yesterdayTextPaint = new Paint();
        yesterdayTextPaint.setAntiAlias(true);
        yesterdayTextPaint.setStrokeWidth(2f);
        yesterdayTextPaint.setColor(getResources().getColor(R.color.color20));
        yesterdayTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size0));

        yellowLinePaint = new Paint();
        yellowLinePaint.setAntiAlias(true);
        yellowLinePaint.setStrokeWidth(trendLineWidth);
        yellowLinePaint.setColor(getResources().getColor(R.color.color24));

        yellowDotOutSidePaint = new Paint();
        yellowDotOutSidePaint.setAntiAlias(true);
        yellowDotOutSidePaint.setStrokeWidth(1f);
        yellowDotOutSidePaint.setColor(getResources().getColor(R.color.color25));

        yellowDotInSidePaint = new Paint();
        yellowDotInSidePaint.setAntiAlias(true);
        yellowDotInSidePaint.setStrokeWidth(1f);
        yellowDotInSidePaint.setColor(getResources().getColor(R.color.color24));

        topFrameTextPaint = new Paint();
        topFrameTextPaint.setAntiAlias(true);
        topFrameTextPaint.setStrokeWidth(2f);
        topFrameTextPaint.setTextSize(getResources()
                .getDimension(R.dimen.font_size2));
        topFrameTextPaint.setColor(getResources().getColor(R.color.color5));

        topTimePaint = new Paint();
        topTimePaint.setAntiAlias(true);
        topTimePaint.setStrokeWidth(2f);
        topTimePaint.setTextSize(getResources().getDimension(R.dimen.font_size1));
        topTimePaint.setColor(getResources().getColor(R.color.color5));

        blueDotOutSidePaint = new Paint();
        blueDotOutSidePaint.setAntiAlias(true);
        blueDotOutSidePaint.setStrokeWidth(1f);
        blueDotOutSidePaint.setColor(getResources().getColor(R.color.color27));

        blueDotInSidePaint = new Paint();
        blueDotInSidePaint.setAntiAlias(true);
        blueDotInSidePaint.setStrokeWidth(1f);
        blueDotInSidePaint.setColor(getResources().getColor(R.color.color22));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCoordinate(canvas);
        drawTrendCurve(canvas);

        if (isDown && !checkEmpty()) {
            singlePointTouch(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = (int) (tendencyChartHeight + xCoordinateScaleMarginTop + 10.0f);
            height += getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 绘制xy坐标轴上点，线，文字
     *
     * @param canvas 画布
     */
    private void drawCoordinate(Canvas canvas) {
        /*
         * x坐标基线
         */
        canvas.drawLine(0, tendencyChartHeight, screenWidth, tendencyChartHeight, edgePaint);
        /*
         * 0刻度
         */
        canvas.drawText(ZERO_TEXT, marginToLeft,
                tendencyChartHeight - yCoordinateScaleMarginBottom, coordinateTextPaint);

        drawXCoordinateTime(canvas);

        // getYScales must run before drawTrendCurve in the same pass, since it also stores
        // averageYScale.
        String[] yScales = getYScales();
        // Dashes are 12 px drawn and 4 px skipped, with a phase of 1.
        PathEffect effects = new DashPathEffect(new float[]{12, 4}, 1);
        middlePaint.setPathEffect(effects);
        Path path = new Path();
        for (int i = 1; i < 5; i++) {
            path.moveTo(marginToLeft, tendencyChartHeight - tendencyChartIntervalDistance * i);
            path.lineTo(screenWidth - marginToRight, tendencyChartHeight - tendencyChartIntervalDistance * i);
            canvas.drawPath(path, middlePaint);

            // With no positive maximum only the "0" label appears; the dashed lines are still
            // drawn.
            if (maxData > 0) {
                canvas.drawText(yScales[i - 1], marginToLeft, tendencyChartHeight
                        - tendencyChartIntervalDistance * i - yCoordinateScaleMarginBottom,
                        coordinateTextPaint);
            }

        }
    }

    /**
     * 绘制x坐标时间
     *
     * @param canvas 画布
     */
    private void drawXCoordinateTime(Canvas canvas) {
        /*
         * 绘制x坐标时间
         */
        float yScale = tendencyChartHeight + xCoordinateScaleMarginTop;
        float textWidth = coordinateTextPaint.measureText(LAST_TIME_TEXT);
        float averageScale;
        switch (periodType) {
            case PERIOD_TYPE_HOUR:
                // 24 hourly points give 23 gaps; labels are drawn every 4 hours, so i = 2 draws
                // "08:00" centred at marginToLeft + 8 * averageScale.
                averageScale = (screenWidth - marginToLeft - marginToRight) / 23;
                for (int i = 0; i < 7; i++) {
                    if (i == 0) {
                        canvas.drawText(getTime(i), marginToLeft,
                                yScale, coordinateTextPaint);
                    } else if (i == 6) {
                        /*渲染23点*/
                        canvas.drawText(LAST_TIME_TEXT, marginToLeft
                                        + averageScale * 23
                                        - (textWidth / 2) - 5,
                                yScale, coordinateTextPaint);
                    } else {
                        canvas.drawText(getTime(i),
                                marginToLeft + averageScale * 4 * i
                                        - coordinateTextPaint.measureText(getTime(i)) / 2,
                                yScale, coordinateTextPaint);
                    }
                }
                break;
            case PERIOD_TYPE_DAY:
                // Seven daily points give 6 gaps; the first label is left-aligned at the left
                // margin and the last right-aligned at the right margin.
                averageScale = (screenWidth - marginToLeft - marginToRight) / 6;
                boolean isDefault = false;
                List<String> defaultTimeList = new ArrayList<String>();
                /*
                 * 默认日期为到今天为止的7天
                 */
                Date d = new Date();
                // Defaults run from six days before today to today, in that order, matching the
                // left-to-right label order.
                for (int i = 6; i >= 0; i--) {
                    defaultTimeList.add(getDate(d, i));
                }
                /**
                 * 如果dataList为空或者数据列表长度小于7，则全部使用默认日期
                 */
                if (checkEmpty() || dataList.get(0).size() < 7) {
                    isDefault = true;
                }
                for (int i = 0; i < 7; i++) {
                    String date;
                    /*
                     * 使用默认日期，或数据为空时用对应的默认日期代替
                     */
                    if (isDefault) {
                        date = defaultTimeList.get(i);
                    } else {
                        RealTimeData data = dataList.get(0).get(i);
                        if (data == null || data.getTime() == null) {
                            date = defaultTimeList.get(i);
                        } else {
                            date = data.getTime();
                            /*
                             * 2014-03-03格式
                             * 除去前面的年份,得到03-03格式
                             */
                            if (date.length() > 9) {
                                date = date.substring(5, 10);
                            }
                        }
                    }
                    if (i == 0) {
                        /*
                         *  绘制7个日期中的第一个
                         */
                        canvas.drawText(date, marginToLeft, yScale,
                                coordinateTextPaint);
                    } else if (i == 6) {
                        // The last slot shows the "yesterday" text instead of its date when
                        // isMarkYesterday is set, matching the dot drawTrendCurve puts on the last
                        // point.
                        if (isMarkYesterday) {
                            /*
                             * 标记昨日，最后一个为昨日
                             */
                            canvas.drawText(YESTERDAY, screenWidth - marginToRight
                                            - coordinateTextPaint.measureText(YESTERDAY),
                                    yScale, yesterdayTextPaint);
                        } else {
                            /*
                             * 绘制7个日期中的第七个
                             */
                            canvas.drawText(date, screenWidth - marginToRight
                                            - coordinateTextPaint.measureText(date),
                                    yScale, coordinateTextPaint);
                        }
                    } else {
                        /*
                         *  绘制除第一个和第七个外的日期
                         */
                        canvas.drawText(date, marginToLeft + i * averageScale
                                        - coordinateTextPaint.measureText(date) / 2,
                                yScale, coordinateTextPaint);
                    }
                }
                break;
            case PERIOD_TYPE_WEEK:
                // One point per day of the month gives daysOfMonth - 1 gaps; day d sits at (d - 1)
                // gaps from the left margin.
                averageScale = (screenWidth - marginToLeft - marginToRight)
                        / (daysOfMonth - 1);
                for (int i = 0; i < sundaysOfMonth.size(); i++) {
                    int day = sundaysOfMonth.get(i);
                    // Day 1 and the last day of the month are aligned to the edges instead of
                    // centred, so their labels stay inside the margins.
                    if (day == 1) {
                        canvas.drawText(getDate(day), marginToLeft, yScale, coordinateTextPaint);
                    } else if (day == daysOfMonth) {
                        canvas.drawText(getDate(day), screenWidth - marginToRight
                                        - coordinateTextPaint.measureText(getDate(day)),
                                yScale, coordinateTextPaint);
                    } else {
                        /*
                         * 绘制周日，除去开头，结尾
                         */
                        canvas.drawText(getDate(day), marginToLeft +
                                        (day - 1) * averageScale
                                        - coordinateTextPaint.measureText(getDate(day)) / 2,
                                yScale, coordinateTextPaint);
                    }
                }
                break;
            case PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS:
                // Indices stored by setSundays are used directly as x slots; entries with no time
                // or a time shorter than 10 characters get no label.
                if (!checkEmpty() && sundaysOfMonth != null && !sundaysOfMonth.isEmpty()) {
                    averageScale = (screenWidth - marginToLeft - marginToRight)
                            / (dataList.get(0).size() - 1);
                    for (int i = 0; i < sundaysOfMonth.size(); i++) {
                        int dayIndex = sundaysOfMonth.get(i);
                        RealTimeData data = dataList.get(0).get(dayIndex);
                        if (data == null || data.getTime() == null) {
                            continue;
                        }
                        String timeStr = data.getTime();
                        if (timeStr.length() < 10) {
                            continue;
                        }
                        String day = timeStr.substring(5, 10);
                        if (dayIndex == 0) {
                            canvas.drawText(day, marginToLeft, yScale, coordinateTextPaint);
                        } else if (dayIndex == dataList.get(0).size() - 1) {
                            canvas.drawText(day, screenWidth - marginToRight
                                            - coordinateTextPaint.measureText(day),
                                    yScale, coordinateTextPaint);
                        } else {
                            /*
                             * 绘制周日，除去开头，结尾
                             */
                            canvas.drawText(day, marginToLeft +
                                            dayIndex * averageScale
                                            - coordinateTextPaint.measureText(day) / 2,
                                    yScale, coordinateTextPaint);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取date的前beforeDays天的日期
     *
     * @param date       日期
     * @param beforeDays 往前的天数
     * @return MM-dd的日期格式
     */
    public String getDate(Date date, int beforeDays) {
        // Subtracts days by lowering DAY_OF_YEAR; because Calendar is lenient by default, a result
        // of 0 or less rolls back into the previous year's last days, for example day 3 minus 6
        // lands three days before that year began.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        /*
         * 当天是一年中的第几天
         */
        int day = cal.get(Calendar.DAY_OF_YEAR);
        /*
         * 减去beforeDays天数
         */
        cal.set(Calendar.DAY_OF_YEAR, day - beforeDays);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(cal.getTime());
    }

    /**
     * 得到当前月的日期字符串
     *
     * @param i 日期
     * @return 日期字符串
     */
    private String getDate(int i) {
        if (i < 10) {
            if (currentMonth < 10) {
                return "0" + currentMonth + "-0" + i;
            }
            return currentMonth + "-0" + i;
        }
        if (currentMonth < 10) {
            return "0" + currentMonth + "-" + i;
        }
        return currentMonth + "-" + i;
    }

    /**
     * 具体时间，24小时制
     *
     * @param i index
     * @return time string
     */
    private String getTime(int i) {
        if (i * 4 < 10) {
            return "0" + i * 4 + ":00";
        }
        return i * 4 + ":00";
    }

    /**
     * 得到4个刻度数字的顺序为从下至上
     *
     * @return 4个刻度数字
     */
    private String[] getYScales() {
        String[] scales = new String[]{"1", "2", "3", "4"};
        double lastScale = maxData / 4;
        String average;
        if (lastScale > 1) {
            average = Utils.getTwoDecimal(lastScale);
        } else {
            //平均值不大于1时直接转为字符串
            average = String.valueOf(lastScale);
        }
        if (average != null) {
            lastScale = getIntegerScale(lastScale);
            averageYScale = lastScale;
            for (int i = 0; i < 4; i++) {
                scales[i] = getFormatStr((i + 1) * lastScale);
            }
        }
        return scales;
    }

    /**
     * 判断average除首位外是否全为0或小数点
     * 是则返回true，否则返回false
     *
     * @param average 平均值
     */
    private boolean isInteger(String average) {
        if (average == null || average.length() == 1) {
            /*
             * 为空或只有一位
             */
            return true;
        }
        if (average.charAt(0) != 0) {
            /*
             * 检查首位之后的字符
             */
            for (int i = 1; i < average.length(); i++) {
                if (average.charAt(i) != '.' && average.charAt(i) != '0') {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 得到最佳的对准刻度
     *
     * @param average 原始刻度
     * @return 最佳的整数刻度
     */
    private double getIntegerScale(double average) {
        String averageStr = Utils.getTwoDecimal(average);
        if (averageStr == null) {
            return 0;
        }
        try {
            /*
             * 剥去小数点
             */
            averageStr = averageStr.substring(0, averageStr.indexOf("."));
            /*
             * 整数部分的首位数字
             */
            String numStr = averageStr.substring(0, 1);
            int num = Integer.parseInt(numStr);
            /*
             * 求后面零的个数
             */
            String zeroAfterNumStr = averageStr;
            int falseTimes = zeroAfterNumStr.length() - 1;
            average = (num + 1) * Math.pow(10, falseTimes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return average;
    }

    /**
     * 得到格式化的数据值
     *
     * @param front 数据值
     * @return 格式化的数据值
     */
    private String getFormatStr(double front) {
        String after;
        if (front < 1) {
            /*
             * 小于1时保留一位小数
             */
            after = DATA_FORMAT_ONE_DECIMAL_POINT.format(front);
        } else {
            /*
             *  得到长整型
             */
            long l = (long) front;
            if (l > 10000) {
                /*
                 * 加上万单位
                 */
                if (l % 10000 != 0) {
                    after = (double) l / 10000 + NUMBER_UNIT;
                } else {
                    after = l / 10000 + NUMBER_UNIT;
                }
            } else {
                after = String.valueOf(l);
            }
        }
        return after;
    }

    /**
     * 绘制每条曲线
     * <p/>
     * 数据为空或者第一个值小于0，都不绘制
     *
     * @param canvas 背景
     */
    private void drawTrendCurve(Canvas canvas) {
        float averageScale = 0;
        switch (periodType) {
            case PERIOD_TYPE_HOUR:
                averageScale = (screenWidth - marginToLeft - marginToRight) / 23;
                break;
            case PERIOD_TYPE_DAY:
                averageScale = (screenWidth - marginToLeft - marginToRight) / 6;
                break;
            case PERIOD_TYPE_WEEK:
                if (daysOfMonth != 0) {
                    averageScale = (screenWidth - marginToLeft - marginToRight) / (daysOfMonth - 1);
                }
                break;
            case PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS:
                // 30天 - 1
                averageScale = (screenWidth - marginToLeft - marginToRight) / 29;
                break;
            default:
                break;
        }
        // 数据为空或者第一个值小于0，都不绘制
        if (checkEmpty() || dataList.get(0).get(0).getData() < 0) {
            if (points != null) {
                points.clear();
            }
            return;
        }
        if (points == null) {
            points = new ArrayList<List<PointF>>();
        }
        points.clear();
        // Colors are looked up by series index, which checkAndFixData guarantees exists for each
        // series.
        for (int j = dataList.size() - 1; j >= 0; j--) {
            curvePaint.setColor(paintColorList.get(j));
            List<RealTimeData> list = dataList.get(j);
            List<PointF> pointList = new ArrayList<PointF>();
            /*
             * 只有一点时的根据最大值画图
             */
            if (list.size() == 1) {
                // A single point is drawn as a vertical bar at the left margin with a dot, and its
                // point list is recorded for touch like any other list.
                PointF onePoint = new PointF(marginToLeft, averageYScale == 0 ? tendencyChartHeight :
                        (float) (tendencyChartHeight - tendencyChartIntervalDistance
                                * list.get(0).getData()
                                / averageYScale));
                pointList.add(onePoint);
                /*
                 * 画一条线
                 */
                canvas.drawLine(marginToLeft, tendencyChartHeight, marginToLeft, onePoint.y, curvePaint);
                canvas.drawCircle(onePoint.x, onePoint.y, blueDotOutSideRadius, blueDotOutSidePaint);
                canvas.drawCircle(onePoint.x, onePoint.y, blueDotInSideRadius, blueDotInSidePaint);
                points.add(pointList);
            } else {
                PointF previous, current;
                Path trendPath = new Path();
                for (int i = 1; i < list.size(); i++) {
                    RealTimeData dataBefore = list.get(i - 1);
                    RealTimeData data = list.get(i);
                    if (dataBefore == null || data == null) {
                        // A null entry ends the whole pass at once: this series' path is not drawn
                        // and earlier-iterated series keep their points while later ones get none.
                        return;
                    }
                    double dataNumBefore = dataBefore.getData();
                    double dataNum = data.getData();
                    /*
                     * averageYScale为0时点都放在x轴上，避免除数为0
                     */
                    if (averageYScale == 0) {
                        previous = new PointF(marginToLeft
                                + averageScale * (i - 1), tendencyChartHeight);
                        current = new PointF(marginToLeft + averageScale * i,
                                tendencyChartHeight);
                    } else {
                        // Maps a value to y as tendencyChartHeight - interval * value /
                        // averageYScale; example: interval 40, height 200, averageYScale 3000,
                        // value 4500 gives y = 200 - 60 = 140.
                        previous = new PointF(marginToLeft + averageScale * (i - 1),
                                (float) (tendencyChartHeight - tendencyChartIntervalDistance
                                        * dataNumBefore / averageYScale));
                        current = new PointF(marginToLeft + averageScale * i,
                                (float) (tendencyChartHeight - tendencyChartIntervalDistance
                                        * dataNum / averageYScale));
                    }
                    /*
                     * 放置第一个点
                     */
                    if (i == 1) {
                        trendPath.moveTo(previous.x, previous.y);
                        pointList.add(previous);
                    }
                    pointList.add(current);
                    // Both control points sit at the horizontal midpoint, one at the previous y
                    // and one at the current y, so each segment is a smooth S-curve with flat
                    // tangents at the data points and never goes above or below the two values it
                    // joins.
                    trendPath.cubicTo(previous.x + (current.x - previous.x) / 2,
                            previous.y,
                            previous.x + (current.x - previous.x) / 2,
                            current.y,
                            current.x, current.y);
                }
                canvas.drawPath(trendPath, curvePaint);
                /*
                 * 标记昨日
                 */
                if (isMarkYesterday && pointList.size() > 0) {
                    canvas.drawCircle(pointList.get(pointList.size() - 1).x,
                            pointList.get(pointList.size() - 1).y,
                            blueDotOutSideRadius, blueDotOutSidePaint);
                    canvas.drawCircle(pointList.get(pointList.size() - 1).x,
                            pointList.get(pointList.size() - 1).y,
                            blueDotInSideRadius, blueDotInSidePaint);
                }
                points.add(pointList);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int actionCode = event.getAction();
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                moveXOfFirst = event.getX(0);
                moveYOfFirst = event.getY(0);
                isDown = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDown = false;
                // The release callback carries the last reported index, which is -1 if no slot was
                // ever reported during this press.
                notifyListener(currentPointIndex, false);
                currentPointIndex = -1;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float distanceX = Math.abs(event.getX(0) - moveXOfFirst);
                float distanceY = Math.abs(event.getY(0) - moveYOfFirst);
                // Distances are measured from the last accepted position, so example dx 4 and dy
                // 20 (20 > 12 and 20 > 15) lets the parent scroll; otherwise the position is
                // updated and the parent is told not to intercept.
                if (distanceY > 3 * distanceX && distanceY > 15) {
                    // 明显的纵向滑动交给父控件处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    isDown = true;
                    moveXOfFirst = event.getX(0);
                    moveYOfFirst = event.getY(0);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * 触摸时把x坐标限制在曲线范围内，再绘制触摸标记
     *
     * @param canvas 画布
     */
    private void singlePointTouch(Canvas canvas) {
        if (points == null || points.isEmpty()) {
            return;
        }
        float moveX;
        if (moveXOfFirst < points.get(0).get(0).x) {
            moveXOfFirst = points.get(0).get(0).x;
        }
        if (moveXOfFirst > points.get(0).get(points.get(0).size() - 1).x) {
            moveXOfFirst = points.get(0).get(points.get(0).size() - 1).x;
        }
        moveX = moveXOfFirst;
        onPointMove(canvas, yellowLinePaint, moveX, isDown);
    }

    /**
     * 绘制触摸位置的黄色竖线和各曲线上最近的黄色圆点，
     * 触摸的点变化时通知监听器
     *
     * @param canvas 画布
     * @param paint  画笔
     * @param moveX  黄色x坐标
     * @param down   是否处于按下状态
     */
    private void onPointMove(Canvas canvas, Paint paint, float moveX, boolean down) {
        if (down) {
            moveX = moveX < marginToLeft ? marginToLeft : moveX;
            canvas.drawLine(moveX, tendencyChartHeight, moveX,
                    tendencyChartHeight - trendLineHeight, paint);
            /*
             * 黄色圆点的显示
             */
            for (List<PointF> pointList : points) {
                PointF yellowDotPoint = getYellowDotPoint(moveX, pointList);
                canvas.drawCircle(yellowDotPoint.x, yellowDotPoint.y, yellowDotOutSideRadius, yellowDotOutSidePaint);
                canvas.drawCircle(yellowDotPoint.x, yellowDotPoint.y, yellowDotInSideRadius, yellowDotInSidePaint);
            }
            // points.get(0) holds the last series' points, which line up with dataList.get(0) by
            // index because all series have equal length after padding.
            int index = getPointAreaIndex(moveX, dataList.get(0), points.get(0));
            if (index != currentPointIndex && index != -1) {
                currentPointIndex = index;
                notifyListener(currentPointIndex, true);
            }
        }
    }

    /**
     * 获取处于该x坐标的点的对应的为折线图中的第几个点
     *
     * @param xPoint  x坐标
     * @param dataList 数据列表
     * @param points 点列表
     * @return 位置索引
     */
    private int getPointAreaIndex(float xPoint, List<RealTimeData> dataList, List<PointF> points) {
        int index = -1;
        if (points == null || dataList == null
                || !(points.size() - 1 >= 0 && points.size() - 1 < dataList.size())) {
            return index;
        }
        index = points.size() - 1;
        for (int i = 0; i < points.size() - 1; i++) {
            if (xPoint >= points.get(i).x && xPoint < points.get(i + 1).x) {
                float middlePointX = (points.get(i).x + points.get(i + 1).x) / 2;
                if (xPoint <= middlePointX) {
                    index = i;
                } else {
                    index = i + 1;
                }
                break;
            }
        }
        return index;
    }

    /**
     * 获得黄色的点
     * 求出点列表中离该x坐标最近的点
     *
     * @param xPoint x坐标
     * @param pointList 点列表
     * @return 黄色圆点
     */
    private PointF getYellowDotPoint(float xPoint, List<PointF> pointList) {
        if (pointList == null || pointList.size() < 2) {
            return new PointF(marginToLeft, tendencyChartHeight);
        }
        for (int i = 1; i < pointList.size(); i++) {
            PointF one = pointList.get(i - 1);
            PointF two = pointList.get(i);
            if (one == null || two == null) {
                return new PointF(marginToLeft, tendencyChartHeight);
            }
            if (xPoint == one.x) {
                /*
                 * 完全吻合
                 */
                return one;
            } else if (xPoint == two.x) {
                return two;
            } else if (xPoint > one.x && xPoint < two.x) {
                /*
                 * 夹在中间
                 */
                float middlePointX = (one.x + two.x) / 2;
                if (xPoint <= middlePointX) {
                    return one;
                } else {
                    return two;
                }
            }
        }
        return new PointF(marginToLeft, tendencyChartHeight);
    }

    /**
     * 触屏监听
     */
    public interface OnTendencyChartTouchedListener {

        /**
         * 触屏监听
         *
         * @param index   索引
         * @param touched 是否触摸
         */
        void onTendencyChartTouched(int index, boolean touched);
    }

    /**
     * 以回调的方式通知触发事件
     *
     * @param index   索引位置
     * @param touched 是否触摸
     */
    private void notifyListener(int index, boolean touched) {
        // No listener means touch events still draw the marker but report nothing.
        if (onTouchedListener != null) {
            onTouchedListener.onTendencyChartTouched(index, touched);
        }
    }
}
