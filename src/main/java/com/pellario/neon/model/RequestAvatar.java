/*
 * Requests the avatar for a user URI. The setter adds an optional streamId field, and calling it
 * again replaces the earlier value.
 */
package com.pellario.neon.model;

public final class RequestAvatar extends BaseRequest {
    public RequestAvatar(String userUri) {
        super("requestAvatar");
        putField("userUri", userUri);
    }

    /**
     * @deprecated Please do not use this.
     */
    @Deprecated
	public final RequestAvatar setStreamId(String streamId) {
        putField("streamId", streamId);
        return this;
    }
}
