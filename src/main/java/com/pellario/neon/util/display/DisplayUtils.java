package com.pellario.neon.util.display;

import android.app.Activity;

/**
 * Limits of pictures on the screen.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** Pictures in lists take at most three fifths of the screen's height. */
    public static int getMaxImageHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels * 3 / 5;
    }
}
