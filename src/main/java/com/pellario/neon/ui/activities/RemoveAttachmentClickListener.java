/*
 * Logs the click and removes the current attachment with an undo offer, through the same static
 * helper that ClearAttachmentClickListener calls.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class RemoveAttachmentClickListener implements View.OnClickListener {
	final PrivateConversationActivity activity;

	RemoveAttachmentClickListener(PrivateConversationActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View v) {
		Logger.debug("mAttachmentView RemoveAttachment Clicked", PrivateConversationActivity.class);
		PrivateConversationActivity.removeAttachmentWithUndo(activity);
	}
}
