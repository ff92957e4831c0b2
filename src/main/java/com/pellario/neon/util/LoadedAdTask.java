/*
 * Records a LoadedAndRemovable tracking action, with Banner format and position 0, for the ad id
 * WebViewPool.loadAd scheduled it with. execute returns false while the tracking decision is
 * MAYBE. It returns true without recording for NO, and true after recording otherwise.
 */
package com.pellario.neon.util;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.ads.AdData;
import com.pellario.neon.ads.AdRepository;
import com.pellario.neon.ads.AdStore;
import com.pellario.neon.ads.TrackAction;
import com.pellario.neon.ads.TrackAdFormat;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;

final class LoadedAdTask
        implements Task {
    final String adId;
    final WebViewPool pool;

    LoadedAdTask(WebViewPool pool, String adId) {
        this.pool = pool;
        this.adId = adId;
    }

    @Override
    public final boolean execute()
            throws TaskException {
        // Fetched on each run, so a tracking decision made after scheduling is seen.
        AdData adData = ((AdRepository)BbmApplication.getContactsModel()).getAd(adId);
        if(adData.trackingState == TriState.MAYBE)
            return false;
        if(adData.trackingState == TriState.NO)
            return true;
        // Video ads go to recordVideoAction, and every other ad goes to recordNonVideoAction.
        if(AdStore.isVideoAd(adData))
            BbmApplication.getContactsModel().adDisplayer.recordVideoAction(adData, TrackAction.LoadedAndRemovable, TrackAdFormat.Banner, 0);
        else
            BbmApplication.getContactsModel().adDisplayer.recordNonVideoAction(adData, TrackAction.LoadedAndRemovable, TrackAdFormat.Banner, 0);
        return true;
    }
}
