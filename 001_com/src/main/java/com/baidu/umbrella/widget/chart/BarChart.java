/*
 * Draws a horizontal bar chart: each row label sits on the left, its value becomes a bar growing
 * rightward from a vertical axis, and five evenly spaced grid lines carry scale labels along the
 * bottom. Callers pass labels, per-row colour types and values to setDataAndDraw, which validates
 * them, derives the scale labels and maxYData, and sizes the chart from the screen width. Only
 * then does it set isDataReady, which onDraw waits for. Paints must exist before resources are
 * read, because the text height is measured with coordinateTextPaint. Row 0 is drawn at the bottom
 * and later rows stack upward.
 */
package com.baidu.umbrella.widget.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.Utils;

public class BarChart extends View {

    private static final String NUMBER_UNIT = "万";
    private static final String TEXT_COST = "消费";
    private static final String TEXT_TIME = "时间";
    private static final String TEXT_NO_COST = "无消费";
    public static final int TYPE_BLUE = 0;
    public static final int TYPE_GREY = 1;
    private Paint avtivePaint;
    private Paint disavtivePaint;
    private Paint blueTextPaint;

    private Paint coordinateTextPaint;
    private Paint edgePaint;
    private boolean isDataReady = false;
    private float chartHeight;
    private float textMarginLeft;
    private float textMarginRight;
    private float barWidth;
    private float gapWidth;
    private float chartWidth;
    private float lineHeight;
    /**
     * Value that fills all five grid steps. Only generateYCordinate sets it, so drawBar depends on
     * setDataAndDraw having run first.
     */
    private float maxYData; //最大值，用于算比例

    private float marginToLeft;
    private float marginToRight;
    private float paddingRight;

    private float xCoordinateScaleMarginTop;

    private float textHeight;

    private float valueMarginLeft;

    private String[] xCordinate;
    private String[] yCordinate;
    private float[] data;
    private int[] type;
    /**
     * Width of the default display, read once in initRes; all horizontal layout uses it rather
     * than the view's measured width.
     */
    private int screenWidth;

    private Context context;

