package com.baidu.picture.lib.util;

import java.util.Locale;

/**
 * Play times of the picture library's players as "mm:ss" ("h:mm:ss" from an hour on).
 */
public class TimeFormatter {

    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
