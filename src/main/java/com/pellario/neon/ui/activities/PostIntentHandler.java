/*
 * Task that re-reads the activity's channelInfo from the model on each run and, once the channel's
 * exists flag has left MAYBE, passes the returned intent and channel to
 * ChannelUtils.prepareRepost. It returns false to stay pending while the channel is still loading.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;

import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.TriState;

/**
 * Encapsulates channel post forwarding.
 */
final class PostIntentHandler implements Task {
    final ViewChannelPostActivity activity;
    final Intent intent;

    PostIntentHandler(ViewChannelPostActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final boolean execute() throws TaskException {
        // Reading again on each attempt means a retry sees the newest channel state, and
        // activity.channelInfo is updated for the other tasks too.
        activity.channelInfo = activity.adsModel.getChannel(activity.getChannelId());

        boolean handled = true;
        if (activity.channelInfo.exists == TriState.MAYBE) {
            handled = false;
        } else {
            ChannelUtils.prepareRepost(intent, activity, activity.channelInfo);
        }
        return handled;
    }
}
