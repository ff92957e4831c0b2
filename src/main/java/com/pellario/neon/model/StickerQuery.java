package com.pellario.neon.model;

import com.pellario.neon.model.store.QueryFilter;

/** Picks every record of the list: callers set no criteria. */
public final class StickerQuery implements QueryFilter<Sticker> {

    @Override
    public boolean matches(Sticker item) {
        return true;
    }
}