    public BarChart(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Invalid input is dropped silently, so earlier data stays on screen. The arrays are kept by
     * reference. requestLayout is needed because adjustChartSize changes chartHeight, which
     * onMeasure uses for the wrap-content height.
     */
    public void setDataAndDraw(String[] x, int[] type, float[] data) {
        if (checkValid(x, type, data)) {
            xCordinate = x;
            yCordinate = generateYCordinate(data);
            this.data = data;
            this.type = type;
            adjustChartSize();
            isDataReady = true;
            invalidate();
            requestLayout();
        }

    }

    // 调整表格大小
    private void adjustChartSize() {
        // The left margin is sized from the last row label alone, e.g. margins 10 and 8 around a
        // 40 px label give 58.
        marginToLeft = textMarginLeft + textMarginRight + coordinateTextPaint.measureText(xCordinate[xCordinate.length - 1]);
        chartWidth = screenWidth - marginToLeft - marginToRight - coordinateTextPaint.measureText(TEXT_COST) - valueMarginLeft;
        // Each of n rows takes a gap plus a bar, with one extra gap and a text height on top: 3
        // rows, gap 10, bar 20, text 15 give 40 + 60 + 15 = 115.
        chartHeight = gapWidth * (xCordinate.length + 1) + barWidth * xCordinate.length + textHeight;
        // Horizontal spacing between the five grid lines, e.g. chartWidth 600 and paddingRight 50
        // give 110.
        lineHeight = (chartWidth - paddingRight) / 5;
    }

    private boolean checkValid(String[] x, int[] type, float[] data) {
        // All three arrays must be non-null and share one non-zero length. An empty data array
        // fails through the length comparison.
        if ((x == null || x.length == 0) || (type == null || type.length == 0) || x.length != type.length || data == null || data.length != x.length) {
            return false;
        }
        return true;
    }

    private String[] generateYCordinate(float[] data) {
        float max = data[0];
        for (int i = 1; i < data.length; i++) {
            if (data[i] > max) {
                max = data[i];
            }
        }
        String[] y = { "100", "200", "300", "400", "500" };
        // With all values at zero, the default labels are kept and maxYData matches the last one.
        if (max == 0) {
            maxYData = Float.parseFloat(y[y.length - 1]);
            return y;
        }
        // One fifth of the maximum becomes the grid step. If its text is not a leading digit
        // followed only by zeros, it is rounded up. E.g. max 2300 gives 460; with text "460.00"
        // the step becomes 500, so the labels run 500 to 2500.
        double scale = max / 5f;
        String strAverage = null;
        if (scale > 1) {
            strAverage = Utils.getTwoDecimal(scale);
        } else {
            strAverage = String.valueOf(scale);
        }
        if (strAverage != null) {
            if (!isInteger(strAverage)) {
                scale = getIntegerScale(scale);
            }
            for (int i = 0; i < 5; i++) {
                y[i] = getFormatStr(scale * (i + 1));
            }
            // The top of the scale is five steps, so the largest value never exceeds the full bar
            // length.
            maxYData = (float) (scale * 5.00f);
        }
        return y;
    }

    private void init() {
        initPaint();
        initRes();
    }

    private void initRes() {
        if (context != null) {
            Resources res = context.getResources();
            if (res != null) {
                // Placeholder only; adjustChartSize recomputes it from the row count.
                chartHeight = res.getDimension(R.dimen.bar_chart_height);

                textMarginLeft = res.getDimension(R.dimen.bar_chart_margin_text_left);
                textMarginRight = res.getDimension(R.dimen.bar_chart_margin_text_right);
                lineHeight = res.getDimension(R.dimen.bar_chart_line_height);
                barWidth = res.getDimension(R.dimen.bar_chart_bar_width);
                gapWidth = res.getDimension(R.dimen.bar_chart_gap_width);
                marginToRight = res.getDimension(R.dimen.bar_chart_margin_right);
                paddingRight = res.getDimension(R.dimen.bar_chart_padding_right);
                valueMarginLeft = res.getDimension(R.dimen.bar_chart_value_margin_left);
                xCoordinateScaleMarginTop = res.getDimension(R.dimen.bar_chart_x_coordinate_scale_margin_top);

                Paint.FontMetrics fm = coordinateTextPaint.getFontMetrics();
                // Needs coordinateTextPaint, which is why init calls initPaint before initRes.
                textHeight = (float) Math.ceil(fm.descent - fm.top);

                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                screenWidth = wm.getDefaultDisplay().getWidth();
            }
        }
    }

    private void initPaint() {
        avtivePaint = new Paint();
        avtivePaint.setAntiAlias(true);
        avtivePaint.setStyle(Paint.Style.FILL);
        // Bars of type TYPE_BLUE use this fill; every other type value falls back to the grey one.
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
        coordinateTextPaint.setStrokeWidth(getResources().getDimension(R.dimen.bar_chart_curve_line_width) * 2);
        coordinateTextPaint.setColor(getResources().getColor(R.color.color61));
        coordinateTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size1));

