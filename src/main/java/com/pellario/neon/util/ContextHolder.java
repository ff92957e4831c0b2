/*
 * Holds one image loader for the whole process, built with the application instance, and returns
 * that same instance from either accessor.
 */
package com.pellario.neon.util;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.util.image.ImageDisplayRequest;

/**
 * The image loader that list screens share, made on first use.
 */
public final class ContextHolder {
    private static ImageDisplayRequest shared;

    private ContextHolder() {
    }

    /**
     * The lock keeps two first calls from each building a loader.
     */
    public static synchronized ImageDisplayRequest get() {
        if (shared == null) {
            shared = new ImageDisplayRequest(BbmApplication.getInstance(), -1);
        }
        return shared;
    }

    public static ImageDisplayRequest getImageLoader() {
        return get();
    }
}
