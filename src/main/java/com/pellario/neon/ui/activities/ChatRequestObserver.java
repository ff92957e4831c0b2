package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.model.ConversationState;
import com.pellario.neon.model.PrivateChatState;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

/**
 * Follows the requested conversation while the request screen is resumed: shows the other
 * participant's name and avatar, and closes the screen once the request is no longer pending
 * (accepted, refused, cancelled or gone).
 */
final class ChatRequestObserver extends BackgroundTask2 {
	final PrivateChatRequestActivity activity;

	ChatRequestObserver(PrivateChatRequestActivity activity) {
		this.activity = activity;
	}

	@Override protected void execute() throws TaskException {
		BbmdsModel model = BbmApplication.getAdsModel();
		Conversation conversation = model.getConversation(activity.conversationUri);
		if (conversation.exists == TriState.MAYBE) {
			return;
		}
		if (conversation.exists == TriState.NO
				|| new PrivateChatState(conversation.privateChat).state != ConversationState.STATE_REQUESTED) {
			activity.finish();
			return;
		}
		if (!conversation.participants.isEmpty() && activity.displayNameView != null) {
			Contact contact = model.getUser(conversation.participants.get(0));
			activity.displayNameView.setText(ContactNames.getDisplayName(contact));
			activity.avatarView.setContent(contact);
		}
	}
}
