/*
 * Builds an "inviteSent" request for one invite id.
 */
package com.pellario.neon.model;

public final class InviteSentRequest extends BaseRequest {

    InviteSentRequest(String id) {
        super("inviteSent");
        putField("id", id);
    }

}
