/*
 * Opens the custom PIN subscription screen when the user taps the "not set" PIN link, reaching the
 * fragment through the status task that installed this listener.
 */
package com.pellario.neon.ui.discover;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.ui.activities.CustomPinSubscriptionActivity;

final class CustomPinClickListener implements View.OnClickListener{

	final CustomPinStatusTask statusTask;
	
	CustomPinClickListener(CustomPinStatusTask statusTask) {
		this.statusTask = statusTask;
	}
	@Override
    public final void onClick(View v) {
		statusTask.fragment.startActivity(new Intent(statusTask.fragment.getActivity(), 
				CustomPinSubscriptionActivity.class));
    }
}
