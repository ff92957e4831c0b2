/*
 * Builds a groupClearSplatInvitation request; the invitationId parameter is added only when
 * withInvitationId is called, which returns this for chaining.
 */
package com.pellario.neon.group;

public final class GroupClearSplatInvitation extends ServiceRequest {
    public GroupClearSplatInvitation() {
        super("groupClearSplatInvitation");
    }

    public final GroupClearSplatInvitation withInvitationId(String invitationId) {
        putParam("invitationId", invitationId);
        return this;
    }
}
