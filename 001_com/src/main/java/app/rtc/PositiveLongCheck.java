/*
 * Reports whether a long value is strictly greater than zero.
 */
package app.rtc;

public class PositiveLongCheck {
    public static boolean isPositive(long v) {
        return v > 0L;
    }
}
