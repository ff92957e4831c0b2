package com.pellario.neon.bali.ui.feed;

import com.pellario.neon.ads.ClientAd;

/**
 * A row of the feeds list that shows an ad of a client-side ad network, at the place (a
 * timestamp) the feed gave it.
 */
public class ClientAdItem extends StoreItem {
    public final ClientAd clientAd;

    public ClientAdItem(ClientAd clientAd) {
        super(ListItemType.valueOf(clientAd.type.name()), clientAd.position);
        this.clientAd = clientAd;
    }

    @Override
    public String getId() {
        return clientAd.id;
    }
}
