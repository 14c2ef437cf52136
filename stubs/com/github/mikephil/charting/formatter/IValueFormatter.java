/* Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: formats drawn data values. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
