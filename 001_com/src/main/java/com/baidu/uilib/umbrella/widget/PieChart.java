/*
 * Draws a pie chart with a legend column to its right, where each row shows a small circle in the
 * slice colour, the item text and its percentage, plus an optional total value and description
 * centred under the pie. Constructors load sizes and colours from resources before building the
 * paints that read them. setDataAndDraw and setDefaultData only store state and invalidate; onDraw
 * then picks the data or no-data branch by whether dataList is null. The block is centred
 * horizontally against the display width, not the view width.
 */
package com.baidu.uilib.umbrella.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.baidu.uilib.R;
import com.baidu.uilib.umbrella.bean.PieChartItem;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 饼状图
 */
public class PieChart extends View {
    private static final float CIRCLE_ANGLE = 360f;
    /**
     * Android measures angles clockwise from 3 o'clock, so -90 puts the first slice edge at 12
     * o'clock; adding CIRCLE_ANGLE gives the 270 cap used when drawing slices.
     */
    private static final float INIT_ANGLE = -90f;
    /**
     * The percent pattern multiplies by 100, so item percentages are fractions: 0.1234 prints as
     * 12.34%.
     */
    private static final DecimalFormat DATA_FORMAT_TWO_DECIMAL_POINT = new DecimalFormat("0.00%");

    private Paint textPaint;
    private Paint piePaint;
    /**
     * Kept by reference and read on every draw; null selects the no-data branch, and an empty list
     * draws no slices or rows.
     */
    private List<PieChartItem> dataList;
    private int screenWidth;

    // 右侧的文字，在暂无数据的时候显示
    private String rightText;

    private String totalValue;
    private String totalValueDesc;

    private Paint totalValuePaint;
    private Paint totalValueDescPaint;

    // 暂无数据的默认饼状图
    private Paint defaultPiePaint;

    // total Value距离大圆底边的距离
    private float totalValueMarginTop;

    // total描述文字，距离totalValue的高度差
    private float totalValueDescTextMarginTop;

    // 没数据时右侧文字距离顶边的距离
    private float rightTextMarginTopWhenNoData;
    // 右侧文字的高度
    private float rightTextHeight;
    // 小圆距离文字的顶端距离
    private float smallCircleMarginTop;

    // 左侧大圆形饼图半径
    private float pieChartRadius;

    // 右侧小圆形饼图半径
    private float smallPieChartRadius;

    // 左侧大饼图距离左侧的距离
    private float marginToLeft;

    // 大饼状图距离右侧小圆的距离
    private float distanceBetweenBigCircleAndSmallCircle;

    // 小圆距离右侧文字的距离
    private float distanceBetweenSmallCircleAndRightText;

    // 小圆距离百分比的距离
    private float distanceBetweenSmallCircleAndRightPercentage;

    // 右侧文字之间的距离
    private float distanceBetweenRightText;

    // 右侧小圆之间的距离
    private float distanceBetweenSmallCircle;

    // 字号每次缩小的大小
    private float zoomOutFontSizeScale;
    /**
     * 新UI文字尺寸
     */
    private float newUIFontSize1;
    /**
     * 图表文字尺寸
     */
    private float newUIFontSize6;
    /**
     * 文字颜色
     */
    private int newUIColor1;
    /**
     * 描述文字颜色
     */
    private int newUIColor4;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Draws slices clockwise from 12 o'clock and, in the same pass, one legend row per list index.
     * Rows are placed by index, so a skipped null item leaves a blank row, and items after the
     * circle fills get neither slice nor row.
     */
    private void drawPieChartAndRightArea(Canvas canvas) {
        int length = dataList.size();
        RectF oval = new RectF(marginToLeft, 0,
                marginToLeft + pieChartRadius * 2, pieChartRadius * 2);
        // Legend x positions shared by every row: circle centre, then text start and percentage
        // start, both measured from the circle's right edge.
        float smallCircleCenterX = marginToLeft + pieChartRadius * 2
                + distanceBetweenBigCircleAndSmallCircle + smallPieChartRadius;
        float rightTextX = smallCircleCenterX + smallPieChartRadius
                + distanceBetweenSmallCircleAndRightText;
        // textPaint keeps the default left alignment, so the percentage string starts at this x.
        float rightTextBaseLinePercentageEndX = smallCircleCenterX + smallPieChartRadius
                + distanceBetweenSmallCircleAndRightPercentage;

        float stateAngle = INIT_ANGLE;
        for (int i = 0; i < length; i++) {
            PieChartItem item = dataList.get(i);
            if (item == null) {
                continue;
            }
            int color = item.getColor();
            // One paint fills both the slice and its legend circle, so they share the item colour.
            piePaint.setColor(color);

            // 如果已经画满整圆，则停止绘制
            if (stateAngle >= 270) {
                break;
            }

            float percentage = item.getPercentage();
            float area = percentage * CIRCLE_ANGLE;
            // Clamps the slice to the remaining angle and recomputes its percentage so the row
            // matches the drawing. Example: start 180 with 0.4 gives 144; 180 + 144 = 324 > 270,
            // so the area becomes 90 and the row shows 25.00%.
            if (stateAngle + area > 270) {
                area = 270 - stateAngle;
                percentage = area / CIRCLE_ANGLE;
            }
            canvas.drawArc(oval, stateAngle, area, true, piePaint);
            stateAngle += area;

            // 小圆
            float smallCircleCenterY = smallCircleMarginTop + smallPieChartRadius * (2 * i + 1)
                    + distanceBetweenSmallCircle * i;
            // Centre y = smallCircleMarginTop + r * (2i + 1) + gap * i; for i = 2 that is the
            // margin, five radii and two gaps, stacking circles one gap apart.
            canvas.drawCircle(smallCircleCenterX, smallCircleCenterY, smallPieChartRadius, piePaint);

            // 文字
            String text = item.getText();
            // Baselines step by rightTextHeight plus the gap: row 0 at rightTextHeight, row 1 at
            // twice that plus distanceBetweenRightText.
            float rightTextBaseLineY = rightTextHeight * (i + 1)
                    + distanceBetweenRightText * i;
            canvas.drawText(text, rightTextX, rightTextBaseLineY, textPaint);
            // 百分比
            canvas.drawText(formatValue(percentage), rightTextBaseLinePercentageEndX,
                    rightTextBaseLineY, textPaint);
        }
    }

