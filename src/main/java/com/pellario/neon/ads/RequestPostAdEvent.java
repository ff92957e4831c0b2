/*
 * Builds a "requestPostAd" event holding only the prefetch flag. A connection type can be added
 * afterwards through the chained setConnectionType.
 */
package com.pellario.neon.ads;

/**
 * Request a post ad for placement
 */
public final class RequestPostAdEvent extends Event {

    RequestPostAdEvent(boolean prefetch) {
        super("requestPostAd");

        put("prefetch", prefetch);
    }

    public RequestPostAdEvent setConnectionType(PostConnectionType connectionType) {
        this.put("connectionType", connectionType.toString());
        return this;
    }
}
