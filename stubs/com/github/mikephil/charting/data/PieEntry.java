/* Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: one pie slice (value and label). */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
