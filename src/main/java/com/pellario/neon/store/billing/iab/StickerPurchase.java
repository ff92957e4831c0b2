/*
 * Ties a billing purchase's sku to the sticker pack it was made for.
 */
package com.pellario.neon.store.billing.iab;

import com.pellario.neon.store.billing.model.Purchase;

/** A purchase of a sticker pack. */
public final class StickerPurchase extends Purchase {

    public final String packId;

    public StickerPurchase(String packId, String sku) {
        super(sku);
        this.packId = packId;
    }
}
