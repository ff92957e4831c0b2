package com.pellario.neon.ui;

import android.content.Context;
import android.util.AttributeSet;

public class SquaredObservingImageView extends ObservingImageView {
    public SquaredObservingImageView(Context context) {
        super(context);
    }

    public SquaredObservingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
