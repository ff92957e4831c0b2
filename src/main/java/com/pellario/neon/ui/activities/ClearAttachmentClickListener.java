package com.pellario.neon.ui.activities;

import android.view.View;

final class ClearAttachmentClickListener implements View.OnClickListener {
	final PrivateConversationActivity activity;

	ClearAttachmentClickListener(PrivateConversationActivity activity) {
		this.activity = activity;
	}
	/**
	 * The view argument is ignored; each click removes the attachment, with an undo offer.
	 */
	@Override public final void onClick(View v) {
		PrivateConversationActivity.removeAttachmentWithUndo(activity);
	}
}
