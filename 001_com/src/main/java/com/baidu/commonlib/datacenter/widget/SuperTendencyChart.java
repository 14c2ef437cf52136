/*
 * Draws one or more value series as smooth curves over a fixed five-band grid, with x-axis labels
 * laid out for hourly, seven-day, calendar-month or thirty-day periods, and shows a touch
 * crosshair that reports the nearest data index. Callers pass data through setDataAndDraw, which
 * pads the series, finds the maximum, works out the Sunday label positions and requests a redraw.
 * onDraw then draws the axes first, because getYScales sets averageYScale there, and the curve
 * step reads it when it converts values to y positions. The curve step rebuilds points, which the
 * touch code then reads to place dots and pick the index it reports to the listener.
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
 * Registers itself as its own touch listener in init, so the crosshair state is driven by onTouch
 * and the delayed CheckForTap runnable.
 */
public class SuperTendencyChart extends View implements View.OnTouchListener {
	private static final String YESTERDAY = "昨日";
	private static final String TODAY = "今日";
	public static final int PERIOD_TYPE_HOUR = 0;
	public static final int PERIOD_TYPE_DAY = 1;
	public static final int PERIOD_TYPE_WEEK = 2;
	public static final int PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS = 3;
	private static final String ZERO_TEXT = "0";
	private static final String NUMBER_UNIT = "万";
	private static final String LAST_TIME_TEXT = "23:00";
	private static final DecimalFormat DATA_FORMAT_ONE_DECIMAL_POINT = new DecimalFormat("0.0");
	/**
	 * Data value that one grid interval stands for, rounded up by getIntegerScale; it is zero
	 * until getYScales has run, and the curve is drawn flat on the baseline while it stays zero.
	 */
	public double averageYScale;
	private OnTendencyChartTouchedListener onTouchedListener;
    public Paint yellowLinePaint,topFrameTextPaint, topTimePaint;
    private Paint
    	shadowPaint,
    	curvePaint,
    	edgePaint,
    	middlePaint,
    	coordinateTextPaint,
    	yesterdayTextPaint,
    	yellowDotOutSidePaint,
    	yellowDotInSidePaint,
    	blueDotOutSidePaint,
    	blueDotInSidePaint;
	public List<Integer> paintColorList;
    public List<List<RealTimeData>> dataList;
    /**
     * Screen positions rebuilt on every draw, filled from the last series down to the first, so
     * points.get(i) belongs to dataList.get(dataList.size() - 1 - i).
     */
    public List<List<PointF>> points;
    private float
	    marginToLeft,
	    marginToRight,
	    yCoordinateScaleMarginBottom,
	    xCoordinateScaleMarginTop,
	    trendLineHeight,
	    trendLineWidth,
	    yellowDotOutSideRadius,
	    yellowDotInSideRadius,
	    blueDotOutSideRadius,
	    blueDotInSideRadius,
	    tendencyChartIntervalDistance,
	    tendencyChartHeight;
    /**
     * Last touch x, clamped in singlePointTouch to the x range of points.get(0) before the
     * crosshair is drawn there.
     */
    public float moveXOfFirst;
    public float moveYOfFirst;
    private double maxData;
    public Context context;
    private int periodType;
    private boolean isMarkYesterday;
    private boolean isShowTodayText;
    public boolean isDown;
    public boolean isLongPress = false;
    public CheckForTap checkForTap = new CheckForTap();
    private int screenWidth;
    /**
     * Holds 1-based day-of-month numbers for PERIOD_TYPE_WEEK, and 0-based indices into the first
     * series for PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS.
     */
    private List<Integer> sundaysOfMonth = new ArrayList<Integer>();
    private int currentYear;
	private int currentMonth;
    private int daysOfMonth;
    /**
     * Index last reported to the listener as pressed; -1 means none, so the first valid index
     * found during a press is always reported.
     */
    private int currentPointIndex = -1;
   

	/**
	 * Posted on ACTION_DOWN; once the tap timeout passes with the finger still down, it turns the
	 * press into crosshair mode without needing a move.
	 */
	public final class CheckForTap implements Runnable {
        private CheckForTap() {
        }

        @Override
        public void run() {
            // ACTION_UP and ACTION_CANCEL clear isLongPress, so a runnable that fires after
            // release does nothing.
            if(isLongPress)
            {
            	isLongPress = false;
            	isDown=true;
            	SuperTendencyChart.this.invalidate();
            }
        }
    }

    public SuperTendencyChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public SuperTendencyChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SuperTendencyChart(Context context) {
        super(context);
        this.context = context;
        init();
    }
    
    /**
     * periodType starts at -1, so no x labels are drawn and the curve step width stays zero until
     * setDataAndDraw sets a real type.
     */
    private void init() {
    	periodType = -1;
    	initRes();
    	initPaint();
    	setOnTouchListener(this);
    }

