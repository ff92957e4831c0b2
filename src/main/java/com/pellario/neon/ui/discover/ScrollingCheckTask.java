/*
 * Chooses which UpdatesFragment timer to start from the adsEnabled and scrollEnabled globals. It
 * returns false while either entry is still TriState.MAYBE, and returns true without starting
 * anything when ads are off. Otherwise it starts pollTimerContacts when scrolling is off or the
 * feed list shows its first row, and refreshTimerChannels when the list is scrolled away from the
 * top.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.ads.AdRepository;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.TriState;

final class ScrollingCheckTask extends ConditionalTask {

    final UpdatesFragment feedsFragment;

    ScrollingCheckTask(final UpdatesFragment feedsFragment) {
        this.feedsFragment = feedsFragment;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        AdRepository adRepository = (AdRepository) BbmApplication.getContactsModel();
        final ConfigEntry adsEnabled = adRepository.getGlobal("adsEnabled");
        final ConfigEntry scrollEnabled = adRepository.getGlobal("scrollEnabled");

        if (adsEnabled.state == TriState.MAYBE || scrollEnabled.state == TriState.MAYBE) {
            return false;
        }

        final boolean bAdsEnabled = adsEnabled.json.optBoolean("value", false);
        final boolean bScrollEnabled = scrollEnabled.json.optBoolean("value", false);

        if (!bAdsEnabled) return true;

        if (!bScrollEnabled) {
            Logger.debug("Scrolling run old 2/3");
            feedsFragment.pollTimerContacts.start();
        } else {
            // A null feedsList starts no timer but still returns true, the same as the paths that
            // start one.
            if (feedsFragment.feedsList != null && feedsFragment.feedsList.getFirstVisiblePosition() == 0) {
                Logger.debug("Scrolling run new 2/3");
                feedsFragment.pollTimerContacts.start();
            } else if (feedsFragment.feedsList != null) {
                Logger.debug("Scrolling run new scrolling");
                feedsFragment.refreshTimerChannels.start();
            } else {
                Logger.debug("Scrolling no ListView found");
            }
        }
        return true;
    }
}
