/*
 * Handles a confirmed single tap on an app tile that AppViewHolder binds. In a subscription store,
 * a pack with an active membership opens the subscription confirmation screen with request code 1.
 * Every other tap opens the details screen with request code 0, whose purchase result
 * StoreFragment2.onActivityResult relays. Every tap that navigates also marks the pack viewed and
 * logs a click analytics event.
 */
package com.pellario.neon.ui.discover;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pellario.neon.Logger;
import com.pellario.neon.analytics.AnalyticsEvent;
import com.pellario.neon.analytics.AnalyticsProperty;
import com.pellario.neon.analytics.AnalyticsTracker;
import com.pellario.neon.analytics.ShopSource;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.SubscriptionInfo;
import com.pellario.neon.store.Navigator;
import com.pellario.neon.ui.activities.AppDetailsActivity;
import com.pellario.neon.ui.activities.AppSubscriptionConfirmationActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class AppTapListener extends GestureDetector.SimpleOnGestureListener {

    final AppViewHolder holder;

    AppTapListener(AppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Handle the tap
        if (holder.app != null) {
            String appId = holder.app.getId();
            // An empty id skips both navigation and tracking, but the tap is still reported as
            // consumed.
            if (appId.length() > 0) {
                // Records whether the confirmation screen was launched, so the details screen is
                // the fallback for non-subscription stores and for packs without an active
                // membership.
                boolean started = false;

                if (holder.fragment.storeType == StoreItemType.SUBSCRIPTION) {
                    /*
                    * Check if the user has an active subscription
                    * */
                    boolean hasSubscription = BbmApplication.getAdsModel().hasSubscription();
                    boolean isSubscribed = false;
                    SubscriptionInfo myMembership = Navigator.findSubscription(BbmApplication.getAdsModel().getTrialState().get(), holder.app.getId());
                    if (myMembership != null && myMembership.active) {
                        isSubscribed = true;
                    }

                    // Start the subscription confirmation activity
                    if (hasSubscription && isSubscribed) {
                        Intent intent = new Intent(holder.fragment.getActivity(), AppSubscriptionConfirmationActivity.class);
                        intent.putExtra("app_id", appId);
                        intent.putExtra("app_name", holder.app.name);
                        intent.putExtra("appUpdateAfterPurchase", holder.fragment.updateAfterPurchase);
                        holder.fragment.startActivityForResult(intent, 1);
                        started = true;
                    }
                }

                // Start the details screen
                if (!started) {
                    Intent intent = new Intent(holder.fragment.getActivity(), AppDetailsActivity.class);
                    intent.putExtra("app_id", appId);
                    intent.putExtra("appUpdateAfterPurchase", holder.fragment.updateAfterPurchase);
                    // StoreFragment2 relays a purchased pack id only for requestCode 0, so results
                    // from this screen are relayed and those from the confirmation screen (code 1)
                    // are not.
                    holder.fragment.startActivityForResult(intent, 0);
                }

                // Track the click event
                holder.app.markViewed();
                AnalyticsTracker tracker = BbmApplication.getEventTracker();
                ShopSource source = ShopSource.Store;
                String id = holder.app.getId();
                try {
                    JSONObject object = new JSONObject();
                    object.put(AnalyticsProperty.StoreVGId.toString(), id);
                    object.put(AnalyticsProperty.StoreVGSelectionSource.toString(), source.toString());
                    tracker.trackEvent(AnalyticsEvent.StoreVGListActionClickEvent, object);
                } catch (JSONException e1) {
                    Logger.error(e1);
                }
            }
        }

        // Returns true even when no pack is bound or its id is empty.
        return true;
    }
}
