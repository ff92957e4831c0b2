/*
 * Computes the blocked-updates list on request. It first queries the user's blocked items and
 * keeps those that are not invitations or messages. It then adds each group whose updates are
 * ignored. If either query fails, the result is an empty list.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.Group;
import com.pellario.neon.model.BlockedUpdate;
import com.pellario.neon.model.ItemType;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.model.store.CalendarItem;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.ArrayList;
import java.util.List;

final class BlockedUpdatesLoader extends LazyList<CalendarItem>
{
    final BlockedUpdatesFragment outer;

    BlockedUpdatesLoader(final BlockedUpdatesFragment outer)
    {
        super();
        this.outer = outer;
    }

    @Override
    protected final List<CalendarItem> compute()
            throws TaskException
    {
        // b records whether a query failed. Both queries always run whatever the result of the
        // first.
        boolean b = false;
        final ArrayList list = new ArrayList<>();
        final TaskResult userBlockedItems = BbmApplication.getAdsModel().queryUserBlockedItems();
        if ( userBlockedItems.isFailed() )
            b = true;

        else {
            // Invitations and messages are listed elsewhere
            for ( final BlockedUpdate blockedUpdate : (List<BlockedUpdate>) userBlockedItems.getValue() ) {
                // ContactInvitation, IncomingMessage and OutgoingMessage entries are dropped.
                // Every other type is kept.
                if ( blockedUpdate.type != ItemType.ContactInvitation && blockedUpdate.type != ItemType.IncomingMessage && blockedUpdate.type != ItemType.OutgoingMessage ) {
                    list.add( blockedUpdate );
                }
            }
        }
        final TaskResult observeGroups = BbmApplication.getGroupRepository().observeGroups();
        if ( observeGroups.isFailed() )
            b = true;

        else {
            for ( final Group group : (List<Group>) observeGroups.getValue() ) {
                // Only groups with ignoreUpdates set count as blocked.
                if ( !group.ignoreUpdates ) continue;
                list.add( group );
            }
        }

        // Any failed query yields an empty result
        ArrayList<CalendarItem> list2;
        // For example, if the blocked-items query returns three updates but the group query fails,
        // the result is empty rather than three items.
        if ( b )
            list2 = new ArrayList<>();
        else
            list2 = list;

        return list2;
    }
}
