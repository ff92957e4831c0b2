package com.pellario.neon.model;

import java.util.List;

import org.json.JSONObject;

public final class StartConference extends BaseRequest {
    StartConference(String conversationUri, List<JSONObject> invitees) {
        super("startConference");
        putField("conversationUri", conversationUri);
        putField("invitees", invitees);
    }

    /**
     * @param protect indicates whether the conference should be protect
     */
    public final StartConference setProtect(boolean protect) {
        // Field is absent unless called; false is sent only when passed explicitly.
        putField("protect", protect);
        return this;
    }

    /**
     * @param subject the subject.
     */
    public final StartConference setSubject(String subject) {
        // Optional; no subject field is sent unless this is called.
        putField("subject", subject);
        return this;
    }

    /**
     * Mark the group chat being initiated as a team chat.
     */
    public final StartConference setTeamChat() {
	    // Only true can be set; the field is omitted otherwise.
	    putField("teamChat", true);
	    return this;
    }
}
