package com.pellario.neon.bali.ui.feed;

import com.pellario.neon.model.store.JsonEntity;

import java.util.List;

/**
 * The row of the feeds list that shows the featured channels together, at the place in the list
 * (a timestamp) that the channels settings give it.
 */
public class PopularChannelsItem extends StoreItem {
    public final List<JsonEntity> channels;

    public PopularChannelsItem(List<JsonEntity> channels, long timestamp) {
        super(ListItemType.POPULAR_CHANNELS, timestamp);
        this.channels = channels;
    }

    @Override
    public String getId() {
        return "popularChannels";
    }
}
