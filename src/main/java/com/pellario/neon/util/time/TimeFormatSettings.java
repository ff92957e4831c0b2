package com.pellario.neon.util.time;

/**
 * How durations are written: with or without seconds once a minute is reached.
 */
public final class TimeFormatSettings {
    private static final TimeFormatSettings INSTANCE = new TimeFormatSettings();

    public boolean showSeconds;

    public static TimeFormatSettings getInstance() {
        return INSTANCE;
    }
}
