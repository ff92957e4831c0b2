/*
 * Waits for the previewed channel. execute returns false while the data store still reports exists
 * as MAYBE. Once the core has answered, it passes the stored result intent, the activity and the
 * channel to ChannelUtils.prepareRepost and returns true.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;

import com.pellario.neon.model.Channel;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.TriState;

/**
 * Hands a returned repost result (a picked channel) on once the previewed channel has loaded.
 */
final class ChannelResultTask implements Task {
    final PreviewChannelActivity activity;
    final Intent intent;

    ChannelResultTask(PreviewChannelActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final boolean execute() throws TaskException {
        Channel channel = activity.dataStore.getChannel(activity.getChannelUri());
        if (channel.exists == TriState.MAYBE) {
            return false;
        }
        ChannelUtils.prepareRepost(intent, activity, channel);
        return true;
    }
}
