/*
 * Once the conversation exists, shows the keyboard only when the message input is empty, and never
 * shows the tip. execute returns false only while existence is MAYBE. A missing task, a missing
 * conversation, or any other existence value returns true.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.model.Conversation;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;

final class TypingHintCheck implements Task {
	final PrivateConversationActivity activity;

	TypingHintCheck(PrivateConversationActivity activity) {
		this.activity = activity;
	}

	@Override public final boolean execute() throws TaskException {
		if (activity.conversationTask != null) {
			Conversation conversation = activity.conversationTask.get();
			if (conversation != null) {
				if (conversation.exists == TriState.YES) {
					if (activity.messageInput != null &&
							activity.messageInput.getText().toString().isEmpty()) {
						ToastUtils.showKeyboard(activity, activity.messageInput,
								conversation.timestamp == 0);
					}
				} else if (conversation.exists == TriState.MAYBE) {
					return false;
				}
			}
		}
		return true;
	}
}
