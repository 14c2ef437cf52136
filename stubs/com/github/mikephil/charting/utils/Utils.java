/* Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: unit conversion. */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public class Utils {
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
