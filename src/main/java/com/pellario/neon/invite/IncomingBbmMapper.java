/*
 * Turns each ContactInvite in the source list into an InviteFilter around an InviteItem, tagged
 * IncomingBBM, the same tag InviteListLoader gives that group.
 */
package com.pellario.neon.invite;

import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.chatformat.MappedList;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

final class IncomingBbmMapper extends MappedList
{
    final InvitesActivity activity;

    IncomingBbmMapper(InvitesActivity activity, DataSource dep)
    {
        super(dep);
        this.activity = activity;
    }

    @Override
    public final Object map(Object obj) throws TaskException
    {
        ContactInvite ci = (ContactInvite) obj;
        return InviteFilter.of(new InviteItem(ci), InviteSource.IncomingBBM);
    }
}
