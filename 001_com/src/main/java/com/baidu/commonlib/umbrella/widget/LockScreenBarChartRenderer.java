/*
 * Draws chart bar data sets as rounded bars with a blue vertical gradient, and draws a filled grey
 * circle instead wherever a bar's top and bottom pixel coordinates are equal. drawData walks every
 * data set and passes each visible one, with its index, to drawDataSet. drawDataSet feeds the set
 * into the BarBuffer at that index and converts the values to pixels through the set's axis
 * transformer. It then draws each bar that falls inside the viewport. The circle paint is created
 * on first use and kept in zeroPaint.
 */
package com.baidu.commonlib.umbrella.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.baidu.wolf.sdk.common.log.DebugLog;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LockScreenBarChartRenderer extends BarChartRenderer{
    public LockScreenBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * Created on the first drawZeroData call and reused for every later dot.
     */
    private Paint zeroPaint;

    /**
     * The caller passes the bar's centre x, its shared top/bottom y and half the bar width, so the
     * dot is exactly as wide as the bar.
     */
    private void drawZeroData(Canvas c,float x, float y, float radius){
        if(zeroPaint == null){
            zeroPaint = new Paint();
            zeroPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            zeroPaint.setColor(ColorTemplate.rgb("#666666"));
        }

        c.drawCircle(x, y, radius, zeroPaint);
    }

    @Override
    public void drawData(Canvas c) {

        BarData barData = mChart.getBarData();

        for (int i = 0; i < barData.getDataSetCount(); i++) {

            IBarDataSet set = barData.getDataSetByIndex(i);

            // Hidden sets are skipped, but i still advances, so each drawn set keeps the buffer in
            // mBarBuffers that matches its index.
            if (set.isVisible()) {
                drawDataSet(c, set, i);
            }
        }
    }

    @Override
    public void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

        final boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        // initialize the buffer
        BarBuffer buffer = mBarBuffers[index];
        // These settings are applied before feed so the rectangles it produces reflect the current
        // animation phases, the axis inversion and the bar width.
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());

        buffer.feed(dataSet);

        // Converts in place, so afterwards each group of four floats is a bar's left, top, right
        // and bottom in screen pixels.
        trans.pointValuesToPixel(buffer.buffer);

        final boolean isSingleColor = dataSet.getColors().size() == 1;

        if (isSingleColor) {
            mRenderPaint.setColor(dataSet.getColor());
        }

        // Steps one bar at a time; for example j = 8 is the third bar and reads buffer[8..11].
        for (int j = 0; j < buffer.size(); j += 4) {

            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                continue;
            }

            // Once a bar's left edge is past the right bound, the loop stops and treats every
            // following bar as off-screen too.
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) {
                break;
            }

            // j / 4 is the bar index; for example j = 12 uses colour 3.
            if (!isSingleColor) {
                // Set the color for the currently drawn value. If the index
                // is out of bounds, reuse colors.
                mRenderPaint.setColor(dataSet.getColor(j / 4));
            }

            DebugLog.d("barChart"+buffer.buffer[j]+","
                    +buffer.buffer[j+1]+","
                    +buffer.buffer[j+2]+","
                    +buffer.buffer[j+3]);

            // For example left 100 and right 140 give a width of 40, which becomes a radius of 20
            // for both the dot and the rounded corners.
            final float barWidth = buffer.buffer[j+2] - buffer.buffer[j];

            // Equal top and bottom means the bar has zero pixel height, so it is drawn as a dot
            // instead of an invisible flat rectangle.
            if(buffer.buffer[j+1] == buffer.buffer[j+3]){
                //画圆点
                drawZeroData(c
                        ,(buffer.buffer[j+2] + buffer.buffer[j])/2
                        ,buffer.buffer[j+1]
                        ,barWidth/2);
            }else {

                //渐变画矩形
                LinearGradient linearGradient = new LinearGradient(0, buffer.buffer[j + 1], 0
                        , buffer.buffer[j + 3]
                        , ColorTemplate.rgb("#6BC9FE")
                        , ColorTemplate.rgb("#3998FC")
                        , Shader.TileMode.CLAMP);
                // The gradient runs from the bar's top to its bottom, and CLAMP extends
                // the end colours beyond that. With a shader set, the paint colour adds only its
                // alpha.
                mRenderPaint.setShader(linearGradient);
                // A corner radius of half the width turns the ends into semicircles when the bar
                // is at least as tall as it is wide.
                c.drawRoundRect(buffer.buffer[j], buffer.buffer[j + 1]
                        , buffer.buffer[j + 2], buffer.buffer[j + 3]
                        , barWidth/2, barWidth/2, mRenderPaint);

                //如果画轮廓线的话
                if (drawBorder) {
                    // The border is a plain rectangle, so its corners do not follow the rounded
                    // fill.
                    c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                            buffer.buffer[j + 3], mBarBorderPaint);
                }
            }
        }
    }
}
