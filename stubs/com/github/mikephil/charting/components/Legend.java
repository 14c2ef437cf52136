/* Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: the legend (a list of colour boxes with the data labels). */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendHorizontalAlignment { RIGHT }

    public enum LegendOrientation { VERTICAL }

    public enum LegendPosition { BELOW_CHART_CENTER }

    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.RIGHT;
    private LegendOrientation mOrientation = LegendOrientation.VERTICAL;
    private boolean mDrawInside = false;

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public void setOrientation(LegendOrientation value) {
        mOrientation = value;
    }

    public void setDrawInside(boolean value) {
        mDrawInside = value;
    }

    /**
     * Ignores its argument; unlike the library, which for BELOW_CHART_CENTER also sets CENTER
     * alignment and HORIZONTAL orientation, it leaves those two unchanged.
     */
    public void setPosition(LegendPosition newValue) {
        mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
        mDrawInside = false;
    }
}
