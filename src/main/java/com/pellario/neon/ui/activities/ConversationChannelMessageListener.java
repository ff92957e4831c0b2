/*
 * Turns taps on a channel message into background tasks run through ConditionalTask.run: a join
 * tap starts a SocialInvitationTask with the given minMsgSeqNumber, and a body tap starts a
 * ShareInvitationTask.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.model.Message2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.messages.ChannelActionListener;

final class ConversationChannelMessageListener implements ChannelActionListener {
    final ConversationActivity activity;

    ConversationChannelMessageListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onJoinClick(Message2 message, long minMsgSeqNumber) {
        // A message with an empty channelUri is ignored, so neither task starts for it.
        if (!message.channelUri.isEmpty()) {
            ConditionalTask.run(new SocialInvitationTask(this, message, minMsgSeqNumber));
        }
    }

    @Override
    public final void onBodyClick(Message2 message) {
        if (!message.channelUri.isEmpty()) {
            ConditionalTask.run(new ShareInvitationTask(this, message));
        }
    }
}
