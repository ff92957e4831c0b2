/*
 * Routes a message action to the conversation activity, reading the activity's conversation state
 * before the action performs against it.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.messages.MessageActionHandler;
import com.pellario.neon.ui.messages.MessageAction;

final class ActionCallbackListener implements MessageActionHandler {
    final ConversationActivity activity;

    ActionCallbackListener(final ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction(MessageAction action) {
        // The value read here is discarded, so only the read itself happens before perform.
        activity.conversationState.get();
        action.perform(activity);
    }
}
