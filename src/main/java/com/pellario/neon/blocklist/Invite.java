package com.pellario.neon.blocklist;

import com.pellario.neon.model.BlockedUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * A user whose invitations or messages the user blocked: the user's uri and the blocked records
 * that name it.
 */
public final class Invite {
    public final String id;
    /** The same user's uri, under the name the blocked lists' resolve task reads. */
    public final String uri;
    public final List<BlockedUpdate> blockedUpdates = new ArrayList<BlockedUpdate>();

    public Invite(String id) {
        this.id = id;
        this.uri = id;
    }
}
