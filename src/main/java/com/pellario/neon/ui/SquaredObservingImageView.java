/*
 * Makes the image view square by passing the width spec as both specs to ObservingImageView's
 * measuring.
 */
package com.pellario.neon.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An observing image view as tall as it is wide.
 */
public class SquaredObservingImageView extends ObservingImageView {
    public SquaredObservingImageView(Context context) {
        super(context);
    }

    public SquaredObservingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact 200-pixel width spec becomes an exact 200-pixel height spec too.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
