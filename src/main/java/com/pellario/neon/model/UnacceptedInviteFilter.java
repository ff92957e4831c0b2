/*
 * Filters contact invites down to those that are incoming, neither accepted nor ignored, so the
 * list shows only invites still awaiting a response. Each item is cast to ContactInvite.
 */
package com.pellario.neon.model;

import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.chatformat.FilteredList;

public final class UnacceptedInviteFilter extends FilteredList {
    final BbmdsModel owner;

    public UnacceptedInviteFilter(BbmdsModel owner, DataSource source) {
        super(source);
        this.owner = owner;
    }

    @Override
    protected final boolean accept(Object item) throws TaskException {
        ContactInvite invite = (ContactInvite) item;
        return invite.status != InviteStatus.Accepted && invite.incoming && !invite.isIgnored;
    }
}
