/*
 * Sorts ContactInvite items by timestamp, most recent first.
 */
package com.pellario.neon.invite;

import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.chatformat.ItemComparatorBase;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ToastUtils;

final class BbmInviteComparator extends ItemComparatorBase
{
    final InvitesActivity activity;

    BbmInviteComparator(InvitesActivity activity, DataSource dep)
    {
        super(dep);
        this.activity = activity;
    }

    @Override
    public final int compare(Object value1, Object value2) throws TaskException
    {
        ContactInvite lhs = (ContactInvite) value1;
        ContactInvite rhs = (ContactInvite) value2;
        // The subtraction is reversed: lhs 10 and rhs 40 give d = 30, which is positive, so lhs
        // goes after rhs and the later invite is listed first.
        long d = rhs.timestamp - lhs.timestamp;
        return ToastUtils.signum(d);
    }

}
