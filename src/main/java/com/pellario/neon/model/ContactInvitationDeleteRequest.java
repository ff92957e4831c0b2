/*
 * Builds a "contactInvitationDelete" request for an invitation id with two required flags, ignore
 * and sendResponse.
 */
package com.pellario.neon.model;

public final class ContactInvitationDeleteRequest extends BaseRequest {

    ContactInvitationDeleteRequest(String id, boolean ignore, boolean sendResponse) {
        super("contactInvitationDelete");
        putField("id", id);
        putField("ignore", ignore);
        putField("sendResponse", sendResponse);
    }

}
