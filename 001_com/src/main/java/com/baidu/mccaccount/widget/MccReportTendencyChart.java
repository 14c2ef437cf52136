/*
 * Report line chart that, on touch, draws a marker and a tooltip with the time, cost, impressions
 * and clicks at the touched point. initPaint and initRes override the base chart's hooks to
 * prepare the paints, the tooltip frame and dot bitmaps, and the spacings. singlePointTouch clamps
 * the touch x to the first series' range and hands it to the base onPointMove with the yellow line
 * paint. drawTooltipAtX then reads the values isInPoint returns for that x and places the frame
 * inside the plotted range, and drawTooltip lays out its rows.
 */
package com.baidu.mccaccount.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.baidu.commonlib.datacenter.bean.RealTimeData;
import com.baidu.commonlib.datacenter.widget.SuperTendencyChart;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.mccaccountlib.R;

import java.util.List;

/**
 * 报告的折线图组件
 */
public class MccReportTendencyChart extends SuperTendencyChart {

	/**
	 * Prefix put before the formatted cost value in the tooltip.
	 */
	public static final String CURRENCY_SYMBOL = "¥";

    /**
     * Row labels drawn next to the green, blue and yellow dots, in that order.
     */
    public static final String COST_LABEL = "消费";
    public static final String IMPRESSION_LABEL = "展示";
    public static final String CLICK_LABEL = "点击";

    public Bitmap tipFrameBitmap;
    public Bitmap blueDotBitmap;
    public Bitmap greenDotBitmap;
    public Bitmap yellowDotBitmap;

    /**
     * Bitmap sizes and dimensions in pixels, cached by initRes for drawTooltip's layout.
     */
    public float tipHeight;
    public float tipWidth;
    public float blueDotWidth;
    public float greenDotWidth;
    public float yellowDotWidth;

    public float spacing8dp;
    public float spacing5dp;
    public float lineHeight;

    public Paint valuePaint;
    public Paint labelPaint;

	public MccReportTendencyChart(Context context) {
		super(context);
	}

	public MccReportTendencyChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MccReportTendencyChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    @Override
    public void initPaint() {
        super.initPaint();

        // Values use color60 and labels color61 at the same font size; labelPaint also draws the
        // bitmaps and the time.
        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setStrokeWidth(2);
        valuePaint.setTextSize(getResources().getDimension(R.dimen.font_size2));
        valuePaint.setColor(getResources().getColor(R.color.color60));

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStrokeWidth(2);
        labelPaint.setTextSize(getResources().getDimension(R.dimen.font_size2));
        labelPaint.setColor(getResources().getColor(R.color.color61));
    }

    @Override
    public void initRes() {
        super.initRes();
        // Without a context or resources this returns before decoding, which leaves the bitmaps
        // null and the sizes zero.
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        tipFrameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mcc_top_tip_frame);
        blueDotBitmap =  BitmapFactory.decodeResource(getResources(), R.drawable.mcc_blue_dot);
        greenDotBitmap =  BitmapFactory.decodeResource(getResources(), R.drawable.mcc_green_dot);
        yellowDotBitmap =  BitmapFactory.decodeResource(getResources(), R.drawable.mcc_yellow_dot);
        tipHeight = tipFrameBitmap.getHeight();
        tipWidth = tipFrameBitmap.getWidth();
        blueDotWidth = blueDotBitmap.getWidth();
        greenDotWidth = greenDotBitmap.getWidth();
        yellowDotWidth = yellowDotBitmap.getWidth();
        spacing8dp = resources.getDimension(R.dimen.param_8_dp);
        spacing5dp = resources.getDimension(R.dimen.param_5_dp);

