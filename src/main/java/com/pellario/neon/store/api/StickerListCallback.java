package com.pellario.neon.store.api;

import com.pellario.neon.store.model.StickerPack;

import java.util.List;

/** Hears one page of a store list; an empty page ends the list. */
public interface StickerListCallback {
    void onAppsLoaded(List<StickerPack> list);
}
