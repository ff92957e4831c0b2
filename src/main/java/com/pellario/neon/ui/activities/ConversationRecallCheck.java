/*
 * Computes a Boolean that is true only for a conversation with exactly one other participant who
 * is a known contact with the MessageRecall capability. A null list, zero or several participants,
 * or a contact whose existence is not YES all yield false.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactCapability;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

import java.util.List;

/**
 * Checks whether the only other participant supports message recall
 */
final class ConversationRecallCheck extends BackgroundTask {
	final PrivateConversationActivity activity;

	ConversationRecallCheck(PrivateConversationActivity activity) {
		this.activity = activity;
	}

	@Override protected Object compute() throws TaskException {
		// conversationTask.get() is dereferenced without a check, so the conversation must already
		// be loaded.
		List<String> participants = activity.conversationTask.get().participants;
		if (participants != null && participants.size() == 1) {
			Contact contact = activity.model.getUser(participants.get(0));
			if (contact.exists == TriState.YES) {
				return contact.hasCapability(ContactCapability.MessageRecall);
			}
		}
		return false;
	}
}
