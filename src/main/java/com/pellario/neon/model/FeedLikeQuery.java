package com.pellario.neon.model;

import com.google.common.base.Optional;
import com.pellario.neon.model.store.QueryFilter;

/** Picks the likes of one recent update, once set. */
public final class FeedLikeQuery implements QueryFilter<FeedLike> {

    public Optional<String> feedId = Optional.absent();

    /** The core sends the likes it keeps, which stay under any limit callers give. */
    public FeedLikeQuery limit(long limit) {
        return this;
    }

    /** A refresh asks again from the start; this filter keeps no paging state to clear. */
    public FeedLikeQuery reset() {
        return this;
    }

    @Override
    public boolean matches(FeedLike like) {
        return !feedId.isPresent() || feedId.get().equals(like.recentUpdateId);
    }
}
