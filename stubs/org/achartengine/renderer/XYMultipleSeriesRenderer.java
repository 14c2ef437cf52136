/*
 * Stand-in for the achartengine charting library (org.achartengine, not served by any registry):
 * how a chart is drawn: the series' renderers, the background, axes and label colours, the x
 * axis' start and its text labels, the grid, the point size, the label alignment and the margins.
 * The plain view neither zooms nor pans, so those settings are taken and not used.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {

    public final List<XYSeriesRenderer> renderers = new ArrayList<>();
    public final TreeMap<Double, String> xTextLabels = new TreeMap<>();
    public int xLabels = 5;
    public double xMin;
    public int axesColor = Color.LTGRAY;
    public int labelsColor = Color.LTGRAY;
    public int backgroundColor = Color.BLACK;
    public boolean applyBackground;
    public boolean showGrid;
    public boolean showLegend = true;
    public float pointSize = 3;
    public Paint.Align xLabelsAlign = Paint.Align.CENTER;
    public Paint.Align yLabelsAlign = Paint.Align.CENTER;
    public int[] margins = {20, 30, 10, 20};
    public int marginsColor = Color.TRANSPARENT;

    public void a(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    /** How many numeric x labels to draw where no text labels are given. */
    public void r(int xLabels) {
        this.xLabels = xLabels;
    }

    /** A text label under x. */
    public void b(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void c(double xMin) {
        this.xMin = xMin;
    }

    public void c(int axesColor) {
        this.axesColor = axesColor;
    }

    public void d(int labelsColor) {
        this.labelsColor = labelsColor;
    }

    public void b(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void a(boolean applyBackground) {
        this.applyBackground = applyBackground;
    }

    /** Zooming on x and y. */
    public void a(boolean x, boolean y) {
    }

    /** Panning on x and y. */
    public void b(boolean x, boolean y) {
    }

    public void n(boolean clickEnabled) {
    }

    public void e(boolean antialiasing) {
    }

    public void d(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public void e(float pointSize) {
        this.pointSize = pointSize;
    }

    public void a(Paint.Align xLabelsAlign) {
        this.xLabelsAlign = xLabelsAlign;
    }

    public void b(Paint.Align yLabelsAlign) {
        this.yLabelsAlign = yLabelsAlign;
    }

    /** Top, left, bottom and right, in pixels. */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void u(int marginsColor) {
        this.marginsColor = marginsColor;
    }

    public void f(boolean showLegend) {
        this.showLegend = showLegend;
    }
}
