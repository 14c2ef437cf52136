package com.baidu.fengchao.util;

/**
 * The old shell's figure helpers: the averages that the trend chart draws as flat lines over the
 * seven or thirty days it shows.
 */
public class PreferenceUtil {

    /** The average daily cost of the week, rounded to cents. */
    public static double averageCost(double[] costs) {
        return Math.round(average(costs) * 100) / 100.0;
    }

    /** The average daily clicks of the week, to two decimals. */
    public static double averageClick(double[] clicks) {
        return Math.round(average(clicks) * 100) / 100.0;
    }

    public static double averageMonthCost(double[] costs) {
        return averageCost(costs);
    }

    public static double averageMonthClick(double[] clicks) {
        return averageClick(clicks);
    }

    private static double average(double[] values) {
        if (values == null || values.length == 0) {
            return 0;
        }
        double sum = 0;
        for (double value : values) {
            sum += value;
        }
        return sum / values.length;
    }
}
