package com.pellario.neon.ui.activities;

import android.net.Uri;
import android.view.View;

final class AttachImageClickListener implements View.OnClickListener {
	final PrivateConversationActivity activity;
	final Uri uri;

	AttachImageClickListener(PrivateConversationActivity activity, Uri uri) {
		this.activity = activity;
		this.uri = uri;
	}
	/**
	 * A null uri keeps the current cameraFileUri, but the attachment view is still updated and the
	 * keyboard dismissed.
	 */
	@Override public final void onClick(View v) {
		PrivateConversationActivity.clearUndoPending(activity);
		if (uri != null) {
			activity.cameraFileUri = uri;
		}
		PrivateConversationActivity.showAttachment(activity);
		activity.inputPanel.hideLowerPanel();
	}
}
