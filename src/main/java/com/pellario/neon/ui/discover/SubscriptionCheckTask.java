/*
 * Decides, once the entity store's trial state has loaded, whether the app on a StoreFragment is
 * already subscribed or can move into purchase. It looks up the app's SubscriptionInfo, saves it
 * on the fragment, and returns false while its existence is still TriState.MAYBE. An existing,
 * active subscription outside a restore opens AppSubscriptionConfirmationActivity and returns
 * true. Otherwise, once readyState is set, it starts the purchase when allowed, finishing setup
 * and restore if restoring, or else calls startPurchaseFlow.
 */
package com.pellario.neon.ui.discover;

import android.content.Intent;

import com.pellario.neon.Logger;
import com.pellario.neon.model.SubscriptionInfo;
import com.pellario.neon.store.Navigator;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.activities.AppSubscriptionConfirmationActivity;
import com.pellario.neon.util.TriState;

import java.util.List;

final class SubscriptionCheckTask extends ConditionalTask {

    final StoreFragment detailsFragment;

    SubscriptionCheckTask(final StoreFragment detailsFragment) {
        this.detailsFragment = detailsFragment;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        boolean isReady = false;
        boolean preventReadyZoom = false;

        // Check if the subscription has been purchased already;
        //  if it is, go straight to the subscription confirmation screen
        final boolean isEntityStoreLoaded = !StoreFragment.entityStore.getTrialState().isPending();
        final TaskResult taskResult = StoreFragment.entityStore.getTrialState();

        if (isEntityStoreLoaded && detailsFragment.appItem != null && !taskResult.isEmpty()) {
            final String appId = detailsFragment.appItem.getId();
            final List<SubscriptionInfo> list = (List) taskResult.getValue();
            detailsFragment.subscriptionInfo = Navigator.findSubscription(list, appId);
            if (detailsFragment.subscriptionInfo != null
                    && detailsFragment.subscriptionInfo.exists == TriState.MAYBE) {
                return false;
            }

            if (detailsFragment.subscriptionInfo != null
                    && detailsFragment.subscriptionInfo.exists == TriState.YES
                    && detailsFragment.subscriptionInfo.active
                    && !detailsFragment.isRestoring) {
                Logger.debug("Subscription is already active - progress to conformation");
                // onSubscriptionActive runs before the confirmation activity is started.
                detailsFragment.onSubscriptionActive();

                final Intent i = new Intent(detailsFragment.context, AppSubscriptionConfirmationActivity.class);
                i.putExtra("app_id", appId);
                i.putExtra("app_name", detailsFragment.appItem.name);
                i.putExtra("appUpdateAfterPurchase", true);
                i.putExtra("type", detailsFragment.appItem.type);
                detailsFragment.startActivity(i);
                return true;
            }
            // isReady is only set here, so no purchase path runs before the trial state has
            // loaded, appItem exists and the subscription list is non-empty.
            isReady = true;
        }

        // readyState is the flag that InventoryResponseListener sets after an inventory query
        // finishes, so purchase waits for that result.
        if (isReady && detailsFragment.readyState.getValue()) {
            if (!preventReadyZoom && !detailsFragment.isLoading && StoreFragment.canStartPurchase(detailsFragment)) {
                StoreFragment.startPurchase(detailsFragment);
                if (detailsFragment.isRestoring) {
                    StoreFragment.finishSubscriptionSetup(detailsFragment);
                    detailsFragment.finishRestore();
                }
                return true;
            }
            // startPurchaseFlow runs when loading or canStartPurchase blocks a direct start, and
            // the method still returns false afterwards.
            detailsFragment.startPurchaseFlow();
        }
        return false;
    }
}
