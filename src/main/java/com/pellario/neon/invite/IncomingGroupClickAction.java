/*
 * Handles a tap on an incoming group invite. It logs the action, opens
 * ReceivedPendingGroupInviteActivity with the invitation's inviteId, and applies the
 * fade-and-scale transition.
 */
package com.pellario.neon.invite;

import android.content.Intent;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.group.Invitation;
import com.pellario.neon.ui.activities.ReceivedPendingGroupInviteActivity;

final class IncomingGroupClickAction extends DebouncedClickListener
{
    final InvitesAdapter adapter;
    final Invitation invite;

    IncomingGroupClickAction(InvitesAdapter owner, Invitation invite)
    {
        super(owner);
        adapter = owner;
        this.invite = invite;
    }

    @Override
    protected final void onDebouncedClick()
    {
        Logger.userAction("incoming group invite clicked", InvitesAdapter.class);
        final Intent intent = new Intent(adapter.activity,
                ReceivedPendingGroupInviteActivity.class);
        // Only the inviteId is passed, so the opened activity gets nothing else from this row.
        intent.putExtra("invite_id", invite.inviteId);
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
    }
}
