/*
 * Orders AdData items by creationTime, newest first, for the invites screen.
 */
package com.pellario.neon.invite;

import com.pellario.neon.ads.AdData;
import com.pellario.neon.chatformat.ItemComparatorBase;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ToastUtils;

final class AdComparator extends ItemComparatorBase
{
    final InvitesActivity activity;

    AdComparator(InvitesActivity activity, DataSource dep)
    {
        super(dep);
        this.activity = activity;
    }

    @Override
    public final int compare(Object obj1, Object obj2) throws TaskException
    {
        AdData ad1 = (AdData) obj1;
        AdData ad2 = (AdData) obj2;
        // Second minus first: for creation times 100 (obj1) and 250 (obj2), d is 150, so obj1
        // sorts after obj2 and newer ads lead.
        long d = ad2.creationTime - ad1.creationTime;
        return ToastUtils.signum(d);
    }
}
