package com.pellario.neon.ui.activities;

import com.pellario.neon.model.Contact;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

/**
 * Returns false while the contact is still loading; stores its user id once it is known.
 */
final class ContactStatusCheck implements Task {
	final PrivateConversationActivity activity;
	final String conversationId;

	ContactStatusCheck(PrivateConversationActivity activity, String conversationId) {
		this.activity = activity;
		this.conversationId = conversationId;
	}

	/**
	 * A NO fetch state also returns true but leaves contactId unchanged.
	 */
	@Override public final boolean execute() throws TaskException {
		Contact contact = activity.model.getUser(conversationId);
		if (contact.exists == TriState.MAYBE) {
			return false;
		}
		if (contact.exists == TriState.YES) {
			activity.contextUserUri = contact.uri;
		}
		return true;
	}
}
