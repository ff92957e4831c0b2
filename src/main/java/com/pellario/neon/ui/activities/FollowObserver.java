package com.pellario.neon.ui.activities;

import android.content.Intent;

import com.pellario.neon.model.Channel;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

/**
 * Follows the previewed channel until the user has joined it: then the join is over, and the
 * joined channel's own screen takes the preview's place.
 */
final class FollowObserver extends ConditionalTask {
    final PreviewChannelActivity activity;

    FollowObserver(PreviewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        Channel channel = activity.dataStore.getChannel(activity.getChannelUri());
        if (channel.exists != TriState.YES || !channel.isSubscribed) {
            return false;
        }
        PreviewChannelActivity.clearJoinInProgress();
        Intent intent = new Intent(activity, ViewSubscribedChannelActivity.class);
        intent.putExtra("bbm_channel_uri", channel.uri);
        activity.startActivity(intent);
        activity.finish();
        return true;
    }
}