    /**
     * Order matters: initPaint reads the font sizes and colours initRes loads; if initRes returns
     * early they stay 0.
     */
    private void init() {
        initRes();
        initPaint();
    }

    private void initPaint() {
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

        totalValueDescPaint = new Paint();
        totalValueDescPaint.setAntiAlias(true);
        totalValueDescPaint.setTextSize(newUIFontSize1);
        totalValueDescPaint.setColor(newUIColor4);
    }

    private void initRes() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        Resources res = context.getResources();
        if (res == null) {
            return;
        }
        pieChartRadius = res.getDimension(R.dimen.pie_chart_radius);
        smallPieChartRadius = res.getDimension(R.dimen.pie_chart_small_circle_radius);
        distanceBetweenBigCircleAndSmallCircle = res.getDimension(
                R.dimen.pie_chart_between_big_circle_and_small_circle);
        distanceBetweenSmallCircleAndRightText = res.getDimension(
                R.dimen.pie_chart_between_small_circle_and_right_text);
        distanceBetweenSmallCircleAndRightPercentage = res.getDimension(
                R.dimen.pie_chart_between_small_circle_and_right_percentage);
        distanceBetweenRightText = res.getDimension(R.dimen.pie_chart_right_text_between_distance);
        distanceBetweenSmallCircle = res.getDimension(
                R.dimen.pie_chart_small_circle_between_distance);
        totalValueMarginTop = res.getDimension(R.dimen.pie_chart_total_value_margin_top);
        totalValueDescTextMarginTop = res
                .getDimension(R.dimen.pie_chart_total_value_desc_text_margin_top);
        rightTextMarginTopWhenNoData = res
                .getDimension(R.dimen.pie_chart_right_text_margin_top);
        rightTextHeight = res.getDimension(R.dimen.pie_chart_right_text_height);
        smallCircleMarginTop = res.getDimension(R.dimen.pie_chart_small_circle_margin_top);
        newUIFontSize1 = res.getDimension(R.dimen.font_size1);
        zoomOutFontSizeScale = res.getDimension(R.dimen.pie_chart_zoom_out_font_size_scale);
        newUIFontSize6 = res.getDimension(R.dimen.font_size6);
        newUIColor1 = res.getColor(R.color.color1);
        newUIColor4 = res.getColor(R.color.color4);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();

