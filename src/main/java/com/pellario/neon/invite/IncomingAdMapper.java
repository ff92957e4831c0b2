/*
 * Turns each AdData in the source list into an InviteFilter around an InviteItem, tagged
 * IncomingAds, the same tag InviteListLoader gives the ad group.
 */
package com.pellario.neon.invite;

import com.pellario.neon.ads.AdData;
import com.pellario.neon.chatformat.MappedList;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

final class IncomingAdMapper extends MappedList
{
    final InvitesActivity activity;

    IncomingAdMapper(InvitesActivity activity, DataSource dep)
    {
        super(dep);
        this.activity = activity;
    }

    @Override
    public final Object map(Object obj) throws TaskException
    {
        AdData ad = (AdData) obj;
        return InviteFilter.of(new InviteItem(ad), InviteSource.IncomingAds);
    }
}
