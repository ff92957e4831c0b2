/*
 * Looks up the lobby activity's channel in the ads model on every compute. No exists check is
 * made, so a channel the core has not answered for yet is returned as it is.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Channel;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

/**
 * The channel of the owner's lobby, read again whenever it changes.
 */
final class ChannelLobbyListener extends BackgroundTask<Channel> {
    final OwnedChannelLobbyActivity activity;

    ChannelLobbyListener(OwnedChannelLobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Channel compute() throws TaskException {
        return BbmApplication.getAdsModel().getChannel(activity.getChannelUri());
    }
}
