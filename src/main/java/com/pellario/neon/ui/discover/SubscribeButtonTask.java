/*
 * Sets the subscribe button on a StoreFragment from the app listing and the entity store's trial
 * state. It returns false while the listing is missing or the subscription list is empty, and true
 * at once for listings whose type is not "SUB". While the trial state is pending it calls
 * setSubscribeButton with false, shows the restoring message and returns false. Once loaded, an
 * absent or inactive subscription gets setSubscribeButton with true and the fragment's timeout is
 * cancelled.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.R;
import com.pellario.neon.model.SubscriptionInfo;
import com.pellario.neon.store.Navigator;
import com.pellario.neon.store.model.StoreApp;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.List;

final class SubscribeButtonTask extends ConditionalTask {

    final StoreFragment detailsFragment;

    SubscribeButtonTask(final StoreFragment detailsFragment) {
        this.detailsFragment = detailsFragment;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        final StoreApp listing = (StoreApp) detailsFragment.appListingHolder.getValue();
        final boolean isEntityStoreLoaded = !StoreFragment.entityStore.getTrialState().isPending();
        final TaskResult subscriptionResult = StoreFragment.entityStore.getTrialState();

        if (listing == null) return false;
        if (!"SUB".equals(listing.type)) return true;
        // This empty check runs before the loaded check, so an empty result returns false whether
        // or not loading has finished.
        if (subscriptionResult.isEmpty() || !"SUB".equals(listing.type)) return false;
        if (isEntityStoreLoaded) {
            final String appId = listing.getId();
            SubscriptionInfo subscription = Navigator.findSubscription((List) subscriptionResult.getValue(), appId);
            // An active subscription leaves the button and timeout untouched but still returns
            // true.
            if (subscription == null || !subscription.active) {
                StoreFragment.setSubscribeButton(detailsFragment, R.string.app_store_details_screen_subscribe_button, true);
                detailsFragment.handler.removeCallbacks(detailsFragment.timeoutRunnable);
            }
            return true;
        }
        StoreFragment.setSubscribeButton(detailsFragment, R.string.app_store_details_screen_subscribe_button, false);
        // The status text is only set while the fragment is added and attached, since getResources
        // needs a live fragment.
        if (detailsFragment.isAdded() && !detailsFragment.isDetached())
            detailsFragment.statusText.setText(detailsFragment.getResources().getString(R.string.subscriptions_restoring));
        return false;
    }
}
