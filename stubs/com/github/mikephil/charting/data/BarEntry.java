/* Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: one bar (x position, height). */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
