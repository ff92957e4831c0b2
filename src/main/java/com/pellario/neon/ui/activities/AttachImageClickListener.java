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
	 * A null uri keeps the current attachmentUri, but the attachment view is still updated and the
	 * keyboard dismissed.
	 */
	@Override public final void onClick(View v) {
		activity.removeSticker();
		if (uri != null) {
			activity.attachmentUri = uri;
		}
		activity.updateAttachment();
		activity.composerView.dismissKeyboard();
	}
}
