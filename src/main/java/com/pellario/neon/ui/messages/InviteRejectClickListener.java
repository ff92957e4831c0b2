/*
 * Click listener for an invite bubble's reject control. It submits a conference invitation
 * response of Deny to the holder's data store.
 */
package com.pellario.neon.ui.messages;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.InvitationResponse;

/**
 * Sends a Deny response for the holder's current invite.
 */
final class InviteRejectClickListener implements View.OnClickListener {

    final InviteRequestBubbleHolder bubble;

    InviteRejectClickListener(InviteRequestBubbleHolder holder) {
        this.bubble = holder;
    }

    @Override
    public void onClick(View view) {
        Logger.info("Reject Clicked", InviteRequestBubbleHolder.class);
        // inviteId is read from the holder when the click happens, so a reused holder denies
        // whichever invite it is bound to at that moment.
        bubble.dataStore.submit(CallStateHolder.conferenceInvitationResponse(
                bubble.inviteId, InvitationResponse.Deny));
    }
}
