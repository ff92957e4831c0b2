package com.pellario.neon.util;

/**
 * Sizes of fetched images, as the longest side in pixels.
 */
public enum ImageSize {
    SMALL(120), MEDIUM(480), LARGE(1024);

    public final int pixels;

    ImageSize(int pixels) {
        this.pixels = pixels;
    }
}
