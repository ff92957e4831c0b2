package com.pellario.neon.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable picture of the picture viewers (a PhotoViewAttacher is put on it), playing
 * animated GIFs as {@link GifImageView} does.
 */
public class AnimatedPhotoView extends GifImageView {
    public AnimatedPhotoView(Context context) {
        super(context);
    }

    public AnimatedPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
