package com.pellario.neon.util.image;

import android.widget.ImageView;

/**
 * Lets go of the image a recycled view was loading and showing.
 */
public final class ImageDisplays {

    private ImageDisplays() {
    }

    public static void release(ImageView view) {
        ImageDisplayRequest.cancel(view);
        view.setImageDrawable(null);
    }
}
