/*
 * Turns each group Invitation in the source list into an InviteFilter around an InviteItem, tagged
 * IncomingGroup, matching the group InviteListLoader builds.
 */
package com.pellario.neon.invite;

import com.pellario.neon.group.Invitation;
import com.pellario.neon.chatformat.MappedList;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

final class IncomingGroupMapper extends MappedList
{
    final InvitesActivity activity;

    IncomingGroupMapper(InvitesActivity activity, DataSource dep)
    {
        super(dep);
        this.activity = activity;
    }

    @Override
    public final Object map(Object obj) throws TaskException
    {
        Invitation in = (Invitation) obj;
        return InviteFilter.of(new InviteItem(in), InviteSource.IncomingGroup);
    }
}
