/*
 * Filters sticker images by sticker id. Every image matches until setStickerId is called; after
 * that, only images whose stickerId equals the given id match.
 */
package com.pellario.neon.model;

import com.google.common.base.Optional;
import com.pellario.neon.model.store.QueryFilter;

/** Picks the images of one sticker, once set. */
public final class StickerImageQuery implements QueryFilter<StickerImage> {

    private Optional<String> stickerId = Optional.absent();

    public void setStickerId(String stickerId) {
        this.stickerId = Optional.of(stickerId);
    }

    @Override
    public boolean matches(StickerImage image) {
        return !stickerId.isPresent() || stickerId.get().equals(image.stickerId);
    }
}
