/*
 * Custom view that draws a pie chart with a total value and description under it, and a legend to
 * its right where each row is a colored dot, a label and a percentage. Callers either pass items
 * with setDataAndDraw, or call setDefaultData, which clears the list and shows one full circle in
 * a fallback color with an optional hint text. Both methods only store state and invalidate, and
 * onDraw reads that state on each pass. All sizes, fonts and colors are read from resources once,
 * during construction. The horizontal offset centers the chart and legend within the display
 * width.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.baidu.melvilix.ui.R;
import com.baidu.uilib.umbrella.bean.PieChartItem;

import java.text.DecimalFormat;
import java.util.List;

public class PieChart extends View {
    /**
     * Formats a fraction as a percentage with two decimals, so 0.25 renders as 25.00%. One
     * instance is shared by all charts.
     */
    private static final DecimalFormat DATA_FORMAT_TWO_DECIMAL_POINT = new DecimalFormat("0.00%");
    private float pieChartRadius;
    private float distanceBetweenBigCircleAndSmallCircle;
    private float distanceBetweenSmallCircleAndRightText;
    private float distanceBetweenRightText;
    private float distanceBetweenSmallCircle;
    private float smallPieChartRadius;
    private float distanceBetweenSmallCircleAndRightPercentage;
    private float totalValueMarginTop;
    private float smallCircleMarginTop;
    private float totalValueDescTextMarginTop;
    private float rightTextHeight;
    private float rightTextMarginTopWhenNoData;
    private float newUIFontSize1;
    private float newUIFontSize6;
    private int newUIColor1;
    private int newUIColor4;
    private float marginToLeft;
    private int screenWidth;
    /**
     * Start angle of the first slice. Canvas angles run clockwise from three o'clock, so -90
     * starts the pie at twelve o'clock.
     */
    private static final float INIT_ANGLE = -90f;
    /**
     * Null selects the no-data layout, where onDraw draws the default circle and hint text instead
     * of slices and legend rows.
     */
    private List<PieChartItem> dataList;
    private Paint piePaint;
    /**
     * Created only in setDefaultData. Until then the no-data layout draws no circle.
     */
    private Paint defaultPiePaint;
    private Paint textPaint;
    private Paint totalValuePaint;
    private Paint totalValueDescPaint;
    private static final float CIRCLE_ANGLE = 360f;
    private String totalValue;
    private String totalValueDesc;
    private String rightText;
    /**
     * Step, in pixels because it is read as a dimension, by which the total text size shrinks
     * while the text would start at or left of x = 0.
     */
    private float zoomOutFontSizeScale;

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context) {
        super(context);
        init();
    }

    /**
     * Switches to the no-data layout. It stores the three texts and sets dataList to null so
     * onDraw takes the default branch. It reuses one fill paint, whose color is replaced on each
     * call.
     */
    public void setDefaultData(int defaultColor, String defaultTotalValue, String defaultTotalValueDescText,
            String defaultRightText) {
        totalValue = defaultTotalValue;
        totalValueDesc = defaultTotalValueDescText;
        rightText = defaultRightText;
        dataList = null;
        if (defaultPiePaint == null) {
            defaultPiePaint = new Paint();
            defaultPiePaint.setAntiAlias(true);
            defaultPiePaint.setStyle(Paint.Style.FILL);
        }
        defaultPiePaint.setColor(defaultColor);
        invalidate();
    }

    /**
     * 设置数据源并重新绘制
     * 
     * @param dataList
     */
    public void setDataAndDraw(List<PieChartItem> dataList, String totalValue, String totalValueDesc) {
        // The list is stored as given and read again on every draw. Each item's percentage is a
        // fraction of the whole, because the drawing code multiplies it by 360 to get the sweep.
        this.dataList = dataList;
        this.totalValue = totalValue;
        this.totalValueDesc = totalValueDesc;
        invalidate();
    }

    /**
     * Resources must load before the paints are built, because initPaint reads the font sizes and
     * colors that initRes sets.
     */
    private void init() {
        initRes();
        initPaint();
    }

    /**
     * 初始化资源
     */
    private void initRes() {

        Context context = getContext();
        // Without a context or resources, every size and color field keeps its default value of 0.
        if (context != null) {
            Resources res = context.getResources();
            if (res != null) {
                pieChartRadius = res.getDimension(R.dimen.pie_chart_radius);
                smallPieChartRadius = res.getDimension(R.dimen.pie_chart_small_circle_radius);
                distanceBetweenBigCircleAndSmallCircle = res
                        .getDimension(R.dimen.pie_chart_between_big_circle_and_small_circle);
                distanceBetweenSmallCircleAndRightText = res
                        .getDimension(R.dimen.pie_chart_between_small_circle_and_right_text);
                distanceBetweenSmallCircleAndRightPercentage = res
                        .getDimension(R.dimen.pie_chart_between_small_circle_and_right_percentage);
                distanceBetweenRightText = res.getDimension(R.dimen.pie_chart_right_text_between_distance);
                distanceBetweenSmallCircle = res.getDimension(R.dimen.pie_chart_small_circle_between_distance);
                totalValueMarginTop = res.getDimension(R.dimen.pie_chart_total_value_margin_top);
                totalValueDescTextMarginTop = res.getDimension(R.dimen.pie_chart_total_value_desc_text_margin_top);
                rightTextMarginTopWhenNoData = res.getDimension(R.dimen.pie_chart_right_text_margin_top);
                rightTextHeight = res.getDimension(R.dimen.pie_chart_right_text_height);
                smallCircleMarginTop = res.getDimension(R.dimen.pie_chart_small_circle_margin_top);
                newUIFontSize1 = res.getDimension(R.dimen.font_size1);
                zoomOutFontSizeScale = res.getDimension(R.dimen.pie_chart_zoom_out_font_size_scale);
                newUIFontSize6 = res.getDimension(R.dimen.font_size6);
                newUIColor1 = res.getColor(R.color.color1);
                newUIColor4 = res.getColor(R.color.color4);
                // The display width, not the view's measured width, drives all horizontal
                // placement.
                WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
                screenWidth = wm.getDefaultDisplay().getWidth();
                // Left margin that centers the block made of the big circle, the gap, the dot and
                // the span from the dot to the right edge of the percentage. Example: screen 1080,
                // radius 200, gap 40, dot radius 10 and span 300 give (1080 - 400 - 40 - 20 - 300)
                // / 2 = 160.
                marginToLeft =
                        (screenWidth - pieChartRadius * 2 - distanceBetweenBigCircleAndSmallCircle
                                - smallPieChartRadius * 2 - res
                                    .getDimension(R.dimen.pie_chart_from_small_circle_right_to_percentage_right)) / 2;

            }
        }
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Fill paint reused for every slice and legend dot. Its color is set per item before
        // drawing.
        piePaint = new Paint();
        piePaint.setAntiAlias(true);
        piePaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(newUIFontSize1);
        textPaint.setColor(newUIColor1);
        totalValuePaint = new Paint();
        totalValuePaint.setAntiAlias(true);
        totalValuePaint.setTextSize(newUIFontSize6);
        totalValuePaint.setColor(newUIColor1);
        // Shared by the total description and by the hint text in the no-data layout.
        totalValueDescPaint = new Paint();
        totalValueDescPaint.setAntiAlias(true);
        totalValueDescPaint.setTextSize(newUIFontSize1);
        totalValueDescPaint.setColor(newUIColor4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        totalValuePaint.setTextSize(newUIFontSize6);
        Paint.FontMetrics totalValueFontMetrics = totalValuePaint.getFontMetrics();
        // FontMetrics.top is negative because it measures upward from the baseline, so subtracting
        // half of it pushes the baseline down by half the font's top extent.
        float totalValueTopDistance = totalValueFontMetrics.top;
        Paint.FontMetrics totalValueDescFontMetrics = totalValueDescPaint.getFontMetrics();
        float totalValueDescTopDistance = totalValueDescFontMetrics.top;
        if (!TextUtils.isEmpty(totalValue)) {
            // 饼状图的总数
            float fontScale = newUIFontSize6;
            // Centers the text under the pie. The pie's center x is marginToLeft + pieChartRadius,
            // and half the text width is subtracted from it.
            float startX = marginToLeft + pieChartRadius - totalValuePaint.measureText(totalValue) / 2;
            // The total text is shrunk by zoomOutFontSizeScale per pass until it starts right of x
            // = 0. The loop ends once startX is positive or the next size would not be above
            // zero. The smaller size stays on totalValuePaint until the next draw resets it.
            while (startX <= 0 && fontScale - zoomOutFontSizeScale > 0) {
                fontScale = fontScale - zoomOutFontSizeScale;
                totalValuePaint.setTextSize(fontScale);
                startX = marginToLeft + pieChartRadius - totalValuePaint.measureText(totalValue) / 2;
            }
            // The baseline sits below the pie's bottom edge (2 * radius) by the top margin plus
            // half the total font's top extent.
            canvas.drawText(totalValue, marginToLeft + pieChartRadius - totalValuePaint.measureText(totalValue) / 2,
                    pieChartRadius * 2 + totalValueMarginTop - totalValueTopDistance / 2, totalValuePaint);
        }
        // The description lies below the total: it is shifted down further by its own margin and
        // by the full top extent of its font.
        if (!TextUtils.isEmpty(totalValueDesc)) {
            // 饼状图的总描述
            canvas.drawText(totalValueDesc,
                    marginToLeft + pieChartRadius - totalValueDescPaint.measureText(totalValueDesc) / 2, pieChartRadius
                            * 2 + totalValueMarginTop + totalValueDescTextMarginTop - totalValueDescTopDistance
                            - totalValueTopDistance / 2, totalValueDescPaint);
        }
        // With no list, only the default circle and the hint text are drawn; no slices or legend
        // appear.
        if (dataList == null) {
            // 画默认背景
            if (defaultPiePaint != null) {
                canvas.drawCircle(marginToLeft + pieChartRadius, pieChartRadius, pieChartRadius, defaultPiePaint);
            }
            if (!TextUtils.isEmpty(rightText)) {
                // The hint starts at the right edge of the big circle plus the gap, where the
                // legend dots would start, and its baseline is a fixed dimension.
                canvas.drawText(rightText, marginToLeft + pieChartRadius * 2 + distanceBetweenBigCircleAndSmallCircle,
                        rightTextMarginTopWhenNoData, totalValueDescPaint);
            }
        } else {
            drawPieChartAndRightArea(canvas);
        }
    }

    /**
     * Draws slices clockwise from the top. For each non-null item it also draws one legend row.
     * Rows are placed by the item index i, so a null item leaves an empty row.
     */
    private void drawPieChartAndRightArea(Canvas canvas) {

        int size = dataList.size();
        float currPer = INIT_ANGLE;
        // Bounding square of the pie. The circle touches the top of the view, and its left edge is
        // at marginToLeft.
        RectF arcRect = new RectF(marginToLeft, 0, marginToLeft + pieChartRadius * 2, pieChartRadius * 2);
        // Legend columns: dot centers sit one gap plus one dot radius right of the pie. Label and
        // percentage x are measured from the dot's right edge.
        float smallCirclePointX = marginToLeft + pieChartRadius * 2 + distanceBetweenBigCircleAndSmallCircle
                + smallPieChartRadius;
        float rightTextPointX = smallCirclePointX + smallPieChartRadius + distanceBetweenSmallCircleAndRightText;
        float rightPercentagePointX = smallCirclePointX + smallPieChartRadius
                + distanceBetweenSmallCircleAndRightPercentage;

        // draw pie chart and right area
        for (int i = 0; i < size; i++) {
            PieChartItem item = dataList.get(i);
            if (item != null) {
                int color = item.getColor();
                piePaint.setColor(color);

                // Once a full turn has been drawn, the method returns, so any later items get
                // neither a slice nor a legend row.
                if (currPer >= INIT_ANGLE + CIRCLE_ANGLE) {
                    return;
                }

                float per = item.getPercentage();
                // Sweep in degrees; for example, a percentage of 0.25 gives 90.
                float peerValue = CIRCLE_ANGLE * per;
                // Clamps a slice that would pass a full turn to the angle that remains, and
                // recomputes per so the legend shows what was drawn. Example: with 270 degrees
                // drawn, currPer is 180; per 0.4 wants 144 degrees, so the sweep becomes 90 and
                // per becomes 0.25.
                if (currPer + peerValue > INIT_ANGLE + CIRCLE_ANGLE) {
                    peerValue = INIT_ANGLE + CIRCLE_ANGLE - currPer;
                    per = peerValue / CIRCLE_ANGLE;
                }
                canvas.drawArc(arcRect, currPer, peerValue, true, piePaint);
                currPer += peerValue;

                // Dots stack downward. The center of row i is the margin + radius * (2i + 1) + gap
                // * i; for example, radius 10, gap 20 and i = 2 give the margin + 50 + 40.
                float smallCirclePointY =
                        smallCircleMarginTop + smallPieChartRadius * (2 * i + 1) + distanceBetweenSmallCircle * i;

                // 右侧的小圆圈
                canvas.drawCircle(smallCirclePointX, smallCirclePointY, smallPieChartRadius, piePaint);
                String text = item.getText();
                // Baseline of row i is rightTextHeight * (i + 1) + distanceBetweenRightText * i.
                // It is computed apart from the dot rows and does not use smallCircleMarginTop.
                float rightTextPointY = rightTextHeight * (i + 1) + distanceBetweenRightText * i;
                // 画右侧的文字
                canvas.drawText(text, rightTextPointX, rightTextPointY, textPaint);
                // 画右侧的百分比文字
                canvas.drawText(formatValue(per), rightPercentagePointX, rightTextPointY, textPaint);
            }
        }
    }

    private String formatValue(float numerator) {
        return DATA_FORMAT_TWO_DECIMAL_POINT.format(numerator);
    }

}
