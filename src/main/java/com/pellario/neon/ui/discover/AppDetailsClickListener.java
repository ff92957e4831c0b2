/*
 * Handles a tap on the update-subscription link by sending the user to the app details screen,
 * asking it to open the purchase flow for this fragment's app. The activity that hosts the
 * fragment is closed first.
 */
package com.pellario.neon.ui.discover;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pellario.neon.ui.activities.AppDetailsActivity;

final class AppDetailsClickListener implements View.OnClickListener{

	final AppSubscriptionFragment fragment;
	
	AppDetailsClickListener(AppSubscriptionFragment fragment) {
		this.fragment = fragment;
	}
	
	@SuppressWarnings("synthetic-access")
	@Override
    public final void onClick(View v) {
        Activity activity = fragment.getActivity();
        // getActivity() is null once the fragment is detached; in that case the tap does nothing.
        if (activity != null) {
            Intent i = new Intent(fragment.getActivity(), 
                    AppDetailsActivity.class);
            i.putExtra("app_id", fragment.appId);
            i.putExtra("gotoPurchase", true);
            // Finishing the host before starting the new activity still works because
            // startActivity goes through the fragment, which stays attached for the rest of this
            // call.
            activity.finish();
            fragment.startActivity(i);
        }
    }

}
