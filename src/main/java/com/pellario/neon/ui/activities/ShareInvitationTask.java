/*
 * Opens the channel referenced by a shared invitation message once the channel's existence is
 * settled. execute returns false while the channel's exists state is MAYBE. Any other state starts
 * an asynchronous channel post fetch, tagged as a social invitation with no open source, and
 * returns true.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.model.Channel;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.SubscribeReason;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ChannelUtils;

final class ShareInvitationTask implements Task {
    final ConversationChannelMessageListener listener;
    final Message2 message;

    ShareInvitationTask(ConversationChannelMessageListener listener, Message2 message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public final boolean execute() throws TaskException {
        Channel channel =
                listener.activity.dataModel.getChannel(message.channelUri);
        // MAYBE means the channel is not yet known either way, so the caller gets false and
        // nothing is fetched.
        if (channel.exists != com.pellario.neon.util.TriState.MAYBE) {
            ChannelUtils.fetchChannelPostAsync(
                    listener.activity,
                    channel.uri,
                    false,
                    com.google.common.base.Optional.of(SubscribeReason.SocialInvitation),
                    ChannelOpenSource.NONE,
                    false);
            return true;
        }
        return false;
    }

}
