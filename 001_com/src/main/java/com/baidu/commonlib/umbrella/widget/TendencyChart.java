/*
 * Draws a seven-day trend chart as a custom View: five horizontal grid rows, a centred legend of
 * coloured dots with labels, date labels along the bottom, optional y-axis labels and one polyline
 * per data series. Callers set the series paints and legend through
 * setTrendLineColorsAndTextsAndLeftMargin, then pass items through one of the two setDataAndDraw
 * overloads. Those overloads convert the values into screen points held in pointsList and then
 * invalidate. onDraw only reads this shared state. All geometry comes from resources loaded once
 * in the constructor and from the display width, not from the view's measured size.
 */
package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.bean.TendencyChartItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TendencyChart extends View {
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

	private static final SimpleDateFormat DATE_FORMAT_YMD = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat DATE_FORMAT_MD = new SimpleDateFormat("MM-dd");
	/**
	 * Number of fallback date labels; the slot spacing in initRes divides the usable width by a
	 * literal 6, which is DATE_NUMBER - 1 gaps.
	 */
	private static final int DATE_NUMBER = 7;

	private Context context;

	/**
	 * Full display width in pixels, read once in initRes; every horizontal position is derived
	 * from it rather than from getWidth().
	 */
	private int screenWidth;
	private int color2;
	private int color9;
	private int color29;
	private float fontSize0;
	private float fontSize1;
	private float leftDistance;
	private float rightDistance;
	/**
	 * Height of one grid row: the baseline sits at 5 * betweenDistance and the dashed lines at 4,
	 * 3, 2 and 1 times this value.
	 */
	private float betweenDistance;
	private float solidDotRadius;// 小圆点半径
	private float solidCircleMarginTopDistance;// 实心圆点距上方距离
	private float descTextMarginTopDistance;// 文字描述距上方的距离
	private float betweenSolidDotAndDescText;// 小实心圆点和文字间距

	private Paint horizontalRealLinePaint;
	private Paint horizontalDashLinePaint;
	private Paint datePaint;// 日期和y轴刻度文字的画笔
	private Paint solidDotPaint;// 实心点画笔
	private Paint textPaint;// 文字描述画笔
	private List<String> textDescList;// 文字描述 eg：展现 点击....
	private List<Float> solidDotMarginToLeftTextDistanceList;// 实心点距上一个文字的距离
	private float dateMarginTopDistance;// 日期距上方的距离
	private float dateAverageDistance;// 每个日期的间隔距离

	private List<TendencyChartItem> itemList;
	/**
	 * The outer index is the series, meaning the position inside each item's data list; the inner
	 * list holds that series' points, and a null entry marks a missing value.
	 */
	private List<List<PointF>> pointsList;// 点的集合列表
	/**
	 * Paint i draws series i in drawTrendLine and colours legend entry i.
	 */
	private List<Paint> trendLinePaintList;// 走势线的画笔列表

	private boolean isDrawYCoordinateScale;// 是否画y轴刻度
	private double averageYScale; // y轴刻度的平均值
	private List<String> yScales;// y轴刻度列表
	private float yCoordinateScaleMarginBottom;// y轴刻度 底部距离下方的差
	private List<Double> maxDataList;// 点的y轴最大值列表，容量与数据个数一致时才应用该值，否则可以使用null
	private List<Integer> displayGridList;// 多少格换算点的y轴坐标，容量与数据个数一致时才应用该值，否则可以使用null

	/**
	 * Resources must be read first, because initPaints copies the colours and font sizes that
	 * initRes loads.
	 */
	private void init() {
		initRes();
		initPaints();
	}

	private void initRes() {
		// Without a context, every dimension, colour and screenWidth stays 0, so the chart
		// collapses at the origin.
		if (context == null || getResources() == null) {
			return;
		}
		screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

		Resources res = context.getResources();
		color2 = res.getColor(R.color.color2);
		color9 = res.getColor(R.color.color9);
		color29 = res.getColor(R.color.color29);

		fontSize0 = res.getDimension(R.dimen.font_size0);
		fontSize1 = res.getDimension(R.dimen.font_size1);

		leftDistance = res.getDimension(R.dimen.wangmeng_tendency_chart_left_distance);
		rightDistance = res.getDimension(R.dimen.wangmeng_tendency_chart_right_distance);
		betweenDistance = res.getDimension(R.dimen.wangmeng_tendency_chart_between_distance);

		solidDotRadius = res.getDimension(R.dimen.wangmeng_tendency_chart_solid_circle_radius);// 小圆点半径

		solidCircleMarginTopDistance = res
				.getDimension(R.dimen.wangmeng_tendency_chart_solid_circle_margin_top);// 实心圆点距上方距离
		descTextMarginTopDistance = res.getDimension(R.dimen.wangmeng_tendency_chart_desc_text_margin_top);// 文字描述距上方的距离
		betweenSolidDotAndDescText = res.getDimension(R.dimen.wangmeng_tendency_chart_between_desc_text_and_solid_circle_distance);// 小实心圆点和文字间距

		dateMarginTopDistance = res.getDimension(R.dimen.tendency_chart_x_coordinate_scale_margin_top);// 日期距上方5*betweenDistance的距离
		// With a 1080 px screen and 40 px margins on each side, slots are (1080 - 80) / 6 ≈ 166.7
		// px apart, so date index 6 lands at 1040.
		dateAverageDistance = (screenWidth - leftDistance - rightDistance) / 6;
		yCoordinateScaleMarginBottom = res.getDimension(R.dimen.tendency_chart_y_coordinate_scale_magin_bottom);

	}

	/**
	 * Series paints are not built here; they come from setTrendLineColorsAndTextsAndLeftMargin,
	 * and the dash effect is attached in drawHorizontalLine.
	 */
	private void initPaints() {
		horizontalRealLinePaint = new Paint();
		horizontalRealLinePaint.setAntiAlias(true);
		horizontalRealLinePaint.setStrokeWidth(1);
		horizontalRealLinePaint.setColor(color9);

		horizontalDashLinePaint = new Paint();
		horizontalDashLinePaint.setAntiAlias(true);
		horizontalDashLinePaint.setStyle(Paint.Style.STROKE);
		horizontalDashLinePaint.setStrokeWidth(1);
		horizontalDashLinePaint.setColor(color9);

		datePaint = new Paint();
		datePaint.setAntiAlias(true);
		datePaint.setStrokeWidth(2);
		datePaint.setColor(color29);
		datePaint.setTextSize(fontSize0);

		solidDotPaint = new Paint();
		solidDotPaint.setAntiAlias(true);
		solidDotPaint.setStyle(Paint.Style.FILL);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStrokeWidth(2);
		textPaint.setColor(color2);
		textPaint.setTextSize(fontSize1);
	}

	/**
	 * 设置数据 并展示
	 * 
	 * @param itemList
	 *            每个日期的数据
	 * @param isDrawYCoordinateScale
	 *            是否画y轴刻度
	 * @param yScales
	 *            y轴刻度列表
	 * @param averageYScale
	 *            y轴刻度的平均值
	 */
	public void setDataAndDraw(List<TendencyChartItem> itemList, boolean isDrawYCoordinateScale, List<String> yScales,
			double averageYScale) {
		this.itemList = itemList;
		this.isDrawYCoordinateScale = isDrawYCoordinateScale;
		this.yScales = yScales;
		this.averageYScale = averageYScale;
		// Clearing the maxima makes transferDataToPointFs take the averageYScale branch for every
		// value.
		maxDataList = null;
		displayGridList = null;

		transferDataToPointFs();
		invalidate();
	}

	/**
	 * 按每条线的最大值和格子数换算坐标，不画y轴刻度
	 * 
	 * @param itemList
	 *            每个日期的数据
	 * @param isDrawYCoordinateScale
	 *            未使用，始终不画y轴刻度
	 * @param maxDataList
	 *            y轴最大值列表
	 * @param displayGridList
	 *            y轴强制格子数
	 */
	public void setDataAndDraw(List<TendencyChartItem> itemList, boolean isDrawYCoordinateScale, List<Double> maxDataList,
			List<Integer> displayGridList) {
		this.itemList = itemList;
		// When maxDataList has one entry per value, the per-series maximum conversion is used;
		// otherwise the averageYScale branch runs with 0, so every point lands on the baseline.
		this.maxDataList = maxDataList;
		this.displayGridList = displayGridList;
		this.isDrawYCoordinateScale = false;
		yScales = null;
		this.averageYScale = 0;

		transferDataToPointFs();
		invalidate();
	}

	/**
	 * 设置走线的颜色 和 文字描述和 文字距离左边小圆点的距离
	 * 
	 * @param colorList
	 *            ，不能为空
	 * @param descTextList
	 *            ，不能为空,size = colorList.size()
	 * @param leftMarginList
	 *            距离左边小圆点的距离集合 ，大小为colorList.size()-1
	 */
	public void setTrendLineColorsAndTextsAndLeftMargin(List<Integer> colorList, List<String> descTextList,
			List<Float> leftMarginList) {
		// 必须以此次colorList个数为准
		if (colorList == null || colorList.isEmpty()) {
			// Returning here keeps the earlier paints, texts and margins and skips invalidate.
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
			paint.setAntiAlias(true);
			// Line width comes from a dimension resource; the paint's colour is also reused for
			// the legend dot and the point dots.
			paint.setStrokeWidth(getResources().getDimension(R.dimen.tendency_chart_curve_line_width));
			paint.setColor(color);
			trendLinePaintList.add(paint);
		}

		if (descTextList == null || descTextList.isEmpty()) {
			// Texts and margins from an earlier call stay in place; if their counts no longer
			// match the new paints, drawSolidDotAndTextDesc draws no legend.
			return;
		}
		if (textDescList == null) {
			textDescList = new ArrayList<String>();
		} else {
			textDescList.clear();
		}
		for (int i = 0; i < descTextList.size(); i++) {
			String desc = descTextList.get(i);
			// A null text is dropped, which shortens textDescList, so the legend size check then
			// fails for the whole legend.
			if (desc != null) {
				textDescList.add(desc);
			}
		}

		if (leftMarginList == null || leftMarginList.isEmpty()) {
			// Returning here also skips invalidate, so the new paints and texts show only on the
			// next redraw, for example after setDataAndDraw.
			return;
		}
		if (solidDotMarginToLeftTextDistanceList == null) {
			solidDotMarginToLeftTextDistanceList = new ArrayList<Float>();
		} else {
			solidDotMarginToLeftTextDistanceList.clear();
		}
		for (int i = 0; i < leftMarginList.size(); i++) {
			float leftMargin = leftMarginList.get(i);
			solidDotMarginToLeftTextDistanceList.add(leftMargin);
		}

		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Trend lines are drawn last so they lie over the grid, dates and scale labels.
		super.onDraw(canvas);
		drawHorizontalLine(canvas);// 画平行线
		drawSolidDotAndTextDesc(canvas);// 画实心小圆点和文字 eg 展现 点击 消耗
		drawDate(canvas);// 画日期
		drawYCoordinateScale(canvas);// 画y轴刻度
		drawTrendLine(canvas);// 走势线
	}

	/**
	 * 画4条水平虚线和底部一条实线
	 */
	private void drawHorizontalLine(Canvas canvas) {
		// Dashes are 12 px on and 4 px off with phase 1; only this paint gets the effect, so the
		// baseline stays solid.
		DashPathEffect dashPathEffect = new DashPathEffect(new float[] { 12, 4 }, 1);
		horizontalDashLinePaint.setPathEffect(dashPathEffect);

		Path path = new Path();
		for (int i = 1; i < 5; i++) {
			// 画虚线
			path.moveTo(leftDistance, betweenDistance * (5 - i));
			path.lineTo(screenWidth - rightDistance, betweenDistance * (5 - i));
			canvas.drawPath(path, horizontalDashLinePaint);
		}

		// 画实线
		canvas.drawLine(0, betweenDistance * 5, screenWidth, betweenDistance * 5, horizontalRealLinePaint);
	}

	/**
	 * 画实心小圆点和文字
	 */
	private void drawSolidDotAndTextDesc(Canvas canvas) {
		// The legend needs one paint and one text per series, plus one margin fewer because
		// margins sit between entries; for 3 series that is 3, 3 and 2.
		if (trendLinePaintList == null || textDescList == null || solidDotMarginToLeftTextDistanceList == null
				|| trendLinePaintList.size() != textDescList.size()
				|| textDescList.size() != solidDotMarginToLeftTextDistanceList.size() + 1) {
			return;
		}
		int count = trendLinePaintList.size();
		// Centres the legend by putting half the unused width on the left, plus one radius because
		// circles are drawn around their centre. This local shadows the field of the same name.
		float leftDistance = (screenWidth - getBottomAreaWidth()) / 2;
		leftDistance += solidDotRadius;
		for (int i = 0; i < count; i++) {
			Paint paint = trendLinePaintList.get(i);
			String desc = textDescList.get(i);
			if (paint == null || desc == null) {
				continue;
			}
			int colorInt = paint.getColor();
			solidDotPaint.setColor(colorInt);
			if (i > 0) {
				float solidDotMarginToLeftTextDistance = solidDotMarginToLeftTextDistanceList.get(i - 1);
				// Advances past the previous entry's dot diameter, dot-to-text gap, text width and
				// extra margin; with radius 4, gap 6, text 30 and margin 20, the next dot moves 64
				// px right.
				leftDistance += (solidDotRadius * 2 + betweenSolidDotAndDescText + textPaint.measureText(textDescList.get(i - 1)) + solidDotMarginToLeftTextDistance);
			}
			// 先画实心小圆点
			canvas.drawCircle(leftDistance, solidCircleMarginTopDistance + solidDotRadius, solidDotRadius, solidDotPaint);
			// 再画文字描述
			canvas.drawText(desc, leftDistance + solidDotRadius + betweenSolidDotAndDescText, descTextMarginTopDistance, textPaint);
		}
	}

	/**
	 * 画日期
	 */
	private void drawDate(Canvas canvas) {
		List<String> dateList = new ArrayList<String>();
		// With no items, or no date on the last item, the labels show the seven days ending
		// yesterday, oldest first.
		if (itemList == null || itemList.isEmpty() || itemList.get(itemList.size() - 1) == null
				|| itemList.get(itemList.size() - 1).getDate() == null) {
			long currentTimeInterval = new Date().getTime() - 24 * 60 * 60 * 1000;
			for (int i = 0; i < DATE_NUMBER; i++) {
				dateList.add(DATE_FORMAT_MD.format(new Date(currentTimeInterval - 24 * 60 * 60 * 1000 * (DATE_NUMBER - 1 - i))));
			}
		} else {
			// 这儿需要处理下itemList里面的日期，全部需要换成月日
			for (int i = 0; i < itemList.size(); i++) {
				TendencyChartItem item = itemList.get(i);
				if (item != null) {
					String date = item.getDate();
					// Keeps the month-day part: a string longer than 10 characters gives
					// characters 5 to 9, a yyyy-MM-dd string gives everything from index 5, and
					// strings of 5 or fewer characters pass unchanged.
					if (date != null && date.length() > 10) {
						date = date.substring(5, 10);
					} else if (date != null && date.length() > 5) {
						date = date.substring(5);
					}
					// A null date still takes a slot and is skipped when drawing, but a null item
					// adds nothing, so the labels after it move one slot left.
					dateList.add(date);
				}
			}
		}
		float dateTopMarin = betweenDistance * 5;
		// The text baseline sits below the chart baseline by the resource margin.
		float Y = dateTopMarin + dateMarginTopDistance;
		for (int i = 0; i < dateList.size(); i++) {
			String data = dateList.get(i);
			if (data != null) {
				// The first label is left-aligned and the last right-aligned so both stay inside
				// the chart width; the labels between them are centred on their slots.
				if (i == 0) {
					canvas.drawText(data, leftDistance, Y, datePaint);
				} else {
					if (i == dateList.size() - 1) {
						canvas.drawText(data, leftDistance + dateAverageDistance * i - datePaint.measureText(data), Y, datePaint);
					} else {
						canvas.drawText(data, leftDistance + dateAverageDistance * i - datePaint.measureText(data) / 2, Y, datePaint);
					}
				}
			}
		}
	}

	/**
	 * 画走势折线
	 */
	private void drawTrendLine(Canvas canvas) {
		if (pointsList == null || pointsList.isEmpty()) {
			return;
		}
		// 这里的话需要对pointF一个个遍历
		for (int i = pointsList.size() - 1; i >= 0; i--) {
			List<PointF> pointFList = pointsList.get(i);
			if (pointFList == null || pointFList.isEmpty()) {
				continue;
			}
			if (trendLinePaintList == null || trendLinePaintList.isEmpty()) {
				return;
			}
			Paint paint = trendLinePaintList.get(i);
			if (paint == null) {
				return;
			}
			// Each segment draws its start dot and the final segment also draws its end dot, so a
			// single-point series draws nothing and a point followed by a null gets no dot.
			for (int j = 1; j < pointFList.size(); j++) {
				PointF pointF = pointFList.get(j - 1);
				PointF nextPointF = pointFList.get(j);
				if (nextPointF == null || pointF == null) {
					continue;
				}
				canvas.drawLine(pointF.x, pointF.y, nextPointF.x, nextPointF.y, paint);
				int colorInt = paint.getColor();
				solidDotPaint.setColor(colorInt);
				// 再在线的开头和结束处画个点
				canvas.drawCircle(pointF.x, pointF.y, solidDotRadius, solidDotPaint);
				if (j == pointFList.size() - 1) {
					canvas.drawCircle(nextPointF.x, nextPointF.y, solidDotRadius, solidDotPaint);
				}
			}
		}
	}

	/**
	 * 画左侧y轴的刻度
	 */
	private void drawYCoordinateScale(Canvas canvas) {
		if (!isDrawYCoordinateScale) {
			return;
		}
		if (yScales == null) {
			return;
		}
		for (int i = 0; i < yScales.size(); i++) {
			String scale = yScales.get(i);
			canvas.drawText(scale, leftDistance, betweenDistance * (5 - i) - yCoordinateScaleMarginBottom, datePaint);
		}
	}

	/**
	 * 计算底部小圆点和文字描述区域的总宽度
	 */
	private float getBottomAreaWidth() {
		// This method is reached only after the legend size checks, so index 0 exists; the last
		// entry adds no margin because nothing follows it.
		if (trendLinePaintList.get(0) == null || textDescList.get(0) == null) {
			return 0;
		}
		int count = trendLinePaintList.size();
		float bottomAreaWidth = 0;
		for (int i = 0; i < count; i++) {
			float solidDotMarginToLeftTextDistance = 0;
			if (i < trendLinePaintList.size() - 1) {
				solidDotMarginToLeftTextDistance = solidDotMarginToLeftTextDistanceList.get(i);
			}

			String desc = textDescList.get(i);
			bottomAreaWidth += (solidDotRadius * 2 + betweenSolidDotAndDescText + textPaint.measureText(desc) + solidDotMarginToLeftTextDistance);
		}
		return bottomAreaWidth;
	}

	/**
	 * 换算数据结果 获得要展示的数据列表分别应该有多少个
	 */
	private int getPointFsListSize() {
		// Returns the longest data list among non-null items; for items holding 3, 3 and 2 values
		// it returns 3, so three series are built.
		if (itemList == null || itemList.isEmpty()) {
			return 0;
		}
		int maxCount = 0;
		for (int i = 0; i < itemList.size(); i++) {
			TendencyChartItem item = itemList.get(i);
			if (item == null || item.getDataList() == null) {
				continue;
			}
			List<Double> dataList = item.getDataList();
			int count = dataList.size();
			if (count > maxCount) {
				maxCount = count;
			}
		}
		return maxCount;
	}

	/**
	 * 解析数据，封装成坐标点
	 */
	private void transferDataToPointFs() {

		if (itemList == null || itemList.isEmpty()) {
			if (pointsList != null) {
				// Clearing leaves an empty list, so drawTrendLine's empty check removes the old
				// lines.
				pointsList.clear();
			}
			return;
		}
		if (pointsList == null) {
			pointsList = new ArrayList<List<PointF>>();
		} else {
			pointsList.clear();
		}
		int pointCount = getPointFsListSize();
		if (pointCount <= 0) {
			return;
		}
		for (int i = 0; i < pointCount; i++) {
			List<PointF> pointFList = new ArrayList<PointF>();
			pointsList.add(pointFList);
		}
		// Items are read from last to first, so each series list holds its points from right to
		// left. The first item whose value count differs from the longest ends the scan, so only
		// the items after it are plotted.
		for (int i = itemList.size() - 1; i >= 0; i--) {
			TendencyChartItem item = itemList.get(i);
			if (item == null || item.getDataList() == null) {
				continue;
			}
			List<Double> dataList = item.getDataList();
			if (dataList.size() != pointCount) {
				break;// 个数不配对，直接不画出来
			}
			// Points are placed from the left edge, matching the date labels. The first item sits
			// at leftDistance and each later item is one date gap further right.
			float X = leftDistance + dateAverageDistance * i;
			for (int j = 0; j < dataList.size(); j++) {
				List<PointF> pointFList = pointsList.get(j);
				Double data = dataList.get(j);
				if (data == null) {
					// A null value keeps its slot as a null point, which breaks the line there.
					pointFList.add(null);
					continue;
				}
				float Y = 0;
				// Without maxima that match the values, the points follow averageYScale, drawn
				// as a scale or not.
				if (isDrawYCoordinateScale || maxDataList == null || maxDataList.size() != dataList.size()) {
					// A zero average would divide by zero, so each point is placed on the baseline
					// instead.
					if (averageYScale == 0) {
						Y = 5 * betweenDistance;
						pointFList.add(new PointF(X, Y));
						continue;
					}
					// Each averageYScale of value moves the point one row up; with row 40 and
					// average 100, a value of 250 gives 200 - 100 = 100, two and a half rows up.
					Y = (float) (5 * betweenDistance - betweenDistance * data / (averageYScale));
				} else {
					if (isDrawYCoordinateScale) {
						continue;
					}
					if (maxDataList != null && maxDataList.size() == dataList.size()) {
						Double maxData = maxDataList.get(j);
						if (maxData == null) {
							pointFList.add(null);
							continue;
						}
						// By default the series maximum reaches the top edge at y 0.
						double scale = 5 * betweenDistance;
						if (displayGridList != null && displayGridList.size() == dataList.size()
								&& displayGridList.get(j) != null) {
							Integer displayGrid = displayGridList.get(j);
							// A grid count places the maximum half a row below that grid line;
							// with row 40 and 4 grids the scale is 140, so the maximum sits at y
							// 60.
							scale = displayGrid * betweenDistance - betweenDistance / 2;
						}
						if (maxData == 0) {
							Y = 5 * betweenDistance;
						} else {
							// With scale 140, maximum 200 and value 100, the point is 70 px up, at
							// y 130.
							Y = (float) (5 * betweenDistance - scale / maxData.doubleValue() * data);
						}
					}
				}
				pointFList.add(new PointF(X, Y));
			}
		}
	}
}
