/*
 * Background task that asks the channel details screen to rebuild its options menu once the
 * channel's existence is no longer MAYBE, so menu checks run again on settled data.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Channel;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class ChannelDetailsRefreshTask extends BackgroundTask2 {
    final ChannelDetailsActivity activity;
    ChannelDetailsRefreshTask(ChannelDetailsActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }
    @Override
    protected final void execute() throws TaskException {
        Channel channel = BbmApplication.getAdsModel().getChannel(activity.getChannelUri());
        // While existence is still MAYBE, no rebuild is requested by this run.
        if (channel.exists != TriState.MAYBE) {
            activity.invalidateOptionsMenu();
        }
    }
};
