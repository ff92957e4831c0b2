package com.pellario.neon;

import com.pellario.neon.model.ChannelItem;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.tasks.TaskException;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The featured channels as the core lists them ("featuredChannel"), and the place of their row in
 * the time-ordered updates feed: the time they were first seen, so newer updates go above it.
 */
public final class ChannelsConfig {
    private final EntityStore model;
    private long featuredSince;

    ChannelsConfig(EntityStore model) {
        this.model = model;
    }

    public Set<String> getFeaturedChannels() throws TaskException {
        Set<String> uris = new LinkedHashSet<>();
        for (ChannelItem item : model.queryFeaturedChannels().get()) {
            uris.add(item.uri);
        }
        if (!uris.isEmpty() && featuredSince == 0L) {
            featuredSince = System.currentTimeMillis() / 1000L;
        }
        return uris;
    }

    public long getFeaturedPosition() {
        return featuredSince;
    }
}
