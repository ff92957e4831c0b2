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
	 * The orientation is locked only while an ephemeral text or image is shown.
	 */
	@Override public final void onTouchStart() {
		if (activity.messageAdapter.messageDecorator.ephemeralText.get() || activity.messageAdapter.messageDecorator.ephemeralImage.get()) {
			PrivateConversationActivity.lockOrientation(activity);
		}
		// A touch marks the conversation read when the list is scrolled to the bottom.
		if (activity.isScrolledToBottom()) {
			activity.model.markRead(activity.conversationUri);
		}
	}

	/**
	 * The orientation is unlocked at the end of every touch, whatever state it was in before.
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
