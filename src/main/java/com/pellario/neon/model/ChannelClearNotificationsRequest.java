/*
 * Builds a "channelClearNotifications" request for one channel URI. The clear type is stored as
 * its enum label, and an optional post id is added by chaining.
 */
package com.pellario.neon.model;

public final class ChannelClearNotificationsRequest extends BaseRequest {

    ChannelClearNotificationsRequest(String channelUri, NotificationClearType type) {
        super("channelClearNotifications");
        putField("channelUri", channelUri);
        // A null type throws NullPointerException before the field is stored.
        putField("type", type.toString());
    }

    public final ChannelClearNotificationsRequest withPostId(String postId) {
        putField("postId", postId);
        return this;
    }

}
