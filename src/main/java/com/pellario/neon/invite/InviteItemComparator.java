/*
 * Orders InviteFilter items by their invite key, largest first.
 */
package com.pellario.neon.invite;

import com.pellario.neon.chatformat.ItemComparatorBase;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ToastUtils;

final class InviteItemComparator extends ItemComparatorBase
{
    final InvitesActivity activity;

    InviteItemComparator(InvitesActivity activity, DataSource dep)
    {
        super(dep);
        this.activity = activity;
    }

    @Override
    public final int compare(Object value1, Object value2) throws TaskException
    {
        InviteFilter lhs = (InviteFilter) value1;
        InviteFilter rhs = (InviteFilter) value2;
        // For keys 7 (lhs) and 9 (rhs), d is 2, which is positive, so lhs sorts after rhs and the
        // higher key leads.
        long d = rhs.invite.key - lhs.invite.key;
        return ToastUtils.signum(d);
    }

}
