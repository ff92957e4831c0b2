/*
 * Builds an "inviteReceived" request from an auto-accept flag, the invite string and the
 * InviteReceivedType label. A cookie can be chained on.
 */
package com.pellario.neon.model;

public final class InviteReceivedRequest extends BaseRequest {

    InviteReceivedRequest(boolean autoAccept, String invite, InviteReceivedType type) {
        super("inviteReceived");
        putField("autoAccept", autoAccept);
        putField("invite", invite);
        putField("type", type.toString());
    }

    public final InviteReceivedRequest withCookie(String cookie) {
        putField("cookie", cookie);
        return this;
    }

}
