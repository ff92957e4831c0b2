/*
 * Builds a "conferenceInvitationResponse" request for a request id, storing the InvitationResponse
 * label such as "Accept" or "Deny".
 */
package com.pellario.neon.model;

public final class ConferenceInvitationResponseRequest extends BaseRequest {

    ConferenceInvitationResponseRequest(String requestId, InvitationResponse response) {
        super("conferenceInvitationResponse");
        putField("requestId", requestId);
        putField("response", response.toString());
    }

}
