/*
 * Task scheduled from onActivityResult that passes a returned intent and the loaded channel to
 * ChannelUtils.prepareRepost. It returns false, and so stays pending, while the channel's exists
 * flag is still MAYBE, and returns true once the repost has been prepared.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;

import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.TriState;

/**
 * Hands a returned repost result on once the channel has loaded.
 */
final class ChannelIntentHandler implements Task {
    final AbstractChannelViewActivity activity;
    final Intent intent;

    ChannelIntentHandler(AbstractChannelViewActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final boolean execute() throws TaskException {
        boolean handled = true;
        if (activity.channelLoader.get().exists == TriState.MAYBE) {
            handled = false;
        } else {
            ChannelUtils.prepareRepost(intent, activity, activity.channelLoader.get());
        }
        return handled;
    }
}
