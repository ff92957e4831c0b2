package com.pellario.neon.util;

/**
 * Whether a time in milliseconds falls on today or yesterday.
 */
public final class DateHelper {

    private DateHelper() {
    }

    public static boolean isToday(long millis) {
        return TimeFormatter.daysAgo(millis, System.currentTimeMillis()) == 0;
    }

    public static boolean isYesterday(long millis) {
        return TimeFormatter.daysAgo(millis, System.currentTimeMillis()) == 1;
    }
}
