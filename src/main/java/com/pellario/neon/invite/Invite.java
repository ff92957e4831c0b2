package com.pellario.neon.invite;

import com.pellario.neon.model.ContactInvite;

/**
 * An incoming contact invitation that waits for an answer, under the uri of the user who sent it.
 */
public final class Invite {

    public final String id;
    public final String uri;

    public Invite(ContactInvite invite) {
        this.id = invite.id;
        this.uri = invite.userUri;
    }
}
