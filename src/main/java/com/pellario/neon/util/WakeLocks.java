package com.pellario.neon.util;

import android.os.PowerManager;

/**
 * Wake locks of calls.
 */
public final class WakeLocks {

    private WakeLocks() {
    }

    /** A wake lock that turns the screen off near the ear, or null when the device has none. */
    public static PowerManager.WakeLock newProximityWakeLock(PowerManager powerManager) {
        if (powerManager == null || !powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            return null;
        }
        final PowerManager.WakeLock lock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "neon:proximity");
        lock.setReferenceCounted(false);
        return lock;
    }
}
