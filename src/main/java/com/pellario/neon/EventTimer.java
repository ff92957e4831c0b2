package com.pellario.neon;

/**
 * Times one named event; startTime is set when the event begins.
 */
public final class EventTimer {
    public final String name;
    public long startTime;

    public EventTimer(String name) {
        this.name = name;
    }
}
