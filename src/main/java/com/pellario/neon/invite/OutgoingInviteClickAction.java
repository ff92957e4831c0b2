package com.pellario.neon.invite;

import android.content.Intent;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.ui.activities.SentPendingInviteActivity;

/**
 * Opens the sent-invite screen for one outgoing contact invite, identified by its id.
 */
final class OutgoingInviteClickAction extends DebouncedClickListener
{
    final InvitesAdapter owner4;
    final ContactInvite invite;

    OutgoingInviteClickAction(InvitesAdapter owner, ContactInvite invite)
    {
        super(owner);
        owner4 = owner;
        this.invite = invite;
    }

    @Override
    protected final void onDebouncedClick()
    {
        Logger.userAction("outgoing invite clicked", InvitesAdapter.class);
        final Intent intent = new Intent(owner4.activity, SentPendingInviteActivity.class);
        // Same key as the incoming screen uses; the group path to this screen uses different keys.
        intent.putExtra("pending_contact_id", invite.id);
        owner4.activity.startActivity(intent);
        owner4.activity.overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
    }
}
