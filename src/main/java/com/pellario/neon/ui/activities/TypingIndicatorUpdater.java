/*
 * Shows or hides the private conversation's typing indicator from the typing state the model holds
 * for the contact and conversation pair.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Contact;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class TypingIndicatorUpdater extends BackgroundTask2 {
	final PrivateConversationActivity activity;

	TypingIndicatorUpdater(PrivateConversationActivity activity) {
		super((byte) 0);
		this.activity = activity;
	}

	@Override protected final void execute() throws TaskException {
		Optional contactOptional =
				activity.contactTask.get();
		// While the contact task has no contact yet, nothing changes and the indicator keeps its
		// last visibility.
		if (contactOptional.isPresent()) {
			// The key joins the two uris with a bar, e.g. contact uri A and conversation uri C
			// give "A|C".
			String conversationId = ((Contact) contactOptional.get()).uri +
					"|" + activity.conversationUri;
			boolean isVisible = BbmApplication.getAdsModel()
					.getTypingUserName(conversationId) == TriState.YES;
			// Visible only for a YES typing state; MAYBE and NO both hide it.
			activity.typingIndicator.setVisibility(
					isVisible ? View.VISIBLE : View.GONE);
		}
	}
}
