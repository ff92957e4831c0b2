/*
 * Maps each banner size to its width and height and converts one to a Google Mobile Ads AdSize
 * with the same numbers, e.g. LEADERBOARD gives 728 by 90.
 */
package com.pellario.neon.ads;

import com.google.android.gms.ads.AdSize;

/**
 * The sizes a banner ad comes in, in density-independent pixels.
 */
public enum BannerSize {
    BANNER(320, 50),
    LARGE_BANNER(320, 100),
    MEDIUM_RECTANGLE(300, 250),
    FULL_BANNER(468, 60),
    LEADERBOARD(728, 90);

    public final int width;
    public final int height;

    BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize toGmsAdSize(BannerSize size) {
        return new AdSize(size.width, size.height);
    }
}
