/*
 * Background computation behind the activity's channelLoader; it fetches the channel for the
 * activity's current channel id from the application model, and callers read the result through
 * get().
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

/**
 * Loads channel data.
 */
final class ChannelLoadTask extends BackgroundTask {
    final AbstractChannelViewActivity activity;

    ChannelLoadTask(AbstractChannelViewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object compute() throws TaskException {
        return BbmApplication.getAdsModel().getChannel(activity.getChannelId());
    }
}
