/* Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: a bar data set. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
    int getBarBorderColor();

    float getBarBorderWidth();
}
