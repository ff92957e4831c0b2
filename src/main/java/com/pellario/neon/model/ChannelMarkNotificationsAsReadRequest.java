/*
 * Builds a "channelMarkNotificationsAsRead" request. The timestamp is stored as decimal text, so
 * 1500 becomes "1500".
 */
package com.pellario.neon.model;

public final class ChannelMarkNotificationsAsReadRequest extends BaseRequest {

    public ChannelMarkNotificationsAsReadRequest(long timestamp) {
        super("channelMarkNotificationsAsRead");
        putField("timestamp", Long.toString(timestamp));
    }

}
