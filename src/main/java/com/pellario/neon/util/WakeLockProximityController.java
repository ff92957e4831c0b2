/*
 * Turns the screen off near the ear by holding a proximity wake lock while enabled, and lets the
 * lock go when disabled or released.
 */
package com.pellario.neon.util;

import android.os.PowerManager;

/**
 * Proximity through the platform's proximity wake lock.
 */
public final class WakeLockProximityController implements ProximityController {
    private final PowerManager.WakeLock wakeLock;

    public WakeLockProximityController(PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }

    @Override
    public void enable() {
        // Checking isHeld means repeated enable calls acquire only once.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    @Override
    public void disable() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void release() {
        // Releasing only disables, so the same lock can be enabled again afterwards.
        disable();
    }
}
