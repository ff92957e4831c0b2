package com.pellario.neon.ads;

import com.pellario.neon.model.store.QueryFilter;

/**
 * Criteria of an ad query: the request context (source) and whether hidden ads are wanted. Unset
 * criteria match every ad.
 */
public final class AdQuery implements QueryFilter<AdData> {

    private AdSource source;
    private Boolean hidden;

    public void setSource(AdSource source) {
        this.source = source;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    /** The core drops an ad from the list once it is hidden, so listed ads are never hidden ones. */
    @Override
    public boolean matches(AdData ad) {
        if (hidden != null && hidden.booleanValue()) {
            return false;
        }
        return source == null || ad.type == source;
    }
}
