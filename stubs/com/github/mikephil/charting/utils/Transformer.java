/* Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: maps data values (x, y pairs) to pixels of the content area. */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {
    private final ViewPortHandler mViewPortHandler;
    private float mXMin, mXRange = 1f, mYMin, mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xMin, float xRange, float yMin, float yRange) {
        mXMin = xMin;
        mXRange = xRange == 0f ? 1f : xRange;
        mYMin = yMin;
        mYRange = yRange == 0f ? 1f : yRange;
    }

    public void pointValuesToPixel(float[] pts) {
        RectF r = mViewPortHandler.getContentRect();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = r.left + (pts[i] - mXMin) / mXRange * r.width();
            pts[i + 1] = r.bottom - (pts[i + 1] - mYMin) / mYRange * r.height();
        }
    }
}