	public void initRes() {
		if (context == null) {
			return;
		}
		Resources resources = context.getResources();
		if(resources== null){
			return;
		}
		tendencyChartIntervalDistance = resources
				.getDimension(R.dimen.tendency_chart_interval_distance);
		marginToLeft = resources
				.getDimension(R.dimen.tendency_chart_to_left_right_distance);
		marginToRight = marginToLeft;
		yCoordinateScaleMarginBottom = resources
				.getDimension(R.dimen.tendency_chart_y_coordinate_scale_magin_bottom);
		xCoordinateScaleMarginTop = resources
				.getDimension(R.dimen.tendency_chart_x_coordinate_scale_margin_top);
		trendLineHeight = resources
				.getDimension(R.dimen.tendency_chart_trend_line_on_touch_height);
		trendLineWidth = resources
				.getDimension(R.dimen.tendency_chart_yellow_line_width);
		yellowDotOutSideRadius = resources
				.getDimension(R.dimen.tendency_chart_yellow_dot_outside_circle_radius);
		yellowDotInSideRadius = resources
				.getDimension(R.dimen.tendency_chart_yellow_dot_inside_circle_radius);
		blueDotOutSideRadius = resources
				.getDimension(R.dimen.tendency_chart_blue_dot_outside_circle_radius);
		blueDotInSideRadius = resources
				.getDimension(R.dimen.tendency_chart_blue_dot_inside_circle_radius);
		// The chart area is five grid intervals tall: the baseline sits at the bottom and four
		// dashed lines sit above it.
		tendencyChartHeight = tendencyChartIntervalDistance * 5;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Layout uses the default display width rather than the measured view width, so the
		// baseline and grid span the whole display.
		screenWidth = wm.getDefaultDisplay().getWidth();
	}

