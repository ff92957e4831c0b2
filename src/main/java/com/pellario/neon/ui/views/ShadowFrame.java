package com.pellario.neon.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A raised card frame whose content is a layout set by id once the screen knows it (setViewStub).
 */
public class ShadowFrame extends FrameLayout {

    public ShadowFrame(Context context) {
        this(context, null);
    }

    public ShadowFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        setElevation(4 * getResources().getDisplayMetrics().density);
        setBackgroundColor(0xFFFFFFFF);
    }

    /** Shows the layout layoutId as the frame's content, in place of what it showed. */
    public void setViewStub(int layoutId) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }
}
