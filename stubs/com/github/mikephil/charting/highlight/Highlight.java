/* Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: a highlighted value. */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
