package com.pellario.neon.ui.activities;

import com.pellario.neon.model.Channel;
import com.pellario.neon.model.ChannelSubscribeRequest;
import com.pellario.neon.model.RequestFactory;
import com.pellario.neon.model.SubscribeReason;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

/**
 * Once the previewed channel is known, asks to join it, for the reason the preview was opened
 * with (none when it was given none), under the screen's request cookie. A channel that does not
 * exist, or is joined already, needs no request, and another join may be asked for.
 */
final class JoinChannelTask implements Task {
    final PreviewChannelActivity activity;

    JoinChannelTask(PreviewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean execute() throws TaskException {
        Channel channel = activity.dataStore.getChannel(activity.getChannelUri());
        if (channel.exists == TriState.MAYBE) {
            return false;
        }
        if (channel.exists == TriState.NO || channel.isSubscribed || channel.isOwner) {
            PreviewChannelActivity.clearJoinInProgress();
            return true;
        }
        Object reason = activity.getIntent()
                .getSerializableExtra("com.pellario.neon.ui.activities.PreviewChannelActivity.join_reason");
        ChannelSubscribeRequest request = RequestFactory.channelSubscribe(channel.uri,
                reason instanceof SubscribeReason ? (SubscribeReason) reason : SubscribeReason.Unspecified);
        request.withCookie(activity.requestCookie);
        activity.dataStore.submit(request);
        return true;
    }
}
