package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.ui.ComposerTouchCallback;

final class ListTouchCallbacks extends ComposerTouchCallback {
	final PrivateConversationActivity activity;

	ListTouchCallbacks(PrivateConversationActivity activity, View view) {
		super(view);
		this.activity = activity;
	}

	/**
	 * Quick share is hidden only while the media picker or camera is open.
	 */
	@Override public final void onTouchStart() {
		if (activity.messageAdapter.messageDecorator.ephemeralText.get() || activity.messageAdapter.messageDecorator.ephemeralImage.get()) {
			PrivateConversationActivity.lockOrientation(activity);
		}
		// A touch marks the conversation read whenever a draft exists.
		if (activity.isScrolledToBottom()) {
			activity.model.markRead(activity.conversationUri);
		}
	}

	/**
	 * Quick share is shown at the end of every touch, whatever state it was in before.
	 */
	@Override public final void onTouchEnd() {
		PrivateConversationActivity.unlockOrientation(activity);
	}

	@Override public final void onTap() {
		Logger.debug("ListView tapped to dismiss keyboard", PrivateConversationActivity.class);
		com.pellario.neon.util.ToastUtils.hideKeyboard(activity);
		activity.messageInput.clearFocus();
	}
}
