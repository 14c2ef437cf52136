/*
 * Draws a horizontal bar chart: one bar per row, stacked upward from the bottom axis, with row
 * labels on the left, five scale values along the bottom and each bar's value printed after its
 * end. setDataAndDraw checks the three parallel arrays, builds the five scale labels and the
 * matching full-scale value, and sizes the chart from the row count and the display width. It then
 * sets the ready flag and requests a redraw and a relayout. onDraw does nothing until that flag is
 * set; after that it draws the axes and labels first and the bars over them. The paints must be
 * built before resources are read, because the text height comes from the label paint's font
 * metrics.
 */
package com.baidu.uilib.umbrella.widget.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.baidu.uilib.R;
import com.baidu.uilib.Utils;

/**
 * 横向柱状图
 * 
 */
public class BarChart extends View {

    private static final String TEXT_COST = "消费";
    private static final String TEXT_NO_COST = "无消费";
    private static final String TEXT_TIME = "时间";
    private static final String NUMBER_UNIT = "万";

    // 参考线之间的间距
    private float lineHeight;

    /**
     * drawBar compares type entries with the literal 0, so TYPE_BLUE selects the blue bar and
     * value text, and TYPE_GREY or any other nonzero value selects grey.
     */
    public static final int TYPE_BLUE = 0;
    public static final int TYPE_GREY = 1;

    /**
     * data, type and xCordinate are parallel arrays of equal length, with index 0 as the bottom
     * row; checkValid enforces this before any of them is stored.
     */
    private float[] data;
    private int[] type;
    private String[] xCordinate;
    private String[] yCordinate;

    private float chartWidth;
    private float chartHeight;

    private float barWidth;
    private float gapWidth;
    private float marginToLeft;
    private float marginToRight;
    private float textMarginLeft;
    private float textMarginRight;
    private float paddingRight;
    private float valueMarginLeft;
    private float xCoordinateScaleMarginTop;

    /**
     * The value that a bar reaching the fifth reference line stands for; drawBar divides by it,
     * and generateYCordinate sets it to five times the scale step.
     */
    private float maxYData;

    // 文字高度
    private float textHeight;
    /**
     * Widths are derived from the display width, not the measured view width, so the layout
     * assumes the chart spans the whole screen.
     */
    private int screenWidth;

    private Paint avtivePaint;
    private Paint disavtivePaint;
    private Paint edgePaint;
    private Paint coordinateTextPaint;
    private Paint blueTextPaint;

    private Context context;

    /**
     * Stays false until setDataAndDraw accepts data, which keeps onDraw from reading the
     * still-null arrays.
     */
    private boolean isDataReady = false;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public BarChart(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * initPaint must run first, because initRes reads font metrics from coordinateTextPaint to get
     * the text height.
     */
    private void init() {
        initPaint();
        initRes();
    }

    private void initPaint() {
        avtivePaint = new Paint();
        avtivePaint.setAntiAlias(true);
        avtivePaint.setStyle(Paint.Style.FILL);
        avtivePaint.setColor(getResources().getColor(R.color.color_rect));

        disavtivePaint = new Paint();
        disavtivePaint.setAntiAlias(true);
        disavtivePaint.setStyle(Paint.Style.FILL);
        disavtivePaint.setColor(getResources().getColor(R.color.color_bar_gray));

        edgePaint = new Paint();
        edgePaint.setAntiAlias(true);
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setStrokeWidth(getResources().getDimension(R.dimen.bar_chart_curve_line_width));
        edgePaint.setColor(getResources().getColor(R.color.color_divider));

        coordinateTextPaint = new Paint();
        coordinateTextPaint.setAntiAlias(true);
        coordinateTextPaint.setStrokeWidth(getResources().getDimension(
                R.dimen.bar_chart_curve_line_width) * 2);
        coordinateTextPaint.setColor(getResources().getColor(R.color.color61));
        coordinateTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size1));

