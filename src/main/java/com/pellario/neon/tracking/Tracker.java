/*
 * Measures one span of elapsed time at a time: start records the clock reading, and stop logs the
 * time since then and clears it.
 */
package com.pellario.neon.tracking;

import android.os.SystemClock;

import com.pellario.neon.BbmService;
import com.pellario.neon.Logger;

/**
 * Tracks how long the service runs with ready credentials, from start() to stop().
 */
public final class Tracker {

    final BbmService service;
    /**
     * -1 means not running; elapsedRealtime never goes below zero, so any value of 0 or more marks
     * a running span.
     */
    private long startedAt = -1;

    public Tracker(final BbmService service) {
        this.service = service;
    }

    public synchronized void start() {
        // A second start while running keeps the first reading.
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
            Logger.info("Tracker started");
        }
    }

    public synchronized void stop() {
        if (startedAt >= 0) {
            Logger.info("Tracker stopped after %d ms", SystemClock.elapsedRealtime() - startedAt);
            startedAt = -1;
        }
    }
}
