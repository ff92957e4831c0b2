/*
 * Records that the user opened an ad in the browser, as a Browsed action with Banner format and
 * the ad's list position. execute returns false while the ad's tracking decision is MAYBE and true
 * otherwise. When the decision is NO, nothing is recorded.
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

final class BrowsedAdTask implements Task {
    final AdClickWebViewClient owner;

    BrowsedAdTask(AdClickWebViewClient adClickWebViewClient) {
        owner = adClickWebViewClient;
    }

    @Override
    public final boolean execute()
            throws TaskException {
        // Looks the ad up again by id, so the current tracking state is read instead of the state
        // held when the client was built.
        AdData adData = ((AdRepository)BbmApplication.getContactsModel()).getAd(owner.ad.adId);
        // not decided yet whether to track: try again later
        if(adData.trackingState == TriState.MAYBE)
            return false;
        if(adData.trackingState == TriState.YES)
            if(!AdStore.isVideoAd(adData))
                BbmApplication.getContactsModel().adDisplayer.recordNonVideoAction(adData, TrackAction.Browsed, TrackAdFormat.Banner, owner.position);
            else
                BbmApplication.getContactsModel().adDisplayer.recordVideoAction(adData, TrackAction.Browsed, TrackAdFormat.Banner, owner.position);
        return true;
    }
}
