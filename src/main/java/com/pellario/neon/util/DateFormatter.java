package com.pellario.neon.util;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Dates and times in the device's locale, with DateUtils' format flags.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /** The time in milliseconds in the given DateUtils format. */
    public static String format(Context context, long millis, int flags) {
        return DateUtils.formatDateTime(context, millis, flags);
    }

    public static String formatDateTime(Context context, long millis, int flags) {
        return format(context, millis, flags);
    }

    /** The span between two times in milliseconds. */
    public static String formatRange(Context context, long startMillis, long endMillis, int flags) {
        return DateUtils.formatDateRange(context, startMillis, endMillis, flags);
    }
}
