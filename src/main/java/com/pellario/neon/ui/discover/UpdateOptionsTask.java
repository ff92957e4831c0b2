/*
 * Sets up the feed filter on UpdatesFragment according to channel access. When channels may be
 * shown, it builds All, Contacts and Channels filters at positions 0 to 2 and passes them to
 * setupFilterSpinner, with the current updateType's ordinal as the selection. When access is not
 * allowed or blocked by policy, it only sets the feeds title and forces UpdateType.ALL.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.filter.UpdateFilter;
import com.pellario.neon.bali.ui.main.filter.UpdateType;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ChannelAccessStatus;

import java.util.ArrayList;

final class UpdateOptionsTask extends BackgroundTask2 {

    final UpdatesFragment feedsFragment;

    UpdateOptionsTask(final UpdatesFragment feedsFragment) {
        this.feedsFragment = feedsFragment;
    }

    @Override
    protected final void execute() throws TaskException {
        final ChannelAccessStatus channelAccessStatus = BbmApplication.getAdsModel().getChannelAccessStatus();
        if (channelAccessStatus != ChannelAccessStatus.STATUS_NOT_ALLOWED
                && channelAccessStatus != ChannelAccessStatus.STATUS_BLOCKED_BY_POLICY) {
            final ArrayList<UpdateFilter> updateOptions = new ArrayList<>();
            updateOptions.add(new UpdateFilter(0, UpdateType.ALL, R.string.update_all));
            updateOptions.add(new UpdateFilter(1, UpdateType.CONTACTS, R.string.update_contacts));
            updateOptions.add(new UpdateFilter(2, UpdateType.CHANNELS, R.string.update_channels));
            // The selection passed is updateType.ordinal(), so these filters must keep the same
            // order as the UpdateType constants for the right entry to be selected.
            UpdatesFragment.setupFilterSpinner(feedsFragment, updateOptions, feedsFragment.updateType.ordinal(), feedsFragment.getResources().getString(R.string.nav_feeds));
        } else {
            feedsFragment.updateTitle(feedsFragment.getResources().getString(R.string.nav_feeds));
            // Forcing ALL keeps a previously chosen CHANNELS or CONTACTS filter from staying
            // active once the spinner is not offered.
            UpdatesFragment.applyUpdateType(feedsFragment, UpdateType.ALL);
        }
    }
}