        blueTextPaint = new Paint();
        blueTextPaint.setAntiAlias(true);
        blueTextPaint.setStrokeWidth(getResources().getDimension(
                R.dimen.bar_chart_curve_line_width) * 2);
        blueTextPaint.setColor(getResources().getColor(R.color.color_rect));
        blueTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size1));
    }

    /**
     * The chartHeight and lineHeight read here are only starting values; adjustChartSize replaces
     * both once data arrives.
     */
    private void initRes() {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        chartHeight = resources.getDimension(R.dimen.bar_chart_height);
        textMarginLeft = resources.getDimension(R.dimen.bar_chart_margin_text_left);
        textMarginRight = resources.getDimension(R.dimen.bar_chart_margin_text_right);
        lineHeight = resources.getDimension(R.dimen.bar_chart_line_height);
        barWidth = resources.getDimension(R.dimen.bar_chart_bar_width);
        gapWidth = resources.getDimension(R.dimen.bar_chart_gap_width);
        marginToRight = resources.getDimension(R.dimen.bar_chart_margin_right);
        paddingRight = resources.getDimension(R.dimen.bar_chart_padding_right);
        valueMarginLeft = resources.getDimension(R.dimen.bar_chart_value_margin_left);
        xCoordinateScaleMarginTop = resources
                .getDimension(R.dimen.bar_chart_x_coordinate_scale_margin_top);

        Paint.FontMetrics fm = coordinateTextPaint.getFontMetrics();
        // Measures from the top of the tallest glyph down to the descent; the draw code adds a
        // quarter of this to a baseline to roughly centre text on a row or axis.
        textHeight = (float) Math.ceil(fm.descent - fm.top);
        screenWidth = ((WindowManager) (context
                .getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDataReady) {
            drawCoordinate(canvas);
            drawBar(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width always takes the spec size. The mode tested is the one read from
        // heightMeasureSpec; when it is not EXACTLY, the height is chartHeight plus the scale
        // label margin plus 10 px.
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = widthSpecSize;
        int height = 0;
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            height = (int) (chartHeight + xCoordinateScaleMarginTop + 10);
        }
        this.setMeasuredDimension(width, height);
    }

    /**
     * Values above 10000 are shown in units of 万, so 15000 gives "1.5万" and 20000 gives "2万".
     * 10000 itself and smaller values print as the plain whole number, and any fraction is dropped
     * first.
     */
    private String getFormatStr(double value) {
        long intValue = (long) value;
        if (intValue > 10000) {
            if (intValue % 10000 != 0) {
                return intValue / 10000d + NUMBER_UNIT;
            } else {
                return intValue / 10000 + NUMBER_UNIT;
            }
        } else {
            return String.valueOf(intValue);
        }
    }

    /**
     * Takes one fifth of the largest value as the step and turns it into five labels; a step whose
     * formatted text is not round is raised by getIntegerScale. For a maximum of 1234 the step is
     * 246.8, which becomes 300, giving labels 300 to 1500 and maxYData 1500. The array must not be
     * empty.
     */
    private String[] generateYCordinate(float[] values) {
        float max = values[0];
        for (int i = 1; i < values.length; i++) {
            if (values[i] > max) {
                max = values[i];
            }
        }

        String[] arrayYCoor = { "100", "200", "300", "400", "500" };
        // With all values at zero, the default labels are kept and maxYData matches the last one.
        if (max == 0) {
            maxYData = Float.parseFloat(arrayYCoor[arrayYCoor.length - 1]);
            return arrayYCoor;
        }
        double single = max / 5.0f;
        String utilStr = single > 1 ? Utils.getTwoDecimal(single) : String.valueOf(single);
        // When the formatter yields null, the default labels are returned and maxYData keeps its
        // previous value.
        if (utilStr == null) {
            return arrayYCoor;
        }

        if (!isInteger(utilStr)) {
            single = getIntegerScale(single);
        }
        for (int i = 0; i < arrayYCoor.length; i++) {
            arrayYCoor[i] = getFormatStr(single * (i + 1));
        }
        maxYData = (float) (single * 5.0);
        return arrayYCoor;
    }

    /**
     * Raises the value to the next leading digit at the same magnitude. An integer part of 246
     * (from 246.80) has first digit 2 and three digits, giving (2+1)*10^2 = 300; an integer part
     * of 0 gives 1. A parse failure returns the input unchanged, and a null text returns 0.
     */
    private double getIntegerScale(double value) {
        String tempTwoDecimal = Utils.getTwoDecimal(value);
        if (tempTwoDecimal == null) {
            return 0;
        }
        try {
            String valueStr = tempTwoDecimal.substring(0, tempTwoDecimal.indexOf("."));
            String temmStr = valueStr.substring(0, 1);
            int temp = Integer.parseInt(temmStr);
            value = (temp + 1) * Math.pow(10, valueStr.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Text counts as round when every character after the first is '.' or '0', so "200.00" is
     * round and "246.80" is not; a single character always counts as round.
     */
    private boolean isInteger(String value) {
        if (value == null || value.length() == 1) {
            return true;
        }
        char ch = value.charAt(0);
        if (ch == 0) {
            return false;
        }
        for (int i = 1; i < value.length(); i++) {
            if (value.charAt(i) != '.' && value.charAt(i) != '0') {
                return false;
            }
        }
        return true;
    }

    /**
     * 绘制坐标系部分
     * 
     * @param canvas
     */
    private void drawCoordinate(Canvas canvas) {
        // 绘制Y坐标
        int length = xCordinate.length;
        // Row labels sit at the left margin, level with their bars, so label i lines up with
        // data[i]. The baseline is the bar's top plus half the bar width plus a quarter of the
        // text height.
        for (int i = 0; i < length; i++) {
            String gapTime = xCordinate[i];
            canvas.drawText(gapTime, textMarginLeft, chartHeight - (gapWidth + barWidth) * (i + 1)
                    + (textHeight / 4) + barWidth / 2, coordinateTextPaint);
        }

        // 绘制X坐标
        Path path = new Path();
        // x coordinate
        path.moveTo(marginToLeft, chartHeight);
        // The horizontal axis stops short by the width of the 消费 label plus the value gap, which
        // leaves room for that label at its end.
        path.lineTo(screenWidth - marginToRight - coordinateTextPaint.measureText(TEXT_COST)
                - valueMarginLeft, chartHeight);
        // The same Path collects every segment, so each later drawPath call draws all the earlier
        // lines again too.
        canvas.drawPath(path, edgePaint);
        // y coordinate
        path.moveTo(marginToLeft, chartHeight);
        // The vertical axis rises to one text height below the top, which leaves the top row free
        // for the 时间 title.
        path.lineTo(marginToLeft, textHeight);
        canvas.drawPath(path, edgePaint);

        // draw origin number
        canvas.drawText("0", marginToLeft, chartHeight + xCoordinateScaleMarginTop,
                coordinateTextPaint);
        // draw reference line
        for (int i = 0; i < yCordinate.length; i++) {
            // Reference line i+1 sits i+1 lineHeight steps right of the axis, so the fifth line
            // marks maxYData; its label is centred beneath it.
            path.moveTo(marginToLeft + lineHeight * (i + 1), chartHeight);
            path.lineTo(marginToLeft + lineHeight * (i + 1), textHeight);
            canvas.drawPath(path, edgePaint);
            canvas.drawText(
                    yCordinate[i],
                    marginToLeft
                            + lineHeight * (i + 1)
                            - coordinateTextPaint.measureText(yCordinate[i]) / 2,
                    chartHeight + xCoordinateScaleMarginTop, coordinateTextPaint);
        }
        // The 消费 label is right-aligned to the right margin at axis height, shifted down by a
        // quarter of the text height.
        canvas.drawText(TEXT_COST, screenWidth - coordinateTextPaint.measureText(TEXT_COST)
                - marginToRight, chartHeight + textHeight / 4, coordinateTextPaint);

        // draw y axis title
        canvas.drawText(TEXT_TIME, marginToLeft - coordinateTextPaint.measureText(TEXT_TIME) / 2,
                textHeight, coordinateTextPaint);
    }

    private void drawBar(Canvas canvas) {
        int length = data.length;
        for (int i = 0; i < length; i++) {
            // Bar length scales linearly, so a value equal to maxYData reaches the fifth reference
            // line. With lineHeight 60 and maxYData 1500, a value of 600 gives 600*60*5/1500 = 240
            // px.
            float barTemp = (data[i] * lineHeight * 5) / maxYData;
            String tempData = null;
            Paint paintActive = null, barPaintActive = null;
            // The type selects both the bar fill and the paint for the value text beside the bar.
            if (type[i] == 0) {
                paintActive = avtivePaint;
                barPaintActive = blueTextPaint;
            } else {
                paintActive = disavtivePaint;
                barPaintActive = coordinateTextPaint;
            }
            // The top of row i is (gapWidth + barWidth)*(i+1) above the axis, so row 0 sits one
            // gap above it and each later row one gap plus one bar higher.
            canvas.drawRect(marginToLeft, chartHeight - (gapWidth + barWidth) * (i + 1),
                    marginToLeft + barTemp,
                    chartHeight - (gapWidth + barWidth) * (i + 1) + barWidth, paintActive);

            // 绘制数值在图标上
            if (data[i] < 0.01) {
                // Values under 0.01, including zero and negatives, print 无消费 in place of a number.
                canvas.drawText(TEXT_NO_COST, marginToLeft + barTemp + valueMarginLeft,
                        chartHeight - (gapWidth + barWidth) * (i + 1) + (textHeight / 4) + barWidth
                                / 2, barPaintActive);
            } else {
                // Any other value is printed as two-decimal text just past the end of the bar.
                tempData = Utils.getTwoDecimal(data[i]);
                canvas.drawText(tempData, marginToLeft + barTemp + valueMarginLeft, chartHeight
                        - (gapWidth + barWidth) * (i + 1) + (textHeight / 4) + barWidth / 2,
                        barPaintActive);
            }
        }
    }

    /**
     * 有效性check 如果无效返回false 有效返回true
     * 
     * @param xCordinate
     * @param type
     * @param mData
     */
    private boolean checkValid(String[] xCordinate, int[] type, float[] mData) {
        // Rejects null or empty labels or types and any length mismatch among the three arrays.
        // mData needs no separate emptiness test because it must match the non-empty labels.
        boolean valid = false;
        // 1.check the valid of x coordinate
        if (xCordinate == null || xCordinate.length == 0) {
            return valid;
        }
        // 2.check the type of x coordinate
        if (type == null || type.length == 0) {
            return valid;
        }
        // 3.check x's coordinate length equals type;
        if (xCordinate.length != type.length) {
            return valid;
        }
        // 4.check the valid of data
        if (mData == null || mData.length != xCordinate.length) {
            return valid;
        }
        valid = true;
        return valid;
    }

    /**
     * 
     * @param xCordinate
     * @param type 0 draws the bar blue, any other value draws it grey
     * @param mData
     */
    public void setDataAndDraw(String[] xCordinate, int[] type, float[] mData) {
        // Invalid input is ignored without any notice, and any earlier data stays on screen.
        if (!checkValid(xCordinate, type, mData)) {
            return;
        }
        this.xCordinate = xCordinate;
        // The scale is built before adjustChartSize runs, and drawBar relies on the maxYData set
        // at this point.
        this.yCordinate = generateYCordinate(mData);
        this.data = mData;
        this.type = type;
        adjustChartSize();
        isDataReady = true;
        // invalidate repaints the view, and requestLayout lets onMeasure pick up the new
        // chartHeight.
        invalidate();
        requestLayout();
    }

    /**
     * The left margin is the two label margins plus the width of the last row label. The height
     * fits n bars, n+1 gaps and one text row: with 3 rows, gap 10, bar 20 and text height 12 it is
     * 40+60+12 = 112, so the top bar starts at 112-90 = 22. The width left beside the 消费 label,
     * minus paddingRight, is split into five reference-line steps.
     */
    private void adjustChartSize() {
        float temp = textMarginLeft + textMarginRight;
        marginToLeft = temp + coordinateTextPaint.measureText(xCordinate[xCordinate.length - 1]);
        chartWidth = screenWidth - marginToLeft - marginToRight
                - coordinateTextPaint.measureText(TEXT_COST) - valueMarginLeft;
        chartHeight = gapWidth * (xCordinate.length + 1) + barWidth * (xCordinate.length)
                + textHeight;
        lineHeight = (chartWidth - paddingRight) / 5;
    }

}
