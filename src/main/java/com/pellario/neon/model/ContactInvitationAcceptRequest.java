/*
 * Builds a "contactInvitationAccept" request for an invitation id. An optional security answer can
 * be chained on.
 */
package com.pellario.neon.model;

public final class ContactInvitationAcceptRequest extends BaseRequest {

    ContactInvitationAcceptRequest(String id) {
        super("contactInvitationAccept");
        putField("id", id);
    }

    public final ContactInvitationAcceptRequest withSecurityAnswer(String securityAnswer) {
        putField("securityAnswer", securityAnswer);
        return this;
    }

}
