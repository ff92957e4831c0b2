/*
 * Builds a "channelInvitationSend" request for a channel URI and a list of recipients stored under
 * "to". An optional cookie and invite message can be chained onto the same instance.
 */
package com.pellario.neon.model;

import java.util.List;

public final class ChannelInvitationSendRequest extends BaseRequest {

    public ChannelInvitationSendRequest(String channelUri, List<String> to) {
        super("channelInvitationSend");
        putField("channelUri", channelUri);
        putField("to", to);
    }

    public final ChannelInvitationSendRequest withCookie(String cookie) {
        putField("cookie", cookie);
        return this;
    }

    public final ChannelInvitationSendRequest withInviteMessage(String inviteMessage) {
        putField("inviteMessage", inviteMessage);
        return this;
    }

}
