/*
 * Computes the activity's conversation by asking the model for the one at conversationUri, and
 * returns it as the task result.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class FetchConversationTask extends BackgroundTask {
	final PrivateConversationActivity activity;

	FetchConversationTask(PrivateConversationActivity activity) {
		this.activity = activity;
	}

	@Override protected Object compute() throws TaskException {
		return activity.model.getConversation(activity.conversationUri);
	}
}
