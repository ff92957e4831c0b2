/*
 * Maps one received group invitation from its JSON, keyed by "invitationId", with id and inviteId
 * holding the same value. Counts and the timestamp come from optLong, so they are 0 when missing.
 * The invitation's progress is turned from its string label into InvitationState by stateOf. state
 * and status both mirror the record's exists state.
 */
package com.pellario.neon.group;

import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

/**
 * An invitation to join a group that the user received, as the "groupInvitation" list of the groups protocol sends it.
 */
public final class Invitation extends JsonEntity {

    public String id = "";
    public String inviteId = "";
    public String inviterName = "";
    public String groupName = "";
    public String question = "";
    public String pin = "";
    public String userId = "";
    public String password = "";
    public String contactUri = "";
    public long timestamp;
    public long memberCount;
    public long maxAttempts;
    public long remainingAttempts;
    public InvitationState invitationState = InvitationState.Unspecified;
    public boolean outgoing;
    public boolean isNew;
    public boolean available;
    public TriState state = TriState.MAYBE;
    public TriState status = TriState.MAYBE;

    public Invitation() {
        super("invitationId");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("invitationId");
        inviteId = json.optString("invitationId");
        inviterName = json.optString("inviterName");
        groupName = json.optString("groupName");
        question = json.optString("question");
        pin = json.optString("pin");
        userId = json.optString("userId");
        password = json.optString("password");
        contactUri = json.optString("contactUri");
        timestamp = json.optLong("timestamp");
        memberCount = json.optLong("memberCount");
        maxAttempts = json.optLong("maxAttempts");
        remainingAttempts = json.optLong("remainingAttempts");
        invitationState = stateOf(json.optString("invitationState"));
        outgoing = flag(json, "outgoing");
        isNew = flag(json, "isNew");
        available = flag(json, "available");
        state = exists;
        status = exists;
    }

    /**
     * Linear search matching the label against each constant's toString. For example,
     * "FailedToJoinBadPassword" returns that constant, while an unknown label such as "Joined"
     * falls through to Unspecified. A missing key (read as "") also ends at Unspecified, since
     * that is the constant whose label is empty.
     */
    private static InvitationState stateOf(String label) {
        for (InvitationState state : InvitationState.values()) {
            if (state.toString().equals(label)) {
                return state;
            }
        }
        return InvitationState.Unspecified;
    }
}
