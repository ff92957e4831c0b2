package com.pellario.neon.store.details;

import com.pellario.neon.util.ImageFetcher;

/**
 * Fetches an app's details from the store server. That server cannot be reached here (stand-in
 * part), so every fetch ends with the "service unavailable" error.
 */
public final class AppDetailsFetcher {
    public static final int SERVICE_UNAVAILABLE = 503;

    private AppDetailsFetcher() {
    }

    public static void fetch(ImageFetcher cacheStrategy, String appId, DetailsCallback callback) {
        callback.onDetailsError(SERVICE_UNAVAILABLE);
    }
}
