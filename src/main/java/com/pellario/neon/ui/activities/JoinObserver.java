package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.model.Channel;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

/**
 * Shows the preview's join button only while the channel exists and the user neither owns nor
 * has joined it.
 */
final class JoinObserver extends BackgroundTask2 {
    final PreviewChannelActivity activity;

    JoinObserver(PreviewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        Channel channel = activity.dataStore.getChannel(activity.getChannelUri());
        boolean canJoin = channel.exists == TriState.YES && !channel.isSubscribed && !channel.isOwner;
        activity.findViewById(R.id.join_button).setVisibility(canJoin ? View.VISIBLE : View.GONE);
    }
}
