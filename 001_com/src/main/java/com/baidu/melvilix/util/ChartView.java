/*
 * Draws two polylines on a white canvas from the string arrays given to setData, one parsed as
 * long values and one as doubles, each scaled against its own maximum. setData stores both arrays,
 * computes both maxima and, for a 320 by 480 screen, switches to a smaller layout. onDraw then
 * maps each value to a pixel y through convertTimeToY or convertToY and places point i at
 * paddingLeft + pointSpacing * i. Until setData runs, every point lookup throws inside onDraw's
 * catch, so only the white background is drawn.
 */
package com.baidu.melvilix.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义一个view包含x,y轴 通过setData给它设置点的值，画出曲线
 * 
 * @file ChartView.java
 */
public class ChartView extends View {

    private static final String TAG = "ChartView";

    /**
     * Baseline y in pixels for the double-valued curve; a zero value, or one that fails to parse,
     * is drawn on this line.
     */
    private int originY = 130; // 原点的第一个坐标

    /**
     * Baseline y for the long-valued curve; it is separate from originY, which lets the two curves
     * sit at different heights.
     */
    private Long originYLong = 100L; // 原点在y轴第二个坐标

    /**
     * onDraw keeps adding points while pointSpacing * i is below this width, so 71 * i < 500 gives
     * points 0 to 7.
     */
    private int chartWidth = 500; // 曲线的绘制宽度

    private int paddingLeft = 20;// 原点的x坐标， 原点的左padding

    private int paddingTop = 40;// 上面的padding

    /**
     * Number of pixels a value equal to its curve's maximum rises above that curve's baseline.
     */
    private int chartHeight = 80;

    private double maxYValue;

    private long maxXValue;

    private String[] yValues;

    private String[] xValues;

    private int pointSpacing = 71; // 坐标之间的间隔 

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ChartView(Context context) {
        super(context);
    }
    
    /**
     * data2 goes to xValues and data1 to yValues; both are assigned before the maxima are computed
     * because getMaxY reads both arrays. The small layout applies only to exactly 320 by 480, and
     * a later call with another size does not restore the defaults.
     */
    public void setData(String[] data1, String[] data2, int screenWidth,int screenHeight) {
        xValues = data2;
        yValues = data1;
        maxXValue = getMaxX();
        maxYValue = getMaxY();
        if (screenWidth == 320 && screenHeight == 480) {
            // With these values, 45 * i < 330 still gives eight points, 0 to 7.
            originY = 50;
            originYLong = 70L;
            chartWidth = 330;
            pointSpacing = 45;
            chartHeight = 40;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(62, 191, 214));
        paint.setStrokeWidth(3);
        
        Paint paint1 = new Paint();
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setAntiAlias(true);
        paint1.setColor((Color.rgb(37, 130, 255)));
        paint1.setTextSize(12);
        paint1.setStrokeWidth(3);

        // 每个坐标点
        for (int i = 0; pointSpacing * i < chartWidth; i++ ) {
            // An index past the end of the array throws and is swallowed here, so a short array
            // simply ends its curve early; a null entry fails to parse and is drawn on the
            // baseline.
            try {
                // A segment joins point i - 1 to point i, so the first point gets only its dot.
                if (i > 0 && convertTimeToY(xValues[i - 1]) != -999l
                        && convertTimeToY(xValues[i]) != -999l) {
                    // 坐标之间的连线
                    canvas.drawLine(paddingLeft + pointSpacing * (i - 1),
                            convertTimeToY(xValues[i - 1]), paddingLeft + pointSpacing * i,
                            convertTimeToY(xValues[i]), paint);
                }

                // 坐标点
                canvas.drawCircle(paddingLeft + pointSpacing * i, convertTimeToY(xValues[i]), 2,
                        paint);
            } catch (Exception e) {
            }

        }
        // Same drawing steps for the double-valued curve, using yValues, convertToY and the second
        // paint.
        for (int i = 0; pointSpacing * i < chartWidth; i++ ) {
        // 每个坐标点
            try {
                if (i > 0 && convertToY(yValues[i - 1]) != -999l
                        && convertToY(yValues[i]) != -999l) {
                    // 坐标之间的连线
                    canvas.drawLine(paddingLeft + pointSpacing * (i - 1),
                            convertToY(yValues[i - 1]), paddingLeft + pointSpacing * i,
                            convertToY(yValues[i]), paint1);
                }

                // 坐标点
                canvas.drawCircle(paddingLeft + pointSpacing * i, convertToY(yValues[i]), 2, paint1);
            } catch (Exception e) {
            }

        }

        paint.setTextSize(16);
        // Requests another draw, so onDraw runs again after each frame while the view is shown.
        postInvalidate();

    }

    /**
     * 计算第二条曲线上每个值的y坐标
     */
    private long convertToY(String yValue) {
        // Larger values give a smaller y, which is higher on screen; for example, originY 130,
        // chartHeight 80, maxYValue 50 and value 25 give 130 - 25 * 80 / 50 = 90.
        double doubleValue;
        try {
            doubleValue = Double.parseDouble(yValue);
            if (doubleValue == 0) {
                return originY;
            }
            return (long)(originY - (doubleValue * chartHeight * 1.0 / maxYValue));
        } catch (Exception e) {
            return originY;
        }
    }
    /**
     * 计算每个y坐标值的相对位置
     */
    private long convertTimeToY(String yValue) {
        // Same scaling for the long curve; for example, originYLong 100, chartHeight 80, maxXValue
        // 200 and value 100 give 100 - 100 * 80 / 200 = 60.
        long LongValue;
        try {
            LongValue = Long.parseLong(yValue);
            if (LongValue == 0) {
                return originYLong;
            }
            return (long)(originYLong - (LongValue * chartHeight * 1.0 / maxXValue));
        } catch (Exception e) {
            return originYLong;
        }
    }
    /**
     * 获取y坐标点的最大值
     */
    public double getMaxY() {
        // An index counts only when the xValues entry at that index is non-null, and the yValues
        // entry there must then parse as a double, or NumberFormatException leaves setData.
        // xValues must be at least as long as yValues, and an empty array throws at index 0.
        double max = (xValues[0] != null) ? Double.parseDouble(yValues[0]) : 0;
        for (int i = 1; i < yValues.length; i++ ) {
            if (xValues[i] != null && Double.parseDouble(yValues[i]) > max) {
                max = Double.parseDouble(yValues[i]);
            }
        }
        return max;
    }
    /**
     * 获取x坐标点的最大值
     */
    public Long getMaxX() {
        // Null entries are skipped, and the start is 0 when the first entry is null, so an array
        // of nulls yields 0. The ternary mixes long and int, giving a long that is boxed into
        // Long.
        Long max = (xValues[0] != null) ? Long.parseLong(xValues[0]) : 0;
        for (int i = 1; i < xValues.length; i++ ) {
            if (xValues[i] != null && Long.parseLong(xValues[i]) > max) {
                max = Long.parseLong(xValues[i]);
            }
        }
        return max;
    }
}
