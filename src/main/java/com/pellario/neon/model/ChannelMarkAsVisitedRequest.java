/*
 * Builds a "channelMarkAsVisited" request for one channel URI, created through
 * RequestFactory.channelMarkAsVisited.
 */
package com.pellario.neon.model;

public final class ChannelMarkAsVisitedRequest extends BaseRequest {

    ChannelMarkAsVisitedRequest(String channelUri) {
        super("channelMarkAsVisited");
        putField("channelUri", channelUri);
    }

}
