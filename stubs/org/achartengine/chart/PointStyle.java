/*
 * Stand-in for the achartengine charting library (org.achartengine, not served by any registry):
 * the mark drawn at each point of a line.
 */
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE, DIAMOND, POINT
}
