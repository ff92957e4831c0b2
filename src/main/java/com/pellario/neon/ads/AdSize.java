/*
 * Maps server size labels to ad sizes and to Google Mobile Ads sizes. fromLabel returns
 * UNSPECIFIED for unknown text or null. toGmsAdSize gives a banner for BANNER and a medium
 * rectangle for every other value, UNSPECIFIED included, and a null size throws when switched on.
 * toString returns the label.
 */
package com.pellario.neon.ads;

/**
 * The size of the ad.
 */
public enum AdSize {
    BANNER("banner"), MEDIUM_RECTANGLE("mediumRectangle"), UNSPECIFIED("");

    private final String label;

    AdSize(String label) {
        this.label = label;
    }

    public static AdSize fromLabel(String type) {
        if ("banner".equals(type)) {
            return BANNER;
        } else if ("mediumRectangle".equals(type)) {
            return MEDIUM_RECTANGLE;
        }
        return UNSPECIFIED;
    }

    public static com.google.android.gms.ads.AdSize toGmsAdSize(AdSize size) {
        switch (size) {
            case BANNER:
                return com.google.android.gms.ads.AdSize.BANNER;
            default:
            case MEDIUM_RECTANGLE:
                return com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE;
        }
    }

    @Override
    public String toString() {
        return this.label;
    }
}
