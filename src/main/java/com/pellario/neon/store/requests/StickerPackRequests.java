package com.pellario.neon.store.requests;

import com.pellario.neon.store.model.StickerPack;
import com.pellario.neon.util.ImageRequest;
import com.pellario.neon.util.ObservableValue;

import com.pellario.neon.reactive.DataSource;

/**
 * Asks the store server for a sticker pack and for whether the user owns it. That server cannot be
 * reached here (stand-in part, as StickerPackLoader and AppDetailsFetcher), so a pack never
 * arrives and a status request ends with an error.
 */
public final class StickerPackRequests {

    /** Hears the store's answer on whether the user owns a pack. */
    public interface StatusCallback {
        void onStatus(boolean owned);

        void onError();
    }

    private StickerPackRequests() {
    }

    /** The pack with the given id; null until the store answers. */
    public static DataSource<StickerPack> requestPack(ImageRequest request, String packId) {
        return new ObservableValue<StickerPack>(null);
    }

    public static void requestStatus(ImageRequest request, String packId, boolean restore, StatusCallback callback) {
        callback.onError();
    }
}
