/* Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: a list of entries with its label, colours and value settings. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mValues;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<Integer>();
    private boolean mDrawValues = true;
    private boolean mDrawIcons = true;
    private IValueFormatter mValueFormatter;
    private float mXMin, mXMax, mYMin, mYMax;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
        calcMinMax();
    }

    public void setValues(List<T> values) {
        mValues = values == null ? new ArrayList<T>() : values;
        calcMinMax();
    }

    public void calcMinMax() {
        mXMin = mYMin = Float.MAX_VALUE;
        mXMax = mYMax = -Float.MAX_VALUE;
        for (T e : mValues) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
    }

    @Override public int getEntryCount() {
        return mValues.size();
    }

    @Override public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override public float getXMin() {
        return mXMin;
    }

    @Override public float getXMax() {
        return mXMax;
    }

    @Override public float getYMin() {
        return mYMin;
    }

    @Override public float getYMax() {
        return mYMax;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setColors(int... colors) {
        mColors = new ArrayList<Integer>();
        for (int color : colors) {
            mColors.add(color);
        }
    }

    @Override public List<Integer> getColors() {
        return mColors;
    }

    @Override public int getColor() {
        return mColors.get(0);
    }

    @Override public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    /**
     * Always true: unlike the library, this stub has no setVisible, so a data set can never be
     * hidden from drawing.
     */
    @Override public boolean isVisible() {
        return true;
    }

    @Override public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    public void setValueFormatter(IValueFormatter f) {
        mValueFormatter = f;
    }

    /**
     * Gives null while no formatter has been set, where the library falls back to a default
     * formatter.
     */
    @Override public IValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    /**
     * Always LEFT, where the library returns the dependency set through setAxisDependency.
     */
    @Override public YAxis.AxisDependency getAxisDependency() {
        return YAxis.AxisDependency.LEFT;
    }
}
