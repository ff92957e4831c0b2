/*
 * Routes the conversation view's send actions to the model. sendCurrent and send both submit a
 * timed channel request for the conversation URI and the message's id. resend calls send, so all
 * three produce the same request.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.Message2;
import com.pellario.neon.ui.messages.MessageActions;

final class MessageActionListener implements MessageActions
{
    final PrivateConversationActivity activity;

    MessageActionListener(PrivateConversationActivity privateConversationActivity) {
        this.activity = privateConversationActivity;
    }
    
    @Override
    public final void sendCurrent(final Message2 message2) {
        ((EntityStore)this.activity.model).submit(CallStateHolder.timedChannelRequest(this.activity.conversationUri, message2.messageId));
    }
    
    @Override
    public final void resend(final Message2 message2) {
        this.send(message2);
    }
    
    @Override
    public final void send(final Message2 message2) {
        ((EntityStore)this.activity.model).submit(CallStateHolder.timedChannelRequest(this.activity.conversationUri, message2.messageId));
    }
}
