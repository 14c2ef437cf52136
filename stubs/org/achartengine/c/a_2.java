/*
 * Stand-in for the achartengine charting library (org.achartengine, not served by any registry):
 * the stroke of a line; c is the dashed one, which the app uses for its average lines.
 */
package org.achartengine.c;

public class a_2 {

    public static final a_2 a = new a_2(null);
    public static final a_2 c = new a_2(new float[] {10, 10});

    /** The on and off lengths of a dashed line, or null for a solid one. */
    private final float[] intervals;

    private a_2(float[] intervals) {
        this.intervals = intervals;
    }

    public float[] getIntervals() {
        return intervals;
    }
}
