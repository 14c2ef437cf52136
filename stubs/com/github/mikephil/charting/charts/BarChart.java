/* Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: a bar chart view: bars from the data set, x labels below, y labels and grid lines left. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public class BarChart extends Chart<BarData> implements BarDataProvider {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    /**
     * The right axis is kept only so callers can configure it. This stub never reads or draws it,
     * whereas the library draws both axes by default.
     */
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Transformer mTransformer = new Transformer(mViewPortHandler);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DataRenderer mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    private float mXMin, mXMax, mYMin, mYMax;
    private boolean mDrawBorders, mDrawBarShadow, mDrawValueAboveBar = true, mDrawGridBackground;
    private boolean mDragEnabled = true, mScaleXEnabled = true, mScaleYEnabled = true;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        float half = mData.getBarWidth() / 2f;
        mXMin = mData.getEntryCount() == 0 ? 0f : mData.getXMin() - half;
        mXMax = mData.getEntryCount() == 0 ? 1f : mData.getXMax() + half;
        float dataMin = mData.getEntryCount() == 0 ? 0f : Math.min(0f, mData.getYMin());
        mYMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : dataMin;
        float top = mData.getEntryCount() == 0 ? 0f : mData.getYMax();
        mYMax = top > mYMin ? top + (top - mYMin) * 0.1f : mYMin + 1f;
        mRenderer.initBuffers();
        invalidate();
    }

    @Override protected void calculateOffsets() {
        super.calculateOffsets();
        RectF r = mViewPortHandler.getContentRect();
        float left = mAxisLeft.isEnabled() ? Utils.convertDpToPixel(36f) : 0f;
        float bottom = mXAxis.isEnabled() ? Utils.convertDpToPixel(18f) : 0f;
        mViewPortHandler.setContent(r.left + left, r.top + Utils.convertDpToPixel(8f), r.right, r.bottom - bottom);
    }

    @Override protected void drawChart(Canvas canvas) {
        calculateOffsets();
        mTransformer.prepareMatrixValuePx(mXMin, mXMax - mXMin, mYMin, mYMax - mYMin);
        RectF r = mViewPortHandler.getContentRect();
        if (mAxisLeft.isEnabled()) {
            int count = mAxisLeft.getLabelCount();
            mGridPaint.setColor(Color.LTGRAY);
            mGridPaint.setPathEffect(mAxisLeft.getGridDashPathEffect());
            for (int i = 0; i < count; i++) {
                float value = mYMin + (mYMax - mYMin) * i / (count - 1);
                float[] pt = new float[] {mXMin, value};
                mTransformer.pointValuesToPixel(pt);
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    canvas.drawLine(r.left, pt[1], r.right, pt[1], mGridPaint);
                }
                drawText(canvas, mAxisLeft.getFormattedLabel(Math.round(value * 100f) / 100f), r.left - 4f, pt[1],
                        mAxisLeft.getTextColor(), Utils.convertDpToPixel(mAxisLeft.getTextSize()), Paint.Align.RIGHT);
            }
        }
        mRenderer.drawData(canvas);
        if (mXAxis.isEnabled()) {
            int count = mXAxis.getLabelCount();
            float first = (float) Math.ceil(mXMin);
            float step = Math.max(1f, (float) Math.ceil((mXMax - first) / count));
            for (float x = first; x <= mXMax; x += step) {
                float[] pt = new float[] {x, mYMin};
                mTransformer.pointValuesToPixel(pt);
                drawText(canvas, mXAxis.getFormattedLabel(x), pt[0], getHeight() - getPaddingBottom() - 4f,
                        mXAxis.getTextColor(), Utils.convertDpToPixel(mXAxis.getTextSize()), Paint.Align.CENTER);
            }
        }
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
        if (mData != null) {
            renderer.initBuffers();
        }
    }

    @Override public BarData getBarData() {
        return mData;
    }

    /**
     * One transformer serves both axes here, whatever the argument. The library keeps a separate
     * transformer for the left axis and for the right axis.
     */
    @Override public Transformer getTransformer(YAxis.AxisDependency axis) {
        return mTransformer;
    }

    /**
     * Always false in this stub, unlike the library, which reports whether the given axis was set
     * to be inverted.
     */
    @Override public boolean isInverted(YAxis.AxisDependency axis) {
        return false;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * These flags are only stored and are never read in this stub. So borders, bar shadows, value
     * placement, the grid background, dragging and scaling change nothing here, unlike the
     * library.
     */
    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }
}
