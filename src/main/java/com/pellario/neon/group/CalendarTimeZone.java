package com.pellario.neon.group;

/**
 * The time zone an appointment is given in, kept as the label the protocol sends.
 */
public final class CalendarTimeZone {

    public static final CalendarTimeZone Unspecified = new CalendarTimeZone("");

    private final String label;

    private CalendarTimeZone(String label) {
        this.label = label;
    }

    /** An empty or null label gives Unspecified. */
    public static CalendarTimeZone fromString(String label) {
        return label == null || label.isEmpty() ? Unspecified : new CalendarTimeZone(label);
    }

    @Override
    public String toString() {
        return label;
    }
}
