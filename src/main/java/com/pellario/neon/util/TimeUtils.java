/*
 * Formats post timestamps given in seconds by passing them, with the context, to TimeFormatter.
 */
package com.pellario.neon.util;

import android.content.Context;

/**
 * Post timestamps in seconds.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static String formatTimestamp(Context context, long seconds) {
        return TimeFormatter.format(context, seconds);
    }
}