        lineHeight = resources.getDimension(R.dimen.font_size1);
    }

    @Override
	public void singlePointTouch(Canvas canvas) {
		// Clamping keeps the marker between the first and last point of the first series; for
		// example, a touch left of the first point snaps to that point's x.
		if (points == null || points.isEmpty()) {
			return;
		}

		if (moveXOfFirst < points.get(0).get(0).x) {
			moveXOfFirst = points.get(0).get(0).x;
		}

		if (moveXOfFirst > points.get(0).get(points.get(0).size() - 1).x) {
			moveXOfFirst = points.get(0).get(points.get(0).size() - 1).x;
		}

		float lastestX = moveXOfFirst;

		onPointMove(canvas, yellowLinePaint, lastestX, isDown);

        drawTooltipAtX(canvas, lastestX);

        // A statistics event is logged on every call that gets past the empty-points check.
        StatWrapper.onEvent(getContext(), getResources().getString(R.string.mcc_subaccount_click_report));
    }

    public final void drawTooltipAtX(Canvas canvas, float lastestX) {
	    List<?> pointData = isInPoint(lastestX, dataList, points);
        // Needs at least three entries for this x and at least three series, read as cost,
        // impressions and clicks in that order. Otherwise no tooltip is drawn.
        if(pointData == null || pointData.size() < 3 || points == null || points.size() < 3){
            return;
        }

        String time = ((RealTimeData) pointData.get(0)).getTime();
        String costValue = CURRENCY_SYMBOL + Utils.formatMoneyNumber(((RealTimeData) pointData.get(0)).getData());
        String impressionValue = String.valueOf((long) ((RealTimeData) pointData.get(1)).getData());
        String clickValue = String.valueOf((long) ((RealTimeData) pointData.get(2)).getData());

        // The frame is centred on x, then shifted to stay within the first series' points. With
        // tipWidth 200, the first point at 50 and x at 100, the left edge 0 lies before 50, so the
        // frame starts at 48.
        float tipFrameOffsetX = lastestX - tipWidth / 2;
        float tipFrameOffsetY = 0;
        if(lastestX - tipWidth / 2 - points.get(0).get(0).x < 0){
            tipFrameOffsetX = points.get(0).get(0).x - 2;
        }else if(lastestX + tipWidth / 2 - points.get(0).get(points.get(0).size()-1).x > 0){
            tipFrameOffsetX = points.get(0).get(points.get(0).size()-1).x - tipWidth + 2;
        }

        drawTooltip(canvas, time, costValue, impressionValue, clickValue, tipFrameOffsetX, tipFrameOffsetY);
    }

    public final void drawTooltip(Canvas canvas, String time, String cost, String impression, String click,
                             float tipFrameOffsetX, float tipFrameOffsetY) {
        // Each row steps down by lineHeight plus spacing8dp: row n (time 1, cost 2, impression 3,
        // click 4) has its baseline at n times that sum. Each dot's top sits spacing8dp plus
        // spacing5dp below the previous row's baseline, and labels start four spacing5dp in from
        // the frame's left edge.
        canvas.drawBitmap(tipFrameBitmap, tipFrameOffsetX, tipFrameOffsetY, labelPaint);
        // The time is centred horizontally in the frame using its measured width.
        canvas.drawText(time, tipFrameOffsetX + (tipWidth - labelPaint.measureText(time)) / 2, lineHeight + spacing8dp, labelPaint);

        canvas.drawBitmap(greenDotBitmap, tipFrameOffsetX + spacing5dp * 2, lineHeight + spacing8dp * 2 + spacing5dp, labelPaint);
        canvas.drawText(COST_LABEL, tipFrameOffsetX + spacing5dp * 4, lineHeight * 2 + spacing8dp * 2, labelPaint);
        // Values are right-aligned so they end spacing8dp inside the frame's right edge.
        canvas.drawText(cost, tipFrameOffsetX + tipWidth - spacing8dp - valuePaint.measureText(cost), lineHeight * 2 + spacing8dp * 2, valuePaint);

        canvas.drawBitmap(blueDotBitmap, tipFrameOffsetX + spacing5dp * 2, lineHeight * 2 + spacing8dp * 3 + spacing5dp, labelPaint);
        canvas.drawText(IMPRESSION_LABEL, tipFrameOffsetX + spacing5dp * 4, lineHeight * 3 + spacing8dp * 3, labelPaint);
        canvas.drawText(impression, tipFrameOffsetX + tipWidth - spacing8dp - valuePaint.measureText(impression), lineHeight * 3 + spacing8dp * 3, valuePaint);

        canvas.drawBitmap(yellowDotBitmap, tipFrameOffsetX + spacing5dp * 2, lineHeight * 3 + spacing8dp * 4 + spacing5dp, labelPaint);
        canvas.drawText(CLICK_LABEL, tipFrameOffsetX + spacing5dp * 4, lineHeight * 4 + spacing8dp * 4, labelPaint);
        canvas.drawText(click, tipFrameOffsetX + tipWidth - spacing8dp - valuePaint.measureText(click), lineHeight * 4 + spacing8dp * 4, valuePaint);

    }
}
