package com.pellario.neon.util;

import android.os.Process;

import com.pellario.neon.Logger;

/**
 * First step of the service's start: records which package and process it runs in.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(final String packageName) {
        Logger.info("Initializing %s in process %d", packageName, Process.myPid());
    }
}
