package com.pellario.neon.ui.presenter;

import com.pellario.neon.store.api.StickerListCallback;
import com.pellario.neon.store.api.StickerPackLoader;
import com.pellario.neon.store.model.StickerPack;
import com.pellario.neon.util.ImageFetcher;

import java.util.Collections;
import java.util.List;

/**
 * Fetches the pages of a store collection and keeps the store's last answer.
 */
public final class StickerPackRepository {
    /**
     * The store's last answer. Before the first one it is an empty answer carrying the content
     * time given at construction.
     */
    public Response response;
    private final ImageFetcher fetcher;

    public StickerPackRepository(ImageFetcher fetcher, long contentTime) {
        this.fetcher = fetcher;
        this.response = new Response(Collections.<StickerPack>emptyList(), contentTime);
    }

    /**
     * Asks the store for the page of the collection that starts at offset; once it answers,
     * response holds the page and done runs.
     */
    void load(String collectionId, int offset, final Runnable done) {
        StickerPackLoader.load(collectionId, fetcher, new StickerListCallback() {
            @Override
            public void onAppsLoaded(List<StickerPack> list) {
                response = new Response(list != null ? list : Collections.<StickerPack>emptyList(), System.currentTimeMillis());
                done.run();
            }
        }, offset);
    }

    /**
     * One page of a collection and the time it was received: the content the user has seen
     * up to then.
     */
    public static final class Response {
        public final List<StickerPack> packs;
        public final long contentTime;

        Response(List<StickerPack> packs, long contentTime) {
            this.packs = packs;
            this.contentTime = contentTime;
        }
    }
}
