/*
 * Reacts to each edit of the message input. It marks the conversation read when the list is at the
 * bottom, and schedules the send timer for non-empty text that differs from the stored draft when
 * no recent input activity is recorded. Finally it records the text as the new draft.
 */
package com.pellario.neon.ui.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.pellario.neon.Logger;

final class ConversationTextWatcher implements TextWatcher {
	final PrivateConversationActivity activity;

	ConversationTextWatcher(PrivateConversationActivity activity) {
		this.activity = activity;
	}

	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
		Logger.debug("onTextChanged", PrivateConversationActivity.class);
		if (activity.isScrolledToBottom()) {
			activity.model.markRead(activity.conversationUri);
		}
		// The comparison uses the draft from before this edit, which is overwritten only
		// afterwards. A repeated notification with unchanged text therefore does not schedule the
		// timer again.
		if (!TextUtils.equals(activity.draftText, s.toString())) {
			if (!TextUtils.isEmpty(s.toString())) {
				if (!PrivateConversationActivity.hasRecentInputActivity(activity) && activity.sendTimer != null) {
					activity.sendTimer.schedule();
				}
			}
		}
		activity.draftText = s.toString();
	}

	@Override public void afterTextChanged(Editable s) {

	}
}
