/* Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: formats axis labels. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
