package com.pellario.neon.util;

import android.os.Process;
import android.os.SystemClock;

import com.pellario.neon.Logger;

/**
 * Reports how long the process took to start the service.
 */
public final class AppStartup {

    private AppStartup() {
    }

    public static void start() {
        Logger.info("Service started %d ms after the process", SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }
}
