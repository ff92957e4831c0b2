package com.pellario.neon.util.time;

import android.content.Context;

import java.util.Locale;

/**
 * Short texts for the time left of a location share: "2h 05m", "45m", "30s".
 */
public final class DurationFormatter {
    private static final DurationFormatter INSTANCE = new DurationFormatter();

    public static DurationFormatter getInstance() {
        return INSTANCE;
    }

    /** The seconds as hours and minutes, minutes, or seconds under a minute; negatives count as 0. */
    public String format(Context context, long seconds, TimeFormatSettings settings) {
        final long s = Math.max(0, seconds);
        final long hours = s / 3600;
        final long minutes = (s % 3600) / 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%dh %02dm", hours, minutes);
        }
        if (minutes > 0) {
            return settings.showSeconds ? String.format(Locale.getDefault(), "%dm %02ds", minutes, s % 60)
                    : String.format(Locale.getDefault(), "%dm", minutes);
        }
        return String.format(Locale.getDefault(), "%ds", s);
    }
}
