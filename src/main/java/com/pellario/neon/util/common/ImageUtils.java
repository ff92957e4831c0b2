package com.pellario.neon.util.common;

import android.net.Uri;

/**
 * Checks on picture addresses.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** An http(s) address with a host. */
    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://")) && Uri.parse(url).getHost() != null;
    }
}
