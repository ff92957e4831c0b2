package com.pellario.neon.util.image;

import android.view.View;

/**
 * Lets go of a recycled view's click handling.
 */
public final class Clickables {

    private Clickables() {
    }

    public static void clear(View view) {
        view.setOnClickListener(null);
        view.setClickable(false);
    }
}
