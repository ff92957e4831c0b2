package com.pellario.neon.app;

import android.content.Context;

import com.pellario.neon.Logger;

/**
 * Loads the core's native libraries once per process. This build runs the core stand-in from
 * stubs/, which is Java, so only the libraries present in the app's native folder are loaded.
 */
public final class NativeLibraries {

    private static boolean loaded;

    private NativeLibraries() {
    }

    public static synchronized void load(final Context context) {
        if (loaded) {
            return;
        }
        loaded = true;
        final String dir = context.getApplicationInfo().nativeLibraryDir;
        final java.io.File[] libraries = dir == null ? null : new java.io.File(dir).listFiles();
        if (libraries != null) {
            for (final java.io.File library : libraries) {
                if (!library.getName().endsWith(".so")) {
                    continue;
                }
                Logger.info("Loading native library %s", library.getName());
                System.load(library.getAbsolutePath());
            }
        }
    }
}
