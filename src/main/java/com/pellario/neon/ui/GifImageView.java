package com.pellario.neon.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that plays an animated {@link GifDrawable}, one frame after another at each
 * frame's delay, while it is attached to a window. Any other image shows as it is.
 */
public class GifImageView extends ImageView {
    private final GifFrameTask frameTask = new GifFrameTask(this);

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        removeCallbacks(frameTask);
        super.setImageDrawable(drawable);
        if (drawable instanceof GifDrawable) {
            postDelayed(frameTask, ((GifDrawable) drawable).getFrameDelay());
        }
    }

    /** Shows the next frame of the animation and plans the one after it. */
    final void advanceFrame() {
        Drawable drawable = getDrawable();
        if (drawable instanceof GifDrawable) {
            GifDrawable gif = (GifDrawable) drawable;
            gif.advanceFrame();
            invalidate();
            postDelayed(frameTask, gif.getFrameDelay());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Drawable drawable = getDrawable();
        if (drawable instanceof GifDrawable) {
            removeCallbacks(frameTask);
            postDelayed(frameTask, ((GifDrawable) drawable).getFrameDelay());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frameTask);
        super.onDetachedFromWindow();
    }
}
