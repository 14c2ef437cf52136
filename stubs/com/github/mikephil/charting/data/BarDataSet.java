/* Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: a set of bars. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override public int getBarBorderColor() {
        return Color.BLACK;
    }

    @Override public float getBarBorderWidth() {
        return 0f;
    }
}
