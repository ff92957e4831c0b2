package com.pellario.neon.util;

import android.content.Context;

/**
 * Event dates and times in milliseconds, with DateUtils' format flags.
 */
public final class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    public static String formatDateTime(Context context, long millis, int flags) {
        return DateFormatter.format(context, millis, flags);
    }
}
