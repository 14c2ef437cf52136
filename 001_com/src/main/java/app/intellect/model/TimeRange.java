/*
 * Holds start and end times as longs, with no check that the start comes before the end.
 */
package app.intellect.model;

/**
 *时间范围
 */
public class TimeRange{
    public long startTime;
    public long endTime;

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
