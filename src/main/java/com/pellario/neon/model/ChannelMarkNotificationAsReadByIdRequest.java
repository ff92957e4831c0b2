/*
 * Builds a "channelMarkNotificationAsReadById" request carrying a single notification id.
 */
package com.pellario.neon.model;

public final class ChannelMarkNotificationAsReadByIdRequest extends BaseRequest {

    public ChannelMarkNotificationAsReadByIdRequest(String id) {
        super("channelMarkNotificationAsReadById");
        putField("id", id);
    }

}
