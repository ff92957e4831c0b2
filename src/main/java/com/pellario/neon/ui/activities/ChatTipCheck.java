/*
 * Decides what to do once the activity's conversation is loaded: show the private chat tip or
 * bring up the keyboard. It also clears that conversation's notifications. execute returns false
 * only while the conversation's existence is still MAYBE. Every other path returns true, including
 * a missing task, a missing conversation, or a conversation whose existence is neither YES nor
 * MAYBE.
 */
package com.pellario.neon.ui.activities;

import android.preference.PreferenceManager;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;

final class ChatTipCheck implements Task {
	final PrivateConversationActivity activity;

	ChatTipCheck(PrivateConversationActivity activity) {
		this.activity = activity;
	}

	@Override public final boolean execute() throws TaskException {
		if (activity.conversationTask != null) {
			Conversation conversation = activity.conversationTask.get();
			if (conversation != null) {
				// A missing preference reads as false, so the tip is shown in that case.
				boolean isShown = PreferenceManager.getDefaultSharedPreferences(
						activity.getApplicationContext()).getBoolean("has_shown_private_chat_tip", false);
				if (conversation.exists == TriState.YES) {
					if (!isShown) {
						PrivateConversationActivity.showPrivateChatTip(activity);
					} else {
						if (activity.messageInput != null) {
							ToastUtils.showKeyboard(activity, activity.messageInput,
									conversation.timestamp == 0);
						}
					}
					// Notifications are cleared only for a conversation that exists, whether the
					// tip or the keyboard was chosen.
					BbmApplication.getNotificationManager().clear(activity.conversationUri);
				} else if (conversation.exists == TriState.MAYBE) {
					return false;
				}
			}
		}
		return true;
	}
}
