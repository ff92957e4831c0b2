/*
 * Computes the contact for the first participant of the activity's conversation, wrapped in an
 * Optional. A null or empty participant list gives Optional.absent() instead.
 */
package com.pellario.neon.ui.activities;

import com.google.common.base.Optional;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

final class ContactLookupTask extends BackgroundTask {
	final PrivateConversationActivity activity;

	ContactLookupTask(PrivateConversationActivity activity) {
		this.activity = activity;
	}
	@Override protected Object compute() throws TaskException {
		// There is no null check here, so conversationTask and its result must already be set when
		// this runs.
		List<String> participants = activity.conversationTask.get().participants;
		if (participants != null && !participants.isEmpty()) {
			return Optional.of(activity.model.getUser(participants.get(0)));
		} else {
			return Optional.absent();
		}
	}
}
