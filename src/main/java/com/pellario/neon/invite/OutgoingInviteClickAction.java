/*
 * Handles a tap on an outgoing contact invite. It opens SentPendingInviteActivity with the
 * invite's id under pending_contact_id, then applies the fade-and-scale transition.
 */
package com.pellario.neon.invite;

import android.content.Intent;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.ui.activities.SentPendingInviteActivity;

final class OutgoingInviteClickAction extends DebouncedClickListener
{
    final InvitesAdapter adapter;
    final ContactInvite invite;

    OutgoingInviteClickAction(InvitesAdapter owner, ContactInvite invite)
    {
        super(owner);
        adapter = owner;
        this.invite = invite;
    }

    @Override
    protected final void onDebouncedClick()
    {
        Logger.userAction("outgoing invite clicked", InvitesAdapter.class);
        final Intent intent = new Intent(adapter.activity, SentPendingInviteActivity.class);
        intent.putExtra("pending_contact_id", invite.id);
        adapter.activity.startActivity(intent);
        // Must come right after startActivity for the custom animations to apply.
        adapter.activity.overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
    }
}
