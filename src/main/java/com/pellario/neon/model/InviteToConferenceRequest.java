/*
 * Builds an "inviteToConference" request pairing a conversation URI with a list of invitees given
 * as JSON objects.
 */
package com.pellario.neon.model;

import java.util.List;

import org.json.JSONObject;

public final class InviteToConferenceRequest extends BaseRequest {

    InviteToConferenceRequest(String conversationUri, List<JSONObject> invitees) {
        super("inviteToConference");
        putField("conversationUri", conversationUri);
        putField("invitees", invitees);
    }

}
