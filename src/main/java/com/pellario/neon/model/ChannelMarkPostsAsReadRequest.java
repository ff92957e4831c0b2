/*
 * Builds a "channelMarkPostsAsRead" request covering a list of post ids within a single channel
 * URI.
 */
package com.pellario.neon.model;

import java.util.List;

public final class ChannelMarkPostsAsReadRequest extends BaseRequest {

    ChannelMarkPostsAsReadRequest(String channelUri, List<String> ids) {
        super("channelMarkPostsAsRead");
        putField("channelUri", channelUri);
        putField("ids", ids);
    }

}
