/*
 * Handles the buy button. It disables the button, goes to the app details purchase flow when a
 * subscription record is known, and always closes the host activity.
 */
package com.pellario.neon.ui.discover;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.ui.activities.AppDetailsActivity;

final class SubscribeClickListener implements View.OnClickListener{

	final AppSubscriptionFragment fragment;
	
	SubscribeClickListener(AppSubscriptionFragment fragment) {
		this.fragment = fragment;
	}
	@SuppressWarnings("synthetic-access")
	@Override
    public final void onClick(View v) {
        Logger.info("Subscribe Button clicked", AppSubscriptionFragment.class);
        // Disabling first blocks repeat taps while the activity change is under way.
        fragment.buyButton.setEnabled(false);
        // With no subscription record, no new screen is started; the host activity is only
        // finished.
        if (fragment.subscription != null){
            Intent i = new Intent(fragment.getActivity(), AppDetailsActivity.class);
            i.putExtra("app_id", fragment.appId);
            i.putExtra("gotoPurchase", true);
            fragment.startActivity(i);
        }
        // getActivity() is not checked for null here, unlike the update link's listener.
        fragment.getActivity().finish();
    }

}
