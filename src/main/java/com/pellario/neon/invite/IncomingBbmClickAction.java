/*
 * Handles a tap on an incoming contact invite. An invite with BadPassword status is deleted
 * through a request and a toast is shown. Any other invite opens ReceivedPendingInviteActivity for
 * its id.
 */
package com.pellario.neon.invite;

import android.content.Intent;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.InviteStatus;
import com.pellario.neon.model.RequestFactory;
import com.pellario.neon.ui.activities.ReceivedPendingInviteActivity;
import com.pellario.neon.util.ToastUtils;

final class IncomingBbmClickAction extends DebouncedClickListener
{
    final InvitesAdapter adapter;
    final ContactInvite invite;

    IncomingBbmClickAction(InvitesAdapter owner, ContactInvite invite)
    {
        super(owner);
        adapter = owner;
        this.invite = invite;
    }

    @Override
    protected final void onDebouncedClick()
    {
        Logger.userAction("clicked incoming invite", InvitesAdapter.class);
        // Only BadPassword takes the delete path; every other status, including unknown ones,
        // opens the detail screen.
        if (invite.status == InviteStatus.BadPassword)
        {
            ((EntityStore) BbmApplication.getAdsModel()).submit(
                    RequestFactory.contactInvitationDelete(invite.id, false, false));
            ToastUtils.showToast(adapter.activity, adapter.activity.getString(R.string.pending_invite_answer_incorrect_dialog));
        }
        else
        {
            final Intent intent = new Intent(adapter.activity,
                    ReceivedPendingInviteActivity.class);
            // Keyed as pending_contact_id, the same key OutgoingInviteClickAction uses when it
            // opens SentPendingInviteActivity.
            intent.putExtra("pending_contact_id", invite.id);
            adapter.activity.startActivity(intent);
            // Called right after startActivity so that Android applies these enter and exit
            // animations to this transition.
            adapter.activity.overridePendingTransition(
                    com.pellario.neon.R.anim.fade_and_scale_in,
                    R.anim.fade_out);
        }
    }
}
