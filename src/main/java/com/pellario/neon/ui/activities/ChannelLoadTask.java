package com.pellario.neon.ui.activities;

import com.pellario.neon.BaliApp;
import com.pellario.neon.task.BackgroundTask;
import com.pellario.neon.task.TaskException;

/**
 * Loads channel data.
 */
final class ChannelLoadTask extends BackgroundTask {
    final AbstractChannelViewActivity activity;

    ChannelLoadTask(AbstractChannelViewActivity activity2) {
        activity = activity2;
    }

    @Override
    protected final Object load() throws TaskException {
        return BaliApp.getModel().getChannel(activity.getChannelId());
    }
}
