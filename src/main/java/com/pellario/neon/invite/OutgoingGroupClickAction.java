/*
 * Handles a tap on an outgoing group invite. It opens SentPendingInviteActivity with the invitee's
 * reference details and the group's name and protection settings, then applies the fade-and-scale
 * transition.
 */
package com.pellario.neon.invite;

import android.content.Intent;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.group.ContactRef;
import com.pellario.neon.group.Group;
import com.pellario.neon.ui.activities.SentPendingInviteActivity;

final class OutgoingGroupClickAction extends DebouncedClickListener
{
    final InvitesAdapter adapter;
    final ContactRef invite;
    final Group group;

    OutgoingGroupClickAction(InvitesAdapter owner, ContactRef invite, Group group)
    {
        super(owner);
        adapter = owner;
        this.invite = invite;
        this.group = group;
    }

    @Override
    protected final void onDebouncedClick()
    {
        Logger.userAction("outgoing group invite clicked", InvitesAdapter.class);
        final Intent intent = new Intent(adapter.activity, SentPendingInviteActivity.class);
        intent.putExtra("inviteId", invite.inviteId);
        intent.putExtra("invitee", invite.invitee);
        // isGroup set to true marks this launch as a group invite. OutgoingInviteClickAction opens
        // the same activity with only pending_contact_id and no isGroup extra.
        intent.putExtra("isGroup", true);
        intent.putExtra("group_timestamp", invite.timestamp);
        intent.putExtra("group_name", group.name);
        intent.putExtra("isProtectedGroup", group.protectedGroup);
        intent.putExtra("isAutoPassphraseEnabled", group.autoPassphrase);
        intent.putExtra("inviteeCustomPin", invite.customPin);
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
    }
}
