package com.pellario.neon.util.image;

/**
 * Settings of an image loader and its memory cache.
 */
public class ImageOptions {
    /** The share of the app's memory that the bitmap cache may take. */
    public float memoryFraction = 0.1f;
    /** Corner radius as a share of the image's width; 0 keeps square corners. */
    public float cornerRatio;
    /** Scale applied to the requested size. */
    public float scale = 1f;
    /** The largest width or height decoded, in pixels. */
    public int maxSize = 2048;

    public void setMemoryFraction(float fraction) {
        memoryFraction = Math.max(0.01f, Math.min(0.8f, fraction));
    }

    public void setCacheFraction(float f) { setMemoryFraction(f); }
    public void setMemCacheSizePercent(float f) { setMemoryFraction(f); }
    public void setMemoryCacheFraction(float f) { setMemoryFraction(f); }

    public ImageOptions withRatio(float fraction) {
        setMemoryFraction(fraction);
        return this;
    }

    public void setCornerRatio(float ratio) {
        cornerRatio = ratio;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
