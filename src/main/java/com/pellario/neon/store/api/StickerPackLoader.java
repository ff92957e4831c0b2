package com.pellario.neon.store.api;

import com.pellario.neon.store.model.StickerPack;
import com.pellario.neon.util.ImageFetcher;

import java.util.Collections;

/**
 * Loads a page of a store collection from the store server. That server cannot be reached here
 * (stand-in part), so every page comes back empty, which ends the list and shows the server error.
 */
public final class StickerPackLoader {
    private StickerPackLoader() {
    }

    public static void load(String collectionId, ImageFetcher loader, StickerListCallback callback, int offset) {
        callback.onAppsLoaded(Collections.<StickerPack>emptyList());
    }
}
