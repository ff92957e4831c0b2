package com.pellario.neon.model;

import com.google.common.base.Optional;
import com.pellario.neon.model.store.QueryFilter;

/** Picks the sticker packs that are enabled, or those that are not, once set. */
public final class StickerPackQuery implements QueryFilter<StickerPack> {

    public Optional<Boolean> enabled = Optional.absent();

    @Override
    public boolean matches(StickerPack pack) {
        return !enabled.isPresent() || enabled.get() == pack.enabled;
    }
}
