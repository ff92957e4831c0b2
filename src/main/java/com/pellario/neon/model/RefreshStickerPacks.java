/*
 * Asks for sticker packs to be refreshed; the request has no fields.
 */
package com.pellario.neon.model;

public final class RefreshStickerPacks extends BaseRequest {
    public RefreshStickerPacks() {
        super("refreshStickerPacks");
    }
}
