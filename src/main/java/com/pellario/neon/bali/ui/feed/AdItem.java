package com.pellario.neon.bali.ui.feed;

import com.pellario.neon.ads.AdData;
import com.pellario.neon.ads.AdStore;

/**
 * A row of the feeds list that shows an ad, placed in the list by its timestamp.
 */
public class AdItem extends StoreItem {
    public final AdData ad;

    public AdItem(AdData ad, long timestamp) {
        super(ListItemType.AD, timestamp);
        this.ad = ad;
    }

    /**
     * A row for an ad placed by the feed: its timestamp is the ordering index that the feed gave
     * the ad's position (0 while it has none).
     */
    public AdItem(AdData ad) {
        this(ad, AdStore.getOrderingIndex(ad));
    }

    @Override
    public String getId() {
        return ad.adId;
    }
}