        // Same colour as the active bars, so a blue row's value text matches its bar.
        blueTextPaint = new Paint();
        blueTextPaint.setAntiAlias(true);
        blueTextPaint.setStrokeWidth(getResources().getDimension(R.dimen.bar_chart_curve_line_width) * 2);
        blueTextPaint.setColor(getResources().getColor(R.color.color_rect));
        blueTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDataReady) {
            drawCoordinate(canvas);
            drawBar(canvas);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec whatever its mode; only the height honours wrap content.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Adds room below the axis for the scale labels, which sit xCoordinateScaleMarginTop
            // under chartHeight.
            height = (int) (chartHeight + xCoordinateScaleMarginTop + 10);
        }

        setMeasuredDimension(width, height);
    }

    private void drawBar(Canvas canvas) {
        for (int i = 0; i < data.length; i++) {
            // A value equal to maxYData spans all five steps: 1000 with lineHeight 110 and
            // maxYData 2500 gives 1000 × 550 / 2500 = 220 px.
            float width = data[i] * lineHeight * 5 / maxYData;
            Paint recColor;
            Paint textColor;
            if (type[i] == TYPE_BLUE) {
                recColor = avtivePaint;
                textColor = blueTextPaint;
            } else {
                recColor = disavtivePaint;
                textColor = coordinateTextPaint;
            }
            // The row's top edge is (i + 1) bar-plus-gap slots above the axis, so index 0 is the
            // lowest row.
            canvas.drawRect(marginToLeft, chartHeight - (gapWidth + barWidth) * (i + 1), marginToLeft + width, chartHeight - (gapWidth + barWidth) * (i + 1) + barWidth,
                    recColor);
            // Values under 0.01 show the no-cost text instead of a number, next to an almost
            // zero-length bar.
            if (data[i] < 0.01) {
                canvas.drawText(TEXT_NO_COST, marginToLeft + width + valueMarginLeft, chartHeight - (gapWidth + barWidth) * (i + 1) + textHeight / 4 + barWidth / 2, textColor);
            } else {
                canvas.drawText(Utils.getTwoDecimal(data[i]), marginToLeft + width + valueMarginLeft, chartHeight - (gapWidth + barWidth) * (i + 1) + textHeight / 4 + barWidth / 2,
                        textColor);
            }
        }
    }

    private void drawCoordinate(Canvas canvas) {
        int time = xCordinate.length;
        for (int i = 0; i < time; i++) {
            // Same baseline as the value text in drawBar, half a bar down plus a quarter text
            // height, so each label lines up with its bar.
            canvas.drawText(xCordinate[i], textMarginLeft, chartHeight - (gapWidth + barWidth) * (i + 1) + textHeight / 4 + barWidth / 2, coordinateTextPaint);
        }
        // 画坐标轴
        Path path = new Path();
        path.moveTo(marginToLeft, chartHeight);
        // The axis ends where chartWidth was measured to, leaving the cost caption to its right.
        path.lineTo(screenWidth - marginToRight - coordinateTextPaint.measureText(TEXT_COST) - valueMarginLeft, chartHeight);
        canvas.drawPath(path, edgePaint);

        path.moveTo(marginToLeft, chartHeight);
        // The vertical axis stops one text height below the top, leaving room for the time caption
        // drawn at that baseline.
        path.lineTo(marginToLeft, textHeight);
        canvas.drawPath(path, edgePaint);
        canvas.drawText("0", marginToLeft, chartHeight + xCoordinateScaleMarginTop, coordinateTextPaint);

        for (int i = 0; i < yCordinate.length; i++) {
            path.moveTo(marginToLeft + lineHeight * (i + 1), chartHeight);
            path.lineTo(marginToLeft + lineHeight * (i + 1), textHeight);
            canvas.drawPath(path, edgePaint);
            // Each scale label is centred under its grid line by shifting left half its measured
            // width.
            canvas.drawText(yCordinate[i], marginToLeft + lineHeight * (i + 1) - coordinateTextPaint.measureText(yCordinate[i]) / 2, chartHeight + xCoordinateScaleMarginTop,
                    coordinateTextPaint);
        }
        canvas.drawText(TEXT_COST, screenWidth - coordinateTextPaint.measureText(TEXT_COST) - marginToRight, chartHeight + textHeight / 4, coordinateTextPaint);

        // The time caption is centred over the vertical axis.
        canvas.drawText(TEXT_TIME, marginToLeft - coordinateTextPaint.measureText(TEXT_TIME) / 2, textHeight, coordinateTextPaint);

    }

    // 将刻度向上取整为首位数字加一
    private double getIntegerScale(double scale) {
        // A null string gives 0. If the string has no '.', indexOf returns -1, substring throws,
        // the exception is caught and the scale comes back unchanged.
        String strAverage = Utils.getTwoDecimal(scale);
        if (strAverage == null) {
            return 0;
        }
        try {
            strAverage = strAverage.substring(0, strAverage.indexOf("."));
            String writtedNumScale = strAverage.substring(0, 1);
            int writtedIntScale = Integer.parseInt(writtedNumScale);
            // Keeps the leading digit plus one at the original magnitude: "460" has leading digit
            // 4 and length 3, so the result is 5 × 10² = 500.
            scale = (writtedIntScale + 1) * Math.pow(10, strAverage.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scale;
    }

    private boolean isInteger(String strAverage) {
        // Single characters count as round; a leading '0' never does, e.g. "0.6". Otherwise every
        // later character must be '0' or '.', so "400.00" passes and "460.00" does not.
        if (strAverage == null || strAverage.length() == 1) {
            return true;
        }
        if (strAverage.charAt(0) == '0') {
            return false;
        }
        for (int i = 1; i < strAverage.length(); i++) {
            if (strAverage.charAt(i) != '.' && strAverage.charAt(i) != '0') {
                return false;
            }
        }
        return true;
    }

    private String getFormatStr(double yData) {
        // The fraction is truncated first. Values above 10000 are shown in ten-thousands with the
        // unit: 25000 gives "2.5" plus the unit, 30000 gives "3" plus the unit, while exactly
        // 10000 stays "10000".
        long data = (long) (yData);
        String resultStr;
        if (data > 10000) {
            if (data % 10000 != 0) {
                double dData = (double) (data) / 10000;
                resultStr = String.valueOf(dData) + NUMBER_UNIT;
            } else {
                resultStr = String.valueOf(data / 10000) + NUMBER_UNIT;
            }
        } else {
            resultStr = String.valueOf(data);
        }
        return resultStr;
    }
}
