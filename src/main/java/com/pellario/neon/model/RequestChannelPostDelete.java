/*
 * Deletes a channel post identified by channel URI and post id. An optional cookie can be added
 * through setCookie.
 */
package com.pellario.neon.model;

public final class RequestChannelPostDelete extends BaseRequest {
    public RequestChannelPostDelete(String channelUri, String postId) {
        super("requestChannelPostDelete");
        putField("channelUri", channelUri);
        putField("postId", postId);
    }

    /**
     * @param cookie the cookie
     */
    public final RequestChannelPostDelete setCookie(String cookie) {
        putField("cookie", cookie);
        return this;
    }
}
