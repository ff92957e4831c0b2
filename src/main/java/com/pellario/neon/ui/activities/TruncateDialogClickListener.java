/*
 * On the positive button, sends only the first 2000 characters of the held text as a long message.
 * Other buttons do nothing and leave the dialog as it is.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

final class TruncateDialogClickListener implements DialogInterface.OnClickListener {
	final PrivateConversationActivity activity;
	final String text;

	TruncateDialogClickListener(PrivateConversationActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// The text must have at least 2000 characters, or substring throws
			// IndexOutOfBoundsException.
			activity.sendTextLongMessage(text.substring(0, 2000));
		}
	}
}
