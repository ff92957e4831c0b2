/*
 * Ties voice note recording to the conversation. Orientation is locked when recording starts, and
 * unlocked when it stops or a recording is saved. A saved file is sent as a file message to the
 * conversation, and then the last message is marked read.
 */
package com.pellario.neon.ui.activities;

import com.google.common.collect.Lists;
import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;

import java.io.File;

final class VoiceNoteCallback implements com.pellario.neon.ui.VoiceNoteCallback {
	final PrivateConversationActivity activity;

	VoiceNoteCallback(PrivateConversationActivity activity) {
		this.activity = activity;
	}

	@Override public void onRecordingSaved(Optional<File> voiceNote) {
		if (voiceNote.isPresent()) {
			File file = voiceNote.get();
			// A missing file is only logged; the send still goes ahead with its path.
			if (!file.exists()) {
				Logger.warn("Voice note file doesn't exist!", new Object[0]);
			}

			BbmApplication.getAdsModel().sendFileMessageWithPolicy(
					"", file.getAbsolutePath(), Lists.newArrayList(new String[]{activity.conversationUri}),
					false);
			activity.markLastRead();
		}
		// Unlocking runs even when no file is present, so an absent result still releases the lock
		// taken at start.
		PrivateConversationActivity.unlockOrientation(activity);
	}

	@Override public void onRecordingStarted() {
		PrivateConversationActivity.lockOrientation(activity);
	}

	@Override public void onRecordingStopped() {
		PrivateConversationActivity.unlockOrientation(activity);
	}

	/**
	 * Recording is allowed whatever the value of canSend.
	 */
	@Override public boolean canStartRecording(boolean canSend) {
		return true;
	}
}
