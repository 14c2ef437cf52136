/*
 * Draws a seven-column trend chart: four dashed grid lines over a solid baseline, a centred colour
 * legend, date labels along the bottom, optional y-axis labels, and one line of dotted points per
 * data series. Callers first set colours, legend texts and legend gaps, then pass items through
 * one of the setDataAndDraw overloads. Those overloads convert the values to screen points in
 * pointsList and request a redraw. onDraw then reads the paints, texts and points built by those
 * calls. Sizes, colours and the screen width are read once in the constructors, so every
 * horizontal position is based on the display width.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.baidu.commonlib.melvilix.bean.TendencyChartItem;
import com.baidu.melvilix.ui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 走势图
 */
public class TendencyChart extends View {
	// 距离左屏幕的距离
	private float LEFT_DISTANCE;
	// 距离右边的距离
	private float RIGHT_DISTANCE;
	// 实线距离
	private float BETWEEN_DISTANCE;
	// 小实心圆半径
	private float SOLID_DOT_RADIUS;
	// 小实心圆距顶部高度
	private float SOLID_CIRCLE_MARGIN_TOP;
	// 文字描述距顶部高度
	private float DESC_TEXT_MARGIN_TOP;
	// 小实心圆和文字描述的距离
	private float BETWEEN_SOLID_DOT_AND_DESC_TEXT;
	// x坐标上的刻度底部距上面曲线的高度
	private float DATE_MARGIN_TOP;
	// x坐标上的刻度左右之间的间隔
	private float DATE_AVERAGE_DISTANCE;
	// y坐标上的刻度底部距上面实线的高度
	private float Y_COORDINATE_SCALE_MAGIN_BOTTOM;
	// 屏幕宽度
	private int SCREEN_WIDTH;
	// x坐标上刻度的字体大小
	private float FONT_SIZE0;
	// 背景字体大小
	private float FONT_SIZE1;
	
	// 暗色的字体颜色
	private int COLOR2;
	// 线的颜色
	private int COLOR9;
	// x坐标上刻度的字体颜色
	private int COLOR29;
	
	private static final SimpleDateFormat DATE_FORMAT_YMD = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Formats the fallback x-axis labels as month-day when no item date is available; the
	 * formatters are static, so all instances share them.
	 */
	private static final SimpleDateFormat DATE_FORMAT_MD = new SimpleDateFormat("MM-dd");

	// 虚线画笔
	private Paint horizontalDashLinePaint;
	// 实线画笔
	private Paint horizontalRealLinePaint;
	// 日期画笔
	private Paint datePaint;
	// 文字描述点的画笔
	private Paint solidDotPaint;
	// 文字描述的画笔
	private Paint textPaint;
	// 曲线画笔
	private List<Paint> trendLinePaintList;
	
	/**
	 * Kept for the resource and window service lookups in initRes.
	 */
	private Context context;
	/**
	 * Legend labels, one per trend line paint, filled by setTrendLineColorsAndTextsAndLeftMargin.
	 */
	private List<String> textDescList;
	// 文字距小实心圆的距离
	private List<Float> solidDotMarginToLeftTextDistanceList;
	// 每个日期对应的数据
	private List<TendencyChartItem> itemList;
	// value 点列表
	private List<List<PointF>> pointsList;

	/**
	 * 是否画纵坐标
	 */
	private boolean isDrawYCoordinateScale = false;

	/**
	 * 纵坐标刻度List
	 */
	private List<String> yScales = null;
	
	/**
	 * 纵坐标间隔--平均数
	 */
	private double averageYScale = 0;
	
	/**
	 * 每条曲线的最大值，
	 * 如果yScales不为空，该值为null,按照yScales来划线
	 */
	private List<Double> maxDataList = null;
	
	/**
	 * 每条曲线的显示几区间,如果yScales为空且该字段为空,默认显示5区间
	 */
	private List<Integer> displayGridList = null;
	
	/**
	 * 天数
	 */
	private static final int DATE_NUMBER = 7;
	
