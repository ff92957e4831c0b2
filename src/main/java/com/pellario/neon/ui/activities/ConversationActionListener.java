/*
 * Runs a chosen message action against the private conversation activity. It closes the open
 * context menu first and then lets the action perform itself on that activity.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.messages.MessageAction;
import com.pellario.neon.ui.messages.MessageActionHandler;

final class ConversationActionListener implements MessageActionHandler
{
    final PrivateConversationActivity activity;

    ConversationActionListener(PrivateConversationActivity privateConversationActivity) {
        this.activity = privateConversationActivity;
    }
    
    @Override
    public final void onAction(final MessageAction action) {
        this.activity.closeContextMenu();
        action.perform(this.activity);
    }
}
