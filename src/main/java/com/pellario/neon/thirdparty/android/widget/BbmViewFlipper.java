package com.pellario.neon.thirdparty.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * A ViewFlipper that survives being detached while its flipping is stopped twice (the platform's
 * one throws IllegalArgumentException from onDetachedFromWindow on some devices).
 */
public class BbmViewFlipper extends ViewFlipper {

    public BbmViewFlipper(Context context) {
        super(context);
    }

    public BbmViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            stopFlipping();
        }
    }
}