	public TendencyChart(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public TendencyChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public TendencyChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Resources must load before paints, because initPaints copies the colours and font sizes that
	 * initRes sets; if initRes returns early, those values stay zero.
	 */
	private void init() {
		initRes();
		initPaints();
	}

	/**
	 * 初始化相关参数
	 */
	private void initRes() {
		if (context == null || getResources() == null) {
			return ;
		}
		// The chart width comes from the default display, not from the view's measured size, so
		// the layout assumes the view spans the screen.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// SCREEN_WIDTH also sets DATE_AVERAGE_DISTANCE below, which splits the usable width into
		// DATE_NUMBER - 1 gaps. With width 1080 and side distances of 40 each, the seven columns
		// sit 1000 / 6 ≈ 166.7 pixels apart.
		SCREEN_WIDTH = wm.getDefaultDisplay().getWidth();

		Resources resources = context.getResources();
		COLOR2 = resources.getColor(R.color.color2);
		COLOR9 = resources.getColor(R.color.color9);
		COLOR29 = resources.getColor(R.color.color29);

		FONT_SIZE0 = resources.getDimension(R.dimen.font_size0);
		FONT_SIZE1 = resources.getDimension(R.dimen.font_size1);
		
		// 距离左边屏幕的间隔
		LEFT_DISTANCE = resources.getDimension(R.dimen.wangmeng_tendency_chart_left_distance);
		// 距离右边屏幕的间隔
		RIGHT_DISTANCE = resources.getDimension(R.dimen.wangmeng_tendency_chart_right_distance);
		// 每个实线之间的距离
		BETWEEN_DISTANCE = resources.getDimension(R.dimen.wangmeng_tendency_chart_between_distance);
		// 实心圆半径
		SOLID_DOT_RADIUS = resources.getDimension(R.dimen.wangmeng_tendency_chart_solid_circle_radius);
		// 实心圆距离顶部的高度
		SOLID_CIRCLE_MARGIN_TOP = resources.getDimension(R.dimen.wangmeng_tendency_chart_solid_circle_margin_top);
		// 实心圆底部的文字描述距离顶部的高度
		DESC_TEXT_MARGIN_TOP = resources.getDimension(R.dimen.wangmeng_tendency_chart_desc_text_margin_top);
		// 实心圆和其底部文字描述的距离
		BETWEEN_SOLID_DOT_AND_DESC_TEXT = resources.getDimension(R.dimen.wangmeng_tendency_chart_between_desc_text_and_solid_circle_distance);
		
		// x坐标上的刻度下面距曲线的距离
		DATE_MARGIN_TOP = resources.getDimension(R.dimen.tendency_chart_x_coordinate_scale_margin_top);
		// 显示日期左右间的距离
		DATE_AVERAGE_DISTANCE = (SCREEN_WIDTH - LEFT_DISTANCE -RIGHT_DISTANCE) / (DATE_NUMBER - 1);
		
		// y坐标上的刻度底部距上面实线的高度
		Y_COORDINATE_SCALE_MAGIN_BOTTOM = resources.getDimension(R.dimen.tendency_chart_y_coordinate_scale_magin_bottom);
	}

	/**
	 * 初始化画笔
	 */
	private void initPaints() {
		horizontalRealLinePaint = new Paint();
		// 抗锯齿
		horizontalRealLinePaint.setAntiAlias(true);
		horizontalRealLinePaint.setStrokeWidth(1);
		horizontalRealLinePaint.setColor(COLOR9);

		horizontalDashLinePaint = new Paint();
		// 抗锯齿
		horizontalDashLinePaint.setAntiAlias(true);
		// STROKE style makes the dashed path render as an outline; the dash effect itself is
		// attached on each draw.
		horizontalDashLinePaint.setStyle(Paint.Style.STROKE);
		horizontalDashLinePaint.setStrokeWidth(1);
		horizontalDashLinePaint.setColor(COLOR9);		

		datePaint = new Paint();
		datePaint.setAntiAlias(true);
		datePaint.setStrokeWidth(2);
		datePaint.setColor(COLOR29);
		datePaint.setTextSize(FONT_SIZE0);

		solidDotPaint = new Paint();
		solidDotPaint.setAntiAlias(true);
		solidDotPaint.setStyle(Paint.Style.FILL);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStrokeWidth(2);
		textPaint.setColor(COLOR2);
		textPaint.setTextSize(FONT_SIZE1);
	}
	

	/**
	 * 设置线的对应的颜色,文字描述,描述距离小实心圆的距离
	 * 
	 * @param colorList 曲线颜色
	 * @param textList 文字描述
	 * @param marginLeftDistanceList 文字描述距离下一个小实心圆的距离
	 */
	public void setTrendLineColorsAndTextsAndLeftMargin(List<Integer> colorList, List<String> textList, List<Float> marginLeftDistanceList) {
		// The three lists are applied in turn, and a null or empty one stops the method there.
		// Later lists are then left as they were and invalidate is skipped, so only a call with
		// all three lists non-empty triggers a redraw.
		if (colorList == null || colorList.isEmpty()) {
			return;
		}
		if (trendLinePaintList == null) {
			trendLinePaintList = new ArrayList<Paint>();
		} else {
			trendLinePaintList.clear();
		}
		for (int i = 0; i < colorList.size(); i++) {
			int color = colorList.get(i);
			Paint paint = new Paint();
			// 抗锯齿
			paint.setAntiAlias(true);
			// All curves share the stroke width from resources; only the colour differs per line.
			paint.setStrokeWidth(getResources().getDimension(R.dimen.tendency_chart_curve_line_width));
			paint.setColor(color);
			trendLinePaintList.add(paint);
		}
		
		if (textList == null || textList.isEmpty()) {
			return;
		}
		if (textDescList == null) {
			textDescList = new ArrayList<String>();
		} else {
			textDescList.clear();
		}
		for (int i = 0; i < textList.size(); i++) {
			String text = textList.get(i);
			// Null texts are dropped, which shortens textDescList; drawSolidDotAndTextDesc then
			// finds the sizes unequal and draws no legend.
			if (text != null) {
				textDescList.add(text);
			}
		}
		
		if (marginLeftDistanceList == null || marginLeftDistanceList.isEmpty()) {
			return;
		}
		if (solidDotMarginToLeftTextDistanceList == null) {
			solidDotMarginToLeftTextDistanceList = new ArrayList<Float>();
		} else {
			solidDotMarginToLeftTextDistanceList.clear();
		}
		// The legend expects one gap fewer than texts, since each gap sits between an entry's text
		// and the next dot.
		for (int i = 0; i < marginLeftDistanceList.size(); i++) {
			float distance = marginLeftDistanceList.get(i);
			solidDotMarginToLeftTextDistanceList.add(distance);
		}
		
		invalidate();
	}
	
	/**
	 * 设置所要展示的数据，并绘制出来
	 */
	public void setDataAndDraw(List<TendencyChartItem> itemList, boolean isDrawYCoordinateScale, List<Double> maxDataList, List<Integer> displayGridList) {
		// Selects the maxima mode: yScales and averageYScale are reset. isDrawYCoordinateScale is
		// cleared after being stored, so this overload never draws y-axis labels, and each series
		// is scaled by its entry in maxDataList when that list matches the value count.
		this.itemList = itemList;
		this.isDrawYCoordinateScale = isDrawYCoordinateScale;
		this.maxDataList = maxDataList;
		this.displayGridList = displayGridList;
		this.isDrawYCoordinateScale = false;
		
		this.yScales = null;
		this.averageYScale = 0;
		
		transferDataToPointFs();
		invalidate();
	}
	
	/**
	 * 设置所要展示的数据，并绘制出来
	 */
	public void setDataAndDraw(List<TendencyChartItem> itemList, boolean isDrawYCoordinateScale, List<String> yScales, double averageYScale) {
		// Selects the average-scale mode: maxima are cleared, so transferDataToPointFs places
		// every point by averageYScale. yScales are drawn only when isDrawYCoordinateScale is
		// true.
		this.itemList = itemList;
		this.isDrawYCoordinateScale = isDrawYCoordinateScale;
		this.yScales = yScales;
		this.averageYScale = averageYScale;

		this.maxDataList = null;
		this.displayGridList = null;

		transferDataToPointFs();
		invalidate();
	}

	/**
	 * 将数据转化为坐标点
	 */
	private void transferDataToPointFs() {
		// With no items, old points are cleared so no curves are drawn, while the grid, legend and
		// fallback dates still appear.
		if (itemList == null || itemList.isEmpty()) {
			if (pointsList != null) {
				pointsList.clear();
			}
			return;
		}
		if (pointsList == null) {
			pointsList = new ArrayList<List<PointF>>();
		} else {
			pointsList.clear();
		}
		// pointsList holds one list per series, indexed by position within each item's data list,
		// and each of those lists holds one point per item.
		int size = getPointFsListSize();
		if (size <= 0) {
			return;
		}
		for (int i = 0; i < size; i++) {
			List<PointF> pointFs = new ArrayList<PointF>();
			pointsList.add(pointFs);
		}
		
		// 从最后一个开始画
		for (int i = itemList.size() - 1; i >= 0; i--) {
			// Items are visited from last to first, so index 0 of each series list holds the
			// rightmost point; drawTrendLine only joins neighbours, so the order does not change
			// the picture.
			TendencyChartItem item = itemList.get(i);
			if (item == null || item.getDataList() == null) {
				continue;
			}
			List<Double> dataList = item.getDataList();
			// An item whose value count differs from the widest item ends the conversion, keeping
			// only the points already added from later items.
			if (dataList.size() != size) {
				return;
			}
			// The first item sits at LEFT_DISTANCE, and each later item is one
			// DATE_AVERAGE_DISTANCE further right, matching the date labels.
			float pointX = LEFT_DISTANCE + DATE_AVERAGE_DISTANCE * i;
			
			for (int j = 0; j < dataList.size(); j++) {
				List<PointF> pointFList = pointsList.get(j);
				PointF pointF = null;
				Double data = dataList.get(j);
				// A null value keeps a null slot so later points stay paired with their items;
				// drawTrendLine skips any segment touching it.
				if (data == null) {
					pointFList.add(pointF);
					continue;
				}
				float pointY = 0;
				
				// Without maxima that match the values, the points follow averageYScale, drawn as a
				// scale or not.
				if (isDrawYCoordinateScale || maxDataList == null || maxDataList.size() != dataList.size()) {
					// 纵坐标间隔为零时，点落在底部实线上
					if (averageYScale == 0) {
						pointF = new PointF(pointX, BETWEEN_DISTANCE * 5);
						pointFList.add(pointF);
						continue;
					} else {
						// Each averageYScale of value rises one grid gap above the baseline. With
						// BETWEEN_DISTANCE 40, averageYScale 100 and value 250, y = 200 - 40 * 2.5
						// = 100, halfway between the second and third dashed lines above the
						// baseline.
						pointY = (float) (BETWEEN_DISTANCE * 5 - BETWEEN_DISTANCE * data / averageYScale);
					}
				} else if (!isDrawYCoordinateScale && maxDataList != null && maxDataList.size() == dataList.size()) {
					Double maxData = maxDataList.get(j);
					if (maxData == null) {
						pointFList.add(pointF);
						continue;
					}
					// By default a value equal to maxData reaches the top edge, five gaps up; a
					// displayGridList entry n lowers that height to n - 0.5 gaps.
					double maxDistance = BETWEEN_DISTANCE * 5;
					if (displayGridList != null && displayGridList.size() == dataList.size() && displayGridList.get(j) != null) {
						Integer displayLimit = displayGridList.get(j);
						maxDistance = BETWEEN_DISTANCE * displayLimit - BETWEEN_DISTANCE / 2;
					}
					
					// 如果有数据需要绘制，但是最大值为零
					if (maxData == 0) {
						pointY = BETWEEN_DISTANCE * 5;
					} else {
						// Example with BETWEEN_DISTANCE 40, display limit 4 and maxData 500:
						// maxDistance = 40 * 4 - 20 = 140, so value 250 gives y = 200 - 140 / 500
						// * 250 = 130.
						pointY = (float) (BETWEEN_DISTANCE * 5 - maxDistance / maxData * data);
					}
					
				}
				pointF = new PointF(pointX, pointY);
				pointFList.add(pointF);
			}	
		}
		
	}
	
	/**
	 * 获得曲线的数目
	 */
	private int getPointFsListSize() {
		// The series count is the largest data list size among the items; null items and null
		// lists are ignored, and the result is 0 when none remain.
		int max = 0;
		if (itemList == null || itemList.isEmpty()) {
			return max;
		}
		for (int i = 0; i < itemList.size(); i++) {
			TendencyChartItem item = itemList.get(i);
			if (item == null || item.getDataList() == null) {
				continue;
			}
			int size = item.getDataList().size();
			if (size > max) {
				max = size;
			}
		}
		return max;
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		// The steps run in this order so the curves and their dots are painted last, on top of the
		// grid and labels.
		super.onDraw(canvas);

		// 画横实线和虚线
		drawHorizontalLine(canvas);
		//画小实心圆和圆的文字描述
		drawSolidDotAndTextDesc(canvas);
		// 画最下面的日期
		drawDate(canvas);
		// 画y坐标轴上的刻度
		drawYCoordinateScale(canvas);
		// 画曲线
		drawTrendLine(canvas);

	}
	

	/**
	 * 画水平的实线和虚线
	 */
	private void drawHorizontalLine(Canvas canvas) {
		// Dashes are 12 pixels on and 4 off, with phase 1. Dashed lines sit 4, 3, 2 and 1 gaps
		// below the top and stop at the side distances, while the solid baseline at five gaps
		// spans the full screen width.
		PathEffect effects = new DashPathEffect(new float[] { 12, 4 }, 1);
		horizontalDashLinePaint.setPathEffect(effects);

		Path path = new Path();

		for (int i = 1; i < 5; i++) {
			path.moveTo(LEFT_DISTANCE, BETWEEN_DISTANCE * (5 - i));
			path.lineTo(SCREEN_WIDTH - RIGHT_DISTANCE, BETWEEN_DISTANCE * (5 - i));
			canvas.drawPath(path, horizontalDashLinePaint);
		}
		// 画唯一实线
		canvas.drawLine(0, BETWEEN_DISTANCE * 5, SCREEN_WIDTH, BETWEEN_DISTANCE * 5, horizontalRealLinePaint);
	}

	/**
	 * 画曲线说明器
	 */
	private void drawSolidDotAndTextDesc(Canvas canvas) {
		// The legend is drawn only when texts match paints one to one and there is exactly one gap
		// fewer than texts.
		if (trendLinePaintList == null || textDescList == null || solidDotMarginToLeftTextDistanceList == null
				|| trendLinePaintList.size() != textDescList.size()
				|| textDescList.size() != solidDotMarginToLeftTextDistanceList.size() + 1) {
			return;
		}
		int size = trendLinePaintList.size();
		
		// 底部图例区域左边距离屏幕左边的距离
		float bottomAreaLeftDistance = (SCREEN_WIDTH - getBottomAreaWidth()) / 2;
		
		// The whole legend is centred: bottomAreaLeftDistance is half the width left over after
		// the legend, and the first dot's centre sits one radius inside it.
		float solidDotPointX = bottomAreaLeftDistance + SOLID_DOT_RADIUS;
		
		for (int i = 0; i < size; i++) {
			Paint paint = trendLinePaintList.get(i);
			String text = textDescList.get(i);
			if (paint == null || text == null) {
				continue;
			}
			int color = paint.getColor();
			solidDotPaint.setColor(color);
			
			if (i > 0) {
				// Each later dot moves right past the previous entry: its dot diameter, the
				// dot-to-text gap, its text width and its trailing gap.
				float marginToLeftText = solidDotMarginToLeftTextDistanceList.get(i-1);
				solidDotPointX += (BETWEEN_SOLID_DOT_AND_DESC_TEXT + 2 * SOLID_DOT_RADIUS + textPaint.measureText(textDescList.get(i-1)) + marginToLeftText);
			}
			
			// 画实心
			canvas.drawCircle(solidDotPointX, SOLID_CIRCLE_MARGIN_TOP + SOLID_DOT_RADIUS, SOLID_DOT_RADIUS, solidDotPaint);
			// 画描述文字
			canvas.drawText(text, solidDotPointX + SOLID_DOT_RADIUS + BETWEEN_SOLID_DOT_AND_DESC_TEXT, DESC_TEXT_MARGIN_TOP, textPaint);
			
		}
	}
	
	/**
	 * 得到底部图例区域的宽度
	 */
	private float getBottomAreaWidth() {
		float width = 0;
		
		// Returns 0 when the first entry has no paint or text, which starts the legend at the
		// screen's horizontal middle.
		if (trendLinePaintList.get(0) == null || textDescList.get(0) == null) {
			return width;
		}
		
		for (int i = 0; i < trendLinePaintList.size(); i++) {
			float marginLeftText = 0;
			// The last entry adds no trailing gap, matching the one-fewer gap list checked by
			// drawSolidDotAndTextDesc.
			if (i < trendLinePaintList.size() - 1) {                                                                      
				marginLeftText = solidDotMarginToLeftTextDistanceList.get(i);
			}
			String text = textDescList.get(i);
			width += (2 * SOLID_DOT_RADIUS + BETWEEN_SOLID_DOT_AND_DESC_TEXT + textPaint.measureText(text) + marginLeftText);	
		}
		return width;
	}

	/**
	 * 画时间，周
	 */
	private void drawDate(Canvas canvas) {
		List<String> dateList = new ArrayList<String>();
		
		// Without a usable date on the last item, the labels show the seven days ending yesterday,
		// oldest first: i = 0 is six days before yesterday and i = 6 is yesterday.
		if (itemList == null || itemList.isEmpty()
				|| itemList.get(itemList.size() - 1) == null || itemList.get(itemList.size() - 1).getDate() == null) {
			Date date = new Date();
			long oneDay = 24 * 60 * 60 * 1000;
			long lastDay = (date.getTime() -  oneDay);
			for (int i = 0; i < DATE_NUMBER; i++) {
				long time = lastDay - (DATE_NUMBER - 1 -i) * oneDay;
				dateList.add(DATE_FORMAT_MD.format(new Date(time)));
			}
		} else {
			for (int i = 0; i < itemList.size(); i++) {
				TendencyChartItem item = itemList.get(i);
				if (item == null) {
					continue;
				}
				String date = item.getDate();
				// Dates are trimmed to month-day. A "yyyy-MM-dd HH:mm" string keeps characters 5
				// to 10, a "yyyy-MM-dd" string keeps everything from 5 on, and strings of five
				// characters or fewer stay whole.
				if (date != null && date.length() > 10) {
					date = date.substring(5, 10);
				} else if (date != null && date.length() > 5){
					date = date.substring(5);
				}
				dateList.add(date);
			}
		}
		float y = BETWEEN_DISTANCE * 5 + DATE_MARGIN_TOP;
		
		for (int i = 0; i < dateList.size(); i++) {
			String date = dateList.get(i);
			if (date == null) {
				continue;
			}
			// The first label starts at its column, the last ends at its column, and the others
			// are centred on theirs, which keeps the end labels inside the chart edges.
			if (i == 0) {
				canvas.drawText(date, LEFT_DISTANCE, y, datePaint);
			} else if (i == dateList.size() - 1) {
				canvas.drawText(date, LEFT_DISTANCE + DATE_AVERAGE_DISTANCE * (i) - datePaint.measureText(date), y, datePaint);
			} else {
				canvas.drawText(date, LEFT_DISTANCE + DATE_AVERAGE_DISTANCE * (i) - datePaint.measureText(date) / 2, y, datePaint);
			}
		}
	}

	/**
	 * 画Y坐标轴上的刻度
	 */
	private void drawYCoordinateScale(Canvas canvas) {
		// Label i sits just above the line i gaps above the baseline, so yScales[0] labels the
		// baseline itself.
		if (isDrawYCoordinateScale && yScales != null) {
			for (int i = 0; i < yScales.size(); i++) {
				canvas.drawText(yScales.get(i), LEFT_DISTANCE, BETWEEN_DISTANCE * (5 - i) - Y_COORDINATE_SCALE_MAGIN_BOTTOM, datePaint);
			}
		}
	}
	
	/**
	 * 画出曲线
	 */
	private void drawTrendLine(Canvas canvas) {
		if (pointsList == null || pointsList.isEmpty()) {
			return;
		}
		// 从最后一个开始画
		for (int i = pointsList.size() - 1; i >= 0; i--) {
			// Series are drawn from last to first, so the first series ends up on top.
			List<PointF> pointFList = pointsList.get(i);
			if (pointFList == null || pointFList.isEmpty()) {
				continue;
			}
			if (trendLinePaintList == null || trendLinePaintList.isEmpty()) {
				return;
			}
			// Series i uses paint i, so the colour order must follow the order of values within
			// each item.
			Paint linePaint = trendLinePaintList.get(i);
			if (linePaint == null) {
				return;
			}
			// A dot is drawn at the start of every drawn segment, and at the end only for the
			// final pair, so a point whose neighbours are both null gets no dot.
			for (int j = 1; j < pointFList.size(); j++) {
				PointF lastPointF = pointFList.get(j - 1);
				PointF pointF = pointFList.get(j);
				if (pointF != null && lastPointF != null) {
					// 画坐标点之间的连线
					canvas.drawLine(lastPointF.x, lastPointF.y, pointF.x, pointF.y, linePaint);
					int color = linePaint.getColor();
					solidDotPaint.setColor(color);
					// 将每个坐标点用实点表示
					canvas.drawCircle(lastPointF.x, lastPointF.y, SOLID_DOT_RADIUS, solidDotPaint);
					// 如果是最后一个点将 其实心点坐标也画出
					if (j == pointFList.size() - 1) {
						canvas.drawCircle(pointF.x, pointF.y, SOLID_DOT_RADIUS, solidDotPaint);
					}
				}
			}
		}
	}
	
}
