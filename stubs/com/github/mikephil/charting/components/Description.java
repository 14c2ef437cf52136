/* Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: the chart description component. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
