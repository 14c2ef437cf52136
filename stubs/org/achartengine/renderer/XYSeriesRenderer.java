/*
 * Stand-in for the achartengine charting library (org.achartengine, not served by any registry):
 * how one series is drawn: a(colour), its point mark, c(line width), a(stroke), d(fill the marks).
 */
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.c.a_2;
import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {

    public int color = Color.BLUE;
    public PointStyle pointStyle = PointStyle.POINT;
    public float lineWidth = 1;
    public a_2 stroke = a_2.a;
    public boolean fillPoints;

    public void a(int color) {
        this.color = color;
    }

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public void c(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void a(a_2 stroke) {
        this.stroke = stroke;
    }

    public void d(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }
}
