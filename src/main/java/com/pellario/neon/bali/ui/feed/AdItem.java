package com.pellario.neon.bali.ui.feed;

import com.pellario.neon.ads.AdData;

/**
 * A row of the feeds list that shows an ad, placed in the list by its timestamp.
 */
public class AdItem extends StoreItem {
    public final AdData ad;

    public AdItem(AdData ad, long timestamp) {
        super(ListItemType.AD, timestamp);
        this.ad = ad;
    }

    @Override
    public String getId() {
        return ad.adId;
    }
}