        // Total content width: pie diameter, gap, small-circle diameter and one more resource span
        // past the small circle. Half the leftover display width is the left margin; e.g. display
        // 1080 and content 780 give 150.
        float rightContentWidth = pieChartRadius * 2 + distanceBetweenBigCircleAndSmallCircle
                + smallPieChartRadius * 2 + res.getDimension(
                        R.dimen.pie_chart_from_small_circle_right_to_percentage_right);
        marginToLeft = (screenWidth - rightContentWidth) / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each draw starts measuring from the full size.
        totalValuePaint.setTextSize(newUIFontSize6);
        // FontMetrics.top is negative and is taken at full size before any shrinking, so
        // subtracting half of it lowers the baseline by a fixed amount.
        float totalValueTopBetweenTextTopDistance = totalValuePaint.getFontMetrics().top;
        float descValueTopBetweenTextTopDistance = totalValueDescPaint.getFontMetrics().top;
        if (!TextUtils.isEmpty(totalValue)) {
            float textSize = newUIFontSize6;
            // The loop below needs zoomOutFontSizeScale > 0. It shrinks the text until, centred
            // under the pie, it starts right of x 0, or until the next size would not be above
            // zero. The smaller size stays on totalValuePaint until the next draw resets it.
            float totalValueWidth = totalValuePaint.measureText(totalValue);
            // 如果文字长度大于两边边距
            while (marginToLeft + pieChartRadius - totalValueWidth / 2 <= 0 && textSize - zoomOutFontSizeScale > 0) {
                // Example: margin 150 and radius 200 centre the text at x 350; a 720 px wide
                // string would start at -10, so it shrinks one step and is measured again.
                textSize -= zoomOutFontSizeScale;
                totalValuePaint.setTextSize(textSize);
                totalValueWidth = totalValuePaint.measureText(totalValue);
            }
            // totalValue的布局基准点为文字左下脚，而非文字左上角
            // 重新布局时，需要把距离顶端的距离调整到左上角
            canvas.drawText(totalValue, marginToLeft + pieChartRadius - totalValueWidth / 2,
                    pieChartRadius * 2 + totalValueMarginTop
                            - totalValueTopBetweenTextTopDistance / 2, totalValuePaint);
        }
        if (!TextUtils.isEmpty(totalValueDesc)) {
            float totalValueDescWidth = totalValueDescPaint.measureText(totalValueDesc);
            // The description baseline sits totalValueDescTextMarginTop plus the description
            // font's height above its baseline below the value baseline, because its own negative
            // top is subtracted.
            canvas.drawText(totalValueDesc, marginToLeft + pieChartRadius - totalValueDescWidth / 2,
                    pieChartRadius * 2 + totalValueMarginTop + totalValueDescTextMarginTop
                            - descValueTopBetweenTextTopDistance
                            - totalValueTopBetweenTextTopDistance / 2,
                    totalValueDescPaint);
        }
        // Reached after setDefaultData or when setDataAndDraw got null; the circle needs the paint
        // setDefaultData creates.
        if (dataList == null) {
            if (defaultPiePaint != null) {
                // 先画饼状图
                canvas.drawCircle(marginToLeft + pieChartRadius, pieChartRadius,
                        pieChartRadius, defaultPiePaint);
            }

            // 再画右侧文字
            if (!TextUtils.isEmpty(rightText)) {
                // Starts where the legend circles would, with its baseline at a fixed y, drawn in
                // the description paint.
                canvas.drawText(rightText,
                        marginToLeft + pieChartRadius * 2
                                + distanceBetweenBigCircleAndSmallCircle,
                        rightTextMarginTopWhenNoData, totalValueDescPaint);
            }
        } else {
            drawPieChartAndRightArea(canvas);
        }
    }

    /**
     * 设置数据，并且绘制
     *
     * @param dataList
     *         data
     * @param totalValue
     *         总金额
     * @param totalValueDesc
     *         总金额描述
     */
    public void setDataAndDraw(List<PieChartItem> dataList, String totalValue,
                               String totalValueDesc) {
        // The caller's list itself is kept, so later changes to it show on the next redraw.
        this.dataList = dataList;
        this.totalValue = totalValue;
        this.totalValueDesc = totalValueDesc;
        // 更新View
        invalidate();
    }

    /**
     * 设置默认数据（没有数据的时候）
     *
     * @param piePaintColor
     *         饼状图颜色
     * @param defaultValue
     *         总金额
     * @param defaultValueDesc
     *         总金额描述
     * @param rightTextString
     *         右侧的文字
     */
    public void setDefaultData(int piePaintColor, String defaultValue,
                               String defaultValueDesc, String rightTextString) {
        this.totalValue = defaultValue;
        this.totalValueDesc = defaultValueDesc;
        this.rightText = rightTextString;
        this.dataList = null;
        if (defaultPiePaint == null) {
            // Created on the first call and reused; later calls only change its colour.
            defaultPiePaint = new Paint();
            defaultPiePaint.setAntiAlias(true);
            defaultPiePaint.setStyle(Paint.Style.FILL);
        }
        defaultPiePaint.setColor(piePaintColor);

        // 更新View
        invalidate();
    }

    private String formatValue(float value) {
        return DATA_FORMAT_TWO_DECIMAL_POINT.format(value);
    }
}
