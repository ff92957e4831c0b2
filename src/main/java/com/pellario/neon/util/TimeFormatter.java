package com.pellario.neon.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;

/**
 * Timestamps of lists and posts. Single timestamps are in seconds, as the service sends them;
 * ranges are in milliseconds.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return now();
    }

    /** Days from the day of the time to today: 0 today, 1 yesterday, negative in the future. */
    static int daysAgo(long millis, long nowMillis) {
        return (int) Math.round((startOfDay(nowMillis) - startOfDay(millis)) / (double) DateUtils.DAY_IN_MILLIS);
    }

    private static long startOfDay(long millis) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * A list timestamp: the time for today, "Yesterday", the weekday within the past week, the
     * day and month within the year, else the full date.
     */
    public static String format(Context context, long seconds) {
        final long millis = seconds * 1000L;
        final long now = now();
        final int days = daysAgo(millis, now);
        if (days == 0) {
            return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_TIME);
        }
        if (days == 1) {
            return DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.DAY_IN_MILLIS).toString();
        }
        if (days > 1 && days < 7) {
            return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY);
        }
        final Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
        }
        return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    public static String formatTimestamp(Context context, long seconds) { return format(context, seconds); }
    public static String formatRelative(Context context, long seconds) { return format(context, seconds); }
    public static String formatTime(Context context, long seconds) { return format(context, seconds); }

    /** The date alone, with the year when it is not this year's. */
    public static String formatDate(Context context, long seconds) {
        return DateUtils.formatDateTime(context, seconds * 1000L, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /** Date and time with the year. */
    public static String formatDateTime(Context context, long seconds) {
        return DateUtils.formatDateTime(context, seconds * 1000L,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /** The times of a span in milliseconds, with the dates when it runs over several days. */
    public static String format(Context context, long startMillis, long endMillis) {
        return DateUtils.formatDateRange(context, startMillis, endMillis, DateUtils.FORMAT_SHOW_TIME);
    }

    public static String formatTimeRange(Context context, long startMillis, long endMillis) {
        return format(context, startMillis, endMillis);
    }
}
