package com.pellario.neon.util;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Letting go of resources that a view no longer shows.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * Stops an animated drawable and detaches it from the view it calls back into, so that a
     * destroyed list neither redraws nor stays referenced through it. Null is ignored.
     */
    public static void release(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        drawable.setCallback(null);
    }
}
