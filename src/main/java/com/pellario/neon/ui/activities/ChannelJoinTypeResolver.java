/*
 * Gives each channel id a GroupActivity and remembers it, so a repeated id always gets its cached
 * value back. Each new id takes the current rotating value, and the rotation then moves on with
 * next().
 */
package com.pellario.neon.ui.activities;

import java.util.HashMap;
import java.util.Map;

public final class ChannelJoinTypeResolver {
    private GroupActivity fallbackType;
    private final Map<String, GroupActivity> typeCache = new HashMap<>();

    public final GroupActivity resolveType(String channelId) {
        if (this.typeCache.containsKey(channelId)) {
            return this.typeCache.get(channelId);
        }
        if (this.fallbackType == null) {
            // The rotation is seeded only once, from the first unseen id's hash; taking the
            // absolute value of the remainder keeps the index non-negative.
            int typeIndex = Math.abs(channelId.hashCode() % GroupActivity.INCOMING.ordinal());
            this.fallbackType = typeIndex < GroupActivity.values().length ? GroupActivity.values()[typeIndex] : GroupActivity.MPC_0;
        }
        GroupActivity type = this.fallbackType;
        this.fallbackType = this.fallbackType.next();
        this.typeCache.put(channelId, type);
        return type;
    }
}
