/*
 * Receives the result of the app details fetch. On success it stores the details URL on the
 * fragment for the sticker packs link; on failure it logs the app ID and error code.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.Logger;
import com.pellario.neon.store.data.WebAppDetails;
import com.pellario.neon.store.details.DetailsCallback;

final class SubscriptionDetailsCallback implements DetailsCallback{

	final AppSubscriptionFragment fragment;
	
	SubscriptionDetailsCallback(AppSubscriptionFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public final void onDetailsLoaded(WebAppDetails details) {
        // A null details object is ignored, and whatever detailsUrl held before is kept.
        if (details != null) {
            fragment.detailsUrl = details.getUrl();
        }
    }

    @Override
    public final void onDetailsError(int errorCode) {
        Logger.error("Unable to fetch webappdetails for app %s, received error code %i", fragment.appId, errorCode);
     }	
}
