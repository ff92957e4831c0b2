package com.pellario.neon.ui.messages;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.InvitationResponse;

final class InviteAcceptClickListener implements View.OnClickListener {
	
	final InviteRequestBubbleHolder bubble;

	InviteAcceptClickListener(InviteRequestBubbleHolder holder) {
		this.bubble = holder;
	}

	/**
	 * Sends an Accept response for the holder's current inviteId. The data store must be a
	 * BbmdsModel, or the cast throws ClassCastException.
	 */
	@Override
	public void onClick(View view) {
		Logger.info("Accept Clicked", InviteRequestBubbleHolder.class);
		
		bubble.dataStore.submit(CallStateHolder.conferenceInvitationResponse(
			bubble.inviteId, InvitationResponse.Accept));
	}
}