	/**
	 * True when there is no first series or the first series has no entries; most drawing code
	 * checks this before reading dataList.get(0).get(0).
	 */
	private boolean checkEmpty() {
		if (dataList == null || dataList.isEmpty() || dataList.get(0) == null
				|| dataList.get(0).isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Mutates the caller's lists in place: null series become empty lists, and shorter series are
	 * padded with zero-valued entries. For example, sizes 7 and 5 turn into 7 and 7, and the two
	 * added entries take their times from the longer series at indices 5 and 6.
	 */
	private boolean checkAndFixData() {
		if (dataList == null)
			return false;
		int maxSize = 0;
		int maxSizeDataListIndex = 0;

		for (int i = 0; i < dataList.size(); i++) {
			List<RealTimeData> tmp = dataList.get(i);
			if (tmp == null) {
				tmp = new ArrayList<RealTimeData>();
				dataList.set(i, tmp);
				tmp = dataList.get(i);
			}
			if (maxSize < tmp.size()) {
				maxSize = tmp.size();
				maxSizeDataListIndex = i;
			}
		}

		// pad shorter lists with zero values up to the longest list
		for (int i = 0; i < dataList.size(); i++) {
			List<RealTimeData> data = dataList.get(i);
			for (int j = data.size(); j < maxSize; j++) {
				RealTimeData realTimeData = new RealTimeData();
				realTimeData.setData(0.0);
				realTimeData.setTime(dataList.get(maxSizeDataListIndex).get(j)
						.getTime());
				data.add(realTimeData);
			}
		}

		if (paintColorList == null) {
			paintColorList = new ArrayList<Integer>();
		}
		// Gives every series without a colour the default curve colour, so the curve step can look
		// up a colour for each series index.
		for (int i = paintColorList.size(); i < dataList.size(); i++) {
			paintColorList.add(getResources()
					.getColor(R.color.color22));
		}
		return true;
	}

	/**
	 * The baseline runs from x 0 to the full display width, while the dashed lines run only
	 * between the left and right margins.
	 */
	private void drawCoordinate(Canvas canvas) {
		// edge
		canvas.drawLine(0, tendencyChartHeight, screenWidth,
				tendencyChartHeight, edgePaint);
		// x 0
		canvas.drawText(ZERO_TEXT, marginToLeft, tendencyChartHeight
				- yCoordinateScaleMarginBottom, coordinateTextPaint);
		// x coordinate time
		drawXCoordinateTime(canvas);
		// middle line
		String[] yScales = getYScales();
		// Dash pattern of 12 pixels drawn and 4 pixels skipped, with a phase of 1.
		DashPathEffect effects = new DashPathEffect(new float[] { 12, 4 }, 1);
		middlePaint.setPathEffect(effects);
		Path middlePath = new Path();
		for (int i = 1; i < 5; i++) {
			middlePath.moveTo(marginToLeft, tendencyChartHeight
					- (tendencyChartIntervalDistance * i));
			middlePath.lineTo(screenWidth - marginToRight, tendencyChartHeight
					- (tendencyChartIntervalDistance * i));
			canvas.drawPath(middlePath, middlePaint);
			// Y labels are skipped when the maximum is zero or below, leaving only the 0 label at
			// the baseline.
			if (maxData > 0) {
				canvas.drawText(yScales[i-1], marginToLeft, tendencyChartHeight
						- tendencyChartIntervalDistance * i
						- yCoordinateScaleMarginBottom, coordinateTextPaint);
			}
		}
	}

	/**
	 * Each case spaces its labels with the same step width that drawTrendCurve uses for that
	 * period, so each label sits under its data point. The exception is the thirty-day case, which
	 * divides by the first series size minus one while the curve always divides by 29, so those
	 * labels line up only when that series has 30 entries.
	 */
	private void drawXCoordinateTime(Canvas canvas) {
		float xTime = tendencyChartHeight + xCoordinateScaleMarginTop;
		float widthOfXAxis = screenWidth - marginToLeft - marginToRight;
		float cutSize = 0;
		switch (periodType) {
		case PERIOD_TYPE_HOUR:
			// The hourly view plots 24 points, so there are 23 steps; labels go every fourth
			// point, which gives hours 0, 4, 8, 12, 16 and 20 plus a closing label.
			cutSize = widthOfXAxis / 23;
			for (int i = 0; i < 7; i++) {
				String time = getTime(i);
				if(i==0){
					canvas.drawText(time, marginToLeft, xTime, coordinateTextPaint);
				}else if(i == 6 ){
					float measureText = coordinateTextPaint.measureText(LAST_TIME_TEXT);
					// The closing label is centred on point 23 at the right end and pulled 5
					// pixels further left.
					canvas.drawText(LAST_TIME_TEXT, marginToLeft+cutSize*23-(measureText)/2-5,  xTime, coordinateTextPaint);
				}else{
					canvas.drawText(time, marginToLeft + cutSize * 4 * i
							- (coordinateTextPaint.measureText(time)/2) , xTime,
							coordinateTextPaint);
				}
			}
			break;
		case PERIOD_TYPE_DAY:
			// Seven daily points give six equal steps between the margins.
			cutSize = widthOfXAxis / 6;
			boolean is7DaysOfLastNull = false;
			List<String> defaultDateList = new ArrayList<String>();
			// With fewer than 7 entries, every label comes from today's date instead. getDate(now,
			// 6) down to getDate(now, 0) gives the seven days ending yesterday, oldest first.
			if (checkEmpty() || dataList.get(0).size() < 7) {
				is7DaysOfLastNull = true;
				Date date = new Date();
				for (int index = 6; index >= 0; index--) {
					defaultDateList.add(getDate(date, index));
				}
			}
			for (int index = 0; index < 7; index++) {
				String dateStr = "";
				if (is7DaysOfLastNull) {
					dateStr = defaultDateList.get(index);
				} else {
					RealTimeData data = dataList.get(0).get(index);
					if (data == null || data.getTime() == null) {
						dateStr = getDate(new Date(), 6 - index);
					} else {
						dateStr = data.getTime();
						// Times longer than 9 characters are cut to characters 5 to 9, which turns
						// a yyyy-MM-dd prefix into MM-dd.
						if (dateStr.length() > 9) {
							dateStr = dateStr.substring(5, 10);
						}
					}
				}

				if (index == 0) { // first time
					canvas.drawText(dateStr, marginToLeft, xTime,
							coordinateTextPaint);
				} else if (index == 6) {
					// The seventh label is right-aligned. When isMarkYesterday is set, it is
					// replaced by the YESTERDAY constant, or by TODAY if isShowTodayText is also
					// set, drawn in its own paint.
					if (!isMarkYesterday) {
						canvas.drawText(dateStr, screenWidth - marginToRight
								- coordinateTextPaint.measureText(dateStr),
								xTime, coordinateTextPaint);
					} else {
						String yesterday = YESTERDAY;
						if (isShowTodayText) {
							yesterday = TODAY;
						}
						canvas.drawText(yesterday, screenWidth - marginToRight
								- coordinateTextPaint.measureText(yesterday),
								xTime, yesterdayTextPaint);
					}
				} else {
					canvas.drawText(dateStr, marginToLeft + cutSize * (index)
							- (coordinateTextPaint.measureText(dateStr) / 2),
							xTime, coordinateTextPaint);
				}

			}
			break;
		case PERIOD_TYPE_WEEK:
			// One point per day of the month; daysOfMonth is set by setSundays before this runs. A
			// Sunday on day d sits at (d - 1) steps from the left margin.
			cutSize = widthOfXAxis / (daysOfMonth - 1);
			for (int index = 0; index < sundaysOfMonth.size(); index++) {
				int sunday = sundaysOfMonth.get(index);

				if (sunday == 1) { // first time
					canvas.drawText(getDate(sunday), marginToLeft, xTime,
							coordinateTextPaint);
				} else if (sunday == daysOfMonth) {
					canvas.drawText(getDate(sunday), screenWidth
							- marginToRight
							- coordinateTextPaint.measureText(getDate(sunday)),
							xTime, coordinateTextPaint);
				} else {
					canvas.drawText(getDate(sunday), marginToLeft + cutSize
							* (sunday - 1) - (coordinateTextPaint.measureText(getDate(sunday)) / 2) , xTime,
							coordinateTextPaint);
				}

			}
			break;
		case PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS:
			if (checkEmpty() || sundaysOfMonth == null
					|| sundaysOfMonth.isEmpty()) {
				return;
			}
			// Sunday indices are positions in the first series, so the step here is that series'
			// size minus one.
			cutSize = widthOfXAxis / (dataList.get(0).size() - 1);
			for (int index = 0; index < sundaysOfMonth.size(); index++) {
				int sunday = sundaysOfMonth.get(index);
				// Each label is read from the stored time of the entry at that index; entries
				// without a time, or with fewer than 10 characters, get no label.
				RealTimeData data = dataList.get(0).get(sunday);
				if (data == null || data.getTime() == null) {
					continue;
				}
				String time = data.getTime();
				if (time.length() < 10) {
					continue;
				}
				time = time.substring(5, 10);

				if (sunday == 0) { // first time
					canvas.drawText(time, marginToLeft, xTime,
							coordinateTextPaint);
				} else if (sunday == dataList.get(0).size() - 1) {
					canvas.drawText(time, screenWidth - marginToRight
							- coordinateTextPaint.measureText(time), xTime,
							coordinateTextPaint);
				} else {
					canvas.drawText(time, marginToLeft + cutSize * (sunday)
							- (coordinateTextPaint.measureText(time) / 2),
							xTime, coordinateTextPaint);
				}

			}
			break;
		}
	}

	/**
	 * Turns a label slot into an hour text: slot 2 gives 8 and becomes 08:00, slot 5 gives 20:00.
	 */
	private String getTime(int index) {
		int time = index*4;
		if(time<10){
			return "0"+time+":00";
		}
		return time+":00";
	}
	
	/**
	 * Values below 1 keep one decimal, such as 0.25 becoming 0.2 or 0.3 depending on DecimalFormat
	 * rounding. Values above 10000 are divided by 10000 and given NUMBER_UNIT: 20000 becomes 2
	 * with the unit and 25000 becomes 2.5 with it. Any other value drops its fraction.
	 */
	private String getFormatStr(double data){
		if(data<1){
			return DATA_FORMAT_ONE_DECIMAL_POINT.format(data);
		}
		
		long dataInt = (long) data;
		
		// Exactly 10000 is not above the limit, so it prints as the plain number 10000.
		if(dataInt > 10000){
			if(dataInt%10000 == 0){
				return dataInt/10000+NUMBER_UNIT;
			}
			return dataInt/(10000.0)+ NUMBER_UNIT;
		}
		return String.valueOf(dataInt);
	}

	/**
	 * Largest value across all series, skipping null entries. It returns 0 when there is no data
	 * or when the first value of the first series is negative, and that first entry must not be
	 * null.
	 */
	public double getMaxData() {

		if (checkEmpty() || dataList.get(0).get(0).getData() < 0) {
			return 0;
		}

		double maxData = dataList.get(0).get(0).getData();
		for (int index = 0; index < dataList.size(); index++) {
			List<RealTimeData> data = dataList.get(index);
			for (int j = 0; j < data.size(); j++) {
				if (data.get(j) == null) {
					continue;
				}
				if (data.get(j).getData() > maxData) {
					maxData = data.get(j).getData();
				}
			}
		}
		return maxData;
	}

	/**
	 * Splits the maximum into four intervals and rounds each one up. For example, a maximum of
	 * 1390 gives 347.5; if the two-decimal text reads 347.50, the interval becomes 400, and the
	 * labels read 400, 800, 1200 and 1600.
	 */
	public String[] getYScales() {
		String[] yScales = new String[] { "1", "2", "3", "4" };
		// The default labels 1 to 4 are kept only when the helper gives null for the interval
		// text.
		double unitTime = maxData / 4;
		String unitTimeValue = unitTime > 1?Utils.getTwoDecimal(unitTime):String.valueOf(unitTime);
		if (unitTimeValue == null) {
			return yScales;
		}
		// Stored as the interval value, so a data value v is drawn at height-above-baseline
		// interval distance times v / averageYScale. A value of 400 therefore lands on the first
		// dashed line.
		unitTime = getIntegerScale(unitTime);
		averageYScale = unitTime;
		for (int i = 0; i < yScales.length; i++) {
			yScales[i] = getFormatStr((i + 1) * unitTime);
		}

		return yScales;
	}
	
	/**
	 * Rounds up to the leading digit plus one at the same magnitude: text 347.50 keeps 347, takes
	 * the leading 3, and returns 4 times 100, which is 400. If the text has no dot, or parsing
	 * fails, the value is returned unchanged.
	 */
	public double getIntegerScale(double data){
		String forwardDot = Utils.getTwoDecimal(data);
		if(forwardDot == null){
			return 0;
		}
		try{
			// Only the integer part counts, so its digit count sets the power of ten.
			forwardDot = forwardDot.substring(0, forwardDot.indexOf("."));
			int forwardFirstNum = Integer.parseInt(forwardDot.substring(0, 1));
			data = (forwardFirstNum+1)*Math.pow(10, forwardDot.length()-1);
		}catch(Exception e){
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Each paint stores its colour, width and text size here once; later code only changes
	 * curvePaint's colour per series and middlePaint's dash effect.
	 */
	public void initPaint() {
		shadowPaint = new Paint();
		shadowPaint.setAntiAlias(true);// 抗锯齿
		shadowPaint.setStrokeWidth(1);
		shadowPaint.setColor(getResources().getColor(R.color.color27));

		curvePaint = new Paint();
		curvePaint.setAntiAlias(true);
		curvePaint.setStyle(Paint.Style.STROKE);
		curvePaint.setStrokeWidth(getResources().getDimension(
				R.dimen.tendency_chart_curve_line_width));
		curvePaint.setColor(getResources().getColor(R.color.color22));

		edgePaint = new Paint();
		edgePaint.setAntiAlias(true);
		edgePaint.setStrokeWidth(1);
		edgePaint.setColor(getResources().getColor(R.color.color9));

		middlePaint = new Paint();
		middlePaint.setAntiAlias(true);
		middlePaint.setStyle(Paint.Style.STROKE);
		middlePaint.setStrokeWidth(getResources().getDimension(
				R.dimen.tendency_chart_curve_line_width) / 4);
		middlePaint.setColor(getResources().getColor(R.color.color9));

		coordinateTextPaint = new Paint();
		coordinateTextPaint.setAntiAlias(true);
		coordinateTextPaint.setStrokeWidth(getResources().getDimension(
				R.dimen.tendency_chart_curve_line_width) / 2);
		coordinateTextPaint.setColor(getResources().getColor(R.color.color29));
		coordinateTextPaint.setTextSize(getResources().getDimension(
				R.dimen.font_size0));

		yesterdayTextPaint = new Paint();
		yesterdayTextPaint.setAntiAlias(true);
		yesterdayTextPaint.setStrokeWidth(2);
		yesterdayTextPaint
				.setColor(getResources().getColor(R.color.color20));
		yesterdayTextPaint.setTextSize(getResources().getDimension(
				R.dimen.font_size0));

		yellowLinePaint = new Paint();
		yellowLinePaint.setAntiAlias(true);
		yellowLinePaint.setStrokeWidth(trendLineWidth);
		yellowLinePaint.setColor(getResources()
				.getColor(R.color.color24));

		yellowDotOutSidePaint = new Paint();
		yellowDotOutSidePaint.setAntiAlias(true);
		yellowDotOutSidePaint.setStrokeWidth(1);
		yellowDotOutSidePaint.setColor(getResources().getColor(
				R.color.color25));

		yellowDotInSidePaint = new Paint();
		yellowDotInSidePaint.setAntiAlias(true);
		yellowDotInSidePaint.setStrokeWidth(1);
		yellowDotInSidePaint.setColor(getResources()
				.getColor(R.color.color24));

		topFrameTextPaint = new Paint();
		topFrameTextPaint.setAntiAlias(true);
		topFrameTextPaint.setStrokeWidth(2);
		topFrameTextPaint.setTextSize(getResources().getDimension(
				R.dimen.font_size2));
		topFrameTextPaint
				.setColor(getResources().getColor(R.color.color5));

		topTimePaint = new Paint();
		topTimePaint.setAntiAlias(true);
		topTimePaint.setStrokeWidth(2);
		topTimePaint.setTextSize(getResources().getDimension(
				R.dimen.font_size1));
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

	@Override
	public void onDraw(Canvas canvas) {
		// The axes are drawn first because getYScales sets averageYScale, which the curve step
		// needs. The curves come before the crosshair because they rebuild points, which the
		// crosshair reads.
		super.onDraw(canvas);
		drawCoordinate(canvas);
		drawTrendCurve(canvas);
		if(isDown && !checkEmpty())
		{
			singlePointTouch(canvas);
		}
	}
	
	/**
	 * Clamps the touch x to the span of points.get(0) so the crosshair cannot leave the plotted
	 * range.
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
		float onTouchXOfFirst = moveXOfFirst;
		onPointMove(canvas, yellowLinePaint, onTouchXOfFirst, isDown);
	}
	

	/**
	 * Converts each series into screen points and draws it. x is marginToLeft plus index times
	 * step width, and y is the baseline minus the scaled value.
	 */
	private void drawTrendCurve(Canvas canvas) {
		float widthOfXAxis = screenWidth - marginToLeft
				- marginToRight;
		float widthOfCut = 0.0f;

		switch (periodType) {
		case PERIOD_TYPE_HOUR:
			widthOfCut = widthOfXAxis / (23);
			break;
		case PERIOD_TYPE_DAY:
			widthOfCut = widthOfXAxis / 6;
			break;
		case PERIOD_TYPE_WEEK:
			if (daysOfMonth != 0) {
				widthOfCut = widthOfXAxis / (daysOfMonth - 1);
			}
			break;
		case PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS:
			widthOfCut = widthOfXAxis / (29);
			break;
		}

		// An empty chart, or a negative first value, clears points so the touch code finds nothing
		// to mark.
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
		// Series are drawn from last to first, so the first series is painted on top.
		for (int index = dataList.size() - 1; index >= 0; index--) {
			curvePaint.setColor(paintColorList.get(index));
			List<RealTimeData> data = dataList.get(index);
			List<PointF> tempPoints = new ArrayList<PointF>();
			// only 1 point is considered
			if (data.size() == 1) {
				// A single value is drawn as a vertical stem from the baseline at the left margin,
				// topped with a dot.
				PointF point = new PointF(marginToLeft, averageYScale == 0 ? tendencyChartHeight :
						(float) (tendencyChartHeight - tendencyChartIntervalDistance
								* data.get(0).getData()
								/ averageYScale));
				tempPoints.add(point);
				canvas.drawLine(marginToLeft, tendencyChartHeight,
						marginToLeft, point.y, curvePaint);
				canvas.drawCircle(point.x, point.y, blueDotOutSideRadius,
						blueDotOutSidePaint);
				canvas.drawCircle(point.x, point.y, blueDotInSideRadius,
						blueDotInSidePaint);
				points.add(tempPoints);
				continue;
			}
			Path curvePath = new Path();
			for (int i = 1; i < data.size(); i++) {
				RealTimeData realTimeData1 = data.get(i - 1);
				RealTimeData realTimeData2 = data.get(i);
				if (realTimeData1 == null || realTimeData2 == null) {
					// A null entry ends the whole draw at once; later series stay undrawn and are
					// missing from points.
					return;
				}
				double number1 = realTimeData1.getData();
				double number2 = realTimeData2.getData();
				PointF point1;
				PointF point2;
				// With a zero interval, the series is drawn along the baseline so the division by
				// averageYScale is never reached.
				if(averageYScale == 0){
					point1 = new PointF(marginToLeft + widthOfCut
							* (i-1), tendencyChartHeight);
					point2 = new PointF(marginToLeft + widthOfCut
							* (i), tendencyChartHeight);
				}else{
					point1 = new PointF(marginToLeft + widthOfCut
							* (i-1), tendencyChartHeight
							- (float)  (tendencyChartIntervalDistance * number1
									/ averageYScale));
					point2 = new PointF(marginToLeft + widthOfCut
							* (i), tendencyChartHeight
							- (float)  (tendencyChartIntervalDistance * number2
									/ averageYScale));
				}

				if (i == 1) {
					curvePath.moveTo(point1.x, point1.y);
					tempPoints.add(point1);
				}
				tempPoints.add(point2);
				// Both control points sit at the horizontal midpoint, one at each end's height, so
				// each segment leaves and enters its data points flat. For example, from (0,100)
				// to (40,60) the control points are (20,100) and (20,60).
				curvePath.cubicTo(point1.x + (point2.x - point1.x) / 2,
						point1.y, point1.x + (point2.x - point1.x) / 2,
						point2.y, point2.x, point2.y);
			}
			canvas.drawPath(curvePath, curvePaint);
			// When isMarkYesterday is set, the last point of each series gets the blue dot.
			if (isMarkYesterday && tempPoints.size() > 0) {
	            canvas.drawCircle(tempPoints.get(tempPoints.size() - 1).x, tempPoints.get(tempPoints.size() - 1).y, blueDotOutSideRadius,
	                    blueDotOutSidePaint);
	            canvas.drawCircle(tempPoints.get(tempPoints.size() - 1).x, tempPoints.get(tempPoints.size() - 1).y, blueDotInSideRadius,
	                    blueDotInSidePaint);
			}
			points.add(tempPoints);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int height = heightSize;
		// When the parent does not fix the height, the height is the chart area plus the x-label
		// margin, plus 10 pixels, plus bottom padding; the width is taken from the spec as given.
		if (heightMode != MeasureSpec.EXACTLY) {
			int historyWidth_less = 10;
			height = (int) (tendencyChartHeight + xCoordinateScaleMarginTop)
					+ historyWidth_less;
			height += getPaddingBottom();
		}
		setMeasuredDimension(widthSize, height);
	}

	public void setDataAndDraw(int periodType,
			List<List<RealTimeData>> dataList, List<Integer> paintColorList,
			boolean isMarkYesterday) {
		setDataAndDraw(periodType, dataList, paintColorList, isMarkYesterday, false);
	}
	

	/**
	 * Keeps references to the caller's lists, which checkAndFixData then pads in place. The steps
	 * run in a fixed order: fix the data, find the maximum, then work out the Sundays, because
	 * setSundays reads the fixed first series.
	 */
	public void setDataAndDraw(int periodType,
			List<List<RealTimeData>> dataList, List<Integer> paintColorList,
			boolean isMarkYesterday ,boolean isShowTodayText) {
		this.periodType = periodType;
		this.dataList = dataList;
		this.paintColorList = paintColorList;
		this.isMarkYesterday = isMarkYesterday;
		this.isShowTodayText = isShowTodayText;
		checkAndFixData();
		maxData = getMaxData();

		// Only the two week types use Sunday labels, so the other types keep whatever
		// sundaysOfMonth already holds.
		if(periodType == PERIOD_TYPE_WEEK || periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS){
			setSundays();
		}
		invalidate();
	}

	/**
	 * Fills sundaysOfMonth from the first entry's time. It returns early and leaves the old list
	 * in place when there is no data or the first entry has no time.
	 */
	private void setSundays() {
		if (checkEmpty()) {
			return;
		}
		RealTimeData dataFetch = dataList.get(0).get(0);
		if (dataFetch == null || dataFetch.getTime() == null) {
			return;
		}
		Calendar calendar = Calendar.getInstance();
		// Reuses the shared field list, so drawXCoordinateTime sees the new contents without a
		// reassignment.
		List<Integer> resultList = sundaysOfMonth;
		if (!resultList.isEmpty()) {
			resultList.clear();
		}

		if(periodType == PERIOD_TYPE_WEEK_FOR_LAST_30_DAYS){
			
			
			List<RealTimeData> data = dataList.get(0);
			// Entries whose time fails to parse with Utils.DATA_FORMAT_YYYYMMDD are skipped, not
			// treated as errors.
			for(int index = 0; index < data.size(); index++){
				RealTimeData day = data.get(index);
				if (day == null || day.getTime() == null) {
					continue;
				}
				Date date;
				try {
					date = Utils.DATA_FORMAT_YYYYMMDD.parse(day.getTime());
				} catch (ParseException e) {
					continue;
				}
				calendar.setTime(date);

				if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
					resultList.add(index);
					// After a Sunday, adding 6 plus the loop step moves 7 entries ahead, so
					// consecutive daily data hits each later Sunday directly.
					index+=6;
				}
			}
			return;
		
		}
		
		String currentDate = dataFetch.getTime();
		try {
			// Year comes from characters 0 to 3 and month from 5 to 6. If parsing fails, the year
			// and month from the previous call stay in use.
			currentDate = currentDate.substring(0,10);
			currentYear = Integer.parseInt(currentDate.substring(0, 4));
			currentMonth = Integer.parseInt(currentDate.substring(5, 7));
		} catch (Exception e) {
			e.printStackTrace();
		}
		daysOfMonth = getDaysOfMonth(currentYear, currentMonth);

		calendar.set(Calendar.YEAR, currentYear);
		calendar.set(Calendar.MONTH, currentMonth - 1);

		// Walks the days of that month in the calendar; once the first Sunday is found, it jumps a
		// week at a time, so for a month whose first Sunday is day 3 the list becomes 3, 10, 17,
		// 24 and maybe 31.
		for (int index = 1; index <= daysOfMonth; index++) {
			calendar.set(Calendar.DAY_OF_MONTH, index);

			if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
				resultList.add(index);
				index+=6;
			}
		}
	}
	
	/**
	 * Returns true for null or one-character text, false when the first character is the null
	 * char, and otherwise true only if every later character is a dot or a zero: 5.00 gives true
	 * and 5.10 gives false.
	 */
	private boolean isInteger(String str){
		if(str == null || str.length()==1){
			return true;
		}
		if(str.charAt(0) == '\0'){
			return false;
		}
		for(int i = 1; i < str.length(); i++){
			if(str.charAt(i)!='.' && str.charAt(i)!='0'){
				return false;
			}
		}
		return true;
	}
	/**
	 * Returns the MM-dd text for (lastDateInterval + 1) days before currentDate, so an interval of
	 * 0 gives the day before.
	 */
	public String getDate(Date currentDate, int lastDateInterval) {
		Calendar now = Calendar.getInstance();
		now.setTime(currentDate);
		// Calendar is lenient by default, so a day-of-year below 1 rolls back into the previous
		// year.
		now.set(Calendar.DAY_OF_YEAR,
				now.get(Calendar.DAY_OF_YEAR) - lastDateInterval - 1);

		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		return sdf.format(now.getTime());
	}
	
	/**
	 * Builds MM-dd from currentMonth and the given day, zero-padding each part below 10: month 3
	 * and day 7 give 03-07.
	 */
	private String getDate(int dayOfMonth) {
		String date = "02";
		if(dayOfMonth<10){
			if(currentMonth<10){
				date = "0" + currentMonth + "-0" + dayOfMonth;
			}else{
				date = currentMonth + "-0" + dayOfMonth;
			}
		}else{
			if(currentMonth<10){
				date = "0" + currentMonth + "-" + dayOfMonth;
			}else{
				date = currentMonth + "-" + dayOfMonth;
			}
		}
		return date;
	}

	// 获取这个月的没天数
	private int getDaysOfMonth(int year, int month) {
		// Clearing first drops the current day, so setting a later month cannot overflow from a
		// day-of-month it does not have. The month is 1-based here and converted to Calendar's
		// 0-based month.
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		return calendar.getActualMaximum(Calendar.DATE);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			moveXOfFirst = event.getX(0);
			moveYOfFirst = event.getY(0);
			isLongPress = true;
			// If the finger is still down after the tap timeout, CheckForTap switches on the
			// crosshair without any movement.
			this.postDelayed(checkForTap, ViewConfiguration.getTapTimeout());
			break;
		case MotionEvent.ACTION_MOVE:
			float Dx = Math.abs(event.getX(0) - moveXOfFirst);
			float Dy = Math.abs(event.getY(0) - moveYOfFirst);
			// A mainly vertical move before the crosshair is active hands the gesture back to the
			// parent, so it can scroll. Otherwise the chart takes the gesture and stops the parent
			// from intercepting it.
			if((Dy >= Dx)&&!isDown)
			{
				this.getParent().requestDisallowInterceptTouchEvent(false);
				invalidate();
				return true;
			}
			isDown = true;
			moveXOfFirst = event.getX(0);
			moveYOfFirst = event.getY(0);
			this.getParent().requestDisallowInterceptTouchEvent(true);
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release tells the listener which index was last shown, with isTouched false, then
			// resets the index so the next press reports again.
			isDown = false;
			isLongPress =false;
			notifyListener(currentPointIndex, false);
			currentPointIndex = -1;
			this.getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		invalidate();
		return true;
	}
	
	/**
	 * Draws the vertical crosshair line, puts a dot on the nearest point of each series, and
	 * notifies the listener only when the nearest index changes. The index comes from
	 * points.get(0) paired with dataList.get(0); the padding makes every series the same length,
	 * so the index is valid for all of them.
	 */
	public void onPointMove(Canvas canvas, Paint paint, float touchX,
			boolean isFire) {
		if (isFire) {
			if (touchX < marginToLeft) {
				touchX = marginToLeft;
			}
			canvas.drawLine(
					touchX,
					tendencyChartHeight,
					touchX,
					(tendencyChartHeight - trendLineHeight),
					paint);
			for (int i = 0; i < points.size(); i++) {
				List<PointF> point = points.get(i);
				PointF pointFetch = getYellowDotPoint(touchX, point);

				canvas.drawCircle(pointFetch.x, pointFetch.y,
						yellowDotOutSideRadius, yellowDotOutSidePaint);
				canvas.drawCircle(pointFetch.x, pointFetch.y,
						yellowDotInSideRadius, yellowDotInSidePaint);
			}
			
			int nextPointIndex = getPointAreaIndex(touchX, dataList.get(0), points.get(0));
			if(nextPointIndex != currentPointIndex && nextPointIndex != -1){
				currentPointIndex = nextPointIndex;
				notifyListener(nextPointIndex, true);
			}
		}
	}
	
	private void notifyListener(int nextPointIndex, boolean isPress) {
		if(onTouchedListener != null){
			onTouchedListener.onTendencyChartTouched(nextPointIndex, isPress);
		}
	}
	
	/**
	 * Returns -1 when either list is null, there are no points, or there are more points than
	 * data. Otherwise it returns the index of the nearer end of the segment containing the x.
	 */
	private int getPointAreaIndex(float onTouchX, List<RealTimeData> realTimeDataList,
			List<PointF> realTimePointList) {
		if (realTimePointList == null || realTimeDataList == null || realTimePointList.size() -1 < 0|| realTimePointList.size() -1 >= realTimeDataList.size()) {
			return -1;
		}
		int lastIndex = realTimePointList.size() -1;
		for (int i = 0; i < realTimePointList.size()-1; i++) {
			if (onTouchX >= realTimePointList.get(i).x && onTouchX < realTimePointList.get(i + 1).x) {
					// A touch at or before the midpoint picks the left point: with points at x 0
					// and 40, a touch at 20 gives 0 and a touch at 25 gives 1.
					return (onTouchX <= (realTimePointList.get(i).x+realTimePointList.get(i + 1).x)/2)?i:i+1;
			}
		}
		// An x on or past the last point, or one before the first, falls through to the last
		// index.
		return lastIndex;
	}

	/**
	 * Pairs each data series with the point list at the same index and returns one entry per
	 * series, nearest to the touch x. It adds null for pairs whose point list is missing, empty or
	 * longer than its data, and returns an empty list when the two outer lists differ in size.
	 */
	public List<RealTimeData> isInPoint(float onTouchX,
			List<List<RealTimeData>> dataList, List<List<PointF>> pointsList) {
		List<RealTimeData> realTimeDataResultList = new ArrayList<RealTimeData>();
		if (pointsList == null || dataList == null || dataList.size() <= 0
				|| pointsList.size() != dataList.size()) {
			return realTimeDataResultList;
		}

		for (int index = 0; index < dataList.size(); index++) {
			List<RealTimeData> realTimeDataList = dataList.get(index);
			List<PointF> realTimePointList = pointsList.get(index);
			RealTimeData realTimeData = null;
			if (realTimePointList == null || realTimeDataList == null
					|| realTimePointList.size() - 1 < 0
					|| realTimePointList.size() - 1 >= realTimeDataList.size()) {
				realTimeDataResultList.add(realTimeData);
				continue;
			}
			
			// Defaults to the data entry matching the last point; this is kept when the x falls in
			// no segment.
			realTimeData = realTimeDataList.get(realTimePointList.size() -1);
			
			for (int i = 0; i < realTimePointList.size()-1; i++) {
				if (onTouchX >= realTimePointList.get(i).x && onTouchX < realTimePointList.get(i + 1).x) {
					realTimeData = (onTouchX <= (realTimePointList.get(i).x+realTimePointList.get(i + 1).x)/2)?realTimeDataList.get(i):realTimeDataList.get(i+1);
					break;
				}
			}
			realTimeDataResultList.add(realTimeData);
		}
		return realTimeDataResultList;
	}

	/**
	 * Returns the nearest stored point for the crosshair dot. It falls back to the left end of the
	 * baseline when there are fewer than two points, a null point is found, or x lies outside the
	 * series.
	 */
	private PointF getYellowDotPoint(float onTouchX,
			List<PointF> point) {
		PointF defaultPointF = new PointF(marginToLeft, tendencyChartHeight);
		if (point == null) {
			return defaultPointF;
		}
		if (point.size() < 2) {
			return defaultPointF;
		}
		for (int i = 1; i < point.size(); i++) {
			PointF point1 = point.get(i - 1);
			PointF point2 = point.get(i);
			if (point1 == null || point2 == null) {
				return defaultPointF;
			}

			if (onTouchX == point1.x) {
				return point1;
			}
			if (onTouchX == point2.x) {
				return point2;
			}
			if (onTouchX > point1.x && onTouchX < point2.x) {
				return (onTouchX <= (point1.x+point2.x)/2)?point1:point2;
			}
		}
		// Since singlePointTouch clamps x to the range of points.get(0), other series of the same
		// length always find a segment, and this fallback is reached only for shorter series.
		return defaultPointF;
	}

	/**
	 * Receives the nearest data index while the chart is pressed, and the last index with
	 * isTouched false on release or cancel.
	 */
	public interface OnTendencyChartTouchedListener {
		public void onTendencyChartTouched(int position, boolean isTouched);
	}

	public OnTendencyChartTouchedListener getOnTouchedListener() {
		return onTouchedListener;
	}

	/**
	 * Replaces any earlier listener; null stops the notifications.
	 */
	public void setOnTouchedListener(OnTendencyChartTouchedListener onTouchedListener) {
		this.onTouchedListener = onTouchedListener;
	}

}
