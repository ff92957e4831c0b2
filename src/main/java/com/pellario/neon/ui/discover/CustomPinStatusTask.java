/*
 * Background job that fills in the subscription status on the fragment. While trial subscriptions
 * are still pending it shows a progress spinner with a restoring message and stops there.
 * Otherwise it looks up the subscription for the app ID, stores it on the fragment and calls
 * updateSubscriptionStatus. For an active, unexpired vanity PIN subscription it then also shows
 * the custom PIN line.
 */
package com.pellario.neon.ui.discover;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.store.Navigator;
import com.pellario.neon.store.SubscriptionType;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class CustomPinStatusTask extends BackgroundTask2{

	final AppSubscriptionFragment fragment;
	
	CustomPinStatusTask(AppSubscriptionFragment fragment) {
		super((byte) 0);
		this.fragment = fragment;
	}
	
	@Override
    protected final void execute() throws TaskException {
		// The app ID is read once into a final local so the lookup uses one value for the whole
		// run.
		final String sid = fragment.appId;
		
        // Show the restoring state while subscriptions are not available
        if (BbmApplication.getAdsModel().getTrialState().isPending()) {
            // The restoring state shows the spinner, which updateSubscriptionStatus hides again on
            // the next non-pending run.
            fragment.statusContainer.setVisibility(View.VISIBLE);
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.statusContainer.setBackgroundColor(fragment.getResources().getColor(R.color.sticker_pack_installation_taking_longer_than_expected_background));
            fragment.infoText.setText(fragment.getResources().getString(R.string.subscriptions_restoring));
            return;
        }

        // Populate UI with status
        fragment.subscription = Navigator.findSubscription(BbmApplication.getAdsModel().getTrialState().get(), sid);
        fragment.updateSubscriptionStatus();
        // Only an active vanity PIN subscription touches the custom PIN view; in every other case
        // the view is left as it was.
        if (fragment.subscription != null && 
        		fragment.subscription.active && 
        		fragment.subscriptionType == SubscriptionType.VANITY_PIN) {
            // populate custom pin view
            long expiration = fragment.subscription.expiration;
            long timeLeft = expiration - System.currentTimeMillis();
            // A subscription with exactly zero time left counts as expired, and the PIN line is
            // hidden.
            boolean expired = timeLeft <= 0;
            
            if (!expired) {
            	fragment.customPinView.setVisibility(View.VISIBLE);
                String customPin = BbmApplication.getAdsModel().getCurrentUser().customPin;
                
                // With no PIN set, the line becomes an underlined, link-coloured prompt that opens
                // the PIN screen. With a PIN, it shows the PIN as plain text with no click
                // handler.
                if (TextUtils.isEmpty(customPin)) {
                	fragment.customPinView.setText(
                			fragment.getResources().
                			getString(R.string.custom_pin_not_subscribed));
                	// OR-ing the flag keeps the view's other paint flags and adds only the
                	// underline.
                	fragment.customPinView.setPaintFlags(
                			fragment.customPinView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                	fragment.customPinView.setTextColor(BbmApplication.getInstance().getResources().
                            getColor(R.color.blue_link));
                	fragment.customPinView.setOnClickListener(
                		new CustomPinClickListener(this));
                    
                } else {
                	fragment.customPinView.setText(customPin);
                	fragment.customPinView.setPaintFlags(
                			fragment.customPinView.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                	fragment.customPinView.setTextColor(BbmApplication.getInstance().getResources().
                            getColor(R.color.owned_channels_lobby_stats_subscribers_color));
                	fragment.customPinView.setOnClickListener(null);
                }
                
            } else {
            	fragment.customPinView.setVisibility(View.GONE);
            }
        }
    }

}
