package com.pellario.neon.ui.state;

import com.pellario.neon.store.model.ContentItem;

import java.util.List;

/**
 * What a sticker pack grid shows: how loading stands, the packs so far and how often loading was
 * tried again.
 */
public final class PackListState {
    public final LoadStatus loadState;
    public final List<ContentItem> packs;
    public final int retryCount;

    public PackListState(LoadStatus loadState, List<ContentItem> packs, int retryCount) {
        this.loadState = loadState;
        this.packs = packs;
        this.retryCount = retryCount;
    }
}
