package com.pellario.neon.ui.activities;

import com.pellario.neon.model.Channel;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

/**
 * Shows the previewed channel once the core has answered for it, and again when it changes.
 */
final class ChannelObserver extends BackgroundTask2 {
    final PreviewChannelActivity activity;

    ChannelObserver(PreviewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        Channel channel = activity.dataStore.getChannel(activity.getChannelUri());
        if (channel.exists != TriState.MAYBE) {
            PreviewChannelActivity.showChannel(activity, channel);
        }
    }
}
