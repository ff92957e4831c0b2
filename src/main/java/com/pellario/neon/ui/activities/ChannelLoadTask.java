package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

/**
 * Loads channel data.
 */
final class ChannelLoadTask extends BackgroundTask {
    final AbstractChannelViewActivity activity;

    ChannelLoadTask(AbstractChannelViewActivity activity2) {
        activity = activity2;
    }

    @Override
    protected final Object compute() throws TaskException {
        return BbmApplication.getAdsModel().getChannel(activity.getChannelId());
    }
}
