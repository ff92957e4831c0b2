/*
 * Subscribes to the channel named in a social invitation message once its existence is no longer
 * MAYBE. When ChannelUtils reports the status disabled, a confirmation dialog asks first and its
 * callback calls createInvitation; otherwise the subscription is created at once. createInvitation
 * builds the subscribe request with the given timestamp as minimum age, tags it with a unique
 * cookie, watches that cookie for errors and then submits the request.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.model.Channel;
import com.pellario.neon.model.ChannelSubscribeRequest;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.SubscribeReason;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.dialogs.ConfirmationDialog;
import com.pellario.neon.util.ChannelUtils;

import java.util.UUID;

final class SocialInvitationTask implements Task {
    final ConversationChannelMessageListener listener;
    final Message2 message;
    final long timestamp;

    SocialInvitationTask(ConversationChannelMessageListener listener, Message2 message, long timestamp) {
        this.listener = listener;
        this.message = message;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean execute() throws TaskException {
        final ConversationActivity activity = listener.activity;
        Channel channel = activity.dataModel.getChannel(message.channelUri);
        // While existence is MAYBE, execute returns false and neither the dialog nor a request is
        // created.
        if (channel.exists != com.pellario.neon.util.TriState.MAYBE) {
            if (ChannelUtils.isStatusDisabled()) {
                final ConfirmationDialog connectDialog = new ConfirmationDialog(activity, false);
                connectDialog.listener = new InvitationDialogCallback(this, channel, connectDialog);
                connectDialog.show();
            } else {
                createInvitation(channel, timestamp);
            }
            return true;
        }
        return false;
    }

    final void createInvitation(Channel channel, long minMsgSeqNumber) {
        ChannelSubscribeRequest subscribeRequest =
                com.pellario.neon.model.CallStateHolder.channelSubscribe(channel.uri, SubscribeReason.SocialInvitation);
        subscribeRequest.withMinAge(minMsgSeqNumber);

        // The cookie is the channel uri followed by a random UUID string, so each request gets its
        // own cookie even for the same channel.
        final String cookie = channel.uri + UUID.randomUUID().toString();
        subscribeRequest.withCookie(cookie);
        // The error watcher is set up for this cookie before the request is submitted.
        new InvitationErrorHandler(this, listener.activity, channel.uri).watch(cookie, listener.activity);
        listener.activity.dataModel.submit(subscribeRequest);
    }
}
