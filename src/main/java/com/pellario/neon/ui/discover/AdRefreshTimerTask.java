package com.pellario.neon.ui.discover;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.ads.AdRepository;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.TriState;

/**
 * Asks for a new post ad for the All feed once the post frequency and the last requested ad are
 * known; it keeps trying while the feed says to try again.
 */
final class AdRefreshTimerTask extends ConditionalTask {
    final UpdatesFragment owner;

    AdRefreshTimerTask(UpdatesFragment updatesFragment) {
        this.owner = updatesFragment;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        ConfigEntry postFrequency = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("postFrequency");
        ConfigEntry lastRequestedAd = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("lastRequestedAd");
        if (postFrequency.state == TriState.MAYBE || lastRequestedAd.state == TriState.MAYBE) {
            return false;
        }
        return UpdatesFragment.requestAdIfNeeded(owner, postFrequency, lastRequestedAd) != RequestStatus.TRY_AGAIN;
    }
}
