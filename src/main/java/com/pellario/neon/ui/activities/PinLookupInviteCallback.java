/*
 * Directory lookup callback that sends invites for the looked-up PINs. On success it sends one
 * invite per value in the result map; on failure it falls back to inviteByPin with the chat target
 * user's e-mail.
 */
package com.pellario.neon.ui.activities;

import java.util.HashMap;
import java.util.Map;

import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.util.directory.DirectoryLookupCallback;

final class PinLookupInviteCallback
    implements DirectoryLookupCallback
{

    final EnterpriseContactSearchActivity activity;

    PinLookupInviteCallback(EnterpriseContactSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLookupResult(boolean success, HashMap<Long, String> map)
    {
        if(success)
        {
            // An empty map on success sends no invite.
            for(Map.Entry<Long, String> entry : map.entrySet())
            {
                InviteManager.sendInvite(activity, entry.getValue());
            }
        } else
        {
            activity.inviteByPin(activity.chatTargetUser.getEmail());
        }
    }

    @Override
    public final String getLookupKey()
    {
        // Uses the same lookup key as PinLookupSyncCallback.
        return "regid_to_pin_lookup";
    }
}
