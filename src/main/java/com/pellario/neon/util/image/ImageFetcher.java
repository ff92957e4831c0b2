package com.pellario.neon.util.image;

import android.widget.ImageView;

/**
 * Stops the pending image load of a message bubble's view.
 */
public final class ImageFetcher {

    private ImageFetcher() {
    }

    public static void cancel(ImageView view) {
        ImageDisplayRequest.cancel(view);
    }
}
